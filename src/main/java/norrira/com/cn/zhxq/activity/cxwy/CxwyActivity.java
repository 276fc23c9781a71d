/*
 * Shows a car-evaluation dashboard: on creation it logs in on a worker thread using the phone
 * number kept in shared preferences, then fetches the current month's daily driving scores, and
 * posts the outcome to a main-thread Handler. The Handler's MESSAGETYPE_01 case runs initData,
 * which fills brand labels, two animated score rings, fuel figures, a collapsible car-parameter
 * list and a 31-day line chart, and only afterwards sets loginB. Until loginB is true every
 * tappable area re-runs login instead of opening a detail screen; those screens get the token and
 * car id from the shared login result. Registration uses the same worker-thread-then-Handler
 * pattern and starts a login on success.
 */
package norrira.com.cn.zhxq.activity.cxwy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CxwyCarBrandInfoResult;
import norrira.com.cn.zhxq.bean.CxwyCarInfoResult;
import norrira.com.cn.zhxq.bean.CxwyDayDrivingTestInfoResult;
import norrira.com.cn.zhxq.bean.CxwyFxbmInfoResult;
import norrira.com.cn.zhxq.bean.CxwyLoginInfoResult;
import norrira.com.cn.zhxq.bean.CxwyMonthDrivingTestInfoResult;
import norrira.com.cn.zhxq.bean.CxwyRegisterInfoResult;
import norrira.com.cn.zhxq.bean.CxwyUserInfoResult;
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

public class CxwyActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected,
		SeekBar.OnSeekBarChangeListener, OnChartGestureListener,
		OnChartValueSelectedListener {

	/**
	 * Handler message codes: 01 login and month data loaded, 02 load failed, 03 and 04 one
	 * animation step of the last-time and history score rings, 05 and 06 registration succeeded or
	 * failed.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_04 = 4;
	private static final int MESSAGETYPE_05 = 5;
	private static final int MESSAGETYPE_06 = 6;

	TextView detect_brandMain;
	TextView detect_brandsmall;
	TextView detect_state;
	RoundProgressBar detect_roundProgressBar_lasttime;

	TextView detect_lasttime;
	TextView detect_score_lasttime;
	TextView detect_overother_lasttime;
	ImageView main_test_normal;
	ImageView detect_detect_warnning;
	Button btn_acsses_oil;
	Button btn_avr_oil_month;

	RoundProgressBar detect_roundProgressBar_history;
	TextView detect_score_history;
	TextView detect_overothe_history;
	TextView pleasedetectfrist;
	ImageView extraMore;
	TextView extraMoresyboml;
	LinearLayout CarCharacter_presecond;
	LinearLayout CarCharacter_more;
	RelativeLayout relative_lasttime;
	RelativeLayout relative_history;
	RelativeLayout oilbill_toucharea;
	LinearLayout detect_milepost;
	LinearLayout layout_detect_milepost;

	/**
	 * Line chart of the current month's daily scores, configured in mChart(...) and filled by
	 * setData.
	 */
	private LineChart mChart;

	/**
	 * Login response assembled on the worker thread in userLogin and read on the main thread by
	 * initData and the click listeners once MESSAGETYPE_01 has arrived; regresult is set only when
	 * registration returns state code 110.
	 */
	CxwyLoginInfoResult result;
	CxwyRegisterInfoResult regresult;

	private String name = "";
	/**
	 * moreB is true while the full parameter list is shown (dakai sets it, suofang clears it);
	 * loginB becomes true only in the MESSAGETYPE_01 case, after initData has run.
	 */
	boolean moreB = false;
	boolean loginB = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.act_main_detection);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_cxwy));
		// The layout must be appended before initView so findViewById resolves, and initListener
		// uses mChart found by initView, so this order is required; login comes last because it
		// fills views the earlier steps located.
		initView();
		initListener();
		login();
	}

	/**
	 * Starts userLogin with the phone number read under "phonenum" (with the "zhxq" argument) and
	 * a fixed password; the JSONException that userLogin declares is only printed.
	 */
	public void login() {
		try {
			userLogin(
					SharepreferenceUtil.getDate(this, "phonenum",
							"zhxq"), "123456");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		detect_brandMain = (TextView) findViewById(R.id.detect_brandMain);
		detect_brandsmall = (TextView) findViewById(R.id.detect_brandsmall);
		detect_state = (TextView) findViewById(R.id.detect_state);
		detect_lasttime = (TextView) findViewById(R.id.detect_lasttime);
		detect_roundProgressBar_lasttime = (RoundProgressBar) findViewById(R.id.detect_roundProgressBar_lasttime);
		detect_score_lasttime = (TextView) findViewById(R.id.detect_score_lasttime);
		detect_overother_lasttime = (TextView) findViewById(R.id.detect_overother_lasttime);

		detect_roundProgressBar_history = (RoundProgressBar) findViewById(R.id.detect_roundProgressBar_history);
		detect_score_history = (TextView) findViewById(R.id.detect_score_history);
		detect_overothe_history = (TextView) findViewById(R.id.detect_overothe_history);

		main_test_normal = (ImageView) findViewById(R.id.main_test_normal);
		detect_detect_warnning = (ImageView) findViewById(R.id.detect_detect_warnning);
		btn_acsses_oil = (Button) findViewById(R.id.btn_acsses_oil);
		btn_avr_oil_month = (Button) findViewById(R.id.btn_avr_oil_month);
		pleasedetectfrist = (TextView) findViewById(R.id.pleasedetectfrist);
		extraMoresyboml = (TextView) findViewById(R.id.extraMoresyboml);
		extraMore = (ImageView) findViewById(R.id.extraMore);
		CarCharacter_presecond = (LinearLayout) findViewById(R.id.CarCharacter_presecond);
		CarCharacter_more = (LinearLayout) findViewById(R.id.CarCharacter_more);

		relative_lasttime = (RelativeLayout) findViewById(R.id.relative_lasttime);
		layout_detect_milepost = (LinearLayout) findViewById(R.id.layout_detect_milepost);
		mChart = (LineChart) findViewById(R.id.chart1);
		relative_history = (RelativeLayout) findViewById(R.id.relative_history);
		oilbill_toucharea = (RelativeLayout) findViewById(R.id.oilbill_toucharea);
		detect_milepost = (LinearLayout) findViewById(R.id.detect_milepost);
	}

	/**
	 * Wires chart callbacks to this activity and gives each tappable area the same guard: retry
	 * login until it has succeeded, then act.
	 */
	private void initListener() {
		mChart.setOnChartGestureListener(this);
		mChart.setOnChartValueSelectedListener(this);
		mChart.setDrawGridBackground(false);

		extraMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before a successful login result may be incomplete, so a tap only retries the
				// login; after it, the tap toggles between the short and full parameter lists.
				if (!loginB) {
					login();
				} else {
					if (moreB) {
						suofang();
					} else {
						dakai();
					}
				}
			}
		});

		relative_lasttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!loginB) {
					login();
				} else {
					// The token and car id from the login result are the only extras passed; each
					// detail screen opened below receives the same two.
					Intent intent = new Intent(CxwyActivity.this,
							EvaluateTodayActivity.class);
					intent.putExtra("token", result.getUser().getToken());
					intent.putExtra("carId", result.getCar().getCarID());
					startActivity(intent);
				}
			}
		});
		relative_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!loginB) {
					login();
				} else {
					Intent intent = new Intent(CxwyActivity.this,
							EvaluateHistoryActivity.class);
					intent.putExtra("token", result.getUser().getToken());
					intent.putExtra("carId", result.getCar().getCarID());
					startActivity(intent);
				}
			}
		});

		oilbill_toucharea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!loginB) {
					login();
				} else {
					Intent intent = new Intent(CxwyActivity.this,
							EvaluateMyoilbillActivity.class);
					intent.putExtra("token", result.getUser().getToken());
					intent.putExtra("carId", result.getCar().getCarID());
					startActivity(intent);
				}
			}
		});

		detect_milepost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!loginB) {
					login();
				} else {
					Intent intent = new Intent(CxwyActivity.this,
							EvaluateMilepostActivity.class);
					intent.putExtra("token", result.getUser().getToken());
					intent.putExtra("carId", result.getCar().getCarID());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Runs on the main thread from the MESSAGETYPE_01 case and expects result.getCar() to be set;
	 * text fields are overwritten only when their value is non-null, otherwise the layout's own
	 * text stays.
	 */
	private void initData() {

		if (null != result.getCar().getBrandName()) {
			detect_brandMain.setText(result.getCar().getBrandName());
		}
		if (null != result.getCar().getTypedetailName1()) {
			detect_brandsmall.setText(result.getCar().getTypedetailName1());
		}
		// The "T" between date and time in the inspection timestamp is replaced by a space, and
		// the warning icon and last-time label are hidden once a time exists.
		if (null != result.getCar().getCarInspectTime()) {
			detect_state.setText("上次车检时间"
					+ result.getCar().getCarInspectTime().replace("T", " "));
			detect_detect_warnning.setVisibility(View.GONE);
			detect_lasttime.setVisibility(View.GONE);
		}

		// A zero day average skips the ring animation, leaving the ring and its score text as laid
		// out.
		if (0 != result.getDayAvgScore()) {
			setRoundProgressBar(detect_roundProgressBar_lasttime,
					1, result.getDayAvgScore());
		}
		if (null != result.getGradeRank()) {
			detect_overother_lasttime.setText("超越" + result.getGradeRank()
					+ "%用户");
		}

		// Defaults for when no monthly test came back: the history ring gets 0, so its animation
		// loop never runs, and the labels read 0 for rank, fee and consumption.
		int score = 0;
		String gradeRank = "0";
		String oilBill = "0";
		String avgOily = "0";
		if (null != result.getMonthDrivingTest()) {
			// The monthly score must be an integer string; a decimal or non-numeric value makes
			// Integer.parseInt throw NumberFormatException here on the main thread.
			score = Integer.parseInt(result.getMonthDrivingTest().getApprScore());
			gradeRank = result.getMonthDrivingTest().getGradeRank();
			oilBill = result.getMonthDrivingTest().getOilBill();
			avgOily = result.getMonthDrivingTest().getAvgoily();
		}

		setRoundProgressBar(detect_roundProgressBar_history, 2,
				score);
		detect_overothe_history.setText("超越" + gradeRank + "%用户");

		btn_acsses_oil.setText("￥" + oilBill + "(本月)");
		btn_avr_oil_month.setText(avgOily + "L/百公里");
		pleasedetectfrist.setVisibility(View.GONE);

		// The first two parameters go into the short list and those two plus ten more into the
		// full list; suofang then shows the short list with the expand icon.
		if (null != result.getCarBrand()) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			getBenCheTeXing(inflater, "品牌名称", result.getCarBrand().getVendor()
					+ " " + result.getCarBrand().getBrandName());
			getBenCheTeXing(inflater, "级别", result.getCarBrand().getLevel());
			getBenCheTeXingmore(inflater, "品牌名称", result.getCarBrand()
					.getVendor() + " " + result.getCarBrand().getBrandName());
			getBenCheTeXingmore(inflater, "级别", result.getCarBrand().getLevel());

			getBenCheTeXingmore(inflater, "车身结构", result.getCarBrand()
					.getBodyStructural());
			getBenCheTeXingmore(inflater, "整车质保", result.getCarBrand()
					.getCarQualityAssu());
			getBenCheTeXingmore(inflater, "综合油耗", result.getCarBrand()
					.getCombFuelCycle());
			getBenCheTeXingmore(inflater, "发动机", result.getCarBrand()
					.getEngine());
			getBenCheTeXingmore(inflater, "长宽高", result.getCarBrand()
					.getLenWidHig());
			getBenCheTeXingmore(inflater, "上市时间", result.getCarBrand()
					.getMarketTime());
			getBenCheTeXingmore(inflater, "最高车速", result.getCarBrand()
					.getMaxSpeed());
			getBenCheTeXingmore(inflater, "最大扭矩", result.getCarBrand()
					.getMaxTorque());
			getBenCheTeXingmore(inflater, "变速箱", result.getCarBrand()
					.getSpeedChangingBox());
			getBenCheTeXingmore(inflater, "轴距", result.getCarBrand()
					.getWheelBase());
			suofang();
		}

		// Daily scores are parsed as floats in server order; the 1-based loop reads element i - 1,
		// so the first day in the list becomes chart position 0.
		if (null != result.getCxwyDayDrivingTestInfoResultlist()) {
			ArrayList<Float> scores = new ArrayList<Float>();
			for (int i = 1; i <= result.getCxwyDayDrivingTestInfoResultlist()
					.size(); i++) {
				CxwyDayDrivingTestInfoResult resultDay = (CxwyDayDrivingTestInfoResult) result
						.getCxwyDayDrivingTestInfoResultlist().get(i - 1);
				scores.add(Float.parseFloat(resultDay.getApprScore()));
			}
			mChart(scores);
		}
	}

	/**
	 * Shows the short list and its hint, hides the full list, clears moreB and switches the icon
	 * to the expand image; dakai does the reverse.
	 */
	public void suofang() {
		CarCharacter_presecond.setVisibility(View.VISIBLE);
		extraMoresyboml.setVisibility(View.VISIBLE);
		CarCharacter_more.setVisibility(View.GONE);
		moreB = false;
		extraMore.setImageResource(R.drawable.more);
	}

	public void dakai() {
		CarCharacter_presecond.setVisibility(View.GONE);
		extraMoresyboml.setVisibility(View.GONE);
		CarCharacter_more.setVisibility(View.VISIBLE);
		extraMore.setImageResource(R.drawable.hidden);
		moreB = true;
	}

	/**
	 * Inflates one key/value row from act_item_parameter without a parent and appends it to the
	 * full list; getBenCheTeXing below does the same for the short list.
	 */
	public void getBenCheTeXingmore(LayoutInflater inflater, String key,
			String value) {
		View v1 = inflater.inflate(R.layout.act_item_parameter, null);
		TextView tx1 = (TextView) v1.findViewById(R.id.contactitem_key);
		TextView tx2 = (TextView) v1.findViewById(R.id.contactitem_value);
		tx1.setText(key);
		tx2.setText(value);
		CarCharacter_more.addView(v1);
	}

	public void getBenCheTeXing(LayoutInflater inflater, String key,
			String value) {
		View v1 = inflater.inflate(R.layout.act_item_parameter, null);
		TextView tx1 = (TextView) v1.findViewById(R.id.contactitem_key);
		TextView tx2 = (TextView) v1.findViewById(R.id.contactitem_value);
		tx1.setText(key);
		tx2.setText(value);
		CarCharacter_presecond.addView(v1);
	}

	/** type 1 更新上次得分，type 2 更新历史得分 */
	public void setRoundProgressBar(
			final RoundProgressBar roundProgressBar, final int type,
			final int maxProgress) {
		// A worker thread raises progress by 3 every 50 ms, clamped to maxProgress, and posts each
		// step for the score text: maxProgress 10 gives 3, 6, 9, 10 in four messages over about
		// 200 ms. A maxProgress of 0 or less sends nothing. Type 1 uses MESSAGETYPE_03 with arg1,
		// type 2 MESSAGETYPE_04 with arg2; any other type posts what 0, which the handler's
		// default case ignores.
		new Thread(new Runnable() {
			public void run() {
				int progress = 0;
				while (progress < maxProgress) {
					progress += 3;
					if (progress > maxProgress) {
						progress = maxProgress;
					}
					try {
						roundProgressBar.setProgress(progress);
						Message msg_listData = new Message();
						if (type == 1) {
							msg_listData.what = MESSAGETYPE_03;
							msg_listData.arg1 = progress;
						} else if (type == 2) {
							msg_listData.what = MESSAGETYPE_04;
							msg_listData.arg2 = progress;
						}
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
	 * Returns true only when "uid" is non-empty and "gid" is neither blank nor the text "null";
	 * otherwise it shows an action sheet with code 3 (no uid) or 2 (no gid) and returns false.
	 */
	private boolean getlogin() {
		boolean z = false;
		if (SharepreferenceUtil.getDate(this, "uid",
				"zhxq").equals("")) {
			AlertDialogPopupWindow.showSheet(CxwyActivity.this, this,
					"您还没有登录，是否现在登录", 3);
		} else if (SharepreferenceUtil.getDate(this, "gid",
				"zhxq").trim().equals("")
				|| SharepreferenceUtil.getDate(this, "gid",
						"zhxq").trim().equals("null")) {
			AlertDialogPopupWindow.showSheet(CxwyActivity.this, this,
					"您现在还没有加入您所在的小区，是否现在加入", 2);
		} else {
			z = true;
		}
		return z;

	}

	/**
	 * Shows a loading dialog that cannot be dismissed by touching outside, then on a worker thread
	 * sends two requests in sequence: login, then the month appraisal, which needs the token and
	 * car id from the first. Both requests put their JSON into a jdata query parameter built by
	 * string concatenation.
	 */
	public void userLogin(final String phoneNum, final String password)
			throws JSONException {
		LoadingDailog.showLoading(this, "玩命加载中");
		LoadingDailog.setCanceledOnTouchOutside(false);
		new Thread(new Runnable() {
			public void run() {
				String strUrl = "http://203.0.113.10:28081"
						+ "/terminalService_login.action";
				String parameter = "?jdata={\"phoneNum\":\"" + phoneNum
						+ "\",\"password\":\"" + password + "\"," + "\"mobilePhoneType\":\""+"1"+"\",\"versionNumber\":\"" + "1.2.2" + "\"" + "}";
				String ret = LeboParkHTTP.PostHttpURLConnection(strUrl + parameter, null);
				System.out.println(strUrl);
				System.out.println(ret);
				try {
					// The whole response is first read into CxwyLoginInfoResult via GSON, then
					// each nested object under "data" that is present and non-null is read again
					// from its own string and set explicitly.
					JSONObject js = new JSONObject(ret);
					JSONObject data = js.getJSONObject("data");

					result = (CxwyLoginInfoResult) getNorriRaAjaxResult(ret)
							.read(CxwyLoginInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);
					if (!data.isNull("user")) {
						result.setUser((CxwyUserInfoResult) getNorriRaAjaxResult(
								data.getString("user")).read(
								CxwyUserInfoResult.class,
								NorriRaAjaxResult.ParseType.GSON));
					}
					if (!data.isNull("car")) {
						result.setCar((CxwyCarInfoResult) getNorriRaAjaxResult(
								data.getString("car")).read(
								CxwyCarInfoResult.class,
								NorriRaAjaxResult.ParseType.GSON));
					}
					if (!data.isNull("monthDrivingTest")) {
						result.setMonthDrivingTest((CxwyMonthDrivingTestInfoResult) getNorriRaAjaxResult(
								data.getString("monthDrivingTest")).read(
								CxwyMonthDrivingTestInfoResult.class,
								NorriRaAjaxResult.ParseType.GSON));
					}

					if (!data.isNull("carBrand")) {
						result.setCarBrand((CxwyCarBrandInfoResult) getNorriRaAjaxResult(
								data.getString("carBrand")).read(
								CxwyCarBrandInfoResult.class,
								NorriRaAjaxResult.ParseType.GSON));
					}

					// stateCode, stateMsg, dayAvgScore, hotline, gradeRank and the fxbm array are
					// required: any missing key throws JSONException and ends in MESSAGETYPE_02.
					result.setStateCode(js.getInt("stateCode"));
					result.setStateMsg(js.getString("stateMsg"));
					result.setDayAvgScore(data.getInt("dayAvgScore"));
					result.setHotline(data.getString("hotline"));
					result.setGradeRank(data.getString("gradeRank"));

					// Each fxbm element is turned back into a string and parsed on its own into
					// CxwyFxbmInfoResult.
					JSONArray ja = data.getJSONArray("fxbm");
					List<CxwyFxbmInfoResult> list = new ArrayList<CxwyFxbmInfoResult>();
					for (int i = 0; i < ja.length(); i++) {
						list.add((CxwyFxbmInfoResult) getNorriRaAjaxResult(ja.getJSONObject(i).toString()).read(CxwyFxbmInfoResult.class, NorriRaAjaxResult.ParseType.GSON));
					}
					System.out.println(ret);
					result.setFxbmlist(list);

					// The query month is the current time formatted as a four-digit year followed
					// by a two-digit month.
					Calendar c = Calendar.getInstance();
					c.setTimeInMillis((new Date()).getTime());
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
					String queryDate = dateFormat.format(c.getTime());
					String strUrl1 = "http://203.0.113.10:28081"
							+ "/carInspectionService_getMonthAppraisal.action";
					// Needs result.getUser() and result.getCar(), which are set above only when
					// "user" and "car" were present in the login data.
					String params1 = "?jdata={\"token\":" + "\"" + result
							.getUser().getToken()
							+ "\","
							+ "\"yearMonth\":" + "\"" + queryDate + "\","
							+ "\"carId\":" + "\""
							+ result.getCar().getCarID() + "\"}";
					String ret1 = LeboParkHTTP.PostHttpURLConnection(strUrl1 + params1, null);
					System.out.println(strUrl1);
					System.out.println(ret1);
					JSONObject js1 = new JSONObject(ret1);
					
					// Only state code 136 parses dayDrivingTests. Any other code posts
					// MESSAGETYPE_02 and then still MESSAGETYPE_01 below, so the user sees the
					// error notice and initData runs anyway, without a daily list and therefore
					// without a chart.
					if (136 == js1.getInt("stateCode")) {
					JSONObject data1 = js1.getJSONObject("data");
					JSONArray routelList = data1.getJSONArray("dayDrivingTests");
					List<CxwyDayDrivingTestInfoResult> listDay = new ArrayList<CxwyDayDrivingTestInfoResult>();
					for (int i = 0; i < routelList.length(); i++) {
						JSONObject joRout = routelList.getJSONObject(i);
						// Each day is parsed from its raw string form; the object created first is
						// replaced by the parsed one.
						CxwyDayDrivingTestInfoResult cxwyDayDrivingTestInfoResult = new CxwyDayDrivingTestInfoResult();
						cxwyDayDrivingTestInfoResult = (CxwyDayDrivingTestInfoResult) getNorriRaAjaxResult(
								routelList.getString(i)).read(
										CxwyDayDrivingTestInfoResult.class,
								NorriRaAjaxResult.ParseType.GSON);
						listDay.add(cxwyDayDrivingTestInfoResult);
					}
					result.setCxwyDayDrivingTestInfoResultlist(listDay);
					} else {
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler.sendMessage(msg_listData);
					}
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_01;
					handler.sendMessage(msg_listData);

				} catch (JSONException e) {
					e.printStackTrace();
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler.sendMessage(msg_listData);
				}
				System.out.println(ret);
			}
		}).start();
	}

	/**
	 * Wraps a raw JSON string so it can be read into a typed bean with GSON.
	 */
	public NorriRaAjaxResult getNorriRaAjaxResult(String ret) {
		NorriRaAjaxResult result = new NorriRaAjaxResult(ret);
		return result;
	}

	/**
	 * 注册账号，成功后自动登录
	 */
	public void userRegister(final String phoneNum, final String password,
			final String deviceNum) throws JSONException {
		// State code 110 reads the whole response into regresult and posts MESSAGETYPE_05; any
		// other code or a parse error posts MESSAGETYPE_06. The login that follows success uses
		// the stored phone number, not the phoneNum passed here.
		LoadingDailog.showLoading(this, "玩命加载中");
		LoadingDailog.setCanceledOnTouchOutside(false);
		new Thread(new Runnable() {
			public void run() {
				String strUrl = "http://203.0.113.10:28081"
						+ "/terminalService_userRegister.action";
				String parameter = "?jdata={\"phoneNum\":\"" + phoneNum
						+ "\",\"password\":\"" + password + "\","
						+ "\"deviceNum\":\"" + deviceNum + "\"" + "}";
				String ret = LeboParkHTTP.PostHttpURLConnection(strUrl
						+ parameter, null);
				System.out.println(strUrl);
				System.out.println(ret);
				try {
					JSONObject js = new JSONObject(ret);
					if (110 == js.getInt("stateCode")) {
						JSONObject data = js.getJSONObject("data");
						regresult = (CxwyRegisterInfoResult) getNorriRaAjaxResult(
								ret).read(CxwyRegisterInfoResult.class,
								NorriRaAjaxResult.ParseType.GSON);
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_05;
						handler.sendMessage(msg_listData);
					} else {
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_06;
						handler.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_06;
					handler.sendMessage(msg_listData);
				}
				System.out.println(ret);
			}
		}).start();
	}

	/**
	 * Action-sheet callback; selecting a button does nothing here.
	 */
	@Override
	public void onClick(int whichButton) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK (-1) reply to request code 3 that carries an Intent shows its "value"
		// extra as a notice.
		if (resultCode == -1 && requestCode == 3 && data != null) {
			String value = data.getStringExtra("value");
			System.out.println(value);
			showCrouton(value);
		}
	}

	/**
	 * 设置推送标签，本地保存的标签与当前账号不一致时先删除旧标签
	 */
	private void setTag() {
		// The tag is the remembered account; when it differs from the stored tag, all stored tags
		// are removed from the push service first, then the new tag is saved and every stored tag
		// is registered.
		String account = SharepreferenceUtil.getDate(this, "remember_account",
				"zhxq");
		String gid = SharepreferenceUtil.getDate(CxwyActivity.this, "gid",
				"zhxq");
		String tag = account;
		if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {
			delTag();
		}
		ContextUtil.saveTag(this, tag);
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

	/**
	 * 消除标签
	 */
	private void delTag() {
		// Removes every stored tag from the push service, and only when at least one exists.
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

	// 处理信息
	private Handler handler = new Handler() {
		// The Handler is created with the activity on the main thread, so work posted from the
		// login, registration and animation threads runs here, where touching views is allowed.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_01:
				LoadingDailog.setCanceledOnTouchOutside(true);
				LoadingDailog.hideLoading();
				// initData runs before loginB is set, so the click listeners never read result
				// before the views have been filled from it.
				initData();
				loginB = true;
				break;
			case MESSAGETYPE_02:
				LoadingDailog.setCanceledOnTouchOutside(true);
				LoadingDailog.hideLoading();
				showCrouton("数据异常...");
				break;
			case MESSAGETYPE_03:
				detect_score_lasttime.setText(msg.arg1 + "分");
				break;
			case MESSAGETYPE_04:
				detect_score_history.setText(msg.arg2 + "分");
				break;
			// Hides the registration dialog and immediately starts a login, which opens its own
			// loading dialog.
			case MESSAGETYPE_05:
				LoadingDailog.setCanceledOnTouchOutside(true);
				LoadingDailog.hideLoading();
				showCrouton("注册成功");
				try {
					userLogin(SharepreferenceUtil.getDate(CxwyActivity.this,
							"phonenum", "zhxq"), "123456");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MESSAGETYPE_06:
				LoadingDailog.setCanceledOnTouchOutside(true);
				LoadingDailog.hideLoading();
				showCrouton("注册失败...");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The slide-out animation is applied after super.onBackPressed so it replaces the default
		// transition of the finishing activity.
		this.overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_right_out_activity);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Allows touch, drag and horizontal-only scaling; both Y axes are hidden, though the left axis
	 * is still fixed to 0–100 so scores keep the same vertical scale. Data is set before the 2500
	 * ms X animation so the animation has values to reveal.
	 */
	private void mChart(ArrayList<Float> scores) {
		mChart.setDescription("");
		mChart.setNoDataTextDescription("你需要为图表提供的数据。");
		mChart.setHighlightEnabled(true);
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setScaleXEnabled(true);
		mChart.setScaleYEnabled(false);
		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(false);
		xAxis.setDrawLimitLinesBehindData(false);
		mChart.setPinchZoom(false);
		mChart.setHighlightIndicatorEnabled(false);
		// A thin limit line at 0.2 sits just above the bottom of the 0–100 range; a dash of 10
		// with gap 0 draws it solid, and it is drawn behind the data.
		float limit = 0.2f;
		LimitLine ll2 = new LimitLine(limit, "");
		ll2.setLineWidth(0.2f);
		ll2.enableDashedLine(10f, 0f, 0f);
		ll2.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
		ll2.setTextSize(10f);
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.removeAllLimitLines();
		leftAxis.addLimitLine(ll2);
		leftAxis.setAxisMaxValue(100f);
		leftAxis.setAxisMinValue(0f);
		leftAxis.setStartAtZero(true);
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawLimitLinesBehindData(true);
		mChart.getAxisRight().setEnabled(false);
		mChart.getAxisLeft().setEnabled(false);
		// Always 31 day labels; fewer scores fill only the first positions and the remaining
		// labels have no points.
		setData(31, scores);
		mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Redraws the chart whenever seek bar progress changes.
		mChart.invalidate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/** 修改折线集合数据 */
	private void setData(int count, ArrayList<Float> scores) {

		// Labels are "1日" through count + "日", and entry i sits at x index i: scores [80, 90]
		// become (80, 0) and (90, 1), drawn under "1日" and "2日".
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			xVals.add(i + "日");
		}
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < scores.size(); i++) {
			Entry entry = new Entry(scores.get(i), i);
			yVals.add(entry);
		}

		LineDataSet set1 = new LineDataSet(yVals, "");
		// Dash length 10 with gap 0 draws a solid line; line and circles both use the tubiao
		// colour.
		set1.enableDashedLine(10f, 0f, 0f);
		set1.setColor(getResources().getColor(R.color.tubiao));
		set1.setCircleColor(getResources().getColor(R.color.tubiao));
		set1.setLineWidth(1f);
		set1.setCircleSize(3f);
		set1.setDrawCircleHole(false);
		set1.setValueTextSize(9f);
		set1.setFillAlpha(65);
		set1.setFillColor(Color.BLACK);
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);
		LineData data = new LineData(xVals, dataSets);
		mChart.setData(data);
	}

	/**
	 * Chart gesture and selection callbacks required by the listener interfaces do nothing.
	 */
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
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
			float velocityY) {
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

}
