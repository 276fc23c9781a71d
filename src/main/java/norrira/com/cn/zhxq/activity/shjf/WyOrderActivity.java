/*
 * Shows a property-fee bill for the signed-in user and hands it on for payment. It follows the
 * same flow as TcOrderActivity but sends type "1", reads no intent extra and does not touch the
 * payment config. onCreate binds the views and the click handler before posting the detail
 * request, so initData can write to them when the reply arrives. A reply with state "0" and at
 * least one entry shows building, content, owner and price from the first entry. The confirm
 * button opens PayWayActivity with request code 1 and closes this screen with OK when that returns
 * OK.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.PayOrderInfo;
import norrira.com.cn.zhxq.bean.PayOrderInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

public class WyOrderActivity extends ActivityFrame {

	private final static int ALI_PAY = 0;// 支付宝
	private TextView tv_address;
	private TextView tv_date;
	private TextView tv_name;
	private TextView tv_money;
	private FButton btn_comfirm;
	private PayOrderInfo payOrderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_wy);
		AppendTitleBody1();
		SetTopBarTitle("物业费");
		initView();
		initListener();
		createOrder();
	}

	/**
	 * 创建订单接口
	 */
	private void createOrder() {
		// Type "1" selects the property bill. The uid and gid are read from the "zhxq"
		// preferences.
		HttpHelper
				.getInstances(WyOrderActivity.this)
				.send(FlowConsts.zhxq_getpay_detail,
						HttpHelper.initParams(this, new String[][] {
								{
										"uid",
										SharepreferenceUtil.getDate(this,
												"uid", "zhxq") },
								{
										"gid",
										SharepreferenceUtil.getDate(this,
												"gid", "zhxq") },
								{ "type", "1" } }), NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog
										.showLoading(WyOrderActivity.this,
												"生成订单...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
								showCrouton("网络加载失败，请稍后重试");
							}

							@Override
							public void onSuccess(NorriRaAjaxResult arg0) {
								LoadingDailog.hideLoading();
								PayOrderInfoResult payOrderInfoResult = arg0.read(PayOrderInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
								// A non-"0" state shows the server message. An empty info list
								// shows the no-bill message and leaves the views as they were.
								if (!"0".equals(payOrderInfoResult.getState())) {
									showCrouton(payOrderInfoResult.getMsg());
								}else{
									if (payOrderInfoResult.getInfo().size() > 0) {
										payOrderInfo = payOrderInfoResult.getInfo().get(0);
										initData();
									}else{
										showCrouton("您暂时没有缴费信息！");
									}
								}
							}
						});
	}

	private void initView() {
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_money = (TextView) findViewById(R.id.tv_money);
		btn_comfirm = (FButton) findViewById(R.id.btn_comfirm);
	}

	/**
	 * The building name goes into the address view and the content into the date view. These are
	 * the values the confirm handler later validates and sends.
	 */
	private void initData() {
		if (payOrderInfo != null) {
			tv_address.setText(payOrderInfo.getBname());
		}
		if (payOrderInfo != null) {
			tv_date.setText(payOrderInfo.getContent());
		}
		if (payOrderInfo != null) {
			tv_name.setText(payOrderInfo.getUsername());
		}
		if (payOrderInfo != null) {
			tv_money.setText(payOrderInfo.getPrice());
		}
		

	}

	private void initListener() {
		btn_comfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All four views must hold text. The description sent on joins owner and building
				// as "户主：…,住址：…". The date view is checked but not passed on.
				if (!TextUtils.isEmpty(tv_address.getText().toString())
						&& !TextUtils.isEmpty(tv_date.getText().toString())
						&& !TextUtils.isEmpty(tv_name.getText().toString())
						&& !TextUtils.isEmpty(tv_money.getText().toString())) {
					Intent intent = new Intent(WyOrderActivity.this,
							PayWayActivity.class);
					intent.putExtra("title", "物业费");
					intent.putExtra("address",
							"户主：" + tv_name.getText().toString() + ",住址："
									+ tv_address.getText().toString());
					intent.putExtra("money", tv_money.getText().toString());
					startActivityForResult(intent, 1);
				} else {
					showCrouton("生成订单失败，订单信息不齐全");
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Uses the same handshake as the parking screen: an OK result for request 1 finishes this
		// screen with OK.
		if (resultCode == RESULT_OK && requestCode == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
