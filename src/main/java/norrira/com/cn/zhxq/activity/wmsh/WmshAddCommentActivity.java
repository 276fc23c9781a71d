package norrira.com.cn.zhxq.activity.wmsh;

import android.os.Bundle;

import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 发表评论
 */
public class WmshAddCommentActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		SetTopBarTitle("发表评论");
	}
}
