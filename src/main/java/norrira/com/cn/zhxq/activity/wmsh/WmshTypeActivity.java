package norrira.com.cn.zhxq.activity.wmsh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 外卖商户分类
 */
public class WmshTypeActivity extends ActivityFrame {
	private String[] types;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wmsh_type);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_wmsh));
		types = getResources().getStringArray(R.array.zhxq_wmsh_types);
		ListView listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(new ArrayAdapter<String>(this, R.layout.zhxq_tzzx_item, R.id.tv_name, types));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 分类编号从1开始（0为我收藏的店铺）
				Intent intent = new Intent(WmshTypeActivity.this, WmshContentActivity.class);
				intent.putExtra("typeid", (position + 1) + "");
				intent.putExtra("typename", types[position]);
				startActivity(intent);
			}
		});
	}
}
