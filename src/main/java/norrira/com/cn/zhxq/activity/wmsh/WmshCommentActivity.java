package norrira.com.cn.zhxq.activity.wmsh;

import android.os.Bundle;

import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 全部评论
 */
public class WmshCommentActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		SetTopBarTitle("全部评论");
	}
}
