/*
 * Shows the personal-centre settings screen, where each row opens another screen, shows a confirm
 * sheet or runs an action. The push switch and the join-community flow both bind or remove push
 * tags through setTag and delTag. These use the account remembered in the "zhxq" preferences and
 * the tags that ContextUtil keeps. The popup sheet calls back into onClick(int) with the code it
 * was shown with: 1 means exit and REGISTER_CODE means join a community. Logging out clears the
 * stored session, removes push tags and closes the video connections on a background thread, then
 * finishes the screen.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.main.ShareUrlActivity;
import norrira.com.cn.zhxq.activity.zbfw.Mapplication;
import norrira.com.cn.zhxq.avtc.P2PConnect;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.RegisterCodeInfo;
import norrira.com.cn.zhxq.bean.RegisterCodeInfoResult;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.login.SelectXqActivity;
import norrira.com.cn.zhxq.login.WelcomeGlideActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.SlipButton;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * 个人中心设置类
 * 
 */
@SuppressLint("NewApi")
public class GrzxSetActivity extends  ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{
	
	
	private LinearLayout ll_hyy;//欢迎页
	private LinearLayout ll_qpf;//去评分
	private LinearLayout ll_yhg;
	private LinearLayout ll_out;//退出
	private LinearLayout ll_gy;//关于
	private LinearLayout ll_xgmm;//修改密码
	private LinearLayout ll_zhuxiao;//注销
	private LinearLayout ll_tstz;//推送通知
	private LinearLayout ll_yihome;
	private LinearLayout ll_yqjr;//邀请家人
	/**
	 * Used both as the popup sheet code and as the activity request code; 1 is already taken for
	 * the exit sheet and the feedback screens, so this must stay different from 1.
	 */
	private final int REGISTER_CODE=2;//邀请家人请求码
	private SlipButton cb_tzts;//推送通知按钮
	
	/**
	 * The layout must be appended before initView, because findViewById only finds views once the
	 * body is in place.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_set);
		AppendTitleBody1();
		initView();
		initListener();
		initData();
	};
	
	
	/*初始化控件*/
	 private void initView() {
		ll_hyy=(LinearLayout)findViewById(R.id.ll_hyy);
		ll_qpf=(LinearLayout)findViewById(R.id.ll_qpf);
		ll_yhg=(LinearLayout)findViewById(R.id.ll_yhg);
		ll_yqjr=(LinearLayout)findViewById(R.id.ll_yqjr);
		ll_gy=(LinearLayout)findViewById(R.id.ll_gy);
		ll_out=(LinearLayout)findViewById(R.id.ll_out);
		ll_xgmm=(LinearLayout)findViewById(R.id.ll_xgmm);
		ll_zhuxiao=(LinearLayout)findViewById(R.id.ll_zhuxiao);
		ll_yihome=(LinearLayout)findViewById(R.id.ll_yihome);
		cb_tzts=(SlipButton)findViewById(R.id.cb_tzts);
		// The switch is shown as on whenever the screen is created.
		cb_tzts.setCheck(true);
		
	}
	 /*设置点击监听事件*/
	private void initListener() {
		//推送通知开关
		cb_tzts.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				// Turning the switch on binds the current account tag again; turning it off
				// removes every tag ContextUtil holds.
				if (CheckState) {
					setTag();
				} else {
					delTag();
				}
			}
		});
		//退出
		ll_out.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The 1 passed here comes back as whichButton in onClick(int) when the user
				// confirms, and that leads to the app exit.
				AlertDialogPopupWindow.showSheet(GrzxSetActivity.this, GrzxSetActivity.this, "您真的要走吗？再看看吧", 1);
			}
		});
		//欢迎页
		ll_hyy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivity(WelcomeGlideActivity.class);
			}
		});
		//用户页
		ll_yhg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 1 makes onActivityResult show the thank-you message when this
				// screen returns RESULT_OK.
				OpenActivityForResult(YhgActivity.class, 1);
			}
		});
		//用户页
		ll_yihome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivityForResult(YihomeActivity.class, 1);
			}
		});
		//去评分
		ll_qpf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				Intent intent = new Intent(
					     "android.intent.action.VIEW", Uri
					       .parse("http://market.android.com/details?id=norrira.com.cn.hopsca.activity"));
					   startActivity(intent);
			}
		});
		//邀请家人
		ll_yqjr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(
					View v) {
				// A gid that is empty or the literal text "null" both count as not having joined a
				// community; only a real gid leads to fetching an invitation code.
				if(!SharepreferenceUtil.getDate(GrzxSetActivity.this, "gid", "zhxq").trim().equals("") && !SharepreferenceUtil.getDate(GrzxSetActivity.this, "gid", "zhxq").trim().equals("null")){
					createCode();
					
				}else{//没有加入小区的状态
					AlertDialogPopupWindow.showSheet(GrzxSetActivity.this, GrzxSetActivity.this, "您现在还没有加入您所在的小区，是否现在加入", REGISTER_CODE);
				}
			}
		});
		//关于
		ll_gy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivity(AboutActivity.class);
				
			}
		});
		//修改密码
		ll_xgmm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(GrzxSetActivity.this,XgmmActivity.class);
				startActivity(intent);
				
			}
		});
		//注销
		ll_zhuxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logout overwrites seven keys with empty strings and empties sid and uid on the
				// shared session object, so later requests carry no session.
				SharepreferenceUtil.saveData(GrzxSetActivity.this, new String[][] {{ "uid", "" }, { "gid", "" },
						{ "usertype", "" }, { "tzzx_num", "" },{ "account", "" },{ "remember_account", "" },{ "xq_name", "" }
						}, "zhxq");
				FlowConsts.sessionsult.setSid("");
				FlowConsts.sessionsult.setUid("");
				// delTag still finds the saved tags, because ContextUtil's tag store is not
				// cleared here, so the push service drops this device's tags.
				delTag();	
				AsyncTask<Integer,Integer, Integer> closeTask=new AsyncTask<Integer,Integer, Integer>(){
					
					@Override
					protected Integer doInBackground(Integer... params) {
						// exitThread stays true while every video connection is closed, and it is
						// set back to false only after the list has been emptied.
						Monitor.exitThread = true;
						LogMgr.showLog("准备关闭设备连接");
						LogMgr.showLog("关闭设备连接成功");
						for (int i = 0; i < MonitorManager.getInstance().getVideoList().size(); i++) {
							MonitorManager.getInstance().getVideoList().get(i).closeConnect();
						}
						MonitorManager.getInstance().getVideoList().clear();
						Monitor.exitThread = false;
						return 0;
					}};

					// A new cached pool is made on each logout. The screen finishes at once
					// without waiting for the connections to close.
					closeTask.executeOnExecutor(Executors.newCachedThreadPool(), 0);
				GrzxSetActivity.this.finish();
			}
		});

	  }

	private void initData() {
		SetTopBarTitle("设置");
	}
	
	
	
	
	 /**
	  * Posts gid and uid to get an invitation code. onStart shows the loading dialog, and both
	  * onFailure and onSuccess hide it. State "0" puts the first code together with the stored
	  * share URL into a text for ShareUrlActivity. Any other state shows the server message.
	  */
	 private void createCode() {
			HttpHelper.getInstances(this).send(
					FlowConsts.zhxq_getinvitation,
					HttpHelper.initParams(
							this,
							new String[][] {
									{ "gid", SharepreferenceUtil.getDate(this, "gid", "zhxq") },
									{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") } }),
					NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
						@Override
						public void onStart() {
							super.onStart();
							LoadingDailog.showLoading(GrzxSetActivity.this, "玩命加载中...");
						}

						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							LoadingDailog.hideLoading();
						}

						@Override
						public void onSuccess(NorriRaAjaxResult response) {
							LoadingDailog.hideLoading();
							try {
								RegisterCodeInfoResult codeinforesult = response.read(
										RegisterCodeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
								String state = codeinforesult.getState();
								if("0".equals(state)){
									// An empty info list throws here; the catch below only prints
									// the exception, so nothing is shown to the user.
									String code=codeinforesult.getInfo().get(0).getCode();
									String shareContent="邻里友谊，家和业兴！【谊家】让您的生活方便不止一点点！物业报修、生活缴费、出行助手、家庭安全......智慧生活，尽在谊家。点击"
											+ SharepreferenceUtil.getDate(GrzxSetActivity.this,"shareurl","zhxq")
											+"，注册邀请码："+code+"。现在就加入谊家！";
									Intent intent=new Intent(GrzxSetActivity.this,ShareUrlActivity.class);
									intent.putExtra("shareContent", shareContent);
									startActivity(intent);
								}else{
									showCrouton(codeinforesult.getMsg());
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

		}
	/**
	 * Only RESULT_OK is handled: code 1 thanks the user for feedback, and REGISTER_CODE reports
	 * the community binding and binds push tags for the new state.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
			if(resultCode==RESULT_OK){
				if(requestCode==1){
					showCrouton("感谢您的反馈");
				}else if(requestCode == REGISTER_CODE){
					showCrouton("绑定小区成功！");
					setTag();
				}
			}
	}

	@Override
	public void onClick(int whichButton) {
		// Exit starts a thread that sets exitThread and shuts the IOTC/AV API, but Mapplication
		// exit runs straight away on the UI thread without waiting for it.
		if(whichButton == 1){
			// 确认  退出
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Monitor.exitThread=true;
					P2PConnect.closeIOTCAndAVAPI();
				}
			}).start();
			Mapplication.getInstance().exit();
		}else if(whichButton == REGISTER_CODE){
			// The selection screen is opened with fixed city and area ids of "1". Its result comes
			// back to onActivityResult under REGISTER_CODE.
			Intent intent=new Intent(this,SelectXqActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			startActivityForResult(intent, REGISTER_CODE);
		}
		
	}
	/**
	 * 绑定tag
	 */
	private void setTag(){
		// The tag is the remembered account. If the stored tag differs, ignoring case, the old
		// tags are deleted first. The new tag is then saved, and whatever ContextUtil.getTags
		// returns is sent to the push manager. Example: stored tag "a" and account "b" lead to
		// delTag on the old list, then saveTag("b"), then setTags.
		String account = SharepreferenceUtil.getDate(this, "remember_account",
				"zhxq");
		SharepreferenceUtil.getDate(this, "gid",
				"zhxq");
		String pushUserId = account;
		// 设置tag
		if (!ContextUtil.getTag(this).equalsIgnoreCase(pushUserId)) {
			// 删除之前的tag
			delTag();
		}
		// 保存tag
		ContextUtil.saveTag(this, pushUserId);
		List<String> tags = ContextUtil.getTags(this);
		
		// 设置tag
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
	/**
	 * 删除tag
	 */
	private void delTag(){
		// Nothing is sent when no tags are stored; only the first tag is logged, but the whole
		// list is deleted.
		List<String> tags = ContextUtil.getTags(this);
		// 清空标签
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
}
