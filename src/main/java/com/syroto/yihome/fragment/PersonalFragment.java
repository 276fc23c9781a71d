package com.syroto.yihome.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.activity.MerchantOrderFormAct;
import com.syroto.yihome.activity.index.share.ShareUrlActivity;
import com.syroto.yihome.activity.index.witpark.WitParkManagerCarAct;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.personal.IntegralMainAct;
import com.syroto.yihome.activity.personal.PersonalCollectAct;
import com.syroto.yihome.activity.personal.PersonalCouponAct;
import com.syroto.yihome.activity.personal.PersonalDataAct;
import com.syroto.yihome.activity.personal.PersonalHomeAct;
import com.syroto.yihome.activity.personal.PersonalMSGAct;
import com.syroto.yihome.activity.personal.PersonalPayAct;
import com.syroto.yihome.activity.personal.PersonalRepairAct;
import com.syroto.yihome.activity.personal.PersonalSetUpAct;
import com.syroto.yihome.activity.personal.PlotAct;
import com.syroto.yihome.activity.personal.ShipAddressMainAct;
import com.syroto.yihome.activity.personal.WalletDetailAct;
import com.syroto.yihome.activity.personal.moble.PersonalMsgMainBean;
import com.syroto.yihome.adapter.PersonalFragAdapter;
import com.syroto.yihome.adapter.SlidePagerAdapter;
import com.syroto.yihome.base.BaseFragment;
import com.syroto.yihome.bean.IndexFragmentBean;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.listener.OnSlidePageChangeListener;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class PersonalFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	ViewPager slidePager;
	LinearLayout indicatorContainer;
	private ImageView headIamge;
	private TextView nickname, sign;

	private ImageView msg;
	private TextView token;
	private TextView tv_msg;
	//消息数量
	private TextView tv_message_sum;
	
	private int[] icons = new int[]{
			R.drawable.tab_pers_1,R.drawable.tab_pers_2,
			R.drawable.tab_pers_3,R.drawable.tab_pers_4,
			R.drawable.tab_pers_5,R.drawable.tab_pers_6,
			R.drawable.tab_pers_7,R.drawable.tab_pers_8,
			R.drawable.tab_pers_12,R.drawable.tab_pers_9
			,R.drawable.tab_pers_13
			,R.drawable.tab_pers_11
	};

	private TextView username;

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_tab_personal, null);
	}

	// 添加广告页面
	private boolean isAD = false;
	OnSlidePageChangeListener pageChangeListener;

	@Override
	protected void initView(View view) {
		slidePager = (ViewPager) view.findViewById(R.id.viewPager1);
		indicatorContainer = (LinearLayout) view.findViewById(R.id.indicatorContainer);
		headIamge= (ImageView) view.findViewById(R.id.tab_personal_headimage);
		headIamge.setImageResource(R.drawable.otiose_head);
		headIamge.setOnClickListener(this);
		GridView gridView=(GridView)view.findViewById(R.id.gridview);
		PersonalFragAdapter adapter=new PersonalFragAdapter(context,icons);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
		view.findViewById(R.id.bill_detail).setOnClickListener(this);
		view.findViewById(R.id.share).setOnClickListener(this);
		
		//初始化个人信息头部显示信息
		username = (TextView) view.findViewById(R.id.username);
		nickname = (TextView) view.findViewById(R.id.nickname);
		sign = (TextView) view.findViewById(R.id.personal_sign);
		token = (TextView) view.findViewById(R.id.personal_token);
		msg= (ImageView) view.findViewById(R.id.msg);
		 msg.setOnClickListener(this);
		tv_msg = (TextView) view.findViewById(R.id.tv_personal_msg);
		tv_msg.setOnClickListener(this);
		
		tv_message_sum= (TextView) view.findViewById(R.id.message_sum);
		tv_message_sum.setVisibility(View.GONE);
	}





	@Override
	public void onPause() {
		if (isAD)
			if (pageChangeListener != null)
				pageChangeListener.onActivityStop();

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isAD)
			pageChangeListener.onActivityStart();
		//查询个人消息数量
		if(YHConstant.isLogin){
			postQueryPersonalMSG(mapParamNo);
		}
	}

	/**
	 * @param userInfo 用户信息
	 * @param username 绑定手机号
	 * @param nickname 昵称
	 * @param headIamge 头像
	 */
	private void initUser(UserInfo userInfo, TextView username, TextView nickname, ImageView headIamge) {
		if (userInfo != null) {
			String un = userInfo.getUsername();
			String nn = userInfo.getNickname();
			String img = userInfo.getIconUrl();
			if (!TextUtils.isEmpty(un) && un.length() == 11) {
				username.setText(un);
			} else {
				username.setText("请绑定手机号");
			}
			if (!TextUtils.isEmpty(nn)) {
				nickname.setText(nn);
			} else {
				nickname.setText("");
			}
			if (!TextUtils.isEmpty(img)) {
				YHImageLoadUtil.loadImage(img, headIamge);
			}else {
				headIamge.setImageResource(R.drawable.otiose_head);
			}
			if(!TextUtils.isEmpty(userInfo.getSign())){
				sign.setText(userInfo.getSign());
			}else{
				sign.setText("写点什么吧！");
			}
			if(TextUtils.isEmpty(userInfo.getToken())){
				token.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		//获取消息中心未读消息数量
		postQueryPersonalMSG(mapParamNo);
		if(!TextUtils.isEmpty(AppCom.getUserData(context).getIconUrl())){
			YHImageLoadUtil.loadImageHead(AppCom.getUserData(context).getIconUrl(), headIamge);
		}

		mapParam.clear();
		mapParam.put("type", "2");
		queryAD(mapParam);
		UserInfo userInfo = AppCom.getUserData(context);
		initUser(userInfo, username,nickname,headIamge);

		IntentFilter filterHeadImage = new IntentFilter(YHConstant.LOGONSUCCESS);
		context.registerReceiver(broadcastReceiverLogin, filterHeadImage);
	}

	BroadcastReceiver broadcastReceiverLogin = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			UserInfo userInfo = AppCom.getUserData(context);
			initUser(userInfo, username,nickname,headIamge);
		}
	};
	
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.share: {
			YHAppConfig.hashMap.put("actionKey", "APPROACH002");
			YHAppConfig.hashMap.put("description", "分享乐邻APP下载地址");
			startAct(ShareUrlActivity.class);
		}
			break;
		case R.id.tab_personal_headimage:
			if (YHConstant.isLogin)
				startAct(PersonalDataAct.class);
			else
				startAct(LoginAct.class);
			break;
		case R.id.msg:
		case R.id.tv_personal_msg:
			startAct(PersonalMSGAct.class);
			break;
			case R.id.bill_detail:
			startAct(WalletDetailAct.class);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			startAct(PersonalPayAct.class,10007);
			break;	
		case 1:
			startAct(PersonalCouponAct.class,10008);

			break;	
		case 2:
			startAct(ShipAddressMainAct.class,10009);

			break;
		case 3:
			startAct(MerchantOrderFormAct.class,10001);
			break;
		case 4:
			startAct(WitParkManagerCarAct.class,10005);
			break;
		case 5: // 我的收藏
			startAct(PersonalCollectAct.class,10012);
			break;
		case 6: // 报修进度
			startAct(PersonalRepairAct.class,10002);
			break;
		case 7: // 房产信息
			startAct(PersonalHomeAct.class,10003);
			break;
		case 8: // 积分
			startAct(IntegralMainAct.class,10004);
			break;
		case 9: // 小区信息
			startAct(PlotAct.class,10010);
			break;
		case 10: //帮助
			Intent intent = new Intent(context, MyWebViewActivity.class);
			intent.putExtra("url", "https://portal.example/help/help_center.html");
			intent.putExtra("title", "帮助");
			startActivityForResult(intent, 10010);
			break;
		case 11: // 设置
			startAct(PersonalSetUpAct.class,10011);
			break;
		default:
			break;
		}
	}

	/**
	 * 查询广告
	 * 
	 * @param mapParam
	 *            type
	 */
	public void queryAD(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://portal.example/advertisement/query_list.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
			}

			@Override
			public void onResponse(String result) {
				Log.d("dev", result);
				try {
					IndexFragmentBean adList = (IndexFragmentBean) YHResponse.getResult(context, result, IndexFragmentBean.class);
					if (adList.getRows() != null) {
						pageChangeListener = new OnSlidePageChangeListener(slidePager, indicatorContainer, adList.getRows().size());
						slidePager.setOnPageChangeListener(pageChangeListener);
						slidePager.setAdapter(new SlidePagerAdapter(getActivity(), adList));
						isAD = true;
						pageChangeListener.onActivityStart();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setOtherOper();
	}

	public void postQueryPersonalMSG(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://portal.example/message/type/query_list.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
			}

			@Override
			public void onResponse(String result) {
				try {
					PersonalMsgMainBean bean = (PersonalMsgMainBean) YHResponse.getResult(context, result, PersonalMsgMainBean.class);
					if (bean.isSuccess()) {
						int sum= getMSGCount(bean);
						if(sum>0){
							tv_message_sum.setVisibility(View.VISIBLE);
							tv_message_sum.setText(String.valueOf(sum));
						}else{
							tv_message_sum.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onAfter() {
			}
		});
	}
	private int getMSGCount(PersonalMsgMainBean bean) {
		int num = 0;
		for(int i=0;i<bean.getRows().size();i++){
			PersonalMsgMainBean.RowsEntity rows =bean.getRows().get(i);
			num=num+rows.getNoReadCnt();
		}
		return num;
	}
}
