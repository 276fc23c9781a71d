package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ZntcXfjlInfoResult;
import norrira.com.cn.zhxq.bean.ZntcXfjlResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.ArrayList;

/**
 * 停车账户明细：充值和消费记录
 */
public class ZntcXfjlActivity extends ActivityFrame {

	private ArrayAdapter<String> adapter;
	private TextView tv_nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_tcc_list);
		AppendTitleBody1();
		SetTopBarTitle("明细");
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_park_getRecord.flow",
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ZntcXfjlActivity.this, "加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						tv_nodata.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult t) {
						LoadingDailog.hideLoading();
						ZntcXfjlResult result = t.read(ZntcXfjlResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result == null || !"Y".equals(result.getState())) {
							showCrouton(result == null ? "网络连接失败..." : result.getMsg());
						} else {
							for (ZntcXfjlInfoResult x : result.getInfo()) {
								adapter.add(x.getVardate() + "  " + x.getVaritem() + "  " + x.getVarmoney() + "元");
							}
						}
						tv_nodata.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
					}
				});
	}
}
