/*
 * Shows the details of one parking order. The plate, model text and order id come from the
 * launching intent. getCarStopRecordInfo sends the order id to the parking service on a worker
 * thread, turns the LIST array into TcRecordInfo objects and posts a message to handler, which
 * runs on the UI thread and fills the labels from the first record. Each request shows the loading
 * dialog first, and every handler case hides it again. A chosen action-sheet option deletes a
 * record through delParkedHis, and a successful delete starts a new query.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.cxwy.LeboParkHTTP;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.TcRecordInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TcInfoActivity extends ActivityFrame 
implements AlertDialogPopupWindow.OnActionSheetSelected
{
	public TextView tv_name;
	
	public TextView tv_addr;
	
	public TextView tv_starttime;
	
	public TextView tv_endtime;
	
	public TextView tv_stat;
	
	/**
	 * Holds the records from the latest successful query; handler and onClick read it, and only
	 * index 0 is ever displayed.
	 */
	private List<TcRecordInfo> tcRecordInfo = new ArrayList<TcRecordInfo>();
	
	private String parkNo = "";
	
	private String parkXh = "";
	
	/**
	 * Sent to the service as orderId; it stays empty when the intent carries no parkNo extra.
	 */
	private String parkID = "";
	
	/**
	 * Never reassigned in this class, so onClick always targets the first record.
	 */
	private int currentPosition = 0;

	private TextView tv_cph;

	private TextView tv_cx;
	
	/**
	 * Message codes: 1 means the delete succeeded, 2 means failure with optional text under "str",
	 * and 3 means the record list is ready.
	 */
	private static final int MESSAGETYPE_01 = 1;
	
	private static final int MESSAGETYPE_02 = 2;
	
	private static final int MESSAGETYPE_03 = 3;

	/** 没有停车记录时显示 */
	public TextView tv_nodata;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_tcc_tc_info);
		AppendTitleBody1();
		
		SetTopBarTitle("停车详情");
		
		// Extras must be read before initView, which copies parkNo and parkXh into the header
		// labels.
		receiveIntentData();
		
		initView();
		
		initListener();
		
		initData();
	}

	private void receiveIntentData() 
	{
		// The three extras are read only when parkNo is present; otherwise all three keep their
		// empty-string defaults.
		if(null != getIntent().getStringExtra("parkNo"))
		{
			parkNo = getIntent().getStringExtra("parkNo");
			parkXh = getIntent().getStringExtra("parkXh");
			parkID = getIntent().getStringExtra("parkID");
		}
	}

	private void initView() 
	{
		tv_cph = (TextView) findViewById(R.id.tv_cph);
		tv_cx = (TextView) findViewById(R.id.tv_cx);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		tv_stat = (TextView) findViewById(R.id.tv_stat);
		
		tv_cph.setText(parkNo);
		tv_cx.setText(parkXh);
		
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
	}

	private void initData() 
	{
		getCarStopRecordInfo(parkID);
	}

	private void initListener() 
	{
	}
	
	public void getCarStopRecordInfo(String parkID) 
	{
		// Touch-outside dismissal is turned off while the request runs; handler turns it back on
		// before hiding the dialog.
		LoadingDailog.showLoading(this, "加载中...");
		LoadingDailog.setCanceledOnTouchOutside(false);
		// The request runs on a new thread to keep the blocking Post call off the UI thread;
		// results return only through handler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {

				String s1 = queryUserParkingRecord(parkID);
				try {
					JSONObject j = new JSONObject(s1);
					Object status = j.get("status");
					// status is whatever j.get returns, so this matches only a JSON string "1"; a
					// numeric 1 arrives as an Integer and takes the else branch.
					if("1".equals(status))
					{
						JSONArray jsa = j.getJSONArray("LIST");
						// A new list replaces the old one before it is filled, and handler reads
						// it only after the MESSAGETYPE_03 post below.
						tcRecordInfo = new ArrayList<TcRecordInfo>();
						for (int i = 0; i < jsa.length(); i++) 
						{
							JSONObject jj = jsa.getJSONObject(i);
							
							TcRecordInfo t = new TcRecordInfo();
							t.setParkId(jj.getString("endParkLotId"));
							t.setParkName(jj.getString("endParkLotName"));
							t.setPlateNo(jj.getString("carNumber"));
							t.setPayAmount(jj.getString("payAmt"));
							// endTime is stored in the stayTime slot, which handler shows in
							// tv_endtime.
							t.setStayTime(jj.getString("endTime"));
							t.setPayState(jj.getString("orderState"));
							t.setInTime(jj.getString("startTime"));
							t.setParkAddr(jj.getString("endParkLotAddr"));
							t.setCarModel("");
							// orderId is read as an int and turned back into text, so a string
							// value such as "0042" is stored as "42".
							t.setStayId(jj.getInt("orderId")+"");
							tcRecordInfo.add(t);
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
						// returnMsg is required here; if it is missing, getString throws and the
						// catch sends a message with no text.
						b.putString("str",j.getString("returnMsg"));
						msg_listData.setData(b);
						handler.sendMessage(msg_listData);
					}
					
				} catch (JSONException e) 
				{
					e.printStackTrace();
					// An empty message carries no "str", so handler falls back to its default
					// network-failure text.
					handler.sendEmptyMessage(MESSAGETYPE_02);
				}
			}
		}).start();
	}
	
	/**
	 * Builds the signed queryUserParkingRecord request and returns the raw response text, blocking
	 * until Post finishes, so callers must run it off the UI thread.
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
		 // requestId is the eight-digit yyyyMMdd day stamp followed by the fixed ten-digit suffix,
		 // 18 characters in all, so it and the signature below are identical for every request
		 // made on the same day.
		 String requestId = buildtime+sjs;
		 // 签名：对 requestId+渠道号+标识 做两次 MD5
		 String md5Info = requestId+osChannelNo+logo;
		 String md5Value =LeboParkMD5.GetMD5Code(LeboParkMD5.GetMD5Code(md5Info));
		 
		 String isParked = "";
		 // Current calendar year, taken from the same Calendar instance as the day stamp.
		 String queryYear = String.valueOf(cal.get(Calendar.YEAR));
		 String isPreOrder = "";
		 String PAGE_NO = "1";
		 String PAGE_SIZE = "30";
		 // Always asks for page 1 with 30 entries, giving {"PAGE_NO":1,"PAGE_SIZE":30}; PAGER is
		 // inserted as a nested object, not a quoted string.
		 String PAGER = "{\"PAGE_NO\":"+PAGE_NO+",\"PAGE_SIZE\":"+PAGE_SIZE+"}";
		 String strUrl = FlowConsts.TCCSERVICE;
		 	
		 String params	=	"{\"funId\":\""+funId+"\""+
		 					",\"osChannelNo\":\""+osChannelNo+"\""+
		 					",\"requestId\":\""+requestId+"\""+
		 					",\"md5Value\":\""+md5Value+"\""+
		 					",\"orderId\":\""+orderId+"\""+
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
	
	/**
	 * Shows the loading dialog, then runs the delete on a worker thread; delParkedHis reports back
	 * through handler.
	 */
	public void deleteTcRecord(final String parkNo,final String stayId)
	{
		LoadingDailog.showLoading(this, "加载中...");
		LoadingDailog.setCanceledOnTouchOutside(false);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				delParkedHis(parkNo,stayId);
			}
		}).start();
	}
	
	/**
	 * Sends the signed delParkedHis request for order opId. Status "2" counts as success and posts
	 * code 1; any other status posts code 2 with the server's returnMsg. A response that fails to
	 * parse is only printed, and no message is sent.
	 */
	public void delParkedHis(String parkNo,String opId) {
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
	 * Created as a field initializer of the activity, so it binds to the UI thread's looper and
	 * all view updates happen there.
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
					
					// Runs the query again after a delete, passing the parkNo field as the
					// argument, which becomes the orderId sent to the service.
					getCarStopRecordInfo(parkNo);
					break;
				case MESSAGETYPE_02:
					LoadingDailog.setCanceledOnTouchOutside(true);
					LoadingDailog.hideLoading();
					
					b = message.getData();
					// getData returns an empty Bundle when none was set, so messages without "str"
					// show the default failure text.
					showCrouton(b.getString("str", "网络连接失败..."));
					break;
				case MESSAGETYPE_03:
					LoadingDailog.setCanceledOnTouchOutside(true);
					LoadingDailog.hideLoading();
					
					// An empty list shows tv_nodata and leaves the labels unchanged; otherwise
					// only the first record fills them.
					if(tcRecordInfo.size() == 0)
					{
						tv_nodata.setVisibility(View.VISIBLE);
					}
					else
					{
						tv_nodata.setVisibility(View.GONE);
						if(tcRecordInfo.size() > 0)
						{
							TcRecordInfo t = tcRecordInfo.get(0);
							tv_name.setText(t.getParkName());
							tv_addr.setText(t.getParkAddr());
							tv_starttime.setText(t.getInTime());
							tv_endtime.setText(t.getStayTime());
							tv_stat.setText(t.getPayState());
						}
					}
					break;
			}
		}
	};

	@Override
	public void onClick(int whichButton) {
		// Only choice 1 starts a delete; get(currentPosition) needs a non-empty list and throws
		// IndexOutOfBoundsException otherwise.
		if(whichButton == 1)
		{
			deleteTcRecord(tcRecordInfo.get(currentPosition).getPlateNo(),tcRecordInfo.get(currentPosition).getStayId());
		}
	}
}
