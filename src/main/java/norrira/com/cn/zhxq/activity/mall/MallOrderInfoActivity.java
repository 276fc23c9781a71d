/*
 * Shows the details of one shop order passed in the launching intent under "MallOrderDataList". It
 * adds one row per goods item to ll_sp and fills in the order number, total and shipping fee. The
 * order-status text then decides the status label and which action buttons show. Cancel and
 * confirm-receipt post the session uid/sid and the order id on a worker thread, then message
 * handler1 on the main thread, which hides the loading dialog and closes the page. Pay opens
 * MallPayActivity for a result, and onActivityResult closes this page when the returned result
 * code is 10004. initView must run before getinfo, because getinfo writes into the views it looks
 * up.
 */
package norrira.com.cn.zhxq.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.GrzxChangeXqActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.login.SelectXqActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 订单详情页面
 */
public class MallOrderInfoActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {
	private FinalBitmap finalBitmap;

	private LinearLayout ll_sp;
	/**
	 * Starts empty and is replaced by the order's goods list in onCreate; getinfo builds one row
	 * per entry.
	 */
	private List<MallOrderGoodsListItem> list = new ArrayList<MallOrderGoodsListItem>();
	/**
	 * Set only when the intent carries the extra; getinfo reads it without a null check, so
	 * getinfo may only run after this is assigned.
	 */
	private MallOrderDataList mallOrderDataList;

	private TextView tx_sn;
	private TextView tx_stat;
	private TextView tx_zongmoney;
	private TextView tv_quxiao;
	private TextView tv_fukuan;
	private TextView tv_shouhuo;
	private TextView tx_money;

	/**
	 * Message codes for handler1; the two network methods only ever send MESSAGETYPE_04, and every
	 * code hides the loading dialog.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	// 请求完成后关闭页面
	private static final int MESSAGETYPE_04 = 4;
	private static final int MESSAGETYPE_05 = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_order_info);
		AppendTitleBody1();

		SetTopBarTitle("订单详情");

		initView();
		initListener();

		// Without the extra the page keeps the bare layout: no rows, no filled fields and no
		// button listeners.
		if (this.getIntent().getSerializableExtra("MallOrderDataList") != null) {
			mallOrderDataList = (MallOrderDataList) getIntent()
					.getSerializableExtra("MallOrderDataList");

			list = mallOrderDataList.getGoods_list();
			getinfo();
		}

	}

	/**
	 * 初始化参数
	 */
	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		ll_sp = (LinearLayout) findViewById(R.id.ll_sp);
		tx_sn = (TextView) findViewById(R.id.tx_sn);
		tx_stat = (TextView) findViewById(R.id.tx_stat);
		tx_zongmoney = (TextView) findViewById(R.id.tx_zongmoney);
		tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
		tv_fukuan = (TextView) findViewById(R.id.tv_fukuan);
		tv_shouhuo = (TextView) findViewById(R.id.tv_shouhuo);
		tx_money = (TextView) findViewById(R.id.tx_money);
	}

	/**
	 * 获取详情
	 */
	public void getinfo() {
		final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < list.size(); i++) {
			MallOrderGoodsListItem m = list.get(i);
			View v = inflater.inflate(R.layout.zhxq_mall_end_item, null);
			TextView tx_name = (TextView) v.findViewById(R.id.tx_name);
			TextView tx_name1 = (TextView) v.findViewById(R.id.tx_name1);
			// This local shadows the tx_money field; inside the loop it is the row's unit price
			// label, while the field is the shipping-fee label set after the loop.
			TextView tx_money = (TextView) v.findViewById(R.id.tx_money);
			TextView tx_num = (TextView) v.findViewById(R.id.tx_num);
			TextView tx_price = (TextView) v.findViewById(R.id.tx_price);
			ImageView img_photo = (ImageView) v.findViewById(R.id.img_photo);
			tx_name.setText(m.getName());
			tx_name1.setText(m.getName());
			tx_money.setText("￥" + m.getFormated_shop_price());
			tx_num.setText(m.getGoods_number() + "");

			// Line subtotal is the unit price parsed as a double times the quantity parsed as an
			// int, e.g. "12.50" and "3" give 37.5, shown as "￥37.5"; a non-numeric value throws
			// NumberFormatException out of getinfo.
			double s = Double.parseDouble(m.getFormated_shop_price())
					* Integer.parseInt(m.getGoods_number());
			tx_price.setText("￥" + s);
			// FinalBitmap loads the small image into the row's ImageView.
			finalBitmap.display(img_photo, m.getImg().getSmall());
			ll_sp.addView(v);
		}

		tx_zongmoney.setText("￥" + mallOrderDataList.getTotal_fee());
		tx_sn.setText(mallOrderDataList.getOrder_sn());
		tx_money.setText("￥" + mallOrderDataList.getFormated_shipping_fee());

		// Defaults to empty, so a null status falls through every substring test into the unpaid
		// branch.
		String status = "";

		if (mallOrderDataList.getOrder_status() != null) {
			status = mallOrderDataList.getOrder_status();
		}

		// Status is matched by substring in a fixed order: paid, then cancelled, then awaiting
		// receipt; any other text, including empty, is treated as unpaid.
		if (status.indexOf("已付款") != -1) {
			String statusText = "已付款";
			tx_stat.setTextColor(getResources().getColor(R.color.black));
			tx_stat.setText(statusText);
			tv_quxiao.setVisibility(View.GONE);
			tv_fukuan.setVisibility(View.GONE);
			tv_shouhuo.setVisibility(View.GONE);
			// These empty listeners replace any earlier ones; the buttons are hidden in this state
			// anyway.
			tv_fukuan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});

			tv_quxiao.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});

		} else {
			if (status.indexOf("已取消") != -1) {
				String statusText = "已取消";
				tx_stat.setTextColor(getResources().getColor(R.color.black));
				tx_stat.setText(statusText);
				tv_quxiao.setVisibility(View.GONE);
				tv_fukuan.setVisibility(View.GONE);
				tv_shouhuo.setVisibility(View.GONE);
				tv_fukuan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});

				tv_quxiao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});

			} else if (status.indexOf("待收货") != -1) {
				String statusText = "待收货";
				tx_stat.setTextColor(getResources().getColor(R.color.black));
				tx_stat.setText(statusText);
				tv_quxiao.setVisibility(View.GONE);
				tv_fukuan.setVisibility(View.GONE);
				// Awaiting receipt shows only the confirm-receipt button.
				tv_shouhuo.setVisibility(View.VISIBLE);
				tv_fukuan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});

				tv_quxiao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});
				tv_shouhuo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The request is sent only when the shared session has a non-empty sid;
						// otherwise a data-error notice is shown and nothing is posted.
						if (FlowConsts.sessionsult.getSid() != null
								&& !"".equals(FlowConsts.sessionsult.getSid())) {
							affirmReceived(FlowConsts.sessionsult.getUid(),
									FlowConsts.sessionsult.getSid(),
									mallOrderDataList.getOrder_id() + "");
						} else {
							showCrouton("数据异常");
						}

					}
				});

			} else {
				String statusText = "未付款";
				// Unpaid is the only state shown in the RAD colour and the only one showing both
				// cancel and pay.
				tx_stat.setTextColor(getResources().getColor(R.color.RAD));
				tx_stat.setText(statusText);
				tv_quxiao.setVisibility(View.VISIBLE);
				tv_fukuan.setVisibility(View.VISIBLE);
				tv_shouhuo.setVisibility(View.GONE);
				tv_fukuan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(MallOrderInfoActivity.this,
								MallPayActivity.class);
						// The pay screen receives the order total and order id.
						intent.putExtra("money",
								mallOrderDataList.getTotal_fee());
						intent.putExtra("id", mallOrderDataList.getOrder_id());
						// onActivityResult tests the result code, not this request code, against
						// 10004.
						startActivityForResult(intent, 10004);

					}
				});
				tv_quxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (FlowConsts.sessionsult.getSid() != null
								&& !"".equals(FlowConsts.sessionsult.getSid())) {
							deleteOrder(FlowConsts.sessionsult.getUid(),
									FlowConsts.sessionsult.getSid(),
									mallOrderDataList.getOrder_id() + "");
						} else {
							showCrouton("数据异常");
						}
					}
				});
			}
		}

	}

	/**
	 * 确认收货
	 */
	public void affirmReceived(final String uid, final String sid,
			final String id) {
		// The loading dialog is shown on the UI thread before the worker starts, and handler1
		// hides it once MESSAGETYPE_04 arrives.
		LoadingDailog.showLoading(MallOrderInfoActivity.this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				// The form body is one field named json, e.g. uid 7, sid abc and id 42 give
				// json={"session":{"uid":"7","sid":"abc"},"order_id":"42"}.
				String param = "json={\"session\":{\"uid\":\"" + uid
						+ "\",\"sid\":\"" + sid + "\"},\"order_id\":\"" + id
						+ "\"}";
				// The response is only printed; the page closes whatever the server answers.
				String result = HTTP.PostURLConnection(
						"http://203.0.113.10:889/ecmobile/?url=/order/affirmReceived",
						param);
				System.out
						.println("http://203.0.113.10:889/ecmobile/?url=/order/affirmReceived");
				System.out.println(result);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_04;
				// Posting to handler1 moves hideLoading and finish back to the main thread.
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * 取消订单
	 */
	public void deleteOrder(final String uid, final String sid, final String id) {
		// Same flow as affirmReceived, posting the same body to the cancel endpoint.
		LoadingDailog.showLoading(MallOrderInfoActivity.this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				String param = "json={\"session\":{\"uid\":\"" + uid
						+ "\",\"sid\":\"" + sid + "\"},\"order_id\":\"" + id
						+ "\"}";
				String result = HTTP.PostURLConnection(
						"http://203.0.113.10:889/ecmobile/?url=/order/cancel",
						param);
				System.out
						.println("http://203.0.113.10:889/ecmobile/?url=/order/cancel");
				System.out.println(result);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_04;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * Created with the activity on the main thread, so it runs there; only MESSAGETYPE_04 also
	 * closes the page.
	 */
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				break;
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				break;
			case MESSAGETYPE_03:
				LoadingDailog.hideLoading();
				break;
			case MESSAGETYPE_04:
				LoadingDailog.hideLoading();
				finish();
				break;
			case MESSAGETYPE_05:
				LoadingDailog.hideLoading();
				break;
			default:
				break;
			}
		}
	};

	static class ViewHolder {
		ImageView img_photo;
		TextView tx_name;
		TextView tx_jianjie;
		TextView tx_num;
		TextView tx_money;
	}

	private void initListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 1:
			break;
		case 2:
			Intent intent = new Intent(MallOrderInfoActivity.this,
					SelectXqActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			// The result of this request reaches onActivityResult, which acts only on result code
			// 10004.
			startActivityForResult(intent, REGISTER_CODE);
			break;
		case 3:
			intent = new Intent(MallOrderInfoActivity.this,
					GrzxChangeXqActivity.class);
			startActivity(intent);
			break;
		}
	}

	private final int REGISTER_CODE = 1007;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, such as backing out of the pay screen, leave this page open.
		if (resultCode == RESULT_CANCELED)
			return;

		// Switches on resultCode, so any child returning 10004 closes this page, whichever request
		// launched it.
		switch (resultCode) {
		case 10004:
			finish();
			break;
		default:
			break;
		}
	}
}
