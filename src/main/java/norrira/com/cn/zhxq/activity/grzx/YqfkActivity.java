/*
 * Collects the details of a visitor invitation and posts them to the server: name, sex, purpose of
 * visit, whether the visitor drives in, number of entries and validity in days. Each form row
 * opens a picker dialog, or a text-entry dialog for the name, that writes its choice straight into
 * that row's TextView. Those TextViews are the only store of the chosen values, except the drive
 * flag, which the slide switch keeps in isjc. The submit button checks the rows in order and sends
 * the request only when all five are filled. On a response with state "0" the activity returns
 * RESULT_OK to its caller and closes. onActivityResult can also fill the same rows from results
 * with request codes 1 to 5.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.YqfkInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.SlipButton;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

/**
 * @描述:邀请访客
 */
public class YqfkActivity extends ActivityFrame{
	private LinearLayout ll_fkxm,ll_sex,ll_lfmd,ll_jccs,ll_yxq;
	private TextView tv_fkxm,tv_sex,tv_lfmd,tv_jccs,tv_yxq;
	private SlipButton sb_jclf;
	/**
	 * Value sent as the drive parameter. It starts as 是 to match the switch being set on in
	 * initView, then follows every switch change.
	 */
	private String isjc="是";
	private FButton btn_yq;
    /**
     * Shared by the sex, purpose, entry-count and validity pickers. Each show call replaces it,
     * and the option handlers dismiss whichever dialog the field holds when they run. The name
     * dialog uses its own local instead.
     */
    private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The main layout and title bar are set up before initView and initListener, which look up
		// and wire the views of that layout.
		AppendMainBody(R.layout.zhxq_grzx_yqfk);
		AppendTitleBody1();
		SetTopBarTitle("邀请");
		initView();
		initListener();
	}

	private void initView() {
		ll_fkxm=(LinearLayout) findViewById(R.id.ll_fkxm);
		ll_sex=(LinearLayout) findViewById(R.id.ll_sex);
		ll_lfmd=(LinearLayout)	findViewById(R.id.ll_lfmd);
		ll_jccs=(LinearLayout) findViewById(R.id.ll_jccs);
		ll_yxq=(LinearLayout) findViewById(R.id.ll_yxq);
		tv_fkxm=(TextView)	findViewById(R.id.tv_fkxm);
		tv_sex=(TextView)	findViewById(R.id.tv_sex);
		tv_lfmd=(TextView)	findViewById(R.id.tv_lfmd);
		tv_jccs=(TextView)	findViewById(R.id.tv_jccs);
		tv_yxq=(TextView)	findViewById(R.id.tv_yxq);
		sb_jclf=(SlipButton) findViewById(R.id.sb_jclf);
		// The switch starts on, matching the default value of isjc.
		sb_jclf.setCheck(true);
		btn_yq=(FButton) findViewById(R.id.btn_yq);
	}



	/**
	 * 设置监听
	 */
	private void initListener() {
		ll_fkxm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showFkxmDialog(YqfkActivity.this);
			}
		});
		ll_sex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showSexDialog();
			}
		});
		ll_lfmd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showLfmdDialog();
			}
		});
		// Only this change callback updates isjc; the switch's state is not read again at submit
		// time.
		sb_jclf.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				if (CheckState) {
					isjc="是";
				} else {
					isjc="否";
				}
			}
		});
		ll_jccs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showJcxqcsDialog();
			}
		});
		ll_yxq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showYxqDialog();
			}
		});
		btn_yq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks stop at the first empty row, so only one message shows per tap. The
				// request goes out only when all five rows have text.
				if(TextUtils.isEmpty(tv_fkxm.getText().toString())){
					showCrouton("请填写访客名称");
				}else if(TextUtils.isEmpty(tv_sex.getText().toString())){
					showCrouton("请选择性别");
				}else if(TextUtils.isEmpty(tv_lfmd.getText().toString())){
					showCrouton("请填写来访目的");
				}else if(TextUtils.isEmpty(tv_jccs.getText().toString())){
					showCrouton("请选择进出小区次数");
				}else if(TextUtils.isEmpty(tv_yxq.getText().toString())){
					showCrouton("请选择有访客凭证有效期");
				}else{
					createYq();
				}
			}
		});
	}

	/**
	 * 创建邀请
	 */
	private void createYq() {
		// uid and gid are read through SharepreferenceUtil under zhxq, and the other values are
		// taken from the rows at the moment of sending. number turns 不限 into 0 and otherwise keeps
		// the first character, so 3次 becomes 3. daytime also keeps the first character, so 2天
		// becomes 2. Taking one character works because every picker option has a single-digit
		// count.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_caller, HttpHelper.initParams(this,
						new String[][] {{ "uid",SharepreferenceUtil.getDate(this, "uid", "zhxq")},
								{"gid",SharepreferenceUtil.getDate(this, "gid", "zhxq")},
								{"name",tv_fkxm.getText().toString()},
								{"sex",tv_sex.getText().toString()},
								{"purpose",tv_lfmd.getText().toString()},
								{"drive",isjc},
								{"number",tv_jccs.getText().toString().equals("不限")?"0":tv_jccs.getText().toString().substring(0,1)},
								{"daytime",tv_yxq.getText().toString().substring(0,1)},}),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog is hidden again in both onFailure and onSuccess, so
						// it does not stay up after a reply.
						LoadingDailog.showLoading(YqfkActivity.this,"提交中...");
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						// Failure only removes the loading dialog; no message is shown and the
						// form keeps its values.
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}
					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						// Hidden before parsing, so a parse exception below still leaves the
						// screen usable. Such an exception is only printed, and the user stays on
						// the form.
						LoadingDailog.hideLoading();
						try {
							YqfkInfoResult yqfkinforesult=	result.read(YqfkInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							// State 0 means success, and RESULT_OK is handed back to the caller
							// before finish. Any other state keeps the form open and shows the
							// server's msg.
							if ("0".equals(yqfkinforesult.getState())){
								setResult(RESULT_OK);
								finish();
							}else{
								showCrouton(yqfkinforesult.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results with non-null data fill a row. Codes 1 to 5 map to name, sex, purpose,
		// entry count and validity, read from the extras name, sex, lfmd, num and day. Other codes
		// and non-OK results leave the rows unchanged.
		if(resultCode==RESULT_OK){
			if (requestCode == 1) {
				if(data!=null){
					tv_fkxm.setText(data.getStringExtra("name"));
				}
			}else if(requestCode==2){
				if(data!=null){
					tv_sex.setText(data.getStringExtra("sex"));
				}
			}else if(requestCode==3){
				if(data!=null){
					tv_lfmd.setText(data.getStringExtra("lfmd"));
				}
			}else if(requestCode==4){
				if(data!=null){
					tv_jccs.setText(data.getStringExtra("num"));
				}
			}else if(requestCode==5){
				if(data!=null){
					tv_yxq.setText(data.getStringExtra("day"));
				}
			}
		}
	}
	/**
	 * 访客姓名
	 * @param context
	 * @return
	 */
	public Dialog showFkxmDialog(Context context) {
		// Text-entry dialog for the visitor name, pre-filled with the current name. OK with empty
		// text shows a toast and keeps the dialog open; otherwise the text is copied into the name
		// row. The dialog is returned after it is shown.
		final Dialog dlg = new Dialog(context, R.style.loadingdialog);
		// 得到布局
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.app_alertdialog_popup4, null);
		// A minimum width far beyond any screen makes the content ask for the full width the
		// dialog window allows.
		layout.setMinimumWidth(10000);
		final EditText et_content=(EditText) layout.findViewById(R.id.et_content);
		et_content.setText(tv_fkxm.getText().toString());
		final TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		final TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(TextUtils.isEmpty(et_content.getText().toString())){
					// 0 is Toast.LENGTH_SHORT.
					Toast.makeText(YqfkActivity.this, "您还没有输入访客姓名", 0).show();
				}else{
					dlg.dismiss();
					tv_fkxm.setText(et_content.getText().toString());
				}
			}
		});
		final Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		// Centres the dialog window; the content is set and the dialog shown only after this.
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	/**
	 * 访客性别
	 */
	private void showSexDialog() {
		// Sex picker: tapping either option dismisses the dialog and writes 男 or 女 into the sex
		// row. Tapping outside closes it without a change.
		dialog= new Dialog(this, R.style.loadingdialog);
		final LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_grzx_yqfk_sex_dialog, null);
		layout.setMinimumWidth(10000);
		final LinearLayout ll_male=(LinearLayout) layout.findViewById(R.id.ll_male);
		final LinearLayout ll_female=(LinearLayout) layout.findViewById(R.id.ll_female);
		ll_male.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// dismiss acts on the dialog field, which is this dialog unless another picker has
				// been created since.
				dialog.dismiss();
				tv_sex.setText("男");
			}
		});
		ll_female.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_sex.setText("女");
			}
		});
		final Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		dialog.setContentView(layout);
		dialog.show();
	}
	/**
	 * 来访目的
	 */
	private void showLfmdDialog() {
		// Purpose picker with three fixed options; the view id ll_fk is bound to the 访友 option.
		dialog= new Dialog(this, R.style.loadingdialog);
		final LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_grzx_yqfk_lfmd_dialog, null);
		layout.setMinimumWidth(10000);
		final LinearLayout ll_fy=(LinearLayout) layout.findViewById(R.id.ll_fk);
		final LinearLayout ll_bs=(LinearLayout) layout.findViewById(R.id.ll_bs);
		final LinearLayout ll_other=(LinearLayout) layout.findViewById(R.id.ll_other);
		ll_fy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_lfmd.setText("访友");
			}
		});
		ll_bs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_lfmd.setText("办事");
			}
		});
		ll_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_lfmd.setText("其他");
			}
		});
		final Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		dialog.setContentView(layout);
		dialog.show();
	}
	/**
	 * 进出小区次数
	 */
	private void showJcxqcsDialog() {
		// Entry-count picker whose options write 1次 to 5次 or 不限, the forms that createYq reduces
		// to a single digit or 0.
		dialog= new Dialog(this, R.style.loadingdialog);
		final LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_grzx_yqfk_jcxqcs_dialog, null);
		layout.setMinimumWidth(10000);
		final LinearLayout ll_1=(LinearLayout) layout.findViewById(R.id.ll_1);
		final LinearLayout ll_2=(LinearLayout) layout.findViewById(R.id.ll_2);
		final LinearLayout ll_3=(LinearLayout) layout.findViewById(R.id.ll_3);
		final LinearLayout ll_4=(LinearLayout) layout.findViewById(R.id.ll_4);
		final LinearLayout ll_5=(LinearLayout) layout.findViewById(R.id.ll_5);
		final LinearLayout ll_bx=(LinearLayout) layout.findViewById(R.id.ll_bx);
		ll_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_jccs.setText("1次");
			}
		});
		ll_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_jccs.setText("2次");
			}
		});
		ll_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_jccs.setText("3次");
			}
		});
		ll_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_jccs.setText("4次");
			}
		});
		ll_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_jccs.setText("5次");
			}
		});
		ll_bx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_jccs.setText("不限");
			}
		});
		final Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		dialog.setContentView(layout);
		dialog.show();
	}
	/**
	 * 有效期
	 */
	private void showYxqDialog() {
		// Validity picker offering 1天 to 3天; createYq sends the first character of the chosen text
		// as daytime.
		dialog= new Dialog(this, R.style.loadingdialog);
		final LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_grzx_yqfk_yxq_dialog, null);
		layout.setMinimumWidth(10000);
		final LinearLayout ll_1t=(LinearLayout) layout.findViewById(R.id.ll_1t);
		final LinearLayout ll_2t=(LinearLayout) layout.findViewById(R.id.ll_2t);
		final LinearLayout ll_3t=(LinearLayout) layout.findViewById(R.id.ll_3t);
		ll_1t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_yxq.setText("1天");
			}
		});
		ll_2t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_yxq.setText("2天");
			}
		});
		ll_3t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tv_yxq.setText("3天");
			}
		});
		final Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		dialog.setContentView(layout);
		dialog.show();
	}
}
