package com.syroto.yihome.activity.openclose.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.openclose.bean.KmgmFHBean;
import com.syroto.yihome.activity.openclose.bean.KmgmYiyLockBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 访客通行：把自己的摇一摇钥匙在有效期内分享给访客的手机号
 */
public class KmgmYiyVisitorAct extends BaseActivity {
	private TextView tv_jccs, tv_yxq;
	private EditText et_account;
	private KmgmYiyLockBean list;
	private String eltavexId = "";
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	// 邀请有效期（天）
	private int days = 1;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_openclose_visitor);
		getTitleBar().setTitleText("访客通行");
		setToBack();
	}

	@Override
	protected void initView() {
		list = (KmgmYiyLockBean) getIntent().getSerializableExtra("list");
		tv_jccs = (TextView) findViewById(R.id.tv_jccs);
		tv_yxq = (TextView) findViewById(R.id.tv_yxq);
		et_account = (EditText) findViewById(R.id.et_account);
	}

	@Override
	protected void setViewOper() {
		findViewById(R.id.ll_jccs).setOnClickListener(this);
		findViewById(R.id.ll_yxq).setOnClickListener(this);
		findViewById(R.id.tx_yq).setOnClickListener(this);
		tv_yxq.setText(validTime());
	}

	@Override
	protected void setOtherOper() {
	}

	private String validTime() {
		return sdf.format(new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_jccs:
			// 可分享的钥匙
			final List<KmgmYiyLockBean.RowsEntity> keys = new ArrayList<KmgmYiyLockBean.RowsEntity>();
			if (list != null && list.getRows() != null) {
				for (KmgmYiyLockBean.RowsEntity k : list.getRows()) {
					if ("N".equals(k.getF_flagshared())) {
						keys.add(k);
					}
				}
			}
			String[] names = new String[keys.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = keys.get(i).getF_eltavex_name();
			}
			new AlertDialog.Builder(context).setTitle("摇一摇钥匙").setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					eltavexId = keys.get(which).getF_eltavex_id();
					tv_jccs.setText(keys.get(which).getF_eltavex_name());
				}
			}).show();
			break;
		case R.id.ll_yxq:
			String[] items = new String[30];
			for (int i = 0; i < items.length; i++) {
				items[i] = (i + 1) + "天";
			}
			new AlertDialog.Builder(context).setTitle("邀请有效期").setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					days = which + 1;
					tv_yxq.setText(validTime());
				}
			}).show();
			break;
		case R.id.tx_yq:
			String phone = et_account.getText().toString();
			if (TextUtils.isEmpty(eltavexId)) {
				YHToastUtil.YIHOMEToast(context, "请选择钥匙");
			} else if (TextUtils.isEmpty(phone)) {
				YHToastUtil.YIHOMEToast(context, "请输入手机号码");
			} else if (phone.length() != 11 || !phone.matches("^[0-9_]+$") || !phone.startsWith("1")) {
				YHToastUtil.YIHOMEToast(context, "请正确输入手机号码");
			} else {
				mapParam.clear();
				mapParam.put("userId", AppCom.getId(context));
				mapParam.put("eltavexId", eltavexId);
				mapParam.put("phone", phone);
				mapParam.put("validDate", tv_yxq.getText().toString());
				postInvite(mapParam);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 访客邀请
	 */
	public void postInvite(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.door-service.example/door/eltavex/add_eltavex_invite.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							KmgmFHBean bean = YHResponse.getResult(context, response, KmgmFHBean.class);
							YHToastUtil.YIHOMEToast(context, bean.getMsg());
							if (bean.isSuccess()) {
								et_account.setText("");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}
				});
	}
}
