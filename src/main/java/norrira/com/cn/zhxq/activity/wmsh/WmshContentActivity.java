package norrira.com.cn.zhxq.activity.wmsh;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;

import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.WmshInfo;

/**
 * 外卖商家
 */
public class WmshContentActivity extends ActivityFrame {

	public static List<WmshInfo> wmshlist = new ArrayList<WmshInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		SetTopBarTitle("外卖商家");
	}
}
