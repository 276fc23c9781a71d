package norrira.com.cn.zhxq.activity.xfaq;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.UpdateResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

/**
 * 消防隐患举报
 */
public class XfyhActivity extends ActivityFrame {
	/** 消防隐患举报接口 */
	public static final String zhxq_xfyh = FlowConsts.BASE + "zhxq_xfyh.flow";

	private EditText et_address, et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_xfyh);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_xfyh));
		et_address = (EditText) findViewById(R.id.et_address);
		et_content = (EditText) findViewById(R.id.et_content);
		((FButton) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
					showCrouton("请输入隐患地点");
				} else if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
					showCrouton("请输入隐患描述");
				} else {
					submit();
				}
			}
		});
	}

	private void submit() {
		HttpHelper.getInstances(this).send(zhxq_xfyh, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") },
				{ "gid", SharepreferenceUtil.getDate(this, "gid", "zhxq") },
				{ "address", et_address.getText().toString() }, { "content", et_content.getText().toString() } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(XfyhActivity.this, "提交中...");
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
							showCrouton(result == null ? "举报失败！" : result.getMsg());
						}
					}
				});
	}
}
