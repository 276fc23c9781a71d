/*
 * Shows one car's parking status and sends lock, unlock and record-delete commands for it to a
 * parking service. The screen state arrives as a CarStatusInfoResult intent extra; onCreate reads
 * it, binds the views, wires the click listeners and then fills the screen. Every network call
 * runs on its own worker thread. Each builds a JSON request string, posts it through LeboParkHTTP
 * and reports back by sending a MESSAGETYPE_* message to the handler, which hides the loading
 * dialog and updates the views on the UI thread. The record list yyRecordInfo is shared between
 * the workers that replace it and the handler that hands it to the adapter.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.cxwy.LeboParkHTTP;
import norrira.com.cn.zhxq.adapter.CarYyRecordAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CarStatusInfo;
import norrira.com.cn.zhxq.bean.CarStatusInfoResult;
import norrira.com.cn.zhxq.bean.YyRecordInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.sliplimitlistview.SlipLimitedListViewTouchListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being a screen, the activity is the touch listener's slip and dismiss callback for the
 * record list, so swipe-to-delete on a row reaches onDismiss here.
 */
public class CarStatusActivity extends ActivityFrame implements
		SlipLimitedListViewTouchListener.OnSlipLimitedListener,
		SlipLimitedListViewTouchListener.OnDismissCallback {
	/**
	 * Raw status entries from the intent extra. Only index 0 is ever read, for its park name, lock
	 * state and plate number.
	 */
	private List<CarStatusInfo> carstatusinfo = new ArrayList<CarStatusInfo>();
	private CarStatusInfoResult carStatusInfoResult;
	private TextView tv_cph;
	private TextView tv_cx;
	private TextView tv_nodata;
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;
	private JazzyListView listview;
	private CarYyRecordAdapter adapter;
	private SlipLimitedListViewTouchListener mSlipLimitedListener;
	/**
	 * Parking records shown in the list. The worker in getCarYyRecordInfo replaces this reference
	 * and the handler then passes it to the adapter.
	 */
	private List<YyRecordInfo> yyRecordInfo = new ArrayList<YyRecordInfo>();

	/**
	 * Message codes posted by the worker threads and dispatched in handleMessage. 01 is a list
	 * loaded, 02 an error text, 03 a re-query, 04 no records, 05 unlocked, 06 a lock-call failure
	 * and 07 locked.
	 */
	private static final int MESSAGETYPE_01 = 0x01;
	private static final int MESSAGETYPE_02 = 0x02;
	private static final int MESSAGETYPE_03 = 0x03;
	private static final int MESSAGETYPE_04 = 0x04;
	private static final int MESSAGETYPE_05 = 0x05;
	private static final int MESSAGETYPE_06 = 0x06;
	private static final int MESSAGETYPE_07 = 0x07;

	private ImageView iv_status;
	private TextView tv_status;
	private LinearLayout ll_time;
	private TextView tv_starttime;
	private TextView tv_stoptime;
	private TextView tv_address;
	private ImageView iv_sc_status;
	private ImageView iv_js_status;
	private LinearLayout lin_pay;// 缴费
	/**
	 * Static, so the value outlives a single instance of this activity within the process. It is
	 * set only in initData and gates the iv_status click.
	 */
	private static boolean isParked = false;

	/**
	 * The order matters here. receiveIntentData must run first because initView builds the adapter
	 * from the car model. initView must precede initListener, which attaches listeners to the
	 * views it found. initData runs last, once views and listeners exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_car_status);
		AppendTitleBody19();
		receiveIntentData();
		SetTopBarTitle("车辆状态");
		initView();
		initListener();
		initData();
	}

	/**
	 * initView and initData dereference carStatusInfoResult, so it is assigned here only when the
	 * carstatusinfo extra is present.
	 */
	private void receiveIntentData() {
		if (getIntent().getSerializableExtra("carstatusinfo") != null) {
			carStatusInfoResult = (CarStatusInfoResult) getIntent()
					.getSerializableExtra("carstatusinfo");
			carstatusinfo = carStatusInfoResult.getInfo();
		}
	}

	/**
	 * Looks up every view, gives the right-hand title action its text, and attaches the adapter
	 * and the slip touch listener to the list. The touch listener is also installed as the scroll
	 * listener through makeScrollListener.
	 */
	private void initView() {
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("停车记录");
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_stoptime = (TextView) findViewById(R.id.tv_stoptime);
		tv_address = (TextView) findViewById(R.id.tv_address);
		iv_sc_status = (ImageView) findViewById(R.id.iv_sc_status);
		iv_js_status = (ImageView) findViewById(R.id.iv_js_status);
		tv_cph = (TextView) findViewById(R.id.tv_cph);
		tv_cx = (TextView) findViewById(R.id.tv_cx);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		listview = (JazzyListView) findViewById(R.id.listview);
		listview.setTransitionEffect(14);
		adapter = new CarYyRecordAdapter(this, yyRecordInfo,
				carStatusInfoResult.getCarModel());
		listview.setAdapter(adapter);
		mSlipLimitedListener = new SlipLimitedListViewTouchListener(listview,
				this, this);
		listview.setOnTouchListener(mSlipLimitedListener);
		listview.setOnScrollListener(mSlipLimitedListener.makeScrollListener());
		iv_status = (ImageView) findViewById(R.id.iv_status);
		tv_status = (TextView) findViewById(R.id.tv_status);
		lin_pay = (LinearLayout) findViewById(R.id.lin_pay);
	}

	/**
	 * Fills the screen from the intent data. In order, it sets the parking place and elapsed time,
	 * the lock icons and label, the plate and model, and finally starts loading the parking
	 * records.
	 */
	private void initData() {

		// State "1" is the only case treated as parked. It shows the park name and time row; any
		// other state hides the time row and clears isParked.
		if ("1".equals(carStatusInfoResult.getState())) {
			CarStatusInfo c = carStatusInfoResult.getCarStatusInfo();
			tv_address.setText("停在" + " " + c.getParkName());
			tv_address.setVisibility(View.VISIBLE);
			ll_time.setVisibility(View.VISIBLE);
			// inTime must match this pattern. On a ParseException the stack trace is printed, the
			// time fields stay unfilled and isParked keeps its previous value.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			System.out.println(c.getInTime());
			Date date;
			try {
				date = df.parse(c.getInTime());
				Date date2 = new Date();
				long temp = date2.getTime() - date.getTime();
				// Milliseconds are divided by 3,600,000 to get hours. For example, an entry at
				// 10:00:00 checked at 12:20 gives about 2.33 hours.
				double hours = (temp / (1000 * 60 * 60f));

				// round the parked duration up to the next half hour
				if ((hours - (int) hours) > 0.5) {
					// A fraction above one half rounds up to the next whole hour: 2.75 becomes
					// 3.0, shown as "3.0小时". A fraction of half or less, including exactly zero,
					// becomes the half mark: 2.33 becomes 2.5 and 2.0 also becomes 2.5.
					hours = (int) hours + 1;
				} else {
					hours = (int) hours + 0.5;
				}
				tv_starttime.setText(carStatusInfoResult.getCarStatusInfo()
						.getInTime());
				tv_stoptime.setText(hours + "小时");
				// Only a successfully parsed entry time marks the car as parked. That is what
				// allows the iv_status toggle to send commands.
				isParked = true;

			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else {
			tv_address.setText("无可查询停车数据");
			tv_address.setVisibility(View.VISIBLE);
			ll_time.setVisibility(View.GONE);
			isParked = false;

		}
		// The lock icons come from the first status entry, and only when it has a park name.
		// Otherwise both small icons show their no-car state and the label reads unlocked.
		if (carstatusinfo != null && carstatusinfo.size() > 0
				&& carstatusinfo.get(0).getParkName() != null) {
			// lockState "Y" means locked. tv_status then reads "锁车", and the iv_status listener
			// later compares that text to decide which command to send.
			if (carstatusinfo.get(0).getLockState().equals("Y")) {
				iv_sc_status
						.setBackgroundResource(R.drawable.zhxq_zntc_havecar_sc_status_icon);
				iv_js_status
						.setBackgroundResource(R.drawable.zhxq_zntc_nocar_js_status_icon);
				iv_status
						.setBackgroundResource(R.drawable.zhxq_zntc_havecar_sc_status_icon);
				tv_status.setText("锁车");
			} else {
				iv_sc_status
						.setBackgroundResource(R.drawable.zhxq_zntc_nocar_sc_status_icon);
				iv_js_status
						.setBackgroundResource(R.drawable.zhxq_zntc_havecar_js_status_icon);
				iv_status
						.setBackgroundResource(R.drawable.zhxq_zntc_havecar_js_status_icon);
				tv_status.setText("解锁");
			}

		} else {
			iv_sc_status
					.setBackgroundResource(R.drawable.zhxq_zntc_nocar_sc_status_icon);
			iv_js_status
					.setBackgroundResource(R.drawable.zhxq_zntc_nocar_js_status_icon);
			iv_status
					.setBackgroundResource(R.drawable.zhxq_zntc_havecar_js_status_icon);
			tv_status.setText("解锁");
		}

		tv_cph.setText(carStatusInfoResult.getCarNumber());
		tv_cx.setText(carStatusInfoResult.getCarModel());
		// The record query needs the first entry's plate number. Without one the list keeps its
		// initial empty content and no loading dialog is shown.
		if (carstatusinfo!=null&&carstatusinfo.size()>0&&carstatusinfo.get(0).getPlateNo() != null) {
			getCarYyRecordInfo(carstatusinfo.get(0).getPlateNo());
		}
	}

	/**
	 * Wires four click targets. One is the title action that opens the parking-record screen with
	 * the plate and model. The others are the main status toggle and the separate lock and unlock
	 * icons.
	 */
	private void initListener() {
		// 查看停车缴费记录
		ll_right_operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(CarStatusActivity.this,
						TcRecordActivity.class);
				intent.putExtra("parkNo", carStatusInfoResult.getCarNumber());
				intent.putExtra("parkXh", carStatusInfoResult.getCarModel());
				startActivity(intent);
			}
		});
		// Sends the opposite of the state shown in tv_status. "解锁" (unlocked) sends a lock via
		// setSc and "锁车" (locked) sends an unlock via setJs. A car not marked parked only gets a
		// notice.
		iv_status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isParked) {
					if (tv_status.getText().toString().equals("解锁")) {
						String opName;
						// The operator name is the stored realname, unless it is blank or the
						// literal text "null"; in that case the stored username is used. The
						// remembered account is passed as the phone argument.
						if (!SharepreferenceUtil.getDate(
								CarStatusActivity.this, "realname", "zhxq")
								.trim().equals("")
								&& !SharepreferenceUtil.getDate(
										CarStatusActivity.this, "realname",
										"zhxq").trim().equals("null")) {
							opName = SharepreferenceUtil.getDate(
									CarStatusActivity.this, "realname", "zhxq");
						} else {
							opName = SharepreferenceUtil.getDate(
									CarStatusActivity.this, "username", "zhxq");
						}
						// The order id and plate come from the single CarStatusInfo object in the
						// result, not from the carstatusinfo list.
						setSc(carStatusInfoResult.getCarStatusInfo()
								.getOrderId(), carStatusInfoResult
								.getCarStatusInfo().getPlateNo(), opName,
								SharepreferenceUtil.getDate(
										CarStatusActivity.this,
										"remember_account", "zhxq"));
					} else if (tv_status.getText().toString().equals("锁车")) {
						String opName;
						if (!SharepreferenceUtil.getDate(
								CarStatusActivity.this, "realname", "zhxq")
								.trim().equals("")
								&& !SharepreferenceUtil.getDate(
										CarStatusActivity.this, "realname",
										"zhxq").trim().equals("null")) {
							opName = SharepreferenceUtil.getDate(
									CarStatusActivity.this, "realname", "zhxq");
						} else {
							opName = SharepreferenceUtil.getDate(
									CarStatusActivity.this, "username", "zhxq");
						}
						setJs(carStatusInfoResult.getCarStatusInfo()
								.getOrderId(), carStatusInfoResult
								.getCarStatusInfo().getPlateNo(), opName,
								SharepreferenceUtil.getDate(
										CarStatusActivity.this,
										"remember_account", "zhxq"));
					}

				} else {
					showCrouton("车辆未进停车场");
				}
			}
		});
		// Lock icon. It refuses when there is no status entry or no park name, and reports when
		// the first entry is already locked ("Y"). Otherwise it sends a lock with the same
		// operator-name rule as the toggle.
		iv_sc_status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (carstatusinfo == null || carstatusinfo.isEmpty()) {
					showCrouton("没有查到所在停车场信息，无法进行锁车操作");
				} else if (carstatusinfo.get(0).getParkName() == null) {
					showCrouton("没有查到所在停车场信息，无法进行锁车操作");
				} else {
					// By this point the earlier branches have shown the list is non-empty, so
					// get(0) is reachable. The decision uses the lockState received with the
					// intent.
					if (carstatusinfo != null
							&& carstatusinfo.get(0).getLockState().equals("Y")) {
						showCrouton("当前已是锁车状态");
					} else {
						String opName;
						if (!SharepreferenceUtil.getDate(
								CarStatusActivity.this, "realname", "zhxq")
								.trim().equals("")
								&& !SharepreferenceUtil.getDate(
										CarStatusActivity.this, "realname",
										"zhxq").trim().equals("null")) {
							opName = SharepreferenceUtil.getDate(
									CarStatusActivity.this, "realname", "zhxq");
						} else {
							opName = SharepreferenceUtil.getDate(
									CarStatusActivity.this, "username", "zhxq");
						}
						setSc(carStatusInfoResult.getCarStatusInfo()
								.getOrderId(), carStatusInfoResult
								.getCarStatusInfo().getPlateNo(), opName,
								SharepreferenceUtil.getDate(
										CarStatusActivity.this,
										"remember_account", "zhxq"));
					}
				}

			}
		});
		// Unlock icon, mirroring the lock icon. Any lockState other than "Y" is reported as
		// already unlocked; a "Y" sends an unlock through setJs.
		iv_js_status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (carstatusinfo == null || carstatusinfo.isEmpty()) {
					showCrouton("没有查到所在停车场信息，无法进行解锁操作");
				} else if (carstatusinfo.get(0).getParkName() == null) {
					showCrouton("没有查到所在停车场信息，无法进行解锁操作");
				} else {
					if (carstatusinfo != null
							&& !carstatusinfo.get(0).getLockState().equals("Y")) {
						showCrouton("当前已是解锁状态");
					} else {
						String opName;
						if (!SharepreferenceUtil.getDate(
								CarStatusActivity.this, "realname", "zhxq")
								.trim().equals("")
								&& !SharepreferenceUtil.getDate(
										CarStatusActivity.this, "realname",
										"zhxq").trim().equals("null")) {
							opName = SharepreferenceUtil.getDate(
									CarStatusActivity.this, "realname", "zhxq");
						} else {
							opName = SharepreferenceUtil.getDate(
									CarStatusActivity.this, "username", "zhxq");
						}
						setJs(carStatusInfoResult.getCarStatusInfo()
								.getOrderId(), carStatusInfoResult
								.getCarStatusInfo().getPlateNo(), opName,
								SharepreferenceUtil.getDate(
										CarStatusActivity.this,
										"remember_account", "zhxq"));
					}
				}

			}
		});
	}

	@Override
	public void onSlipLimited(AdapterView<?> parent, View view, int position,
			long id, boolean isClose) {

	}

	/**
	 * Swipe-dismiss of one row asks the server to delete that record. Its plate and opId, which
	 * holds the orderId, are passed to deleteYy.
	 */
	@Override
	public void onDismiss(ListView listView, int delPositions) {
		deleteYy(yyRecordInfo.get(delPositions).getPlateNo(), yyRecordInfo
				.get(delPositions).getOpId());
	}

	@Override
	public void onDismiss(ListView listView, int[] reverseSortedPositions) {

	}

	/**
	 * Created as an activity field, so it is bound to the thread that constructs the activity.
	 * Every worker thread posts here, and all view changes happen in handleMessage. The Bundle
	 * field b is reused across cases.
	 */
	private Handler handler = new Handler() {
		Bundle b;

		@Override
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// A successful load. An empty record list hides the list and shows the no-data text;
			// otherwise the reverse. Both branches rebind the adapter to the current yyRecordInfo
			// reference.
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				if (yyRecordInfo.size() == 0) {
					listview.setVisibility(View.GONE);
					tv_nodata.setVisibility(View.VISIBLE);
					adapter.setInfos(yyRecordInfo);
					adapter.notifyDataSetChanged();
				} else {
					listview.setVisibility(View.VISIBLE);
					tv_nodata.setVisibility(View.GONE);
					adapter.setInfos(yyRecordInfo);
					adapter.notifyDataSetChanged();
				}

				break;
			// Errors without a server message (the JSONException paths) fall back to the default
			// text through getString's default argument.
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				b = msg.getData();
				showCrouton(b.getString("str", "网络连接失败..."));
				break;
			// Re-queries the record list using the bundle's "parkNo" entry, or the default string
			// when that key is absent.
			case MESSAGETYPE_03:
				LoadingDailog.hideLoading();
				b = msg.getData();
				String parkNo = b.getString("parkNo", "网络连接失败...");
				getCarYyRecordInfo(parkNo);
				break;
			// Server status "2" on the record query shows its message and always switches to the
			// no-data view.
			case MESSAGETYPE_04:
				LoadingDailog.hideLoading();
				b = msg.getData();
				showCrouton(b.getString("str", "网络连接失败..."));
				listview.setVisibility(View.GONE);
				tv_nodata.setVisibility(View.VISIBLE);
				adapter.setInfos(yyRecordInfo);
				adapter.notifyDataSetChanged();
				break;
			// The unlock succeeded. The icons switch and the label becomes "解锁", so the next
			// iv_status tap sends a lock.
			case MESSAGETYPE_05:
				LoadingDailog.hideLoading();
				iv_sc_status
						.setBackgroundResource(R.drawable.zhxq_zntc_havecar_js_status_icon);
				iv_js_status
						.setBackgroundResource(R.drawable.zhxq_zntc_nocar_sc_status_icon);
				iv_status
						.setBackgroundResource(R.drawable.zhxq_zntc_havecar_js_status_icon);
				tv_status.setText("解锁");
				break;
			case MESSAGETYPE_06:
				LoadingDailog.hideLoading();
				b = msg.getData();
				showCrouton(b.getString("returnMsg", "网络连接失败..."));
				break;
			// The lock succeeded. The label becomes "锁车", so the next iv_status tap sends an
			// unlock.
			case MESSAGETYPE_07:
				LoadingDailog.hideLoading();
				iv_sc_status
						.setBackgroundResource(R.drawable.zhxq_zntc_havecar_sc_status_icon);
				iv_js_status
						.setBackgroundResource(R.drawable.zhxq_zntc_nocar_js_status_icon);
				iv_status
						.setBackgroundResource(R.drawable.zhxq_zntc_havecar_sc_status_icon);
				tv_status.setText("锁车");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Shows the loading dialog and queries the records on a new thread. Status "1" goes to
	 * MESSAGETYPE_01, "2" to 04 and anything else to 02 with the server's returnMsg. A JSON parse
	 * failure sends 02 with no data.
	 */
	public void getCarYyRecordInfo(final String parkNo) {
		LoadingDailog.showLoading(this, "加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String s;
				try {
					s = queryUserParkingRecord(parkNo);
					JSONObject j = new JSONObject(s);
					if ("1".equals(j.getString("status"))) {
						JSONArray jsa = j.getJSONArray("LIST");
						// A fresh list is built only when LIST has entries. With an empty array,
						// yyRecordInfo keeps whatever it held before and the handler shows that.
						if (jsa.length() > 0) {
							yyRecordInfo = new ArrayList<YyRecordInfo>();
							for (int i = 0; i < jsa.length(); i++) {
								JSONObject jj = jsa.getJSONObject(i);
								YyRecordInfo y = new YyRecordInfo();
								y.setParkId(jj.getString("endParkLotId"));
								y.setParkName(jj.getString("endParkLotName"));
								y.setPlateNo(jj.getString("carNumber"));
								y.setLockstate(jj.getString("isLocked"));
								y.setStatus(jj.getString("orderState"));
								y.setStartTime(jj.getString("startTime"));
								// orderId is read as an int and stored as text in both opId and
								// orderid. onDismiss later sends opId back as the order to delete.
								y.setOpId(jj.getInt("orderId") + "");
								y.setOrderid(jj.getInt("orderId") + "");
								y.setPayAmt(jj.getString("payAmt"));
								// keep only the records of the car shown on this screen
								if (tv_cph.getText().toString()
										.equals(jj.getString("carNumber"))) {
									yyRecordInfo.add(y);
								}

							}
						}
						android.os.Message msg_listData = new android.os.Message();
						msg_listData.what = MESSAGETYPE_01;
						handler.sendMessage(msg_listData);
					} else if ("2".equals(j.getString("status"))) {
						android.os.Message msg_listData = new android.os.Message();
						msg_listData.what = MESSAGETYPE_04;
						Bundle b = new Bundle();
						b.putString("str", j.getString("returnMsg"));
						msg_listData.setData(b);
						handler.sendMessage(msg_listData);
					} else {
						android.os.Message msg_listData = new android.os.Message();
						msg_listData.what = MESSAGETYPE_02;
						Bundle b = new Bundle();
						b.putString("str", j.getString("returnMsg"));
						msg_listData.setData(b);
						handler.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MESSAGETYPE_02);
				}

			}
		}).start();
	}

	/**
	 * Builds the parking-record query and posts it synchronously, so it must run off the UI
	 * thread. It returns the raw response text, which the caller parses as JSON.
	 */
	public String queryUserParkingRecord(String parkNo) {
		String funId = "queryUserParkingRecord";
		String sjs = "0123456789";
		String logo = "LEBO";
		String osChannelNo = "ANDROID";
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String buildtime = formatter.format(cal.getTime());
		// requestId is today's yyyyMMdd date followed by a fixed suffix. It therefore changes once
		// per day and is identical for every request on that day.
		String requestId = buildtime + sjs;
		// md5Value is the MD5 of the MD5 of requestId, channel and logo joined together. The same
		// construction appears in every request builder here.
		String md5Value = LeboParkMD5.GetMD5Code(LeboParkMD5
				.GetMD5Code(requestId + osChannelNo + logo));
		// This local shadows the static isParked field and is always sent as an empty string.
		String isParked = "";
		String queryYear = String.valueOf(cal.get(Calendar.YEAR));
		String isPreOrder = "";
		String PAGE_NO = "1";
		// Asks for page 1 with up to 30 records. PAGER is inserted as a nested JSON object, not as
		// a quoted string.
		String PAGE_SIZE = "30";
		String PAGER = "{\"PAGE_NO\":" + PAGE_NO + ",\"PAGE_SIZE\":" + PAGE_SIZE
				+ "}";

		String strUrl = FlowConsts.TCCSERVICE;
		// The JSON is concatenated by hand with no escaping. Any value containing a quote or
		// backslash would break the document; orderId is sent empty.
		String params = "{\"funId\":" + "\"" + funId + "\"" + ",\"osChannelNo\":"
				+ "\"" + osChannelNo + "\"" + ",\"requestId\":" + "\"" + requestId
				+ "\"" + ",\"md5Value\":" + "\"" + md5Value + "\"" + ",\"orderId\":"
				+ "\"" + "\"" + ",\"isParked\":" + "\"" + isParked + "\""
				+ ",\"queryYear\":" + "\"" + queryYear + "\"" + ",\"isPreOrder\":"
				+ "\"" + isPreOrder + "\"" + ",\"customerId\":" + "\""
				+ FlowConsts.customerId + "\"" + ",\"loginMark\":" + "\""
				+ FlowConsts.loginMark + "\"" + ",\"PAGER\":" + PAGER + "}";

		String ret = LeboParkHTTP.Post(strUrl, params);
		System.out.println(ret);
		return ret;
	}

	/**
	 * Unlocks by sending action "1" for parkId, which is passed the status order id. Server status
	 * "2" counts as success and posts MESSAGETYPE_05; anything else, or unparsable JSON, posts
	 * MESSAGETYPE_06.
	 */
	public void setJs(final String parkId, final String parkNo,
			final String opName, final String opTel) {
		LoadingDailog.showLoading(this, "加载中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String str = parkRecordLock(parkId, "1");
				JSONObject js;
				try {
					js = new JSONObject(str);
					if ("2".equals(js.getString("status"))) {
						android.os.Message msg_listData = new android.os.Message();
						msg_listData.what = MESSAGETYPE_05;
						handler.sendMessage(msg_listData);
					} else {
						android.os.Message msg_listData = new android.os.Message();
						msg_listData.what = MESSAGETYPE_06;
						Bundle b = new Bundle();
						b.putString("returnMsg", js.getString("returnMsg"));
						msg_listData.setData(b);
						handler.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MESSAGETYPE_06);
				}
			}
		}).start();
	}

	/**
	 * Locks with action "0" and the same success rule as setJs. Success posts MESSAGETYPE_07,
	 * which shows the locked icons.
	 */
	public void setSc(final String parkId, final String parkNo,
			final String opName, final String opTel) {
		LoadingDailog.showLoading(this, "加载中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String str = parkRecordLock(parkId, "0");
				JSONObject js;
				try {
					js = new JSONObject(str);
					if ("2".equals(js.getString("status"))) {
						android.os.Message msg_listData = new android.os.Message();
						msg_listData.what = MESSAGETYPE_07;
						handler.sendMessage(msg_listData);
					} else {
						android.os.Message msg_listData = new android.os.Message();
						msg_listData.what = MESSAGETYPE_06;
						Bundle b = new Bundle();
						b.putString("returnMsg", js.getString("returnMsg"));
						msg_listData.setData(b);
						handler.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MESSAGETYPE_06);
				}
			}
		}).start();

	}

	/**
	 * action is concatenated without quotes, so the request carries it as a JSON number, for
	 * example "action":0 for a lock.
	 */
	public String parkRecordLock(String orderId, String action) {
		String funId = "parkRecordLock";
		String sjs = "0123456789";
		String logo = "LEBO";
		String osChannelNo = "ANDROID";
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String buildtime = formatter.format(cal.getTime());
		String requestId = buildtime + sjs;
		String md5Value = LeboParkMD5.GetMD5Code(LeboParkMD5
				.GetMD5Code(requestId + osChannelNo + logo));

		String strUrl = FlowConsts.TCCSERVICE;
		String params = "{\"funId\":" + "\"" + funId + "\"" + ",\"osChannelNo\":"
				+ "\"" + osChannelNo + "\"" + ",\"requestId\":" + "\"" + requestId
				+ "\"" + ",\"md5Value\":" + "\"" + md5Value + "\"" + ",\"orderId\":"
				+ "\"" + orderId + "\"" + ",\"action\":" + action + ",\"customerId\":"
				+ "\"" + FlowConsts.customerId + "\"" + ",\"loginMark\":" + "\""
				+ FlowConsts.loginMark + "\"" + "}";

		String ret = LeboParkHTTP.Post(strUrl, params);
		System.out.println(ret);
		return ret;
	}

	// 取消预约
	public void cancelYy(final String parkId, final String parkNo,
			final String opId) {
		// Deletes the record off the UI thread. delParkingRecord both performs the call and posts
		// its own result message.
		LoadingDailog.showLoading(this, "取消中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				delParkingRecord(parkId, parkNo, opId);
			}
		}).start();

	}

	/**
	 * Sends opId as orderId. The parkId argument does not go into the request.
	 */
	public void delParkingRecord(final String parkId, final String parkNo,
			final String opId) {
		String funId = "delParkingRecord";
		String sjs = "0123456789";
		String logo = "LEBO";
		String osChannelNo = "ANDROID";
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String buildtime = formatter.format(cal.getTime());
		String requestId = buildtime + sjs;
		String md5Value = LeboParkMD5.GetMD5Code(LeboParkMD5
				.GetMD5Code(requestId + osChannelNo + logo));

		String strUrl = FlowConsts.TCCSERVICE;
		String params = "{\"funId\":" + "\"" + funId + "\"" + ",\"osChannelNo\":"
				+ "\"" + osChannelNo + "\"" + ",\"requestId\":" + "\"" + requestId
				+ "\"" + ",\"md5Value\":" + "\"" + md5Value + "\"" + ",\"orderId\":"
				+ "\"" + opId + "\"" + ",\"customerId\":" + "\""
				+ FlowConsts.customerId + "\"" + ",\"loginMark\":" + "\""
				+ FlowConsts.loginMark + "\"" + "}";

		String ret = LeboParkHTTP.Post(strUrl, params);
		System.out.println(ret);
		JSONObject js;
		try {
			js = new JSONObject(ret);
			// On this endpoint "2" is the success status. Any other status shows returnMsg through
			// MESSAGETYPE_02; success posts MESSAGETYPE_03 to re-query the list.
			if (!"2".equals(js.getString("status"))) {
				android.os.Message msg_listData = new android.os.Message();
				msg_listData.what = MESSAGETYPE_02;
				Bundle b = new Bundle();
				b.putString("str", js.getString("returnMsg"));
				msg_listData.setData(b);
				handler.sendMessage(msg_listData);
			} else {
				android.os.Message msg_listData = new android.os.Message();
				msg_listData.what = MESSAGETYPE_03;
				Bundle b = new Bundle();
				b.putString("str", parkNo);
				handler.sendMessage(msg_listData);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(MESSAGETYPE_02);
		}

	}

	/**
	 * Called from the swipe-dismiss callback. It shows the cancelling dialog and runs delParkedHis
	 * on a new thread.
	 */
	public void deleteYy(final String parkNo, final String opId) {
		LoadingDailog.showLoading(this, "取消中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				delParkedHis(parkNo, opId);
			}
		}).start();

	}

	/**
	 * Same request shape as delParkingRecord but with a different funId. Like every builder here,
	 * it posts synchronously from the caller's thread.
	 */
	public void delParkedHis(final String parkNo, final String opId) {
		String funId = "delParkedHis";
		String sjs = "0123456789";
		String logo = "LEBO";
		String osChannelNo = "ANDROID";
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String buildtime = formatter.format(cal.getTime());
		String requestId = buildtime + sjs;
		String md5Value = LeboParkMD5.GetMD5Code(LeboParkMD5
				.GetMD5Code(requestId + osChannelNo + logo));

		String strUrl = FlowConsts.TCCSERVICE;
		String params = "{\"funId\":" + "\"" + funId + "\"" + ",\"osChannelNo\":"
				+ "\"" + osChannelNo + "\"" + ",\"requestId\":" + "\"" + requestId
				+ "\"" + ",\"md5Value\":" + "\"" + md5Value + "\"" + ",\"orderId\":"
				+ "\"" + opId + "\"" + ",\"customerId\":" + "\""
				+ FlowConsts.customerId + "\"" + ",\"loginMark\":" + "\""
				+ FlowConsts.loginMark + "\"" + "}";

		String ret = LeboParkHTTP.Post(strUrl, params);
		System.out.println(ret);
		System.out.println(ret);
		JSONObject js;
		try {
			js = new JSONObject(ret);
			// Status "2" posts MESSAGETYPE_03 so the handler queries again. Other statuses show
			// returnMsg, and a parse failure shows the default network-failure text.
			if (!"2".equals(js.getString("status"))) {
				android.os.Message msg_listData = new android.os.Message();
				msg_listData.what = MESSAGETYPE_02;
				Bundle b = new Bundle();
				b.putString("str", js.getString("returnMsg"));
				msg_listData.setData(b);
				handler.sendMessage(msg_listData);
			} else {
				android.os.Message msg_listData = new android.os.Message();
				msg_listData.what = MESSAGETYPE_03;
				Bundle b = new Bundle();
				b.putString("str", parkNo);
				handler.sendMessage(msg_listData);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(MESSAGETYPE_02);
		}

	}

}
