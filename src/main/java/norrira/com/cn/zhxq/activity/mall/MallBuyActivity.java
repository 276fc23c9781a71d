/*
 * Shows the signed-in user's shopping cart, lets them tick items, change quantities or delete
 * rows, and sends the ticked set to MallEndActivity for checkout. Every server call runs on a new
 * worker thread and reports back through handler1 with a message code, so all UI changes happen on
 * the main thread. Startup reloads the cart directly when a session id is already held; otherwise
 * it first runs a sync login, which may trigger a sync register and then a retry. mallBuyEndList
 * is the state shared by the adapter, the select-all controls, the running total and checkout. It
 * is rebuilt with every item unticked on each successful cart load.
 */
package norrira.com.cn.zhxq.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.GrzxChangeXqActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.MallBuyEnd;
import norrira.com.cn.zhxq.bean.MallBuyEndList;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectXqActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @description：购物车页面
 */
public class MallBuyActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{
	private LinearLayout ll_all;
	private TextView tx_money;
	private TextView tx_go;//结算
	/**
	 * Raw cart rows from the last successful cart/list reply; getinfo replaces it on a worker
	 * thread and MESSAGETYPE_01 reads it on the main thread to rebuild mallBuyEndList.
	 */
	private List<MallSpBuyListItem> list = new ArrayList<MallSpBuyListItem>();
	private BuyAdapter adapter;
	/**
	 * Wraps each cart row with a stats flag ("1" ticked, anything else unticked) and a num count;
	 * the adapter, setmoney and checkout all read from this object rather than from list.
	 */
	private MallBuyEndList mallBuyEndList = new MallBuyEndList();//结算單品
	private JazzyListView list_tcjl;
	private ImageView img_all;

	private int pageIndex = 1;
	private int pageSize = 100;
	/**
	 * Recomputed by setall from the stats flags; the select-all listeners read it to decide
	 * whether to tick or untick everything.
	 */
	private boolean allSelected = false;/** 是否全选 **/
	/**
	 * 登录接口返回的会话
	 */
	private MallSessionResult sess=new MallSessionResult();
	/**
	 * Sum of quantities, not rows, over ticked items, set by setmoney; checkout is allowed only
	 * when it is above zero.
	 */
	private int selectedCount = 0;
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_04 = 4;
	private static final int MESSAGETYPE_12 = 18;
	private static final int MESSAGETYPE_13 = 19;
	private static final int MESSAGETYPE_14 = 20;
	private static final int MESSAGETYPE_20 = 32;
	private static final int MESSAGETYPE_21 = 33;
	/**
	 * Request code for the registration flow opened from the popup's option 2.
	 */
	private final int REGISTER_CODE = 1007;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.AppendMainBody(R.layout.zhxq_mall_buy);
		this.AppendTitleBody1();
	
		SetTopBarTitle("购物车");
		initView();
		initListener();
		// A stored uid means the user has an app account; with a live session id the cart loads at
		// once, otherwise getlogin first obtains a session and then loads the cart via
		// MESSAGETYPE_12.
		if (!SharepreferenceUtil.getDate(MallBuyActivity.this, "uid", "zhxq").equals("")) {
			try {
				if(FlowConsts.sessionsult.getSid()!=null&&!"".equals(FlowConsts.sessionsult.getSid())){
					getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());

				} else {
					getlogin(SharepreferenceUtil.getDate(MallBuyActivity.this, "uid", "zhxq"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {

			// With no stored uid nothing is loaded, and the popup's choice comes back through
			// onClick(int).
			AlertDialogPopupWindow.showSheet(
					MallBuyActivity.this, this, "您还没有登录，是否现在登录",
					1);
		}
	}
	private void initView(){
			list_tcjl=(JazzyListView) findViewById(R.id.list_tcjl);
			list_tcjl.setTransitionEffect(14);/*设置 列表出现的动画*/
			img_all = (ImageView) findViewById(R.id.img_all);
			ll_all = (LinearLayout) findViewById(R.id.ll_all);
			tx_money = (TextView) findViewById(R.id.tx_money);
			tx_go = (TextView) findViewById(R.id.tx_go);
			/***在此负值结算层数据**/
				List<MallBuyEnd> info = new ArrayList<MallBuyEnd>();
				// list is still empty here, so this leaves an empty entry list for the adapter
				// until MESSAGETYPE_01 rebuilds it from the server reply.
				for (int i = 0; i < list.size(); i++){
					MallSpBuyListItem mb = list.get(i);
					MallBuyEnd me = new MallBuyEnd();
					me.setNum(Integer.parseInt(mb.getGoods_number()));
					me.setStats("0");
					me.setMallBuyResult(mb);
					info.add(me);
				}
				mallBuyEndList.setInfo(info);
			// The adapter reads mallBuyEndList through the field on every call, so later
			// reassignments of that field show up after notifyDataSetChanged.
			adapter=new BuyAdapter(MallBuyActivity.this);
			list_tcjl.setAdapter(adapter);
	}
	private void initListener(){
		this.tx_go.setOnClickListener(new View.OnClickListener() {/*去结算**/

			@Override
			public void onClick(View arg0) {
				if(selectedCount > 0){//只有选择了商品之后才能够去结算
					Intent intent = new Intent(MallBuyActivity.this, MallEndActivity.class);
					// The whole list goes to checkout, unticked entries included, each carrying
					// its stats flag.
					intent.putExtra("MallBuyEndList", mallBuyEndList);
					intent.putExtra("start","1");
					startActivityForResult(intent, 1);
					finish();

				}
			}
		});
		ll_all.setOnClickListener(new View.OnClickListener() {//全选

			@Override
			public void onClick(View arg0) {
				String stats;
				// If every item is ticked, this unticks all; in any other state, including a
				// partial selection, it ticks all. For example, with 1 of 3 ticked, one tap ticks
				// all 3.
				if (allSelected) {
					stats = "0";
				} else {
					stats = "1";
				}
				for (int i = 0; i < mallBuyEndList.getInfo().size(); i++){
					mallBuyEndList.getInfo().get(i).setStats(stats);
				}
				adapter.notifyDataSetChanged();
				// setall runs after the loop so the select-all icon, allSelected and the totals
				// reflect the new flags.
				setall();
			}
		});
		// Same behaviour as the ll_all row, so tapping either the icon or its row toggles
		// select-all.
		img_all.setOnClickListener(new View.OnClickListener() {//全选

			@Override
			public void onClick(View arg0) {
				String stats;
				if (allSelected) {
					stats = "0";
				} else {
					stats = "1";
				}
				for (int i = 0; i < mallBuyEndList.getInfo().size(); i++){
					mallBuyEndList.getInfo().get(i).setStats(stats);
				}
				adapter.notifyDataSetChanged();
				setall();
			}
		});

	}
	/**
	 * Marks all-selected only if every entry's stats is "1"; an empty cart leaves allSelected true
	 * and the icon shown as selected.
	 */
	private void setall(){
		allSelected = true;
		for (int i = 0; i < mallBuyEndList.getInfo().size(); i++)
		{
			// "1".equals treats a null stats as unticked instead of throwing.
			if(!"1".equals(mallBuyEndList.getInfo().get(i).getStats()))
			{
				allSelected = false;
			}
		}
		if(allSelected){
			img_all.setImageResource(R.drawable.zhxq_buy_select);
		}else{
			img_all.setImageResource(R.drawable.zhxq_buy_select_nomal);
		}
		// The totals are refreshed on every selection change because every selection path ends
		// here.
		setmoney();
	}
	private void setmoney()
	{
		double price = 0;
		selectedCount = 0;
		for (int i = 0; i < mallBuyEndList.getInfo().size(); i++) {
			// Unlike setall, this calls equals on getStats(), so every entry needs a non-null
			// stats here; entries built in this class always get "0" or "1".
			if(mallBuyEndList.getInfo().get(i).getStats().equals("1"))
			{
				// Price and quantity are held as strings and parsed here. For example, price
				// "12.50" with quantity "2" adds 25.0.
				double s = Double.parseDouble(mallBuyEndList.getInfo().get(i).getMallBuyResult().getGoods_price()) * Integer.parseInt(mallBuyEndList.getInfo().get(i).getMallBuyResult().getGoods_number());
				price = price + s;
				// Adds the quantity, not 1. Ticked rows of 2 and 1 units at 12.50 and 3 give a
				// total of 28.00 and a button label showing 3.
				selectedCount = selectedCount+Integer.parseInt(mallBuyEndList.getInfo().get(i).getMallBuyResult().getGoods_number());
			}
		}
		// At least one integer digit and exactly two decimals, so 0 shows as "0.00" and 28 as
		// "28.00".
		DecimalFormat df = new DecimalFormat("######0.00");
		tx_money.setText("￥ " + df.format(price));
		tx_go.setText("结算("+selectedCount+")");
	}
	/**
	 * One row per mallBuyEndList entry; each row's tick, quantity and delete controls act on the
	 * entry at that row's position.
	 */
	class BuyAdapter extends BaseAdapter{
		private Context mContext;
		private String url="http://203.0.113.2:8080/store/images/";
		private FinalBitmap finalBitmap;//加载图片方法
		public BuyAdapter(Context mContext) {
			this.mContext = mContext;
			this.inflater = LayoutInflater.from(mContext);
			// FinalBitmap loads the row images asynchronously into the given ImageView.
			finalBitmap = FinalBitmap.create(mContext);
		}
		public int getCount() {
			return mallBuyEndList.getInfo().size();
		}

		public Object getItem(int position) {
			return mallBuyEndList.getInfo().get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		private LayoutInflater inflater;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// x is captured by the click listeners below so each listener acts on its own row
			// index.
			final int x = position;
			viewHolder = new ViewHolder();
			// convertView is always replaced by a fresh inflation, so every row gets new views and
			// new listeners on each call.
			convertView = inflater.inflate(R.layout.zhxq_mall_buy_item, null);
			viewHolder.tx_name = (TextView) convertView.findViewById(R.id.tx_name);
			viewHolder.tx_jianjie = (TextView) convertView.findViewById(R.id.tx_jianjie);
			viewHolder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
			viewHolder.tx_num = (TextView) convertView.findViewById(R.id.tx_num);
			viewHolder.tx_delete = (TextView) convertView.findViewById(R.id.tx_delete);
			viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
			viewHolder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
			viewHolder.tx_add = (TextView) convertView.findViewById(R.id.tx_add);
			viewHolder.tx_del = (TextView) convertView.findViewById(R.id.tx_del);
			viewHolder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
			viewHolder.tx_name.setText(mallBuyEndList.getInfo().get(position).getMallBuyResult().getGoods_name());
			viewHolder.tx_money.setText("￥ " + mallBuyEndList.getInfo().get(position).getMallBuyResult().getGoods_price());
			viewHolder.tx_num.setText(mallBuyEndList.getInfo().get(position).getMallBuyResult().getGoods_number());
			// Only the small image reference of the cart row is shown.
			finalBitmap.display(viewHolder.img_photo,
					(mallBuyEndList.getInfo().get(position).getMallBuyResult().getImg().getSmall()));
			if("1".equals(mallBuyEndList.getInfo().get(position).getStats()))
			{
				viewHolder.img_select.setImageResource(R.drawable.zhxq_buy_select);
			}else{
				viewHolder.img_select.setImageResource(R.drawable.zhxq_buy_select_nomal);
			}
			// Toggles this row's flag and swaps its icon directly, then setall refreshes
			// select-all and the totals without waiting for a list redraw.
			viewHolder.img_select.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if ("1".equals(mallBuyEndList.getInfo().get(x).getStats())) {
								mallBuyEndList.getInfo().get(x).setStats("0");
								viewHolder.img_select.setImageResource(R.drawable.zhxq_buy_select_nomal);
								setall();
							} else {
								mallBuyEndList.getInfo().get(x).setStats("1");
								viewHolder.img_select.setImageResource(R.drawable.zhxq_buy_select);
								setall();
							}
						}
					});
			// Tapping the row body toggles the same flag as the tick icon.
			viewHolder.ll_select.setOnClickListener(new View.OnClickListener() {//点击商品选中
						@Override
						public void onClick(View arg0) {
							if ("1".equals(mallBuyEndList.getInfo().get(x).getStats())) {
								mallBuyEndList.getInfo().get(x).setStats("0");
								viewHolder.img_select.setImageResource(R.drawable.zhxq_buy_select_nomal);
								setall();
							} else {
								mallBuyEndList.getInfo().get(x).setStats("1");
								viewHolder.img_select.setImageResource(R.drawable.zhxq_buy_select);
								setall();
							}
						}
					});
			viewHolder.tx_add.setOnClickListener(new View.OnClickListener() {/*商品数量加**/
				@Override
				public void onClick(View arg0) {
					try {
						// Asks the server for one more unit; the local count changes only when
						// MESSAGETYPE_20 comes back.
						setSPnum(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(),x,Integer.parseInt(mallBuyEndList.getInfo().get(x).getMallBuyResult().getGoods_number())+1);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
			viewHolder.tx_del.setOnClickListener(new View.OnClickListener() {/*商品数量减**/
				@Override
				public void onClick(View arg0) {

					int n=Integer.parseInt(mallBuyEndList.getInfo().get(x).getMallBuyResult().getGoods_number());
					// Requests are sent only while the count is positive, so the lowest count sent
					// is 0; for example, a count of 1 sends 0.
					if(n>0){
						try {
							setSPnum(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(), x,n - 1);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			viewHolder.tx_delete.setOnClickListener(new View.OnClickListener() {/*商品删除**/
				@Override
				public void onClick(View arg0) {
					// Deleting needs a stored uid; without one, the login screen opens with
					// request 1008, and onActivityResult reloads the cart or closes this screen.
					if (!SharepreferenceUtil.getDate(mContext, "uid", "zhxq").equals("")) {
						try {
							deletesp(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(),x);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						OpenActivityForResult(LoginActivity.class,1008);
					}
				}
			});
			return convertView;
		}

	}
	static class ViewHolder {
		TextView tx_name;
		TextView tx_jianjie;
		TextView tx_money;
		TextView tx_num;
		TextView tx_delete;
		TextView tx_add;
		TextView tx_del;
		ImageView img_photo;
		ImageView img_select;
		LinearLayout ll_select;
	}
	/**
	 * Trades the stored uid for a cart session. On success, sess holds it and MESSAGETYPE_12
	 * installs it and loads the cart; error code 6 leads to MESSAGETYPE_13 registration; any other
	 * reply or a parse failure only hides the loader.
	 */
	public void getlogin(final String uid) throws JSONException {
		LoadingDailog.showLoading(MallBuyActivity.this,"加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg_listData;
				// The request is built by string concatenation, so uid is inserted into the JSON
				// as it stands.
				String param = "json={\"uid\":\"" + uid+  "\",\"key\":\"YOUR_SYNC_KEY\"}";
				String str = HTTP.PostURLConnection("http://203.0.113.1:889/ecmobile/?url=/user/synlogin", param);

                System.out.println("http://203.0.113.1:889/ecmobile/?url=/user/synlogin"+ param);
                System.out.println(str);
				JSONObject js;
				try {
					js = new JSONObject(str);
					// succeed 0 with error_code 6 is the one failure that leads to registration;
					// every other non-1 value goes to MESSAGETYPE_02.
					if (js.getJSONObject("status").getInt("succeed") == 0) {
						if(js.getJSONObject("status").getInt("error_code")==6){//用戶不存在
							msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_13;
							handler1.sendMessage(msg_listData);
						}else{
							msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_02;
							handler1.sendMessage(msg_listData);
						}
					} else if (js.getJSONObject("status").getInt("succeed") == 1) {

						// Stored only in sess here; FlowConsts.sessionsult is updated on the main
						// thread when MESSAGETYPE_12 is handled.
						sess.setSid(js.getJSONObject("data").getJSONObject("session").getString("sid"));
						sess.setUid(js.getJSONObject("data").getJSONObject("session").getString("uid"));
						msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_12;
						handler1.sendMessage(msg_listData);
					}else{
						msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();
	}
	/**
	 * Registers the uid with the cart service; HTTP.isSucceed on the reply chooses MESSAGETYPE_14,
	 * which retries login, or MESSAGETYPE_02, which only hides the loader.
	 */
	public void getresgit(final String uid,final String name,final String password) throws JSONException {
		LoadingDailog.showLoading(MallBuyActivity.this,"加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg_listData;
				String param = "json={\"uid\":\"" + uid + "\",\"name\":\""+name+"\",\"password\":\""+password+"\"}";
				String str = HTTP.PostURLConnection("http://203.0.113.1:889/ecmobile/?url=/user/synregister", param);

				// 参数含密码，不打印
				System.out.println("http://203.0.113.1:889/ecmobile/?url=/user/synregister");
				System.out.println(str);
				msg_listData = new Message();
				msg_listData.what = HTTP.isSucceed(str) ? MESSAGETYPE_14 : MESSAGETYPE_02;
				handler1.sendMessage(msg_listData);

			}
		}).start();
	}
	/**
	 * Loads the cart for the given session; on succeed 1 the goods list replaces list and
	 * MESSAGETYPE_01 rebuilds the screen, otherwise MESSAGETYPE_02 only hides the loader.
	 */
	public void getinfo(final String uid, final String sid) throws JSONException {
		LoadingDailog.showLoading(MallBuyActivity.this,"加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg_listData;
				String param = "json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\""+sid+"\"}}";
					String str = HTTP.PostURLConnection("http://203.0.113.1:889/ecmobile/?url=/cart/list", param);

					System.out.println("http://203.0.113.1:889/ecmobile/?url=/cart/list"+ param);
					System.out.println(str);
					// list is reset before parsing, so a failed load leaves it empty, though
					// mallBuyEndList is rebuilt only on success.
					list = new ArrayList<MallSpBuyListItem>();
					NorriRaAjaxResult ar=new NorriRaAjaxResult(str);
					MallSpBuyListResult mallBuyResult=ar.read(MallSpBuyListResult.class, NorriRaAjaxResult.ParseType.GSON);

					if (mallBuyResult.getStatus().getSucceed() == 1) {
						list = mallBuyResult.getData().getGoods_list();
						msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_01;
						handler1.sendMessage(msg_listData);
					} else {
						msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);
					}


			}
		}).start();
	}
	
	/**
	 * Removes the cart row at index id, identified by its rec_id, which is read from
	 * mallBuyEndList on the worker thread.
	 */
	public void deletesp(final String uid, final String sid, final int id) throws JSONException {
		LoadingDailog.showLoading(MallBuyActivity.this,"加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg_listData;
				String param = "json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\""+sid+"\"},\"rec_id\":\""+
						mallBuyEndList.getInfo().get(id).getMallBuyResult().getRec_id()+"\"}";
				String str = HTTP.PostURLConnection("http://203.0.113.1:889/ecmobile/?url=/cart/delete", param);

				System.out.println("http://203.0.113.1:889/ecmobile/?url=/cart/delete"+ param);
				System.out.println(str);

				// MESSAGETYPE_03 is sent without inspecting the reply, so the cart is reloaded
				// after every delete attempt.
				msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_03;
				handler1.sendMessage(msg_listData);

			}
		}).start();
	}
	
	
	

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Created on the main thread, so every case runs there and may touch views; each case hides
	 * the loading dialog shown by the call that sent it.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGETYPE_01:

					//接收到信息，判断加载成功失败
					LoadingDailog.hideLoading();
					// A new list is built from the fresh rows with every stats set to "0", so
					// earlier selections are cleared on every reload.
					mallBuyEndList = new MallBuyEndList();//结算單品
					List<MallBuyEnd> info = new ArrayList<MallBuyEnd>();
					for (int i = 0; i < list.size(); i++){
						MallSpBuyListItem mb = list.get(i);
						MallBuyEnd me = new MallBuyEnd();
						me.setNum(Integer.parseInt(mb.getGoods_number()));
						me.setStats("0");
						me.setMallBuyResult(mb);
						info.add(me);
					}
					mallBuyEndList.setInfo(info);
					// setall resets the select-all icon and totals to match the all-unticked list
					// before the rows redraw.
					setall();
					adapter.notifyDataSetChanged();
					break;
				case MESSAGETYPE_02:
					//接收到信息，判断加载成功失败
					LoadingDailog.hideLoading();

					break;
				case MESSAGETYPE_03:
				/*删除商品**/
					LoadingDailog.hideLoading();
					// After a delete the cart is fetched again from the server instead of removing
					// the row locally.
					if (!SharepreferenceUtil.getDate(MallBuyActivity.this, "uid", "zhxq").equals("")) {

						try {
							getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						OpenActivityForResult(LoginActivity.class,
								1008);
					}
					break;
				case MESSAGETYPE_04:
					LoadingDailog.hideLoading();
					// Reads the new count from arg1 and the row index from arg2, the same layout
					// setSPnum uses for MESSAGETYPE_20.
					mallBuyEndList.getInfo().get(msg.arg2).getMallBuyResult().setGoods_number(msg.arg1+"");
					mallBuyEndList.getInfo().get(msg.arg2).setNum(msg.arg1);;
					adapter.notifyDataSetChanged();
					setall();
					// 无 break，继续执行下一分支
												/*					注册登录					*/
				case MESSAGETYPE_12:
					/*接收uid***/
					//接收到信息，判断加载成功失败
					LoadingDailog.hideLoading();

					// Makes the session from getlogin the shared one, so later getinfo, setSPnum
					// and deletesp calls use it.
					FlowConsts.sessionsult.setSid(sess.getSid());
					FlowConsts.sessionsult.setUid(sess.getUid());
					try {
						getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case MESSAGETYPE_13:

					/*注册***/
					//接收到信息，判断加载成功失败
					LoadingDailog.hideLoading();
					// Registration needs both a stored uid and a remembered account name; without
					// either, the login prompt is shown again.
					if (!SharepreferenceUtil.getDate(MallBuyActivity.this, "uid",
							"zhxq").equals("") &&!SharepreferenceUtil.getDate(MallBuyActivity.this, "remember_account",
							"zhxq").equals("")) {
						try {
							// A random UUID is sent as the password, so the account is created
							// without a password the user chose.
							getresgit(SharepreferenceUtil.getDate(MallBuyActivity.this, "uid", "zhxq"),
									SharepreferenceUtil.getDate(MallBuyActivity.this, "remember_account", "zhxq"),
									UUID.randomUUID().toString());

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						AlertDialogPopupWindow.showSheet(
								MallBuyActivity.this, MallBuyActivity.this,
								"您还没有登录，是否现在登录", 1);

					}
					break;
				case MESSAGETYPE_14:
					//注册完成后重新加载购物车
					LoadingDailog.hideLoading();
					// Repeats the onCreate start-up check, so a session still missing after
					// registration leads to getlogin again.
					if (!SharepreferenceUtil.getDate(MallBuyActivity.this, "uid", "zhxq").equals("")) {
						try {
							if(FlowConsts.sessionsult.getSid()!=null&&!"".equals(FlowConsts.sessionsult.getSid())){
								getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());

							} else {
								getlogin(SharepreferenceUtil.getDate(MallBuyActivity.this, "uid", "zhxq"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						OpenActivityForResult(LoginActivity.class,1008);
					}
					break;
				/*修改购物车数量**/
				case MESSAGETYPE_20:

					//接收到信息，判断加载成功失败
					LoadingDailog.hideLoading();
					showCrouton("操作成功");
					if (!SharepreferenceUtil.getDate(MallBuyActivity.this, "uid", "zhxq").equals("")) {

						try {
							// arg1 is the requested count and arg2 the row index; both num and
							// goods_number are updated so setmoney and the row text agree.
							mallBuyEndList.getInfo().get(msg.arg2).getMallBuyResult().setGoods_number(msg.arg1+"");
							mallBuyEndList.getInfo().get(msg.arg2).setNum(msg.arg1);
							setall();
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						OpenActivityForResult(LoginActivity.class,1008);
					}
					break;
				case MESSAGETYPE_21:
					//接收到信息，判断加载成功失败
					LoadingDailog.hideLoading();
					showCrouton("操作失败");
					break;

			}
		};
	};
	/**
	 * Receives the choice made in the login prompt popup: 1 does nothing, 2 starts registration, 3
	 * opens the personal centre.
	 */
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
			case 1:
				break;
			case 2://去注册
			{
				// The registration flow starts with a fixed city and area preselected, passed as
				// the extras below.
				Intent inte = new Intent(MallBuyActivity.this,SelectXqActivity.class);
				inte.putExtra("cid", "1");
				inte.putExtra("cname", "长沙市");
				inte.putExtra("aid", "1");
				inte.putExtra("aname", "天心区");
				startActivityForResult(inte,REGISTER_CODE);
			}
			break;
			case 3:/** 个人中心 **/
			{
				Intent inte = new Intent(MallBuyActivity.this,
						GrzxChangeXqActivity.class);
				startActivity(inte);
			}
			break;
        }
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1008 is the code used when login was required; a stored uid afterwards means login
		// worked, so the cart reloads, otherwise this screen closes.
		if (requestCode == 1008) {
			if (!SharepreferenceUtil.getDate(MallBuyActivity.this, "uid", "zhxq").equals("")) {
				try {
					getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				finish();
			}
		}
	}
	/**
	 * Sets the quantity of the row at index id to bayCount on the server; the handler then applies
	 * bayCount locally.
	 */
	public void setSPnum(final String uid, final String sid, final int id,final int bayCount) throws JSONException {
		LoadingDailog.showLoading(MallBuyActivity.this,"加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg_listData;
				String param = "json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\""+sid+"\"},\"rec_id\":\""+
						mallBuyEndList.getInfo().get(id).getMallBuyResult().getRec_id()+"\",\"new_number\":\""+
						bayCount+"\"}";
				String str = HTTP.PostURLConnection("http://203.0.113.1:889/ecmobile/?url=/cart/update", param);

				System.out.println("http://203.0.113.1:889/ecmobile/?url=/cart/update"+ param);
				System.out.println(str);
					msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_20;
					// arg1 carries the requested count and arg2 the row index; MESSAGETYPE_20 is
					// sent whatever the reply holds.
					msg_listData.arg1 = bayCount;
					msg_listData.arg2 = id;
					handler1.sendMessage(msg_listData);
			}
		}).start();
	}

}
