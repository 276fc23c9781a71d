package norrira.com.cn.zhxq.activity.wdj;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.mall.HTTP;
import norrira.com.cn.zhxq.activity.mall.MallBuyActivity;
import norrira.com.cn.zhxq.activity.mall.MallSpBuyListResult;
import norrira.com.cn.zhxq.activity.paxb.PaxbActivity;
import norrira.com.cn.zhxq.activity.tzzx.TzzxActivity;
import norrira.com.cn.zhxq.activity.wybx.WxsbActivity;
import norrira.com.cn.zhxq.activity.xqtxl.XqtxlActivity;
import norrira.com.cn.zhxq.activity.zbfw.Mapplication;
import norrira.com.cn.zhxq.avtc.P2PConnect;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.TzzxNumInfo;
import norrira.com.cn.zhxq.bean.TzzxNumInfoResult;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectXqActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.Rotate3DAnimation;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;

import java.util.List;

public class WdjActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{
	private Button btn_notice_count;//右上角通知数
	private Button btn_buy_count;//右上角购买数
	private LinearLayout ll_wycf;//我要查费
	private LinearLayout ll_jyfk;//建议反馈
	private LinearLayout ll_ywxz;
	private LinearLayout ll_fwdh;//服务电话
	private LinearLayout ll_wytz;//物业通知
	private LinearLayout ll_chef;
	private LinearLayout ll_paxb;
	private LinearLayout ll_ybf;
	private LinearLayout ll_wxsb;
	private LinearLayout ll_sqmj;
	private LinearLayout ll_fwzs;
	private String name = "";
	private MallSpBuyListResult mallBuyResult;
	private final int REGISTER_CODE = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 使用接到的布局文件为界面布局
		AppendMainBody(R.layout.zhxq_wdj);
		// 使用接到的布局文件为标题界面//带购买
		AppendTitleBody1();
		// 设置标题
		SetTopBarTitle(getResources().getString(R.string.zhxq_wdj));
		//找到控件
		initView();
		//初始化监听
		initListener();
		//初始化数据
		initData();
	}
	

	/**
	 * 初始化控件
	 */
	private void initView() {
		ll_wytz = (LinearLayout) findViewById(R.id.ll_wytz);
		ll_wycf = (LinearLayout) findViewById(R.id.ll_wycf);
		ll_fwzs = (LinearLayout) findViewById(R.id.ll_fwzs);
		ll_fwdh = (LinearLayout) findViewById(R.id.ll_fwdh);
		ll_ywxz = (LinearLayout) findViewById(R.id.ll_ywxz);
		ll_jyfk = (LinearLayout) findViewById(R.id.ll_jyfk);
		ll_ybf = (LinearLayout) findViewById(R.id.ll_ybf);
		ll_sqmj = (LinearLayout) findViewById(R.id.ll_sqmj);
		ll_chef = (LinearLayout) findViewById(R.id.ll_chef);
		ll_wxsb = (LinearLayout) findViewById(R.id.ll_wxsb);
		ll_paxb = (LinearLayout) findViewById(R.id.ll_paxb);
		btn_notice_count = (Button)findViewById(R.id.btn_notice_count);
		btn_buy_count = (Button)findViewById(R.id.btn_buy_count);
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Rotate3DAnimation rotation_tc = new Rotate3DAnimation(-90, 0,
						ll_wytz.getWidth()/2, ll_wytz.getHeight()/2,
						0, false);
				rotation_tc.setDuration(500);
				rotation_tc.setFillAfter(true);
				ll_wytz.startAnimation(rotation_tc);
				ll_wytz.setVisibility(View.VISIBLE);
				
				
				Rotate3DAnimation rotation_wxsb = new Rotate3DAnimation(-90, 0,
						ll_wxsb.getWidth()/2, ll_wxsb.getHeight()/2,
						0, false);
				rotation_wxsb.setDuration(500);
				rotation_wxsb.setFillAfter(true);
				ll_wxsb.startAnimation(rotation_wxsb);
				ll_wxsb.setVisibility(View.VISIBLE);
				
				
				Rotate3DAnimation rotation_yx = new Rotate3DAnimation(-90, 0,
						ll_wycf.getWidth()/2, ll_wycf.getHeight()/2,
						0, false);
				rotation_yx.setDuration(500);
				rotation_yx.setFillAfter(true);
				ll_wycf.startAnimation(rotation_yx);
				ll_wycf.setVisibility(View.VISIBLE);
				
				rotation_yx.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						Rotate3DAnimation rotation_df = new Rotate3DAnimation(-90, 0,
								ll_ywxz.getWidth()/2, ll_ywxz.getHeight()/2,
								0, false);
						rotation_df.setDuration(500);
						rotation_df.setFillAfter(true);
						ll_ywxz.startAnimation(rotation_df);
						ll_ywxz.setVisibility(View.VISIBLE);
						
						Rotate3DAnimation rotation_dh = new Rotate3DAnimation(-90, 0,
								ll_fwdh.getWidth()/2, ll_fwdh.getHeight()/2,
								0, false);
						rotation_dh.setDuration(500);
						rotation_dh.setFillAfter(true);
						ll_fwdh.startAnimation(rotation_dh);
						ll_fwdh.setVisibility(View.VISIBLE);
						
						Rotate3DAnimation rotation_sqmj = new Rotate3DAnimation(-90, 0,
								ll_sqmj.getWidth()/2, ll_sqmj.getHeight()/2,
								0, false);
						rotation_sqmj.setDuration(500);
						rotation_sqmj.setFillAfter(true);
						ll_sqmj.startAnimation(rotation_sqmj);
						ll_sqmj.setVisibility(View.VISIBLE);
						
						rotation_sqmj.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								Rotate3DAnimation rotation_ybf = new Rotate3DAnimation(-90, 0,
										ll_ybf.getWidth()/2, ll_ybf.getHeight()/2,
										0, false);
								rotation_ybf.setDuration(500);
								rotation_ybf.setFillAfter(true);
								ll_ybf.startAnimation(rotation_ybf);
								ll_ybf.setVisibility(View.VISIBLE);
								
								Rotate3DAnimation rotation_paxb = new Rotate3DAnimation(-90, 0,
										ll_paxb.getWidth()/2, ll_paxb.getHeight()/2,
										0, false);
								rotation_paxb.setDuration(500);
								rotation_paxb.setFillAfter(true);
								ll_paxb.startAnimation(rotation_paxb);
								ll_paxb.setVisibility(View.VISIBLE);
								
								
								Rotate3DAnimation rotation_chef = new Rotate3DAnimation(-90, 0,
										ll_chef.getWidth()/2, ll_chef.getHeight()/2,
										0, false);
								rotation_chef.setDuration(500);
								rotation_chef.setFillAfter(true);
								ll_chef.startAnimation(rotation_chef);
								ll_chef.setVisibility(View.VISIBLE);
								
								rotation_chef.setAnimationListener(new Animation.AnimationListener() {
									
									@Override
									public void onAnimationStart(Animation animation) {
									}
									
									@Override
									public void onAnimationRepeat(Animation animation) {
									}
									
									@Override
									public void onAnimationEnd(Animation animation) {
										Rotate3DAnimation rotation_fwzs = new Rotate3DAnimation(-90, 0,
												ll_fwzs.getWidth()/2, ll_fwzs.getHeight()/2,
												0, false);
										rotation_fwzs.setDuration(500);
										rotation_fwzs.setFillAfter(true);
										ll_fwzs.startAnimation(rotation_fwzs);
										ll_fwzs.setVisibility(View.VISIBLE);
										
										Rotate3DAnimation rotation_jyfk = new Rotate3DAnimation(-90, 0,
												ll_jyfk.getWidth()/2, ll_jyfk.getHeight()/2,
												0, false);
										rotation_jyfk.setDuration(500);
										rotation_jyfk.setFillAfter(true);
										ll_jyfk.startAnimation(rotation_jyfk);
										ll_jyfk.setVisibility(View.VISIBLE);
										
										// 有会话时刷新购物车数量
										if(FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getUid())){
											getinfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
										}
									}
								});
				
							}
						});
						
						
					}
				});
			}
		}, 300);
		
		

	}


	/**
	 * 设置点击事件
	 */
	private void initListener() {
		//右上角取消
		btn_notice_count.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_buy_count.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				OpenActivityForResult(MallBuyActivity.class,1);
				finish();
			}
		});
		
		
		ll_wytz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(getlogin()){
					OpenActivity(TzzxActivity.class);//物业通知
				}
			}
		});
		
		ll_paxb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivityForResult(PaxbActivity.class,1);
			}
		});
		
		ll_wycf.setOnClickListener(new View.OnClickListener() {//我要查费
			
			@Override
			public void onClick(View v) {
				if(getlogin()){
					Intent intent = new Intent(WdjActivity.this, WyfcActivity.class);
					intent.putExtra("type", "1");
					startActivity(intent);
				}
			}
		});
		
		ll_sqmj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivityForResult(SqmjActivity.class,1);//小区门禁
			}
		});
		
		ll_ybf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goUrl("http://panorama.example/HuXingDemo1/1/tour.html?from=groupmessage&isappinstalled=0");//VR全景
			}
		});
		
		ll_chef.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goUrl("http://microsite.example/index.php?m=Wap&c=view&a=index&tid=20847&from=singlemessage&isappinstalled=0");
			}
		});
		
		ll_wxsb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				OpenActivity(WxsbActivity.class);
			}
		});
		
		ll_fwdh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivity(XqtxlActivity.class);//服务电话
			}
		});
		
		ll_ywxz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getlogin()){
					Intent intent = new Intent(WdjActivity.this, WyfcActivity.class);
					intent.putExtra("type", "2");
					startActivity(intent);
				}
			}
		});
		
		ll_jyfk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getlogin()){
					OpenActivityForResult(JyfkActivity.class,1);//建议反馈
				}
			}
		});
		dhinitView();
		setbg(2);
		syOnclick(2);
		buyOnclick(1,true);
		kmgmOnclick(1,true);
		grzxOnclick(2,true);
	}

	public void goUrl(String url) {
		Uri content_url = Uri.parse(url);
		Intent intent = new Intent("android.intent.action.VIEW", content_url);
		startActivity(intent);
	}

	private boolean getlogin(){
		boolean flag = false;
		if (SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {// 用户未注册
			// 提示登录
			AlertDialogPopupWindow.showSheet(this, this, "您还没有登录，是否现在登录", 3);
		} else if (SharepreferenceUtil.getDate(this, "gid", "zhxq")
				.trim().equals("")
				|| SharepreferenceUtil.getDate(this, "gid", "zhxq")
						.trim().equals("null")) {
			// 提示加入小区
			AlertDialogPopupWindow.showSheet(this, this,
					"您现在还没有加入您所在的小区，是否现在加入", 2);
		}else{
			flag = true;
		}
		return flag;
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		String uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
		//请求接口
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			getTzzxNumInfo(uid);
		}
	}
	
	private void getTzzxNumInfo(String uid) {
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
				new String[][] { { "uid", uid } });
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_unread, norriRaAjaxParams,NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>(){
			@Override
			public void onStart() {
				super.onStart();
			}

		@Override
		public void onSuccess(NorriRaAjaxResult ajaxResult) {
			String msg = "获取未读通知数失败！";
			TzzxNumInfoResult result = ajaxResult.read(TzzxNumInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
		
			if (result == null) {
				showCrouton(msg);
			} else {
				String state = result.getState();
				if (TextUtils.isEmpty(state)) {
					showCrouton(msg);
				} else if (!state.equalsIgnoreCase("0")) {// 失败
					if (!TextUtils.isEmpty(result.getMsg())) {
						msg = result.getMsg();
					}
					showCrouton(msg);
				} else {
					List<TzzxNumInfo> infos = result.getInfo();
					if (infos == null || infos.size() <= 0 || infos.get(0) == null) {
						showCrouton(msg);
					} else {
						String pri_notice = infos.get(0).getPrinotice();
						String pub_notice = infos.get(0).getPubnotice();
						int pri_notice_num = 0;
						int pub_notice_num = 0;
						if (!TextUtils.isEmpty(pri_notice)) {
							pri_notice_num = Integer.parseInt(pri_notice);
						}
						if (!TextUtils.isEmpty(pub_notice)) {
							pub_notice_num = Integer.parseInt(pub_notice);
						}
						btn_notice_count.setText(pub_notice_num + pri_notice_num + "");
						SharepreferenceUtil.saveData(WdjActivity.this,
								new String[][] { { "tzzx_num", (pub_notice_num + pri_notice_num) + "" } }, "zhxq");
						
					}
				}
			}
		}
		
		@Override
		public void onFailure(Throwable t, String strMsg) {
			super.onFailure(t, strMsg);
		}
		
	});
		
	}
	
	
	
	public void getinfo( final String uid,final String sid){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String param ="json={\"session\":{\"uid\":\""+uid+"\",\"sid\":\""+sid+"\"}}";
				String data = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/cart/list", param);//获取列表接口
				{
					System.out.println("http://203.0.113.10:889/ecmobile/?url=/cart/list");
					System.out.println(data);
					NorriRaAjaxResult ar =new NorriRaAjaxResult(data);
					mallBuyResult = ar.read(MallSpBuyListResult.class, NorriRaAjaxResult.ParseType.GSON);
					if(mallBuyResult.getStatus().getSucceed() == 1){
						Message msg_listData =new Message();
						msg_listData.what = MESSAGETYPE_15;
						handler1.sendMessage(msg_listData);
					}
				}
			}
		}).start();
	}
	
	private static final int MESSAGETYPE_15 = 21;
	
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_15:
				
					if( Integer.parseInt(mallBuyResult.getData().getTotal().getReal_goods_count()) == 0){
					btn_buy_count.setText(mallBuyResult.getData().getTotal().getReal_goods_count());
					btn_buy_count.setVisibility(View.GONE);
					}else{
						btn_buy_count.setText(mallBuyResult.getData().getTotal().getReal_goods_count());
						btn_buy_count.setVisibility(View.VISIBLE);
					}
				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//列表请求这样调用
		if(FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getUid())){
			getinfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
		}
		
		// 设置更多状态
		if (!SharepreferenceUtil.getDate(this, "tzzx_num", "zhxq")
				.equals("")
				&& !SharepreferenceUtil.getDate(this, "tzzx_num", "zhxq")
						.trim().equals("0")) {
			
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					btn_notice_count.setText(SharepreferenceUtil.getDate(
							WdjActivity.this, "tzzx_num", "zhxq"));

					if (!SharepreferenceUtil.getDate(WdjActivity.this, "xq_status", "zhxq").trim()
							.equals("Y")) { // 未加入小区
						btn_notice_count.setVisibility(View.GONE);
					} else { // 已加入小区
						btn_notice_count.setVisibility(View.VISIBLE);
					}

				}
			}, 500);
		} else {
			btn_notice_count.setVisibility(View.GONE);
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				showCrouton("您的建议反馈已提交成功，谢谢！");
			} else if(requestCode == 2){
				setResult(RESULT_OK);
				finish();
			} else if(requestCode == 3){
				showCrouton("绑定小区成功！");
				setTag();//绑定tag
			}
		}
	}
	
	private void setTag() {
		String ydh = SharepreferenceUtil.getDate(this, "remember_account",
				"zhxq");
		SharepreferenceUtil.getDate(this, "gid", "zhxq");
		String tag = ydh;
		if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {
			delTag();// 先删除原来的tag
		}
		ContextUtil.saveTag(this, tag);// 保存新的

		List<String> tags = ContextUtil.getTags(this);// 取出tag添加到百度的push里面
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

	private void delTag() {
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->"
					+ tags.get(0));
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}
	@Override
	public void onClick(int whichButton) {
		if(whichButton == 1){           
			new Thread(new Runnable(){  
                @Override  
                public void run(){  
                	Monitor.exitThread = true;
    				P2PConnect.closeIOTCAndAVAPI();	
                }  
            }).start();  
			Mapplication.getInstance().exit();
		} else if (whichButton == 2) {// 没有加入小区
			Intent intent = new Intent(this, SelectXqActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			startActivityForResult(intent, 3);
		}else if (whichButton == 3) {
			OpenActivityForResult(LoginActivity.class,3);// 没有登录
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent setIntent = new Intent(Intent.ACTION_MAIN);
			setIntent.addCategory(Intent.CATEGORY_HOME);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(setIntent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
