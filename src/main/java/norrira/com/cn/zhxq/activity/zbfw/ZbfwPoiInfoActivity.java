package norrira.com.cn.zhxq.activity.zbfw;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;

import norrira.com.cn.zhxq.base.ActivityFrame;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * 周边服务
 */
public class ZbfwPoiInfoActivity extends ActivityFrame {

	public static List<PoiInfo> poiinfolist = new ArrayList<PoiInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		SetTopBarTitle("周边服务");
	}
}
