/*
 * Shows the signed-in user's mall orders in a pull-to-refresh list and lets the user pay, cancel,
 * confirm receipt or open any row in detail. The list is filtered by one of four order states,
 * chosen with tab buttons. Each network call runs on a new thread and posts a message code to
 * handler1, which updates the list or starts the next call on the main thread. The session in
 * FlowConsts.sessionsult decides the path: with a sid the order list is fetched at once; without
 * one a sync login runs first. When that login fails with error code 6, a sync register runs and
 * then the list is fetched. The fields pageIndex, bool, type and mListItems are shared by the tab
 * listeners, the refresh listener, the worker threads and the handler, so they must be set before
 * getinfo starts its thread.
 */
package norrira.com.cn.zhxq.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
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

public class MallOrderListActivity extends ActivityFrame {
	private EditText ed_title;
	private ListView mListView;
	private JazzyListView listview;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Rows shown by the list; each map holds one order under the key "MallOrderDataList", which
	 * getView reads back. The adapter is built over this same object, so new pages appear by
	 * adding to it and calling notifyDataSetChanged.
	 */
	private LinkedList<HashMap<String, MallOrderDataList>> mListItems = new LinkedList<HashMap<String, MallOrderDataList>>();
	/**
	 * One-based page number sent with the order list request. It is reset to 1 on tab change, on
	 * reload and on refresh type 1, and raised by one on refresh type 2.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Tells handler1 how to use the next page: 0 clears the list and builds a new adapter, 1
	 * appends to the list the adapter already holds.
	 */
	private int bool = 0;// 0 下拉加载，1 上拉加载
	private MallListAdapter mallListAdapter;
	/**
	 * Order state filter sent as "type"; each tab sets one of the four values listed before it
	 * reloads.
	 */
	private String type = "await_pay";// 未支付：await_pay 待发货：await_ship
										// 已发货shipped 已完成finished

	private MallOrderResult orderListResult;
	/**
	 * Filled on the login thread and copied into FlowConsts.sessionsult only when handler1 gets
	 * MESSAGETYPE_12, so the shared session changes on the main thread.
	 */
	private MallSessionResult sess = new MallSessionResult();// 调用登陆接口的字段

	private FinalBitmap finalBitmap;

	private Button btn_pay, btn_ship, btn_shipped, btn_finished;
	private ImageView v_pay, v_ship, v_shipped, v_finished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.mall_order_list);
		AppendTitleBody1();
		SetTopBarTitle("全部列表");

		// Views must be found before listeners are attached and before the markers below are set.
		initView();
		initListener();
		// The first tab starts selected, matching the initial type await_pay.
		v_pay.setVisibility(View.VISIBLE);
		v_ship.setVisibility(View.GONE);
		v_shipped.setVisibility(View.GONE);
		v_finished.setVisibility(View.GONE);

		type = "await_pay";
		// A stored uid means the user is logged in to the app; without one no request is made and
		// only a notice is shown. With a cached sid the list loads at once; otherwise a sync login
		// with the stored uid gets a sid first.
		if (!SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq").equals("")) {
			//先取缓存里面的SID
			if(FlowConsts.sessionsult.getSid()!=null &&!"".equals(FlowConsts.sessionsult.getSid())){
			getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
			}else{
				//缓存异常，粗发登陆调用
				getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq"));
				}
		}else{
			showCrouton("未登录");
		}

	}

	/**
	 * Runs when any activity started from here returns, such as detail (1), payment (10004) or
	 * login (1008), whatever the codes. This way a paid, cancelled or received order shows its new
	 * state. Setting pageIndex to 1 and bool to 0 makes handler1 clear the list and rebuild the
	 * adapter.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq").equals("")) {
			if(FlowConsts.sessionsult.getSid()!=null &&!"".equals(FlowConsts.sessionsult.getSid())){
				pageIndex = 1;
				bool = 0;
				getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				}else{
					//缓存异常，粗发登陆调用
					getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq"));
					}
		}else{
			showCrouton("未登录");
		}

	}

	private void initView() {

		// Image loader the adapter uses to show each order's first goods image.
		finalBitmap = FinalBitmap.create(MallOrderListActivity.this);
		ed_title = SetTopEdit();
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		// Rows go on the inner ListView; the pull-to-refresh wrapper supplies the refresh
		// gestures.
		mListView = mPullRefreshListView.getRefreshableView();

		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_ship = (Button) findViewById(R.id.btn_ship);
		btn_shipped = (Button) findViewById(R.id.btn_shipped);
		btn_finished = (Button) findViewById(R.id.btn_finished);
		v_pay = (ImageView) findViewById(R.id.v_pay);
		v_ship = (ImageView) findViewById(R.id.v_ship);
		v_shipped = (ImageView) findViewById(R.id.v_shipped);
		v_finished = (ImageView) findViewById(R.id.v_finished);

	}

	private void initListener() {

		// The four tab listeners differ only in which marker they show and which type they set.
		// Each clears the rows and restarts from page 1; without a sid it logs in first. In that
		// case type keeps its old value, so the list fetched after login uses the previously
		// chosen type.
		btn_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 清楚所有的选定效果
				v_pay.setVisibility(View.VISIBLE);
				v_ship.setVisibility(View.GONE);
				v_shipped.setVisibility(View.GONE);
				v_finished.setVisibility(View.GONE);
				// 加载数据
				if(FlowConsts.sessionsult.getSid()!=null &&!"".equals(FlowConsts.sessionsult.getSid())){
				pageIndex = 1;
				bool = 0;
				mListItems.clear();
				type = "await_pay";
				getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				}else{
					//缓存异常，粗发登陆调用
					getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq"));
					}
			}
		});
		btn_ship.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 清楚所有的选定效果
				v_pay.setVisibility(View.GONE);
				v_ship.setVisibility(View.VISIBLE);
				v_shipped.setVisibility(View.GONE);
				v_finished.setVisibility(View.GONE);
				// 加载数据
				if(FlowConsts.sessionsult.getSid()!=null &&!"".equals(FlowConsts.sessionsult.getSid())){
				pageIndex = 1;
				bool = 0;
				mListItems.clear();
				type = "await_ship";
				getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				}else{
					//缓存异常，粗发登陆调用
					getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq"));
					}
			}
		});
		btn_shipped.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 清楚所有的选定效果
				v_pay.setVisibility(View.GONE);
				v_ship.setVisibility(View.GONE);
				v_shipped.setVisibility(View.VISIBLE);
				v_finished.setVisibility(View.GONE);
				// 加载数据
				if(FlowConsts.sessionsult.getSid()!=null &&!"".equals(FlowConsts.sessionsult.getSid())){
				pageIndex = 1;
				bool = 0;
				mListItems.clear();
				type = "shipped";
				getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				}else{
					//缓存异常，粗发登陆调用
					getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq"));
					}
			}
		});
		btn_finished.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 清楚所有的选定效果
				v_pay.setVisibility(View.GONE);
				v_ship.setVisibility(View.GONE);
				v_shipped.setVisibility(View.GONE);
				v_finished.setVisibility(View.VISIBLE);
				// 加载数据
				if(FlowConsts.sessionsult.getSid()!=null &&!"".equals(FlowConsts.sessionsult.getSid())){
				pageIndex = 1;
				bool = 0;
				mListItems.clear();
				type = "finished";
				getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				}
				else{
					//缓存异常，粗发登陆调用
					getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq"));
					}
			}
		});
	}

	/** 重置列表数据 **/
	public void getnewmListItems() {
		// Swaps in a new list object; an adapter built earlier keeps the old one, so the rows
		// shown follow the new list only after handler1 builds a new adapter with bool 0.
		mListItems = new LinkedList<HashMap<String, MallOrderDataList>>();
	}

	/** 登陆，调用的接口 **/
	public void getlogin(final String uid) {
		// Shown here and hidden by handler1 for every message code this thread posts.
		LoadingDailog.showLoading(MallOrderListActivity.this,  "加载中");
		// Network work stays off the main thread; results return only as message codes to
		// handler1, which was created with the activity on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String key = "YOUR_SYNLOGIN_KEY";
				String PostContent = "json={\"uid\":\"" + uid + "\",\"key\":\""
						+ key + "\"}";
				String xml = HTTP
						.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/user/synlogin",
								PostContent);
				System.out.println("http://203.0.113.10:889/ecmobile/?url=/user/synlogin");
				try {
					JSONObject js = new JSONObject(xml);
					// succeed 0 with error_code 6 leads to registration (MESSAGETYPE_13). Any
					// other failure, any other succeed value or a parse error ends at
					// MESSAGETYPE_02, which only hides the loading dialog.
					if (js.getJSONObject("status").getInt("succeed") == 0) {
						if(js.getJSONObject("status").getInt("error_code")==6){
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_13;
							handler1.sendMessage(msg_listData);}
						else{
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);}
					} else if (js.getJSONObject("status").getInt("succeed") == 1) {
						
						// The session returned under data.session is kept in sess until handler1
						// copies it into the shared session.
						sess.setSid(js.getJSONObject("data").getJSONObject(
								"session").getString("sid"));
						sess.setUid(js.getJSONObject("data").getJSONObject(
								"session").getString("uid"));
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_12;
						handler1.sendMessage(msg_listData);
					}else{Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;handler1.sendMessage(msg_listData);}

				} catch (Exception e) {
					e.printStackTrace();
					Message msg_listData = new Message();

					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();

	}
	/****注册***/
	public void getresgit(final String uid,final String name,final String password) throws JSONException{
		// Registers the uid with the given name and password at the store. handler1 gets
		// MESSAGETYPE_14 when HTTP.isSucceed accepts the reply and MESSAGETYPE_02 otherwise.
		LoadingDailog.showLoading(MallOrderListActivity.this,  "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String PostContent = "json={\"uid\":\"" + uid + "\",\"name\":\""
						+ name + "\",\"password\":\""
								+ password + "\"}";
				String xml = HTTP
						.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/user/synregister",
								PostContent);
				System.out.println("http://203.0.113.10:889/ecmobile/?url=/user/synregister");
				System.out.println(xml);
				
				Message msg_listData = new Message();
				msg_listData.what = HTTP.isSucceed(xml) ? MESSAGETYPE_14 : MESSAGETYPE_02;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/** 提领数据，调用的接口 **/
	public void getinfo(final String uid, final String sid) {
		LoadingDailog.showLoading(MallOrderListActivity.this,  "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The body is built by string concatenation and reads pageIndex, pageSize and type
				// when the thread runs, so callers set them first. For example, pageIndex 2 with
				// type shipped asks for the second block of 10 shipped orders.
				String PostContent = "json={\"session\":{\"uid\":\"" + uid
						+ "\",\"sid\":\"" + sid + "\"},\"pagination\":{\"page\":\""
						+ pageIndex + "\",\"count\":\"" + pageSize
						+ "\"},\"type\":\"" + type + "\"}";
				String xml = HTTP.PostURLConnection(
						"http://203.0.113.10:889/ecmobile/?url=/order/list", PostContent);
				System.out.println("http://203.0.113.10:889/ecmobile/?url=/order/list");
				System.out.println(xml);

				try {
					// The reply is parsed with Gson into MallOrderResult. A null result or any
					// exception posts MESSAGETYPE_02, which only hides the loading dialog.
					NorriRaAjaxResult ar = new NorriRaAjaxResult(xml);
					// Kept in a field because handler1 reads it when MESSAGETYPE_01 arrives.
					orderListResult = (MallOrderResult) ar.read(
							MallOrderResult.class,
							NorriRaAjaxResult.ParseType.GSON);
					Message msg_listData = new Message();

					msg_listData.what = orderListResult != null ? MESSAGETYPE_01 : MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg_listData = new Message();

					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();
	}

	/** 调用提领数据，后走获取数据，填扩listview **/
	private LinkedList<HashMap<String, MallOrderDataList>> getData(
			List<MallOrderDataList> list) {
		// Wraps each order in a one-entry map and appends it. add and addLast both put it at the
		// tail, so pages keep the server's order. For example, 10 rows plus a second page of 10
		// gives 20, with the new ones at positions 10 to 19. A bool other than 0 or 1 adds
		// nothing. The returned list is mListItems itself, not a copy.
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, MallOrderDataList> map = new HashMap<String, MallOrderDataList>();
			map.put("MallOrderDataList", list.get(i));
			if (bool == 0) {
				mListItems.add(map);
			} else if (bool == 1) {
				mListItems.addLast(map);
			}
		}
		return mListItems;
	}

	/**
	 * Message codes handled by handler1; 02, 03 and 05 only hide the loading dialog.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_04 = 4;
	private static final int MESSAGETYPE_05 = 5;
	private static final int MESSAGETYPE_12 = 18;
	private static final int MESSAGETYPE_13 = 19;
	private static final int MESSAGETYPE_14 = 20;
	/** 提领数据，刷新listview **/
	private Handler handler1 = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A page of orders arrived.
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				// Attaches the tab listeners again, replacing them with equivalent ones.
				initListener();
				// For a first page the list is cleared and a new adapter is built over it. The
				// refresh listener is attached only here, so refresh gestures fetch pages only
				// after one page has loaded. For a later page the orders are appended to the list
				// the adapter already holds.
				if (bool == 0) {
					mListItems.clear();
					mallListAdapter = new MallListAdapter(
							MallOrderListActivity.this,
							getData(orderListResult.getData()));
					mListView.setAdapter(mallListAdapter);
					mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);

				} else if (bool == 1) {
					getData(orderListResult.getData());
				}
				// Both paths redraw the rows and end any running pull gesture.
				mallListAdapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
				break;
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();

				break;
			case MESSAGETYPE_03:
				LoadingDailog.hideLoading();

				break;
			// Posted after a cancel or confirm-receipt request, whatever the reply. The current
			// tab is reloaded from page 1 so the list shows the server's current state, or a login
			// runs first when no sid is cached.
			case MESSAGETYPE_04:
				LoadingDailog.hideLoading();
				if(FlowConsts.sessionsult.getSid()!=null &&!"".equals(FlowConsts.sessionsult.getSid())){
				pageIndex = 1;
				bool = 0;
				mListItems.clear();
				getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				}else{
					//缓存异常，粗发登陆调用
					getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq"));
					}
				break;
			case MESSAGETYPE_05:
				LoadingDailog.hideLoading();

				break;
				
				/****登陆密码强加,注册成功后走list**/
			case MESSAGETYPE_14:
				// Registration succeeded. With a cached sid the list is fetched; otherwise a login
				// runs. If no uid is stored, the login screen opens with request 1008, and its
				// return goes through onActivityResult.
				LoadingDailog.hideLoading();
				if(!SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq").equals("")){
				if(FlowConsts.sessionsult.getSid()!=null &&!"".equals(FlowConsts.sessionsult.getSid())){
					getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
					}else{
						getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq"));
						}
				}else{
					OpenActivityForResult(LoginActivity.class, 1008);
					}
				break;
			/***未注册时走注册***/
			case MESSAGETYPE_13:
				LoadingDailog.hideLoading();
				// Registration needs both the stored uid and the remembered account name, and the
				// password is a random UUID string. Without both, the activity closes.
				if(!SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq").equals("")&&!SharepreferenceUtil.getDate(MallOrderListActivity.this,"remember_account","zhxq").equals("")){
				try {
					getresgit(SharepreferenceUtil.getDate(MallOrderListActivity.this,"uid","zhxq"), SharepreferenceUtil.getDate(MallOrderListActivity.this,"remember_account","zhxq"), UUID.randomUUID().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}else{
					finish();
				}
				break;
			// Login succeeded: the sid and uid in sess become the shared session used by every
			// later request, then the list for the current type is fetched.
			case MESSAGETYPE_12:
				LoadingDailog.hideLoading();
				FlowConsts.sessionsult.setSid(sess.getSid());
				FlowConsts.sessionsult.setUid(sess.getUid());
				getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Cancels the order with the given id and then always posts MESSAGETYPE_04 so the list
	 * reloads; the reply is printed but not checked.
	 */
	public void deleteOrder(final String uid, final String sid, final String id) {
		LoadingDailog.showLoading(MallOrderListActivity.this,  "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String PostContent = "json={\"session\":{\"uid\":\"" + uid
						+ "\",\"sid\":\"" + sid + "\"},\"order_id\":\"" + id
						+ "\"}";
				String xml = HTTP.PostURLConnection(
						"http://203.0.113.10:889/ecmobile/?url=/order/cancel", PostContent);
				System.out.println("http://203.0.113.10:889/ecmobile/?url=/order/cancel");
				System.out.println(xml);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_04;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/** 确认收货 **/

	public void affirmReceived(final String uid, final String sid,
			final String id) {
		// Same flow as deleteOrder, but it confirms receipt of the order.
		LoadingDailog.showLoading(MallOrderListActivity.this,  "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String PostContent = "json={\"session\":{\"uid\":\"" + uid
						+ "\",\"sid\":\"" + sid + "\"},\"order_id\":\"" + id
						+ "\"}";
				String xml = HTTP.PostURLConnection(
						"http://203.0.113.10:889/ecmobile/?url=/order/affirmReceived",
						PostContent);
				System.out.println("http://203.0.113.10:889/ecmobile/?url=/order/affirmReceived");
				System.out.println(xml);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_04;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * Binds each map in the shared list to a row. It reads the list live, so changes show after
	 * notifyDataSetChanged.
	 */
	class MallListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private LinkedList<HashMap<String, MallOrderDataList>> linkedList;
		private Activity activity;
		String url = "http://203.0.113.20:8080/store/images/";

		public MallListAdapter(Activity activity,
				LinkedList<HashMap<String, MallOrderDataList>> linkedList) {
			this.activity = activity;
			this.inflater = LayoutInflater.from(activity);
			this.linkedList = linkedList;
		}

		@Override
		public int getCount() {
			return linkedList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return linkedList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position serves as the id, so ids change whenever the list is reloaded.
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			// Rows are recycled; the holder stored as the tag saves looking up child views again
			// when a row is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mall_order_item, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_stat = (TextView) convertView
						.findViewById(R.id.tv_stat);
				viewHolder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				viewHolder.tv_quxiao = (TextView) convertView
						.findViewById(R.id.tv_quxiao);
				viewHolder.tv_fukuan = (TextView) convertView
						.findViewById(R.id.tv_fukuan);
				viewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolder.tv_no = (TextView) convertView
						.findViewById(R.id.tv_no);
				viewHolder.tv_shouhuo = (TextView) convertView
						.findViewById(R.id.tv_shouhuo);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The key must match the one getData uses.
			final MallOrderDataList m = linkedList.get(arg0).get("MallOrderDataList");

			viewHolder.tv_name.setText(m.getOrder_info().getSubject());

			String str = "";
			String status = "";
			// A null status counts as empty and so falls to the unpaid branch.
			if (m.getOrder_status() != null) {
				status = m.getOrder_status();
			}
			// Status is matched by substring in this order, so a status containing 已付款 takes this
			// branch even if it also contains a later word. A status matching none of the three is
			// shown as unpaid, with pay and cancel buttons.
			if (status.indexOf("已付款") != -1) {
				str = "已付款";
				viewHolder.tv_stat.setTextColor(getResources().getColor(
						R.color.black));
				viewHolder.tv_quxiao.setVisibility(View.GONE);
				viewHolder.tv_fukuan.setVisibility(View.GONE);
				viewHolder.tv_shouhuo.setVisibility(View.GONE);
				// Listeners are set on every bind because a recycled row may still carry an
				// earlier order's actions; these empty ones clear them.
				viewHolder.tv_fukuan.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

					}
				});
				viewHolder.tv_quxiao.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

					}
				});
			} else if (status.indexOf("已取消") != -1) {
				str = "已取消";
				viewHolder.tv_stat.setTextColor(getResources().getColor(
						R.color.black));
				viewHolder.tv_quxiao.setVisibility(View.GONE);
				viewHolder.tv_fukuan.setVisibility(View.GONE);
				viewHolder.tv_shouhuo.setVisibility(View.GONE);
				viewHolder.tv_fukuan.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

					}
				});
				viewHolder.tv_quxiao.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

					}
				});
			} else if (status.indexOf("待收货") != -1) {
				str = "待收货";
				viewHolder.tv_stat.setTextColor(getResources().getColor(
						R.color.black));
				viewHolder.tv_quxiao.setVisibility(View.GONE);
				viewHolder.tv_fukuan.setVisibility(View.GONE);
				viewHolder.tv_shouhuo.setVisibility(View.VISIBLE);
				viewHolder.tv_fukuan.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

					}
				});
				viewHolder.tv_quxiao.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

					}
				});
				// Confirming receipt needs a cached sid; the order id is sent as text.
				viewHolder.tv_shouhuo.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// 确认收货
						if(FlowConsts.sessionsult.getSid()!=null &&!"".equals(FlowConsts.sessionsult.getSid())){
						affirmReceived(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(),
								String.valueOf(m.getOrder_id()));
						}else{
							showCrouton("数据异常");							
						}
					}
				});
			} else

			{
				// Unpaid orders show the status in the RAD color, with pay and cancel actions.
				str = "未付款";
				viewHolder.tv_stat
						.setTextColor(getResources().getColor(R.color.RAD));
				viewHolder.tv_quxiao.setVisibility(View.VISIBLE);
				viewHolder.tv_fukuan.setVisibility(View.VISIBLE);
				viewHolder.tv_shouhuo.setVisibility(View.GONE);
				// Opens MallPayActivity with the total and the order id; its return reaches
				// onActivityResult, which reloads the list.
				viewHolder.tv_fukuan.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent(MallOrderListActivity.this,
								MallPayActivity.class);
						intent.putExtra("money", m.getTotal_fee());
						intent.putExtra("id", m.getOrder_id());
						MallOrderListActivity.this.startActivityForResult(
								intent, 10004);
					}
				});
				// Cancelling also needs a cached sid, and reloads through MESSAGETYPE_04.
				viewHolder.tv_quxiao.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						if(FlowConsts.sessionsult.getSid()!=null &&!"".equals(FlowConsts.sessionsult.getSid())){
						deleteOrder(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(),
								m.getOrder_id() + "");
						}else{
							showCrouton("数据异常");							
						}
					}
				});
			}
			viewHolder.tv_stat.setText(str);
			viewHolder.tv_no.setText(m.getOrder_sn());

			viewHolder.tv_price.setText("总价：￥" + m.getTotal_fee());

			// 商品交易日期
			String[] times=m.getOrder_time().split(" ");
			// The order time is split on spaces and at most the first two parts are kept, each
			// followed by a space. "a b c" gives "a b ", "a b" gives only "a ", and a single part
			// gives an empty label.
			String s="";
			if(times.length>1){
				s+=times[0]+" ";
			}
			if(times.length>2){
				s+=times[1]+" ";
			}
			viewHolder.tv_time.setText(s);
			
			// Only the first goods item's small image is shown; with no goods no image is
			// requested.
			if (m.getGoods_list().size() > 0) {
				// 商品图
				finalBitmap.display(viewHolder.iv_photo,
						m.getGoods_list().get(0).getImg().getSmall());
			}

			// Opens the order detail with request code 1, passing the order object as an extra,
			// which needs MallOrderDataList to be Serializable or Parcelable.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MallOrderListActivity.this,
							MallOrderInfoActivity.class);
					intent.putExtra("MallOrderDataList", m);
					MallOrderListActivity.this.startActivityForResult(intent, 1);
				}
			});
			return convertView;
		}

		/**
		 * Child views of one row, stored as the row's tag.
		 */
		class ViewHolder {
			private ImageView iv_photo;
			private TextView tv_name;
			private TextView tv_stat;
			private TextView tv_price;
			private TextView tv_quxiao, tv_fukuan;
			private TextView tv_time, tv_no, tv_shouhuo;
		}

	}

	/** set listener **/
	// 下拉刷新
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {

		// Refresh type 1 restarts from page 1 with a cleared list, and type 2 asks for the next
		// page to be appended. Any other value refetches the current page with bool unchanged. For
		// example, after page 1 a type 2 refresh sets pageIndex to 2 and bool to 1.
		@Override
		public void onRefresh() {
			// 提领数据，刷新listview
			int pullState = mPullRefreshListView.getRefreshType();
			if (pullState == 1) {
				pageIndex = 1;
				bool = 0;
				mListItems.clear();
			}
			if (pullState == 2) {
				pageIndex = pageIndex + 1;
				bool = 1;
			}
			getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
		}
	};
}
