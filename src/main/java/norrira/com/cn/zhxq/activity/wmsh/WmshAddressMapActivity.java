package norrira.com.cn.zhxq.activity.wmsh;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.WmshInfo;

/**
 * 商户地址：交给地图程序显示
 */
public class WmshAddressMapActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wmsh_address_map);
		AppendTitleBody1();
		final WmshInfo wmshInfo = (WmshInfo) getIntent().getSerializableExtra("wmshInfo");
		SetTopBarTitle(wmshInfo.getCname());
		((TextView) findViewById(R.id.tv_address)).setText(wmshInfo.getAddr());
		((LinearLayout) findViewById(R.id.ll_address)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(wmshInfo.getAddr())));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(WmshAddressMapActivity.this, "未找到地图程序", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
