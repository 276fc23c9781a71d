package norrira.com.cn.zhxq.activity.wmsh;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.UpdateResult;
import norrira.com.cn.zhxq.bean.WmshInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

/**
 * 吐槽（点评外卖商户）
 */
public class WmshAddCommentActivity extends ActivityFrame {
	/** 点评商户接口 */
	public static final String zhxq_sellout_pinglun = FlowConsts.BASE + "zhxq_sellout_pinglun.flow";

	private EditText et_content;
	private RatingBar rb_start;
	private WmshInfo wmshInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wmsh_add_comment);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_wmsh_comment));
		wmshInfo = (WmshInfo) getIntent().getSerializableExtra("wmshInfo");
		et_content = (EditText) findViewById(R.id.et_content);
		rb_start = (RatingBar) findViewById(R.id.rb_start);
		((FButton) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
					showCrouton("请输入内容");
				} else {
					addComment();
				}
			}
		});
	}

	private void addComment() {
		HttpHelper.getInstances(this).send(zhxq_sellout_pinglun, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") }, { "cid", wmshInfo.getCid() },
				{ "content", et_content.getText().toString() }, { "start", rb_start.getRating() + "" } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(WmshAddCommentActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						UpdateResult result = ajaxResult.read(UpdateResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result != null && "0".equals(result.getState())) {
							setResult(RESULT_OK);
							finish();
						} else {
							showCrouton(result == null ? "点评失败！" : result.getMsg());
						}
					}
				});
	}
}
