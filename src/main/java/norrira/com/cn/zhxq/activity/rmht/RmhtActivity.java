/*
 * Shows a paged list of topics fetched from the server, appending each page into one list that
 * backs the adapter. Opening the screen loads page 1. Pulling up to load more waits two seconds,
 * then either reports that all data is loaded or advances the page counter and requests the next
 * page. A failed request rolls the page counter back so the same page is asked for again.
 * Returning with RESULT_OK from the publish screen or from the detail screen (request code 2)
 * clears the list and reloads from page 1.
 */
package norrira.com.cn.zhxq.activity.rmht;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.RmhtAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.RmhtInfo;
import norrira.com.cn.zhxq.bean.RmhtInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import com.solbelor.pullref.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class RmhtActivity extends ActivityFrame implements XListView.IXListViewListener {

	private List<RmhtInfo> rmhtlist = new ArrayList<RmhtInfo>();
	private RmhtAdapter adapter;
	private LinearLayout  ll_right_operation;
	private XListView listview;

	/**
	 * Page index sent as pageid; starts at 1 and grows by one with each load-more.
	 */
	private int startNumber = 1;
	/**
	 * Total count reported by the server, kept as text and compared with the list size to decide
	 * whether more pages exist.
	 */
	private String totalNumber = "0";
	
	private final int ADD_RMHT_REQUEST = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_rmht);
		AppendTitleBody7();
	    SetTopBarTitle(getResources().getString(R.string.zhxq_rmht));
		//执行初始化方法
		initView();
		initListener();
		initData();
	}
	private void initView() {
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		listview = (XListView) findViewById(R.id.listview);
	    // Only pull-up paging is enabled, so the empty onRefresh is never triggered by a
	    // pull-down.
	    listview.setPullLoadEnable(true);
	    listview.setPullRefreshEnable(false);
	    listview.setXListViewListener(this);
	    // The adapter receives this same list instance, so later addAll and clear calls on
	    // rmhtlist appear after notifyDataSetChanged.
	    adapter = new RmhtAdapter(RmhtActivity.this, rmhtlist);
		listview.setAdapter(adapter);
	}
	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivityForResult(PublishRmhtActivity.class, ADD_RMHT_REQUEST);
			}
		});
	}

	private void initData() {
		showLoading("玩命加载中...");
		getRmht();
	}
	
	// 获取热门话题列表
	private void getRmht(){
		// Requests 10 items of type 1 for the stored uid, using the current startNumber as the
		// page id.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_topic, HttpHelper.initParams(this,new String[][] {{"uid",SharepreferenceUtil.getDate(this, "uid", "zhxq")},{ "pageid", startNumber + "" }, { "pagenum", "10" }, {"type","1"}}), NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// Undoes the increment made in onLoadMore so the next attempt asks for the same
				// page; page 1 is never decremented.
				if (startNumber > 1) {
					startNumber--;
				}
				hideLoading();
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				hideLoading();
				LoadingDailog.hideLoading();
				RmhtInfoResult rmhtinforesult = ajaxResult.read(
						RmhtInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
				// State "0" means success; only then is the page appended and the total updated.
				// Any other state just shows the server message.
				if ("0".equals(rmhtinforesult.getState())) {
					totalNumber = rmhtinforesult.getTotalnum();
					rmhtlist.addAll(rmhtinforesult.getInfo());
					System.out.println("rmhtlist------>" + rmhtlist.size());
					showCrouton(rmhtinforesult.getMsg());
					refreshXListview();
				} else {
					showCrouton(rmhtinforesult.getMsg());
				}
			}
		});
	}
	
	private void refreshXListview() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Compares as text: with a total of "25" and 25 items loaded, paging stops. With
				// 20 items loaded, page 3 is requested. The footer is reset right away, without
				// waiting for the response.
				if (totalNumber != null
						&& totalNumber.equals(rmhtlist.size() + "")) {
					showCrouton("数据已加载完");
					onLoad();
				} else {
					startNumber++;
					getRmht();
					onLoad();
				}
			}
		}, 2000);
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	/**
	 * selectId is a position in rmhtlist. That item is passed to the detail screen under
	 * "rmhtinfobean" with request code 2.
	 */
	public void startDetailActivityForResult(int selectId) {
		Intent intent = new Intent(this, RmhtDetailActivity.class);
		intent.putExtra("rmhtinfobean", rmhtlist.get(selectId));
		startActivityForResult(intent, 2);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(requestCode == ADD_RMHT_REQUEST){
				// Resetting to page 1 and emptying the list first keeps the reload from appending
				// the items that are already shown.
				startNumber = 1;
				rmhtlist.clear();
				LoadingDailog.showLoading(RmhtActivity.this, "玩命加载中...");
				getRmht();
			}else if(requestCode == 2){
				startNumber = 1;
				rmhtlist.clear();
				LoadingDailog.showLoading(RmhtActivity.this, "玩命加载中...");
				getRmht();
			}
		}
	}
}
