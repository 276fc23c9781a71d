/*
 * Shows a list of public monitoring videos loaded from the server and plays a chosen one by
 * fetching its stream address and opening the player screen. onCreate builds the layout, wires
 * listeners, and then initData installs an empty adapter before requesting the list; the network
 * callbacks later fill or clear that adapter. A tap stores its parent and position in fields, so
 * that if the data-usage sheet is shown, its confirm callback onClick can repeat the same check on
 * the same item. Items whose open flag is not "Y" only show a notice instead of playing. The query
 * button opens a sheet that routes to four other screens.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.VideoPlayActivity;
import norrira.com.cn.zhxq.adapter.VideoPublicAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.RtspPublicInfoResult;
import norrira.com.cn.zhxq.bean.VideoPlayInfoResult;
import norrira.com.cn.zhxq.bean.VideoPublicInfo;
import norrira.com.cn.zhxq.bean.VideoPublicInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.NetUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.QuerySheet;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.util.ArrayList;

/**
 * @des 公共视频监控列表页面
 */
public class JjafGgqyjkActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{

	private LinearLayout ll_query;
	private ImageView iv_query;
	private JazzyListView listviewggqyjk;
	private RelativeLayout rl_topbar;
	/**
	 * Created empty in initData and afterwards only refilled through setInfo by the list request
	 * callbacks.
	 */
	private VideoPublicAdapter videoPublicAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody16();
		AppendMainBody(R.layout.zhxq_jjaf_ggyqjk);
        SetTopBarTitle(getString(R.string.zhxq_jjaf_ggqyjk));
		initView();
		initListener();
		initData();
	
	}
	
	private void initView() {
		ll_query = (LinearLayout) findViewById(R.id.ll_query);
		iv_query = (ImageView) findViewById(R.id.iv_query);
		rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);
    	listviewggqyjk = (JazzyListView) findViewById(R.id.listviewggqyjk);
	}

	private void initListener() {
		listviewggqyjk.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// These must be saved before the prompt is shown, because the sheet's onClick has
				// no other way to know which item was tapped.
				qyjkparent = parent;
				qyjkposition = position;
				
		        // The prompt preference key is "is_show_netdialog" followed by the stored uid, so
		        // each account keeps its own choice.
		        String is_show_netdialog = "is_show_netdialog" + SharepreferenceUtil.getDate(JjafGgqyjkActivity.this, "uid", "zhxq");
		        String is_toshow = SharepreferenceUtil.getDate(JjafGgqyjkActivity.this, is_show_netdialog, "zhxq");
				
				// Playback goes ahead directly when the stored flag is "N" or getNetworkState
				// returns 1; any other case shows the sheet and returns, and playback then waits
				// for the user to press button 1.
				if(is_toshow.equals("N")||NetUtil.getNetworkState(JjafGgqyjkActivity.this)==1){//不弹出网络提示框
					// The flag is compared ignoring case, so "y" also counts as open; only open
					// items trigger a stream request.
					if (((VideoPublicInfo)parent.getItemAtPosition(position)).getFlagOpen().equalsIgnoreCase("Y")) {
						SearchVideo(((VideoPublicInfo)parent.getItemAtPosition(position)).getPublicVideoId());
					}else {
						showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
					}
				}else {
					AlertDialogPopupWindow.showSheet(
							JjafGgqyjkActivity.this,
							JjafGgqyjkActivity.this,
							"当前处于2G/3G网络，继续观看监控视频将消耗流量",
							1, true);
					return;
				}
			}
		});
		ll_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Buttons 1 to 4 open the videos, SD, snapshot and alarm screens in that order;
				// any other value does nothing.
				PopupWindow popupWindow = QuerySheet.showSheet(
						JjafGgqyjkActivity.this,
						rl_topbar,
						new QuerySheet.OnActionSheetSelected() {

							@Override
							public void onClick(int whichButton) {
								if (whichButton == 1) {
									JjafGgqyjkActivity.this.OpenActivity(JjafVideosActivity.class);
								} else if (whichButton == 2) {
									JjafGgqyjkActivity.this.OpenActivity(JjafSdActivity.class);
								} else if (whichButton == 3) {
									JjafGgqyjkActivity.this.OpenActivity(JjafSnapActivity.class);
								}else if (whichButton==4) {
									JjafGgqyjkActivity.this.OpenActivity(JjafAlarmActivity.class);
								}
							}
						}, null);
				// Closing the sheet puts the query icon back to its normal image.
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						iv_query.setImageDrawable(getResources().getDrawable(R.drawable.compose_querybutton_background));
					}
				});
				// The icon is highlighted only while the sheet is actually visible after showSheet
				// returns.
				if (popupWindow.isShowing()) {
					iv_query.setImageDrawable(getResources().getDrawable(R.drawable.compose_querybutton_background_highlighted));
				} else {
					iv_query.setImageDrawable(getResources().getDrawable(R.drawable.compose_querybutton_background));
				}
			}
		});
		
	}

	private void initData() {
		// An empty list is attached first so the list view has an adapter before the request
		// returns.
		videoPublicAdapter = new VideoPublicAdapter(this, new ArrayList<VideoPublicInfo>());
		listviewggqyjk.setAdapter(videoPublicAdapter);
		getpublicVideoList();
	
	}
	
	/** 得到公共视频列表 **/
	private void getpublicVideoList() {
        String loginname = SharepreferenceUtil.getDate(JjafGgqyjkActivity.this, "remember_account", "zhxq");
        String gid = SharepreferenceUtil.getDate(JjafGgqyjkActivity.this, "gid", "zhxq");
        String uid = SharepreferenceUtil.getDate(JjafGgqyjkActivity.this, "uid", "zhxq");
        HttpHelper.getInstances(JjafGgqyjkActivity.this).send(FlowConsts.zhxq_get_pubvideolist,HttpHelper.initParams(JjafGgqyjkActivity.this,new String[][]{{"gid",gid},{"uid",uid}}), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					
					@Override
					public void onStart() {
						super.onStart();
						// Uses the frame's own loading dialog, while SearchVideo uses
						// LoadingDailog directly.
						showLoading("玩命加载中...");
					}
					
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						hideLoading();
						// A failed request leaves the list empty rather than showing stale items.
						videoPublicAdapter.setInfo(new ArrayList<VideoPublicInfo>());
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						hideLoading();
						try {
							// Parse errors are caught and only printed, and in that case the
							// adapter keeps whatever it held before.
							final VideoPublicInfoResult videoPublicInfoResult =result.read(VideoPublicInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							// A state of "0" means success; any other state shows the server's
							// message and clears the list.
							if ("0".equals(videoPublicInfoResult.getState())) {
								videoPublicAdapter.setInfo(videoPublicInfoResult.getInfo());
							}else {//"获取数据失败"
								showCrouton(videoPublicInfoResult.getMsg());
								videoPublicAdapter.setInfo(new ArrayList<VideoPublicInfo>());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	
	/**
	 * 播放视频
	 * @param vid  视频 id
	 */
	public void SearchVideo(String vid){
        // Posts the video id and expects the stream address, name and ad info for that camera.
        HttpHelper.getInstances(JjafGgqyjkActivity.this).send(FlowConsts.zhxq_get_rtspaddr2,HttpHelper.initParams(JjafGgqyjkActivity.this,new String[][]{{"vid",vid}}), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			
			@Override
			public void onStart() {
				super.onStart();
	            LoadingDailog.showLoading(JjafGgqyjkActivity.this,"玩命加载中...");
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
					final RtspPublicInfoResult videoPublicInfoResult =result.read(RtspPublicInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
					if ("0".equals(videoPublicInfoResult.getState())) {
						// The player screen receives ad info, RTSP address and name bundled in one
						// object under the "videoplayinfo" extra.
						VideoPlayInfoResult videoPlayInfoResult=new VideoPlayInfoResult();
						videoPlayInfoResult.setAdinfo(videoPublicInfoResult.getAdInfo());
						videoPlayInfoResult.setCamerartsp(videoPublicInfoResult.getRtspaddr());
						videoPlayInfoResult.setVideoname(videoPublicInfoResult.getName());
						
				        Intent intent=new Intent(JjafGgqyjkActivity.this, VideoPlayActivity.class);
				        intent.putExtra("videoplayinfo", videoPlayInfoResult);
				        startActivity(intent);
					}else {//"获取数据失败"
						// A non-"0" state shows the server's message and stays on this screen.
						showCrouton(videoPublicInfoResult.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/*************************流量提示框点击事件***************************/
	AdapterView<?> qyjkparent ;
    /**
     * Set on every item tap and read back when the user confirms the data-usage sheet.
     */
    int qyjkposition=0; 
	@Override
	public void onClick(int whichButton) {
        // Only button 1, the confirm choice, is handled; it repeats the open-flag check from the
        // item tap using the saved item.
        switch (whichButton) {
        case 1:
			if (((VideoPublicInfo)qyjkparent.getItemAtPosition(qyjkposition)).getFlagOpen().equalsIgnoreCase("Y")) {
				SearchVideo(((VideoPublicInfo)qyjkparent.getItemAtPosition(qyjkposition)).getPublicVideoId());
			}else {
				showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
			}
		    break;
	    }
	}
	}
