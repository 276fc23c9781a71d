/*
 * Shows the user's repair requests as a paged list, filtered by five category tabs, and lets each
 * row open its details, its log or a rating screen, or post a status change. load builds the
 * paging and category parameters and postList sends them, appending returned rows to the list the
 * adapter shows and switching between the list and an empty image. The static onRefreshBoolean
 * flag is cleared before a request and set again in onAfter, which stops refresh and load-more
 * from overlapping. After a successful update, or on return from any screen started here,
 * setOtherOper reloads from the first page.
 */
package com.syroto.yihome.activity.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.bean.MyServiceDeclareBean;
import com.syroto.yihome.activity.personal.adapter.PersonalRepairAdapter;
import com.syroto.yihome.activity.personal.adapter.PersonalRepairAdapter.RepairItemClick;
import com.syroto.yihome.activity.personal.moble.PersonalRepairBean;
import com.syroto.yihome.activity.personal.moble.PersonalRepairBean.RowsEntity;
import com.syroto.yihome.base.BaseXListAct;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.XListViewUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.pullref.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class PersonalRepairAct extends BaseXListAct implements
		OnCheckedChangeListener, RepairItemClick {
	private PersonalRepairBean FHBean;
	/**
	 * Static, so every instance of this activity shares it; true means no list request is pending.
	 */
	private static boolean onRefreshBoolean = true;
	/**
	 * Page size; offset is the index of the first row of the current page.
	 */
	private int limit = 30;
	private int offset = 0;
	/**
	 * The adapter is built over this same list, so the rows it shows change whenever this list
	 * changes and notifyDataSetChanged is called.
	 */
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();
	private PersonalRepairAdapter adapter;
	/**
	 * Category sent with every load: "0" to "4", set by the five tabs, starting at "0".
	 */
	private String categoId = "0";
	private ImageView img_wu;

	/**
	 * 下拉刷新、上拉加载
	 */
	XListView.IXListViewListener iXListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// A refresh while a request is pending does nothing except show a "please wait" toast.
			if (onRefreshBoolean) {
				rows.clear();
				offset = 0;
				onRefreshBoolean = false;
				load();
			} else {
				YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
			}
		}

		@Override
		public void onLoadMore() {
			if (onRefreshBoolean) {
				onRefreshBoolean = false;
				// Rows are kept and the offset moves one page forward, e.g. from 0 to 30, so the
				// next page is appended.
				offset = offset + limit;
				load();
			} else {
				YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
			}
		}
	};

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_repair);
		getTitleBar().setTitleText("维修列表");
		setToBack();
	}

	@Override
	protected void initView() {
		/**
		 * 选项卡
		 */
		RadioGroup rg = (RadioGroup) findViewById(R.id.personal_repair_rg);
		rg.setOnCheckedChangeListener(this);

		xListView = (XListView) findViewById(R.id.personal_repair_list);
		adapter = new PersonalRepairAdapter(context, rows, this);
		XListViewUtil.initXListView(context, xListView, adapter,
				iXListViewListener, itemClickListener);
		img_wu = (ImageView) findViewById(R.id.img_wu);
		// The empty image stays visible until a response brings at least one row.
		img_wu.setVisibility(View.VISIBLE);
		xListView.setVisibility(View.GONE);
	}

	@Override
	protected void setViewOper() {

	}

	/**
	 * 加载列表
	 */
	public void load() {
		mapParam.clear();
		// The limit sent is the end index rather than the page size: the second page sends offset
		// 30 and limit 60.
		mapParam.put("limit", (offset + limit) + "");
		mapParam.put("offset", offset + "");
		mapParam.put("categoId", categoId);
		postList(mapParam);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		RowsEntity formInfo = (RowsEntity) parent.getAdapter().getItem(position);
		Intent intent = new Intent(context, PersonalRepairDetailsAct.class);
		intent.putExtra("userRepairId", formInfo.getUserRepairId());
		// The detail screen gets the row's userRepairId; on return, onActivityResult reloads the
		// list.
		startActivityForResult(intent, 10001);
	}

	@Override
	protected void setOtherOper() {
		// Reloads from the first page only when no request is pending.
		if (onRefreshBoolean) {
			rows.clear();
			offset = 0;
			onRefreshBoolean = false;
			load();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unlike refresh, a tab switch does not check the flag: it always sets the category,
		// clears the rows, resets the offset and loads.
		switch (checkedId) {
		case R.id.tabrb0:
			categoId = "0";
			rows.clear();
			offset = 0;
			onRefreshBoolean = false;
			load();
			break;
		case R.id.tabrb1:
			categoId = "1";
			rows.clear();
			offset = 0;
			onRefreshBoolean = false;
			load();
			break;
		case R.id.tabrb2:
			categoId = "2";
			rows.clear();
			offset = 0;
			onRefreshBoolean = false;
			load();
			break;
		case R.id.tabrb3:
			categoId = "3";
			rows.clear();
			offset = 0;
			onRefreshBoolean = false;
			load();
			break;
		case R.id.tabrb4:
			categoId = "4";
			rows.clear();
			offset = 0;
			onRefreshBoolean = false;
			load();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取列表
	 * 
	 * @param mapParam
	 */
	public void postList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://service.example/repair/user/query_list.htm",
				mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							// The empty state is set first and the list is shown again only if the
							// accumulated rows are not empty; if parsing throws, the stack trace
							// is printed and the empty image stays.
							img_wu.setVisibility(View.VISIBLE);
							xListView.setVisibility(View.GONE);
							FHBean = (PersonalRepairBean) YHResponse.getResult(context, response,PersonalRepairBean.class);
							if (FHBean.isSuccess()) {
								// New rows are appended, so a first-page load depends on its
								// caller having cleared the list.
								rows.addAll(FHBean.getRows());
								if(rows.size()>0){
									img_wu.setVisibility(View.GONE);
									xListView.setVisibility(View.VISIBLE);
								}
								adapter.notifyDataSetChanged();
							} else {
								// On failure the server message is shown and the rows stay as they
								// were.
								YHToastUtil.YIHOMEToast(context,FHBean.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
						// Stops the list's refresh and load-more indicators and marks no request
						// pending, so the next refresh or load-more can run.
						xListView.stop();
						onRefreshBoolean = true;
					}

				});
	}
	
	@Override
	public void infoItemClick(RowsEntity row) {//日志
		Intent intent = new Intent(context, PersonalRepairRecordAct.class);
		intent.putExtra("userRepairId",row.getUserRepairId());
		// Request codes 10001 to 10003 are not told apart; any return reloads the list.
		startActivityForResult(intent, 10002);
	}
	
	@Override
	public void updateItemClick(RowsEntity row, String actionType) {//操作
		// Action type "5" asks for confirmation first; every other action is posted at once with
		// the same two parameters.
		if("5".equals(actionType)){
			showSheet(row,actionType);
		}else{
			mapParam.clear();
			mapParam.put("userRepairId", row.getUserRepairId());
			mapParam.put("actionType", actionType);
			update(mapParam);
		}
		
	}

	@Override
	public void ratedItemClick(RowsEntity row) {//评价
		Intent intent = new Intent(context, PersonalRepairCommentAct.class);
		intent.putExtra("userRepairId",row.getUserRepairId());
		startActivityForResult(intent, 10003);
	}
	/**
	 * 修改维修申报
	 * 
	 * @param mapParam
	 */
	public void update(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://service.example/repair/user/update_user_repair.htm",
				mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							MyServiceDeclareBean Bean =(MyServiceDeclareBean) YHResponse.getResult(context, response,MyServiceDeclareBean.class);
							if (Bean.isSuccess()) {
								YHToastUtil.YIHOMEToast(context, "修改成功。");
								// The flag is set to true first so that setOtherOper does not skip
								// the reload.
								onRefreshBoolean = true;
								setOtherOper();
							} else if (Bean.getCode().equals("414")) {
								YHToastUtil.YIHOMEToast(context, "您的账号暂未通过认证，无法修改维修申报。");
							}else{
								YHToastUtil.YIHOMEToast(context,Bean.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
						// A connection error only shows a toast; the list is not reloaded.
						YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
					}
				});
	}
	// 确认对话框
		public Dialog showSheet(final RowsEntity row,final String actionType) {
			final Dialog dlg = new Dialog(this, R.style.loadingdialog);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.myservice_app_alertdialog_popup2, null);
			// The large minimum width makes the layout as wide as the dialog window allows.
			layout.setMinimumWidth(10000);
			TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
			TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
			tv_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes before the update is posted with the same parameters as
					// the direct path.
					dlg.dismiss();
					mapParam.clear();
					mapParam.put("userRepairId", row.getUserRepairId());
					mapParam.put("actionType", actionType);
					update(mapParam);
				}
			});
			tv_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
				});
			Window w = dlg.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			// The dialog is centred and closes when the user touches outside it.
			lp.gravity = Gravity.CENTER;
			dlg.onWindowAttributesChanged(lp);
			dlg.setCanceledOnTouchOutside(true);
			dlg.setContentView(layout);
			dlg.show();
			return dlg;
		}
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Runs for every result code; the reload is skipped if a list request is still
			// pending.
			setOtherOper();
		}

}
