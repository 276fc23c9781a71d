/*
 * Loads and shows one day's trip evaluations for a car: the overall score, the total mileage and a
 * list of routes. onCreate takes token and carId from the Intent and requests today's data, and
 * picking a date in the date dialog requests that day instead. Each request runs on a worker
 * thread. The thread fills result and shownDate, then posts message 1 to the handler, which draws
 * the views through initData on the main thread, or message 2 on failure. The score ring is
 * animated by a separate thread that steps its progress up to the target.
 */
package norrira.com.cn.zhxq.activity.cxwy;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.EvaluateAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CxwyEvaluateListResult;
import norrira.com.cn.zhxq.bean.CxwyRoutelsInfoResult;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日行程
 */
public class EvaluateTodayActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {

	/**
	 * Ring that shows the average score, animated by setRoundProgressBar.
	 */
	RoundProgressBar avrgScore_lasttime;
	/**
	 * Created anew on each click of the date icon and kept in a field so the callback can dismiss
	 * it.
	 */
	DatePickerDialog datePickerDialog;
	
	/**
	 * Cleared when a request shows the loading dialog and set back by handler messages 1 and 2, so
	 * overlapping requests show the dialog only once.
	 */
	private boolean loadingIdle = true;   //判断加载是否在加载中

	private TextView todayroutes, totalMileage;

	private TextView routels_title_data;

	private  String name = "";
	private ImageView routels_select_otherdate;
	/**
	 * Static, so token and carId outlive the instance, and receiveIntentData keeps the earlier
	 * value when the Intent lacks the extra.
	 */
	private static  String token = "";
	private  static String carId = "";
	/**
	 * Built by the worker thread before message 1 is posted, and read by initData on the main
	 * thread.
	 */
	CxwyEvaluateListResult result;
	/**
	 * Set only after a successful response, so the title shows the date the data belongs to rather
	 * than the last one requested.
	 */
	private String shownDate = "";// 所查询的日期 yyyyMMdd
	ListView routels_today_listview;

	/**
	 * Handler codes: 1 is success, 2 is failure, 3 is a progress step.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_04 = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.act_detect_evaluate_today);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_cxwy_jrxc));

		initView();
		initListener();
		// Runs before the first request so that token and carId are already in its parameters.
		receiveIntentData();
		
		try {
			final Calendar c = Calendar.getInstance();
			c.setTimeInMillis(new Date().getTime());

			// Same yyyyMMdd form that the date callback builds and that initData splits.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

			String queryDate = dateFormat.format(c.getTime());
			getCxwyEvaluateListResult(queryDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//接收Intent传递过的数据
	private void receiveIntentData() {

		if (getIntent().getStringExtra("token") != null) {
			token = getIntent().getStringExtra("token") ;
		}

		if (getIntent().getStringExtra("carId") != null) {
			carId = getIntent().getStringExtra("carId");
		}
	}

	private void initView() {

		routels_title_data = (TextView) findViewById(R.id.routels_title_data);
		todayroutes = (TextView) findViewById(R.id.todayroutes);
		totalMileage = (TextView) findViewById(R.id.totalMileage);
		avrgScore_lasttime = (RoundProgressBar) this
				.findViewById(R.id.avrgScore_lasttime);
		routels_today_listview = (ListView) findViewById(R.id.routels_today_listview);
		routels_select_otherdate = (ImageView) findViewById(R.id.routels_select_otherdate);
	}

	private void initListener() {
		routels_select_otherdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        // The picker always opens on the current date, not on the date being shown.
		        Calendar c=Calendar.getInstance();
		        int year=c.get(Calendar.YEAR);
		        int month=c.get(Calendar.MONTH);
		        int date=c.get(Calendar.DATE);
		        datePickerDialog = new DatePickerDialog(EvaluateTodayActivity.this, callBack, year, month, date);
		        datePickerDialog.show();
			}
		});

	}

	/**
	 * Runs on the main thread from message 1. It turns the eight-digit shownDate into yyyy-MM-dd
	 * by cutting after characters 4 and 6.
	 */
	private void initData() {
		/****
		 * 获取今日行程
		 */

		routels_title_data.setText(shownDate.substring(0, 4) + "-" + shownDate.substring(4, 6) + "-" + shownDate.substring(6));
		totalMileage.setText(result.getTotalMileage() + "KM");
		setRoundProgressBar(avrgScore_lasttime, result.getAvgScore());

		EvaluateAdapter adapter = new EvaluateAdapter(this, result
				.getCxwyRoutelsInfoResult());

		routels_today_listview.setAdapter(adapter);

	}

	/**
	 * Returns today's date as yyyy-MM-dd, unlike the yyyyMMdd form used for queries.
	 */
	public String nowTime() {
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(new Date().getTime());

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		String dateStr = dateFormat.format(c.getTime());
		return dateStr;

	}

	public void setRoundProgressBar(final RoundProgressBar progressBar,
			final int target) {
		// Reset to 0 so each load animates from empty.
		progressBar.setProgress(0);
		new Thread(new Runnable() {

			@Override
			public void run() {
				int progress = 0;
				// Steps by 3 every 50 ms and clamps at the target. A target of 80 goes 3, 6, … 78,
				// 80 in 27 steps. A target of 0 or below skips the loop and leaves the ring at 0.
				while (progress < target) {
					progress += 3;
					if (progress > target) {
						progress = target;
					}
					try {
						progressBar.setProgress(progress);

						Message msg_listData = new Message();
						// Code 3 is handled as a no-op by the handler.
						msg_listData.what = 3;
						msg_listData.arg1 = progress;
						handler.sendMessage(msg_listData);
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/*
	 * 用于判断是否已经登录或已加入小区
	 */
	private boolean getlogin() {
		// Returns true only when a uid is stored and gid is neither blank nor the text "null".
		// Otherwise it shows sheet type 3 to log in or type 2 to join a community.
		boolean islogined = false;
		if (SharepreferenceUtil.getDate(EvaluateTodayActivity.this, "uid",
				"zhxq").equals("")) {
			AlertDialogPopupWindow
					.showSheet(EvaluateTodayActivity.this,
							EvaluateTodayActivity.this, "您还没有登录，是否现在登录",
							3);
		} else if (SharepreferenceUtil
				.getDate(EvaluateTodayActivity.this, "gid", "zhxq").trim()
				.equals("")
				|| SharepreferenceUtil
						.getDate(EvaluateTodayActivity.this, "gid", "zhxq")
						.trim().equals("null")) {
			AlertDialogPopupWindow.showSheet(EvaluateTodayActivity.this,
					EvaluateTodayActivity.this, "您现在还没有加入您所在的小区，是否现在加入",
					2);
		} else {
			islogined = true;
		}
		return islogined;
	}

	DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener(){

		@Override
		public void onDateSet(DatePicker datePicker, int year, int month,
				int dayOfMonth) {
			EvaluateTodayActivity.this.datePickerDialog.dismiss();
			try {
				String temp_month = "";
				String temp_day = "";
				// DatePicker months are 0-based, so month 8 becomes "09" and month 9 becomes "10".
				// The zero is added while month + 1 is below 10.
				if (month < 9) {
					temp_month = "0" + (month + 1) ;
				} else {
					temp_month = "" + (month + 1);
				}

				if (dayOfMonth < 10) {
					temp_day = "0" + dayOfMonth;
				} else {
					temp_day = "" + dayOfMonth;
				}

				// Four-digit year plus two-digit month and day gives the yyyyMMdd query date.
				String time = "" + year + temp_month + temp_day;
			
				getCxwyEvaluateListResult(time) ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/****
	 * 请求连接获取所需查询的数据
	 * 
	 * @throws JSONException
	 */
	public void getCxwyEvaluateListResult(final String queryDate) throws JSONException {
		
		if (loadingIdle) {
			LoadingDailog.showLoading(
					EvaluateTodayActivity.this, "玩命加载中...");
			System.out.println("启动一次");
			loadingIdle = false;
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strUrl = "http://203.0.113.10:28081/carInspectionService_getRouteInfo.action";

				// The request JSON is built by string concatenation and passed as the jdata query
				// parameter, with days fixed at "0" and userType at "2".
				String params = "?jdata={" + "\"token\":\"" + token + "\","
						+ "\"queryDate\":\"" + queryDate + "\","
						+ "\"days\":\"0\"," + "\"carId\":\"" + carId + "\","
						+ "\"userType\":\"2\"" + "}";
				
				final String ret = LeboParkHTTP.PostHttpURLConnection(strUrl
						+ params, null);
				System.out.println(ret);
				
				
				try {
					JSONObject js = new JSONObject(ret);
					// Only stateCode 133 counts as success. Any other code leaves result and
					// shownDate as they were and posts message 2.
					if(133 == js.getInt("stateCode")){
						JSONObject data = js.getJSONObject("data");
						
						//解析数据
						shownDate = queryDate;
						result = new CxwyEvaluateListResult();
					      result.setStateCode(js.getInt("stateCode"));
					      result.setStateMsg(js.getString("stateMsg"));
					      result.setAvgScore(data.getInt("avgScore"));
					      result.setTotalMileage(data.getInt("totalMileage"));
					      
					   JSONArray routelList = data.getJSONArray("routelList");
					   List<CxwyRoutelsInfoResult> list = new ArrayList<CxwyRoutelsInfoResult>();
					   for (int i = 0; i < routelList.length(); i++) {
						routelList.getJSONObject(i);
						CxwyRoutelsInfoResult cxwyRoutelsInfoResult = new CxwyRoutelsInfoResult();
						// Each array element is turned back into a string and parsed by
						// NorriRaAjaxResult with GSON into a route entry, keeping server order.
						cxwyRoutelsInfoResult = getNorriRaAjaxResult(routelList.getString(i))
								.read(CxwyRoutelsInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						list.add(cxwyRoutelsInfoResult);
					}
					  result.setCxwyRoutelsInfoResult(list);
					  
					   // Posted only after result is fully built, so the main thread never sees a
					   // partly filled object.
					   Message msg_listData = new Message();
						msg_listData.what = 1;
						handler.sendMessage(msg_listData);
					}else{
						Message msg_listData = new Message();
						msg_listData.what = 2;
						handler.sendMessage(msg_listData);
					}
				} catch (JSONException e) {

					// A parse failure, including a missing key such as avgScore, is reported as
					// failure message 2.
					e.printStackTrace();
					Message msg_listData = new Message();
					msg_listData.what = 2;
					handler.sendMessage(msg_listData);
				}
				System.out.println(ret);
			}
		}).start();

	}
	
	
	public NorriRaAjaxResult getNorriRaAjaxResult(String ret) {

		NorriRaAjaxResult ajaxResult = new NorriRaAjaxResult(ret);
		return ajaxResult;
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				loadingIdle = true;
				System.out.println("关闭一次");
				initData();
				break;
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				loadingIdle = true;
				System.out.println("关闭一次");
			case MESSAGETYPE_03:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Action-sheet selection callback. It does nothing, so choosing an option in the login or join
	 * sheet has no effect here.
	 */
	@Override
	public void onClick(int whichButton) {

	}

	// 设置标签
	private void setTag() {
		// Uses the remembered account as the member id. If the saved tag differs, ignoring case,
		// old push tags are removed first. The id is then saved, and the stored tag list is sent
		// to the push service when it is not empty.
		String memberid = SharepreferenceUtil.getDate(
				EvaluateTodayActivity.this, "remember_account", "zhxq");
		SharepreferenceUtil.getDate(EvaluateTodayActivity.this,
				"gid", "zhxq");

		if ((!ContextUtil.getTag(EvaluateTodayActivity.this).equalsIgnoreCase(
				memberid))) {
			delTag();
		}
		ContextUtil.saveTag(EvaluateTodayActivity.this, memberid);
		List<String> tags = ContextUtil
				.getTags(EvaluateTodayActivity.this);

		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->"
					+ tags.get(0));
			PushManager.setTags(EvaluateTodayActivity.this
					.getApplicationContext(), ContextUtil
					.getTags(EvaluateTodayActivity.this));
		}
	}

	// 删除标签
	private void delTag() {
		// Removes every stored tag from the push service, only when at least one exists.
		List<String> tags = ContextUtil.getTags(EvaluateTodayActivity.this);
		if (tags.size() > 0) {

			LogMgr.showLog("tags.get(0)----------del---------->"
					+ tags.get(0));
			PushManager.delTags(EvaluateTodayActivity.this
					.getApplicationContext(), ContextUtil
					.getTags(EvaluateTodayActivity.this));

		}
	}

}
