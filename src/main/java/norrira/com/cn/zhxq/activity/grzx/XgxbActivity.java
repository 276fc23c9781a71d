package norrira.com.cn.zhxq.activity.grzx;

import android.content.Intent;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.bean.UpdateResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.LoadingDailog;

/**
 * 修改个人信息的性别：选定后提交（type 3：性别），成功后带回 content
 */
public class XgxbActivity extends YqfkSexActivity {

	@Override
	protected void onSexChosen(final String content) {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_updateinfo,
				HttpHelper.initParams(this, new String[][] { { "type", "3" },
						{ "uid", getIntent().getStringExtra("uid") }, { "content", content } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(XgxbActivity.this, "请求提交中");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						UpdateResult result = response.read(UpdateResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result == null || !"0".equals(result.getState())) {
							showCrouton(result == null || result.getMsg() == null ? "请求提交失败！" : result.getMsg());
							return;
						}
						Intent data = new Intent();
						data.putExtra("content", content);
						setResult(RESULT_OK, data);
						finish();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						showCrouton("请求提交失败！");
					}
				});
	}
}
