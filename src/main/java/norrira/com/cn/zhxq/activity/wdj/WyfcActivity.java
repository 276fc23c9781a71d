package norrira.com.cn.zhxq.activity.wdj;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.TzzxInfo;
import norrira.com.cn.zhxq.bean.TzzxInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;

/**
 * 物业查费（type=1 我要查费）和业务须知（type=2）
 */
public class WyfcActivity extends ActivityFrame {
	/** 物业费用、业务须知接口 */
	public static final String zhxq_wyfc = FlowConsts.BASE + "zhxq_wyfc.flow";

	private ListView listview;
	private ArrayAdapter<String> adapter;
	private String type = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wyfc);
		AppendTitleBody1();
		if (getIntent().getStringExtra("type") != null) {
			type = getIntent().getStringExtra("type");
		}
		SetTopBarTitle("2".equals(type) ? "业务须知" : "我要查费");
		listview = (ListView) findViewById(R.id.listview);
		adapter = new ArrayAdapter<String>(this, R.layout.zhxq_tzzx_item, R.id.tv_name);
		listview.setAdapter(adapter);
		getWyfc();
	}

	private void getWyfc() {
		HttpHelper.getInstances(this).send(zhxq_wyfc, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") },
				{ "gid", SharepreferenceUtil.getDate(this, "gid", "zhxq") },
				{ "hid", SharepreferenceUtil.getDate(this, "hid", "zhxq") }, { "type", type } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						showLoading("玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						hideLoading();
						showCrouton(getResources().getString(R.string.app_net_error));
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						hideLoading();
						TzzxInfoResult result = ajaxResult.read(TzzxInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result == null || !"0".equals(result.getState())) {
							showCrouton(result == null ? "获取信息失败！" : result.getMsg());
						} else if (result.getInfo().size() == 0) {
							showCrouton("暂无信息！");
						} else {
							adapter.clear();
							for (TzzxInfo info : result.getInfo()) {
								adapter.add(info.getSubject() + "\n" + info.getContent());
							}
						}
					}
				});
	}
}
