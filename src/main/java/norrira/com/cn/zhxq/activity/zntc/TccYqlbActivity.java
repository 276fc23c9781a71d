/*
 * Shows the current user's invitation records in a list and lets one record be deleted. onCreate
 * builds the layout, initView ties the adapter to the shared yqfklist, initListener wires the row
 * handlers, and getYqrecord posts the stored uid and refills the list. A long press stores the row
 * index in positionnum. Button 1 of the action sheet then deletes that row's record through
 * delete, and a successful delete reloads the whole list from the server.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.KmgmdeleteInfo;
import norrira.com.cn.zhxq.bean.ZntcYqListResult;
import norrira.com.cn.zhxq.bean.ZntcYqfkInfo;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the action-sheet listener routes the chosen popup button index into onClick(int).
 */
public class TccYqlbActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {

	private JazzyListView listview;
	private TccYqListAdapter adapter;
	private TextView tv_nodata;
	private ZntcYqListResult result;

	/**
	 * Shared by the adapter and the network callbacks; getYqrecord swaps in a new list object on
	 * success, so refreshListView must hand the new reference back to the adapter.
	 */
	private List<ZntcYqfkInfo> yqfklist = new ArrayList<ZntcYqfkInfo>();
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;
	private FButton btn_yq;
	/**
	 * Index of the last long-pressed row; it starts at 0, so onClick targets the first row if no
	 * long press has happened yet.
	 */
	private int positionnum = 0;
	String addressDetail = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_yqfk_record);
		AppendTitleBody4();
		SetTopBarTitle("邀请记录");
		// initView must run before initListener and getYqrecord, because both use the views and
		// adapter it assigns.
		initView();
		initListener();
		getYqrecord();
	}

	/**
	 * @Description: 初始化视图层
	 */
	private void initView() {
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		// INVISIBLE hides the right-hand button but keeps its space in the title bar.
		ll_right_operation.setVisibility(View.INVISIBLE);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("邀请");
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		adapter = new TccYqListAdapter(this, yqfklist);
		listview.setAdapter(adapter);
		btn_yq = (FButton) findViewById(R.id.btn_yq);
		btn_yq.setVisibility(View.GONE);

	}

	/**
	 * @Description: 初始化事件层
	 */
	private void initListener() {

		ll_right_operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

			}
		});
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// 记住长按的位置，供删除时使用
				positionnum = position;
				// Returning true consumes the long press, so no item click is delivered for the
				// same gesture.
				return true;
			}
		});

	}

	private void getYqrecord() {
		String uid = "-1";
        // When the stored uid is empty, the request is sent with "-1" instead.
        if (!SharepreferenceUtil.getDate(TccYqlbActivity.this, "uid", "zhxq").equals("")){
        	uid =SharepreferenceUtil.getDate(TccYqlbActivity.this, "uid", "zhxq");
        }
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_car_inviteinfo.flow",
				HttpHelper.initParams(this, new String[][] { { "uid",uid } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(TccYqlbActivity.this, "玩命加载中...");
					}

					// 所有失败之后都调用
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						// A failed load keeps whatever is already listed; the no-data text appears
						// only when that list is empty.
						if (yqfklist.size() > 0) {
							tv_nodata.setVisibility(View.GONE);
						} else {
							tv_nodata.setVisibility(View.VISIBLE);
						}
					}

					// 成功
					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();

						try {
							result = ajaxResult.read(ZntcYqListResult.class, NorriRaAjaxResult.ParseType.GSON);
							// Any state other than "Y" is shown as a message and leaves the
							// current list untouched.
							if (!"Y".equals(result.getState())) {
								showCrouton(result.getMsg());
							} else {
								// This clears the old list object, which the adapter keeps until
								// refreshListView passes it the new one.
								yqfklist.clear();
								yqfklist=result.getInviteList();
								if (yqfklist.size() > 0) {
									tv_nodata.setVisibility(View.GONE);// 隐藏暂无来访记录
									refreshListView();
								} else {
									tv_nodata.setVisibility(View.VISIBLE);// 显示暂无来访记录
									refreshListView();
								}

							}
						} catch (Exception e) {
						}

					}
				});
	}

	// 更新列表
	private void refreshListView() {
		// The adapter receives the current list reference first, then notifyDataSetChanged redraws
		// the rows from it.
		adapter.setInfos(yqfklist);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 删除该记录
	 */
	private void delete(String id) {
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_lock_deletecaller.flow",
				HttpHelper.initParams(this, new String[][] { { "id", id } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(TccYqlbActivity.this, "玩命加载中...");
					}

					// 所有失败之后都调用
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();
						KmgmdeleteInfo kmgmdeleteInfo = arg0.read(KmgmdeleteInfo.class, NorriRaAjaxResult.ParseType.GSON);
						// The delete endpoint reports success with state "0", unlike the list
						// endpoint's "Y".
						if (!"0".equals(kmgmdeleteInfo.getState())) {
							showCrouton(kmgmdeleteInfo.getMsg());
						} else {
							// The list is reloaded from the server rather than having the row
							// removed locally, so it matches the server's data.
							getYqrecord();
						}

					}
				});
	}
	
	@Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) { 
 
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only for request code 1 when the result is anything other than
        // RESULT_OK.
        if( resultCode != RESULT_OK && requestCode == 1) { 
        	getYqrecord();
        }
    }

	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 1:// 第一个
			// Deletes the long-pressed record by sending its order id.
			delete(yqfklist.get(positionnum).getOrderId());
			break;
		}
	}

}
