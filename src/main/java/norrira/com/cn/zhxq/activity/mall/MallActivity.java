package norrira.com.cn.zhxq.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CategoryDataResult;
import norrira.com.cn.zhxq.bean.CategoryHomeGoods1;
import norrira.com.cn.zhxq.bean.CategoryListResult;
import norrira.com.cn.zhxq.bean.CategoryResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商城首页：商品分类和商品，可搜索
 */
public class MallActivity extends ActivityFrame {

	private static final String ECMOBILE = "http://203.0.113.10:889/ecmobile/";
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private EditText ed_search;
	private ListView list_type, list_goods;
	private List<CategoryHomeGoods1> goods = new ArrayList<CategoryHomeGoods1>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_mall_home);
		AppendTitleBody1();
		SetTopBarTitle("网上购物");
		ed_search = (EditText) findViewById(R.id.ed_search);
		list_type = (ListView) findViewById(R.id.list_type);
		list_goods = (ListView) findViewById(R.id.list_goods);
		((TextView) findViewById(R.id.tx_search)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MallActivity.this, MallListActivity.class);
				intent.putExtra("ss", ed_search.getText().toString());
				startActivity(intent);
			}
		});
		list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MallActivity.this, MallListActivity.class);
				intent.putExtra("ptID", ((CategoryDataResult) FlowConsts.cresult.getData().get(position)).getId());
				startActivity(intent);
			}
		});
		list_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MallActivity.this, MallInfoActivity.class);
				intent.putExtra("id", goods.get(position).getGoods_id());
				startActivity(intent);
			}
		});
		getinfo();
	}

	/** 取商品分类和全部商品 */
	private void getinfo() {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				CategoryResult cresult = new NorriRaAjaxResult(HTTP.PostURLConnection(ECMOBILE + "?url=/category", ""))
						.read(CategoryResult.class, NorriRaAjaxResult.ParseType.GSON);
				CategoryListResult list = new NorriRaAjaxResult(HTTP.PostURLConnection(ECMOBILE + "?url=/search",
						"json={\"filter\":{\"keywords\":" + JSONObject.quote("") + ",\"category_id\":\"0\"},"
								+ "\"pagination\":{\"page\":\"1\",\"count\":\"100\"}}"))
						.read(CategoryListResult.class, NorriRaAjaxResult.ParseType.GSON);
				Message msg = handler.obtainMessage(cresult == null || list == null ? MESSAGETYPE_02 : MESSAGETYPE_01);
				if (cresult != null) {
					FlowConsts.cresult = cresult;
				}
				if (list != null) {
					goods = list.getData();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			LoadingDailog.hideLoading();
			if (msg.what == MESSAGETYPE_02) {
				showCrouton(getResources().getString(R.string.app_net_error));
				return;
			}
			List<String> types = new ArrayList<String>();
			for (Object o : FlowConsts.cresult.getData()) {
				types.add(((CategoryDataResult) o).getName());
			}
			list_type.setAdapter(new ArrayAdapter<String>(MallActivity.this, android.R.layout.simple_list_item_1, types));
			List<String> rows = new ArrayList<String>();
			for (CategoryHomeGoods1 g : goods) {
				rows.add(g.getName() + "  " + g.getShop_price());
			}
			list_goods.setAdapter(new ArrayAdapter<String>(MallActivity.this, android.R.layout.simple_list_item_1, rows));
		}
	};
}
