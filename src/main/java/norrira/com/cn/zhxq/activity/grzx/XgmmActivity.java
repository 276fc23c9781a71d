package norrira.com.cn.zhxq.activity.grzx;

import android.os.Bundle;

import norrira.com.cn.zhxq.login.ForgetPwdActivity;

/**
 * 修改密码：用手机验证码设置新密码（同找回密码）
 */
public class XgmmActivity extends ForgetPwdActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetTopBarTitle("修改密码");
	}
}
