package com.syroto.yihome.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.solbelor.util.ObjectSaveUtil;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.util.YHToastUtil;

/**
 * 个人资料：显示绑定手机号，修改昵称和签名
 */
public class PersonalDataAct extends BaseActivity {
	private EditText personal_data_nickname, personal_data_sign;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_data);
		getTitleBar().setTitleText("个人资料");
		setToBack();
	}

	@Override
	protected void initView() {
		personal_data_nickname = (EditText) findViewById(R.id.personal_data_nickname);
		personal_data_sign = (EditText) findViewById(R.id.personal_data_sign);
		findViewById(R.id.personal_data_save).setOnClickListener(this);
		UserInfo userInfo = AppCom.getUserData(context);
		((TextView) findViewById(R.id.personal_data_username)).setText(userInfo.getUsername());
		personal_data_nickname.setText(userInfo.getNickname());
		personal_data_sign.setText(userInfo.getSign());
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.personal_data_save) {
			final String nickname = personal_data_nickname.getText().toString().trim();
			final String sign = personal_data_sign.getText().toString().trim();
			if (TextUtils.isEmpty(nickname)) {
				YHToastUtil.YIHOMEToast(context, "请输入昵称。");
				return;
			}
			mapParam.clear();
			mapParam.put("nickname", nickname);
			mapParam.put("sign", sign);
			YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-portal.example/user/update_user_info.htm", mapParam,
					new YHResultCallback<String>(context) {
						@Override
						public void onResponse(String response) {
							super.onResponse(response);
							try {
								BaseInfo info = YHResponse.getResult(context, response, BaseInfo.class);
								if (info.isSuccess()) {
									UserInfo userInfo = AppCom.getUserData(context);
									userInfo.setNickname(nickname);
									userInfo.setSign(sign);
									ObjectSaveUtil.saveObject(context, userInfo);
									sendBroadcast(new Intent(YHConstant.LOGONSUCCESS));
									YHToastUtil.YIHOMEToast(context, "保存成功");
									setResult(RESULT_OK);
									closeAct();
								} else {
									info.toastShow(context, "操作失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
	}
}
