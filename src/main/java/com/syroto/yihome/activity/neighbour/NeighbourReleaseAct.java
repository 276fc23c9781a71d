package com.syroto.yihome.activity.neighbour;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.neighbour.adapter.ImageAdapter;
import com.syroto.yihome.activity.neighbour.bean.BlogListBean;
import com.syroto.yihome.activity.neighbour.util.Bimp;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 发布动态：文字和已选图片（Bimp.drr）
 */
public class NeighbourReleaseAct extends BaseActivity {
	private EditText ed_content;
	private GridView gridView;

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_release);
	}

	@Override
	protected void initView() {
		ed_content = (EditText) findViewById(R.id.ed_content);
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new ImageAdapter(context, Bimp.drr));
	}

	@Override
	protected void setViewOper() {
		findViewById(R.id.toback).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			String content = ed_content.getText().toString();
			if ("".equals(content.trim()) && Bimp.drr.isEmpty()) {
				YHToastUtil.YIHOMEToast(context, "不说点什么吗?");
				break;
			}
			StringBuilder attachment = new StringBuilder();
			for (String path : Bimp.drr) {
				attachment.append(attachment.length() > 0 ? "," : "").append(path);
			}
			mapParam.clear();
			mapParam.put("userId", AppCom.getId(context));
			mapParam.put("gardenId", AppCom.getGid(context));
			mapParam.put("content", content);
			mapParam.put("attachment", attachment.toString());
			postBlog(mapParam);
			break;
		}
	}

	protected void postBlog(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-host.example/blog/add.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
					}

					@Override
					public void onResponse(String response) {
						try {
							BlogListBean rs = YHResponse.getResult(context, response, BlogListBean.class);
							if (rs.isSuccess()) {
								YHToastUtil.YIHOMEToast(context, "发布成功");
								Bimp.bmp.clear();
								Bimp.drr.clear();
								Bimp.max = 0;
								setResult(RESULT_OK);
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
