/*
 * Fetches the payment introduction for the business type passed as ywtype and shows the first
 * entry's subject, HTML content and image. onCreate builds the views, then initData reads the
 * extra and calls getZfjs, whose success callback fills the views. Tapping the image opens an
 * image viewer with that one URL.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ShjfZfjsInfo;
import norrira.com.cn.zhxq.bean.ShjfZfjsInfoResult;
import norrira.com.cn.zhxq.imagescan.activity.AutoImageSlidingShower;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;

import net.tsz.afinal.FinalBitmap;

//生活缴费-缴费介绍详情
public class ShjfZfjsDetailActivity extends ActivityFrame {
	private LinearLayout ll_detail;
	private TextView tv_name,tv_content;
	private ImageView iv_pic;
	private FinalBitmap finalBitmap;
	/**
	 * Stays empty if the extra is missing and is sent to the server as "type".
	 */
	private String ywtype = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_zfjs_detail);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_shjf_zfjs));

		initView();
		initData();
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_content = (TextView) findViewById(R.id.tv_content);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
	}

	private void initData() {
		if(getIntent().getStringExtra("ywtype") != null){
			ywtype = getIntent().getStringExtra("ywtype");
		}
		getZfjs();
	}

	private void getZfjs() {
		// The loading indicator shown here is hidden in both the failure and success callbacks.
		// The request asks for page 1 with up to 100 entries, but only the first entry is used.
		showLoading("玩命加载中...");
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_get_payintroduct,HttpHelper.initParams(this, new String[][] {
			{ "uid", SharepreferenceUtil.getDate(this, "uid","zhxq") },{"pageid","1"},{"pagenum","100"},{"type",ywtype}
		}), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				hideLoading();
				showCrouton("网络不给力，请稍后再试！");
			}

			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				hideLoading();
				final ShjfZfjsInfoResult shjfZfjsInfoResult = result.read(ShjfZfjsInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
				// State "0" means success; any other state shows the server's message instead.
				if ("0".equals(shjfZfjsInfoResult.getState())) {
					// ll_detail is set visible only here, when at least one entry came back.
					if(shjfZfjsInfoResult.getInfo().size() > 0){
						tv_name.setText(Html.fromHtml(shjfZfjsInfoResult.getInfo().get(0).getSubject()));
						tv_content.setText(Html.fromHtml(shjfZfjsInfoResult.getInfo().get(0).getContent()));
						if(shjfZfjsInfoResult.getInfo().get(0).getImgurl() != null){
							String url = shjfZfjsInfoResult.getInfo().get(0).getImgurl();
							// The image loads only when its URL contains ".jpg" or "png".
							if(url.contains(".jpg") || url.contains("png")){
								finalBitmap.display(iv_pic,shjfZfjsInfoResult.getInfo().get(0).getImgurl());
							}
						}
						ll_detail.setVisibility(View.VISIBLE);
						// The listener is attached even when no image was loaded. The viewer gets
						// this URL as its first picture, empty strings for the other two, and
						// starts at position 0.
						iv_pic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ShjfZfjsDetailActivity.this, AutoImageSlidingShower.class);
								intent.putExtra("picurl1",shjfZfjsInfoResult.getInfo().get(0).getImgurl());
								intent.putExtra("picurl2","");
								intent.putExtra("picurl3","");
								intent.putExtra("position", 0);
								ShjfZfjsDetailActivity.this.startActivity(intent);
							}
						});

					}
				} else {
					showCrouton(shjfZfjsInfoResult.getMsg());
				}
			}
		});

	}
}
