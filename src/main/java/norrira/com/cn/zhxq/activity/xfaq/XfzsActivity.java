package norrira.com.cn.zhxq.activity.xfaq;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.XfzsInfo;

import java.util.List;

/**
 * 消防知识
 */
public class XfzsActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_xfzs);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_xfzs));
		List<XfzsInfo> xfzslist = (List<XfzsInfo>) getIntent().getSerializableExtra("value");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.zhxq_tzzx_item, R.id.tv_name);
		for (XfzsInfo info : xfzslist) {
			adapter.add(info.getSubject() + "\n" + info.getContent());
		}
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
	}
}
