/*
 * Acts as a hub screen of four rows, each of which opens another activity when tapped.
 * WdscActivity is started through a plain Intent, and DpCollectActivity, FtRecodeActivity and
 * GrzxMallListActivity are started through the ActivityFrame helper OpenActivity. No data is
 * loaded or passed on. onCreate attaches the layout and title before initView looks up the rows,
 * and initListener must come after initView because it uses those fields.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**我的收藏
 */
public class CollectActivity extends ActivityFrame{
	private LinearLayout ll_htsc;//话题收藏
	private LinearLayout ll_dpsc;//店铺收藏
	private LinearLayout ll_wdft;//我的发团
	private LinearLayout ll_spsc;//商品收藏
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_grzx_collect);  
        AppendTitleBody1();
        SetTopBarTitle("我的收藏");
        initView();
        initListener();
	}
	private void initView(){
		ll_htsc=(LinearLayout) findViewById(R.id.ll_htsc);
		ll_dpsc=(LinearLayout) findViewById(R.id.ll_dpsc);
		ll_wdft=(LinearLayout) findViewById(R.id.ll_wdft);
		ll_spsc=(LinearLayout) findViewById(R.id.ll_spsc);
	}
	private void initListener(){
		//话题收藏
		ll_htsc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// CollectActivity.this is used as the context because inside the anonymous
				// listener a bare this refers to the listener.
				Intent intent=new Intent(CollectActivity.this, WdscActivity.class);
				startActivity(intent);
			}
		});
		//店铺收藏
		ll_dpsc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivity(DpCollectActivity.class);
			}
		});
		//我的发团
		ll_wdft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivity(FtRecodeActivity.class);
			}
		});
		//商品收藏
		ll_spsc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivity(GrzxMallListActivity.class);
			}
		});
	}
	
}
