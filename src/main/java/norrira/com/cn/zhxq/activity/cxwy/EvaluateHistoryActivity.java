/*
 * Shows a car's driving-evaluation history for one month: a round score gauge, a rank line, a line
 * chart of daily scores, and a line chart of monthly scores for the current year. onCreate reads
 * token and carId from the intent and requests the current yyyyMM month. Picking a date requests
 * another month the same way. Each request runs on a worker thread, which parses the reply into
 * the shared result field and fetches every month of the current year one request at a time. It
 * then posts a message to the main-thread handler, which hides the loading dialog, clears the busy
 * flag and, on success, calls initData to fill the views and charts.
 */
package norrira.com.cn.zhxq.activity.cxwy;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CxwyDayDrivingTestInfoResult;
import norrira.com.cn.zhxq.bean.CxwyEvaluateHistoryListResult;
import norrira.com.cn.zhxq.bean.CxwyMonthDrivingTestInfoResult;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The seek bar and chart callbacks below have empty bodies, as does onClick for the action sheet
 * that getlogin opens with this activity as its listener.
 */
public class EvaluateHistoryActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected, SeekBar.OnSeekBarChangeListener, OnChartGestureListener,OnChartValueSelectedListener {
	private ImageView driver_select_otherdate;//点击选择月份
	private TextView selectMonthdata;//月份
	private RoundProgressBar historyTestatThisMonth;//圆形的月评分
	private TextView avrScoreAndOver,historyDetect_des;//超过百分之几的车主、评语 
	private LineChart mChart;
	private LineChart chart3;
	private final static int MESSAGETYPE_01 = 1;
	private final static int MESSAGETYPE_02 = 2;
	private final static int MESSAGETYPE_03 = 3;
	private final static int MESSAGETYPE_04 = 4;
	/**
	 * Written by the worker thread in getCxwyEvaluateListResult before it posts MESSAGETYPE_01,
	 * then read by initData and the gauge click listener on the main thread; it stays null until
	 * the first reply with stateCode 136.
	 */
	CxwyEvaluateHistoryListResult result;
	/**
	 * Guards the loading dialog: the dialog is shown only while this is true, and the flag then
	 * stays false until the handler receives message 1 or 2. A request made while busy still
	 * starts its own thread but opens no second dialog.
	 */
	private boolean requestIdle = true;
	/**
	 * Static, so the value outlives this activity instance; receiveIntentData overwrites token and
	 * carId only when the intent carries that extra, otherwise the previous value is reused.
	 */
	private static String token = "";
	private static String carId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.act_detect_evaluate_history);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_cxwy_lsxc));
		// initView must run before initListener, which dereferences the views, and
		// receiveIntentData must run before the request, whose query embeds token and carId.
		initView();
		initListener();
		receiveIntentData();
		try {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(new Date().getTime());
			// "yyyyMM" yields the six-character key sent as yearMonth, the year followed by a
			// zero-padded month such as "03".
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
			String queryDate = dateFormat.format(c.getTime());
			getCxwyEvaluateListResult(queryDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void receiveIntentData() {
		if(getIntent().getStringExtra("token")!=null){
			token = getIntent().getStringExtra("token");
		}
		if(getIntent().getStringExtra("carId")!=null){
			carId = getIntent().getStringExtra("carId");
		}
	}

	private void initView() {
		driver_select_otherdate  =(ImageView) findViewById(R.id.driver_select_otherdate);
		selectMonthdata =(TextView) findViewById(R.id.selectMonthdata);
		historyTestatThisMonth =(RoundProgressBar) findViewById(R.id.historyTestatThisMonth);
		avrScoreAndOver =(TextView) findViewById(R.id.avrScoreAndOver);
		historyDetect_des =(TextView) findViewById(R.id.historyDetect_des);
		mChart = (LineChart) findViewById(R.id.chart2);
		chart3 = (LineChart) findViewById(R.id.chart3);
	}
	/**
	 * Runs on the main thread only from the MESSAGETYPE_01 branch of the handler, so result is
	 * already set; the month object is never null there, but its fields may be, hence the checks.
	 */
	private void initData() {
		//设置月份数据
		if(result.getCxwyMonthDrivingTestInfoResult().getYearMonth()!=null){
			selectMonthdata.setText(result.getCxwyMonthDrivingTestInfoResult().getYearMonth());
		}
		//设置月评分
		if(result.getCxwyMonthDrivingTestInfoResult().getApprScore()!=null){
			// The score string is parsed as an int and the gauge animates up to it; a non-integer
			// string throws NumberFormatException here.
			setRoundProgressBar(historyTestatThisMonth,Integer.parseInt(result.getCxwyMonthDrivingTestInfoResult().getApprScore()));
		}
		//超过百分之几的车主
		if(result.getCxwyMonthDrivingTestInfoResult().getGradeRank()!=null){
		avrScoreAndOver.setText("超过"+result.getCxwyMonthDrivingTestInfoResult().getGradeRank()+"%的车主");
		}
		//评语 
		historyDetect_des.setText("正在养成良好驾驶习惯的路上，请继续努力！");
		// Each day score becomes one point whose x index is its position in the list, not its day
		// of month; labels are always 1日 to 31日, so three entries occupy the first three labels.
		if(result.getCxwyDayDrivingTestInfoResultlist().size()>0){
			ArrayList<Float> val = new ArrayList<Float>();
			for (int i = 1; i <= result.getCxwyDayDrivingTestInfoResultlist().size(); i++) {
				val.add(Float.parseFloat(result.getCxwyDayDrivingTestInfoResultlist().get(i-1).getApprScore()));
			}
			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 1; i <= 31; i++) {
				xVals.add((i) + "日");
			}
			mChart(mChart,xVals,val);
		}
		// A month whose score is null plots as 0f; labels are fixed at 1月 to 12月 and points are
		// placed by list position, so a month left out of the list shifts the later ones left.
		if(result.getCxwyMonthDrivingTestInfoResultlist()!=null){
			if(result.getCxwyMonthDrivingTestInfoResultlist().size()>0){
				ArrayList<Float> val = new ArrayList<Float>();
				for (int i = 1; i <= result.getCxwyMonthDrivingTestInfoResultlist().size(); i++) {
					String apprScore = result.getCxwyMonthDrivingTestInfoResultlist().get(i-1).getApprScore();
					val.add(apprScore != null ? Float.parseFloat(apprScore) : 0f);
				}
				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 1; i <= 12; i++) {
					xVals.add((i) + "月");
				}
				mChart(chart3,xVals,val);
			}
		}
		
		// The listener is set again on every successful load; it passes the month object as an
		// extra under request code 1, and onActivityResult only calls super.
		historyTestatThisMonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent(EvaluateHistoryActivity.this,EvaluateSectionActivity.class);
				intent.putExtra("CxwyMonthDrivingTestInfoResult", result.getCxwyMonthDrivingTestInfoResult());
				startActivityForResult(intent, 1);
			}
		});
	}
	/**
	 * Returns today's local date as yyyy-MM-dd.
	 */
	public String nowTime() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(new Date().getTime());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String queryDate = dateFormat.format(c.getTime()); 
		return  queryDate;
	}
	DatePickerDialog datePickerDialog;
	/**
	 * The picker opens at today's date; callBack turns the selection into a new month request.
	 */
	private void initListener() {
		driver_select_otherdate.setOnClickListener(new View.OnClickListener() { //选择日期
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance(); 
				int year = c.get(Calendar.YEAR); 
				int month = c.get(Calendar.MONTH); 
				int date = c.get(Calendar.DATE);  
				datePickerDialog = new DatePickerDialog(EvaluateHistoryActivity.this,callBack,year,month,date); 
				datePickerDialog.show();
			}
		});
		// Only mChart gets these listeners, and their callbacks do nothing.
		mChart.setOnChartGestureListener(this);
		mChart.setOnChartValueSelectedListener(this);
		mChart.setDrawGridBackground(false);
	}
	//设置圆形的月评分
	public void setRoundProgressBar(final RoundProgressBar roundProgressBar, final int maxProgress){
		roundProgressBar.setProgress(0);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				int i = 0;
				Message msg_listData;
				while(i < maxProgress){
					i += 3;
					if(i > maxProgress)
						i = maxProgress;
					try {
						// Each step sets the bar directly and also posts message 3 carrying the
						// step value in arg1.
						roundProgressBar.setProgress(i);
						msg_listData = new Message();
						msg_listData.what = 3;
						msg_listData.arg1 = i;
						handler.sendMessage(msg_listData);
						
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * 是否登陆，没登陆弹出登陆对话框
	 * @return
	 */
	private boolean getlogin() {
		if (SharepreferenceUtil.getDate(EvaluateHistoryActivity.this, "uid", "zhxq").equals("")) {
			AlertDialogPopupWindow.showSheet(EvaluateHistoryActivity.this, EvaluateHistoryActivity.this,
					"您还没有登录，是否现在登录", 3);
			return false;
		} else {
			if (SharepreferenceUtil.getDate(EvaluateHistoryActivity.this, "gid", "zhxq").trim().equals("")
					|| SharepreferenceUtil.getDate(EvaluateHistoryActivity.this, "gid", "zhxq").trim().equals("null")) {
				AlertDialogPopupWindow.showSheet(EvaluateHistoryActivity.this, EvaluateHistoryActivity.this,
						"您现在还没有加入您所在的小区，是否现在加入", 2);
				return false;
			} else {
				return true;
			}
		}
	}
	/**
	 * Created in a field initializer while the activity is being constructed on the main thread,
	 * so handleMessage runs on that thread and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success: close the dialog, allow a new dialog, then fill views and charts from
			// result.
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				requestIdle = true;
				System.out.println("关闭一次");
				initData();
				break;
			// Failure path, reached on a stateCode other than 136, a JSONException, or a skipped
			// month in getCxwyMonthDrivingTestInfoResult. A skipped month can arrive before
			// MESSAGETYPE_01 and close the dialog while month requests are still running.
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				requestIdle = true;
				System.out.println("关闭一次");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Builds the yyyyMM key from the picked date, with the day of month not used in the query.
	 * monthOfYear is zero-based: 2 becomes 3 and then "03", and 11 becomes "12".
	 */
	DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener(){  
        @Override  
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
        	datePickerDialog.dismiss();
            try {
            	String mm = "";
            	int month=monthOfYear+1;
            	String dd = "";
            	if(month <10){
            		mm ="0"+month;
            	}else{
            		mm =monthOfYear+1+"";
            	}
            	if(dayOfMonth<10){
            		dd ="0"+dayOfMonth;
            	}else{
            		dd =dayOfMonth+"";
            	}
            	String selectdate =year+""+mm;
				getCxwyEvaluateListResult(selectdate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
	};
	/**
	 * 获取安全评分历史记录
	 * */
	public void getCxwyEvaluateListResult(final String queryDate) throws JSONException {
		if(requestIdle){
			LoadingDailog.showLoading(EvaluateHistoryActivity.this, "玩命加载中...");
			System.out.println("启动一次");
			requestIdle = false;
		}
		
		// The network call blocks, so it runs off the main thread; results come back only through
		// handler messages.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				String strUrl = "http://203.0.113.10:28081/carInspectionService_getMonthAppraisal.action";
				// jdata is a JSON object built by string concatenation with token, yearMonth and
				// carId inserted as they are, appended to the URL as a query string.
				String params = "?jdata={\"token\":\""+token+"\",\"yearMonth\":\""+queryDate+"\",\"carId\":\""+carId+"\"}";
				String ret = LeboParkHTTP.PostHttpURLConnection(strUrl+params, null);
				System.out.println(strUrl);
				System.out.println(ret);
				Message msg_listData;
				try {
					JSONObject js = new JSONObject(ret);
					// Only stateCode 136 is handled as success; any other code posts
					// MESSAGETYPE_02 and leaves result unchanged.
					if (136 == js.getInt("stateCode")) {
						JSONObject data = js.getJSONObject("data");
						result = new CxwyEvaluateHistoryListResult();
						result.setStateCode(js.getInt("stateCode"));
						result.setStateMsg(js.getString("stateMsg"));
						CxwyMonthDrivingTestInfoResult cxwyMonthDrivingTestInfoResult = new CxwyMonthDrivingTestInfoResult();
						// If monthDrivingTest is absent or JSON null, an empty month object is
						// kept, so result never holds a null month object.
						if (!data.isNull("monthDrivingTest")) {
							cxwyMonthDrivingTestInfoResult = getNorriRaAjaxResult(data.getString("monthDrivingTest")).read(CxwyMonthDrivingTestInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
						}
						result.setCxwyMonthDrivingTestInfoResult(cxwyMonthDrivingTestInfoResult);
						// getJSONArray throws if dayDrivingTests is missing, which falls into the
						// catch and posts the failure message. Each element is taken back out as a
						// string and parsed with GSON through NorriRaAjaxResult.
						JSONArray routelList = data.getJSONArray("dayDrivingTests");
						List<CxwyDayDrivingTestInfoResult> list = new ArrayList<CxwyDayDrivingTestInfoResult>();
						for(int i =0 ;i<routelList.length();i++){
							 JSONObject page1 = routelList.getJSONObject(i);
							 CxwyDayDrivingTestInfoResult cxwyDayDrivingTestInfoResult = new CxwyDayDrivingTestInfoResult();
							 cxwyDayDrivingTestInfoResult = getNorriRaAjaxResult(routelList.getString(i)).read(CxwyDayDrivingTestInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
								list.add(cxwyDayDrivingTestInfoResult);
						}
						result.setCxwyDayDrivingTestInfoResultlist(list);
						// The yearly month requests run in this same worker thread, so
						// MESSAGETYPE_01 is posted only after all of them return.
						result.setCxwyMonthDrivingTestInfoResultlist(getCxwyMonthDrivingTestInfoResult());
						msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_01;
						handler.sendMessage(msg_listData);
					}else{
						msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MESSAGETYPE_02);
				}
				
				System.out.println(ret);
			}
		}).start();
	
	}
	/**
	 * 获取每个月月评分
	 * */
	private List<CxwyMonthDrivingTestInfoResult> getCxwyMonthDrivingTestInfoResult() throws JSONException {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(new Date().getTime());
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM");
		SimpleDateFormat dateFormatyyyy = new SimpleDateFormat("yyyy");
		String mm = dateFormat.format(c.getTime());  
		String yyyy = dateFormatyyyy.format(c.getTime());  
		int m = Integer.parseInt(mm);
		System.out.println("mm--"+m); 
		List<CxwyMonthDrivingTestInfoResult> mlist = new ArrayList<CxwyMonthDrivingTestInfoResult>();
		for (int i=1; i<=m;i++){
			String d;
			if(i<10){
				d = "0"+i;
			}else{
				d =i + "";
			}
			String queryDate = yyyy+d;
			String strUrl = "http://203.0.113.10:28081/carInspectionService_getMonthAppraisal.action";
			String params = "?jdata={\"token\":\""+token+"\",\"yearMonth\":\""+queryDate+"\",\"carId\":\""+carId+"\"}";
			String ret = LeboParkHTTP.PostHttpURLConnection(strUrl+params, null);
			System.out.println(ret);
			Message msg_listData;
			JSONObject js = new JSONObject(ret);
			if (136 != js.getInt("stateCode")) {
				msg_listData = new Message();
				msg_listData.what = 2;
				handler.sendMessage(msg_listData);
			} else {
				JSONObject data = js.getJSONObject("data");
				CxwyMonthDrivingTestInfoResult cxwyMonthDrivingTestInfoResult = new CxwyMonthDrivingTestInfoResult();
				if (!data.isNull("monthDrivingTest")) {
					cxwyMonthDrivingTestInfoResult = getNorriRaAjaxResult(data.getString("monthDrivingTest")).read(CxwyMonthDrivingTestInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
				}
				mlist.add(cxwyMonthDrivingTestInfoResult);
			}
		}
		return mlist;
	}
	/**
	 * Wraps a raw JSON string so callers can read it into a bean with read(..., ParseType.GSON).
	 */
	public NorriRaAjaxResult getNorriRaAjaxResult(String ret) {
		NorriRaAjaxResult ajaxResult = new NorriRaAjaxResult(ret);
		return ajaxResult;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * The remembered account is used as the push tag. If the saved tag differs, ignoring case, the
	 * old tags are removed from the push service first. The new tag is then saved and the stored
	 * tag list is sent to the push service when it is non-empty.
	 */
	private void setTag() {
		String account = SharepreferenceUtil.getDate(EvaluateHistoryActivity.this, "remember_account", "zhxq");
		String zoneId = SharepreferenceUtil.getDate(EvaluateHistoryActivity.this, "gid", "zhxq");
		String tag = account;
		if (!ContextUtil.getTag(EvaluateHistoryActivity.this).equalsIgnoreCase(tag)) {
			delTag();
		}
		ContextUtil.saveTag(EvaluateHistoryActivity.this, tag);
		List<String> tags = ContextUtil.getTags(EvaluateHistoryActivity.this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(EvaluateHistoryActivity.this));
		}
	}

	/**
	 * Removes the locally stored tags from the push service; nothing is sent when the list is
	 * empty.
	 */
	private void delTag() {
		List<String> tags = ContextUtil.getTags(EvaluateHistoryActivity.this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(EvaluateHistoryActivity.this));
		}
	}

	@Override
	public void onClick(int whichButton) {
		
	}
	/**
	 * Configures a chart for scores: x-only zoom and drag, left axis fixed from 0 to 100 with a
	 * limit line at 0.2 drawn behind the data, and both y axes hidden. It then loads the data and
	 * animates along x for 2500 ms.
	 */
	private void mChart(LineChart mChart,ArrayList<String> xVals,ArrayList<Float> val) {
		mChart.setDescription("");
		mChart.setNoDataTextDescription("你需要为图表提供的数据。");
		mChart.setHighlightEnabled(true);
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setScaleXEnabled(true);
		mChart.setScaleYEnabled(false);
		mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		mChart.getXAxis().setDrawGridLines(false);
		mChart.getXAxis().setDrawAxisLine(false);
		mChart.getXAxis().setDrawLimitLinesBehindData(false);
		mChart.setPinchZoom(false);
		//鼠标点击的竖线
		mChart.setHighlightIndicatorEnabled(false);
		LimitLine ll2 = new LimitLine(0.2f, "");
		ll2.setLineWidth(0.2f);
		ll2.enableDashedLine(10f, 0f, 0f);
		ll2.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
		ll2.setTextSize(10f);
		YAxis leftAxis = mChart.getAxisLeft();
	    // The same chart is reconfigured on every load, so old limit lines are cleared before the
	    // new one is added to keep them from piling up.
	    leftAxis.removeAllLimitLines(); // reset all limit lines
	    leftAxis.addLimitLine(ll2);
	    leftAxis.setAxisMaxValue(100f);
	    leftAxis.setAxisMinValue(0f);
	    leftAxis.setStartAtZero(true);
	    leftAxis.enableGridDashedLine(10f, 10f, 0f);
	    leftAxis.setDrawLimitLinesBehindData(true);
	    mChart.getAxisRight().setEnabled(false);//设置右边线不显示
	    mChart.getAxisLeft().setEnabled(false);//设置左边线不显示
	    // Data is set before animateX so the animation plays over the new points.
	    setData(mChart,xVals,val);
		mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_right_out_activity);
	}
	public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onChartLongPressed(MotionEvent me) {

	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {

	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {

	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2,float velocityX, float velocityY) {

	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {

	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	/**
	 * Builds a single dataset where each Entry holds (score, list index), while xVals supplies the
	 * labels. If there are fewer points than labels, the trailing labels have no point.
	 */
	private void setData(LineChart mChart, ArrayList<String> xVals, ArrayList<Float> val) {

		ArrayList<Entry> yVals = new ArrayList<Entry>();

		for (int i = 0; i < val.size(); i++) {
			yVals.add(new Entry(val.get(i), i));
		}

		// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(yVals, "");
		set1.enableDashedLine(10f, 0f, 0f);
		set1.setColor(getResources().getColor(R.color.tubiao));
		set1.setCircleColor(getResources().getColor(R.color.tubiao));
		set1.setLineWidth(1f);
		set1.setCircleSize(3f);
		set1.setDrawCircleHole(false);
		set1.setValueTextSize(9f);
		set1.setFillAlpha(65);
		set1.setFillColor(Color.BLACK);//填充曲线下方的颜色

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);

		// set data
		mChart.setData(data);
	}
}
