package norrira.com.cn.zhxq.activity.rmht;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.LlqzAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.RmhtInfo;
import norrira.com.cn.zhxq.bean.RmhtInfoResult;
import norrira.com.cn.zhxq.bean.UpdateResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import com.solbelor.pullref.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邻里圈子：某一类圈子的话题列表（赞、分享、评论、删除自己的、收藏别人的）
 */
public class LlqzActivity extends ActivityFrame implements XListView.IXListViewListener {
	/** 点赞话题、收藏话题接口 */
	public static final String zhxq_liketopic = FlowConsts.BASE + "zhxq_liketopic.flow";
	public static final String zhxq_addtopic = FlowConsts.BASE + "zhxq_addtopic.flow";

	private List<RmhtInfo> rmhtlist = new ArrayList<RmhtInfo>();
	private LlqzAdapter adapter;
	private XListView listview;
	private String type = "";
	private int startNumber = 1;
	private String totalNumber = "0";
	private final int PUBLISH_REQUEST = 1;
	private final int DETAIL_REQUEST = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz);
		AppendTitleBody7();
		if (getIntent().getStringExtra("type") != null) {
			type = getIntent().getStringExtra("type");
		}
		SetTopBarTitle(getIntent().getStringExtra("title") == null ? getResources().getString(R.string.zhxq_llqz)
				: getIntent().getStringExtra("title"));
		listview = (XListView) findViewById(R.id.listview);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		adapter = new LlqzAdapter(this, rmhtlist);
		listview.setAdapter(adapter);
		((LinearLayout) findViewById(R.id.ll_right_operation)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 发表话题
				Intent intent = new Intent(LlqzActivity.this, PublishRmhtActivity.class);
				intent.putExtra("type", type);
				startActivityForResult(intent, PUBLISH_REQUEST);
			}
		});
		showLoading("玩命加载中...");
		getLlqz();
	}

	// 获取圈子话题列表（type=0 按圈子类型 catego 查询）
	private void getLlqz() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_topic, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") }, { "pageid", startNumber + "" },
				{ "pagenum", "10" }, { "type", "0" }, { "catego", type } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						if (startNumber > 1) {
							startNumber--;
						}
						hideLoading();
						listview.stop();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						hideLoading();
						listview.stop();
						RmhtInfoResult result = ajaxResult.read(RmhtInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result != null && "0".equals(result.getState())) {
							totalNumber = result.getTotalnum();
							rmhtlist.addAll(result.getInfo());
							adapter.notifyDataSetChanged();
						} else {
							showCrouton(result == null ? "获取话题失败！" : result.getMsg());
						}
					}
				});
	}

	private void reload() {
		startNumber = 1;
		rmhtlist.clear();
		adapter.notifyDataSetChanged();
		getLlqz();
	}

	@Override
	public void onRefresh() {
		reload();
	}

	@Override
	public void onLoadMore() {
		if (totalNumber != null && totalNumber.equals(rmhtlist.size() + "")) {
			showCrouton("数据已加载完");
			listview.stopLoadMore();
		} else {
			startNumber++;
			getLlqz();
		}
	}

	/** 打开话题详情或评论界面 */
	public void startActivityForResult(int selectId, Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("rmhtinfobean", rmhtlist.get(selectId));
		startActivityForResult(intent, DETAIL_REQUEST);
	}

	/** 点赞 */
	public void goodHt(final int selectId) {
		final RmhtInfo info = rmhtlist.get(selectId);
		send(zhxq_liketopic, info.getTid(), new Runnable() {
			@Override
			public void run() {
				int likenum = 0;
				try {
					likenum = Integer.parseInt(info.getLikenum().trim());
				} catch (Exception e) {
				}
				info.setLikenum((likenum + 1) + "");
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 删除（flag=1，自己的话题）或收藏（flag=2） */
	public void deleteAndCollect(Context context, final int selectId, String flag) {
		if ("1".equals(flag)) {
			send(FlowConsts.zhxq_deltopic, rmhtlist.get(selectId).getTid(), new Runnable() {
				@Override
				public void run() {
					showCrouton("删除成功");
					rmhtlist.remove(selectId);
					adapter.notifyDataSetChanged();
				}
			});
		} else {
			send(zhxq_addtopic, rmhtlist.get(selectId).getTid(), new Runnable() {
				@Override
				public void run() {
					showCrouton("收藏成功");
				}
			});
		}
	}

	private void send(String url, String tid, final Runnable done) {
		HttpHelper.getInstances(this).send(url, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") }, { "tid", tid } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(LlqzActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						UpdateResult result = ajaxResult.read(UpdateResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result != null && "0".equals(result.getState())) {
							done.run();
						} else {
							showCrouton(result == null ? "操作失败！" : result.getMsg());
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			showLoading("玩命加载中...");
			reload();
		}
	}
}
