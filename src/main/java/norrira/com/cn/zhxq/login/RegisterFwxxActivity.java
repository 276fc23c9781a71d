/*
 * Runs the first registration step: the user picks a city, a community and a house number, agrees
 * to the service terms, and the app looks up the owner's registered phone before opening the
 * personal-info screen. Each chosen item is kept in a TextView, with its name as text and its id
 * as tag. Selector screens and the personal-info screen are all started for a result, and
 * onActivityResult routes them by request code. Request 1 fills the selections, 3 brings a scanned
 * invite, 2 relays the account from the invite path, and 4 ends this screen after registration.
 */
package norrira.com.cn.zhxq.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.YzPhoneInfo;
import norrira.com.cn.zhxq.bean.YzPhoneInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.zxing.activity.CaptureActivity;

/**
 * 功能:注册第一步 用户服务信息 <br>
 * 
 */
public class RegisterFwxxActivity extends ActivityFrame {
	/**
	 * The three rows open the selectors, and each matching TextView holds the chosen name as text
	 * and the id as tag.
	 */
	private RelativeLayout rl_choose_city, rl_choose_xq, rl_choose_fh;
	private TextView tv_choose_city, tv_choose_xq, tv_choose_fh, tv_tk;// 服务协议
	private CheckBox cb_xy;
	private FButton btn_next, btn_yqm;

	/**
	 * Empty-string defaults mean a missing extra leaves both tag and text empty, which the click
	 * checks then reject.
	 */
	private String cid = "";
	private String cname = "";

	private String aid = "";
	private String aname = "";

	private String gid = "";
	private String gname = "";

	/**
	 * bid and hid are also kept in fields because getPhone posts hid and forwards bid, and both
	 * are refreshed by request 1 results.
	 */
	private String bid = "";
	private String bname = "";

	private String hid = "";
	private String hname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_register_fwxx);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_register));
		receiveIntentData();
		initView();
		initListener();

	}

	/**
	 * Each extra is copied only when present, so absent keys keep the "" default instead of null.
	 */
	private void receiveIntentData() {
		if (getIntent().getStringExtra("cid") != null) {
			cid = getIntent().getStringExtra("cid");
		}

		if (getIntent().getStringExtra("cname") != null) {
			cname = getIntent().getStringExtra("cname");
		}

		if (getIntent().getStringExtra("aid") != null) {
			aid = getIntent().getStringExtra("aid");
		}

		if (getIntent().getStringExtra("aname") != null) {
			aname = getIntent().getStringExtra("aname");
		}

		if (getIntent().getStringExtra("gid") != null) {
			gid = getIntent().getStringExtra("gid");
		}

		if (getIntent().getStringExtra("gname") != null) {
			gname = getIntent().getStringExtra("gname");
		}

		if (getIntent().getStringExtra("bid") != null) {
			bid = getIntent().getStringExtra("bid");
		}

		if (getIntent().getStringExtra("bname") != null) {
			bname = getIntent().getStringExtra("bname");
		}

		if (getIntent().getStringExtra("hid") != null) {
			hid = getIntent().getStringExtra("hid");
		}

		if (getIntent().getStringExtra("hname") != null) {
			hname = getIntent().getStringExtra("hname");
		}

	}

	/**
	 * Must run after receiveIntentData, since it seeds the rows from those fields; the house row
	 * shows building name then house name, e.g. "B2" and "-301" display as "B2-301".
	 */
	private void initView() {
		rl_choose_city = (RelativeLayout) findViewById(R.id.rl_choose_city);
		rl_choose_xq = (RelativeLayout) findViewById(R.id.rl_choose_xq);
		rl_choose_fh = (RelativeLayout) findViewById(R.id.rl_choose_fh);

		tv_choose_city = (TextView) findViewById(R.id.tv_choose_city);
		tv_choose_xq = (TextView) findViewById(R.id.tv_choose_xq);
		tv_choose_fh = (TextView) findViewById(R.id.tv_choose_fh);

		cb_xy = (CheckBox) findViewById(R.id.cb_xy);
		tv_tk = (TextView) findViewById(R.id.tv_tk);

		btn_next = (FButton) findViewById(R.id.btn_next);
		btn_yqm = (FButton) findViewById(R.id.btn_yqm);

		tv_choose_city.setTag(cid);
		tv_choose_city.setText(cname);

		tv_choose_xq.setTag(gid);
		tv_choose_xq.setText(gname);

		tv_choose_fh.setText(bname + hname);
		tv_choose_fh.setTag(hid);

	}

	private void initListener() {
		rl_choose_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All three selectors share request code 1, and one handler in onActivityResult
				// fills every row from the returned extras.
				OpenActivityForResult(SelectCityActivity.class, 1);
			}
		});

		rl_choose_xq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the label and the id tag must be non-empty, so the "" defaults count as no
				// city chosen.
				if (TextUtils.isEmpty(tv_choose_city.getText().toString())
						|| TextUtils.isEmpty(tv_choose_city.getTag().toString())) {
					showCrouton("请选择城市");
				} else {
					Intent intent = new Intent(RegisterFwxxActivity.this, SelectXqActivity.class);
					intent.putExtra("cid", tv_choose_city.getTag().toString());
					intent.putExtra("cname", tv_choose_city.getText().toString());
					// The chosen city is passed along so the community selector starts from it,
					// and its result comes back under request 1.
					startActivityForResult(intent, 1);
				}
			}
		});

		rl_choose_fh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(tv_choose_city.getText().toString())
						|| TextUtils.isEmpty(tv_choose_city.getTag().toString())) {
					showCrouton("请选择城市");
				} else if (TextUtils.isEmpty(tv_choose_xq.getText().toString())
						|| TextUtils.isEmpty(tv_choose_xq.getTag().toString())) {
					showCrouton("请选择小区");
				} else {
					// Reached only when both city and community are set, and both are passed to
					// the address selector.
					Intent intent = new Intent(RegisterFwxxActivity.this, SelectAddressActivity.class);
					intent.putExtra("cid", tv_choose_city.getTag().toString());
					intent.putExtra("cname", tv_choose_city.getText().toString());
					intent.putExtra("gid", tv_choose_xq.getTag().toString());
					intent.putExtra("gname", tv_choose_xq.getText().toString());
					startActivityForResult(intent, 1);
				}
			}
		});
		// The listener does nothing, because the agreement state is only read when next is
		// pressed.
		cb_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton btn, boolean checked) {
				// button是改变状态的控件，checked是改变以后的状态
			}
		});
		tv_tk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(RegisterFwxyActivity.class);
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order (agreement, city, community, house), and only the first
				// failure is shown; for the house, only the text is checked, not the tag.
				if (!cb_xy.isChecked()) {
					showCrouton("为了保障您的权益，请勾选服务协议");
				} else if (TextUtils.isEmpty(tv_choose_city.getText().toString())
						|| TextUtils.isEmpty(tv_choose_city.getTag().toString())) {
					showCrouton("请选择城市");
				} else if (TextUtils.isEmpty(tv_choose_xq.getText().toString())
						|| TextUtils.isEmpty(tv_choose_xq.getTag().toString())) {
					showCrouton("请选择小区");
				} else if (TextUtils.isEmpty(tv_choose_fh.getText().toString())) {
					showCrouton("请选择房号");
				} else {
					getPhone();
				}
			}
		});
		btn_yqm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入二维码界面
				Intent intent = new Intent(RegisterFwxxActivity.this, CaptureActivity.class);
				// Request 3 is handled in onActivityResult, which goes straight to the
				// personal-info screen and skips the selector checks.
				startActivityForResult(intent, 3);
			}
		});
	}

	/* 按房号查询业主登记的电话，state 为 0 且有记录时进入个人信息页 */
	private void getPhone() {
		// Posts the hid field rather than the house tag; request 1 results set both together.
		String[][] parms = { { "hid", hid } };
		HttpHelper.getInstances(RegisterFwxxActivity.this).send(FlowConsts.zhxq_getphone,
				HttpHelper.initParams(RegisterFwxxActivity.this, parms), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog opens here and is hidden in both onFailure and
						// onSuccess.
						LoadingDailog.showLoading(RegisterFwxxActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						YzPhoneInfoResult phoneinforesult = (YzPhoneInfoResult) result.read(YzPhoneInfoResult.class,
								NorriRaAjaxResult.ParseType.GSON);
						// State "0" with an empty info list means no phone is registered for the
						// house; otherwise only the first entry's phone is used.
						if ("0".equals(phoneinforesult.getState())) {
							if (phoneinforesult.getInfo().size() == 0) {
								showCrouton("该小区业主未在物业处进行号码登记，无法进行小区认证");
							} else {
								/* 小区信息 跳转页面-个人信息 */
								Intent intent = new Intent(RegisterFwxxActivity.this, RegisterSfxxActivity.class);
								// operationType is passed on only when this screen got "add_xq";
								// any other value becomes an empty string.
								intent.putExtra("operationType",
										"add_xq".equals(getIntent().getStringExtra("operationType")) ? "add_xq" : "");
								intent.putExtra("phone", ((YzPhoneInfo) phoneinforesult.getInfo().get(0)).getPhone());
								intent.putExtra("gid", tv_choose_xq.getTag().toString());
								intent.putExtra("hid", tv_choose_fh.getTag().toString());
								intent.putExtra("bid", bid);
								intent.putExtra("gname", tv_choose_xq.getText().toString());
								// Request 4: when the personal-info screen returns OK, this screen
								// also finishes with OK.
								startActivityForResult(intent, 4);
							}
						} else {
							showCrouton(phoneinforesult.getMsg());
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results are ignored, so backing out of a selector keeps the earlier choices.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				if (data != null) {
					// All three rows are replaced from this one result, so a selector must return
					// every key it wants shown.
					tv_choose_city.setTag(data.getStringExtra("cid"));
					tv_choose_city.setText(data.getStringExtra("cname"));

					tv_choose_xq.setTag(data.getStringExtra("gid"));
					tv_choose_xq.setText(data.getStringExtra("gname"));

					tv_choose_fh.setText(data.getStringExtra("bname") + data.getStringExtra("hname"));
					tv_choose_fh.setTag(data.getStringExtra("hid"));
					// The field is kept in step with the tag because getPhone reads the field, not
					// the tag.
					hid = data.getStringExtra("hid");
					bid = data.getStringExtra("bid");
				}

			} else if (requestCode == 2) {
				if (data != null) {
					Intent intent = new Intent();
					// Request 2 comes from the invite-path personal-info screen; its account and
					// pwd are relayed to this screen's caller, and this screen closes.
					intent.putExtra("account", data.getStringExtra("account"));
					intent.putExtra("pwd", data.getStringExtra("pwd"));
					setResult(RESULT_OK, intent);
					finish();
				}

			} else if (requestCode == 3) {
				if (data != null) {

					/* 得到邀请码后，直接跳转 个人信息 注册界面 */
					Intent intent = new Intent(RegisterFwxxActivity.this, RegisterSfxxActivity.class);
					// The scanned phone, gid and hid are forwarded unchanged, and starting under
					// request 2 lets the branch above relay the result.
					intent.putExtra("registermode", "1");
					intent.putExtra("phone", data.getStringExtra("phone"));
					intent.putExtra("gid", data.getStringExtra("gid"));
					intent.putExtra("hid", data.getStringExtra("hid"));
					startActivityForResult(intent, 2);
				}
			} else if (requestCode == 4) {
				// No data is relayed here; the caller only learns that registration finished.
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
