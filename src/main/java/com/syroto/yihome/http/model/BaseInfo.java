package com.syroto.yihome.http.model;

import java.io.Serializable;

import android.content.Context;
import android.text.TextUtils;

import com.syroto.yihome.http.YHCodeResult;
import com.syroto.yihome.util.YHToastUtil;

/**
 * 接口返回的公共部分 {"code":"200","msg":".."}
 */
public class BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return YHCodeResult.SUCCESS.equals(code);
	}

	/** 失败提示：有服务器消息时显示服务器消息，否则显示默认内容 */
	public void toastShow(Context context, String content) {
		YHToastUtil.YIHOMEToast(context, TextUtils.isEmpty(getMsg()) ? content : getMsg());
	}

	/** 操作成功提示 */
	public void toastShowUpdate(Context context, String content) {
		YHToastUtil.YIHOMEToast(context, content);
	}
}
