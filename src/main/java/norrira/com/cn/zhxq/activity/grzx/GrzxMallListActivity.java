/*
 * Shows the user's favourites as a pull-to-refresh list of goods, fetched page by page from the
 * collect-list endpoint. Each network call runs on its own new thread and posts a message code to
 * handler1. On the main thread, handler1 then updates the list, starts the next call in the chain,
 * or shows a notice. A fetch needs a session in FlowConsts.sessionsult. Without one, the stored
 * uid is used to sync-login; error code 6 leads to a sync-register with the remembered account,
 * then a fresh login, and a successful login stores the session and fetches. The fields pageIndex
 * and bool are shared by the refresh listener, the request thread and getData, and decide whether
 * a reply replaces or extends the list.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.mall.HTTP;
import norrira.com.cn.zhxq.activity.mall.MallInfoActivity;
import norrira.com.cn.zhxq.activity.mall.MallSessionResult;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CategoryDataResult;
import norrira.com.cn.zhxq.bean.CategoryHomeGoods1;
import norrira.com.cn.zhxq.bean.CategoryListResult;
import norrira.com.cn.zhxq.bean.CategoryResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import com.example.sampledemo.view.PullToRefreshBase;
import com.example.sampledemo.view.PullToRefreshListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏列表界面，通过 user/collect/list 取到商品列表
 */
public class GrzxMallListActivity extends ActivityFrame {

	/**
	 * Message.what values sent from the worker threads; the matching case in handler1 picks the
	 * next step.
	 */
	private static final int MESSAGETYPE_01 = 0X01; // 状态码便于将外部调用方法的处理结果状态传递到消息队列中，while handle
	private static final int MESSAGETYPE_02 = 0X02;
	private static final int MESSAGETYPE_03 = 0X03;
	private static final int MESSAGETYPE_05 = 0X05;
	private static final int MESSAGETYPE_12 = 0X12; //session
	private static final int MESSAGETYPE_13 = 0X13; //id检测
	private static final int MESSAGETYPE_14 = 0X14; //注册界面发起请求后加载回来的状态
	private static final int MESSAGETYPE_20 = 0X20; //加入购物车
	private static final int MESSAGETYPE_21 = 0X21;
	
	private PullToRefreshListView mPullRefreshListView;// listview对象
	private ListView mListView;// listview对象
	/**
	 * Each row wraps one goods object in a map under the key "CategoryHomeGoods1". The adapter
	 * built on the first load is handed this list instance, so clearing or appending here changes
	 * the rows after notifyDataSetChanged.
	 */
	private LinkedList<HashMap<String, CategoryHomeGoods1>> mListItems = new LinkedList<HashMap<String, CategoryHomeGoods1>>(); // 数据
	private MallListAdapter mallListAdapter;
	private FinalBitmap finalBitmap;
	
	private CategoryListResult mallListResult;
	private CategoryDataResult types;
	private String iD="0";
	/**
	 * Sent as the "page" value of each request: pull-down resets it to 1 and pull-up adds one.
	 */
	private int pageIndex = 1;// 页
	private int pageSize = 10;// 每页个数
	private String order = "goods_id";// 排序方式order
	private String desc = "1";
	private String pmcID = "1";
	private String userID="";//用户id
	/**
	 * Read by handler1 and getData: 0 rebuilds the adapter from a cleared list, 1 appends to the
	 * current one.
	 */
	private int bool = 0;// 0为刷新 1为加载
	private EditText ed_title;
	private Dialog dialog;
	private TextView tx_wu;
	private LinearLayout ll_sp;
	private JazzyListView listview;
	private String StoreCollectsList="?url=user/collect/list";//收藏界面
	
	/**
	 * Query part appended to the base URL in getCollctInfo, so this value picks the endpoint the
	 * list is read from.
	 */
	private String mother = StoreCollectsList;
	/**
	 * Holds the sid and uid parsed on the login thread until handler1 copies them into the shared
	 * session on the main thread.
	 */
	private MallSessionResult sess = new MallSessionResult();
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			AppendMainBody(R.layout.zhxq_grzx_mall_shoplist);
			AppendTitleBody1();
			SetTopBarTitle("收藏列表");
			initView();
			userID=SharepreferenceUtil.getDate(this, "uid",
					"zhxq");
			// Reset paging so the first request asks for page 1 and the reply builds a new
			// adapter.
			bool = 0;
			pageIndex = 1;
			mother=StoreCollectsList;
	// With no sid or an empty uid, log in with the stored uid, or open the login screen if none is
	// stored; otherwise fetch at once.
	if (FlowConsts.sessionsult.getSid() == null||"".equals(FlowConsts.sessionsult.getUid())) {
		if (!SharepreferenceUtil.getDate(this,"uid",
				"zhxq").equals("")) {
			
			try {
				getlogin(SharepreferenceUtil.getDate(this,"uid",
						"zhxq"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			//去登录
			OpenActivityForResult(LoginActivity.class, 1);
		}
	}else {
		getCollctInfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
	}
		}
		
	// 初始化控件
	private void initView() {

		// Used by the adapter to load each row's small image into its ImageView.
		finalBitmap = FinalBitmap.create(this);
		ed_title = SetTopEdit();
		tx_wu=(TextView) findViewById(R.id.tx_wu);
		ll_sp=(LinearLayout) findViewById(R.id.ll_sp);
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.listview);
		// The adapter is set on this inner ListView, not on the pull-to-refresh wrapper.
		mListView = mPullRefreshListView.getRefreshableView();
	}
	// 初始化监听器
	private void initListener() {
	}

	public void getnewmListItems() {
		mListItems = new LinkedList<HashMap<String, CategoryHomeGoods1>>();
	}
	
	/**
	 * Registered by handler1 only after a first page has loaded with bool 0.
	 */
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {

		public void onRefresh() {

			// 1 is a pull-down and 2 a pull-up. A pull-down clears the rows at once, so the list
			// is empty while the request runs.
			int pullState = mPullRefreshListView.getRefreshType();
			// 1为下拉刷新
			if (pullState == 1) {
				pageIndex = 1;
				bool = 0;
			
				mListItems.clear();
				mallListAdapter.notifyDataSetChanged();
			}
			// 2为上拉加载
			if (pullState == 2) {
				// For example, after pages 1 and 2 are shown, a pull-up requests page 3 and
				// appends its rows.
				pageIndex++;
				bool = 1;
			}
			// Same session check as in onCreate, so a refresh can also trigger login or
			// registration first.
			if (FlowConsts.sessionsult.getSid() == null||"".equals(FlowConsts.sessionsult.getUid())) {
				if (!SharepreferenceUtil.getDate(GrzxMallListActivity.this,"uid",
						"zhxq").equals("")) {
					
					try {
						getlogin(SharepreferenceUtil.getDate(GrzxMallListActivity.this,"uid",
								"zhxq"));
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
				}else {
					//去登录
					OpenActivityForResult(LoginActivity.class, 1);
				}
			}else {
				getCollctInfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
			}

		}
	};

	
	
	// 同步登录，获取session
	public void getlogin(final String uid) throws JSONException {
		// The loading dialog is shown here on the calling thread, and hidden by handler1 whatever
		// code the worker sends back.
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				String parms = "json={\"uid\":\"" + uid
						+ "\",\"key\":\"YOUR_API_KEY\"}";
				String sst = HTTP.PostURLConnection(
						"http://203.0.113.10:889/ecmobile/"+"?url=/user/synlogin",
						parms);
				System.out.println("http://203.0.113.10:889/ecmobile/"+"?url=/user/synlogin");
				try {
					JSONObject object = new JSONObject(sst);
					// succeed 0 with error_code 6 goes to registration (13), other errors to 02.
					// succeed 1 stores data.session into sess and sends 12, and any other value
					// sends 02.
					int i = object.getJSONObject("status").getInt("succeed");
					if (i == 0) {
						i = object.getJSONObject("status").getInt("error_code");
						if (i == 6) {
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_13;
							handler1.sendMessage(msg_listData);
						}else {
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_02;
							handler1.sendMessage(msg_listData);
						}
						
					} else if (i == 1) {
						sess.setSid(object.getJSONObject("data").getJSONObject("session").getString("sid"));
						sess.setUid(object.getJSONObject("data").getJSONObject("session").getString("uid"));
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_12;
						handler1.sendMessage(msg_listData);
					} else {
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);
					}

				} catch (JSONException e) {
					// A reply that is not valid JSON also sends 02, so the loading dialog is still
					// hidden.
					e.printStackTrace();
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();
	}
	public void getresgit(final String uid ,final String name,final String password) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				// JSONObject.quote escapes and wraps each value, so quotes inside the name or
				// password cannot break the JSON.
				String parms = "json={\"uid\":" + JSONObject.quote(uid)
						+ ",\"name\":" + JSONObject.quote(name)
						+ ",\"password\":" + JSONObject.quote(password)
						+ "}";
				String sst = HTTP.PostURLConnection(
						"http://203.0.113.10:889/ecmobile/"+"?url=/user/synregister",
						parms);
				System.out.println("http://203.0.113.10:889/ecmobile/"+"?url=/user/synregister");
				System.out.println(sst);
		
				Message msg_listData = new Message();
				// HTTP.isSucceed decides between 14, which logs in again and fetches, and 02.
				msg_listData.what = HTTP.isSucceed(sst) ? MESSAGETYPE_14 : MESSAGETYPE_02;
				handler1.sendMessage(msg_listData);
						
			}
		}).start();
	}
	// 查询收藏列表
	public void getCollctInfo(final String uid,final String sid) {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				// pageIndex is read when the thread runs. For example, uid "5", sid "ab" and page
				// 2 give
				// json={"session":{"uid":"5","sid":"ab"},"pagination":{"page":"2","count":"10"}},
				// with the numbers sent as strings.
				String parms = "json={\"session\":{\"uid\":\""+uid+"\",\"sid\":\""+sid+"\"},\"pagination\":{\"page\":\""+pageIndex+"\",\"count\":\""+pageSize+"\"}}";
				String sst = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/"+mother,
						parms);
				System.out.println("http://203.0.113.10:889/ecmobile/"+mother);
				System.out.println(sst);
				NorriRaAjaxResult result = new NorriRaAjaxResult(sst);
				// Stored in a field so handler1 can read it after message 01; a null result or
				// null data sends 02 and the list is left unchanged.
				mallListResult = result.read(CategoryListResult.class,NorriRaAjaxResult.ParseType.GSON);
				Message msg_listData = new Message();
				msg_listData.what = (mallListResult == null || mallListResult.getData() == null) ? MESSAGETYPE_02 : MESSAGETYPE_01;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}
	
	// 加车
	public void getAddBuy(final String uid,final String sid,final String productID,final String num) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				// Adds the given count of one goods item to the cart under the current session;
				// handler1 shows a success or failure notice.
				String parms = "json={\"session\":{\"uid\":\""+uid+"\",\"sid\":\""+sid+"\"},\"goods_id\":\""+productID+"\",\"number\":\""+num+"\"}";
				String sst = HTTP.PostURLConnection(
						"http://203.0.113.10:889/ecmobile/"+"?url=/cart/create",
						parms);
				System.out.println("http://203.0.113.10:889/ecmobile/"+"?url=/cart/create");
				System.out.println(sst);
						Message msg_listData = new Message();
						msg_listData.what = HTTP.isSucceed(sst) ? MESSAGETYPE_20 : MESSAGETYPE_21;
						handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	//查询category 
		private void gettypelist() {
			LoadingDailog.showLoading(this, "加载中");
			new Thread(new Runnable() {
				public void run() {
					String parms = "";
					String sst = HTTP.PostURLConnection(
							"http://203.0.113.10:889/ecmobile/"+"?url=/category", parms);
					System.out.println("http://203.0.113.10:889/ecmobile/"+"?url=/category"+parms);
					System.out.println(sst);
					NorriRaAjaxResult result = new NorriRaAjaxResult(sst);
					// The parsed categories are shared through FlowConsts.cresult, and code 05 is
					// sent even if parsing returns nothing.
					CategoryResult cresult = result.read(CategoryResult.class,
							NorriRaAjaxResult.ParseType.GSON);
					FlowConsts.cresult=cresult;
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_05;
					handler1.sendMessage(msg_listData);
				}
			}).start();
		}

	// 转换对象
	private LinkedList<HashMap<String, CategoryHomeGoods1>> getData(
			List<CategoryHomeGoods1> ticketinfos) {
		// Both branches append at the end, so rows keep the server's order. For example, 10 shown
		// rows plus a 10-item page give 20. The same list instance is returned.
		for (int i = 0; i < ticketinfos.size(); i++) {
			HashMap<String, CategoryHomeGoods1> map = new HashMap<String, CategoryHomeGoods1>();
			map.put("CategoryHomeGoods1",ticketinfos.get(i));
			if (bool == 0) {
				mListItems.add(map);
			} else if (bool == 1) {
				mListItems.addLast(map);
			}
		}

		return mListItems;
	}


	// 数据适配器
	class MallListAdapter extends BaseAdapter {
		private Activity activity;
		private LinkedList<HashMap<String, CategoryHomeGoods1>> linkedList;
		private LayoutInflater inflater;
		String url="http://203.0.113.20:8080/store/images/";
		public MallListAdapter(Activity activity, LinkedList<HashMap<String, CategoryHomeGoods1>> linkedList) {
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
			this.linkedList = linkedList;
		}

		@Override
		public int getCount() {
			return linkedList.size();
		}

		@Override
		public Object getItem(int position) {
			return linkedList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Rows are recycled: a new row stores its ViewHolder in its tag, and a reused row
			// reads it back instead of calling findViewById again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mall_sp_item, null);
				holder = new ViewHolder();
				
				holder.iv_photo = (ImageView)convertView.findViewById(R.id.iv_photo);
				holder.ll_add = (LinearLayout)convertView.findViewById(R.id.msi2_ll_add);
				holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
				holder.tv_title= (TextView)convertView.findViewById(R.id.tv_title);
				holder.tv_price =  (TextView)convertView.findViewById(R.id.tv_price);
				holder.tv_num = (TextView)convertView.findViewById(R.id.tv_num);
				
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Listeners are set again on every bind so they capture this position's goods,
			// replacing those left on a recycled row.
			final CategoryHomeGoods1 goods=linkedList.get(position).get("CategoryHomeGoods1");
			holder.tv_name.setText(goods.getName());
			holder.tv_price.setText("￥"+goods.getShop_price());
			finalBitmap.display(holder.iv_photo, goods.getImg().getSmall());
			holder.ll_add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// Uses the shared session as it is at click time and always adds a count
						// of "1".
						getAddBuy(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(), goods.getGoods_id(), "1");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			
			convertView.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GrzxMallListActivity.this,
							MallInfoActivity.class);
					// The detail screen receives the goods id under "id"; it is opened with
					// request code 1.
					intent.putExtra("id", goods.getGoods_id());
					startActivityForResult(intent, 1);
				}
			});

			return convertView;
		}

		class ViewHolder {

			private ImageView iv_photo;
			private TextView tv_name, tv_title, tv_price,tv_num;
			private LinearLayout ll_add;
		}

	}
//	接收消息 
	private Handler handler1 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, since the handler is created with the activity; this is the
			// only place the list and adapter are changed after a reply.
			switch (msg.what) {
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();// 关闭进度条
				initListener();
				// A bool of 0 rebuilds the adapter over the cleared list and registers the refresh
				// listener, while 1 appends to the adapter's list; both end the pull indicator.
				if (bool == 0) {
					mListItems.clear();
					mallListAdapter = new MallListAdapter(GrzxMallListActivity.this, getData(mallListResult.getData()));
					mListView.setAdapter(mallListAdapter);
					mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);
				} else if (bool == 1) {
					getData(mallListResult.getData());
				}
				mallListAdapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
				break;
			case MESSAGETYPE_02: //失败
				LoadingDailog.hideLoading();// 关闭进度条
				break;
			case MESSAGETYPE_03: //无数据
				LoadingDailog.hideLoading();// 关闭进度条
				break;
			case MESSAGETYPE_05: //分类加载完成
				LoadingDailog.hideLoading();// 关闭进度条
				break;
			case MESSAGETYPE_12: //session
				LoadingDailog.hideLoading();
				// Publishes the new session for later calls, including cart adds, before fetching
				// the list.
				FlowConsts.sessionsult.setSid(sess.getSid());
				FlowConsts.sessionsult.setUid(sess.getUid());
				getCollctInfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
				
				break;
			case MESSAGETYPE_13: //id检测，去注册
				LoadingDailog.hideLoading();
				// Registration needs both a stored uid and a remembered account and uses a random
				// UUID as the password; otherwise the screen is closed.
				if (!SharepreferenceUtil.getDate(GrzxMallListActivity.this,"uid",
						"zhxq").equals("")&&!SharepreferenceUtil.getDate(GrzxMallListActivity.this,"remember_account",
								"zhxq").equals("")) {
					
					try {
						getresgit(SharepreferenceUtil.getDate(GrzxMallListActivity.this,"uid",
								"zhxq"),SharepreferenceUtil.getDate(GrzxMallListActivity.this,"remember_account",
										"zhxq"),UUID.randomUUID().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					finish();
				}
			
				break;
			case MESSAGETYPE_14: //注册后重新登录并查询
				LoadingDailog.hideLoading();
				// After registering, log in again if no sid is held yet, else fetch directly; with
				// no stored uid, open login with request code 1008.
				if (!SharepreferenceUtil.getDate(GrzxMallListActivity.this,"uid",
						"zhxq").equals("")) {
					if (FlowConsts.sessionsult.getSid() == null||"".equals(FlowConsts.sessionsult.getSid())) {
						if (!SharepreferenceUtil.getDate(GrzxMallListActivity.this,"uid",
								"zhxq").equals("")) {
							
							try {
								getlogin(SharepreferenceUtil.getDate(GrzxMallListActivity.this,"uid",
										"zhxq"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}else {
						getCollctInfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
					}
				}else {
					OpenActivityForResult(LoginActivity.class, 1008);
				}
				
				
				break;
			case MESSAGETYPE_20: //加入购物车
				LoadingDailog.hideLoading();
				showCrouton("操作成功");
				break;
			case MESSAGETYPE_21: //加入购物车
				LoadingDailog.hideLoading();
				showCrouton("操作失败");
				break;
			default:
				break;
			}
		}

	};
	
	

}
