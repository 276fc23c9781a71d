/*
 * Runs the shake-to-open door screen. It loads the user's lock list from the server, or from a
 * cached copy when there is no network, turns each lock into a virtual key for the Bluetooth door
 * SDK (EltavexKeyAgent), and shows the locks as swipeable pages of up to three tappable tiles. A
 * shake or a tile tap asks the SDK to open a door, and the SDK reports back through this
 * fragment's findAvaliableKey, onComplete and onError callbacks. Each outcome is posted to the
 * server as an open record, or written to a local SQLite table when isWifi is false and uploaded
 * on the next online start. Many boolean fields act as one-shot or debounce flags shared by the
 * lifecycle methods, the shake handler and the async HTTP callbacks.
 */
package com.syroto.yihome.activity.openclose.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.core.bluetooth.MDActionListener;
import com.dalretec.eltavex.sdk.core.model.BigSurprise;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;
import com.syroto.yihome.activity.index.YhStoreAct;
import com.syroto.yihome.activity.index.YhStoreDesAct;
import com.syroto.yihome.activity.index.merchant.activity.MerchantMainShopAct;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import com.syroto.yihome.activity.openclose.activity.KmgmMainAct;
import com.syroto.yihome.activity.openclose.activity.KmgmYiyRecordAct;
import com.syroto.yihome.activity.openclose.activity.KmgmYiyVisitorAct;
import com.syroto.yihome.activity.openclose.adapter.SlidePagerAdapter;
import com.syroto.yihome.activity.openclose.bean.KmgmJLkmBean;
import com.syroto.yihome.activity.openclose.bean.KmgmYiyGGBean;
import com.syroto.yihome.activity.openclose.bean.KmgmYiyLockBean;
import com.syroto.yihome.activity.openclose.tool.DBOpenHandler;
import com.syroto.yihome.activity.openclose.tool.ShakeListener;
import com.syroto.yihome.activity.openclose.tool.ShakeListener.OnShakeListener;
import com.syroto.yihome.activity.personal.PersonalCouponAct;
import com.syroto.yihome.base.BaseFragment;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.YHCommonUrl;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.listener.OnSlidePageChangeListener_02;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.syroto.yihome.view.IsWifi;
import com.solbelor.util.LoadDeal;
import com.solbelor.util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import net.tsz.afinal.FinalBitmap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门禁--摇一摇开门
 * 
 */
public class KmgmYiyFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, MDActionListener, OnShakeListener {
    /**
     * Kept so onCheckedChanged can uncheck them again right after they are selected.
     */
    private RadioButton fkmgm_yiy_visitor, fkmgm_yiy_record;
    private String Hid;
    private BluetoothAdapter mBluetoothAdapter;
    private List<MDVirtualKey> keyList = new ArrayList<MDVirtualKey>();
    private String phone;
    /**
     * One-shot guard: when Bluetooth is off, registerBluetooth is called at most once per fragment
     * instance, from a shake or a tap.
     */
    private boolean YIYbool = true;
    private FinalBitmap finalBitmap;
    private String MyResponse;
    /**
     * SharedPreferences file that holds the last raw lock-list response, keyed by Hid.
     * setNoWIfiList reads it back to build the pages without a network.
     */
    private String fileName = "SAVELXDATE";
    /**
     * Network state, captured in setOtherOper and refreshed on each shake. setMDJL uses it to
     * choose between uploading a record and storing it locally, and getInfo uses it to decide
     * whether to request a coupon.
     */
    private boolean isWifi;
    /**
     * Opens the local "kmgm.db" database. Its t_users table holds open records made while isWifi
     * was false.
     */
    private DBOpenHandler dbOpenHandler;
    private List<KmgmJLkmBean> lists;
    private KmgmJLkmBean listJL;
    private String uid;//用户ID
    private String gid;//园区ID
    public Vibrator vibrator;
    private ShakeListener shakeListener;
    /**
     * The last lock-list response, from the server or the cache. setYIY, onComplete and the
     * visitor screen all read it.
     */
    private KmgmYiyLockBean list;
    private KmgmYiyGGBean ImgBean;
    private BaseInfo baseInfo;
    /*指示器容器*/
    LinearLayout indicatorContainer;
    /*滑动页显示器*/
    ViewPager slidePager;
    /*页改变监听器*/
    OnSlidePageChangeListener_02 pageChangeListener;
    static int num = -1;
    /**
     * The dialog currently shown for a coupon, advert or call prompt. Each new dialog replaces the
     * reference, so dismiss calls reach only the latest one.
     */
    private AlertDialog isExit;
    /**
     * Created by startCount and cancelled either by its own task or by dismiss.
     */
    Timer timer;
    /**
     * Main-thread handler. Message 0 comes from the startCount timer task and closes the dialog,
     * because the timer runs on a background thread and must not touch the UI.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://关闭弹框
                    dismiss();
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * isDYC is true when the SDK still needs keyList and a Bluetooth registration; processFlag is
     * the shake debounce; isGGGB is true when no coupon request is in flight; isOpen lets
     * findAvaliableKey open doors. isDYCYIY is only cleared, on the first shake.
     */
    private boolean isDYCYIY = true, isDYC = true, processFlag = true, isGGGB = true,isOpen=true;
    /**
     * Format for the createTime of open records, such as "2020-01-31 08:05:09". Uploaded and
     * stored records both use it.
     */
    @SuppressLint("SimpleDateFormat") private SimpleDateFormat format = new SimpleDateFormat(
    "yyyy-MM-dd HH:mm:ss");
    /**
     * False between onStop and onResume, so shakes are ignored while the fragment is not in the
     * foreground.
     */
    private boolean isGB = true;

    @SuppressLint("InflateParams") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent, so the root's own layout params are not applied
        // against container.
        View view = inflater.inflate(R.layout.openclose_fragment_tab_kmgm_yiy, null);
        return view;
    }

    @Override
    protected void initView(View view) {
        // User, garden, account name and Hid all come from AppCom. They are attached to lock
        // queries and open records, and Hid also keys the cached lock list.
        uid = AppCom.getId(context);
        gid = AppCom.getGid(context);
        Log.d("gzf", uid + "     " + gid);
        phone = AppCom.getName(context);
        Hid = AppCom.getHid(context);
        finalBitmap = FinalBitmap.create(context);
        slidePager = (ViewPager) view.findViewById(R.id.viewPager1);
        indicatorContainer = (LinearLayout) view.findViewById(R.id.indicatorContainer);
        //获取蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ((RadioGroup) view.findViewById(R.id.fkmgm_yiy_rg)).setOnCheckedChangeListener(this);
        fkmgm_yiy_visitor = (RadioButton) view.findViewById(R.id.fkmgm_yiy_visitor);
        fkmgm_yiy_record = (RadioButton) view.findViewById(R.id.fkmgm_yiy_record);
        // Used for the 200 ms buzz that confirms each shake or tap. onDetach cancels it.
        vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);// 获取震动器
        // Shake detection reports to onShake. It is started in onResume and stopped in onStop,
        // onDetach and briefly after each handled shake.
        shakeListener = new ShakeListener(context);// 创建摇一摇监听器对象
        shakeListener.setOnShakeListener(this);// 设置摇一摇监听
    }

    /**
     * 初始化妙兜SDK
     */
    public void setEltaVex() {
        // The SDK must be initialised and given this fragment as its listener before any scan or
        // openDoor call, or its callbacks have nowhere to go.
        EltavexKeyAgent.init(context); //Eltavex SDK的初始化
        EltavexKeyAgent.setMDActionListener(this); //设置MDActionListener监听器
    }
    @Override
    protected void setViewOper() {
        setEltaVex();
    }

    /**
     * Keeps at most the last two characters of str, then left-pads with '0' up to len (pad holds
     * 16 zeros). For example, ("ABC", 4) gives "BC" and then "00BC". If len is at most the kept
     * length, or more than 16, the kept text is returned unpadded.
     */
    public static String bytePadLeft(String str, int len) {

        if (str.length() > 2) {
            str = str.substring(str.length() - 2);
        }
        String pad = "0000000000000000";
        return len <= str.length() ? str : (len > pad.length() ? str : (pad.substring(0, len
                - str.length()) + str));
    }

    /**
     * Parses a hex string two characters per byte. Input whose length is not exactly 18 returns
     * null, and 18 characters give 9 bytes. A pair that is not valid hex throws
     * NumberFormatException.
     */
    public static byte[] stringToBytes(String outStr) {
        // 只接受18位字符串
        byte[] mac = null;
        if (outStr.length() != 18) {
            return null;
        } else {
            // 一个字节由两位十六进制数组成
            int len = outStr.length() / 2;
            mac = new byte[len];
            for (int i = 0; i < len; i++) {
                // 每两位表示一个字节
                String s = outStr.substring(i * 2, i * 2 + 2);
                // Byte.valueOf rejects values above 127, so "FF" (255) is shifted into signed
                // range by subtracting 256, giving -1. "7F" goes through Byte.valueOf as 127.
                if (Integer.valueOf(s, 16) > 127) {
                    mac[i] = (byte) ((Integer.valueOf(s, 16) - 256));
                } else {
                    mac[i] = (byte) Byte.valueOf(s, 16).byteValue();
                }
            }
        }
        return mac;
    }

    @Override
    protected void setOtherOper() {
        // The database has to exist before findAll below and before setMDJL writes offline
        // records.
        dbOpenHandler = new DBOpenHandler(context, "kmgm.db", null, 1);
        isWifi = IsWifi.isNetworkAvailable(getActivity());
        // The cached list is shown first, so the locks appear at once even offline. postList then
        // replaces it when a fresh response arrives.
        setNoWIfiList();
        // Offline records are uploaded only when a network is available at start-up. Otherwise
        // they stay in t_users until a later start.
        if (isWifi) {
            mapParam.clear();
            mapParam.put("userId", uid);
            mapParam.put("gardenId", gid);
            postList(mapParam);
            // 上传离线时保存在本地的开门记录
            lists = findAll();
            Log.d("gzf", lists.size() + "");
            if (lists.size() != 0) {
                for (int i = 0; i < lists.size(); i++) {
                    // Cancels any loading indicator before each upload is queued.
                    LoadDeal.loadCancel();
                    listJL = lists.get(i);
                    Log.d("gzf", listJL.getId() + "");
                    mapParam.clear();
                    mapParam.put("userId", listJL.getUid());
                    mapParam.put("eltavexId", listJL.getMiaodouid());
                    mapParam.put("categoId", listJL.getCategoid());
                    mapParam.put("errMsg", listJL.getMsg());
                    mapParam.put("account", listJL.getPhone());
                    mapParam.put("createTime", listJL.getTimeStr());
                    // The row id travels with the request so newMDR can delete exactly this local
                    // row once the server accepts it.
                    newMDR(mapParam, listJL.getId());
                }
            }
        }
    }

    /**
     * Rebuilds the keys and pages from the cached response for Hid. With no cache (null) nothing
     * happens, and a parse failure is caught and only printed.
     */
    public void setNoWIfiList() {
        MyResponse = SharedPreferencesUtil.readUserName(context, fileName, Hid);
        if (MyResponse != null) {
            try {
                list = YHResponse.getResult(context, MyResponse, KmgmYiyLockBean.class);

                // Only a successful, non-empty list produces keys and pages. A failed result shows
                // its message instead.
                if (list.isSuccess()) {
                    if ((list.getRows() != null) && (list.getRows().size() != 0)) {
                        setYIY();
                        getsrc(list.getRows());
                    }
                } else {
                    YHToastUtil.YIHOMEToast(context, list.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    @Override
    public void onShake() {// 摇一摇
        if (isGB && processFlag) {
            setProcessFlag();
            if (mBluetoothAdapter.isEnabled()) {// 判断是否已经打开

                // The key list is handed to the SDK and Bluetooth registered once per isDYC cycle.
                // setYIY and onResume set isDYC back to true, so a new key list gets registered on
                // the next shake.
                if (isDYC) {
                    isDYC = false;
                    EltavexKeyAgent.keyList = keyList;
                    EltavexKeyAgent.registerBluetooth(getActivity());
                }
                // Lets findAvaliableKey open the door for whichever key the scan finds. getInfo
                // clears this flag for tile taps.
                isOpen=true;
                // The scan result arrives asynchronously in findAvaliableKey.
                EltavexKeyAgent.scanDevices();
                MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.shake);
                mMediaPlayer.setLooping(false);
                mMediaPlayer.start(); // 播放MP3
                LoadDeal.loadCancel();
                isWifi = IsWifi.isNetworkAvailable(getActivity());
                if (isDYCYIY) {
                    isDYCYIY = false;
                }
                vibrator.vibrate(200);

                // Coupon or advert lookup is skipped while a previous request is pending (isGGGB
                // false) or when there is no network. getImg sets the flag back.
                if (isGGGB && isWifi) {// 获取图片
                    isGGGB = false;
                    mapParam.clear();
                    mapParam.put("userId", uid);
                    getImg(mapParam);
                }

                LoadDeal.loadCancel();
                YHToastUtil.YIHOMEToast(context, "正在开门中，请稍后···");
                // Detection pauses for 2 s after a handled shake, so the shaking hand does not
                // trigger again straight away. The delayed runnable then restarts it on the main
                // thread.
                shakeListener.stop();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shakeListener.start();// 开启一个新的监听
                    }
                }, 2000);
            } else {
                // With Bluetooth off, registerBluetooth is attempted once (YIYbool) and the user
                // is told to switch Bluetooth on.
                if (YIYbool) {
                    YIYbool = false;
                    EltavexKeyAgent.registerBluetooth(getActivity());
                }
                YHToastUtil.YIHOMEToast(context, "蓝牙设备未打开,请打开设备。");
            }
            // Started on both branches, so the debounce is released even when Bluetooth is off.
            new TimeThread().start();
        }
    }

    /**
     * Synchronized so the clear can be ordered against TimeThread, which sets processFlag back
     * from another thread without holding the lock.
     */
    private synchronized void setProcessFlag() {
        processFlag = false;
    }

    /**
     * 获得门锁
     * @param mapParam
     */

    public void postList(ConcurrentHashMap<String, String> mapParam) {
        // Asks the server for the user's locks in this garden. A successful response replaces the
        // cached copy, is handed to KmgmMainAct, and rebuilds the keys and the pages.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.door-service.example/door/eltavex/query_list.htm", mapParam, new YHResultCallback<String>(context){
            @Override public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override public void onResponse(String response) {
                super.onResponse(response);
                Log.d("gzf", response + "---获取门锁");
                try {
                    list = YHResponse.getResult(context, response, KmgmYiyLockBean.class);
                    // The raw response is cached before the success check, so a failed result also
                    // replaces the cache and setNoWIfiList will later show its message.
                    SharedPreferencesUtil.saveSharedPreferences(context, fileName, Hid, response);
                    KmgmMainAct.setBean(list);
                    if (list.isSuccess()) {
                        if ((list.getRows() != null) && (list.getRows().size() != 0)) {
                            setYIY();
                            getsrc(list.getRows());
                        }
                    } else {
                        YHToastUtil.YIHOMEToast(context, list.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }

    /**
     * 生成门锁列表页，每页三个
     * @param mdlist
     */
    @SuppressLint("InflateParams") public void getsrc(final List<KmgmYiyLockBean.RowsEntity> mdlist) {
        // Groups the locks into pages of three. Each pass of the loop fills slot 1 from index i,
        // then moves i forward twice for slots 2 and 3, and the loop's own i++ moves to the next
        // page. For example, 5 locks give page 1 with indices 0, 1, 2 and page 2 with indices 3
        // and 4, and slot 3 on page 2 is never made visible.
        LayoutInflater lf = LayoutInflater.from(getActivity());
        View view1;
        ArrayList<View> viewList = new ArrayList<View>();
        for (int i = 0; i < mdlist.size(); i++) {
            // Each slot copies its index into its own final variable (x, y, z), because the click
            // listeners must capture a value that the later i++ steps do not change.
            final int x = i;
            view1 = lf.inflate(R.layout.openclose_activity_kmgm_yao_item, null);
            TextView tx_1 = (TextView) view1.findViewById(R.id.tx_1);
            LinearLayout ll_1 = (LinearLayout) view1.findViewById(R.id.ll_1);
            ll_1.setVisibility(View.VISIBLE);
            ImageView ll_num_1 = (ImageView) view1.findViewById(R.id.ll_num_1);
            // Rows with f_flagshared "Y" get a different tile image from the rest.
            if ("Y".equals(mdlist.get(i).getF_flagshared())) {
                ll_num_1.setImageResource(R.drawable.openclose_kmgm_yao_ls);
            } else {
                ll_num_1.setImageResource(R.drawable.openclose_kmgm_yao_bg);
            }
            tx_1.setText(mdlist.get(i).getF_eltavex_name());
            ll_1.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View arg0) {
                    getInfo(mdlist.get(x));
                }
            });
            // Moves to the second slot of the same page.
            i++;
            final int y = i;
            // Slot 2 is filled only if the list has an item for it.
            if ((i < mdlist.size())) {
                TextView tx_2 = (TextView) view1.findViewById(R.id.tx_2);
                LinearLayout ll_2 = (LinearLayout) view1.findViewById(R.id.ll_2);
                ll_2.setVisibility(View.VISIBLE);
                ImageView ll_num_2 = (ImageView) view1.findViewById(R.id.ll_num_2);
                if ("Y".equals(mdlist.get(i).getF_flagshared())) {
                    ll_num_2.setImageResource(R.drawable.openclose_kmgm_yao_ls);
                } else {
                    ll_num_2.setImageResource(R.drawable.openclose_kmgm_yao_bg);
                }
                tx_2.setText(mdlist.get(i).getF_eltavex_name());
                ll_2.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View arg0) {
                        getInfo(mdlist.get(y));
                    }
                });
            }
            // Moves to the third slot; the loop header's i++ then starts the next page.
            i++;
            final int z = i;
            if ((i < mdlist.size())) {
                TextView tx_3 = (TextView) view1.findViewById(R.id.tx_3);
                LinearLayout ll_3 = (LinearLayout) view1.findViewById(R.id.ll_3);
                ll_3.setVisibility(View.VISIBLE);
                ImageView ll_num_3 = (ImageView) view1.findViewById(R.id.ll_num_3);
                if ("Y".equals(mdlist.get(i).getF_flagshared())) {
                    ll_num_3.setImageResource(R.drawable.openclose_kmgm_yao_ls);
                } else {
                    ll_num_3.setImageResource(R.drawable.openclose_kmgm_yao_bg);
                }
                tx_3.setText(mdlist.get(i).getF_eltavex_name());
                ll_3.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View arg0) {
                        getInfo(mdlist.get(z));
                    }
                });
            }
            viewList.add(view1);
        }
        // With an empty list no page is built and the existing pager and indicators stay as they
        // are.
        if (viewList.size() > 0) {
            indicatorContainer.removeAllViews();
            //幻灯片页组件改变事件监听器（初始化监听器） 
            pageChangeListener = new OnSlidePageChangeListener_02(slidePager, indicatorContainer,
                viewList.size());
            //设置滑动组件页改变事件监听器（设置监听器） 
            slidePager.setOnPageChangeListener(pageChangeListener);
            //构造适配器 
            SlidePagerAdapter adapter = new SlidePagerAdapter(viewList, slidePager);
            //为ViewPager组件设置内容适配器 
            slidePager.setAdapter(adapter);
            //设置当前行，默认为第一页 
            slidePager.setCurrentItem(0);
        }
    }

    /**
     * 开门
     * @param list
     */
    public void getInfo(final KmgmYiyLockBean.RowsEntity list) {

        // Opens the tapped lock directly with its four key fields, without scanning. The
        // prerequisites match onShake: a one-time key registration, feedback, and an optional
        // coupon request.
        if (mBluetoothAdapter.isEnabled()) {// 判断是否已经打开
            if (isDYC) {
                isDYC = false;
                EltavexKeyAgent.keyList = keyList;
                EltavexKeyAgent.registerBluetooth(getActivity());
            }
            vibrator.vibrate(200);
            MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.shake);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.start(); // 播放MP3
            if (isGGGB && isWifi) {// 获取图片
                isGGGB = false;
                mapParam.clear();
                mapParam.put("userId", uid);
                getImg(mapParam);
            }
            // Cleared so that a findAvaliableKey callback from an earlier shake scan does not send
            // a second open for some other key while this direct open is in flight.
            isOpen=false;
            EltavexKeyAgent.openDoor(getActivity(), list.getF_user_id(), list.getF_keyname(),
                list.getF_community(), list.getF_keyno());
            LoadDeal.loadCancel();
            YHToastUtil.YIHOMEToast(context, "正在开门中，请稍后···");
        } else {
            if (YIYbool) {
                YIYbool = false;
                EltavexKeyAgent.registerBluetooth(getActivity());
            }
            YHToastUtil.YIHOMEToast(context, "蓝牙设备未打开,请打开设备。");
        }
    }

    /**
     * 取消提示框
     */
    private void dismiss() {
        // Closes the current dialog only if it exists and is showing. The timer is cancelled only
        // in that case.
        if (isExit != null && isExit.isShowing()) {
            isExit.dismiss();
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * 摇到图片接口
     * @param mapParam
     */

    public void getImg(ConcurrentHashMap<String, String> mapParam) {
        // Asks the server for a random reward for this user. A status other than "1" shows an
        // advert image with a click-through action; status "1" shows a coupon dialog.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.door-service.example/door/eltavex/query_door_rand_coupon.htm", mapParam, new YHResultCallback<String>(context){
            @Override public void onBefore(Request request) {

            }

            @Override public void onResponse(String response) {
                // Whatever the response is, the dialog is closed and isGGGB reset 6 s later, which
                // also limits how soon another lookup can start.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isExit != null)
                            isExit.dismiss();
                        isGGGB = true;
                    }
                }, 6000);

                Log.d("gzf", "图片·····" + response);
                try {
                    ImgBean = YHResponse.getResult(context, response, KmgmYiyGGBean.class);
                    if (ImgBean.isSuccess()) {
                        if (ImgBean != null && ImgBean.getRows() != null
                            && ImgBean.getRows().size() > 0) {
                            // Only the first row is shown. Its status chooses between the advert
                            // dialog and the coupon dialog.
                            if (!ImgBean.getRows().get(0).getStatus().equals("1")) {
                                isExit = new AlertDialog.Builder(context).create();
                                isExit.show();
                                Window window2 = isExit.getWindow();
                                window2.setContentView(R.layout.dialog_kmgm_yiy_gg);
                                ImageView fkmgm_yiy_imgNo = (ImageView) window2
                                    .findViewById(R.id.fkmgm_yiy_imgNo);
                                LinearLayout fkmgm_yiy_imgIc = (LinearLayout) window2
                                    .findViewById(R.id.fkmgm_yiy_imgIc);
                                final KmgmYiyGGBean.RowsEntity MyBean = ImgBean.getRows().get(0);
                                String url;
                                // The image URL is cut at its first underscore. For example,
                                // "x/ad_1.jpg" becomes "x/ad", and a URL without '_' is used as
                                // is.
                                if (MyBean.getPic().indexOf("_") != -1) {
                                    url = MyBean.getPic()
                                        .substring(0, MyBean.getPic().indexOf("_"));
                                } else {
                                    url = MyBean.getPic();
                                }
                                Log.d("gzf", url + "---url");
                                finalBitmap.display(fkmgm_yiy_imgIc, url);
                                fkmgm_yiy_imgNo.setOnClickListener(new OnClickListener() {
                                    @Override public void onClick(View v) {
                                        isExit.dismiss();
                                    }
                                });
                                fkmgm_yiy_imgIc.setOnClickListener(new OnClickListener() {
                                    @Override public void onClick(View v) {
                                        isExit.dismiss();
                                        try {
                                            // Concatenating with "" turns a null custom parameter
                                            // into the text "null" instead of a null reference.
                                            String customParam = MyBean.getCustomParam() + "";
                                            // categoId chooses the click-through: 1 opens the
                                            // given URL in a web view, 2 asks before dialing a
                                            // number, 3 opens a product page, 4 opens a shop page.
                                            // Any other value only closes the dialog.
                                            switch (MyBean.getCategoId()) {
                                                case 1: {//跳转H5界面
                                                    Intent intent = new Intent(context,
                                                        MyWebViewActivity.class);
                                                    intent.putExtra("url", MyBean.getUrl());
                                                    intent.putExtra("title", "谊家");
                                                    context.startActivity(intent);
                                                    break;
                                                }
                                                case 2://拨打电话
                                                    // Cases 2 to 4 act only when
                                                    // ContextUtil.getStringBoolean accepts the
                                                    // parameter. A JSON key that is missing throws
                                                    // JSONException, which the catch below prints.
                                                    if (ContextUtil.getStringBoolean(customParam)) {
                                                        JSONObject js = new JSONObject(customParam);
                                                        final String value = js.getString("value");
                                                        // The call prompt replaces isExit, so the 6 s timer
                                                        // from the response closes this prompt too if it is
                                                        // still open.
                                                        isExit = new AlertDialog.Builder(context)
                                                            .create();
                                                        isExit.show();
                                                        Window window2 = isExit.getWindow();
                                                        window2.setContentView(
                                                            R.layout.openclose_dialog_kmgm_code_r_list);
                                                        TextView mall_dialog_qd = (TextView) window2
                                                            .findViewById(R.id.mall_dialog_qd);
                                                        TextView mall_dialog_qx = (TextView) window2
                                                            .findViewById(R.id.mall_dialog_qx);
                                                        TextView mall_dialog_bt = (TextView) window2
                                                            .findViewById(R.id.mall_dialog_bt);
                                                        TextView mall_dialog_nr = (TextView) window2
                                                            .findViewById(R.id.mall_dialog_nr);
                                                        mall_dialog_bt.setText("是否呼叫");
                                                        mall_dialog_nr.setText(value);
                                                        mall_dialog_qd.setText("呼叫");
                                                        mall_dialog_qx.setText("取消");
                                                        mall_dialog_qd.setOnClickListener(
                                                            new OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // ACTION_CALL dials straight away, without opening
                                                                    // the dialer first.
                                                                    Intent intent = new Intent(
                                                                        Intent.ACTION_CALL, Uri
                                                                        .parse("tel:" + value));
                                                                    context.startActivity(intent);
                                                                    isExit.dismiss();
                                                                }
                                                            });
                                                        mall_dialog_qx.setOnClickListener(
                                                            new OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    isExit.dismiss();
                                                                }
                                                            });
                                                    }
                                                    break;
                                                case 3://商品详情
                                                    if (ContextUtil.getStringBoolean(customParam)) {
                                                        JSONObject js = new JSONObject(customParam);
                                                        Intent intent = new Intent(context,
                                                            YhStoreDesAct.class);
                                                        // YhStoreDesAct takes its productId and shopId from
                                                        // the shared YHAppConfig.hashMap, not from intent
                                                        // extras. The map is cleared first so values left
                                                        // over from earlier screens are gone.
                                                        YHAppConfig.hashMap.clear();
                                                        YHAppConfig.hashMap
                                                            .put("productId", js.getString("productId"));
                                                        YHAppConfig.hashMap
                                                            .put("shopId", js.getString("shopId"));
                                                        context.startActivity(intent);
                                                    }
                                                    break;
                                                case 4://店铺页
                                                    if (ContextUtil.getStringBoolean(customParam)) {
                                                        JSONObject js = new JSONObject(customParam);
                                                        YHAppConfig.hashMap
                                                            .put("shopId", js.getString("value"));
                                                        Intent intent;
                                                        // A shop id equal to YHCommonUrl.SHOPID goes to
                                                        // YhStoreAct; any other id goes to
                                                        // MerchantMainShopAct.
                                                        if (YHCommonUrl.SHOPID
                                                                .equals(js.getString("value"))) {
                                                            intent = new Intent(context,
                                                                YhStoreAct.class);
                                                        } else {
                                                            intent = new Intent(context,
                                                                MerchantMainShopAct.class);
                                                        }
                                                        context.startActivity(intent);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // Coupon dialog: it shows the coupon's name, amount, rule and
                                // expiry from the first row.
                                isExit = new AlertDialog.Builder(context).create();
                                isExit.show();
                                Window window2 = isExit.getWindow();
                                window2.setContentView(R.layout.zhxq_kmgm_yao_red_dialog);
                                TextView fkmgm_gg_msg = (TextView) window2
                                    .findViewById(R.id.fkmgm_gg_msg);
                                TextView fkmgm_gg_out = (TextView) window2
                                    .findViewById(R.id.fkmgm_gg_out);
                                TextView fkmgm_gg_yes = (TextView) window2
                                    .findViewById(R.id.fkmgm_gg_yes);
                                TextView tx_money = (TextView) window2.findViewById(R.id.tx_money);
                                TextView tx_tx1 = (TextView) window2.findViewById(R.id.tx_tx1);
                                TextView tx_tx2 = (TextView) window2.findViewById(R.id.tx_tx2);
                                ImageView view = (ImageView) window2.findViewById(R.id.ima_logo3);
                                fkmgm_gg_msg
                                    .setText("恭喜您获得了" + ImgBean.getRows().get(0).getCouponName());
                                tx_money.setText(ImgBean.getRows().get(0).getCouponAmt() + "元");
                                tx_tx1.setText(ImgBean.getRows().get(0).getUseRule());
                                tx_tx2.setText("有效期:" + ImgBean.getRows().get(0).getExpiry());
                                fkmgm_gg_out.setOnClickListener(new OnClickListener() {
                                    @Override public void onClick(View v) {
                                        isExit.dismiss();
                                    }
                                });
                                fkmgm_gg_yes.setOnClickListener(new OnClickListener() {
                                    @Override public void onClick(View v) {
                                        isExit.dismiss();
                                        // Opens the coupon list with request code 10008, so the
                                        // result comes back to onActivityResult.
                                        startAct(PersonalCouponAct.class, 10008);
                                    }
                                });
                            }
                        }
                    } else {
                        YHToastUtil.YIHOMEToast(context, ImgBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onError(Request request, Exception e) {
                // A failed request frees the guard at once, so the next shake can try again.
                isGGGB = true;
            }
        });
    }

    /**
     * 上传门禁开门记录
     * @param mapParam
     */
    public void newMDR(ConcurrentHashMap<String, String> mapParam, final int id) {
        // Posts one open record. For a stored offline record, a successful reply deletes the
        // matching t_users row. For a live record, id is 99999 and nothing local is deleted.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.door-service.example/door/eltavex/add_eltavex_log.htm", mapParam, new YHResultCallback<String>(context){
            @Override public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override public void onResponse(String response) {
                super.onResponse(response);
                Log.d("gzf", response);
                try {
                    baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
                    if (baseInfo.isSuccess()) {
                        // 99999 marks a live record; any other value is a t_users row id taken
                        // from findAll.
                        if (id != 99999)
                            delete(id);//删除本地数据
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }

    /**
     * 设置摇一摇钥匙串
     */

    private void setYIY() {
        // Builds a fresh key chain from the current list's rows, one virtual key per lock, with
        // the same four fields getInfo uses.
        keyList = new ArrayList<MDVirtualKey>();// 创建一个钥匙串
        if (list != null) {
            for (int i = 0; i < list.getRows().size(); i++) {
                MDVirtualKey virtualKey = new MDVirtualKey();
                virtualKey = EltavexKeyAgent.makeVirtualKey(context, list.getRows().get(i)
                    .getF_user_id(), list.getRows().get(i).getF_keyname(), list.getRows().get(i)
                    .getF_community(), list.getRows().get(i).getF_keyno());
                keyList.add(virtualKey);
            }
        }
        // Makes the next shake or tap hand this new chain to the SDK and register Bluetooth again.
        isDYC = true;
    }

    /**
     * The radio buttons work as plain action buttons: each choice opens a screen and then unchecks
     * itself, so that choosing the same option again still fires a change.
     */
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.fkmgm_yiy_visitor:
                fkmgm_yiy_visitor.setChecked(false);
                Intent intent = new Intent(getActivity(), KmgmYiyVisitorAct.class);
                // The visitor screen gets the whole current lock list as the "list" extra. It may
                // be null if no list has loaded yet.
                intent.putExtra("list", list);
                startActivity(intent);
                break;

            case R.id.fkmgm_yiy_record:
                fkmgm_yiy_record.setChecked(false);
                startAct(KmgmYiyRecordAct.class);
                break;
            default:
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 666 rebuilds the shake listener. It is not started here; onResume
            // starts it.
            case 666:
                shakeListener = new ShakeListener(context);// 创建摇一摇监听器对象
                shakeListener.setOnShakeListener(this);// 设置摇一摇监听
                break;
            default:
                break;
        }
    }

    /**
     * Called by the SDK scan that onShake starts when it finds a usable key. The door opens only
     * while isOpen is set.
     */
    @Override public void findAvaliableKey(MDVirtualKey arg0) {
        Log.d("gzf", "进来了---" + arg0.getID2());
        if(isOpen){
            EltavexKeyAgent.openDoor(arg0);// 摇一摇
        }
    }

    /**
     * SDK success callback: it plays the door sound, requests the one-time points award for a
     * shake open, and records the open with status "1".
     */
    @Override public void onComplete(int arg0, MDVirtualKey arg1) {
        YHToastUtil.YIHOMEToast(context, "开门成功···");
        MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.door);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.start(); // 播放MP3
        //添加一次性积分
        mapParam.clear();
        mapParam.put("actionKey", "APPROACH006");
        mapParam.put("description", "摇一摇开门获取积分");
        postAddIntegral(mapParam);
        // Cleared on success as well as in onError.
        YHConstant.isYIYZ = false;
        String keyname = "", categoid = "";
        // Finds the lock whose key name matches the opened key and takes its eltavex id. If there
        // is no list, or no name matches, the id stays "".
        if ((list == null) || (list.getRows() == null) || (list.getRows().size() <= 0)) {
        } else {
            for (int i = 0; i < list.getRows().size(); i++) {
                keyname = list.getRows().get(i).getF_keyname();
                if (arg1 != null && arg1.name != null && arg1.name.equals(keyname)) {
                    categoid = list.getRows().get(i).getF_eltavex_id();
                    break;
                }
            }
        }
        // The local categoid holds the lock's eltavex id, so it fills setMDJL's miaodouid
        // (eltavexId) parameter. "1" is the status code for success.
        setMDJL(categoid, "1", "开门成功");
    }

    /**
     * Records one open attempt, timestamped now. If isWifi is true it uploads the record at once
     * with sentinel id 99999; otherwise it appends a row to t_users for setOtherOper to upload
     * later. A stale isWifi value decides the path, not the live network state.
     */
    public void setMDJL(String miaodouid, String categoid, String msg) {
        long startTime = System.currentTimeMillis();
        String TimeStr = format.format(new Date(startTime));// 时间
        if (isWifi) {
            mapParam.clear();
            mapParam.put("userId", uid);
            mapParam.put("eltavexId", miaodouid);
            mapParam.put("categoId", categoid);
            mapParam.put("errMsg", msg);
            mapParam.put("account", phone);
            mapParam.put("createTime", TimeStr);
            newMDR(mapParam, 99999);
        } else {
            // The database is opened and closed for each insert, and the insert binds the values
            // as parameters.
            SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
            db.execSQL(
                "insert into t_users (uid,miaodouid,categoid,msg,phone,TimeStr) values(?,?,?,?,?,?)",
                new Object[] { uid, miaodouid, categoid, msg, phone, TimeStr });
            db.close();
        }
        LoadDeal.loadCancel();
    }

    /**
     * 查询
     * 
     * @return
     */
    public List<KmgmJLkmBean> findAll() {
        // Reads every stored offline record, in the order the query returns them, and closes the
        // database before returning. An empty table gives an empty list.
        List<KmgmJLkmBean> lists = new ArrayList<>();
        SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from t_users ", null);
        while (cursor.moveToNext()) {// 当要读取的下一行有数据时 ，cursor.moveToNext() 方法返回true 反之返回 false
            KmgmJLkmBean tusers = new KmgmJLkmBean();
            // Each column is looked up by name, so the order of the table's columns does not
            // matter.
            tusers.setId(cursor.getInt(cursor.getColumnIndex("id")));
            tusers.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            tusers.setMiaodouid(cursor.getString(cursor.getColumnIndex("miaodouid")));
            tusers.setCategoid(cursor.getString(cursor.getColumnIndex("categoid")));
            tusers.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
            tusers.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            tusers.setTimeStr(cursor.getString(cursor.getColumnIndex("TimeStr")));
            lists.add(tusers);
        }
        db.close();
        return lists;
    }

    // 根据ID删除记录

    public void delete(Integer id) {

        // Removes the single row with this id. newMDR calls it after the server accepts that row.
        // A missing id removes nothing.
        SQLiteDatabase db = dbOpenHandler.getWritableDatabase();

        db.execSQL("delete from t_users where id=?", new Object[] { id.toString() });

        db.close();

    }

    /**
     * SDK failure callback: arg1 is the error code. It is mapped to a message that is both shown
     * and recorded with status "2" and an empty lock id. An unlisted code falls back to "device
     * not found".
     */
    @Override public void onError(int arg0, int arg1) {
        Log.d("gzf", arg1 + "        " + arg0);
        YHConstant.isYIYZ = false;
        String msg;
        switch (arg1) {
            case 0:
                YHToastUtil.YIHOMEToast(context, "未知原因导致开门失败");
                msg = "未知原因导致开门失败";
                break;
            case -1000:
                YHToastUtil.YIHOMEToast(context, "APP_ID 缺失");
                msg = "APP_ID 缺失";
                Log.d("gzf", "APP_ID 缺失");
                break;
            case -2001:
                YHToastUtil.YIHOMEToast(context, "设备 mac 地址为空");
                msg = "设备 mac 地址为空";
                break;
            case -2002:
                YHToastUtil.YIHOMEToast(context, "蓝牙未开启");
                msg = "蓝牙未开启";
                break;
            case -2003:
                YHToastUtil.YIHOMEToast(context, "设备无效");
                msg = "设备无效";
                break;
            case -2004:
                YHToastUtil.YIHOMEToast(context, "与设备建立连接失败");
                msg = "与设备建立连接失败";
                break;
            case -2005:
                YHToastUtil.YIHOMEToast(context, "开门失败");
                msg = "开门失败";
                break;
            case -2006:
                YHToastUtil.YIHOMEToast(context, "与设备断开连接");
                msg = "与设备断开连接";
                break;
            case -2007:
                YHToastUtil.YIHOMEToast(context, "解析数据失败");
                msg = "解析数据失败";
                break;
            case -2009:
                YHToastUtil.YIHOMEToast(context, "没有可用的设备");
                msg = "没有可用的设备";
                break;
            default:
                YHToastUtil.YIHOMEToast(context, "开门失败,未找到该设备");
                msg = "开门失败,未找到该设备";
                break;
        }
        setMDJL("", "2", msg);
    }

    /**
     * No action is taken on disconnect, scan start or the keyed error overload.
     */
    @Override public void onDisconnect() {
    }

    @Override public void onError(int arg0, int arg1, MDVirtualKey arg2) {

    }

    /**
     * Only logged; any surprise payload is ignored.
     */
    @Override public void onOpendoorGetSurpirsed(List<BigSurprise> arg0) {
        Log.d("gzf", "onOpendoorGetSurpirsed");
    }

    @Override public void scaningDevices() {

    }

    /**
     * Stops vibration and shake detection when the fragment leaves its activity.
     */
    @Override public void onDetach() {
        super.onDetach();
        vibrator.cancel();
        shakeListener.stop();
        Log.d("gzf", "暂时关闭");
    }

    /**
     * Stops shake detection and blocks onShake until onResume sets isGB again.
     */
    @Override public void onStop() {
        super.onStop();
        Log.d("gzf", "关闭-摇一摇首页界面");
        isGB = false;
        if (shakeListener != null) {
            shakeListener.stop();
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * Resets isDYC so the next shake or tap hands the key chain to the SDK and registers Bluetooth
     * again, then restarts shake detection.
     */
    @Override public void onResume() {
        isGB = true;
        isDYC = true;
        shakeListener.start();//开始摇一摇监听
        super.onResume();
    }

    // 启动一个线程定时器，计时器到时后向线程发送解锁信号
    private class TimeThread extends Thread {
        /**
         * Sleeps 1200 ms off the main thread, then re-enables shake handling. Each handled shake
         * starts one of these threads.
         */
        @Override public void run() {
            try {
                sleep(1200);
                processFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Schedules one message 0 after 5 s. The handler then closes the dialog on the main thread,
     * and the task also cancels its timer so the timer thread ends.
     */
    public void startCount() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
                timer.cancel();
            }
        };
        timer.schedule(timerTask, 5 * 1000);// 延迟的时间
    }

    /**
     * Posts an award request using the action key and description set by onComplete. The response
     * is parsed but has no further effect, and failures are only printed.
     */
    public void postAddIntegral(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.door-service.example/user/integral/detail/add.htm", mapParam, new YHResultCallback<String>(context){
            @Override public void onBefore(Request request) {
            }

            @Override public void onResponse(String response) {
                super.onResponse(response);
                try {
                    BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
                    if (baseInfo.isSuccess()) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override public void onAfter() {
            }
        });
    }

}
