/*
 * Collects the details of a visitor invitation and posts it to the server. The details are a name,
 * a sex, a visit purpose, a door lock chosen from the lock list passed in the starting Intent, the
 * yes/no switch and a validity period. The picker dialogs and the switch listener write shared
 * fields such as lockname, communityno, time and isjc. createYq reads those fields once the invite
 * button's checks pass. The Intent's "result" must be read before initView, which preselects a
 * default lock. When the server replies with state "0", the visitor card screen opens with the
 * returned info.
 */
package norrira.com.cn.zhxq.activity.kmgm;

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
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.KmgmYqfkInfo;
import norrira.com.cn.zhxq.bean.KmgmlockInfoResult;
import norrira.com.cn.zhxq.bean.KmgmlockResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.SlipButton;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

import java.util.List;

public class KmgmyqActivity extends ActivityFrame {
	private LinearLayout ll_fkxm;
	private LinearLayout ll_sex;
	private LinearLayout ll_lfmd;
	private LinearLayout ll_jccs;
	private LinearLayout ll_yxq;
	private TextView tv_fkxm;
	private TextView tv_sex;
	private TextView tv_lfmd;
	private TextView tv_jccs;
	private TextView tv_yxq;
	private SlipButton sb_jclf;
	private FButton btn_yq;

	private TextView txRight;
	private Dialog dialog;
	/**
	 * value is only passed through to the records screen. isjc holds "是" or "否" and starts as "是",
	 * matching the switch that initView sets checked. time is a count of minutes kept as text,
	 * paired with the labels in showYxqDialog (for example "1天" gives 1440).
	 */
	private String value, isjc="是",time="1440";
	/**
	 * Expected to come from the launching screen, since initView and showJcxqcsDialog read its
	 * list without a null check.
	 */
	KmgmlockInfoResult result;
	/**
	 * These stay empty until initView finds a lock with state "1" or the user picks one in
	 * showJcxqcsDialog. All except locakid are sent as request parameters.
	 */
	private String lockname="", locakid="", communityno="", buildno="", floorno="", roomno = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_kmgm_yqfk);
		AppendTitleBody1();
		SetTopBarTitle("邀请");
		// Must run before initView, which dereferences result.
		receiveIntentData();
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("记录");

		// Kept so the records screen opened from the top-right text gets the same "value" extra.
		value = getIntent().getStringExtra("value");

		initView();
		initListener();
	}

	private void receiveIntentData() {
		if (getIntent().getSerializableExtra("result")!=null) {
			result = (KmgmlockInfoResult) getIntent().getSerializableExtra("result");
		}
	}

	private void initView() {
		ll_fkxm = (LinearLayout) findViewById(R.id.ll_fkxm);
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		ll_lfmd = (LinearLayout) findViewById(R.id.ll_lfmd);
		ll_jccs = (LinearLayout) findViewById(R.id.ll_jccs);
		ll_yxq = (LinearLayout) findViewById(R.id.ll_yxq);
		tv_fkxm = (TextView) findViewById(R.id.tv_fkxm);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_lfmd = (TextView) findViewById(R.id.tv_lfmd);
		tv_jccs = (TextView) findViewById(R.id.tv_jccs);
		tv_yxq = (TextView) findViewById(R.id.tv_yxq);
		sb_jclf = (SlipButton) findViewById(R.id.sb_jclf);
		// SlipButton only calls its listener on a change, so this starting state must agree with
		// the initial isjc value of "是".
		sb_jclf.setCheck(true);
		btn_yq = (FButton) findViewById(R.id.btn_yq);
		// Preselects the first lock whose state is "1" and stops there. For states ["0","1","1"],
		// index 1 is chosen. If no lock matches, tv_jccs stays empty and submitting is blocked
		// with "请选择门卡" until the user picks one.
		List<KmgmlockResult> list=result.getLIST();
		for (int i = 0; i < list.size(); i++) {
			if ("1".equals(list.get(i).getState())) {
				tv_jccs.setText(list.get(i).getLockname());
				lockname = list.get(i).getLockname();
				locakid=list.get(i).getLockid();
				communityno=list.get(i).getCommunityno();
				buildno=list.get(i).getBuildno();
				floorno=list.get(i).getFloorno();
				roomno=list.get(i).getRoomno();
				break;
			}
		}
	}

	private void initListener() {
		txRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(KmgmyqActivity.this, KmgmfklbActivity.class);
				intent.putExtra("value", value);
				startActivity(intent);
			}
		});
		ll_fkxm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFkxmDialog(KmgmyqActivity.this);
			}
		});
		ll_sex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSexDialog();
			}
		});
		ll_lfmd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLfmdDialog();
			}
		});
		// Maps the switch to the text sent as the "drive" parameter: checked gives "是", unchecked
		// gives "否".
		sb_jclf.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				if (CheckState) {
					isjc="是";
				}else{
					isjc="否";
				}
			}
		});
		ll_jccs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showJcxqcsDialog();
			}
		});
		ll_yxq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showYxqDialog();
			}
		});
		btn_yq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in screen order. The first empty field shows its message and
				// stops the chain, and only when all five labels hold text is the request sent.
				if(TextUtils.isEmpty(tv_fkxm.getText().toString())){
					showCrouton("请填写访客名称");
				}else if(TextUtils.isEmpty(tv_sex.getText().toString())){
					showCrouton("请选择性别");
				}else if(TextUtils.isEmpty(tv_lfmd.getText().toString())){
					showCrouton("请填写来访目的");
				}else if(TextUtils.isEmpty(tv_jccs.getText().toString())){
					showCrouton("请选择门卡");
				}else if(TextUtils.isEmpty(tv_yxq.getText().toString())){
					showCrouton("请选择有访客凭证有效期");	
				}else{
					createYq();
				}
			}
		});
	}

	/**
	 * 提交邀请数据
	 */
	private void createYq() {
		// uid and gid come from the "zhxq" shared preferences. name, sex and purpose are the
		// visible label texts. drive is isjc, times is the minute count, and the location fields
		// belong to the currently chosen lock. The request is sent as a POST.
		String url = FlowConsts.zhxq_lock_visitor_card;
		HttpHelper.getInstances(KmgmyqActivity.this).send(url, HttpHelper.initParams(KmgmyqActivity.this, new String[][] {
			{ "uid", SharepreferenceUtil.getDate(KmgmyqActivity.this, "uid", "zhxq") },
			{ "gid", SharepreferenceUtil.getDate(KmgmyqActivity.this, "gid", "zhxq") },
			{ "name", tv_fkxm.getText().toString() }, { "sex", tv_sex.getText().toString() },
			{ "purpose", tv_lfmd.getText().toString() }, { "drive", isjc },
			{ "lockname", lockname},{ "times", time }, { "communityno", communityno }, { "buildno", buildno }, { "floorno", floorno },
			{ "roomno", roomno } }), NorriRaAjaxHttp.HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog opened here is hidden in both onFailure and onSuccess, so it
				// closes whichever way the request ends.
				LoadingDailog.showLoading(KmgmyqActivity.this, "提交中...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult arg0) {
				LoadingDailog.hideLoading();
				try {
					// The reply is parsed with Gson. A state of "0" means success, and any other
					// state shows the server's msg. A parse error is caught and ignored, so
					// nothing is shown to the user.
					KmgmYqfkInfo kmgmYqfkInfo = arg0.read(KmgmYqfkInfo.class, ParseType.GSON);
					if (!"0".equals(kmgmYqfkInfo.getState())) {
						showCrouton(kmgmYqfkInfo.getMsg());
					} else {
						// 清空访客名称，跳转访客卡界面
						tv_fkxm.setText("");
						Intent intent = new Intent(KmgmyqActivity.this, KmgmFkkActivity.class);
						intent.putExtra("KmgmYqfkInfo", kmgmYqfkInfo);
						startActivityForResult(intent, 1);
					}
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are applied only for RESULT_OK with non-null data. Request codes 1 to 5 map to
		// the name, sex, purpose, lock and validity labels respectively.
		if(resultCode==RESULT_OK){
			if (requestCode == 1) {
				// 访客名称
				if (data != null) {
					tv_fkxm.setText(data.getStringExtra("name"));
				}
			} else if (requestCode == 2) {
				// 访客性别
				if (data != null) {
					tv_sex.setText(data.getStringExtra("sex"));
				}
			} else if (requestCode == 3) {
				// 来访目的
				if (data != null) {
					tv_lfmd.setText(data.getStringExtra("lfmd"));
				}
			} else if (requestCode == 4) {
				// 门卡
				if (data != null) {
					tv_jccs.setText(data.getStringExtra("num"));
				}
			} else if (requestCode == 5) {
				// 有效期
				if (data != null) {
					tv_yxq.setText(data.getStringExtra("day"));
				}
			}
		}
	}

	/**
	 * 访客名称
	 */
	public Dialog showFkxmDialog(Context context) {
		// Pre-fills the editor with the current name. OK with empty text shows a toast and leaves
		// the dialog open. Cancel or an outside touch closes it and leaves the name unchanged.
		// Unlike the other pickers, the dialog is a local, which is why it is returned.
		final Dialog dlg = new Dialog(context, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.app_alertdialog_popup4, null);
		// A large minimum width makes the layout request more than the window allows, so it
		// stretches to the widest the dialog permits.
		layout.setMinimumWidth(10000);
		final EditText et_content = (EditText) layout.findViewById(R.id.et_content);
		et_content.setText(tv_fkxm.getText().toString());
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_content.getText().toString())) {
					Toast.makeText(KmgmyqActivity.this, "您还没有输入访客姓名", Toast.LENGTH_SHORT).show();
				} else {
					dlg.dismiss();
					tv_fkxm.setText(et_content.getText().toString());
				}
			}
		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		// The centred gravity takes effect only once the changed attributes are applied to the
		// window.
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	
	//转义特殊字符
	public String string2Json(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case'\"':
				sb.append("\\\"");
				break;
			case'\\':
				sb.append("\\\\");
				break;
			case'/':
				sb.append("\\/");
				break;
			case'\b':
				sb.append("\\b");
				break;
			case'\f':
				sb.append("\\f");
				break;
			case'\n':
				sb.append("\\n");
				break;
			case'\r':
				sb.append("\\r");
				break;
			case'\t':
				sb.append("\\t");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * 性别
	 */
	private void showSexDialog() {
		// The handlers below dismiss through the shared dialog field, not a local. They close
		// whichever dialog the field holds when the tap happens, so opening another picker
		// replaces it.
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_grzx_yqfk_sex_dialog, null);
		layout.setMinimumWidth(10000);
		LinearLayout ll_male = (LinearLayout) layout.findViewById(R.id.ll_male);
		LinearLayout ll_female = (LinearLayout) layout.findViewById(R.id.ll_female);
		ll_male.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_sex.setText("男");
			}
		});
		ll_female.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_sex.setText("女");
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * 来访目的
	 * */
	private void showLfmdDialog() {
		// Offers three fixed purposes. A tap closes the dialog and writes that purpose's label,
		// which is sent as the "purpose" parameter.
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_grzx_yqfk_lfmd_dialog, null);
		layout.setMinimumWidth(10000);
		LinearLayout ll_fy = (LinearLayout) layout.findViewById(R.id.ll_fk);
		LinearLayout ll_bs = (LinearLayout) layout.findViewById(R.id.ll_bs);
		LinearLayout ll_other = (LinearLayout) layout.findViewById(R.id.ll_other);
		ll_fy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_lfmd.setText("访友");
			}
		});
		ll_bs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_lfmd.setText("办事");
			}
		});
		ll_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_lfmd.setText("其他");
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * 显示门锁列表
	 */
	private void showJcxqcsDialog() {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
		layout.setMinimumWidth(10000);
		LinearLayout lin_add = (LinearLayout) layout.findViewById(R.id.lin_add);
		// Adds one row per lock in list order, without the state filter used in initView, so any
		// lock can be picked. A tap replaces the default chosen there.
		for (int i = 0; i < result.getLIST().size(); i++) {
			View v = inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
			TextView tv = (TextView) v.findViewById(R.id.tx_1);
			// Captured as final so each row's listener keeps its own lock rather than the loop's
			// last one.
			final KmgmlockResult k = result.getLIST().get(i);
			tv.setText(k.getLockname());
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					// The label and every location field are updated together, so the text shown
					// always names the lock whose numbers createYq will send.
					tv_jccs.setText(k.getLockname());
					locakid=k.getLockid();
					communityno = k.getCommunityno();
					buildno = k.getBuildno();
					floorno = k.getFloorno();
					roomno = k.getRoomno();
					lockname = k.getLockname();
				}
			});
			lin_add.addView(v);
		}

		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * 有效期
	 * */
	private void showYxqDialog() {
		// Eight fixed choices, each setting the label and the minute count together. For example,
		// "12小时" gives 12 × 60 = 720 and "3天" gives 3 × 1440 = 4320.
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_grzx_yqfk_yxq_dialog, null);
		layout.setMinimumWidth(10000);
		LinearLayout ll_1h = (LinearLayout) layout.findViewById(R.id.ll_1h);
		LinearLayout ll_2h = (LinearLayout) layout.findViewById(R.id.ll_2h);
		LinearLayout ll_4h = (LinearLayout) layout.findViewById(R.id.ll_4h);
		LinearLayout ll_6h = (LinearLayout) layout.findViewById(R.id.ll_6h);
		LinearLayout ll_12h = (LinearLayout) layout.findViewById(R.id.ll_12h);
		LinearLayout ll_1t = (LinearLayout) layout.findViewById(R.id.ll_1t);
		LinearLayout ll_2t = (LinearLayout) layout.findViewById(R.id.ll_2t);
		LinearLayout ll_3t = (LinearLayout) layout.findViewById(R.id.ll_3t);
		ll_1h.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("1小时");
				// One hour is sent as 60 minutes. The other options follow the same
				// hours-times-sixty rule.
				time="60";
			}
		});
		ll_2h.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("2小时");
				time="120";
			}
		});
		ll_4h.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("4小时");
				time="240";
			}
		});
		ll_6h.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("6小时");
				time="360";
			}
		});
		ll_12h.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("12小时");
				time="720";
			}
		});
		ll_1t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// This option repeats the field's starting value of "1440". Because tv_yxq starts
				// empty, the validity check still forces the user to pick explicitly.
				tv_yxq.setText("1天");
				time="1440";
			}
		});
		ll_2t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("2天");
				time="2880";
			}
		});
		ll_3t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("3天");
				time="4320";
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}
	
}
