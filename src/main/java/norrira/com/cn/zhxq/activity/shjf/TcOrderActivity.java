/*
 * Shows a parking-fee bill for the signed-in user and hands it on for payment. onCreate builds the
 * layout and reads any order passed in the intent. It then binds the views and the click handler,
 * and posts a detail request of type "2" with the uid and gid from shared preferences. A reply
 * with state "0" fills payOrderInfo from the first entry, and initData shows plate, owner and
 * price and copies any non-blank merchant and key values into the static PartnerConfig fields. The
 * confirm button starts PayWayActivity with request code 1, and an OK result from it closes this
 * screen with OK too.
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
import norrira.com.cn.zhxq.activity.shjf.alipay.PartnerConfig;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.PayOrderInfo;
import norrira.com.cn.zhxq.bean.PayOrderInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

public class TcOrderActivity extends ActivityFrame {

	private final static int ALI_PAY = 0;// 支付宝
	private TextView tv_name;
	private TextView tv_cph;
	private TextView tv_price;
	private FButton btn_comfirm;
	private PayOrderInfo payOrderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_tc);
		AppendTitleBody1();
		SetTopBarTitle("停车费");
		receiveIntentData();
		initView();
		initListener();
		createOrder();
	}

	/**
	 * Reads the optional "orderinfo" extra, leaving the field null when it is absent. A later
	 * successful detail request with at least one entry replaces it.
	 */
	private void receiveIntentData() {

		if (getIntent().getSerializableExtra("orderinfo") != null) {
			payOrderInfo = (PayOrderInfo) getIntent().getSerializableExtra(
					"orderinfo");
		}

	}

	/**
	 * 创建订单接口
	 */
	private void createOrder() {
		// Type "2" selects the parking bill from the shared detail endpoint; WyOrderActivity sends
		// "1" to the same endpoint. Both the failure and success callbacks hide the loading dialog
		// opened in onStart.
		HttpHelper
				.getInstances(TcOrderActivity.this)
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
								{ "type", "2" } }), NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog
										.showLoading(TcOrderActivity.this,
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
								// Any state other than "0" is treated as an error and its msg is
								// shown. When info has entries, only index 0 is used, so a list of
								// three bills shows just the first.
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
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_cph = (TextView) findViewById(R.id.tv_cph);
		tv_price = (TextView) findViewById(R.id.tv_price);
		btn_comfirm = (FButton) findViewById(R.id.btn_comfirm);
	}

	/**
	 * Fills the three text views that the confirm handler later checks for text.
	 */
	private void initData() {
		if (payOrderInfo != null) {
			tv_cph.setText(payOrderInfo.getCarno());
		}
		if (payOrderInfo != null) {
			tv_name.setText(payOrderInfo.getUsername());
		}
		if (payOrderInfo != null) {
			tv_price.setText(payOrderInfo.getPrice());
		}
		// Missing or blank values leave the current PartnerConfig values unchanged. Non-blank ones
		// are trimmed and written to static fields, so they stay in effect for later uses in the
		// same process. Partner and seller both take the same number.
		if (payOrderInfo.getZfbNo() != null && !payOrderInfo.getZfbNo().trim().equals("")) {
			PartnerConfig.DEFAULT_PARTNER = payOrderInfo.getZfbNo().trim();
			PartnerConfig.DEFAULT_SELLER = payOrderInfo.getZfbNo().trim();
		}
		if (payOrderInfo.getPrivateKey() != null && !payOrderInfo.getPrivateKey().trim().equals("")) {
			PartnerConfig.PRIVATE = payOrderInfo.getPrivateKey().trim();
		}
		if (payOrderInfo.getPublickey()!= null && !payOrderInfo.getPublickey().trim().equals("")) {
			PartnerConfig.PUBLIC = payOrderInfo.getPublickey().trim();
		}

	}

	private void initListener() {
		btn_comfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three views must hold text, otherwise the incomplete-order message is shown.
				// The payment screen receives a fixed title, an owner-and-plate description and
				// the price string exactly as displayed.
				if (!TextUtils.isEmpty(tv_name.getText().toString())
						&& !TextUtils.isEmpty(tv_cph.getText().toString())
						&& !TextUtils.isEmpty(tv_price.getText().toString())) {
					Intent intent = new Intent(TcOrderActivity.this,
							PayWayActivity.class);
					intent.putExtra("title", "停车费");
					intent.putExtra("address", "户主：" + tv_name.getText().toString()
							+ ",车牌号：" + tv_cph.getText().toString());
					intent.putExtra("money", tv_price.getText().toString());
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
		// Request code 1 matches the startActivityForResult call in the click handler. An OK
		// result is passed on to whoever opened this screen and the screen closes; any other
		// result keeps the bill on screen.
		if (resultCode == RESULT_OK && requestCode == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
