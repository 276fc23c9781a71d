/*
 * Shows the details of one parking lot passed in through the intent, starts turn-by-turn
 * navigation to it, and opens the reservation flow. onCreate runs its steps in a fixed order: the
 * intent data is read first because the title and initData both read tccinfo, and views are looked
 * up before listeners and data are attached. The user's cars are fetched once into carinfo, and
 * the plate-picker popup inside the reservation dialog reads that list each time it opens. When a
 * started activity returns RESULT_OK with data, a worker thread queries the parking service twice.
 * It then hands the assembled CarStatusInfoResult to a main-thread Handler, which opens
 * CarStatusActivity or shows a message.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.cxwy.LeboParkHTTP;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CarInfo;
import norrira.com.cn.zhxq.bean.CarInfoResult;
import norrira.com.cn.zhxq.bean.CarStatusInfo;
import norrira.com.cn.zhxq.bean.CarStatusInfoResult;
import norrira.com.cn.zhxq.bean.TccInfo1;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.WheelView;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.wheel.ArrayWheelAdapter;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停车场详情界面
 * 
 */
public class TccDetailActivity extends ActivityFrame {

    private FinalBitmap finalBitmap;

    private LinearLayout ll_spiner;
    private TextView tv_spiner_content;
    private FButton btn_ok;
    private CheckBox cb_djs;
    private TextView tv_out_time;
    private Dialog dlg;
    private LinearLayout ll_tcc_detail;
    private ImageView iv_tcc;
    private TextView tv_totalnum;
    private TextView tv_emptynum;
    private TextView tv_price;
    private TextView tv_yytime;
    private FButton btn_submit;

    /**
     * Parking-lot record from the launching intent. It stays null when the extra is absent, and
     * then initData leaves the counters at their layout text and the title keeps its fixed text.
     */
    private TccInfo1 tccinfo;

    /**
     * Replaced with a new adapter every time initPopupWindow opens the plate list.
     */
    private ChooseCarXh adapter;

    /**
     * Cars of the current user. getCarInfo replaces the whole list on success, and initPopupWindow
     * and its item clicks index into whatever list this field holds at that moment.
     */
    private List<CarInfo> carinfo = new ArrayList<CarInfo>();
    private FrameLayout fl_tcc;

    private FButton go_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_zntc_tcc_detail);
        AppendTitleBody1();
        SetTopBarTitle("停车场详情");
        receiveIntentData();
        initYyDialog();
        initView();
        getBaidu();
        initListener();
        initData();
        getCarInfo();
    }

    /**
     * Set to true only by mNaviEngineInitListener, once the navigation engine reports success.
     */
    private boolean mIsEngineInitSuccess = false;

    /**
     * Starts the Baidu navigation engine with the external storage path as its directory. Engine
     * progress goes to mNaviEngineInitListener, and the key check result is only printed to
     * standard output, with status 0 counting as success.
     */
    public void getBaidu() {
        BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener, new LBSAuthManagerListener() {

            @Override
            public void onAuthResult(int status, String msg) {
                String str = null;
                if (0 == status) {
                    str = "key校验成功!";
                } else {
                    str = "key校验失败, " + msg;
                }
                System.out.println(str);
            }
        });
    }

    /**
     * Returns the external storage root only while its state is MEDIA_MOUNTED; otherwise it
     * returns null, which is passed unchanged to initEngine.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {

        public void engineInitSuccess() {
            mIsEngineInitSuccess = true;
        }

        public void engineInitStart() {
        }

        public void engineInitFail() {
        }
    };

    /**
     * Copies the serializable tccinfo extra into the field and replaces the fixed title set in
     * onCreate with the lot's name.
     */
    private void receiveIntentData() {
        if (getIntent().getSerializableExtra("tccinfo") != null) {
            tccinfo = (TccInfo1) getIntent().getSerializableExtra("tccinfo");
            SetTopBarTitle(tccinfo.getParkname());
        }
    }

    /**
     * Scales the image frame's height in steps by the value from ContextUtil.getHeith: up to 480
     * gives 90dp, up to 800 and up to 900 both give 110dp, up to 1280 gives 160dp, and anything
     * larger gives 180dp. For example, 854 passes the 800 check and stops at 900, so the frame is
     * 110dp. The cast assumes fl_tcc sits inside a LinearLayout.
     */
    private void initView() {
        finalBitmap = FinalBitmap.create(this);
        fl_tcc = (FrameLayout) findViewById(R.id.fl_tcc);
        // 根据不同的分辨率设置停车场图片大小
        if (ContextUtil.getHeith(this) <= 480) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fl_tcc.getLayoutParams();
            linearParams.height = ContextUtil.dip2px(this, 90);

            // The edited params are applied again so the layout is requested with the new height.
            fl_tcc.setLayoutParams(linearParams);
        } else if (ContextUtil.getHeith(this) <= 800) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fl_tcc.getLayoutParams();
            linearParams.height = ContextUtil.dip2px(this, 110);

            fl_tcc.setLayoutParams(linearParams);
        } else if (ContextUtil.getHeith(this) <= 900) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fl_tcc.getLayoutParams();
            linearParams.height = ContextUtil.dip2px(this, 110);

            fl_tcc.setLayoutParams(linearParams);
        } else if (ContextUtil.getHeith(this) <= 1280) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fl_tcc.getLayoutParams();
            linearParams.height = ContextUtil.dip2px(this, 160);

            fl_tcc.setLayoutParams(linearParams);
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fl_tcc.getLayoutParams();
            linearParams.height = ContextUtil.dip2px(this, 180);

            fl_tcc.setLayoutParams(linearParams);
        }
        ll_tcc_detail = (LinearLayout) findViewById(R.id.ll_tcc_detail);
        iv_tcc = (ImageView) findViewById(R.id.iv_tcc);
        tv_totalnum = (TextView) findViewById(R.id.tv_totalnum);
        tv_emptynum = (TextView) findViewById(R.id.tv_emptynum);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_yytime = (TextView) findViewById(R.id.tv_yytime);
        tv_out_time = (TextView) findViewById(R.id.tv_out_time);
        btn_submit = (FButton) findViewById(R.id.btn_submit);
        // 导航
        go_submit = (FButton) findViewById(R.id.go_submit);
    }

    /**
     * Each counter is filled only when tccinfo exists and that value is non-null, so a missing
     * field keeps the layout's default text.
     */
    private void initData() {
        if (tccinfo != null && tccinfo.getTotalnum() != null) {
            tv_totalnum.setText(tccinfo.getTotalnum());
        }
        if (tccinfo != null && tccinfo.getSpacenum() != null) {
            tv_emptynum.setText(tccinfo.getSpacenum());
        }
        if (tccinfo != null && tccinfo.getPriceintroduction() != null) {
            tv_price.setText(tccinfo.getPriceintroduction());
        }
    }

    /**
     * Both buttons depend on tccinfo. The reservation button passes it to YyStopCarActivity under
     * request code 1, whose RESULT_OK answer drives onActivityResult; the navigation button uses
     * its coordinates.
     */
    private void initListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TccDetailActivity.this, YyStopCarActivity.class);
                intent.putExtra("tccinfo", tccinfo);
                startActivityForResult(intent, 1);
            }
        });
        go_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchNavigator();
            }
        });
    }

    /**
     * Builds start and end points in BD09_MC coordinates, with longitude before latitude in each
     * constructor. The start comes from the static LocationCurrentPoint fields and the end from
     * tccinfo's string coordinates. Double.parseDouble throws NumberFormatException when a
     * coordinate string is not numeric.
     */
    private void launchNavigator() {
        // 起点取系统当前的定位点
        System.out.println(LocationCurrentPoint.latitude + "  " + LocationCurrentPoint.longitude + "  " + LocationCurrentPoint.address);
        System.out.println(tccinfo.getLat() + "  " + tccinfo.getLng() + "  " + tccinfo.getParkname() + "  " + tccinfo.getAddr());
        BNaviPoint mStartPoint = new BNaviPoint(LocationCurrentPoint.longitude, LocationCurrentPoint.latitude, LocationCurrentPoint.address, BNaviPoint.CoordinateType.BD09_MC);
        BNaviPoint mEndPoint = new BNaviPoint(Double.parseDouble(tccinfo.getLng()), Double.parseDouble(tccinfo.getLat()), tccinfo.getAddr(), BNaviPoint.CoordinateType.BD09_MC);
        // When the SDK is ready it calls onJumpToNavigator with its configuration bundle, which is
        // forwarded whole to BNavigatorActivity; the downloader callback does nothing.
        BaiduNaviManager.getInstance().launchNavigator(TccDetailActivity.this, mStartPoint, mEndPoint, 2, true, 1, new BaiduNaviManager.OnStartNavigationListener() {

            @Override
            public void onJumpToNavigator(Bundle configParams) {
                Intent intent = new Intent(TccDetailActivity.this, BNavigatorActivity.class);
                intent.putExtras(configParams);
                startActivity(intent);
            }

            @Override
            public void onJumpToDownloader() {

            }
        });
    }

    WheelView wv_yyjc_time1;// 预计到达时间1
    WheelView wv_yyjc_time2;// 预计到达时间2

    /**
     * Label arrays for the three wheels. initStringTime1 to initStringTime3 fill them before
     * initYyDialog builds the adapters.
     */
    private String[] time1;
    private String[] time2;
    private String[] time3;

    WheelView wv_yystopcar_time;// 预计停车时间

    /**
     * Builds the reservation dialog without showing it: three cyclic wheels, a checkbox, a plate
     * picker and a confirm button. The content view gets a minimum width of four fifths of the
     * screen width, for example 864 px on a 1080 px wide screen.
     */
    private void initYyDialog() {
        dlg = new Dialog(this, R.style.ActionSheet);
        View view = getLayoutInflater().inflate(R.layout.zhxq_zntc_yy_stop_popup, null);
        final int cFullFillWidth = ContextUtil.getWidth(this) * 4 / 5;
        view.setMinimumWidth(cFullFillWidth);

        wv_yyjc_time1 = (WheelView) view.findViewById(R.id.wv_yyjc_time1);
        wv_yyjc_time2 = (WheelView) view.findViewById(R.id.wv_yyjc_time2);
        wv_yystopcar_time = (WheelView) view.findViewById(R.id.wv_yystopcar_time);
        // The arrays must exist before the adapters below are built from them.
        initStringTime1();
        initStringTime2();
        initStringTime3();
        // 预计到达时间轮子1
        ArrayWheelAdapter<String> time1Adapter = new ArrayWheelAdapter<String>(this, time1);
        time1Adapter.setTextSize(20);
        wv_yyjc_time1.setViewAdapter(time1Adapter);
        wv_yyjc_time1.setVisibleItems(5);
        // Each wheel starts at its middle entry: the 24 hour labels give index 12, showing "12";
        // the 60 minute labels give 30, and the 24 duration labels give 12.
        wv_yyjc_time1.setCurrentItem(time1.length / 2);
        wv_yyjc_time1.setCyclic(true);
        // 预计到达时间轮子2
        ArrayWheelAdapter<String> time2Adapter = new ArrayWheelAdapter<String>(this, time2);
        time2Adapter.setTextSize(20);
        wv_yyjc_time2.setViewAdapter(time2Adapter);
        wv_yyjc_time2.setVisibleItems(5);
        wv_yyjc_time2.setCurrentItem(time2.length / 2);
        wv_yyjc_time2.setCyclic(true);
        // 预计停车时间 轮子3
        ArrayWheelAdapter<String> time3Adapter = new ArrayWheelAdapter<String>(this, time3);
        time3Adapter.setTextSize(20);
        wv_yystopcar_time.setViewAdapter(time3Adapter);
        wv_yystopcar_time.setVisibleItems(5);
        wv_yystopcar_time.setCurrentItem(time3.length / 2);
        wv_yystopcar_time.setCyclic(true);
        cb_djs = (CheckBox) view.findViewById(R.id.cb_djs);
        ll_spiner = (LinearLayout) view.findViewById(R.id.ll_spiner);
        tv_spiner_content = (TextView) view.findViewById(R.id.tv_spiner_content);
        btn_ok = (FButton) view.findViewById(R.id.btn_ok);
        // 倒计时
        cb_djs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // 选择车牌号
        ll_spiner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initPopupWindow();
            }
        });
        // 预约停车
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the check, so an empty plate choice shows its message
                // with the dialog already gone. A plate text exists only after an item has been
                // picked in initPopupWindow.
                if (dlg != null) {
                    dlg.dismiss();
                }
                if (tv_spiner_content.getText().equals("")) {
                    showCrouton("请选择预约车辆");
                } else {
                    yyStopCar();
                }
            }
        });
        // Centers the dialog window and keeps it open when the user touches outside it; the
        // content view is set last.
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(false);

        dlg.setContentView(view);
    }

    /**
     * Codes sent by the worker thread in getCarStatusInfo and switched on in handleMessage; case 1
     * there is the same value as MESSAGETYPE_01.
     */
    private static final int MESSAGETYPE_01 = 1;
    private static final int MESSAGETYPE_02 = 2;
    private static final int MESSAGETYPE_03 = 3;
    /**
     * The worker thread in getCarStatusInfo writes this field, and handler reads it to open
     * CarStatusActivity. Every send of code 1 or 3 comes after the assignment in the same run.
     */
    private CarStatusInfoResult carStatusInfoResult;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it binds to that thread's looper. handleMessage therefore runs where views and activities
     * may be touched.
     */
    private Handler handler = new Handler() {
        Bundle b;

        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            // Every branch first turns outside-touch cancelling back on, after getCarStatusInfo
            // turned it off, and then hides the loading dialog. Codes 1 and 3 both open
            // CarStatusActivity with the shared result. Code 2 shows the bundled "str" text, or
            // the default failure text when the message has no data, as with the empty message
            // from the JSONException path.
            switch (msg.what) {
            case 1:
                // 车位状态反馈
                LoadingDailog.setCanceledOnTouchOutside(true);
                LoadingDailog.hideLoading();
                b = msg.getData();
                Intent intent = new Intent(TccDetailActivity.this, CarStatusActivity.class);
                intent.putExtra("carstatusinfo", carStatusInfoResult);
                startActivity(intent);
                break;
            case MESSAGETYPE_02:
                LoadingDailog.setCanceledOnTouchOutside(true);
                LoadingDailog.hideLoading();
                b = msg.getData();
                showCrouton(b.getString("str", "网络连接失败..."));
                break;
            case MESSAGETYPE_03:
                // 车位状态反馈
                LoadingDailog.setCanceledOnTouchOutside(true);
                LoadingDailog.hideLoading();
                b = msg.getData();
                Intent intent3 = new Intent(TccDetailActivity.this, CarStatusActivity.class);
                intent3.putExtra("carstatusinfo", carStatusInfoResult);
                startActivity(intent3);
                break;
            default:
                break;
            }
        }
    };

    /**
     * 查询车位状态反馈，预约成功以后调用
     * @param parkNo   车牌号
     * @param orderId  订单号
     * @param carModel 车型
     */
    public void getCarStatusInfo(final String parkNo, final String orderId, final String carModel) {
        // Shows a loading dialog that outside touches cannot close. Both network calls then run on
        // a new thread, because LeboParkHTTP.Post returns the response body directly to its
        // caller.
        LoadingDailog.showLoading(this, "加载中...");
        LoadingDailog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String funId = "oneParkingRecordQueryService";
                String sjs = "0123456789";
                String logo = "LEBO";
                String osChannelNo = "ANDROID";
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                String buildtime = formatter.format(cal.getTime());
                // requestId is today's eight-digit yyyyMMdd date followed by the ten characters of
                // sjs, 18 characters in all. md5Value hashes requestId + "ANDROID" + "LEBO" with
                // GetMD5Code and then hashes that result again.
                String requestId = buildtime + sjs;
                String md5Value = LeboParkMD5.GetMD5Code(LeboParkMD5.GetMD5Code(requestId + osChannelNo + logo));
                String carNumber = parkNo;
                String s = parkNo;
                String strUrl = FlowConsts.TCCSERVICE;
                // The body carries funId, the channel, requestId, md5Value, the plate number, and
                // the customerId and loginMark held in FlowConsts.
                String params = "{\"funId\":\"" + funId + "\"" + ",\"osChannelNo\":\"" + osChannelNo + "\"" + ",\"requestId\":\""
                        + requestId + "\"" + ",\"md5Value\":\"" + md5Value + "\"" + ",\"carNumber\":\"" + carNumber + "\""

                        + ",\"customerId\":\"" + FlowConsts.customerId + "\"" + ",\"loginMark\":\"" + FlowConsts.loginMark + "\"" + "}";
                String ret = LeboParkHTTP.Post(strUrl, params);
                System.out.println(params);
                System.out.println(ret);
                try {
                    JSONObject js = new JSONObject(ret);

                    // Status "99" goes straight to code 2 with the service's returnMsg. Any other
                    // status builds the result object, and only status "1" also adds the current
                    // record from pakingRecordInfo.
                    if (!"99".equals(js.getString("status"))) {
                        carStatusInfoResult = new CarStatusInfoResult();
                        carStatusInfoResult.setState(js.getString("status"));
                        carStatusInfoResult.setMsg(js.getString("returnMsg"));
                        carStatusInfoResult.setCarNumber(parkNo);
                        carStatusInfoResult.setCarModel(carModel);
                        if ("1".equals(js.getString("status"))) {// 获取当前的订单状态
                            JSONObject ji = js.getJSONObject("pakingRecordInfo");
                            CarStatusInfo c = new CarStatusInfo();
                            c.setParkId(ji.getString("endParkLotId"));
                            c.setParkName(ji.getString("endParkLotName"));
                            c.setPlateNo(ji.getString("carNumber"));
                            // Fields the response does not supply are set to empty strings, and
                            // orderId arrives as an int that is turned into a string.
                            c.setInState("");
                            c.setLockState("");
                            c.setInTime(ji.getString("startTime"));
                            c.setCarModel("");
                            c.setEndTime(ji.getString("endTime"));
                            c.setOrderId(ji.getInt("orderId") + "");
                            carStatusInfoResult.setCarStatusInfo(c);

                        }
                        // The second request runs on the same worker thread after the first
                        // response has been parsed, and its status decides which message is sent.
                        String s1 = queryUserParkingRecord(orderId);
                        JSONObject j = new JSONObject(s1);
                        if ("1".equals(j.getString("status"))) {
                            JSONArray jsa = j.getJSONArray("LIST");
                            if (jsa.length() > 0) {
                                List<CarStatusInfo> info = new ArrayList<CarStatusInfo>();
                                for (int i = 0; i < jsa.length(); i++) {
                                    JSONObject jj = jsa.getJSONObject(i);
                                    CarStatusInfo c = new CarStatusInfo();
                                    c.setParkId(jj.getString("endParkLotId"));
                                    c.setParkName(jj.getString("endParkLotName"));
                                    c.setPlateNo(jj.getString("carNumber"));
                                    c.setInState("");
                                    c.setLockState(jj.getString("isLocked"));
                                    c.setInTime(jj.getString("startTime"));
                                    c.setCarModel("");
                                    c.setEndTime(jj.getString("endTime"));
                                    c.setOrderId(jj.getInt("orderId") + "");
                                    // Only records whose carNumber equals the reserved plate are
                                    // kept. A non-empty LIST can therefore still give an empty
                                    // info list, and that is still sent as code 1.
                                    if (parkNo.equals(jj.getString("carNumber"))) {
                                        info.add(c);
                                    }

                                }
                                // 车位状态反馈
                                carStatusInfoResult.setInfo(info);
                                Message msg_listData = new Message();
                                msg_listData.what = MESSAGETYPE_01;
                                handler.sendMessage(msg_listData);
                                return;
                            }
                            // An empty LIST sends code 3 with no data, so CarStatusActivity opens
                            // with only the fields from the first query.
                            Message msg_empty = new Message();
                            msg_empty.what = MESSAGETYPE_03;
                            handler.sendMessage(msg_empty);
                        } else {
                            // A second query with a status other than "1" also sends code 3. The
                            // bundled text is the first response's returnMsg, and handleMessage
                            // does not read it for this code.
                            Message msg_listData = new Message();
                            msg_listData.what = MESSAGETYPE_03;
                            Bundle b = new Bundle();
                            b.putString("str", js.getString("returnMsg"));
                            msg_listData.setData(b);
                            handler.sendMessage(msg_listData);
                        }

                    } else {
                        Message msg_listData = new Message();
                        msg_listData.what = MESSAGETYPE_02;
                        Bundle b = new Bundle();
                        b.putString("str", js.getString("returnMsg"));
                        msg_listData.setData(b);
                        handler.sendMessage(msg_listData);
                    }
                } catch (JSONException e) {
                    // A missing key or malformed JSON in either response ends here and sends an
                    // empty code 2, which handleMessage shows as the default failure text.
                    e.printStackTrace();
                    handler.sendEmptyMessage(MESSAGETYPE_02);
                }
            }
        }).start();

    }

    /**
     * 查询用户停车的历史记录以及停车场的状态
     * @return 接口返回的原始数据
     */
    public String queryUserParkingRecord(String orderId) {
        // Builds its requestId and md5Value the same way as getCarStatusInfo and asks for the
        // first page of 30 records for the current calendar year. It returns the raw response for
        // the caller to parse. The HTTP call runs inline, so callers use a worker thread, as
        // getCarStatusInfo does.
        String funId = "queryUserParkingRecord";
        String sjs = "0123456789";
        String logo = "LEBO";
        String osChannelNo = "ANDROID";
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String buildtime = formatter.format(cal.getTime());
        String requestId = buildtime + sjs;
        String md5Value = LeboParkMD5.GetMD5Code(LeboParkMD5.GetMD5Code(requestId + osChannelNo + logo));
        String isParked = "";
        String queryYear = String.valueOf(cal.get(Calendar.YEAR));
        String isPreOrder = "";
        String PAGE_NO = "1";
        String PAGE_SIZE = "30";
        // PAGER is a nested JSON object with unquoted numbers, {"PAGE_NO":1,"PAGE_SIZE":30}, and
        // is appended without surrounding quotes.
        String PAGER = "{\"PAGE_NO\":" + PAGE_NO + ",\"PAGE_SIZE\":" + PAGE_SIZE + "}";

        String strUrl = FlowConsts.TCCSERVICE;
        String params = "{\"funId\":\"" + funId + "\"" + ",\"osChannelNo\":\"" + osChannelNo + "\"" + ",\"requestId\":\"" + requestId
                + "\"" + ",\"md5Value\":\"" + md5Value + "\"" + ",\"orderId\":\"" + "" + "\"" + ",\"isParked\":\"" + isParked + "\""
                + ",\"queryYear\":\"" + queryYear + "\"" + ",\"isPreOrder\":\"" + isPreOrder + "\"" + ",\"customerId\":\""
                + FlowConsts.customerId + "\"" + ",\"loginMark\":\"" + FlowConsts.loginMark + "\"" + ",\"PAGER\":" + PAGER + "}";
        String ret = LeboParkHTTP.Post(strUrl, params);
        System.out.println(params);
        System.out.println(ret);
        return ret;
    }

    /**
     * 初始化小时数
     */
    public void initStringTime1() {

        // Each index equals the number shown, "0" to "23", so a selected index is also the hour.
        time1 = new String[24];
        for (int i = 0; i <= 23; i++)
        {
            String time = "";
            time += i;
            time1[i] = time;
        }
    }

    /**
     * 初始化分钟数
     */
    public void initStringTime2() {

        // Labels "0" to "59", with each index equal to the minute shown.
        time2 = new String[60];
        for (int i = 0; i <= 59; i++)
        {
            String time = "";
            time += i;
            time2[i] = time;
        }
    }

    /**
     * 初始化 ： 预计停车时长
     */
    public void initStringTime3() {

        // The same 24 labels as time1, "0" to "23", used for the duration wheel.
        time3 = new String[24];
        for (int i = 0; i <= 23; i++)
        {
            String time = "";
            time += i;
            time3[i] = time;
        }
    }

    private void yyStopCar() {

    }

    /**
     * 获取车辆信息
     */
    private void getCarInfo() {
        // Posts the uid stored in the "zhxq" preferences to the car-list endpoint. The callback
        // runs only once the response arrives, so carinfo can still be empty if the plate picker
        // is opened before then.
        HttpHelper.getInstances(TccDetailActivity.this).send(FlowConsts.zhxq_mycar_getlist,
                HttpHelper.initParams(TccDetailActivity.this, new String[][] { { "uid", SharepreferenceUtil.getDate(TccDetailActivity.this, "uid", "zhxq") } }), NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        hideLoading();
                        LoadingDailog.hideLoading();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult result) {
                        hideLoading();
                        LoadingDailog.hideLoading();
                        if (result != null) {
                            CarInfoResult carInfoResult = result.read(CarInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
                            // A state other than "0" shows the server message and leaves carinfo
                            // unchanged. On "0" the field is replaced by the parsed list, while an
                            // adapter built earlier keeps its reference to the old list.
                            if (!"0".equals(carInfoResult.getState())) {
                                showCrouton(carInfoResult.getMsg());
                            } else {
                                carinfo.clear();
                                carinfo = carInfoResult.getInfo();
                            }
                        }

                    }

                });
    }

    private PopupWindow popupWindow;

    /**
     * Rebuilds the popup content and adapter on every open so the rows match the current carinfo.
     * The PopupWindow itself is created once and reused.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.zhxq_zntc_yy_stop_car_choosexh, null);

        JazzyListView listview = (JazzyListView) view.findViewById(R.id.listview);
        listview.setTransitionEffect(14);
        adapter = new ChooseCarXh(this, carinfo);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // The plate text is what btn_ok checks for emptiness, and the car id is kept as
                // the view's tag.
                tv_spiner_content.setText(carinfo.get(position).getPlatenumber());
                tv_spiner_content.setTag(carinfo.get(position).getCarid());
            }
        });
        LinearLayout ll_add_car = (LinearLayout) view.findViewById(R.id.ll_add_car);
        ll_add_car.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes both the popup and the reservation dialog before opening
                // AddMyCarActivity. That screen shares request code 1 with the reservation screen,
                // so its RESULT_OK answer with data also starts the status query in
                // onActivityResult.
                popupWindow.dismiss();
                if (dlg != null) {
                    dlg.dismiss();
                }
                Intent intent = new Intent(TccDetailActivity.this, AddMyCarActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
        }

        // A background drawable is set so that, together with focusable and outside-touchable, a
        // touch outside closes the popup on platform versions that need a background for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(view);
        // The popup matches the plate field's current width and drops one pixel below it.
        popupWindow.setWidth(tv_spiner_content.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tv_spiner_content, 0, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                showCrouton("预约成功");
                getCarStatusInfo(data.getStringExtra("parkNo"), data.getStringExtra("orderId"), data.getStringExtra("carModel"));
            }
        }
    }

    /****
     * 预约车辆的adapter
     *
     */
    class ChooseCarXh extends BaseAdapter {

        private Context mContext;
        List<CarInfo> infos;

        /**
         * Keeps the given list by reference without copying it, so getCount and getView reflect
         * that list object's current contents.
         */
        public ChooseCarXh(Context context, List<CarInfo> list) {
            mContext = context;
            infos = list;
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final int selectId = position;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.zhxq_zntc_yy_stop_car_choosexh_item, null);
                viewHolder = new ViewHolder();
                viewHolder.ll_cxh = (LinearLayout) convertView.findViewById(R.id.ll_cxh);
                viewHolder.tv_cxh = (TextView) convertView.findViewById(R.id.tv_cxh);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_cxh.setText(infos.get(selectId).getPlatenumber());
            return convertView;
        }

        class ViewHolder {
            private LinearLayout ll_cxh;
            private TextView tv_cxh;
        }
    }

}
