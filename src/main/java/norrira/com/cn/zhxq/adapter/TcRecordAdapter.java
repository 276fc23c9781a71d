/*
 * Binds parking records to reusable rows and lets a record in pay state STATE1 start a payment.
 * getView fills each row from its TcRecordInfo, and only for STATE1 wires the pay button to run
 * payParkingRecord on a new thread. payParkingRecord builds and posts a JSON request, then passes
 * the outcome to the handler as a Message. The handler opens the returned payment page or shows an
 * error on its own thread. The context given to the constructor is cast to ActivityFrame there, so
 * it must be one.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.cxwy.LeboParkHTTP;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.activity.zntc.LeboParkMD5;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.TcRecordInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停车记录Adapter
 */
public class TcRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * The list is kept by reference. setInfos swaps it without calling notifyDataSetChanged, so
	 * callers must refresh the view themselves.
	 */
	List<TcRecordInfo> infos;

	public TcRecordAdapter(Context context, List<TcRecordInfo> infos) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	/**
	 * Used only by the handler, which casts it to ActivityFrame to start the payment page and to
	 * show messages.
	 */
	private Context mContext;

	public List<TcRecordInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<TcRecordInfo> infos) {
		this.infos = infos;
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

	/**
	 * Rows are recycled. A view is inflated only when convertView is null; otherwise the
	 * ViewHolder in its tag is reused, so every text and listener must be set again on each call.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_zntc_tcc_tc_record_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			viewHolder.btn_pay = (FButton) convertView.findViewById(R.id.btn_pay);
			viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			viewHolder.tv_starttime = (TextView) convertView.findViewById(R.id.tv_starttime);
			viewHolder.tv_stoptime = (TextView) convertView.findViewById(R.id.tv_stoptime);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_address.setText("停在 " + infos.get(position).getParkName());
		viewHolder.tv_time.setText(infos.get(position).getInTime());
		viewHolder.tv_price.setText("$" + infos.get(position).getPayAmount());
		// An in-time that contains a dot goes through ContextUtil.formateTime; any other value is
		// shown unchanged.
		if (infos.get(position).getInTime().contains(".")) {
			viewHolder.tv_starttime.setText(ContextUtil.formateTime(infos.get(position).getInTime()));
		} else {
			viewHolder.tv_starttime.setText(infos.get(position).getInTime());
		}

		viewHolder.tv_stoptime.setText(infos.get(position).getStayTime());
		// 复用的item不能保留上一条记录的付款点击
		viewHolder.btn_pay.setOnClickListener(null);
		// Only STATE1 attaches a listener. STATE2, STATE3 and any other value just set a label and
		// rely on the reset above to leave the button without a click action.
		if (infos.get(position).getPayState().equals("STATE1")) {
			viewHolder.btn_pay.setText("去付款");
			viewHolder.btn_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// LeboParkHTTP.Post returns its reply synchronously, so the call runs on a
					// worker thread, and its results come back through the handler.
					new Thread(new Runnable() {
						public void run() {
							payParkingRecord(infos.get(position).getStayId());
						}
					}).start();

				}
			});
		} else if (infos.get(position).getPayState().equals("STATE2")) {
			viewHolder.btn_pay.setText("付款中");
		} else if (infos.get(position).getPayState().equals("STATE3")) {
			viewHolder.btn_pay.setText("已付款");
		} else {
			viewHolder.btn_pay.setText("已取消");
		}

		// A focusable child inside a ListView row stops the list's own item clicks, so both the
		// row and the button are made non-focusable.
		viewHolder.ll_item.setFocusable(false);
		viewHolder.btn_pay.setFocusable(false);

		return convertView;
	}

	static class ViewHolder {
		private LinearLayout ll_item;
		private FButton btn_pay;
		private TextView tv_address;
		private TextView tv_starttime;
		private TextView tv_stoptime;
		private TextView tv_time;
		private TextView tv_price;
	}

	/**
	 * requestId is today's date as yyyyMMdd followed by the fixed ten-digit suffix, giving 8 + 10
	 * = 18 characters. md5Value is the MD5 of the MD5 of requestId + osChannelNo + logo.
	 */
	public void payParkingRecord(String orderId) {
		String funId = "payParkingRecord";
		String sjs = "0123456789";
		String logo = "LEBO";
		String osChannelNo = "ANDROID";
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String buildtime = formatter.format(cal.getTime());
		String requestId = buildtime + sjs;
		String tape = requestId + osChannelNo + logo;
		String md5 = LeboParkMD5.GetMD5Code(tape);
		String md5Value = LeboParkMD5.GetMD5Code(md5);
		String payPlant = "alipay";
		String busiType = "1";
		String strUrl = FlowConsts.TCCSERVICE;
		// The body is assembled by hand in the order funId, osChannelNo, requestId, md5Value,
		// customerId, loginMark, orderId, payPlant and busiType, with customerId and loginMark
		// read from FlowConsts.
		String str = "{\"funId\":\"" + funId + "\"" + ",\"osChannelNo\":\"" + osChannelNo
				+ "\"" + ",\"requestId\":\"" + requestId + "\"" + ",\"md5Value\":\""
				+ md5Value + "\"" + ",\"customerId\":\"" + FlowConsts.customerId
				+ "\"" + ",\"loginMark\":\"" + FlowConsts.loginMark + "\""
				+ ",\"orderId\":\"" + orderId + "\"" + ",\"payPlant\":\"" + payPlant
				+ "\"" + ",\"busiType\":\"" + busiType + "\"" + "}";
		String ret = LeboParkHTTP.Post(strUrl, str);

		System.out.println(str);
		System.out.println(ret);

		// Only a status equal to the string "1" sends MESSAGETYPE_01 with wapPayAddr. A numeric 1
		// comes back as an Integer and takes the error branch with returnMsg. A non-JSON reply or
		// a missing key throws JSONException, which is only printed, so no message reaches the
		// handler.
		try {
			Message msg_listData;
			Bundle b;
			JSONObject js = new JSONObject(ret);
			if ("1".equals(js.get("status"))) {
				msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_01;
				b = new Bundle();
				b.putString("wapPayAddr", js.getString("wapPayAddr"));
				msg_listData.setData(b);
				handler.sendMessage(msg_listData);
			} else {
				msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_02;
				b = new Bundle();
				b.putString("str", js.getString("returnMsg"));
				msg_listData.setData(b);
				handler.sendMessage(msg_listData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;

	/**
	 * Built with the no-argument constructor, this handler runs handleMessage on the looper of the
	 * thread that created the adapter, which is how the worker thread's results get back to that
	 * thread.
	 */
	private Handler handler = new Handler() {
		Bundle b;

		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_01:
				b = msg.getData();
				String wapPayAddr = b.getString("wapPayAddr");
				// Opens the payment address in MyWebViewActivity for a result, with request code
				// 1.
				Intent intent = new Intent(mContext, MyWebViewActivity.class);
				intent.putExtra("url", wapPayAddr);
				intent.putExtra("title", "支付宝");
				((ActivityFrame) mContext).startActivityForResult(intent, 1);
				break;
			case MESSAGETYPE_02:
				b = msg.getData();
				((ActivityFrame) mContext).showCrouton(b.getString("str", "网络连接失败..."));
				break;
			}
		}
	};
}
