/*
 * Shows a property-repair menu with one tap target per repair category, plus a free-text "other"
 * request with its own submit button. Every tap first passes getlogin and then requires the stored
 * "xq_status" value to equal "Y". Only then does it open WybxConfirmActivity for request 1001,
 * passing the category label as "wxsbType". If the user is not logged in or has no community,
 * getlogin shows a sheet, and its button code returns through onClick(int) to open login or
 * community selection. Those results come back to onActivityResult, which can refresh the push
 * tags through setTag and delTag.
 */
package norrira.com.cn.zhxq.activity.wybx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectXqActivity;
import norrira.com.cn.zhxq.util.AnimationUtil;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;

import java.util.List;

/**
 * 
 * 描述: 物业报修(维修申报)
 * 
 */
public class WxsbActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {

	// 右边操作按钮
	private LinearLayout ll_right_operation;
	// 右上角操作文字
	private TextView tv_right_operation;
	// 物业报修
	private LinearLayout ll_wybx;
	/**
	 * Strip shown and faded in together with ll_wybx in the first delayed entry step.
	 */
	private LinearLayout ll_wybx_bar;
	// 用水故障
	private LinearLayout ll_ysgz;
	// 燃气故障
	private LinearLayout ll_rqgz;
	// 用电故障
	private LinearLayout ll_ydgz;
	// 家电维修
	private LinearLayout ll_jdwx;
	// 电子产品
	private LinearLayout ll_dnwx;
	// 搬家
	private LinearLayout ll_banjia;
	// 干洗裁剪
	private LinearLayout ll_ganxi;
	// 管道疏通
	private LinearLayout ll_gdst;
	// 急开锁
	private LinearLayout ll_jks;
	// 家具维修
	private LinearLayout ll_jjwx;
	// 房屋修缮
	private LinearLayout ll_fwwx;
	// 有线电视
	private LinearLayout ll_yxds;
	private LinearLayout ll_txwx;
	private LinearLayout ll_txwx_bar;
	// 其他维修申报
	private LinearLayout ll_other;
	/**
	 * Strip faded in together with ll_other in the second delayed entry step.
	 */
	private LinearLayout ll_other_bar;

	// 其他维修申报-输入框
	private EditText et_other;
	// 其他维修申报-提交按钮
	private FButton btn_submit;

	/**
	 * 登录/选择小区的请求码
	 */
	private final int REGISTER_CODE = 3;

	/**
	 * The order matters: AppendMainBody must place the layout before initView looks up its views,
	 * and initListener then attaches handlers to the views that initView found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wxsb);
		AppendTitleBody4();
		SetTopBarTitle(getResources().getString(R.string.zhxq_wybx));
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Binds the views from the layout and schedules the staggered entry animation of the two main
	 * sections.
	 */
	private void initView() {
		// 帮助
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		// The right-hand top-bar action is relabelled as a help entry, and its click opens the
		// help page.
		tv_right_operation.setText("帮助");
		ll_wybx_bar = (LinearLayout) findViewById(R.id.ll_wybx_bar);
		ll_txwx_bar = (LinearLayout) findViewById(R.id.ll_txwx_bar);
		ll_other_bar = (LinearLayout) findViewById(R.id.ll_other_bar);
		// 物业报修
		ll_wybx = (LinearLayout) findViewById(R.id.ll_wybx);
		ll_txwx = (LinearLayout) findViewById(R.id.ll_txwx);
		// 其他维修申报
		ll_other = (LinearLayout) findViewById(R.id.ll_other);

		// 用水故障
		ll_ysgz = (LinearLayout) findViewById(R.id.ll_ysgz);
		// 燃气故障
		ll_rqgz = (LinearLayout) findViewById(R.id.ll_rqgz);
		// 用电故障
		ll_ydgz = (LinearLayout) findViewById(R.id.ll_ydgz);
		// 家电维修
		ll_jdwx = (LinearLayout) findViewById(R.id.ll_jdwx);
		// 电子产品
		ll_dnwx = (LinearLayout) findViewById(R.id.ll_dnwx);
		// 搬家
		ll_banjia = (LinearLayout) findViewById(R.id.ll_banjia);
		// 干洗裁剪
		ll_ganxi = (LinearLayout) findViewById(R.id.ll_ganxi);
		// 管道疏通
		ll_gdst = (LinearLayout) findViewById(R.id.ll_gdst);
		// 急开锁
		ll_jks = (LinearLayout) findViewById(R.id.ll_jks);
		// 家具维修
		ll_jjwx = (LinearLayout) findViewById(R.id.ll_jjwx);
		// 房屋修缮
		ll_fwwx = (LinearLayout) findViewById(R.id.ll_fwwx);
		// 有线电视
		ll_yxds = (LinearLayout) findViewById(R.id.ll_yxds);

		// 其他维修申报-输入框
		et_other = (EditText) findViewById(R.id.et_other);
		// 其他维修申报-提交按钮
		btn_submit = (FButton) findViewById(R.id.btn_submit);

		//动画
		new Handler().postDelayed(new Runnable() {

			// Runs 300 ms after initView. It makes the property-repair section and its strip
			// visible before attaching their animations, so the animated views can be drawn.
			@Override
			public void run() {
				ll_wybx.setVisibility(View.VISIBLE);
				ll_wybx_bar.setVisibility(View.VISIBLE);

				AnimationUtil.fadeInAnimation(WxsbActivity.this,
						ll_wybx_bar);
				Animation animUpIn = AnimationUtils.loadAnimation(
						WxsbActivity.this, R.anim.push_right_in);
				ll_wybx.setAnimation(animUpIn);// 物业报修

				// This delay is nested inside the first one, so the "other" section appears about
				// 300 + 500 = 800 ms after initView.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						ll_other.setVisibility(View.VISIBLE);
						ll_other_bar.setVisibility(View.VISIBLE);

						AnimationUtil.fadeInAnimation(WxsbActivity.this,
								ll_other_bar);
						Animation animUpIn = AnimationUtils.loadAnimation(
								WxsbActivity.this, R.anim.push_up_in);
						ll_other.setAnimation(animUpIn);// 其他维修申报
					}

				}, 500);
			}
		}, 300);
	}

	/**
	 * Every category listener below follows the same guard sequence: login and community check,
	 * then the community feature flag, then launching the confirmation screen with its own
	 * category label.
	 */
	private void initListener() {
		// 帮助
		ll_right_operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WxsbActivity.this,
						MyWebViewActivity.class);
				// The help page address is handed to MyWebViewActivity under the "url" key.
				intent.putExtra("url",
						"http://203.0.113.10/zhxq/pages/help/help_wxsb.html");
				startActivity(intent);
			}
		});

		// 用水故障
		ll_ysgz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When getlogin returns false it has already shown its own prompt, so the listener
				// does nothing more.
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					// Only the exact value "Y" opens the confirmation screen. Any other stored
					// value shows a sheet saying the feature is not enabled for the user's
					// community.
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						// The confirmation screen receives the category as this literal label.
						// Request code 1001 lets onActivityResult forward a successful submission
						// to this screen's caller.
						intent.putExtra("wxsbType", "用水故障");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 燃气故障
		ll_rqgz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("wxsbType", "燃气故障");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 用电故障
		ll_ydgz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("wxsbType", "用电故障");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 家电维修
		ll_jdwx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("wxsbType", "家电维修");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 电子产品
		ll_dnwx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("wxsbType", "电子产品");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 搬家
		ll_banjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("wxsbType", "搬家");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 干洗裁剪
		ll_ganxi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("wxsbType", "干洗裁剪");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 管道疏通
		ll_gdst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("wxsbType", "管道疏通");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 急开锁
		ll_jks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("wxsbType", "急开锁");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 家具维修
		ll_jjwx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("wxsbType", "家具维修");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 房屋修缮
		ll_fwwx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("wxsbType", "房屋修缮");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 有线电视
		ll_yxds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						Intent intent = new Intent(WxsbActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("wxsbType", "有线电视");
						WxsbActivity.this.startActivityForResult(intent, 1001);
					}
				}
			}
		});

		// 提交
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlogin()) {
					String status = SharepreferenceUtil.getDate(
							WxsbActivity.this, "xq_status", "zhxq");
					if (!status.equals("Y")) {
						AlertDialogPopupWindow.showSheet(WxsbActivity.this,
								"您所在小区未开通此功能");
					} else {
						// TextUtils.isEmpty rejects only a zero-length text. Input made of spaces
						// alone passes and is submitted.
						if (TextUtils.isEmpty(et_other.getText().toString())) {
							showCrouton("请输入内容");
						} else {
							Intent intent = new Intent(WxsbActivity.this,
									WybxConfirmActivity.class);
							intent.putExtra("wxsbType", "其他维修申报");
							// The typed text is passed on unchanged under "othercontent",
							// alongside the fixed "其他维修申报" type label.
							intent.putExtra("othercontent", et_other.getText()
									.toString());
							WxsbActivity.this.startActivityForResult(intent,
									1001);
						}
					}
				}
			}
		});
	}

	/**
	 * 
	 * 描述: 判断用户是否已登录并加入了小区, 否则提示登录或加入小区
	 * 
	 */
	private boolean getlogin() {
		// Returns true only when a uid is stored and the stored gid is neither blank nor the text
		// "null" after trimming. The uid is checked first, so a logged-out user is prompted to log
		// in (sheet code 3) and the gid check is skipped. For example, uid "u1" with gid " null "
		// trims to "null", so the user is prompted to join a community (sheet code 2) and the
		// method returns false. The sheet's code comes back through onClick(int).
		boolean flag = false;
		// 获取uid
		String uid = SharepreferenceUtil.getDate(this, "uid",
				"zhxq");
		if (uid.equals("")) {
			AlertDialogPopupWindow.showSheet(this, this, "您还没有登录，是否现在登录", 3);
		} else if (SharepreferenceUtil.getDate(this, "gid", "zhxq")
				.trim().equals("")
				|| SharepreferenceUtil.getDate(this, "gid", "zhxq")
						.trim().equals("null")) {
			AlertDialogPopupWindow.showSheet(this, this, "您现在还没有加入您所在的小区，是否现在加入", 2);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK returns are handled below; a cancelled or failed child screen leaves this
		// screen unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1001) {
				// A successful confirmation marks this screen's own result as OK without finishing
				// it, so its caller sees success when the user leaves.
				setResult(RESULT_OK);
			} else if (requestCode == 1002) {
				// Shows a notice that the submission was received and that a manager will follow
				// up.
				showCrouton("尊敬的用户，您的信息提交已提交成功，客户经理将火速为您处理，请保持联系方式畅通。");
			} else if (requestCode == 2) {
				// For request 2, this screen passes flag "exit" back to its caller and closes
				// itself.
				Intent intent = new Intent();
				intent.putExtra("flag", "exit");
				setResult(RESULT_OK, intent);
				finish();
			} else if (requestCode == REGISTER_CODE) {
				// Both SelectXqActivity (sheet button 2) and LoginActivity (sheet button 3) are
				// started with REGISTER_CODE, so an OK from either one lands here. It shows a
				// binding-success notice and re-registers the push tag.
				showCrouton("绑定小区成功！");
				setTag();
			} else if (requestCode == REGISTER_CODE) {
				this.OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
			}
		}

	}

	/**
	 * Receives the button code from the sheets raised in getlogin. Code 2 means join a community
	 * and code 3 (REGISTER_CODE) means log in; both child screens are started with REGISTER_CODE.
	 */
	@Override
	public void onClick(int whichButton) {
		if (whichButton == 2) {
			Intent intent = new Intent(this, SelectXqActivity.class);
			// The community selection screen is opened with a fixed preset city and area, each
			// given by an id and a display name.
			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			startActivityForResult(intent, REGISTER_CODE);
		} else if (whichButton == REGISTER_CODE) {
			this.OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
		}
	}

	/**
	 * 
	 * 描述: 设置推送标签
	 */
	private void setTag() {
		// Uses the remembered account as the push tag. If the stored tag differs, ignoring case,
		// the old tags are removed first. For example, stored "a1" and new "b2" triggers delTag,
		// while stored "A1" and new "a1" does not. delTag runs before saveTag so that it reads the
		// tags saved before the new one replaces them.
		String account = SharepreferenceUtil.getDate(WxsbActivity.this,
				"remember_account", "zhxq");
		SharepreferenceUtil.getDate(WxsbActivity.this, "gid",
				"zhxq");

		String tag = account;
		if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) { // 判断原来标签和新设置标签是否相同，如果不同，则先删除原来标签
			delTag();
		}
		ContextUtil.saveTag(this, tag);
		List<String> tags = ContextUtil.getTags(this);
		// The tags are sent to the push service only when at least one is stored; the first tag is
		// logged for tracing.
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

	/**
	 * 
	 * 描述: 删除推送标签
	 */
	private void delTag() {
		// Removes the currently stored tags from the push service. Nothing is sent when the stored
		// list is empty.
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}
}
