/*
 * Checks that the user knows four hidden digits of a phone number passed in by the previous
 * screen, then continues to registration or binds the account. receiveIntentData copies the intent
 * extras into fields, and initView reads phone and registermode from them, so the two must run in
 * that order. initView shows the number's first five and last two digits and keeps the four digits
 * between them as phonecode. The next button compares the four entry boxes with phonecode. It then
 * either opens RegisterZhxxActivity and relays its account and pwd back, or posts a bind request
 * and finishes once the returned data is saved.
 */
package norrira.com.cn.zhxq.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.BindXqInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

/**
 * 注册时验证业主身份信息
 * 
 */
public class RegisterSfxxActivity extends ActivityFrame implements RadioGroup.OnCheckedChangeListener{

	/** 房产 */
	private TextView tv_fcz;
	/** 租客 */
	private TextView tv_zk;
	/** 确定按钮 */
	private FButton btn_next;

	/** 开始电话号码 */
	private TextView tv_startnum;
	/** 结束电话号码 */
	private TextView tv_endnum;
	
	/**
	 * The watchers treat each box as holding one character; in order 1 to 4 the boxes are
	 * concatenated and compared with phonecode.
	 */
	private EditText et_num1;
	private EditText et_num2;
	private EditText et_num3;
	private EditText et_num4;
	
	/**  单选框 */
	private RadioGroup rg_js1;
	/**  单选框 */
	private RadioGroup rg_js3;
	/**  单选按钮 */
	private RadioButton rb_js1;
	/**  单选按钮 */
	private RadioButton rb_js3;
	
	/** 注册模式 */
	private String registermode = "";
	/** 用户身份 */
	private String zfss = "\u623f\u4ea7\u8bc1\u5728\u6211\u540d\u4e0b";
	/** 手机号码 */
	private String phone = "";
	/** 手机号第6到9位 */
	private String phonecode = "";
	/** 小区标识 */
	private String gid = "";
	/**
	 * hid is forwarded to RegisterZhxxActivity, sent in the bind request and saved to preferences
	 * after a successful bind.
	 */
	private String hid = "";
	/** 楼栋信息 */
	private String bid = "";
	/**
	 * gname is used only after a successful bind, appended after a separator to the stored current
	 * city to build xq_name.
	 */
	private String gname = "";
	
	private boolean b = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppendMainBody(R.layout.zhxq_register_sfxx);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_register));
		// Must come before initView, which slices phone and tests registermode.
		receiveIntentData();
		initView();
		initListener();
	}

	/**
	 * 接收上页数据
	 */
	private void receiveIntentData() {

		// Each extra is copied only when present, so a missing extra leaves its field as an empty
		// string instead of null, and later calls such as registermode.equals("1") cannot throw.
		if(getIntent().getStringExtra("registermode")!=null){
			registermode = getIntent().getStringExtra("registermode");
		}
		if(getIntent().getStringExtra("phone")!=null){
			phone = getIntent().getStringExtra("phone");
		}
		if(getIntent().getStringExtra("gid")!=null){
			gid = getIntent().getStringExtra("gid");
		}
		if(getIntent().getStringExtra("hid")!=null){
			hid = getIntent().getStringExtra("hid");
		}
		if(getIntent().getStringExtra("gname")!=null){
			gname = getIntent().getStringExtra("gname");
		}
		if(getIntent().getStringExtra("bid")!=null){
			bid = getIntent().getStringExtra("bid");
		}
	}
	
	/**
	 * When box 1 holds exactly one character after an edit, focus moves to the first empty box
	 * among 2, 3 and 4, in that order; if all are filled, focus stays. Deleting to empty gives
	 * length 0, so nothing moves.
	 */
	private TextWatcher mTextWatcher1 = new TextWatcher() {
		private String text = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			text =s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(text.length()==1){
				if(et_num2.getText().toString().equals("")){
					// Focusability is set before requestFocus because requestFocus has no effect
					// on a view that cannot take focus.
					et_num2.setFocusable(true);
					et_num2.setFocusableInTouchMode(true);
					et_num2.setSelected(true);
					et_num2.requestFocus();
				}else if(et_num3.getText().toString().equals("")){
					et_num3.setFocusable(true);
					et_num3.setFocusableInTouchMode(true);
					et_num3.setSelected(true);
					et_num3.requestFocus();
				}else if(et_num4.getText().toString().equals("")){
					et_num4.setFocusable(true);
					et_num4.setFocusableInTouchMode(true);
					et_num4.setSelected(true);
					et_num4.requestFocus();
				}
				
				
			}
		}
	};
	
	/**
	 * Same as the first watcher, but it searches boxes 3, 4 and then 1, wrapping around to find an
	 * empty box.
	 */
	private TextWatcher mTextWatcher2 = new TextWatcher() {
		private String text = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			text =s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(text.length()==1){
				if(et_num3.getText().toString().equals("")){
					et_num3.setFocusable(true);
					et_num3.setFocusableInTouchMode(true);
					et_num3.setSelected(true);
					et_num3.requestFocus();
				}else if(et_num4.getText().toString().equals("")){
					et_num4.setFocusable(true);
					et_num4.setFocusableInTouchMode(true);
					et_num4.setSelected(true);
					et_num4.requestFocus();
				}else if(et_num1.getText().toString().equals("")){
					et_num1.setFocusable(true);
					et_num1.setFocusableInTouchMode(true);
					et_num1.setSelected(true);
					et_num1.requestFocus();
				}
			}
		}
	};

	/**
	 * Searches boxes 4, 1 and then 2.
	 */
	private TextWatcher mTextWatcher3 = new TextWatcher() {
		private String text = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			text =s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(text.length()==1){
				if(et_num4.getText().toString().equals("")){
					et_num4.setFocusable(true);
					et_num4.setFocusableInTouchMode(true);
					et_num4.setSelected(true);
					et_num4.requestFocus();
				}else if(et_num1.getText().toString().equals("")){
					et_num1.setFocusable(true);
					et_num1.setFocusableInTouchMode(true);
					et_num1.setSelected(true);
					et_num1.requestFocus();
				}else if(et_num2.getText().toString().equals("")){
					et_num2.setFocusable(true);
					et_num2.setFocusableInTouchMode(true);
					et_num2.setSelected(true);
					et_num2.requestFocus();
				}
			}
		}
	};

	/**
	 * Searches boxes 1, 2 and then 3.
	 */
	private TextWatcher mTextWatcher4 = new TextWatcher() {
		private String text = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			text =s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(text.length()==1){
				if(et_num1.getText().toString().equals("")){
					et_num1.setFocusable(true);
					et_num1.setFocusableInTouchMode(true);
					et_num1.setSelected(true);
					et_num1.requestFocus();
				}else if(et_num2.getText().toString().equals("")){
					et_num2.setFocusable(true);
					et_num2.setFocusableInTouchMode(true);
					et_num2.setSelected(true);
					et_num2.requestFocus();
				}else if(et_num3.getText().toString().equals("")){
					et_num3.setFocusable(true);
					et_num3.setFocusableInTouchMode(true);
					et_num3.setSelected(true);
					et_num3.requestFocus();
				}
			}
		}
	};
	
	private void initView() {
		tv_startnum=(TextView) findViewById(R.id.tv_startnum);
		tv_endnum=(TextView) findViewById(R.id.tv_endnum);
		
		et_num1=(EditText) findViewById(R.id.et_num1);
		et_num2=(EditText) findViewById(R.id.et_num2);
		et_num3=(EditText) findViewById(R.id.et_num3);
		et_num4=(EditText) findViewById(R.id.et_num4);
		// The watchers are attached before the mode "1" prefill below, so those setText calls also
		// trigger focus moves.
		et_num1.addTextChangedListener(mTextWatcher1);
		et_num2.addTextChangedListener(mTextWatcher2);
		et_num3.addTextChangedListener(mTextWatcher3);
		et_num4.addTextChangedListener(mTextWatcher4);
		
		rg_js1 = (RadioGroup) findViewById(R.id.rg_js1);
		rg_js3 = (RadioGroup) findViewById(R.id.rg_js3);
		rb_js1 = (RadioButton) findViewById(R.id.rb_js1);
		rb_js3 = (RadioButton) findViewById(R.id.rb_js3);
		
		tv_fcz = (TextView) findViewById(R.id.tv_fcz);
		tv_zk = (TextView) findViewById(R.id.tv_zk);
		btn_next = (FButton) findViewById(R.id.btn_next);
		
		rg_js1.setOnCheckedChangeListener(this);
		rg_js3.setOnCheckedChangeListener(this);
		
		// Example: phone "13812345678" gives start label "138-12", phonecode "3456" and end label
		// "78". Any other length leaves phonecode empty, so the button check can never match,
		// because it requires all four boxes to be non-empty.
		if(phone!=null && phone.length()==11){
			System.out.println("phone------->"+phone);
			tv_startnum.setText(phone.substring(0, 3)+"-"+phone.substring(3,5));
			phonecode=phone.substring(5,9);
			tv_endnum.setText(phone.substring(9, 11));
		}
		
		/**注册模式为1时，填充手机号中间四位*/
		if(registermode.equals("1") && phone!=null && phone.length()==11){
			// Fills the boxes with digits at indices 5 to 8, which are "3", "4", "5" and "6" in
			// the example, so the check passes without typing.
			et_num1.setText(phone.substring(5, 6));
			et_num2.setText(phone.substring(6, 7));
			et_num3.setText(phone.substring(7, 8));
			et_num4.setText(phone.substring(8, 9));
		}
		
		/**默认选中*/
		rb_js1.setChecked(true);
	}
	
	private void initListener() {
		
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Entries "3", "4", "5" and "6" concatenate to "3456" and match the example's
				// phonecode.
				String yzphone =et_num1.getText().toString()
						+et_num2.getText().toString()
						+et_num3.getText().toString()
						+et_num4.getText().toString();
				// A box holding more than one character still passes this test, but then the
				// concatenation is longer than phonecode and fails the comparison, e.g.
				// "34","5","6","7" gives "34567".
				if(!TextUtils.isEmpty(et_num1.getText().toString()) && !TextUtils.isEmpty(et_num2.getText().toString())
						&& !TextUtils.isEmpty(et_num3.getText().toString()) && !TextUtils.isEmpty(et_num4.getText().toString()) ){
				
					if(yzphone.equals(phonecode)){
						// An empty stored uid sends the user to RegisterZhxxActivity with the
						// chosen zfss, gid and hid. Otherwise the stored account is bound
						// directly.
						if(SharepreferenceUtil.getDate(RegisterSfxxActivity.this, "uid", "zhxq").equals("")){
							Intent sfxx = new Intent(RegisterSfxxActivity.this, RegisterZhxxActivity.class);
							sfxx.putExtra("usertype", zfss);
							sfxx.putExtra("gid", gid);
							sfxx.putExtra("hid", hid);
							// Request code 2 is the one onActivityResult checks before relaying
							// account and pwd.
							startActivityForResult(sfxx,2);
						}else{
							bindXq(zfss);
						}
					}else{
						showCrouton("\u4e1a\u4e3b\u53f7\u7801\u586b\u5199\u9519\u8bef");
					}
				}else{
					showCrouton("\u8bf7\u8865\u5168\u6b64\u623f\u5c4b\u4e1a\u4e3b\u9884\u7559\u7684\u624b\u673a\u53f7");
				}
			}
		});
	}
	
	/**
	 * 绑定小区
	 */
	private void bindXq(String usertype){
		// Posts the stored uid, gid, bid, hid and the selected zfss as usertype, with flagdefault
		// fixed at "Y".
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_bind_xq, HttpHelper.initParams(RegisterSfxxActivity.this, new String[][] {
						{ "uid", SharepreferenceUtil.getDate(RegisterSfxxActivity.this, "uid", "zhxq") }, { "gid", gid },{"bid", bid}, { "flagdefault", "Y"},{ "hid", hid },{ "usertype", usertype } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					public void onStart() {
						super.onStart();
						// The loading dialog opens here and is hidden at the start of both
						// onFailure and onSuccess.
						LoadingDailog.showLoading(RegisterSfxxActivity.this, "\u7ed1\u5b9a\u5c0f\u533a\u4e2d...");
					};
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						showCrouton("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
					};
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						BindXqInfoResult bindXqInfoResult = result.read(BindXqInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// A state of "0" counts as accepted; any other state shows the server's
						// msg and the screen stays open.
						if ("0".equals(bindXqInfoResult.getState())) {
							// A gid that is null, blank or the literal text "null" after trimming
							// is treated as a failed bind, and nothing is saved.
							if (bindXqInfoResult.getGid() != null && !bindXqInfoResult.getGid().trim().equals("") && !bindXqInfoResult.getGid().trim().equals("null")) {

								// Saves the returned gid, the local hid, the returned status
								// (defaulting to "Y" when it is absent) and a name built from the
								// stored current city plus gname.
								SharepreferenceUtil.saveData(RegisterSfxxActivity.this, new String[][] {
										{ "gid", bindXqInfoResult.getGid().trim()},
										{ "hid", hid },
										{ "xq_status", (bindXqInfoResult.getStatus()!=null?bindXqInfoResult.getStatus().trim():"Y") },
										{ "xq_name", SharepreferenceUtil.getDate(RegisterSfxxActivity.this, "current_choose_city", "zhxq")+"\u00b7"+gname }, }, "zhxq");
								//广播通知切换小区
								Intent intent = new Intent("norrira.com.cn.zhxq.activity.changexq.action");
								// Sent after the values are saved, so a receiver that reads these
								// preferences sees the new gid.
								RegisterSfxxActivity.this.sendBroadcast(intent);
								
								// RESULT_OK without data tells the caller the bind succeeded; the
								// registration path instead attaches account and pwd.
								setResult(RESULT_OK);
								finish();

							} else {
								showCrouton("\u7ed1\u5b9a\u5c0f\u533a\u5931\u8d25\uff0c\u6709\u53ef\u80fd\u5e73\u53f0\u767b\u8bb0\u5c0f\u533a\u4fe1\u606f\u6709\u8bef\uff01");
							}
						} else {
							showCrouton(bindXqInfoResult.getMsg());
						}

					};
				});
	}

	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// The two buttons sit in separate RadioGroups, so the other group is cleared by hand to
		// keep a single choice. That clearCheck fires this listener with -1, which matches neither
		// branch, and zfss takes the chosen option's label text.
		if(checkedId == R.id.rb_js1){
			rg_js3.clearCheck();
			group.check(checkedId);
			zfss = tv_fcz.getText().toString();
		}else if(checkedId == R.id.rb_js3){
			rg_js1.clearCheck();
			group.check(checkedId);
			zfss = tv_zk.getText().toString();
		}
	}
	
	/**
	 * 返回结果判断
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		/** 注册完成后，将账号和密码返回上一页 */
		if (resultCode == RESULT_OK && requestCode == 2) {
			// If registration returns RESULT_OK without data, this screen stays open and sets no
			// result.
			if (data != null) {
				Intent intent = new Intent();
				intent.putExtra("account", data.getStringExtra("account"));
				intent.putExtra("pwd", data.getStringExtra("pwd"));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		// super runs for every result, including the one handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
