/*
 * Lists parking reservation records and lets a user pay for or cancel them from each row. getView
 * fills a row from a YyRecordInfo and picks the status text and button visibility from its status
 * code. Tapping the address or time opens a detail screen, and the cancel button hands off to the
 * hosting activity. Paying runs payParkingRecord on a new thread; it posts a signed JSON request
 * and passes the outcome to the handler, so the payment page or error text is shown on the thread
 * that created the adapter. The context must be both an ActivityFrame and a CarStatusActivity for
 * the casts here to succeed.
 */
package norrira.com.cn.zhxq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.cxwy.LeboParkHTTP;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.activity.zntc.CarStatusActivity;
import norrira.com.cn.zhxq.activity.zntc.LeboParkMD5;
import norrira.com.cn.zhxq.activity.zntc.TcInfoActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.YyRecordInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description: 停车预约记录适配器
 */
public class CarYyRecordAdapter extends BaseAdapter {
	private Context mContext ;
	private LayoutInflater inflater ;
	List<YyRecordInfo> infos ;
	/**
	 * Passed unchanged to the detail screen under parkXh.
	 */
	private String cx ;
	/**
	 * Message codes used with the handler: 01 carries a payment page address and 02 carries an
	 * error text.
	 */
	private static final int MESSAGETYPE_01 = 0x01 ;
	private static final int MESSAGETYPE_02 = 0x02 ;

	/**
	 * Bound to the looper of the thread that constructs the adapter. The payment worker thread
	 * only posts messages here, so the activity calls below run on that thread.
	 */
	private Handler handler = new Handler() {
		Bundle bundle ;
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) { // handle message
			switch (msg.what) {
			case MESSAGETYPE_01:
				bundle = msg.getData() ;
				String wapPayAddr = bundle.getString("wapPayAddr") ;
				Intent intent = new Intent(mContext, MyWebViewActivity.class);
				intent.putExtra("url", wapPayAddr);
				intent.putExtra("title", "支付宝");
				((ActivityFrame) mContext).startActivityForResult(intent, 1);
				break;
			case MESSAGETYPE_02:
				bundle = msg.getData() ;
				((ActivityFrame) mContext).showCrouton(bundle.getString("str", "网络连接失败...")) ;
				break;
			}
		}
	} ;
	
	public CarYyRecordAdapter(Context context,List<YyRecordInfo> infos,String cx) {
		this.mContext = context ;
		this.infos = infos ;
		inflater = LayoutInflater.from(mContext) ;
		this.cx = cx ;
	}
	
	public List<YyRecordInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<YyRecordInfo> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		// Requires a non-null list.
		return infos.size() ;
	}

	@Override
	public Object getItem(int position) {
		return infos.size() ;
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewholder ;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_zntc_car_status_item,null) ;
			viewholder = new ViewHolder() ;
			viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time) ;
			viewholder.tv_address = (TextView) convertView.findViewById(R.id.tv_address) ;
			viewholder.tv_issuccess = (TextView) convertView.findViewById(R.id.tv_issuccess) ;
			viewholder.tv_price = (TextView) convertView.findViewById(R.id.tv_price) ;
			viewholder.btn_pay = (FButton) convertView.findViewById(R.id.btn_pay) ;
			viewholder.btn_yy = (FButton) convertView.findViewById(R.id.btn_yy) ;
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag() ;
		}
		// Every text, visibility and listener is rewritten on each call, because a recycled row
		// carries the previous record's state.
		viewholder.tv_time.setText(ContextUtil.formateTime(infos.get(position).getStartTime())) ;
		viewholder.tv_price.setText("￥"+infos.get(position).getPayAmt()+"元") ;
		viewholder.tv_address.setText(infos.get(position).getParkName()) ;
		
		// Codes STATE1 to STATE6 map to fixed labels. Only STATE1 shows the pay button, and STATE1
		// to STATE4 show the cancel button. Any other code is labelled as a failed reservation
		// with both buttons hidden. A null status throws.
		if (infos.get(position).getStatus().equals("STATE1")) {
			viewholder.tv_issuccess.setText("等待支付") ;
			viewholder.btn_yy.setVisibility(View.VISIBLE);
			viewholder.btn_pay.setVisibility(View.VISIBLE);
			// Only STATE1 attaches a pay listener; the other states hide the button instead of
			// clearing its listener.
			viewholder.btn_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The HTTP post blocks, so it runs on a fresh thread, and its results come
					// back through the handler.
					new Thread(new Runnable() {

						@Override
						public void run() {
							payParkingRecord(infos.get(position).getOrderid());
						}
					}).start();
				}
			});
		}else if (infos.get(position).getStatus().equals("STATE2")) {
			viewholder.tv_issuccess.setText("正在支付") ;
			viewholder.btn_yy.setVisibility(View.VISIBLE);
			viewholder.btn_pay.setVisibility(View.GONE);
		}else if (infos.get(position).getStatus().equals("STATE3")) {
			viewholder.tv_issuccess.setText("支付成功") ;
			viewholder.btn_yy.setVisibility(View.VISIBLE);
			viewholder.btn_pay.setVisibility(View.GONE);
		}else if (infos.get(position).getStatus().equals("STATE4")) {
			viewholder.tv_issuccess.setText("支付失败") ;
			viewholder.btn_yy.setVisibility(View.VISIBLE);
			viewholder.btn_pay.setVisibility(View.GONE);
		}else if (infos.get(position).getStatus().equals("STATE5")) {
			viewholder.tv_issuccess.setText("预约成功") ;
			viewholder.btn_yy.setVisibility(View.GONE);
			viewholder.btn_pay.setVisibility(View.GONE);
		}else if (infos.get(position).getStatus().equals("STATE6")) {
			viewholder.tv_issuccess.setText("预约取消") ;
			viewholder.btn_yy.setVisibility(View.GONE);
			viewholder.btn_pay.setVisibility(View.GONE);
		}else{
			viewholder.tv_issuccess.setText("预约失败") ;
			viewholder.btn_yy.setVisibility(View.GONE);
			viewholder.btn_pay.setVisibility(View.GONE);
		}
		
		// Cancelling passes the row's park id, plate number and op id to the hosting
		// CarStatusActivity, which performs the cancellation.
		viewholder.btn_yy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CarStatusActivity) mContext).cancelYy(infos.get(position).getParkId(), infos.get(position).getPlateNo(), infos.get(position).getOpId());					
			}
		});
		viewholder.tv_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getGo(position) ;
			}
		});
		viewholder.tv_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getGo(position) ;
			}
		});
		return convertView;
	}
	
	/**
	 * Opens the detail screen for one row. It passes the plate number under parkNo, the order id
	 * under parkID and the adapter's cx under parkXh.
	 */
	public void getGo(int position){
		Intent intent2 = new Intent(mContext, TcInfoActivity.class);
		intent2.putExtra("parkNo", infos.get(position).getPlateNo());
		intent2.putExtra("parkXh", cx);
		intent2.putExtra("parkID", infos.get(position).getOrderid());
		mContext.startActivity(intent2);

	}
	
	
	/**
	 * Runs on the worker thread: it builds the request, posts it synchronously, then reports to
	 * the handler with either MESSAGETYPE_01 or MESSAGETYPE_02.
	 */
	public void payParkingRecord(String orderId) {
		String funId = "payParkingRecord";
		String sjs = "0123456789";
		String logo = "LEBO";
		String osChannelNo = "ANDROID";
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String buildtime = formatter.format(cal.getTime());
		// requestId is the eight-digit yyyyMMdd date followed by the ten-character fixed string,
		// giving eighteen characters that are identical for every call made on the same day.
		String requestId = buildtime + sjs;
		// The signature is MD5 applied twice to requestId, channel and logo concatenated in that
		// order.
		String md5Value = LeboParkMD5.GetMD5Code(
				LeboParkMD5.GetMD5Code(requestId + osChannelNo + logo));
		String payPlant = "alipay";
		String busiType = "1";
		String strUrl = FlowConsts.TCCSERVICE;
		// Sends the shared login fields from FlowConsts together with the order id, the payment
		// platform and business type 1.
		String params = "{\"funId\":\"" + funId + "\""
				+ ",\"osChannelNo\":\"" + osChannelNo + "\""
				+ ",\"requestId\":\"" + requestId + "\""
				+ ",\"md5Value\":\"" + md5Value + "\""
				+ ",\"customerId\":\"" + FlowConsts.customerId + "\""
				+ ",\"loginMark\":\"" + FlowConsts.loginMark +"\""
				+ ",\"orderId\":\"" + orderId + "\""
				+ ",\"payPlant\":\"" + payPlant + "\""
				+ ",\"busiType\":\"" + busiType + "\""
				+ "}";
		String ret = LeboParkHTTP.Post(strUrl, params);
		System.out.println(ret);
		JSONObject js;
		try {
			js = new JSONObject(ret);
			// status is compared with the string "1" through equals, so a numeric 1 in the
			// response would take the error branch.
			if ("1".equals(js.get("status"))) {
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_01;
				Bundle bundle = new Bundle();// 存放数据
				bundle.putString(
						"wapPayAddr",
						js.getString("wapPayAddr"));
				msg_listData.setData(bundle);
				handler.sendMessage(msg_listData);// 发送消息

			} else {
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_02;
				Bundle bundle = new Bundle();// 存放数据
				bundle.putString("str", js.getString("returnMsg"));
				msg_listData.setData(bundle);
				handler.sendMessage(msg_listData);// 发送消息
			}

		} catch (JSONException e) {
			// A response that fails to parse, or that lacks a needed key, only logs the trace, and
			// the user sees nothing.
			e.printStackTrace();
		}
	}
	
	static class ViewHolder{
		private TextView tv_time ; 
		private TextView tv_address ; 
		private TextView tv_issuccess ; 
		private TextView tv_price ; 
		private FButton btn_pay ; 
		private FButton btn_yy ; 
	}



}
