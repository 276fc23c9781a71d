/*
 * Turns a tap on a map POI marker into a detail search for that place, using the PoiSearch passed
 * in at construction.
 */
package norrira.com.cn.zhxq.activity.zbfw;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

public class MyPoiOverlay extends PoiOverlay {

	PoiSearch mSearch;
	
	public MyPoiOverlay(BaiduMap baiduMap,PoiSearch search) {
		super(baiduMap);
		this.mSearch=search;
	}

	@Override
	public boolean onPoiClick(int index) {
		super.onPoiClick(index);
		// The index picks the tapped POI from the result currently set on the overlay.
		PoiInfo poi = getPoiResult().getAllPoi().get(index);
		mSearch.searchPoiDetail((new PoiDetailSearchOption())
				.poiUid(poi.uid));
		// Returning true marks the click as handled.
		return true;
	}
}
