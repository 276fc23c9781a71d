/*
 * Shows the gardens bound to the stored user id. A tap switches the active garden, a long press
 * with a confirming sheet removes one, and the list footer opens the city picker to add one. The
 * mygarden response fills myxqinfo and the adapter. A successful switch writes gid, xq_name, hid
 * and xq_status into the "zhxq" preferences and broadcasts the changexq action. After a delete,
 * the list reloads and user info is refetched to rewrite those same keys. A long press stores its
 * row in fields that onClick reads later, so the sheet only works after a long press.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.ChangeXqAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.BindXqInfoResult;
import norrira.com.cn.zhxq.bean.DescribeInfoResult;
import norrira.com.cn.zhxq.bean.MyXqInfo;
import norrira.com.cn.zhxq.bean.MyXqInfoResult;
import norrira.com.cn.zhxq.bean.SelectCityListResult;
import norrira.com.cn.zhxq.bean.SelectCityResult;
import norrira.com.cn.zhxq.bean.UserInfo;
import norrira.com.cn.zhxq.bean.UserInfoResult;
import norrira.com.cn.zhxq.login.SelectAddressActivity;
import norrira.com.cn.zhxq.login.SelectCityActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class GrzxChangeXqActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
	private JazzyListView listview;
	private ChangeXqAdapter adapter;
	/**
	 * The adapter is built on this list, and getBindXqInfo later replaces the reference and hands
	 * the new list over through setInfos, so the click handlers index the same rows the adapter
	 * shows.
	 */
	private List<MyXqInfo> myxqinfo = new ArrayList<MyXqInfo>();
	/**
	 * currentGid, currentHid and xq_name are written by the long-press handler and read by onClick
	 * when the delete sheet is confirmed.
	 */
	String currentGid="";
	String currentHid="";
	String xq_name="";
	/**
	 * Used by both the footer's add flow and selectcity's address launch, so onActivityResult
	 * handles both returns the same way.
	 */
	private final int REGISTER_CODE = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_change_xq);
		SetTopBarTitle("选择小区");
		
		// initView must run first because the listener and data steps use listview and adapter.
		initView();
		initListener();
		initData();
		
	}
	
	private void initView() {
		listview = (JazzyListView) findViewById(R.id.listview);
		listview.setTransitionEffect(14);		
		// The footer is added before setAdapter, which older ListView versions require.
		listview.addFooterView(initFootView());
		adapter=new ChangeXqAdapter(this,myxqinfo);
		listview.setAdapter(adapter);		
	}

	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// If the tapped row's gid equals the stored active gid, the user is already there
				// and no request is sent.
				if(myxqinfo.get(position).getGid().equals(SharepreferenceUtil.getDate(GrzxChangeXqActivity.this, "gid", "zhxq"))){
					showCrouton("您当前已在"+myxqinfo.get(position).getNewname()+",无需切换！");
				}else{
					// The tapped row's newname is passed as the display name, while the long-press
					// path stores getName instead.
					setBindXq(myxqinfo.get(position).getGid(),myxqinfo.get(position).getNewname(),myxqinfo.get(position).getHid(),myxqinfo.get(position).getStatus());
				}
			}	
				
		});
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is recorded before the sheet opens so onClick knows what to delete, and
				// returning true consumes the press so the item-click handler does not also fire.
				currentGid=myxqinfo.get(position).getGid();
				currentHid=myxqinfo.get(position).getHid();
				xq_name=myxqinfo.get(position).getName();
				AlertDialogPopupWindow.showSheet(GrzxChangeXqActivity.this,
						GrzxChangeXqActivity.this,
						"确定要删除您绑定的小区吗？", 1);
				return true;
			}
		});
	}
	
	private void initData(){
		// The indicator shown here is hidden in both the failure and success callbacks of
		// getBindXqInfo.
		showLoading();
		getBindXqInfo();
	}
	
	private View initFootView() {
		View view=getLayoutInflater().inflate(R.layout.zhxq_zntc_mycar_manager_foot_view, null);
		LinearLayout ll_foot=(LinearLayout) view.findViewById(R.id.ll_foot);
		TextView tv_add_item=(TextView) view.findViewById(R.id.tv_add_item);
		tv_add_item.setText("添加小区");
		ll_foot.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(GrzxChangeXqActivity.this,SelectCityActivity.class);
				intent.putExtra("operationType", "add_xq");
				// The result returns to onActivityResult under REGISTER_CODE.
				startActivityForResult(intent, REGISTER_CODE);
			}
		});
		
		
		return view;
	}
	
	public void getBindXqInfo(){
		// Only the stored uid is sent, so the server decides which gardens belong to the user.
		NorriRaAjaxParams ajaxParams = HttpHelper.initParams(this, new String[][] {
			{"uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")}
			});
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_get_mygarden, ajaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);							
							hideLoading();
						}

						@Override
						public void onSuccess(NorriRaAjaxResult ajaxResult) {
							hideLoading();
							if(ajaxResult != null){								
								try {
									MyXqInfoResult result = ajaxResult.read(MyXqInfoResult.class, NorriRaAjaxResult.ParseType.GSON);							
									// State "0" means success; any other state shows the server
									// message and leaves the current list in place.
									if("0".equals(result.getState())){
										myxqinfo=result.getInfo();
										adapter.setInfos(myxqinfo);
										adapter.notifyDataSetChanged();
									}else{
										showCrouton(result.getMsg());
									}
														
								} catch (Exception e) {
									// A parse failure is only printed, so the list keeps its
									// previous contents.
									e.printStackTrace();
								}
							}
						}
		});
	}
	
	public void setBindXq(final String gid,final String xq_name,final String hid,final String xq_status){
		NorriRaAjaxParams ajaxParams = HttpHelper.initParams(this, new String[][] {
			{"uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")},
			{"gid", gid},
			{"hid", hid}
			
			});
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_set_switchgarden, ajaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
						@Override
						public void onStart() {
							super.onStart();
							// The switching dialog opens when the request starts, and every later
							// callback path closes it.
							LoadingDailog.showLoading(GrzxChangeXqActivity.this,"切换到"+xq_name+"...");
							
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);							
							hideLoading();
							LoadingDailog.hideLoading();
						}

						@Override
						public void onSuccess(NorriRaAjaxResult ajaxResult) {
							hideLoading();
							LoadingDailog.hideLoading();
							if(ajaxResult != null){								
								try {
									BindXqInfoResult result = ajaxResult.read(BindXqInfoResult.class, NorriRaAjaxResult.ParseType.GSON);							
									if("0".equals(result.getState())){
										showCrouton("已切换至"+xq_name);
										// Preferences are written before the broadcast below, so
										// receivers read the new garden's values; xq_status is
										// trimmed before it is stored.
										SharepreferenceUtil.saveData(GrzxChangeXqActivity.this, new String[][] {
												{"gid", gid},
												{"xq_name",xq_name},
												{"hid", hid},
												{"xq_status", xq_status.trim()}
											},"zhxq");
										// No house bound in this garden yet: let the user pick an address
										if("Y".equals(result.getStatus())&&"".equals(result.getHid())){
											// selectcity is asynchronous, so the broadcast below
											// goes out right away without waiting for the address
											// picker.
											selectcity(result.getGid());
										}
										Intent intent = new Intent("norrira.com.cn.zhxq.activity.changexq.action");
										sendBroadcast(intent);									
									}else{
										showCrouton(result.getMsg());
									}
														
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
		});
	}
	public void deleteXq(final String gid,final String hid,final String xq_name){
		NorriRaAjaxParams ajaxParams = HttpHelper.initParams(this, new String[][] {
			{"uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")},
			{"gid", gid},
			{"hid", hid}
			
			});
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_set_delgarden, ajaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
						@Override
						public void onStart() {
							super.onStart();
							LoadingDailog.showLoading(GrzxChangeXqActivity.this,"删除"+xq_name+"...");
							
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);							
							hideLoading();
							LoadingDailog.hideLoading();
						}

						@Override
						public void onSuccess(NorriRaAjaxResult ajaxResult) {
							hideLoading();
							LoadingDailog.hideLoading();
							if(ajaxResult != null){								
								try {
									DescribeInfoResult result = ajaxResult.read(DescribeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);							
									if("0".equals(result.getState())){
										showCrouton("已删除"+xq_name);
										// The list is refreshed first; getUserInfo then rewrites
										// the stored active garden, since the deleted garden may
										// have been the active one.
										getBindXqInfo();
										// The user info is refetched only when the stored uid is
										// not the empty string.
										if(!("".equals(SharepreferenceUtil.getDate(GrzxChangeXqActivity.this, "uid", "zhxq"))||SharepreferenceUtil.getDate(GrzxChangeXqActivity.this, "uid", "zhxq")==null)){	
											getUserInfo();
										}										
									}else{
										showCrouton(result.getMsg());
									}
														
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
		});
	}
	
	private void getUserInfo(){
		String[][] paramsStr = {
		{ "uid", SharepreferenceUtil.getDate(this,"uid","zhxq")}
		};
		NorriRaAjaxParams ajaxParams = HttpHelper.initParams(this, paramsStr);
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_getuserinfo, ajaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						try {
							UserInfoResult result = ajaxResult.read(UserInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							// Success here is a case-insensitive match on "0".
							if (result.getState().equalsIgnoreCase("0")) {
								List<UserInfo> infos=result.getInfo();
								// Only the first user record is used; an empty info list throws,
								// the catch below prints it, and the stored preferences stay
								// unchanged.
								SharepreferenceUtil.saveData(GrzxChangeXqActivity.this, new String[][] {
										{"gid", infos.get(0).getGid()},
										{"xq_name",infos.get(0).getGardeninfo()},
										{"hid", infos.get(0).getHid()},
										{"xq_status", infos.get(0).getGardenStatus()}
									},"zhxq");
								// The same changexq action as a switch, so listeners react to the
								// rewritten active garden in the same way.
								Intent intent = new Intent("norrira.com.cn.zhxq.activity.changexq.action");
								sendBroadcast(intent);									
							} else {
								showCrouton(result.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);	
						// Only LoadingDailog is closed here; this request opens no indicator of
						// its own, so it clears whatever deleteXq left showing.
						LoadingDailog.hideLoading();
					}

				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the footer add flow and the address picker return here; a cancelled or other result
		// does nothing, and RESULT_OK reloads the list.
		if(resultCode==RESULT_OK&&requestCode==REGISTER_CODE){
			showCrouton("绑定小区成功！");
			getBindXqInfo();
		}
	}
	/**
	 * Looks up the area record for the given gid so the address picker can open prefilled with its
	 * city, area and garden.
	 */
	private void selectcity(String gid){		
		NorriRaAjaxParams ajaxParams = HttpHelper.initParams(this, new String[][] {
			{"gid", gid}
			});
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_getarea_infomation.flow", ajaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);							
						}
						@Override
						public void onSuccess(NorriRaAjaxResult ajaxResult) {
								try {
									SelectCityListResult result = ajaxResult.read(SelectCityListResult.class, NorriRaAjaxResult.ParseType.GSON);							
									// This endpoint reports success as "Y", not the "0" used by
									// the other requests.
									if("Y".equals(result.getState())){
										List<SelectCityResult> list=result.getInfo();
										// An empty result opens nothing, so the user stays on the
										// list without choosing an address.
										if(list.size()>0){
											Intent intent=new Intent(GrzxChangeXqActivity.this,SelectAddressActivity.class);
											intent.putExtra("cid", list.get(0).getCid());
											intent.putExtra("cname", list.get(0).getCname());
											intent.putExtra("aid", list.get(0).getAid());
											intent.putExtra("aname", list.get(0).getAname());
											intent.putExtra("gid", list.get(0).getGid());
											intent.putExtra("gname", list.get(0).getGname());
											// Launching with REGISTER_CODE means a RESULT_OK
											// return reloads the bound-garden list through
											// onActivityResult.
											startActivityForResult(intent, REGISTER_CODE);
										}				
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	}

	@Override
	public void onClick(int whichButton) {
		// Only button 1 deletes, and it uses the row stored by the most recent long press.
		if(whichButton==1){
			deleteXq(currentGid,currentHid,xq_name);
		}
		
	}
}
