/*
 * Shows a server-fetched list of the user's discount records in one of three categories, each
 * picked by one of three buttons. Each button, the first start and any return from a started
 * activity store a category code in type, show only the matching marker image and call getInfo,
 * which posts uid, category, pageSize and pageIndex. On success the response is parsed with Gson,
 * the shared mListItems is cleared and refilled through getData, and a new YhqListAdapter is set
 * on the list. The empty-state layout replaces the list when no items come back, and tapping a row
 * opens GrzxYhqInfoActivity with that row's DiscountId.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.YhqListResult;
import norrira.com.cn.zhxq.bean.YhqResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import com.example.sampledemo.view.PullToRefreshBase;
import com.example.sampledemo.view.PullToRefreshListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GrzxYhqActivity extends ActivityFrame {

	private TextView txRight;
	private ListView mListView;
	private PullToRefreshListView mPullRefreshListView;
	private YhqListAdapter mallListAdapter;
	private YhqListResult result;
	/**
	 * Backing list shared with the adapter: getData appends into it and the adapter keeps a
	 * reference to it, so it has to be cleared before each refill or earlier rows would stay.
	 */
	private LinkedList<HashMap<String, YhqResult>> mListItems = new LinkedList<HashMap<String, YhqResult>>();
	/**
	 * pageIndex and pageSize go out with every request; bool chooses which append call getData
	 * uses, and both branches add at the tail.
	 */
	private int pageIndex = 1, pageSize = 10, bool = 0;
	/**
	 * Attached after each load; its onRefresh body is empty, so a pull gesture starts no request
	 * here.
	 */
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onRefresh() {

		}

	};
	private FinalBitmap finalBitmap;
	private Button btn_ksy,btn_ygq,btn_ysy;
	private ImageView v_ksy,v_ygq,v_ysy;
	private LinearLayout ll_list,ll_wu;
	/**
	 * Category code sent as Catego; "1", "2" and "3" are set by the btn_ksy, btn_ysy and btn_ygq
	 * handlers.
	 */
	private String type="1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The body layout must be appended before initView, because findViewById only finds views
		// already in the content.
		AppendMainBody(R.layout.zhxq_grzx_yhq_list);
		AppendTitleBody1();
		SetTopBarTitle("我的优惠券");

		initView();
		initListener();
		// Starts on category 1 with its marker shown, the same state the btn_ksy handler sets.
		v_ksy.setVisibility(View.VISIBLE);
		v_ysy.setVisibility(View.GONE);
		v_ygq.setVisibility(View.GONE);
		type="1";
		getInfo();
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		// The inner ListView, not the pull-to-refresh wrapper, is what receives the adapter.
		mListView = mPullRefreshListView.getRefreshableView();
		v_ksy=(ImageView)findViewById(R.id.v_ksy);
		v_ysy=(ImageView)findViewById(R.id.v_ysy);
		v_ygq=(ImageView)findViewById(R.id.v_ygq);
		
		btn_ksy=(Button)findViewById(R.id.btn_ksy);
		btn_ysy=(Button)findViewById(R.id.btn_ysy);
		btn_ygq=(Button)findViewById(R.id.btn_ygq);
		ll_list=(LinearLayout)findViewById(R.id.ll_list);
		ll_wu=(LinearLayout)findViewById(R.id.ll_wu);
	}

	private void initListener(){
		// Each handler shows only its own marker image, stores its category code and reloads the
		// list.
		btn_ksy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v_ksy.setVisibility(View.VISIBLE);
				v_ysy.setVisibility(View.GONE);
				v_ygq.setVisibility(View.GONE);
				type="1";
				getInfo();
			}
		});
		btn_ysy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v_ksy.setVisibility(View.GONE);
				v_ysy.setVisibility(View.VISIBLE);
				v_ygq.setVisibility(View.GONE);
				type="2";
				getInfo();
			}
		});
		btn_ygq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v_ksy.setVisibility(View.GONE);
				v_ysy.setVisibility(View.GONE);
				v_ygq.setVisibility(View.VISIBLE);
				type="3";
				getInfo();
			}
		});
	}
	
	/**
	 * Swaps in a new empty list; an adapter already holding the old list keeps its reference to
	 * that one.
	 */
	public void getnewmListItems() {
		mListItems = new LinkedList<HashMap<String, YhqResult>>();
	}

	/**
	 * Sends one POST per call; the loading dialog is shown in onStart and hidden in both onFailure
	 * and onSuccess, so it comes down whichever way the request ends.
	 */
	public void getInfo() {
		HttpHelper
				.getInstances(this)
				.send("http://203.0.113.1:8080/zhxq/zhxq_GetUserDiscount.flow",
						HttpHelper
								.initParams(
										this,
										new String[][] {
												{
														"uid",
														SharepreferenceUtil
																.getDate(this,
																		"uid",
																		"zhxq") },
														{"Catego", type},
												{ "pageSize",
														pageSize + "" },
												{ "pageIndex", pageIndex + "" } }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(
										GrzxYhqActivity.this, "玩命加载中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult ajaxResult) {

								LoadingDailog.hideLoading();
								try {
									result = ajaxResult.read(
											YhqListResult.class,
											NorriRaAjaxResult.ParseType.GSON);
									// A state other than "Y" shows the server message and the
									// empty view, but processing continues; for example state "N"
									// with 2 items still ends with the list visible after the size
									// check below.
									if (!"Y".equals(result.getState())) {
										showCrouton(result.getMsg());
										ll_list.setVisibility(View.GONE);
										ll_wu.setVisibility(View.VISIBLE);
									}
									// The item count alone decides visibility: 0 items hides
									// ll_list and shows ll_wu, while 3 items shows the list.
									if (result.getInfo().size() > 0) {
										ll_list.setVisibility(View.VISIBLE);
										ll_wu.setVisibility(View.GONE);
									} else {

										ll_list.setVisibility(View.GONE);
										ll_wu.setVisibility(View.VISIBLE);
									}
									// Clearing first makes each response replace the rows rather
									// than extend them; switching from a category with 5 entries
									// to one with 2 leaves 2 rows.
									mListItems.clear();
									mallListAdapter = new YhqListAdapter(
											GrzxYhqActivity.this,
											getData(result.getInfo()));
									mListView.setAdapter(mallListAdapter);
									mPullRefreshListView
											.setOnRefreshListener(mOnrefreshListener);
									mallListAdapter.notifyDataSetChanged();
									mPullRefreshListView.onRefreshComplete();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						});

	}

	/**
	 * Wraps each YhqResult in a one-entry map under the key "YhqResult", which getView reads back,
	 * appends it to mListItems and returns that same shared list.
	 */
	private LinkedList<HashMap<String, YhqResult>> getData(List<YhqResult> list) {

		for (int i = 0; i < list.size(); i++) {

			HashMap<String, YhqResult> map = new HashMap<String, YhqResult>();
			map.put("YhqResult", list.get(i));
			if (bool == 0) {
				mListItems.add(map);
			} else if (bool == 1) {
				mListItems.addLast(map);
			}
		}
		return mListItems;
	}

	/**
	 * 
	 * 红包list
	 * 
	 * 
	 */
	@SuppressWarnings("unchecked")
	class YhqListAdapter extends BaseAdapter {
		String url="http://203.0.113.2:8080/store/images/";
		private Activity activity;
		private LayoutInflater inflater;
		private LinkedList<HashMap<String, YhqResult>> linkedList;

		public YhqListAdapter(Activity activity,
				LinkedList<HashMap<String, YhqResult>> linkedList) {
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
			// Inflates a fresh row on each call and fills it from the map entry at this position.
			View view = inflater.inflate(R.layout.zhxq_red_yhq_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tx_money = (TextView) view.findViewById(R.id.tx_money);
			viewHolder.tx_tx1 = (TextView) view.findViewById(R.id.tx_tx1);
			viewHolder.tx_tx2 = (TextView) view.findViewById(R.id.tx_tx2);
			viewHolder.ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
			viewHolder.ima_logo1 = (ImageView) view.findViewById(R.id.ima_logo1);
			viewHolder.ima_logo2 = (ImageView) view.findViewById(R.id.ima_logo2);
			final YhqResult m = (YhqResult) linkedList.get(position).get(
					"YhqResult");
			viewHolder.tx_money.setText(m.getDiscountName());
			viewHolder.tx_tx1.setText(m.getUseRule());
			viewHolder.tx_tx2.setText(m.getExpiry());
			// A non-empty picture URL is loaded through FinalBitmap with the second logo hidden;
			// an empty string falls back to the built-in drawable with both logos shown.
			if(!"".equals(m.getPicUrl())){
				finalBitmap.display(viewHolder.ima_logo1, m.getPicUrl());
				viewHolder.ima_logo1.setVisibility(View.VISIBLE);
				viewHolder.ima_logo2.setVisibility(View.GONE);
			}else{
				viewHolder.ima_logo1.setImageResource(R.drawable.zhxq_red_tou);
				viewHolder.ima_logo1.setVisibility(View.VISIBLE);
				viewHolder.ima_logo2.setVisibility(View.VISIBLE);
			}
			
			// The background follows the item's own state code "1", "2" or "3"; any other value
			// keeps the layout's default background.
			if("1".equals(m.getState())){
				viewHolder.ll_bg.setBackgroundResource(R.drawable.zhxq_red_bg3);
			}else if("2".equals(m.getState())){
				viewHolder.ll_bg.setBackgroundResource(R.drawable.zhxq_red_bg5);
			}else if("3".equals(m.getState())){
				viewHolder.ll_bg.setBackgroundResource(R.drawable.zhxq_red_bg4);
			}
			
			// The listener captures m, so each row opens the detail screen for its own DiscountId.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GrzxYhqActivity.this,
							GrzxYhqInfoActivity.class);
					intent.putExtra("DiscountId", m.getDiscountId());
					startActivity(intent);
				}
			});

			return view;
		}

		class ViewHolder {
			TextView tx_money,tx_tx1,tx_tx2;
			LinearLayout ll_bg;
			ImageView  ima_logo1,ima_logo2;
		}
	}
	
	/**
	 * Any result from a started activity, whatever its request or result code, resets the screen
	 * to category 1 and reloads.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		v_ksy.setVisibility(View.VISIBLE);
		v_ysy.setVisibility(View.GONE);
		v_ygq.setVisibility(View.GONE);
		type="1";
		getInfo();
	}
}
