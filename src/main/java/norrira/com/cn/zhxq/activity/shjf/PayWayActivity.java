/*
 * Lets the user choose how to pay a fee whose title, address and amount come from the launching
 * intent. The two radio buttons' listeners keep them mutually exclusive and record the choice in
 * payway. Confirm only goes ahead for "2": it builds an AliPay with this activity's handler and a
 * callback that stores the order id and posts the raw result as an ALI_PAY message. handleMessage
 * parses and checks that result, returning RESULT_OK and closing on success, otherwise showing the
 * returned description.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.shjf.alipay.AliPay;
import norrira.com.cn.zhxq.activity.shjf.alipay.PartnerConfig;
import norrira.com.cn.zhxq.activity.shjf.alipay.PayResult;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

/**
 * @Description: 支付方式界面
 * 
 */
public class PayWayActivity extends ActivityFrame {
	/**
	 * Message.what value used by the payFinish callback and matched in handleMessage.
	 */
	private static final int ALI_PAY = 0;

	private RadioButton rb_yinlian, rb_zhifubao;
	private FButton btn_comfirm;
	
	//支付需要的参数
	private String payway = "",paytype = "";//支付方式（1：银联，2支付宝），缴费类型
	/**
	 * title, address and money come from intent extras and are null if missing; orderId is set by
	 * the payFinish callback.
	 */
	private String title, address,money,orderId = "";

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALI_PAY:

				PayResult result = new PayResult(msg.obj.toString());
				// parseResult fills isSignOk and the description using PartnerConfig.PUBLIC; if
				// the signature check fails, the user gets no feedback at all.
				result.parseResult(PartnerConfig.PUBLIC);

				if (result.isSignOk) {
					// Success is found by exact text match, so any change to this string in
					// PayResult would stop the activity from finishing.
					if (result.getPayResultDescribe().equals("支付成功")) {
						setResult(RESULT_OK);
						finish();
					} else {
						Toast.makeText(PayWayActivity.this,
								result.getPayResultDescribe(), Toast.LENGTH_SHORT)
								.show();
					}

				}

				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_payway);
		AppendTitleBody1();
		SetTopBarTitle("缴费方式");
		receiveIntentData();
		initView();
		initListener();
	}

	private void receiveIntentData() {
		title = getIntent().getStringExtra("title");
		address = getIntent().getStringExtra("address");
		money = getIntent().getStringExtra("money");
	}

	/** 
	 * @Title: initView  
	 * @Description: 初始化
	 * @return void 
	 */
	private void initView() {
		rb_yinlian = (RadioButton) findViewById(R.id.rb_yinlian);
		rb_zhifubao = (RadioButton) findViewById(R.id.rb_zhifubao);
		btn_comfirm = (FButton) findViewById(R.id.btn_comfirm);
	}
	
	/** 
	 * @Title: initListener  
	 * @Description: 点击监听事件
	 * @return void 
	 */
	private void initListener() {
		// 银联单击事件
		rb_yinlian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Unchecking the other button fires its listener with isChecked false, which
					// leaves payway alone, so only one method stays selected.
					if (rb_zhifubao.isChecked()) {
						rb_zhifubao.setChecked(false);
					}
					payway = "1";
				}
			}
		});

		// 支付宝单击事件
		rb_zhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (rb_yinlian.isChecked()) {
						rb_yinlian.setChecked(false);
					}
					payway = "2";
				}
			}
		});

		// 确定单击事件
		btn_comfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// payway stays empty until one of the radio buttons has been checked.
				if (TextUtils.isEmpty(payway)) {
					showCrouton("请选择支付方式");
				} else {
					if (payway.equals("2")) {
						pay(title, address, money);// 支付
						System.out.println("是异步的吗？？？？");
					} else {
						// Choice "1" never starts a payment; it only shows this notice.
						showCrouton("该小区暂未开通银联支付功能！");
					}
				}
			}
		});
	}
	
	/**
	 * 支付接口（阿里）
	 */
	private void pay(String subject,String body,String price){
		AliPay alipay = new AliPay(PayWayActivity.this, handler);
		alipay.setPayFinishCallBack(new AliPay.PayFinishCallBack() {

			@Override
			public void payFinish(String result, String orderId) {
				// The order id is kept on the activity, and parsing and UI work are left to
				// handleMessage.
				PayWayActivity.this.orderId = orderId;
				Message message = new Message();
				message.what = ALI_PAY;
				message.obj = result;
				
				handler.sendMessage(message);
			}
		});
		// title is sent as the subject, address as the body and money as the price.
		alipay.pay(subject, body, price);

	}
}
