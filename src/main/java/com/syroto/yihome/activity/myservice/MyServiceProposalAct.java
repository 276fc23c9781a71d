package com.syroto.yihome.activity.myservice;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.openclose.bean.KmgmZYFHBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 建议反馈：填写建议内容和联系方式后提交
 */
public class MyServiceProposalAct extends BaseActivity {
	private EditText service_proposal_nr, service_proposal_phone;
	private Button service_proposal_btn;

	private KmgmZYFHBean zyfhBean;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_myservice_proposal);
		getTitleBar().setTitleText("建议反馈");
		setToBack();
	}

	@Override
	protected void initView() {
		service_proposal_nr = (EditText) findViewById(R.id.service_proposal_nr);
		service_proposal_phone = (EditText) findViewById(R.id.service_proposal_phone);
		service_proposal_btn = (Button) findViewById(R.id.service_proposal_btn);
	}

	@Override
	protected void setViewOper() {
		service_proposal_phone.setText(AppCom.getName(context));
		service_proposal_btn.setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_proposal_btn:
			if (service_proposal_nr.getText().toString().equals("")) {
				YHToastUtil.YIHOMEToast(context, "请填写建议内容。");
			} else if (service_proposal_phone.getText().toString().equals("")) {
				YHToastUtil.YIHOMEToast(context, "请填写联系方式。");
			} else {
				mapParam.clear();
				mapParam.put("content", service_proposal_nr.getText().toString());
				mapParam.put("contact", service_proposal_phone.getText().toString());
				postProposal(mapParam);
			}
			break;
		}
	}

	public void postProposal(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.shop-service.example/feedback/add.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				Log.d("gzf", response);
				try {
					zyfhBean = (KmgmZYFHBean) YHResponse.getResult(context, response, KmgmZYFHBean.class);
					YHToastUtil.YIHOMEToast(context, zyfhBean.getMsg());
					if (zyfhBean.isSuccess()) {
						closeAct();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				super.onError(request, e);
				YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
			}
		});
	}
}
