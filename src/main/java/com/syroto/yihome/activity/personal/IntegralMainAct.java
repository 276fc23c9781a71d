/*
 * Shows the user's points screen. A POST query fills in the points total, an optional banner image
 * and two task lists: one for items flagged as activity tasks and one for recurring tasks. Taps on
 * a list item come back through toFinishTask, which opens the screen that completes that task. The
 * detail screen and the task screens are all started with request code 10001, and any result with
 * that code reruns the same query so the total and lists refresh. Each response rebuilds the lists
 * from scratch rather than updating them in place.
 */
package com.syroto.yihome.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.YhStoreAct;
import com.syroto.yihome.activity.index.share.ShareUrlActivity;
import com.syroto.yihome.activity.index.witpark.WitParkManagerCarAct;
import com.syroto.yihome.activity.personal.adapter.IntegralMainAdt;
import com.syroto.yihome.activity.personal.moble.IntegralMainInfo;
import com.syroto.yihome.activity.personal.moble.QueryIntegralInfoBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.ContextUtil;
import com.solbelor.util.ListViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 
 * 
 * @ClassName: IntegralMainAct
 * @Description: 我的积分
 */
public class IntegralMainAct extends BaseActivity implements
		IntegralMainAdt.IIntegralTask {
	ListView integral_data_list;
	ListView integral_day_list;
	private TextView integralNum;
	private ImageView img_pic;
	private LinearLayout ll_integral_data_list;
	private LinearLayout ll_integral_day_list;
	private IntegralMainAdt adapterData;
	private IntegralMainAdt adapterDay;
	/**
	 * Holds the approaches list from the latest successful response; each response replaces it
	 * rather than appending to it.
	 */
	List<IntegralMainInfo> integralMainInfos = new ArrayList<IntegralMainInfo>();
	List<IntegralMainInfo> integralMainInfosData = null;
	List<IntegralMainInfo> integralMainInfosDay = null;
	/**
	 * Refers to this activity so the adapters created inside the response callback can call back
	 * into toFinishTask.
	 */
	private IntegralMainAdt.IIntegralTask integralTask;
	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.activity_person_integral);
		getTitleBar().setTitleText("我的积分");
	}

	@Override
	protected void initView() {
		// Set before the first query so the adapters built from its response receive a non-null
		// callback.
		integralTask = this;
		this.findViewById(R.id.integral_detail).setOnClickListener(this);
		this.findViewById(R.id.toback).setOnClickListener(this);
		this.findViewById(R.id.personal_integnal_rule).setOnClickListener(this);
		findViewById(R.id.personal_data_WYF).setOnClickListener(this);
		integralNum = (TextView) this.findViewById(R.id.integral_num);
		img_pic = (ImageView) this.findViewById(R.id.img_pic);
		ll_integral_data_list = (LinearLayout) this
				.findViewById(R.id.ll_integral_data_list);
		ll_integral_day_list = (LinearLayout) this
				.findViewById(R.id.ll_integral_day_list);
		integral_data_list = (ListView) this
				.findViewById(R.id.integral_data_list);
		integral_day_list = (ListView) this.findViewById(R.id.integral_day_list);
		// Initial load; the result arrives asynchronously and the views are filled in the
		// callback.
		postQueryUserIntegralInfo(mapParamNo);
	}

	@Override
	protected void setViewOper() {
	}
	@Override
	protected void setOtherOper() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.personal_integnal_rule:
			startAct(IntegnalRuleAct.class);
			break;
		case R.id.integral_detail:
			Intent intent = new Intent(context, IntegralMaindetailAct.class);
			// Passes the total as the view currently displays it, so the detail screen shows
			// whatever text the last response put here.
			intent.putExtra("integralNum", integralNum.getText().toString());
			// Request code 10001 makes onActivityResult requery the totals when the detail screen
			// returns.
			startActivityForResult(intent, 10001);
			break;
		case R.id.personal_data_WYF:
			startAct(IntegnalFreeWYFMainAct.class);
			break;
		}
	}

	/**
	 * 
	 * @Title: postQueryUserIntegralInfo
	 * @Description: 积分主界面
	 * @param mapParam
	 */
	public void postQueryUserIntegralInfo(
			final ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.community-app.example/user/integral/query_integral_info.htm",
				mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							QueryIntegralInfoBean queryIntegralInfoBean = YHResponse
									.getResult(context, response,
											QueryIntegralInfoBean.class);
							// On failure only a toast appears, and the previously displayed total
							// and lists stay as they were.
							if (queryIntegralInfoBean.isSuccess()) {
								QueryIntegralInfoBean info = queryIntegralInfoBean.getData();
								integralNum.setText(info.getNum());
						        integralMainInfos = info.getApproaches();
						        // The banner is shown only when getStringBoolean accepts setPic2;
						        // otherwise it is hidden so a banner from an earlier response does
						        // not linger.
						        if(ContextUtil.getStringBoolean(info.getSetPic2())){
						        	img_pic.setVisibility(View.VISIBLE);
						        	IntegralMainAct.this.finalBitmap.display(img_pic, info.getSetPic2());
						        }else{
						        	img_pic.setVisibility(View.GONE);
						        }
						        //循环查询是否活动任务 
						        integralMainInfosData = new ArrayList<IntegralMainInfo>();
						        integralMainInfosDay = new ArrayList<IntegralMainInfo>();
						        // Sorts the approaches in one pass: isActivity "1" goes to the
						        // activity list, otherwise isCycle "1" goes to the recurring list,
						        // and anything else appears in neither. For example, flag pairs
						        // (1,1), (0,1) and (0,0) land in activity, recurring and neither
						        // respectively, so no item is in both. A null flag throws, and the
						        // catch below then skips the rest of the update.
						        for (int i = 0; i < integralMainInfos.size(); i++) {
						        	IntegralMainInfo integralMain = integralMainInfos.get(i);
									if(integralMain.getIsActivity().equals("1")){
										integralMainInfosData.add(integralMain);
									}else{
										if(integralMain.getIsCycle().equals("1")){
											integralMainInfosDay.add(integralMain);
										}
									}
								}
						        // An empty group hides both its header container and its list, so
						        // the section disappears instead of showing an empty frame.
						        if(integralMainInfosData.size()>0){
									ll_integral_data_list.setVisibility(View.VISIBLE);
									integral_data_list.setVisibility(View.VISIBLE);
									adapterData = new IntegralMainAdt(integralMainInfosData,context,integralTask);
									integral_data_list.setAdapter(adapterData);
									// Called after setAdapter so the height is computed from the
									// newly bound rows.
									ListViewUtil.setListViewHeightBasedOnChildren(integral_data_list);
								}else{
									ll_integral_data_list.setVisibility(View.GONE);
									integral_data_list.setVisibility(View.GONE);
								}
						        if(integralMainInfosDay.size()>0){
						        	ll_integral_day_list.setVisibility(View.VISIBLE);
						        	integral_day_list.setVisibility(View.VISIBLE);
									adapterDay = new IntegralMainAdt(integralMainInfosDay,context,integralTask);
									integral_day_list.setAdapter(adapterDay);
									ListViewUtil.setListViewHeightBasedOnChildren(integral_day_list);
								}else{
						        	ll_integral_day_list.setVisibility(View.GONE);
						        	integral_day_list.setVisibility(View.GONE);
								}
							} else {
								queryIntegralInfoBean.toastShow(context, "操作失败");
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
					}
				});
	}
	/**
	 * 
	 * @Title: toFinishTask
	 * @Description: 下一步操作任务
	 * @param integralMain
	 */
	@Override
	public void toFinishTask(IntegralMainInfo integralMain) {
		String actionKey =integralMain.getActionKey();
		// Only tasks whose isObtained is "0" lead anywhere; an obtained task is ignored. A null
		// isObtained throws here.
		if(integralMain.getIsObtained().equals("0")){//任务未完成
			// Each action key that has a screen opens it with request code 10001, so returning
			// from that screen triggers the requery in onActivityResult.
			if("APPROACH001".equals(actionKey)){
				
			}else if("APPROACH002".equals(actionKey)){
				// 分享
				startAct(ShareUrlActivity.class, 10001);
			}else if("APPROACH003".equals(actionKey)){
				startAct(YhStoreAct.class, 10001);
			}else if("APPROACH004".equals(actionKey)){
				startAct(WitParkManagerCarAct.class, 10001);
			}else if("APPROACH005".equals(actionKey)){
				startAct(PersonalDataAct.class, 10001);
			}else if("APPROACH006".equals(actionKey)){
				
			}else if("APPROACH007".equals(actionKey)){
				
			}else if("APPROACH008".equals(actionKey)){
				
			}else if("APPROACH009".equals(actionKey)){
				
			}
		}
			
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on 10001 whatever the resultCode, so backing out of a task screen still
		// refreshes the points.
		switch (requestCode) {
		case 10001:
			postQueryUserIntegralInfo(mapParamNo);
			break;
		default:
			break;
		}
	}	
}
