/*
 * Shows the user's saved topics (as the title and messages say), fetched from the server, and lets
 * the user select rows and delete them on the server. onCreate builds the views, wires the
 * listeners and the adapter, then calls getWdsc to load the list. The adapter shares the list and
 * deleteList instances, so both are edited in place and never reassigned. The top-right button
 * first enters delete mode and, on a second press, calls deleteWdsc, which reloads through getWdsc
 * on success. isLoading blocks a second request until a callback clears it, and isDestroy stops
 * callbacks from touching views after onDestroy.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.rmht.LlqzDetailActivity;
import norrira.com.cn.zhxq.adapter.WdscAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.RmhtInfo;
import norrira.com.cn.zhxq.bean.RmhtInfoResult;
import norrira.com.cn.zhxq.bean.UpdateResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * desc   : 我的收藏
 *
 */
public class WdscActivity extends ActivityFrame {

	private ImageView iv_right_operation;
	private XListView listview;

	// 我的收藏adapter
	private WdscAdapter adapter;
	/**
	 * Row indexes into list that are marked for deletion. addPosition keeps them unique, and
	 * getWdsc clears them whenever it replaces list, so every index still points at the row it was
	 * chosen from.
	 */
	private List<Integer> deleteList = new ArrayList<Integer>();
	/**
	 * The same instance is passed to WdscAdapter, so callbacks only clear and refill it; assigning
	 * a new list would leave the adapter showing the old one.
	 */
	private List<RmhtInfo> list = new ArrayList<RmhtInfo>();
	/**
	 * Read once in initData and sent as "uid" with every request.
	 */
	private String uid;
	private LinearLayout ll_delete;
	private FButton btn_select, btn_cancel;
	/**
	 * isDelete is the selection mode shared with the adapter; isLoading is true from a request's
	 * onStart until its onSuccess or onFailure; isDestroy is set in onDestroy.
	 */
	private boolean selectAll = false, isDelete = false, isLoading = false,
			isDestroy = false;
	/**
	 * Page cursor: getWdsc resets it to 1, and getWdscOnloadMore advances it only after a
	 * non-empty reply.
	 */
	private int pageid = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppendTitleBody9();

		AppendMainBody(R.layout.zhxq_grzx_wdsc);

		// initView must run first, because the listeners and the adapter use the views it finds in
		// the layout given to AppendMainBody; the adapter must exist before getWdsc's callback
		// notifies it.
		initView();
		initListener();
		initAdapter();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any dialog still open from a request; the flag makes pending onSuccess handlers
		// return before updating views.
		LoadingDailog.hideLoading();
		isDestroy = true;
	}

	/**
	 * desc : 初始化View
	 */
	private void initView() {
		iv_right_operation = (ImageView) findViewById(R.id.iv_right_operation);
		listview = (XListView) findViewById(R.id.listview);
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		btn_select = (FButton) findViewById(R.id.btn_select);
		btn_cancel = (FButton) findViewById(R.id.btn_cancel);
	}

	/**
	 * desc : 初始化listener
	 */
	private void initListener() {

		iv_right_operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With an empty list there is nothing to select, so delete mode is never entered.
				if (list.size() <= 0) {
					showCrouton("您暂时没有收藏话题信息");
				} else {
					if (isDelete) {
						// The second press confirms; an empty selection would send an empty aid,
						// so it is refused here.
						if (deleteList.size() <= 0) {
							showCrouton("请选择要删除的话题！");
							return;
						}
						deleteWdsc();
					} else {
						// First press: start with no rows selected, switch the icon to the confirm
						// image and slide the select/cancel bar in.
						isDelete = true;
						deleteList.clear();
						adapter.setIsDelete(isDelete);
						iv_right_operation
								.setImageResource(R.drawable.zhxq_top_confirm_selector);
						adapter.notifyDataSetChanged();

						ll_delete.setVisibility(View.VISIBLE);
						ll_delete.setAnimation(AnimationUtils.loadAnimation(
								WdscActivity.this, R.anim.push_up_in));
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// In delete mode row taps are ignored here, so they do not open the detail screen.
				if (!isDelete) {
					Intent intent = new Intent(WdscActivity.this,
							LlqzDetailActivity.class);

					intent.putExtra("rmhtinfobean",
							(RmhtInfo) parent.getItemAtPosition(position));
					intent.putExtra("activityFlag", "1");
					// Request code 1 is matched in onActivityResult, which reloads the list when
					// the detail screen returns RESULT_OK.
					startActivityForResult(intent, 1);
				}

			}
		});
		btn_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles on the current selectAll flag; selectAll(...) updates the flag and
				// clears or fills deleteList.
				if (selectAll) {
					selectAll(false);
					btn_select.setText(getResources().getString(
							R.string.zhxq_grzx_wdsc_qux));
				} else {
					selectAll(true);
					btn_select.setText(getResources().getString(
							R.string.zhxq_grzx_wdsc_qxqx));
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves delete mode without a request: clears the selection, restores the delete
				// icon and slides the bar out.
				isDelete = false;
				adapter.setIsDelete(isDelete);
				iv_right_operation
						.setImageResource(R.drawable.zhxq_base_topbar_delete_selector);
				selectAll(false);

				ll_delete.setAnimation(AnimationUtils.loadAnimation(
						WdscActivity.this, R.anim.push_bottom_out));
				ll_delete.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * desc : 初始化适配器
	 */
	private void initAdapter() {
		adapter = new WdscAdapter(this, list, deleteList);
		// Both pull gestures are off, so refreshing happens only through getWdsc calls in code.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setAdapter(adapter);

	}

	/**
	 * desc : 初始化数据
	 */
	private void initData() {
		uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
		SetTopBarTitle("话题收藏");
		getWdsc();
	}

	private void getWdsc() {
		// A call made while another request is running only shows the dialog again and sends
		// nothing.
		if (isLoading) {
			LoadingDailog.showLoading(this, "请求中");
			return;
		}
		// Always reloads from the first page, with pagenum 100 and type "2".
		pageid = 1;
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][] {
				{ "uid", uid }, { "pageid", "" + pageid },
				{ "pagenum", "100" }, { "type", "2" } });

		HttpHelper.getInstances(this).send(FlowConsts.zhxq_topic, params,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(WdscActivity.this, "请求中");
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						// isLoading is cleared before the isDestroy check, so it is reset even
						// when the result is thrown away.
						isLoading = false;
						try {
							LoadingDailog.hideLoading();
							if (isDestroy) {
								return;
							}
							String strMsg = "请求失败！";
							if (ajaxResult == null) {
								showCrouton(strMsg);
								return;
							}

							RmhtInfoResult result = ajaxResult.read(
									RmhtInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);

							if (result == null) {
								showCrouton(strMsg);
								return;
							}

							String state = result.getState();
							if (TextUtils.isEmpty(state)) {
								showCrouton(strMsg);
								return;
							}
							// Only state "0" updates the list; any other non-empty state shows the
							// server's msg, or the default text when msg is empty.
							if (state.equalsIgnoreCase("0")) {
								List<RmhtInfo> infos = result.getInfo();
								if (infos == null || infos.size() <= 0
										|| infos.size() <= 0) {
									showCrouton("暂无收藏信息！");
									// An empty reply still falls through with an empty list, so
									// clearing below removes rows that were deleted on the server.
									if (infos == null) {
										infos = new ArrayList<RmhtInfo>();
									}
								}

								LogMgr.showLog("infos.size()--------------->"
										+ infos.size());

								list.clear();
								// Old indexes would point at the wrong rows once list is refilled.
								deleteList.clear();
								for (int i = 0; i < infos.size(); i++) {
									list.add(infos.get(i));
									LogMgr.showLog("list.size()--------------->"
											+ list.size());
								}

								adapter.notifyDataSetChanged();

							} else {
								if (!TextUtils.isEmpty(result.getMsg())) {
									strMsg = result.getMsg();
								}
								showCrouton(strMsg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						if (TextUtils.isEmpty(strMsg)) {
							strMsg = "请求失败！";
						}
						LoadingDailog.hideLoading();
						showCrouton(strMsg);
						isLoading = false;
					}
				});
	}

	/**
	 * desc : 收藏列表(上拉加载)
	 */
	private void getWdscOnloadMore() {
		if (isLoading) {
			return;
		}
		// Example: with pageid 1 this asks for page 11 with pagenum 10; pageid is set to 11 only
		// after a non-empty reply.
		int cPageid = pageid + 10;
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][] {
				{ "uid", uid }, { "pageid", "" + cPageid },
				{ "pagenum", "10" }, { "type", "2" } });

		HttpHelper.getInstances(this).send(FlowConsts.zhxq_topic, params,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						try {
							isLoading = false;
							if (isDestroy) {
								return;
							}
							// Ends the list's refresh and load-more indicators whether or not the
							// reply holds data.
							stopLoadMore();

							String strMsg = "请求失败！";
							if (ajaxResult == null) {
								showCrouton(strMsg);
								return;
							}

							RmhtInfoResult result = ajaxResult.read(
									RmhtInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);

							if (result == null) {

								showCrouton(strMsg);
								return;
							}

							String state = result.getState();
							if (TextUtils.isEmpty(state)) {

								showCrouton(strMsg);
								return;
							}
							if (state.equalsIgnoreCase("0")) {

								List<RmhtInfo> infos = result.getInfo();
								if (infos == null || infos.size() <= 0
										|| infos.size() <= 0) {
									// Unlike getWdsc, an empty reply returns here and leaves list
									// and pageid unchanged.
									showCrouton(strMsg);
									return;
								}
								LogMgr.showLog("infos.size()--------------->"
										+ infos.size());
								pageid = cPageid;
								// The reply replaces the rows instead of being appended to them.
								list.clear();
								deleteList.clear();
								for (int i = 0; i < infos.size(); i++) {
									list.add(infos.get(i));
									LogMgr.showLog("list.size()--------------->"
											+ list.size());

								}

								adapter.notifyDataSetChanged();

							} else {
								if (!TextUtils.isEmpty(result.getMsg())) {
									strMsg = result.getMsg();
								}
								showCrouton(strMsg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						if (TextUtils.isEmpty(strMsg)) {
							strMsg = "请求失败！";
						}
						showCrouton(strMsg);
						stopLoadMore();
						isLoading = false;
					}
				});
	}

	private void deleteWdsc() {
		if (isLoading) {
			LoadingDailog.showLoading(this, "请求中");
			return;
		}

		// aid carries the ids of every selected row, joined by getAid.
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][] {
				{ "uid", uid }, { "aid", getAid() }, });

		HttpHelper.getInstances(this).send(FlowConsts.zhxq_deladdtopic, params,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(WdscActivity.this, "请求中");
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						try {
							isLoading = false;
							if (isDestroy) {
								return;
							}
							LoadingDailog.hideLoading();
							String strMsg = "请求失败！";
							if (ajaxResult == null) {

								showCrouton(strMsg);
								return;
							}

							UpdateResult result = ajaxResult.read(
									UpdateResult.class,
									NorriRaAjaxResult.ParseType.GSON);

							if (result == null) {

								showCrouton(strMsg);
								return;
							}

							String state = result.getState();
							if (TextUtils.isEmpty(state)) {

								showCrouton(strMsg);
								return;
							}
							// On success, leave delete mode, clear the selection and reload;
							// getWdsc then also clears deleteList for the new rows.
							if (state.equalsIgnoreCase("0")) {
								isDelete = false;
								selectAll(false);
								iv_right_operation
										.setImageResource(R.drawable.zhxq_top_delete_selector);
								ll_delete.setVisibility(View.GONE);
								adapter.setIsDelete(false);
								getWdsc();
							} else {
								if (!TextUtils.isEmpty(result.getMsg())) {
									strMsg = result.getMsg();
								}
								showCrouton(strMsg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						if (TextUtils.isEmpty(strMsg)) {
							strMsg = "请求失败！";
						}
						LoadingDailog.hideLoading();
						showCrouton(strMsg);
						isLoading = false;
					}
				});
	}

	/**
	 * desc : 添加需要删除的item
	 */
	public void addPosition(int position) {
		// Ignores an index that is already present, so repeated taps or selectAll(true) never add
		// it twice.
		if (!deleteList.contains(position)) {
			deleteList.add(position);

			LogMgr.showLog("deleteList.size()--------add---------->"
					+ deleteList.size());
		}
		// Example: with 3 rows, adding index 2 after 0 and 1 makes the size 3, which switches the
		// button to "取消全选".
		if (deleteList.size() > 0 && deleteList.size() == list.size()) {
			selectAll = true;
			btn_select.setText("取消全选");
		}
	}

	/**
	 * desc : 移除需要删除的item
	 */
	public void removePosition(int position) {
		if (deleteList.contains(position)) {
			// Integer.valueOf picks remove(Object); a plain int would call remove(int) and drop
			// whatever sits at that index instead.
			deleteList.remove(Integer.valueOf(position));

			LogMgr.showLog("deleteList.size()---------remove--------->"
					+ deleteList.size());
		}
		// When the last mark is removed, the button returns to "全选".
		if (deleteList.size() <= 0) {
			selectAll = false;
			btn_select.setText("全选");
		}
	}

	/**
	 * desc : 全选/取消全选
	 */
	public void selectAll(boolean selectAll) {
		if (selectAll) {
			for (int i = 0; i < list.size(); i++) {
				// Goes through addPosition, so indexes already marked stay single and the label
				// check runs.
				addPosition(i);
			}
		} else {
			deleteList.clear();
		}
		// Set after the loop, so the flag matches the argument even when the list is empty.
		this.selectAll = selectAll;

		adapter.notifyDataSetChanged();

	}

	/**
	 * 获取删除收藏id
	 */
	public String getAid() {
		String aid = "";
		for (int i = 0; i < deleteList.size(); i++) {
			// Example: marks [2, 0] with aids "x" and "y" at rows 0 and 2 give "y$x$": selection
			// order, with a trailing "$". No marks gives "".
			aid += list.get(deleteList.get(i)).getAid() + "$";

		}
		return aid;
	}

	/**
	 * desc : 移除收藏列表
	 */
	private void removeWdsc() {

		for (int i = 0; i < deleteList.size(); i++) {
			list.remove(deleteList.get(i));
		}
	}

	/**
	 * 加载完成停止刷新
	 */
	private void stopLoadMore() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Shows "刚刚" as the list's last-refresh time label.
		listview.setRefreshTime("刚刚");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && requestCode == 1) {

			// Leaves delete mode before reloading; deleteList is cleared once getWdsc succeeds.
			if (isDelete) {
				isDelete = false;
				adapter.setIsDelete(isDelete);
				iv_right_operation
						.setImageResource(R.drawable.zhxq_base_topbar_delete_selector);
				selectAll = false;
				ll_delete.setAnimation(AnimationUtils.loadAnimation(
						WdscActivity.this, R.anim.push_bottom_out));
				ll_delete.setVisibility(View.GONE);
			}
			// Reloads after the detail screen returns RESULT_OK, whether or not delete mode was
			// on.
			getWdsc();
		}
	}
}
