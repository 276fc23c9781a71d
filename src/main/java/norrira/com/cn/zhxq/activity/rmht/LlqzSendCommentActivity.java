package norrira.com.cn.zhxq.activity.rmht;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.RmhtInfo;
import norrira.com.cn.zhxq.bean.UpdateResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

/**
 * 评论话题
 */
public class LlqzSendCommentActivity extends ActivityFrame {
	/** 评论话题接口 */
	public static final String zhxq_replytopic = FlowConsts.BASE + "zhxq_replytopic.flow";

	private EditText et_send_comment;
	private RmhtInfo rmhtInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz_send_comment);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_llqz_comment));
		rmhtInfo = (RmhtInfo) getIntent().getSerializableExtra("rmhtinfobean");
		et_send_comment = (EditText) findViewById(R.id.et_send_comment);
		((FButton) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_send_comment.getText().toString().trim())) {
					showCrouton("您还没有输入任何内容");
				} else {
					sendComment();
				}
			}
		});
	}

	private void sendComment() {
		HttpHelper.getInstances(this).send(zhxq_replytopic, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") }, { "tid", rmhtInfo.getTid() },
				{ "content", et_send_comment.getText().toString() } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(LlqzSendCommentActivity.this, "提交中...");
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
							showCrouton(result == null ? "评论失败！" : result.getMsg());
						}
					}
				});
	}
}
