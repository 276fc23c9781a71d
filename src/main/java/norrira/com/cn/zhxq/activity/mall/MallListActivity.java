/*
 * Shows a pull-to-refresh list of store goods, loaded either from a product search or from the
 * user's collection, with dialogs that filter by subcategory or change the sort order. Each loader
 * shows a loading dialog, sends a JSON form POST on a new thread, parses the reply into a shared
 * field and posts a message code to handler1. handler1 runs on the main thread, builds or extends
 * the adapter's list, and also handles category-load and add-to-cart results. The fields ptID, ss,
 * order, pageIndex, bool and mother hold the current query, so each dialog or refresh sets them
 * before calling a loader.
 */
package norrira.com.cn.zhxq.activity.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CategoryChildrenResult;
import norrira.com.cn.zhxq.bean.CategoryDataResult;
import norrira.com.cn.zhxq.bean.CategoryHomeGoods1;
import norrira.com.cn.zhxq.bean.CategoryListResult;
import norrira.com.cn.zhxq.bean.CategoryResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import com.example.sampledemo.view.PullToRefreshBase;
import com.example.sampledemo.view.PullToRefreshListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class MallListActivity extends ActivityFrame {

	private JazzyListView listview;
	private PullToRefreshListView mPullRefreshListView;
	private MallListAdapter mallListAdapter;
	private ListView mListView;
	/**
	 * Backing list for the adapter; each element is a one-entry map keyed "CategoryHomeGoods1",
	 * which getView reads back with the same key.
	 */
	private LinkedList<HashMap<String, CategoryHomeGoods1>> mListItems = new LinkedList<HashMap<String, CategoryHomeGoods1>>();
	private FinalBitmap finalBitmap;
	private TextView tx_wu, tx_sx, tx_px, tx_sc;
	private LinearLayout ll_sp;

	private Dialog dialog;
	private EditText ed_title;
	private String ss = "";
	/**
	 * Category sent as category_id; the filter dialog can change it to a subcategory id, while iD
	 * keeps the parent category used to look up that dialog's entries.
	 */
	private String ptID = "0";
	private String iD = "0";
	private int pageIndex = 1;
	private int pageSize = 10;
	private String order = "sort_order";
	/**
	 * Load mode read by getData and handler1: 0 replaces the list with page 1, 1 appends the next
	 * page.
	 */
	private String desc = "1";
	private String pmcID = "1";
	private String userID = "";

	private String findStoreProductList = "?url=/search";
	private String StoreCollectsList = "?url=user/collect/list";
	/**
	 * Endpoint suffix used by the next getinfo or getCollctInfo call; the refresh listener
	 * compares it with StoreCollectsList to choose which loader to repeat.
	 */
	private String mother = findStoreProductList;
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = MESSAGETYPE_01 + 1;
	private static final int MESSAGETYPE_03 = MESSAGETYPE_02 + 1;
	/**
	 * Message codes work out to 1, 2, 3 and 5 here, and 32 and 33 for the cart results below;
	 * handler1 switches on these exact values.
	 */
	private static final int MESSAGETYPE_05 = MESSAGETYPE_03 + 2;
	private int bool = 0;

	private static final int MESSAGETYPE_20 = MESSAGETYPE_03 + 29;
	private static final int MESSAGETYPE_21 = MESSAGETYPE_03 + 30;

	private CategoryListResult mallListResult;
	private CategoryDataResult types;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be attached before initView looks up its child views.
		AppendMainBody(R.layout.mall_shoplist);
		AppendTitleBody21();
		initView();
		// Both extras are optional, so without them the first load searches with an empty keyword
		// in category "0".
		if (getIntent().getStringExtra("ss") != null) {
			this.ss = getIntent().getStringExtra("ss");
		}
		if (getIntent().getStringExtra("ptID") != null) {
			this.ptID = getIntent().getStringExtra("ptID");
			// The incoming category also becomes the parent id for the filter dialog, so "全部" can
			// later restore it.
			this.iD = ptID;
		}
		userID = SharepreferenceUtil.getDate(this, "uid", "zhxq");

		try {
			mother = findStoreProductList;
			getinfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only binds views; the click listeners are attached later in initListener, after the first
	 * successful load.
	 */
	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		this.ed_title = SetTopEdit();
		tx_wu = (TextView) findViewById(R.id.tx_wu);
		tx_sx = (TextView) findViewById(R.id.tx_sx);
		tx_px = (TextView) findViewById(R.id.tx_px);
		tx_sc = (TextView) findViewById(R.id.tx_sc);
		ll_sp = (LinearLayout) findViewById(R.id.ll_sp);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		// Adapters and refresh callbacks go through the inner ListView, not the pull-to-refresh
		// wrapper.
		mListView = mPullRefreshListView.getRefreshableView();
	}

	/**
	 * Called each time a list page arrives, so every call replaces the three click listeners with
	 * fresh instances.
	 */
	private void initListener() {
		this.tx_sx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reuses the category tree cached in FlowConsts.cresult; if it holds no entries,
				// gettypelist fetches it and the dialog opens when message 5 arrives.
				if (FlowConsts.cresult.getData().size() > 0) {
					showJcxqcstypeDialog();
				} else {
					gettypelist();
				}
			}
		});

		this.tx_px.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String[] s = { "价格", "上架时间" };
				showJcxqcsDialog(s);
			}
		});

		this.tx_sc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Switching to the collection list starts again from page 1 in replace mode, and
				// mother is set so later refreshes stay on the collection endpoint.
				bool = 0;
				pageIndex = 1;
				try {
					mother = StoreCollectsList;
					if (FlowConsts.sessionsult.getSid() != null
							&& !"".equals(FlowConsts.sessionsult.getUid())) {
						getCollctInfo(FlowConsts.sessionsult.getUid(),
								FlowConsts.sessionsult.getSid());
					} else if (!SharepreferenceUtil.getDate(
							MallListActivity.this, "uid", "zhxq").equals("")) {
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 清空mListItems列表数组
	 */
	public void getnewmListItems() {
		// Allocates a new empty list instead of clearing the current one.
		mListItems = new LinkedList<HashMap<String, CategoryHomeGoods1>>();
	}

	/**
	 * Opens the dialog only for the category whose id equals iD; if no entry matches, nothing is
	 * shown. The return after the first match stops any further dialogs from being built.
	 */
	private void showJcxqcstypeDialog() {
		for (int i = 0; i < FlowConsts.cresult.getData().size(); i++) {
			if (iD.equals(((CategoryDataResult) FlowConsts.cresult.getData().get(i)).getId())) {
				this.types = (CategoryDataResult) FlowConsts.cresult.getData().get(i);
				dialog = new Dialog(this, R.style.loadingdialog);
				LayoutInflater inflater = null;
				inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				LinearLayout layout = null;
				layout = (LinearLayout) inflater.inflate(
						R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
				final TextView tx_title = (TextView) layout
						.findViewById(R.id.tx_title);
				tx_title.setText("筛选");
				// A large minimum width makes the dialog content span the window width.
				layout.setMinimumWidth(10000);

				final LinearLayout lin_add = (LinearLayout) layout
						.findViewById(R.id.lin_add);
				final View v1 = inflater.inflate(
						R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
				final TextView tv1 = (TextView) v1.findViewById(R.id.tx_1);
				tv1.setText("全部");

				v1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						// "全部" goes back to the parent category and also clears the keyword and
						// the search box before reloading page 1.
						ptID = iD;
						bool = 0;
						pageIndex = 1;
						ss = "";
						ed_title.setText(ss);
						try {
							mother = findStoreProductList;
							getinfo();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				lin_add.addView(v1);
				for (int j = 0; j < types.getChildren().size(); j++) {
					@SuppressWarnings("hiding")
					final int x = j;

					final View v = inflater.inflate(
							R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
					final TextView tv = (TextView) v.findViewById(R.id.tx_1);
					tv.setText(((CategoryChildrenResult) types.getChildren().get(j)).getName());

					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							// Picking a child filters by its id but keeps the current keyword,
							// unlike the "全部" entry.
							ptID = ((CategoryChildrenResult) types.getChildren().get(x)).getId();
							bool = 0;
							pageIndex = 1;
							try {
								mother = findStoreProductList;
								getinfo();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					lin_add.addView(v);
				}

				final android.view.WindowManager.LayoutParams lp = dialog
						.getWindow().getAttributes();

				lp.gravity = Gravity.CENTER;

				// 当Window的Attribute改变时系统会调用此函数
				dialog.onWindowAttributesChanged(lp);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setContentView(layout);
				dialog.show();
				return;
			}
		}
	}

	/**
	 * Builds one dialog row per label in s and maps the chosen label to a sort field; for example
	 * "价格" sets order to "shop_price", and the next request sends "sort_by":"shop_price".
	 */
	private void showJcxqcsDialog(final String[] s) {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = null;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout layout = null;
		layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
		TextView tx_title = (TextView) layout.findViewById(R.id.tx_title);
		tx_title.setText("排序");
		layout.setMinimumWidth(10000);

		LinearLayout lin_add = (LinearLayout) layout.findViewById(R.id.lin_add);
		for (int i = 0; i < s.length; i++) {
			@SuppressWarnings("hiding")
			final int x = i;

			final View v = inflater.inflate(
					R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
			final TextView tv = (TextView) v.findViewById(R.id.tx_1);
			tv.setText(s[i]);

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (s[x].equals("价格")) {
						order = "shop_price";
					} else if (s[x].equals("上架时间")) {
						order = "goods_id";
					} else if (s[x].equals("全部")) {
						ss = "";
					}
					// Any sort change reloads from page 1 in replace mode on the search endpoint.
					bool = 0;
					pageIndex = 1;
					try {
						mother = findStoreProductList;
						getinfo();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			lin_add.addView(v);
		}

		android.view.WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes();

		lp.gravity = Gravity.CENTER;

		// 当Window的Attribute改变时系统会调用此函数
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * Builds the JSON body by string concatenation. Only the keyword goes through
	 * JSONObject.quote, so quotes in the search text are escaped. With defaults the body is filter
	 * keywords "", category_id "0", sort_by "sort_order" and pagination page "1", count "10".
	 */
	public void getinfo() throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				String param = "json={\"filter\":{\"keywords\":"
						+ JSONObject.quote(ss)
						+ ",\"category_id\":\""
						+ ptID
						+ "\",\"price_range\":\"\",\"brand_id\":\"\",\"sort_by\":\""
						+ order + "\"},\"pagination\":{\"page\":\""
						+ pageIndex + "\",\"count\":\"" + pageSize + "\"}}";
				String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/" + mother,
						param);
				System.out.println("http://203.0.113.10:889/ecmobile/" + mother + param);
				System.out.println(str);
				// The parsed reply goes into the shared mallListResult field, which handler1 reads
				// after the message arrives.
				NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
				mallListResult = (CategoryListResult) ar.read(
						CategoryListResult.class, ParseType.GSON);
				Message msg_listData = new Message();
				// A missing result or missing data list yields code 2, which only hides the
				// loading dialog and leaves the list unchanged.
				msg_listData.what = (mallListResult == null || mallListResult.getData() == null) ? MESSAGETYPE_02 : MESSAGETYPE_01;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * Same flow as getinfo, but the body carries the session uid and sid with the pagination and
	 * no filter, and it targets whatever endpoint mother currently holds.
	 */
	public void getCollctInfo(final String uid, final String sid)
			throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				String param = "json={\"session\":{\"uid\":\"" + uid
						+ "\",\"sid\":\"" + sid
						+ "\"},\"pagination\":{\"page\":\"" + pageIndex
						+ "\",\"count\":\"" + pageSize + "\"}}";
				String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/" + mother,
						param);
				System.out.println("http://203.0.113.10:889/ecmobile/" + mother);
				System.out.println(str);
				NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
				mallListResult = (CategoryListResult) ar.read(
						CategoryListResult.class, ParseType.GSON);
				Message msg_listData = new Message();
				msg_listData.what = (mallListResult == null || mallListResult.getData() == null) ? MESSAGETYPE_02 : MESSAGETYPE_01;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * Adds num units of productID to the cart for the given session; the adapter calls it with
	 * "1". The reply is only checked through HTTP.isSucceed, giving code 32 for success and 33
	 * otherwise.
	 */
	public void getAddBuy(final String uid, final String sid,
			final String productID, final String num) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				String param = "json={\"session\":{\"uid\":\"" + uid
						+ "\",\"sid\":\"" + sid + "\"},\"goods_id\":\""
						+ productID + "\",\"number\":\"" + num + "\"}";
				String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/"
						+ "?url=/cart/create", param);
				System.out.println("http://203.0.113.10:889/ecmobile/" + "?url=/cart/create");
				System.out.println(str);

				Message msg_listData = new Message();
				msg_listData.what = HTTP.isSucceed(str) ? MESSAGETYPE_20 : MESSAGETYPE_21;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	};

	/**
	 * Fetches the full category tree with an empty body and stores it in the static
	 * FlowConsts.cresult, so later filter clicks can reuse it without another request.
	 */
	private void gettypelist() {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				String params = "";
				String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/"
						+ "?url=/category", "");
				System.out.println("http://203.0.113.10:889/ecmobile/" + "?url=/category" + params);
				System.out.println(str);
				NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
				CategoryResult cresult = (CategoryResult) ar.read(
						CategoryResult.class, ParseType.GSON);
				FlowConsts.cresult = cresult;
				Message msg_listData = new Message();
				// Code 5 is sent even when parsing yields nothing; the handler then calls
				// showJcxqcstypeDialog.
				msg_listData.what = MESSAGETYPE_05;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * Wraps each goods item in a one-entry map and appends it to mListItems, returning that same
	 * list. Both branches append at the tail, because LinkedList.add and addLast do the same
	 * thing.
	 */
	private LinkedList<HashMap<String, CategoryHomeGoods1>> getData(
			List<CategoryHomeGoods1> list) {
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, CategoryHomeGoods1> map = new HashMap<String, CategoryHomeGoods1>();
			map.put("CategoryHomeGoods1", list.get(i));
			if (bool == 0) {
				mListItems.add(map);
			} else if (bool == 1) {
				mListItems.addLast(map);
			}
		}
		return mListItems;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler1 = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				// Listeners are attached only after a page loads, so the filter, sort and
				// collection buttons do nothing before the first successful response.
				initListener();

				if (bool == 0) {
					// In replace mode the list is cleared, refilled, and a new adapter is built on
					// the same list object; in append mode only the list grows, and the existing
					// adapter sees the new rows through notifyDataSetChanged.
					mListItems.clear();
					mallListAdapter = new MallListAdapter(MallListActivity.this,
							getData(mallListResult.getData()));
					mListView.setAdapter(mallListAdapter);
					mPullRefreshListView
							.setOnRefreshListener(mOnrefreshListener);
				} else if (bool == 1) {
					getData(mallListResult.getData());
				}
				mallListAdapter.notifyDataSetChanged();
				// Ends the pull animation whether the page was reloaded or appended.
				mPullRefreshListView.onRefreshComplete();
				break;

			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				break;

			case MESSAGETYPE_03:
				LoadingDailog.hideLoading();
				break;

			case MESSAGETYPE_05:
				LoadingDailog.hideLoading();
				// Runs after gettypelist has stored the category tree.
				showJcxqcstypeDialog();
				break;

			case MESSAGETYPE_20:
				LoadingDailog.hideLoading();
				showCrouton("操作成功");
				break;

			case MESSAGETYPE_21:
				LoadingDailog.hideLoading();
				showCrouton("操作失败");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 下拉列表刷新
	 */
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// 获取上下拉刷新状态
			int pullState = mPullRefreshListView.getRefreshType();
			// 1：重新加载第一页
			if (pullState == 1) {
				// Clearing here and notifying at once empties the visible list before page 1 is
				// fetched again.
				pageIndex = 1;
				bool = 0;
				mListItems.clear();
				mallListAdapter.notifyDataSetChanged();
			}
			// 2：加载下一页
			if (pullState == 2) {
				// For example, after page 1 a bottom pull requests page 2 and appends its items
				// behind the first 10.
				pageIndex = pageIndex + 1;
				bool = 1;
			}
			try {

				// Repeats whichever source is active, so paging the collection list keeps using
				// the session rather than the search filter.
				if (StoreCollectsList.equals(mother)) {
					getCollctInfo(FlowConsts.sessionsult.getUid(),
							FlowConsts.sessionsult.getSid());
				} else {
					getinfo();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	};

	/**
	 * 数据填充
	 */

	class MallListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Activity activity;
		private LinkedList<HashMap<String, CategoryHomeGoods1>> linkedList;
		/**
		 * Not used by getView; images load from the URL in each item's img field.
		 */
		String url = "http://203.0.113.20:8080/store/images/";

		public MallListAdapter(Activity activity,
				LinkedList<HashMap<String, CategoryHomeGoods1>> linkedList) {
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
			ViewHolder viewHolder = null;

			// Inflates and caches child views only for new rows; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mall_sp_item, null);

				viewHolder = new ViewHolder();
				viewHolder.iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				viewHolder.ll_add = (LinearLayout) convertView
						.findViewById(R.id.msi2_ll_add);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				viewHolder.tv_num = (TextView) convertView
						.findViewById(R.id.tv_num);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();

			}
			final CategoryHomeGoods1 m = linkedList.get(position).get(
					"CategoryHomeGoods1");
			viewHolder.tv_name.setText(m.getName());
			// The price text is the shop_price string with a yen sign in front, shown unformatted.
			viewHolder.tv_price.setText("￥" + m.getShop_price());

			finalBitmap.display(viewHolder.iv_photo, m.getImg().getSmall());

			// Listeners are set again on every bind because a recycled row may now show a
			// different item m.
			viewHolder.ll_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						// Uses the session in FlowConsts.sessionsult, adding one unit of this
						// row's goods id.
						getAddBuy(FlowConsts.sessionsult.getUid(),
								FlowConsts.sessionsult.getSid(),
								m.getGoods_id(), "1");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent11 = new Intent(MallListActivity.this,
							MallInfoActivity.class);
					// Starts the detail screen with request code 1, passing the goods id under the
					// key "id".
					intent11.putExtra("id", m.getGoods_id());
					startActivityForResult(intent11, 1);
				}
			});
			return convertView;
		}

		/**
		 * Holds the row's child views so scrolling does not repeat findViewById; tv_title and
		 * tv_num are looked up but not set in getView.
		 */
		class ViewHolder {
			private ImageView iv_photo;
			private LinearLayout ll_add;
			private TextView tv_name, tv_title, tv_price, tv_num;
		}
	}
}
