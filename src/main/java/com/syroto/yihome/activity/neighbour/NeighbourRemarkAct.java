package com.syroto.yihome.activity.neighbour;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.litedemo.db.EaseUser;
import com.syroto.yihome.activity.neighbour.bean.BlogListBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 设置好友备注名
 */
public class NeighbourRemarkAct extends BaseActivity {
	private EditText ed_info;
	private TextView tv_title;
	private TextView tv_name;
	private String username = "";

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_remark);
	}

	@Override
	protected void initView() {
		ed_info = (EditText) findViewById(R.id.ed_info);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_title.setText("备注信息");
	}

	@Override
	protected void setViewOper() {
		findViewById(R.id.toback).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		if (getIntent().getStringExtra("username") != null) {
			username = getIntent().getStringExtra("username");
			EaseUser user = YHAppConfig.imageurl.get(username);
			if (user != null) {
				tv_name.setText(ContextUtil.getStringBoolean(user.getNickName()) ? user.getNickName() : user.getUserName());
				ed_info.setText(ContextUtil.getString(user.getAlias()));
			}
		} else {
			YHToastUtil.YIHOMEToast(context, "数据异常!");
			closeAct();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			mapParam.clear();
			mapParam.put("userPhone", YHAppConfig.getInstance().getCurrentUserName());
			mapParam.put("phone", username);
			mapParam.put("alias", ed_info.getText().toString());
			postAlias(mapParam);
			break;
		}
	}

	/** 保存备注名（好友关系里的 alias） */
	protected void postAlias(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://community.example/huanxin/add_im_friend.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
					}

					@Override
					public void onResponse(String response) {
						try {
							BlogListBean rs = YHResponse.getResult(context, response, BlogListBean.class);
							if (rs.isSuccess()) {
								// 重新获取联系人资料
								YHAppConfig.imageurl.remove(username);
								closeAct();
							} else {
								YHToastUtil.YIHOMEToast(context, rs.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onAfter() {
					}
				});
	}
}
