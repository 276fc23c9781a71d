package norrira.com.cn.zhxq.activity.tzzx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 物业通知列表
 */
public class TzzxActivity extends ActivityFrame {
	/** 通知列表接口 */
	public static final String zhxq_getnotice = FlowConsts.BASE + "zhxq_getnotice.flow";

	private ListView listview;
	private List<TzzxInfo> tzzxlist = new ArrayList<TzzxInfo>();
	private ArrayAdapter<CharSequence> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_tzzx);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_tzzx));
		listview = (ListView) findViewById(R.id.listview);
		adapter = new ArrayAdapter<CharSequence>(this, R.layout.zhxq_tzzx_item, R.id.tv_name);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TzzxActivity.this, TzzxDetailActivity.class);
				intent.putExtra("tzzx", tzzxlist.get(position));
				startActivity(intent);
			}
		});
		getTzzx();
	}

	// 获取通知列表
	private void getTzzx() {
		HttpHelper.getInstances(this).send(zhxq_getnotice, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") },
				{ "gid", SharepreferenceUtil.getDate(this, "gid", "zhxq") } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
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
							showCrouton(result == null ? "获取通知失败！" : result.getMsg());
						} else if (result.getInfo().size() == 0) {
							showCrouton("暂无通知！");
						} else {
							tzzxlist = result.getInfo();
							adapter.clear();
							for (TzzxInfo info : tzzxlist) {
								adapter.add(Html.fromHtml(info.getSubject()));
							}
							// 已查看通知，未读数清零
							SharepreferenceUtil.saveData(TzzxActivity.this, new String[][] { { "tzzx_num", "0" } }, "zhxq");
						}
					}
				});
	}
}
