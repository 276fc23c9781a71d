/*
 * Lets the user book a parking spot at the lot passed in through the intent. They pick an entry
 * hour and minute and a length in hours on three wheels, and choose one of their cars from a popup
 * list. On create, the activity reads the lot, fills the wheels, attaches listeners and starts an
 * asynchronous fetch that fills carinfo. The confirm button needs a chosen plate, then runs the
 * booking request on a background thread. That thread reports back through handler, which either
 * returns the plate, car model and order id to the caller and finishes, or shows an error message.
 * Adding a car from the popup refetches the list on return.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.cxwy.LeboParkHTTP;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CarInfo;
import norrira.com.cn.zhxq.bean.CarInfoResult;
import norrira.com.cn.zhxq.bean.TccInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.WheelView;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.wheel.ArrayWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YyStopCarActivity extends ActivityFrame{
	
	/**
	 * Entry hour, entry minute and booking length in hours; each wheel's current index is used as
	 * an index into time1, time2 and time3.
	 */
	WheelView wv_yyjc_time1,wv_yyjc_time2,wv_yystopcar_time;
	/**
	 * Holds "0" to "23" with no zero padding, so each index equals its numeric value; time2 holds
	 * "0" to "59" and time3 holds "0" to "23" in the same way.
	 */
	private String[] time1;
	private String[] time2;
	private String[] time3;
	private CheckBox cb_djs;
	private LinearLayout ll_spiner;
	private TextView tv_spiner_content;
	private FButton btn_ok;
	/**
	 * MESSAGETYPE_01 means success and carries "orderId"; MESSAGETYPE_02 means failure and may
	 * carry an "str" message.
	 */
	private static final int MESSAGETYPE_01 = 0x1;
	private static final int MESSAGETYPE_02 = 0x2;
	/**
	 * Stays null if the intent has no "tccinfo" extra; bookParkingRecord reads its park id without
	 * a check.
	 */
	private TccInfo tccinfo;
	private PopupWindow popupWindow;
	private ChooseCarXh adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_yy_stop_car);
		AppendTitleBody1();
		SetTopBarTitle("预约停车");
		receiveIntentData();
		// initView must run before initListener, because the listeners attach to views that are
		// looked up in initView.
		initView();
		initListener();  
		// Asynchronous, so the popup may show an empty list if it is opened before the response
		// arrives.
		getCarInfo();
	}
	/**
	 * 接收数据
	 */
	private void receiveIntentData() {
		if(getIntent().getSerializableExtra("tccinfo")!=null){
			tccinfo = (TccInfo) getIntent().getSerializableExtra("tccinfo");
		}
	}
	/**
	 * 初始化UI
	 */
	private void initView() {
		wv_yyjc_time1 = (WheelView) findViewById(R.id.wv_yyjc_time1);
		wv_yyjc_time2= (WheelView) findViewById(R.id.wv_yyjc_time2);
		wv_yystopcar_time =  (WheelView) findViewById(R.id.wv_yystopcar_time);
		initStringTime1();
		initStringTime2();
		initStringTime3();
		/* 初始化进场时间 */
		ArrayWheelAdapter<String> aa = new ArrayWheelAdapter<String>(this, time1);
		aa.setTextSize(20);
		wv_yyjc_time1.setViewAdapter(aa);
		wv_yyjc_time1.setVisibleItems(5);
		// Starts in the middle of the array: 24/2 = 12 here, 60/2 = 30 for minutes and 12 for the
		// booking length.
		wv_yyjc_time1.setCurrentItem(time1.length/2);
		// Cyclic, so scrolling past "23" wraps back to "0".
		wv_yyjc_time1.setCyclic(true);
		/* 初始化进场时间 分*/
		ArrayWheelAdapter<String> aa2 = new ArrayWheelAdapter<String>(this, time2);
		aa2.setTextSize(20);
		wv_yyjc_time2.setViewAdapter(aa2);
		wv_yyjc_time2.setVisibleItems(5);
		wv_yyjc_time2.setCurrentItem(time2.length/2);
		wv_yyjc_time2.setCyclic(true);
		/* 初始化预约时间*/
		ArrayWheelAdapter<String> aa3 = new ArrayWheelAdapter<String>(this, time3);
		aa3.setTextSize(20);
		wv_yystopcar_time.setViewAdapter(aa3);
		wv_yystopcar_time.setVisibleItems(5);
		wv_yystopcar_time.setCurrentItem(time3.length/2);
		wv_yystopcar_time.setCyclic(true);
		cb_djs= (CheckBox) findViewById(R.id.cb_djs);
		ll_spiner = (LinearLayout) findViewById(R.id.ll_spiner);
		tv_spiner_content = (TextView) findViewById(R.id.tv_spiner_content);
		btn_ok = (FButton) findViewById(R.id.btn_ok);
	}
	/**
	 * 初始化时间数据源1
	 */
	public void initStringTime1() {
		time1 = new String[24];
		// Each index i is turned into its decimal string, so 7 becomes "7", not "07".
		for (int i = 0; i <= 23; i++) {
			String time = "";
			time += i;
			time1[i] = time;
		}
	}
	/**
	 * 初始化时间数据源2
	 */
	public void initStringTime2() {
		time2 = new String[60];
		for (int i = 0; i <= 59; i++) {
			String time = "";
			time += i;
			time2[i] = time;
		}
	}
	/**
	 * 初始化时间数据源3
	 */
	public void initStringTime3() {
		time3 = new String[24];
		for (int i = 0; i <= 23; i++) {
			String time = "";
			time += i;
			time3[i] = time;
		}
	}
	/**
	 * 设置监听
	 */
	private void initListener() {
		cb_djs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				
			}
		});
		ll_spiner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				initPopupWindow();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is only set by a click in the car popup, so an empty text means no car
				// has been chosen yet.
				if(tv_spiner_content.getText().equals("")){
				showCrouton("请选择预约车辆");	
				}else{
					
					yyStopCar();
				}
				
			}
		});
	}
	/**
	 * Replaced on each successful fetch; the popup adapter, its click handler and the success
	 * handler all look up cars in this list.
	 */
	private List<CarInfo> carinfo = new ArrayList<CarInfo>();
	/**
	 * 预约停车
	 */
	private void yyStopCar() {
		
		String userName ="";
		// Uses the stored real name unless it is blank or the literal text "null", and falls back
		// to the stored user name otherwise.
		if(!SharepreferenceUtil.getDate(this, "realname", "zhxq").trim().equals("")&&
				!SharepreferenceUtil.getDate(this, "realname", "zhxq").trim().equals("null")){
			userName = SharepreferenceUtil.getDate(this, "realname", "zhxq");
		}else{
			userName = SharepreferenceUtil.getDate(this, "username", "zhxq");
		}
		/* 现在的时间 */
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpleDateFormat.format(new Date());
		date += " "+time1[wv_yyjc_time1.getCurrentItem()]+":"+time2[wv_yyjc_time2.getCurrentItem()];
				
		// Outside touches cannot close the dialog while the request runs; handler turns this back
		// on before it hides the dialog.
		LoadingDailog.showLoading(this, "预约中...");
		LoadingDailog.setCanceledOnTouchOutside(false);
		// bookParkingRecord makes a blocking HTTP post, so it runs off the UI thread; its only
		// checked exception comes from parsing a date.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					bookParkingRecord();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	
	
	
	public  void bookParkingRecord() throws ParseException {
		String funId = "bookParkingRecord";
		String sjs = "0123456789";
		String logo = "LEBO";
		String osChannelNo = "ANDROID";
		Calendar  cal = Calendar.getInstance();
		SimpleDateFormat   formatter   =   new SimpleDateFormat ("yyyyMMdd");
		String buildtime = formatter.format(cal.getTime());
		// Today's date as eight digits followed by the ten fixed characters of sjs, giving an
		// 18-character id.
		String requestId = buildtime+sjs;
		// MD5 is applied twice to requestId + "ANDROID" + "LEBO".
		String md5Value = LeboParkMD5.GetMD5Code(LeboParkMD5.GetMD5Code(requestId+osChannelNo+logo));
		/* 现在的时间 */
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpleDateFormat.format(new Date());
		// Wheel values are unpadded, so 9 and 5 give "yyyy-MM-dd 9:5" with no seconds; endTimed
		// below adds ":00".
		String startTime = date+" "+time1[wv_yyjc_time1.getCurrentItem()]+":"+time2[wv_yyjc_time2.getCurrentItem()];
		int t1 = Integer.parseInt(time1[wv_yyjc_time1.getCurrentItem()]);
		int t3 = Integer.parseInt(time3[wv_yystopcar_time.getCurrentItem()]);
		// The end hour is the start hour plus the length. For example, 20 + 6 = 26 ≥ 24, so the
		// date moves to tomorrow and the hour becomes 2; 9 + 3 = 12 stays on today. The minute is
		// always the start minute.
		if(t1+t3 >= 24){
			// Parsing today's formatted date gives today's midnight, and adding one DATE to it
			// gives tomorrow's date string.
			Date d= new SimpleDateFormat("yyyy-MM-dd").parse(date);  
			cal.setTime(d);
			cal.add(Calendar.DATE, 1);
			date = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
			t1 = t1+t3 - 24;
		}else{
			t1 = t1+t3;
		}
		String endTimed = date+" "+t1+":"+time2[wv_yyjc_time2.getCurrentItem()]+":"+"00";
		String startAddr = "";
		String carNumber = tv_spiner_content.getText().toString();
		
		  
		
		String strUrl = FlowConsts.TCCSERVICE;
		// The JSON is built by string concatenation. The lot id comes from tccinfo, startAddr is
		// empty, and carNumber is the plate shown in the spinner text.
		String params = "{\"funId\":\""+funId+"\"" 
				+",\"osChannelNo\":\""+osChannelNo+"\"" 
				+",\"requestId\":\""+requestId+"\"" 
				+",\"md5Value\":\""+md5Value+"\"" 
				+",\"endParkLotId\":\""+tccinfo.getParkId()+"\"" 
				+",\"startAddr\":\""+startAddr+"\"" 
				+",\"startTime\":\""+startTime+"\"" 
				+",\"endTimed\":\""+endTimed+"\"" 
				+",\"carNumber\":\""+carNumber+"\"" 
				+",\"customerId\":\""+FlowConsts.customerId+"\"" 
				+",\"loginMark\":\""+ FlowConsts.loginMark+"\"" 
				+"}";
		String ret = LeboParkHTTP.Post(strUrl,params);
		System.out.println(params);
		System.out.println(ret);
                        
		JSONObject js;
		try {
			js = new JSONObject(ret);
			// A reCode of "001" fails with no text, so the default message is shown. Otherwise, a
			// status of "1" succeeds with orderId, and any other status fails with returnMsg.
			if("001".equals(js.getString("reCode"))){
				handler.sendEmptyMessage(MESSAGETYPE_02);
			}else{
				if("1".equals(js.getString("status"))){
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_01;
					Bundle b = new Bundle();
					b.putString("orderId", js.getString("orderId"));
					msg_listData.setData(b);
					handler.sendMessage(msg_listData);
					
				}else{
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					Bundle b = new Bundle();
					b.putString("str", js.getString("returnMsg"));
					msg_listData.setData(b);
					handler.sendMessage(msg_listData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(MESSAGETYPE_02);
		}
		
		
		
	}
	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there and
	 * can safely touch views for the background thread.
	 */
	private Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_01:
				LoadingDailog.setCanceledOnTouchOutside(true);
				LoadingDailog.hideLoading();
				Bundle messageData = msg.getData();
				 Intent intent = new Intent();
				 intent.putExtra("parkNo", tv_spiner_content.getText().toString());
				 // Finds the car model by matching the shown plate against carinfo. If several
				 // cars match, the last one wins; if none matches, no "carModel" extra is added.
				 for(int i = 0 ;i<carinfo.size();i++){
						if(tv_spiner_content.getText().toString().equals(carinfo.get(i).getPlatenumber())){
							intent.putExtra("carModel", carinfo.get(i).getCarmodel());
						}
					}
					intent.putExtra("orderId", messageData.getString("orderId"));
					setResult(RESULT_OK, intent);
					YyStopCarActivity.this.finish();
				break;
			case MESSAGETYPE_02:
				LoadingDailog.setCanceledOnTouchOutside(true);
				LoadingDailog.hideLoading();
				messageData = msg.getData();
				// Uses the default network-failure text when the message has no "str", as with
				// reCode "001" or a JSON error.
				showCrouton(messageData.getString("str", "网络连接失败..."));

				break;
			}
		}
	};
	/**
	 * 获取车辆消息数据
	 */
	private void getCarInfo() {
		// Posts the stored uid. A state of "0" replaces carinfo; any other state shows the server
		// message. Success and failure both hide the loading indicators.
		HttpHelper.getInstances(YyStopCarActivity.this).send(FlowConsts.zhxq_mycar_getlist,
				HttpHelper.initParams(YyStopCarActivity.this, new String[][]{{"uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")}}),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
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
							CarInfoResult carInfoResult = result
									.read(CarInfoResult.class,
											NorriRaAjaxResult.ParseType.GSON);
							if (!"0".equals(carInfoResult.getState())) {
								showCrouton(carInfoResult.getMsg());
							} else {
								carinfo.clear();
								// The old list is emptied first, then the field points at the list
								// from the response, which the next popup's adapter will use.
								carinfo = carInfoResult.getInfo();
								
							}
						}
					}
				});
	}
	/**
	 * 弹出选择车辆列表
	 */
	private void initPopupWindow() {

		View view = LayoutInflater.from(this).inflate(
				R.layout.zhxq_zntc_yy_stop_car_choosexh, null);
		JazzyListView listview = (JazzyListView) view
				.findViewById(R.id.listview);
		listview.setTransitionEffect(14);
		// A fresh adapter is built over the current carinfo each time the popup opens, so a
		// refreshed list shows up on the next open.
		adapter = new ChooseCarXh(YyStopCarActivity.this, carinfo);
		listview.setAdapter(adapter);
		//选择车辆回调方法
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,	int position, long arg3) {
				popupWindow.dismiss();
				// Shows the plate and keeps the car id as the view's tag; the confirm button
				// checks only the text.
				tv_spiner_content.setText(carinfo.get(position).getPlatenumber());
				tv_spiner_content.setTag(carinfo.get(position).getCarid());
			}
		});
		LinearLayout ll_add_car = (LinearLayout) view.findViewById(R.id.ll_add_car);
		ll_add_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent= new Intent(YyStopCarActivity.this,AddMyCarActivity.class);
				// Request code 1 is matched in onActivityResult to reload the car list after a car
				// is added.
				startActivityForResult(intent, 1);
			}
		});
		// The popup is created once and reused; its content view, width and adapter are reset on
		// every open.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
		}
		
		// A background drawable lets outside touches dismiss the popup together with
		// setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置布局的根View
		popupWindow.setContentView(view);
		// Matches the popup's width to the plate text field in pixels.
		int popWidth = tv_spiner_content.getWidth();
		// 设置PopUpWindow的宽和高。注意是像素。
		popupWindow.setWidth(popWidth);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置是否能获得焦点
		popupWindow.setFocusable(true);
		// 设置窗口外部可触摸
		popupWindow.setOutsideTouchable(true);
		// 显示在选择框下方
		popupWindow.showAsDropDown(tv_spiner_content, 0, 1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refetches cars only when the add-car screen for request 1 returns RESULT_OK.
		if(resultCode==RESULT_OK){
			if(requestCode==1){
				
				getCarInfo();
			}
			
		}
		
	}
	/**********************************内部类***************************************************/ 
	/**
	 * 选择车辆
	 * 
	 */
	class ChooseCarXh extends BaseAdapter {
		private Context mContext;
		List<CarInfo> infos;
		public ChooseCarXh(Context context,List<CarInfo> info) {
			this.mContext = context;
			this.infos = info;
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
			final int selectId = position;
			ViewHolder viewHolder = null;
			// Standard view recycling: a new row is inflated only when none can be reused, and its
			// views are cached in a ViewHolder kept in the tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.zhxq_zntc_yy_stop_car_choosexh_item, null);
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
