package norrira.com.cn.zhxq.activity.zntc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CarBrandInfo;
import norrira.com.cn.zhxq.bean.CarBrandResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车辆品牌，返回 name、brandid
 */
public class SelectCarPpActivity extends ActivityFrame {

	protected List<CarBrandInfo> list = new ArrayList<CarBrandInfo>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_select_car);
		AppendTitleBody1();
		SetTopBarTitle(getTitleText());
		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("name", list.get(position).getName());
				data.putExtra("brandid", list.get(position).getBrandid());
				data.putExtra("modelid", list.get(position).getModelid());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		getList();
	}

	protected String getTitleText() {
		return "选择品牌";
	}

	protected String getUrl() {
		return "http://203.0.113.10:8080/zhxq/zhxq_car_brand.flow";
	}

	private void getList() {
		String brandid = getIntent().getStringExtra("brandid");
		HttpHelper.getInstances(this).send(getUrl(),
				HttpHelper.initParams(this, new String[][] { { "brandid", brandid == null ? "" : brandid } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(SelectCarPpActivity.this, "加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult t) {
						LoadingDailog.hideLoading();
						CarBrandResult result = t.read(CarBrandResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result == null || !"Y".equals(result.getState())) {
							showCrouton(result == null ? "网络连接失败..." : result.getMsg());
							return;
						}
						list = result.getInfo();
						if (list == null) {
							list = new ArrayList<CarBrandInfo>();
						}
						adapter.clear();
						for (CarBrandInfo c : list) {
							adapter.add(c.getName());
						}
					}
				});
	}
}
