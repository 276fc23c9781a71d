/*
 * Lists the visitor invitations for the stored uid and gid and lets the user open or delete one.
 * getYqrecord fetches the list, hands it to KmgmListAdapter and toggles the no-data text. A tap
 * opens KmgmFkkActivity for that entry. A long press stores the row in positionnum and shows a
 * confirm sheet whose button 1 triggers delete. A successful delete reloads the list, and so does
 * a return from the detail screen with a result other than RESULT_OK.
 */
package norrira.com.cn.zhxq.activity.kmgm;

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
import norrira.com.cn.zhxq.bean.KmgmYqfkInfo;
import norrira.com.cn.zhxq.bean.KmgmYqfkInfoResult;
import norrira.com.cn.zhxq.bean.KmgmdeleteInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KmgmfklbActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{

	private JazzyListView listview;
	private FButton btn_yq;
	private KmgmListAdapter adapter;
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation,tv_nodata;
	/**
	 * Feeds the adapter; getYqrecord swaps in the server's list, and list row positions index into
	 * it.
	 */
	private List<KmgmYqfkInfo> yqfklist = new ArrayList<KmgmYqfkInfo>();
	/**
	 * Row chosen by the last long press; onClick(int) reads it once the confirm sheet is answered.
	 */
	private int positionnum =0;
	String addressDetail="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_yqfk_record);
		AppendTitleBody4();
		SetTopBarTitle("邀请访客记录");
		initView();
		initListener();
		getYqrecord();
	}

	private void initView(){
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		// The top-right invite action is kept invisible, and btn_yq below is removed from the
		// layout with GONE.
		ll_right_operation.setVisibility(View.INVISIBLE);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("邀请");
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		adapter = new KmgmListAdapter(KmgmfklbActivity.this, yqfklist);
		listview.setAdapter(adapter);
		btn_yq = (FButton) findViewById(R.id.btn_yq);
		btn_yq.setVisibility(View.GONE);
	}
	private void initListener(){

		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				Intent intent = new Intent(KmgmfklbActivity.this, KmgmFkkActivity.class);
				// The entry is cast to Serializable to travel as the "KmgmYqfkInfo" extra; request
				// code 1 lets onActivityResult reload the list on return.
				intent.putExtra("KmgmYqfkInfo", (Serializable) yqfklist.get(position));
				startActivityForResult(intent, 1);
			}
		});
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent,	View view, int position, long id) {
				positionnum = position;
				// The button id 1 passed here is the value onClick(int) checks before deleting the
				// entry at positionnum.
				AlertDialogPopupWindow.showSheet(KmgmfklbActivity.this, KmgmfklbActivity.this, "是否删除本次邀请？", 1);
				return true;
				}

		});
	}
	private void getYqrecord(){
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_lock_callerlist,
				HttpHelper.initParams(this,new String[][]{
						new String[]{"uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")},
						new String[]{"gid", SharepreferenceUtil.getDate(this, "gid", "zhxq")},
				}), NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(KmgmfklbActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						// A network failure keeps the current list, so the no-data text shows only
						// if nothing was loaded before.
						if(yqfklist.size()>0){
							tv_nodata.setVisibility(View.GONE);
						}else{
							tv_nodata.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();
						try {
							KmgmYqfkInfoResult kmgmYqfkInfoResult = arg0.read(KmgmYqfkInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							// A state other than "0" is a server error: its message is shown and
							// the current list stays as it is.
							if (!"0".equals(kmgmYqfkInfoResult.getState())) {
								showCrouton(kmgmYqfkInfoResult.getMsg());
								return;
							} else {
								yqfklist.clear();
								// The old list is cleared, then replaced by the parsed list
								// object, which refreshListView passes to the adapter.
								yqfklist = kmgmYqfkInfoResult.getInfo();
								if (yqfklist.size() > 0) {
									tv_nodata.setVisibility(View.GONE);
									refreshListView();
								} else {
									tv_nodata.setVisibility(View.VISIBLE);
									// the adapter still shows the previous rows otherwise
									refreshListView();
								}
							}
						} catch (Exception e) {

						}
					}
				});
	}

	/**
	 * Points the adapter at the current yqfklist before notifying it. This is needed because
	 * getYqrecord assigns a new list object rather than filling the old one.
	 */
	private void refreshListView() {
		adapter.setInfos(yqfklist);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Posts the invitation id to the delete endpoint. On state "0" it reloads the whole list
	 * instead of removing the row locally, so the rows match the server again.
	 */
	private void delete(String id) {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_lock_deletecaller,
				HttpHelper.initParams(this,new String[][]{
						new String[]{"id",id}
				}), NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(KmgmfklbActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();
						try {
							KmgmdeleteInfo kmgmdeleteInfo = arg0.read(KmgmdeleteInfo.class, NorriRaAjaxResult.ParseType.GSON);
							if (!"0".equals(kmgmdeleteInfo.getState())) {
								showCrouton(kmgmdeleteInfo.getMsg());
								return;
							} else {
								getYqrecord();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK returns without reloading. Only request code 1 with any other result code,
		// such as RESULT_CANCELED, refreshes the list.
		if (resultCode == RESULT_OK) {
			return;
		}
		if (requestCode == 1) {
			getYqrecord();

			return;
		}
	}
	@Override
	public void onClick(int whichButton) {
		// Case 1 is the confirm button of the long-press sheet and deletes the entry at
		// positionnum; any other button does nothing.
		switch (whichButton) {
		case 1:
			delete(yqfklist.get(positionnum).getId());
			break;
		default:
			break;
		}
		
	}
}
