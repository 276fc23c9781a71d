package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;

import norrira.com.cn.zhxq.bean.TccInfo1;
import norrira.com.cn.zhxq.bean.ZntcInfoResult;

/**
 * 停车场信息：地图上点开的停车场（zntcInfoResult），即停车场详情
 */
public class TccInfoActivity extends TccDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ZntcInfoResult z = (ZntcInfoResult) getIntent().getSerializableExtra("zntcInfoResult");
		if (z != null) {
			TccInfo1 t = new TccInfo1();
			t.setParkId(z.getParkId() + "");
			t.setParkname(z.getParkName());
			t.setAddr(z.getAddr());
			t.setLat(z.getLat());
			t.setLng(z.getLng());
			t.setTotalnum(z.getTotalNum() + "");
			t.setSpacenum(z.getSpaceNum() + "");
			t.setPriceintroduction(z.getPayRole());
			getIntent().putExtra("tccinfo", t);
		}
		super.onCreate(savedInstanceState);
	}
}
