package norrira.com.cn.zhxq.activity.rmht;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 邻里圈子：圈子类型（底部导航）
 */
public class LlqzTypeActivity extends ActivityFrame {
	private ListView listview;
	private String[] types;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz_type);
		AppendTitleBody();
		SetTopBarTitle(getResources().getString(R.string.zhxq_llqz));
		types = getResources().getStringArray(R.array.zhxq_llqz_types);
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(new ArrayAdapter<String>(this, R.layout.zhxq_tzzx_item, R.id.tv_name, types));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 圈子类型从1开始编号
				Intent intent = new Intent(LlqzTypeActivity.this, LlqzActivity.class);
				intent.putExtra("type", (position + 1) + "");
				intent.putExtra("title", types[position]);
				startActivity(intent);
			}
		});
		dhinitView();
		setbg(3);
		syOnclick(3);
		wdjOnclick(1, true);
		buyOnclick(1, true);
		grzxOnclick(2, true);
	}
}
