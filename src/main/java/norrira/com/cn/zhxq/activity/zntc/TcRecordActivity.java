/*
 * Lists one vehicle's parking records and lets the user open or delete them. The plate and model
 * text come from the intent. getCarStopRecordInfo queries the parking service on a worker thread,
 * keeps only records whose carNumber equals the plate in tv_cph, and posts code 3 so handler gives
 * the list to the adapter on the UI thread. A tap opens TcInfoActivity with that row's order id. A
 * long press saves the row and shows a confirm sheet whose choice 1 runs delParkedHis, and a
 * successful delete starts a new query.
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

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.cxwy.LeboParkHTTP;
import norrira.com.cn.zhxq.adapter.TcRecordAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.TcRecordInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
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

public class TcRecordActivity extends ActivityFrame 
implements AlertDialogPopupWindow.OnActionSheetSelected
{
	private LinearLayout ll_edit;
	
	private TcRecordAdapter adapter;
	
	private JazzyListView listview;
	
	/**
	 * Shared by the worker thread, handler and the list listeners; row positions index into it,
	 * which holds because handler passes this same list to the adapter.
	 */
	private List<TcRecordInfo> tcRecordInfo = new ArrayList<TcRecordInfo>();
	
	private String parkNo = "";
	
	private String parkXh = "";
	
	/**
	 * Set by the long-click listener so onClick knows which row the confirm sheet refers to.
	 */
	private int currentPosition = 0;

	private TextView tv_cph;

	private TextView tv_cx;
	
	private static final int MESSAGETYPE_01 = 1;
	
	private static final int MESSAGETYPE_02 = 2;
	
	private static final int MESSAGETYPE_03 = 3;

	/** 没有停车记录时显示 */
	private TextView tv_nodata;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_tcc_tc_record);
		AppendTitleBody1();
		
		SetTopBarTitle("停车记录");
		
		receiveIntentData();
		
		initView();
		
		initListener();
		
		initData();
	}

	private void receiveIntentData() 
	{
		// Each extra is read on its own, so a missing one keeps its empty-string default.
		if(null != getIntent().getStringExtra("parkNo"))
		{
			parkNo = getIntent().getStringExtra("parkNo");
		}
		if(null != getIntent().getStringExtra("parkXh"))
		{
			parkXh = getIntent().getStringExtra("parkXh");
		}
	}

	private void initView() 
	{
		tv_cph = (TextView) findViewById(R.id.tv_cph);
		tv_cx = (TextView) findViewById(R.id.tv_cx);
		
		// tv_cph must hold the plate before initData runs, since the worker thread filters records
		// by this label's text.
		tv_cph.setText(parkNo);
		tv_cx.setText(parkXh);
		
		ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
		listview = (JazzyListView) findViewById(R.id.listview);
		listview.setTransitionEffect(14);
		// The adapter starts with the initial empty list; handler later swaps in each new list
		// with setInfos.
		adapter = new TcRecordAdapter(this,tcRecordInfo);
		listview.setAdapter(adapter);
		
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
	}

	private void initData() 
	{
		getCarStopRecordInfo(parkNo);
	}

	private void initListener() 
	{
		ll_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Remembers the row, then shows the confirm sheet with this activity as its
				// callback; the answer arrives in onClick.
				currentPosition = position;
				AlertDialogPopupWindow.showSheet(TcRecordActivity.this, TcRecordActivity.this, "您确认要删除该停车记录吗？",1);
				// Returning true consumes the long press, so the item click listener does not also
				// open the detail screen.
				return true;
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(TcRecordActivity.this,TcInfoActivity.class);
				intent.putExtra("parkNo",parkNo);
				intent.putExtra("parkXh",parkXh);
				// The row's stay id, which is the order id read from orderId, is sent as parkID;
				// TcInfoActivity queries the service with it.
				intent.putExtra("parkID",tcRecordInfo.get(arg2).getStayId());
				startActivity(intent);
			}
		});
	}
	
	public void getCarStopRecordInfo(String parkNo) 
	{
		LoadingDailog.showLoading(this, "加载中...");
		LoadingDailog.setCanceledOnTouchOutside(false);
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Sends an empty orderId, unlike the detail screen, which passes the chosen order
				// id; narrowing to one vehicle happens in the loop below.
				String s1 = queryUserParkingRecord("");
				try {
					JSONObject j = new JSONObject(s1);
					Object status = j.get("status");
					// As in the detail screen, only a JSON string "1" matches here; any other
					// value takes the else branch.
					if("1".equals(status))
					{
						JSONArray jsa = j.getJSONArray("LIST");
						tcRecordInfo = new ArrayList<TcRecordInfo>();
						for (int i = 0; i < jsa.length(); i++) 
						{
							JSONObject jj = jsa.getJSONObject(i);
							
							TcRecordInfo t = new TcRecordInfo();
							t.setParkId(jj.getString("endParkLotId"));
							t.setParkName(jj.getString("endParkLotName"));
							t.setPlateNo(jj.getString("carNumber"));
							t.setPayAmount(jj.getString("payAmt"));
							t.setStayTime(jj.getString("endTime"));
							t.setPayState(jj.getString("orderState"));
							t.setInTime(jj.getString("startTime"));
							t.setCarModel("");
							t.setStayId(jj.getString("orderId"));
							// Overwrites the value set just above with orderId read as an int and
							// turned back into text, so "0042" becomes "42", the same form
							// TcInfoActivity stores.
							t.setStayId(jj.getInt("orderId")+"");
							// 只保留当前车牌的记录
							if(tv_cph.getText().toString().equals(jj.getString("carNumber")))
							{
								// The match is exact and case-sensitive, so a carNumber that
								// differs only in letter case or surrounding spaces is not added;
								// if nothing matches, handler shows tv_nodata.
								tcRecordInfo.add(t);
							}
						}

						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_03;
						handler.sendMessage(msg_listData);
					}
					else
					{
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						Bundle b = new Bundle();
						b.putString("str",j.getString("returnMsg"));
						msg_listData.setData(b);
						handler.sendMessage(msg_listData);
					}
					
				} catch (JSONException e) 
				{
					e.printStackTrace();
					// A message without data makes handler show its default failure text.
					Message msg_err = new Message();
					msg_err.what = MESSAGETYPE_02;
					handler.sendMessage(msg_err);
				}
			}
		}).start();
	}
	
	/**
	 * Builds the same signed request as the detail screen's query, with a day-stamped requestId, a
	 * double-MD5 signature, page 1 of 30 and the current year. It returns the raw response text
	 * and must run off the UI thread.
	 */
	public String queryUserParkingRecord(String orderId)
	{
		String funId = "queryUserParkingRecord";
		String sjs = "0123456789";
		String logo="LEBO";
		String osChannelNo = "ANDROID";
		Calendar cal = Calendar.getInstance();
		 SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");
		 String buildtime = formatter.format(cal.getTime());
		 String requestId = buildtime+sjs;
		 // 签名：对 requestId+渠道号+标识 做两次 MD5
		 String md5Info = requestId+osChannelNo+logo;
		 String md5Value =LeboParkMD5.GetMD5Code(LeboParkMD5.GetMD5Code(md5Info));
		 
		 String isParked = "";
		 String queryYear = String.valueOf(cal.get(Calendar.YEAR));
		 String isPreOrder = "";
		 String PAGE_NO = "1";
		 String PAGE_SIZE = "30";
		 String PAGER = "{\"PAGE_NO\":"+PAGE_NO+",\"PAGE_SIZE\":"+PAGE_SIZE+"}";
		 String strUrl = FlowConsts.TCCSERVICE;
		 	
		 String params	=	"{\"funId\":\""+funId+"\""+
		 					",\"osChannelNo\":\""+osChannelNo+"\""+
		 					",\"requestId\":\""+requestId+"\""+
		 					",\"md5Value\":\""+md5Value+"\""+
		 					",\"orderId\":\""+""+"\""+
		 					",\"isParked\":\""+isParked+"\""+
		 					",\"queryYear\":\""+queryYear+"\""+
		 					",\"isPreOrder\":\""+isPreOrder+"\""+
		 					",\"customerId\":\""+FlowConsts.customerId+"\""+
		 					",\"loginMark\":\""+FlowConsts.loginMark+"\""+
		 					",\"PAGER\":"+PAGER+"}";
		 
		 	String ret = LeboParkHTTP.Post(strUrl, params);
		 	System.out.println(ret);
			return ret;
	}
	
	public void deleteTcRecord(final String parkNo,final String stayId)
	{
		// Unlike the detail screen, no loading dialog is shown here; it appears only when the
		// follow-up query starts.
		new Thread(new Runnable() {
			@Override
			public void run() {
				delParkedHis(parkNo,stayId);
			}
		}).start();
	}
	
	/**
	 * Sends the signed delete for order opId. Status "2" posts code 1, which reloads the list; any
	 * other status posts code 2 with returnMsg. A response that fails to parse is only printed.
	 */
	public void delParkedHis(final String parkNo,String opId) 
	{
		String funId = "delParkedHis";
		String sjs = "0123456789";
		String logo = "LEBO";
		String osChannelNo = "ANDROID";
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String buildtime = formatter.format(cal.getTime());
		String requestId = buildtime + sjs;
		String md5Info = requestId + osChannelNo + logo;
		String md5Value = LeboParkMD5.GetMD5Code(LeboParkMD5.GetMD5Code(md5Info));

		String strUrl = FlowConsts.TCCSERVICE;
		String params = "{\"funId\":\"" + funId + "\"" + ",\"osChannelNo\":\""
				+ osChannelNo + "\"" + ",\"requestId\":\"" + requestId + "\""
				+ ",\"md5Value\":\"" + md5Value + "\"" 
				+ ",\"orderId\":\"" + opId + "\""
				+ ",\"customerId\":\"" + FlowConsts.customerId + "\""
				+ ",\"loginMark\":\"" + FlowConsts.loginMark + "\"" + "}";
		String ret = LeboParkHTTP.Post(strUrl, params);
		System.out.println(ret);
		System.out.println(ret);
		try {
			JSONObject js = new JSONObject(ret);
			if("2".equals(js.getString("status")))
			{
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_01;
				Bundle b = new Bundle();
				b.putString("str",parkNo);
				handler.sendMessage(msg_listData);
			}
			else
			{
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_02;
				Bundle b = new Bundle();
				b.putString("str",js.getString("returnMsg"));
				msg_listData.setData(b);
				handler.sendMessage(msg_listData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Bound to the UI thread's looper as an activity field initializer; every list and view change
	 * happens here.
	 */
	private Handler handler = new Handler() {

		Bundle b;

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case MESSAGETYPE_01:
					LoadingDailog.setCanceledOnTouchOutside(true);
					LoadingDailog.hideLoading();
					
					// Reloads after a successful delete and filters again by tv_cph, so the
					// removed record drops out if the server no longer returns it.
					getCarStopRecordInfo(parkNo);
					break;
				case MESSAGETYPE_02:
					LoadingDailog.setCanceledOnTouchOutside(true);
					LoadingDailog.hideLoading();
					
					b = message.getData();
					showCrouton(b.getString("str", "网络连接失败..."));
					break;
				case MESSAGETYPE_03:
					LoadingDailog.setCanceledOnTouchOutside(true);
					LoadingDailog.hideLoading();
					
					// An empty result hides the list and shows tv_nodata; the adapter keeps its
					// previous list in that case.
					if(tcRecordInfo.size() == 0)
					{
						listview.setVisibility(View.GONE);
						tv_nodata.setVisibility(View.VISIBLE);
					}
					else
					{
						listview.setVisibility(View.VISIBLE);
						tv_nodata.setVisibility(View.GONE);
						// tcRecordInfo now refers to a new list object, so it is handed to the
						// adapter with setInfos before the refresh.
						adapter.setInfos(tcRecordInfo);
						adapter.notifyDataSetChanged();
					}
					break;
			}
		}
	};

	@Override
	public void onClick(int whichButton) {
		// Only choice 1 deletes, and it targets the row saved by the long press, reading the plate
		// and stay id from tcRecordInfo at that position.
		if(whichButton == 1)
		{
			deleteTcRecord(tcRecordInfo.get(currentPosition).getPlateNo(),tcRecordInfo.get(currentPosition).getStayId());
		}
	}
}
