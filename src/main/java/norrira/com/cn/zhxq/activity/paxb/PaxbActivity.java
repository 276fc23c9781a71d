/*
 * Shows the user's location devices as an expandable list grouped by type, and keeps each entry's
 * online location status up to date. getPaxbInfos loads the device groups and keeps only one type.
 * getinfo then fetches shop categories on a worker thread, and handler1 appends them as extra
 * groups on the main thread. checkList filters the result and carries over earlier status, and
 * startStateThread queues a silent status request for every stale entry through stateHandler. Each
 * entry's state is "Y" (located, valid for one minute from its effective time), "C" (request in
 * flight) or "N" (failed); tapping a fresh "Y" entry opens PaxbMapActivity.
 */
package norrira.com.cn.zhxq.activity.paxb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.activity.mall.HTTP;
import norrira.com.cn.zhxq.adapter.PaxbAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CategoryListResult;
import norrira.com.cn.zhxq.bean.Paxb;
import norrira.com.cn.zhxq.bean.PaxbInfo;
import norrira.com.cn.zhxq.bean.PaxbInfoResult;
import norrira.com.cn.zhxq.bean.PaxbNowInfoResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectCityActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.CommonUtils;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaxbActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{

	private ExpandableListView listview;
	private PaxbAdapter adapter;
	/**
	 * Last response from getPaxbInfos; handler1 reads it after getinfo, so it is already set when
	 * message 3 arrives.
	 */
	private PaxbInfoResult result;
	
	/**
	 * Backing list shared with the adapter; it is refilled in place rather than reassigned.
	 */
	private List<PaxbInfo> list = new ArrayList<PaxbInfo>();
	/**
	 * Index of the currently expanded group, or -1 before any group has been expanded.
	 */
	private int last_position = -1;
	private boolean isStop = false;
	private final int REGISTER_CODE = 3;
	/**
	 * Written by the getinfo worker thread before it posts message 3, so handler1 sees the
	 * finished value.
	 */
	private CategoryListResult mallListResult;
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_paxb);
		AppendTitleBody4();
		initView();
		initListener();
		initAdapter();
		initData();
	}
	
	@Override 
    protected void onRestart() {
       super.onRestart(); 
       isStop = false;
    } 
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 returns from the map screen and reloads everything; REGISTER_CODE returns from city
		// selection started in onClick.
		if(requestCode == 1001) {
			getPaxbInfos();
		}else if(requestCode == 2){
			setResult(RESULT_OK);
			finish();
		}else if(requestCode == REGISTER_CODE){
			showCrouton("绑定小区成功！");
			setTag();
		}
	}
	
	private void initView() {
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("帮助");
		listview = (ExpandableListView) findViewById(R.id.listview);
	}
	
	private void initListener() {
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PaxbActivity.this, MyWebViewActivity.class);
				intent.putExtra("url", "http://203.0.113.10/zhxq/pages/help/help_paxb.html");
				startActivity(intent);
			}
		});
		// A tap opens the map directly only when the entry is "Y" and was refreshed within the
		// last minute. Otherwise, an entry already "C" or a tap within 4000 ms of the previous one
		// only shows a warning, and any other tap starts a visible status request.
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				//判断当前状态是Y并且1分钟之内，就是直接跳转，否则就重新刷新查一个
				if(list.get(groupPosition).getData().get(childPosition).getState().equalsIgnoreCase("Y")&&
						isEffectiveTime(list.get(groupPosition).getData().get(childPosition).getEffectiveTime())) {
					// Started for result 1001, so returning reloads the whole list.
					isStop = true;
					Intent intent = new Intent(PaxbActivity.this, PaxbMapActivity.class);
					intent.putExtra("paxb", (Serializable)list.get(groupPosition).getData().get(childPosition));
					startActivityForResult(intent, 1001);
				} else if(list.get(groupPosition).getData().get(childPosition).getState().equalsIgnoreCase("C")){
					showCrouton("正在获取在线状态，建议不要频繁点击");
				}else if(CommonUtils.isFastDoubleClick(4000)){
					showCrouton("正在获取在线状态，建议不要频繁点击");
				}else{
					// flag true shows the loading dialog and, on success, opens the map through
					// stateHandler message 2.
					getPaxbState(groupPosition,childPosition,true);
				}
				return true;
			}
		});
		// Keeps at most one group open: expanding group 2 while group 0 is open collapses group 0
		// and records 2.
		listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				if (last_position >= 0) {
					if (last_position != groupPosition) {
						listview.collapseGroup(last_position);
					}
				}
				last_position = groupPosition;
			}
		});
	}
	
	private void initAdapter() {
		adapter = new PaxbAdapter(this, list);
		listview.setAdapter(adapter);
	}
	
	private void initData() {
		SetTopBarTitle(getString(R.string.zhxq_paxb));
		adapter.notifyDataSetChanged();
		getPaxbInfos();
	}
	
	/**
	 * uid comes from the "zhxq" preferences. An "N" state still shows its message but does not
	 * stop the filtering below.
	 */
	private void getPaxbInfos() {
		String uid = SharepreferenceUtil.getDate(PaxbActivity.this,
				"uid", "zhxq");
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][]{
				{"uid", uid}
		});
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_paxb, params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(PaxbActivity.this, "玩命加载中...");
			}
			
			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				LoadingDailog.hideLoading();
				result = ajaxResult.read(PaxbInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
				if(result != null && !TextUtils.isEmpty(result.getState()) && result.getInfo() != null) {
					if(result.getState().equalsIgnoreCase("N")) {
						if(TextUtils.isEmpty(result.getMsg())) {
							showCrouton("获取信息失败！");
						} else {
							showCrouton(result.getMsg());
						}
					}
					
					// Keeps only entries whose type equals the fixed type string. For example,
					// three groups where one matches leave a single group before getinfo appends
					// shop groups.
					List<PaxbInfo> list = new ArrayList<PaxbInfo>();
					for (int i = 0; i < result.getInfo().size(); i++) {
						if ("定位演示".equals(result.getInfo().get(i).getType())) {
							list.add(result.getInfo().get(i));
						}
					}
					result.setInfo(list);
					getinfo();
					
				} else {
					showCrouton("获取信息失败！");
				}
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
				showCrouton(strMsg);
			}
		});
	}
	
	/** 获取商城信息 */
	public void getinfo() {
		// Runs the blocking post on a worker thread. The parsed result comes back through handler1
		// so the list is only changed on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = "http://203.0.113.11:889/ecmobile/?url=/search";
				String param = "json={\"filter\":{\"keywords\":\"\",\"category_id\":\"73\",\"price_range\":\"\",\"brand_id\":\"\",\"sort_by\":\"sort_order\"},\"pagination\":{\"page\":\"1\",\"count\":\"100\"}}";
				String data = HTTP.PostURLConnection(url, param);
				System.out.println(url + param);
				System.out.println(data);

				NorriRaAjaxResult ar = new NorriRaAjaxResult(data);
				mallListResult = (CategoryListResult) ar.read(
						CategoryListResult.class, NorriRaAjaxResult.ParseType.GSON);

				// what 3 matches MESSAGETYPE_03 in handler1.
				Message msg_listData = new Message();
				msg_listData.what = 3;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	private static final int MESSAGETYPE_03 = 3;  
	private Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_03:
				// Each shop category becomes a group carrying only type, id and photo. The loop
				// stops safely when the shop response or its data is null.
				List<PaxbInfo> list = result.getInfo();
				for (int i = 0; mallListResult != null && mallListResult.getData() != null && i < mallListResult.getData().size(); i++) {
					PaxbInfo p = new PaxbInfo();
					p.setType(mallListResult.getData().get(i).getName());
					p.setId(mallListResult.getData().get(i).getGoods_id());
					p.setPhoto(mallListResult.getData().get(i).getImg().getSmall());
					list.add(p);
				}
				result.setInfo(list);
				if(result.getInfo() != null) {
					// Must run before startStateThread, which walks this.list as checkList leaves
					// it.
					checkList(result.getInfo());
				}
				startStateThread();
				break;
			default:
				break;
			}
		}

	};
	
	
	/**获取在线状态*/
	private void getPaxbState(final int gp,final int cp,boolean flag) {
		// Marking "C" first makes later taps on this entry show the warning instead of sending a
		// second request.
		list.get(gp).getData().get(cp).setState("C"); //表示正在获取
		String smobile = list.get(gp).getData().get(cp).getSmobile();
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][]{
				{"smobile", smobile}
		});
		
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_HLPAXB2, params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				// Message 0 redraws the list so the "C" state becomes visible as soon as the
				// request starts.
				stateHandler.sendEmptyMessageDelayed(0, 100); //更新状态
				if(flag) {
					LoadingDailog.showLoading(PaxbActivity.this, "玩命加载中...");
				}
			}
			
			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				LoadingDailog.hideLoading();
				// This response is parsed as XML, while the group list uses GSON.
				PaxbNowInfoResult result = ajaxResult.read(PaxbNowInfoResult.class, NorriRaAjaxResult.ParseType.XML);
			
				// A reply without a state or without at least one non-null parambuf element counts
				// as a failure and sets "N".
				if(result != null && !TextUtils.isEmpty(result.getState()) && result.getParambuf() != null && result.getParambuf().size() > 0 && result.getParambuf().get(0) != null) {
					if(result.getState().equalsIgnoreCase("N")) {
						list.get(gp).getData().get(cp).setState("N");
						stateHandler.sendEmptyMessageDelayed(0, 100); //更新状态
						if(flag) {
							if(TextUtils.isEmpty(result.getErrorinfo())) {
								showCrouton("获取信息失败！");
							} else {
								showCrouton(result.getErrorinfo());
							}
						}
					} else {
						if(!TextUtils.isEmpty(result.getParambuf().get(0).getXy0()) 
								&& !TextUtils.isEmpty(result.getParambuf().get(0).getXy1())) { //请求接口成功，而且参数也都不为空
							// Stamping the current time starts the one-minute window checked by
							// isEffectiveTime.
							list.get(gp).getData().get(cp).setState("Y");
							list.get(gp).getData().get(cp).setEffectiveTime(System.currentTimeMillis());
							list.get(gp).getData().get(cp).setPaxbNowInfo(result.getParambuf().get(0));
							if(flag) {
								// arg1 and arg2 carry the group and child index so message 2 can
								// open the map for this exact entry.
								Message msg = new Message();
								msg.what = 2;
								msg.arg1 = gp;
								msg.arg2 = cp;
								stateHandler.sendMessageDelayed(msg, 100);
							} else {
								stateHandler.sendEmptyMessageDelayed(0, 100); //更新状态
							}
						} else { //虽然也请求成功，但是服务器数据有问题，所以也当做定位失败处理
							list.get(gp).getData().get(cp).setState("N");
							stateHandler.sendEmptyMessageDelayed(0, 100); //更新状态
							if(flag) {
								showCrouton("获取当前位置失败！");
							}
						}
					}
				} else {
					list.get(gp).getData().get(cp).setState("N");
					stateHandler.sendEmptyMessageDelayed(0, 100); //更新状态
					if(flag) {
						showCrouton("获取信息失败！");
					}
				}
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
				list.get(gp).getData().get(cp).setState("N");
				stateHandler.sendEmptyMessageDelayed(0, 100); //更新状态
				showCrouton(strMsg);
			}
		});
	}
	
	/** 检测接口返回list哪些是有数据可以显示的*/
	private void checkList(List<PaxbInfo> list) {
		// Copies each group with only the entries whose sname and smobile are both non-empty and
		// not the literal text "null".
		List<PaxbInfo> newList = new ArrayList<PaxbInfo>();
		for (int i = 0; i < list.size(); i++) {
			PaxbInfo info = new PaxbInfo();
			info.setType(list.get(i).getType());
			info.setId(list.get(i).getId());
			info.setPhoto(list.get(i).getPhoto());
			for (int j = 0;j < list.get(i).getData().size(); j++) {
				Paxb paxb = list.get(i).getData().get(j);
				if(!TextUtils.isEmpty(paxb.getSname()) && !TextUtils.isEmpty(paxb.getSmobile())
						&& !paxb.getSname().equalsIgnoreCase("null") && !paxb.getSmobile().equalsIgnoreCase("null")) { //sname  和 smoblie不为空
					info.getData().add(paxb);
				}
			}
			newList.add(info);
		}
		
		// When an earlier list exists, each surviving entry takes its state, effective time and
		// location from the old entry with the same id. This way a reload does not discard fresh
		// "Y" results.
		if(this.list.size() > 0) {
			for (int i = 0; i < newList.size(); i++) {
				PaxbInfo info = new PaxbInfo();
				info.setType(newList.get(i).getType());
				info.setId(list.get(i).getId());
				info.setPhoto(list.get(i).getPhoto());
				for (int j = 0;j < newList.get(i).getData().size(); j++) {
					Paxb paxb = newList.get(i).getData().get(j);
					setNewList(newList, paxb.getId(), i, j);
				}
			}
		}
		
		// clear and addAll keep the same list object that initAdapter handed to the adapter.
		this.list.clear();
		this.list.addAll(newList);
		stateHandler.sendEmptyMessageDelayed(0, 100); //更新状态
	}
	
	/**
	 * Searches the current this.list group by group and copies from the first entry whose id
	 * matches, ignoring case. With no match the new entry keeps its own values.
	 */
	private void setNewList(List<PaxbInfo> newList, String id, int gp, int cp) {
		for (int i = 0; i < list.size(); i++) {
			List<Paxb> data = list.get(i).getData();
			for (int j = 0; j < data.size(); j++) {
				Paxb paxb = data.get(j);
				if(paxb.getId().equalsIgnoreCase(id)) {
					newList.get(gp).getData().get(cp).setState(paxb.getState());
					newList.get(gp).getData().get(cp).setEffectiveTime(paxb.getEffectiveTime());
					newList.get(gp).getData().get(cp).setPaxbNowInfo(paxb.getPaxbNowInfo());
					return;
				}
			}
		}
	}
	
	private void startStateThread() {
		// Queues one message 1 per entry that is "N" or older than one minute. Each message runs
		// getPaxbState with flag false, so no dialog or error text appears.
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).getData().size(); j++) {
				Paxb paxb = list.get(i).getData().get(j);
				if(paxb.getState().equalsIgnoreCase("N") || !isEffectiveTime(paxb.getEffectiveTime())) {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = i;
					msg.arg2 = j;
					stateHandler.sendMessageDelayed(msg, 100);
				}
			}
		}
	}
	
	
	/**
	 * True when time lies at most 60,000 ms in the past. An entry stamped 30 s ago gives 30,000 ≤
	 * 60,000 and is fresh; one stamped 61 s ago gives 61,000 and is not.
	 */
	private boolean isEffectiveTime(long time) {
		long nowTime = System.currentTimeMillis();
		if(nowTime - time <= 60 * 1000) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Message 0 redraws the list, message 1 requests the status of entry arg1/arg2, and message 2
	 * redraws and opens the map for it. All run on the main thread.
	 */
	Handler stateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: //刷新页面
				adapter.notifyDataSetChanged();
				if(last_position >= 0) {
					// Re-expands the remembered group after every redraw so the open group stays
					// open.
					listview.expandGroup(last_position);
				}
				break;
			case 1: //获取状态
				getPaxbState(msg.arg1,msg.arg2,false);
				break;
				
			case 2: //成功， 进行跳转
				adapter.notifyDataSetChanged();
				listview.expandGroup(msg.arg1);
				
				isStop = true;
				Intent intent = new Intent(PaxbActivity.this, PaxbMapActivity.class);
				intent.putExtra("paxb", (Serializable)list.get(msg.arg1).getData().get(msg.arg2));
				// Started without a request code, so unlike a direct tap, returning from this map
				// does not reload the list.
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(int whichButton) {
		// Button 2 leads to city selection, whose result REGISTER_CODE triggers setTag. Button 3
		// leads to login with request code 1002.
		if (whichButton == 2) {
			OpenActivityForResult(SelectCityActivity.class, REGISTER_CODE);
		} else if (whichButton == 3) {
			OpenActivityForResult(LoginActivity.class, 1002);
		}
	}
	
	/** 给登录的人配置个性tag */
	private void setTag() {
		String account = SharepreferenceUtil.getDate(this,
				"remember_account", "zhxq");

		String gids = SharepreferenceUtil.getDate(this, "gid", "zhxq");  

		String PosttagContent = account;  //只有account
		if (!ContextUtil.getTag(this)
				.equalsIgnoreCase(PosttagContent)) {
			// When the stored tag differs from the account, the old tags are removed from the push
			// service before the new tag is saved.
			delTag();
		}
		// The push service receives the tag list only when ContextUtil returns at least one tag.
		ContextUtil.saveTag(this, PosttagContent);
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->"
					+ tags.get(0));
			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

	/** 删除绑定tag */
	private void delTag() {
		// Does nothing when no tags are stored.
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->"
					+ tags.get(0));
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}
	
}
