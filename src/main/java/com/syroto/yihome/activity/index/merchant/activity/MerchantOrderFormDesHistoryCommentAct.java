package com.syroto.yihome.activity.index.merchant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.MerchantOrderFormDesHistoryCommentBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:评价订单（星级、评价内容）
 */
public class MerchantOrderFormDesHistoryCommentAct extends BaseActivity {
	private String orderId;
	private RatingBar comment_star;
	private EditText comment_content;
	private LinearLayout ll_products;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_merchant_orderform_des_history_comment);
		getTitleBar().setTitleText("评价");
		setToBack();
		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	protected void initView() {
		comment_star = (RatingBar) findViewById(R.id.comment_star);
		comment_content = (EditText) findViewById(R.id.comment_content);
		ll_products = (LinearLayout) findViewById(R.id.ll_products);
		findViewById(R.id.comment_submit).setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("orderId", orderId);
		postProducts(mapParam);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.comment_submit) {
			String content = comment_content.getText().toString();
			if (comment_star.getRating() == 0) {
				YHToastUtil.YIHOMEToast(context, "请选择星级");
			} else if (TextUtils.isEmpty(content)) {
				YHToastUtil.YIHOMEToast(context, "请填写评价内容");
			} else {
				mapParam.clear();
				mapParam.put("orderId", orderId);
				mapParam.put("star", (int) comment_star.getRating() + "");
				mapParam.put("commentInfo", content);
				postComment(mapParam);
			}
		}
	}

	//订单商品
	public void postProducts(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/order/product/query_list.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					MerchantOrderFormDesHistoryCommentBean bean = YHResponse.getResult(context, response, MerchantOrderFormDesHistoryCommentBean.class);
					if (bean.isSuccess()) {
						ll_products.removeAllViews();
						for (MerchantOrderFormDesHistoryCommentBean.MerchantOrderFormDesHistoryCommentInfo info : bean.getRows()) {
							TextView tv = new TextView(context);
							tv.setText(info.getProductName());
							ll_products.addView(tv);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	//提交评价
	public void postComment(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/order/comment/add.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					BaseInfo info = YHResponse.getResult(context, response, BaseInfo.class);
					if (info.isSuccess()) {
						info.toastShowUpdate(context, "评价成功");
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
