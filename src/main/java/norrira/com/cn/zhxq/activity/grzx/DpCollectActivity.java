/*
 * Lists the user's collected shops from the server and lets the user select some of them and
 * delete them. getWm posts the stored uid, fills the static wmshlist and rebuilds checkPosition
 * through refreshListView. The top-right button first switches into delete mode; pressed again, it
 * builds a comma-separated cid string through getChoose and shows a confirmation sheet. The
 * sheet's onClick(1) calls deleteWm, which on success leaves delete mode and reloads through
 * getWm. wmshlist and checkPosition are shared with DpCollectAdapter and keyed by list position,
 * so they are rebuilt together whenever the list changes.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.DpCollectAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.WmshInfo;
import norrira.com.cn.zhxq.bean.WmshInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺收藏
 */
public class DpCollectActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{
	private ImageView iv_right_operation;//右侧删除
	private LinearLayout ll_delete;//删除布局
	private LinearLayout ll_right_operation;//右侧操作
	public static FButton btn_allchoose;//全选
	public static FButton btn_cancel;//取消
	private JazzyListView listview;
	/**
	 * This list is static, so every instance shares it, and initView clears it on each creation so
	 * an earlier instance's shops are not shown before getWm returns.
	 */
	public static List<WmshInfo> wmshlist = new ArrayList<WmshInfo>();
	private DpCollectAdapter adapter;
	/**
	 * This count is set by getChoose and compared with wmshlist.size() to pick the confirmation
	 * text.
	 */
	int delcount;//需要删除店铺的个数
	/**
	 * Maps each list position to its checked state, and the map is handed to the adapter.
	 */
	private Map<Integer, Boolean> checkPosition = new HashMap<Integer, Boolean>();
	/**
	 * Holds getChoose's result between showing the sheet and its callback, because onClick(int)
	 * receives only the button index.
	 */
	private String cid="";//要删除的店铺id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_dpcollect);
		AppendTitleBody8();
		SetTopBarTitle("店铺收藏");
		initView();
		initListener();
		getWm();
	}

	private void initView() {
		wmshlist.clear();
		checkPosition.clear();
		for (int i = 0; i < wmshlist.size(); i++) {
			checkPosition.put(i, false);
		}
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		iv_right_operation = (ImageView) findViewById(R.id.iv_right_operation);
		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		adapter = new DpCollectAdapter(this, wmshlist, checkPosition);
		listview.setAdapter(adapter);
		ll_delete=(LinearLayout) findViewById(R.id.ll_delete);
		btn_allchoose = (FButton) findViewById(R.id.btn_allchoose);
		btn_cancel = (FButton) findViewById(R.id.btn_cancel);
	}

	private void initListener() {
		// 右侧删除
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (wmshlist.size() == 0) {
					showCrouton("您暂时没有收藏店铺信息");
				} else {
					if (adapter.isDeleteMode()) {//已经处于删除模式，点击事件为删除店铺
						if (!adapter.isSelect()) {
							showCrouton("您还没有选中需要删除的店铺");
						} else {
							cid = getChoose();
							// For example, with 3 shops all checked, delcount 3 equals the size
							// and the delete-all prompt is shown; with 2 checked, the prompt names
							// 2 shops.
							if (delcount==wmshlist.size()) {
								// The button index 1 passed here is the value that onClick(int)
								// turns into a deletion.
								AlertDialogPopupWindow.showSheet(DpCollectActivity.this, DpCollectActivity.this, "是否删除所有店铺？", 1);
							}else {
								AlertDialogPopupWindow.showSheet(DpCollectActivity.this, DpCollectActivity.this, "是否删除选中的"+delcount+"个店铺？", 1);
							}
						}
					}else {
						iv_right_operation.setImageResource(R.drawable.zhxq_top_confirm_selector);
						adapter.setDeleteMode(true);
						adapter.notifyDataSetChanged();
						ll_delete.setVisibility(View.VISIBLE);
						ll_delete.setAnimation(AnimationUtils.loadAnimation(DpCollectActivity.this,R.anim.push_up_in));
					}
				}
			}
		});
		// listview添加item点击
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The row's tag is the adapter's Holder; toggling its checkbox and then storing
				// the new state at this position keeps the map matched to what is drawn.
				DpCollectAdapter.Holder views = (DpCollectAdapter.Holder) view.getTag();
				views.cb_delete.toggle();// 通过点击CheckBox选中删除页面
				checkPosition.put(position, views.cb_delete.isChecked());
				adapter.setCheckPosition(checkPosition);
				adapter.notifyDataSetChanged();
			}
		});
		// 全选事件
		btn_allchoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button label itself records the toggle state: each branch sets every
				// position from 0 to adapter.getCount()-1 to one value and swaps the label to the
				// other text.
				if (btn_allchoose.getText().toString().equals("取消全选")) {
					for (int i = 0; i < adapter.getCount(); i++) {
						checkPosition.put(i, false);
					}
					btn_allchoose.setText("全选");
				} else if (btn_allchoose.getText().toString().equals("全选")) {
					for (int i = 0; i < adapter.getCount(); i++) {
						checkPosition.put(i, true);
					}

					btn_allchoose.setText("取消全选");
				}
				adapter.notifyDataSetChanged();
			}
		});
		// 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_right_operation.setImageResource(R.drawable.zhxq_base_topbar_delete_selector);
				ll_delete.setAnimation(AnimationUtils.loadAnimation(DpCollectActivity.this,R.anim.push_bottom_out));
				ll_delete.setVisibility(View.GONE);
				// Delete mode is left, and the map is then reset so that every position is false
				// again.
				if (adapter.isDeleteMode()) {
					adapter.setDeleteMode(false);
					adapter.notifyDataSetChanged();
				}
				// One entry per item is kept so that getChoose's checkPosition.get(i) finds a
				// value for each index.
				checkPosition.clear();
				for (int i = 0; i < wmshlist.size(); i++) {
					checkPosition.put(i, false);
				}
			}
		});
	}
	
	// 获取店铺收藏信息
	private void getWm(){
		// Asks for page 1 with 1000 entries per page, so up to 1000 shops arrive in a single
		// request.
		HttpHelper
		.getInstances(this)
		.send(
				FlowConsts.zhxq_get_sellout,
				HttpHelper
						.initParams(
								this,
								new String[][] {
										{
												"uid",
												SharepreferenceUtil
														.getDate(
																DpCollectActivity.this,
																"uid",
																"zhxq") },
										{ "typeid", "0" },
										{ "pageid", "1" },
										{ "pagenum", "1000" }}
								), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(DpCollectActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						try {
							WmshInfoResult wmshinforesult = result.read(
									WmshInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							// A state of "0" means success; any other state shows the server's msg
							// and leaves the list as it is.
							if (!"0".equals(wmshinforesult.getState())) {
								showCrouton(wmshinforesult.getMsg());
							} else {
								wmshlist.clear();
								// The list is replaced, not appended to, so reloading after a
								// delete drops the removed shops.
								wmshlist.addAll(wmshinforesult.getInfo());
								refreshListView();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	// 刷新店铺列表
	private void refreshListView() {
		// For example, 4 shops produce keys 0 to 3, all set to false.
		checkPosition.clear();
		for (int i = 0; i < wmshlist.size(); i++) {
			checkPosition.put(i, false);
		}
		adapter.setInfos(wmshlist);
		adapter.setCheckPosition(checkPosition);
		adapter.notifyDataSetChanged();
	}
	
	// 删除店铺收藏
	private void deleteWm(String cid) {
		// The cid string is sent as built, so for example "11,35," carries a trailing comma.
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_sellout_del,
						HttpHelper
								.initParams(
										this,
										new String[][] {
												{ "uid",
														SharepreferenceUtil
																.getDate(
																		DpCollectActivity.this,
																		"uid",
																		"zhxq") },
												{ "cid", cid } }),
								NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(DpCollectActivity.this,
										"提交中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult result) {
								LoadingDailog.hideLoading();
								try {
									// The reply is read by hand as JSON with state and msg fields,
									// and state "0" again means success.
									JSONObject json = new JSONObject(result.getResult());
									String state = json.getString("state");
									String msg = json.getString("msg");
									if (!"0".equals(state)) {
										showCrouton(msg);
									} else {
										// Delete mode is left before getWm runs, so the reloaded
										// list is shown without checkboxes and refreshListView
										// clears every selection.
										if (adapter.isDeleteMode()) {
											ll_delete.setAnimation(AnimationUtils.loadAnimation(
													DpCollectActivity.this, R.anim.push_bottom_out));
											ll_delete.setVisibility(View.GONE);
											iv_right_operation
													.setImageResource(R.drawable.zhxq_base_topbar_delete_selector);
											adapter.setDeleteMode(false);
										}
										getWm();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}
	
	// 获得选中的店铺
	public String getChoose() {// 获得选中的方法
		String venueidstr = "";
		delcount = 0;
		// Appends the cid and a comma for each checked position. For example, {0:true, 1:false,
		// 2:true} with cids 11 and 35 at positions 0 and 2 gives "11,35," and delcount 2.
		for (int i = 0; i < checkPosition.size(); i++) {
			System.out.println("第一个位置是否选中---->"+ checkPosition.get(0));
			if (checkPosition.get(i)) {
				venueidstr += wmshlist.get(i).getCid() + ",";
				delcount += 1;
			}
		}
		System.out.println("delcount----->"+delcount);
		return venueidstr;
	}
	
	@Override
	public void onClick(int whichButton) {
		// Both confirmation prompts use index 1, so only that button triggers deleteWm, and any
		// other index does nothing.
		switch (whichButton) {
		case 1:
			deleteWm(cid);
			break;
		}
	}
}
