/*
 * Shows the signed-in user's cars and lets them add, delete or set a default car, or look up a
 * car's parking status. The list, delete and set-default calls go through HttpHelper with the uid
 * stored in shared preferences, and each successful change reloads the list through getCarInfo. A
 * long press stores the row in currentPosition, and the confirmation sheet's onClick later reads
 * it to pick the car to delete. A tap starts getCarStatusInfo, which makes two blocking calls to
 * the parking service on a worker thread, fills the shared carStatusInfoResult and posts to
 * handler, which opens CarStatusActivity on the UI thread.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.cxwy.LeboParkHTTP;
import norrira.com.cn.zhxq.adapter.MyCarManagerAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CarInfo;
import norrira.com.cn.zhxq.bean.CarInfoResult;
import norrira.com.cn.zhxq.bean.CarStatusInfo;
import norrira.com.cn.zhxq.bean.CarStatusInfoResult;
import norrira.com.cn.zhxq.bean.DescribeInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnActionSheetSelected so the delete confirmation sheet reports the chosen button back
 * to onClick.
 */
public class MyCarManagerActivity  extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{

	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;
	private JazzyListView listview;
	private MyCarManagerAdapter adapter;
	/**
	 * Backing list for the adapter; getCarInfo replaces the reference with the server list, so the
	 * adapter is rebuilt whenever that happens.
	 */
	private List<CarInfo> carinfo = new ArrayList<CarInfo>();
	/**
	 * Row index saved on long press and read in onClick once the user confirms the deletion.
	 */
	int currentPosition = 0;
	/**
	 * Built on the status worker thread before a message is posted; handler then passes it as an
	 * extra to CarStatusActivity.
	 */
	private CarStatusInfoResult carStatusInfoResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_mycar_manager);
		AppendTitleBody4();
		SetTopBarTitle("车辆管理");
		// The layout must be appended before initView looks up its views, and initListener needs
		// the listview that initView assigns.
		initView();
		initListener();
		initData();
	}
	
	private void initView() {
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		// The edit/save toggle is set up in initListener, but it starts out invisible.
		ll_right_operation.setVisibility(View.INVISIBLE);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("编辑");
		
		listview = (JazzyListView) findViewById(R.id.listview);
        listview.setTransitionEffect(14);
        // The add-car footer is added before setAdapter, which older ListView versions require; it
        // sits after every car row.
        listview.addFooterView(initFootView());
        // Starts over the empty list; it is filled later by getCarInfo.
        adapter = new MyCarManagerAdapter(MyCarManagerActivity.this,carinfo);
		listview.setAdapter(adapter);
	}
	
	/**
	 * 初始化尾部添加车辆控件
	 */
	private View initFootView() {
		View view = getLayoutInflater().inflate(
				R.layout.zhxq_zntc_mycar_manager_foot_view, null);
		LinearLayout ll_foot = (LinearLayout) view
				.findViewById(R.id.ll_foot);
		
		
		ll_foot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent i = new Intent(MyCarManagerActivity.this,AddMyCarActivity.class);
				// Request code 1 is matched in onActivityResult, so the list reloads when the add
				// screen returns RESULT_OK.
				startActivityForResult(i, 1);
			}
		});
		
		return view;
	}
	
	private void initListener() {
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the label switches between the two texts; no other state changes.
				if(tv_right_operation.getText().toString().equals("编辑")){
					tv_right_operation.setText("保存");
				}else if(tv_right_operation.getText().toString().equals("保存")){
					tv_right_operation.setText("编辑");
				}
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both the parkNo and carNumberStr arguments receive the plate number, so the
				// plate is also stored as the result's car number.
				getCarStatusInfo(carinfo.get(position).getPlatenumber(), carinfo.get(position).getPlatenumber(),carinfo.get(position).getCarmodel());
			}
		});
		
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so no item click follows it.
				currentPosition = position;
				AlertDialogPopupWindow.showSheet(MyCarManagerActivity.this,MyCarManagerActivity.this, "您确认删除该车辆信息吗？", 1);
				return true;
			}
		});
		
	}
	
	private void initData() {
		// The frame loader shown here is hidden in both getCarInfo callbacks.
		showLoading("玩命加载中...");
		getCarInfo();
	}
	
	/**
	 * Posts the uid; state "0" replaces the list, any other state shows the server message, and a
	 * null result leaves the list unchanged. Both loaders are hidden because callers may have
	 * shown either the frame loader or LoadingDailog.
	 */
	private void getCarInfo(){
		HttpHelper
		.getInstances(this)
		.send(FlowConsts.zhxq_mycar_getlist,
				HttpHelper.initParams(
						this,
						new String[][] {
								{ "uid", SharepreferenceUtil.getDate(
										 this, "uid","zhxq")}}),
				NorriRaAjaxHttp.HttpWayMode.POST,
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
							CarInfoResult carInfoResult = result.read(
									CarInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							if(!"0".equals(carInfoResult.getState())){
								showCrouton(carInfoResult.getMsg());
								return;
							}else {
								// The old list is emptied before the reference is swapped, and a
								// new adapter is set because the old one still holds the old list.
								carinfo.clear();
								carinfo = carInfoResult.getInfo();
								adapter = new MyCarManagerAdapter(MyCarManagerActivity.this,carinfo);
								listview.setAdapter(adapter);
							}
						}
					}
				});
	}
	
	/**
	 * Deletes by carid. On success it swaps the dialog text to a refresh message and reloads the
	 * list, so the dialog stays up until getCarInfo finishes.
	 */
	private void deleteCarInfo(String carid){
		HttpHelper
		.getInstances(this)
		.send(FlowConsts.zhxq_mycar_del,
				HttpHelper.initParams(
						this,
						new String[][] {
								{ "uid", SharepreferenceUtil.getDate(
										 this, "uid","zhxq")},
								{ "carid", carid }}),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(MyCarManagerActivity.this, "提交中...");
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
							DescribeInfoResult describeInfoResult = result.read(
									DescribeInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							if(!"0".equals(describeInfoResult.getState())){
								showCrouton(describeInfoResult.getMsg());
								return;
							}else {
								LoadingDailog.showLoading(MyCarManagerActivity.this, "刷新车辆信息...");
								getCarInfo();
							}
						}
					}
				});
	}
	
	/**
	 * Same request shape as deleteCarInfo, but it reloads without showing a new dialog.
	 */
	public void setDefaultCarInfo(String carid){
		HttpHelper
		.getInstances(this)
		.send(FlowConsts.zhxq_mycar_setdefault,
				HttpHelper.initParams(
						this,
						new String[][] {
								{ "uid", SharepreferenceUtil.getDate(
										 this, "uid","zhxq")},
								{ "carid", carid }}),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(MyCarManagerActivity.this, "加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						if (result != null) {
							DescribeInfoResult describeInfoResult = result.read(
									DescribeInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							if(!"0".equals(describeInfoResult.getState())){
								showCrouton(describeInfoResult.getMsg());
								return;
							}else {
								getCarInfo();
							}
						}
					}
				});
	}
	
	/**
	 * Shows a loading dialog, then runs both parking-service requests on a new thread, because
	 * LeboParkHTTP.Post blocks.
	 */
	public void getCarStatusInfo(final String parkNo, final String carNumberStr,final String carModel){
		LoadingDailog.showLoading(MyCarManagerActivity.this, "加载中...");
		// The dialog can't be dismissed by an outside touch while the worker runs; each handler
		// case turns this back on.
		LoadingDailog.setCanceledOnTouchOutside(false);
		new Thread(new Runnable() {

			@SuppressWarnings("null")
			@Override
			public void run() {

				String funId = "oneParkingRecordQueryService";
				String sjs = "0123456789";
				String logo = "LEBO";
				String osChannelNo = "ANDROID";

				Calendar cal = Calendar.getInstance();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
				String buildtime = formatter.format(cal.getTime());
				// The eight-digit yyyyMMdd date followed by the ten-character suffix gives an
				// 18-character request id.
				String requestId = buildtime + sjs;
				String strmd5 = requestId + osChannelNo + logo;
				// The request id, channel and logo are joined, then passed twice through
				// LeboParkMD5.GetMD5Code to make the signature field.
				String md5Value = LeboParkMD5.GetMD5Code(LeboParkMD5
						.GetMD5Code(strmd5));

				String carNumber = carNumberStr;
				String s = parkNo;
				String strUrl = FlowConsts.TCCSERVICE;

				// The body is built by hand; funId selects the single-record query for this plate.
				String params = "{\"funId\":\"" + funId + "\""
						+ ",\"osChannelNo\":\"" + osChannelNo + "\""
						+ ",\"requestId\":\"" + requestId + "\""
						+ ",\"md5Value\":\"" + md5Value + "\""
						+ ",\"carNumber\":\"" + carNumber + "\""
						+ ",\"customerId\":\"" + FlowConsts.customerId + "\""
						+ ",\"loginMark\":\"" + FlowConsts.loginMark +"\""
						+ "}";

				String ret = LeboParkHTTP.Post(strUrl, params);

				System.out.println(ret);
				try {
					JSONObject js = new JSONObject(ret);

					// Status "99" takes the error path. Any other status builds a result, and
					// status "1" also adds the current parking record.
					if (!"99".equals(js.getString("status"))) {
						carStatusInfoResult = new CarStatusInfoResult();
						carStatusInfoResult.setState(js.getString("status"));
						carStatusInfoResult.setMsg(js.getString("returnMsg"));
						carStatusInfoResult.setCarNumber(parkNo);
						carStatusInfoResult.setCarModel(carModel);
						if ("1".equals(js.getString("status"))) {
							JSONObject ji = js.getJSONObject("pakingRecordInfo");
							
							CarStatusInfo c = new CarStatusInfo();
							c.setParkId(ji.getString("endParkLotId"));
							c.setParkName(ji.getString("endParkLotName"));
							c.setPlateNo(ji.getString("carNumber"));
							// Fields this response doesn't supply are set to empty strings.
							c.setInState("");
							c.setLockState("");
							c.setInTime(ji.getString("startTime"));
							c.setCarModel("");
							c.setEndTime("");
							c.setOrderId(ji.getInt("orderId")+"");

							carStatusInfoResult.setCarStatusInfo(c);
						}

					} else {
						
						// MESSAGETYPE_02 carries the service's returnMsg so the handler can show
						// it.
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;

						Bundle b = new Bundle();
						b.putString("str", js.getString("returnMsg"));
						msg_listData.setData(b);
						handler.sendMessage(msg_listData);

						return;
					}
					
					// The record query runs for every status except "99", after the first result
					// has been created.
					String s1 = queryUserParkingRecord();
					JSONObject j = new JSONObject(s1);
					if ("1".equals(j.getString("status"))) {
						JSONArray jsa = j.getJSONArray("LIST");

						// Only records whose carNumber equals the tapped plate are kept, taken
						// from the single page of up to 30 records that queryUserParkingRecord
						// requests.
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
								c.setOrderId(jj.getInt("orderId")+"");

								if(carNumber.equals(jj.getString("carNumber")))
									info.add(c);
								
							}

							carStatusInfoResult.setInfo(info);
							
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_01;
							handler.sendMessage(msg_listData);

						} else {
							// No records still opens the status screen, with an empty list.
							carStatusInfoResult.setInfo(new ArrayList<CarStatusInfo>());
							handler.sendEmptyMessage(MESSAGETYPE_01);
						}
					} else {
						
						// If the record query fails, MESSAGETYPE_03 still opens the status screen
						// with the first query's result.
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_03;

						Bundle b = new Bundle();
						// The message comes from the first response (js), not from the record
						// query.
						b.putString("str", js.getString("returnMsg"));
						msg_listData.setData(b);
						handler.sendMessage(msg_listData);

						return;
					}

				} catch (JSONException e) {

					// This also covers a non-JSON body or a missing key. The message has no
					// bundle, so the handler shows its default text.
					e.printStackTrace();
					handler.sendEmptyMessage(MESSAGETYPE_02);
				}
			}

		}).start();
	}
	

	/**
	 * Message codes from the status worker: 01 and 03 open the status screen, and 02 shows an
	 * error.
	 */
	private static final int MESSAGETYPE_01 = 0x01;
	private static final int MESSAGETYPE_02 = 0x02;
	private static final int MESSAGETYPE_03 = 0x03;

	@SuppressLint("NewApi")
	private Handler handler = new Handler() {
		Bundle b;

		@Override
		public void handleMessage(Message msg) {// 此方法在ui线程运行
			switch (msg.what) {

			// Turns outside-touch cancelling back on before hiding the dialog that
			// getCarStatusInfo disabled.
			case MESSAGETYPE_01:
				LoadingDailog.setCanceledOnTouchOutside(true);
				LoadingDailog.hideLoading();
				b = msg.getData();
				Intent i = new Intent(MyCarManagerActivity.this,CarStatusActivity.class);
				i.putExtra("carstatusinfo", carStatusInfoResult);
				startActivity(i);
				break;
			case MESSAGETYPE_02:
				LoadingDailog.setCanceledOnTouchOutside(true);
				LoadingDailog.hideLoading();
				b = msg.getData();
				// Falls back to the default text when the message has no "str" entry.
				showCrouton(b.getString("str","网络连接失败..."));
				break;
			case MESSAGETYPE_03:
				LoadingDailog.setCanceledOnTouchOutside(true);
				LoadingDailog.hideLoading();
				b = msg.getData();
				Intent j = new Intent(MyCarManagerActivity.this,CarStatusActivity.class);
				j.putExtra("carstatusinfo", carStatusInfoResult);
				startActivity(j);
				break;

			default:
				break;
			}

		}
	};
	
	/**
	 * Uses the same signing scheme as getCarStatusInfo and asks for page 1 (size 30) of the
	 * current year's records. It returns the raw body and blocks, so call it off the UI thread.
	 */
	public String queryUserParkingRecord() {

		String funId = "queryUserParkingRecord";
		String sjs = "0123456789";
		String logo = "LEBO";
		String osChannelNo = "ANDROID";

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String buildtime = formatter.format(cal.getTime());
		String requestId = buildtime + sjs;
		String strmd5 = requestId + osChannelNo + logo;
		String md5Value = LeboParkMD5.GetMD5Code(LeboParkMD5
				.GetMD5Code(strmd5));

		String isParked = "";
		// The year is taken from the same Calendar as the request date.
		String queryYear = String.valueOf(cal.get(Calendar.YEAR));
		String isPreOrder = "";
		String PAGE_NO = "1";
		String PAGE_SIZE = "30";
		// PAGER is a nested JSON object whose numbers are left unquoted.
		String PAGER = "{\"PAGE_NO\":" + PAGE_NO + ",\"PAGE_SIZE\":" + PAGE_SIZE
				+ "}";

		String strUrl = FlowConsts.TCCSERVICE;

		String params = "{\"funId\":\"" + funId + "\""
				+ ",\"osChannelNo\":\"" + osChannelNo + "\""
				+ ",\"requestId\":\"" + requestId + "\""
				+ ",\"md5Value\":\"" + md5Value + "\""
				+ ",\"orderId\":\"" + "" + "\""
				+ ",\"isParked\":\"" + isParked + "\""
				+ ",\"queryYear\":\"" + queryYear + "\""
				+ ",\"isPreOrder\":\"" + isPreOrder + "\""
				+ ",\"customerId\":\"" + FlowConsts.customerId + "\""
				+ ",\"loginMark\":\"" + FlowConsts.loginMark +"\""
				+ ",\"PAGER\":" + PAGER + "}";

		 String ret = LeboParkHTTP.Post(strUrl, params);

		System.out.println(ret);
		
		return ret;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the add screen (request code 1) reports RESULT_OK.
		if(resultCode == RESULT_OK){
			if(requestCode == 1){
				LoadingDailog.showLoading(this, "玩命加载中...");
				getCarInfo();
			}
		}
	}
	
	@Override
	public void onClick(int whichButton) {
		// Button 1 confirms deletion of the row saved in currentPosition; any other button does
		// nothing.
		if(whichButton == 1){
			deleteCarInfo(carinfo.get(currentPosition).getCarid());
		}
	}
	
}
