package norrira.com.cn.zhxq.activity.wmsh;

import android.os.Bundle;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.WmshCommentAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.WmshCommentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户的全部点评
 */
public class WmshCommentActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wmsh_comment);
		AppendTitleBody1();
		SetTopBarTitle("点评（共" + getIntent().getStringExtra("totalNumber") + "）条");
		List<WmshCommentInfo> commentlist = (List<WmshCommentInfo>) getIntent().getSerializableExtra("commentinfolist");
		if (commentlist == null) {
			commentlist = new ArrayList<WmshCommentInfo>();
		}
		((ListView) findViewById(R.id.listview)).setAdapter(new WmshCommentAdapter(this, commentlist));
	}
}
