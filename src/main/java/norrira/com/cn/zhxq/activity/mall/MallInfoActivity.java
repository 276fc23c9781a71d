/*
 * Shows one shop item's detail page: pictures in an auto-scrolling pager, name and prices, a
 * quantity stepper, and buttons for the cart, buying now, specifications, rich details and the
 * favourites toggle. Each network call runs on its own background thread, stores any parsed result
 * in a field, and posts a message code to handler1, which updates the UI on the main thread.
 * Loading starts in onCreate with getAdInfo; its success message wires the buy and favourite
 * listeners, builds the pager and then asks for the favourites list. That list sets isCollected
 * and rec_id, which the favourite button reads on its next click.
 */
package norrira.com.cn.zhxq.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.activity.zntc.ZntcBangzhuActivity;
import norrira.com.cn.zhxq.activity.zntc.ZntcWebActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.AdInfo;
import norrira.com.cn.zhxq.bean.CategoryHomeGoods1;
import norrira.com.cn.zhxq.bean.CategoryHomeImg;
import norrira.com.cn.zhxq.bean.CategoryListResult;
import norrira.com.cn.zhxq.bean.MallBuyEnd;
import norrira.com.cn.zhxq.bean.MallBuyEndList;
import norrira.com.cn.zhxq.bean.MallSpInfoProperties;
import norrira.com.cn.zhxq.bean.MallSpInfoResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzyviewpager.JazzyViewPager;
import norrira.com.cn.zhxq.widget.jazzyviewpager.JazzyViewPager.TransitionEffect;
import norrira.com.cn.zhxq.widget.jazzyviewpager.MyJazzyPagerAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class MallInfoActivity extends ActivityFrame {

	private TextView tx_name, tx_price, tx_price1, tx_price2, tx_info,
			tx_addbuy, tx_buy,tx_del,tx_num,tx_add;

	private LinearLayout ll_back, ll_spcs, ll_twxq;

	private FrameLayout fl_ad;

	private ImageView img_buy, iv_right_operation_sc;
	private JazzyViewPager mJazzy;

	/**
	 * Built-in banner images, used by initJazzViewPager only when the item returned no pictures.
	 */
	private int[] adimgs = { R.drawable.zhxq_banner1,
			R.drawable.zhxq_banner2, R.drawable.zhxq_banner3 };

	private LinearLayout dots_ll;
	private TextView tv_name;

	/**
	 * One layout-params instance, set up in initView and shared by every indicator dot that
	 * initJazzViewPager creates.
	 */
	private LinearLayout.LayoutParams ll = null;

	/**
	 * Index of the pager page on show. The page listener writes it on swipes and ViewpagerTask
	 * advances it, so the timer continues from wherever the user left the pager.
	 */
	private int currentItem = 0;

	/**
	 * Picture entries for the pager, filled from the item's thumbnails when the item details load.
	 */
	private List<AdInfo> adinfolist = new ArrayList<AdInfo>();

	private String titles[] = { "邻里友谊，家和兴业，欢迎体验谊家小区","青园小区","水云间小区"};

	private String url = "http://203.0.113.1:8080/store/images/";
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_04 = 4;
	private static final int MESSAGETYPE_05 = 5;
	private static final int MESSAGETYPE_15 = 21;
	private static final int MESSAGETYPE_16 = 22;
	private static final int MESSAGETYPE_20 = 32;
	private static final int MESSAGETYPE_21 = 33;
	private static final int MESSAGETYPE_22 = 34;
	/**
	 * True means the item is in the user's favourites; the favourite click then deletes rec_id
	 * instead of adding the item. It is recomputed from the server's favourites list in message
	 * case 4.
	 */
	private boolean isCollected = true;

	private FinalBitmap finalBitmap;

	private String id, userID;

	// 是否继续
	private boolean flag = true;
	/**
	 * Purchase quantity shown in tx_num and sent with both cart requests; it starts at 1.
	 */
	private int num = 1;
	/**
	 * Rich-detail content from getweb, handed to the web page activity in message case
	 * MESSAGETYPE_15.
	 */
	private String text;
	/**
	 * Favourite record id for this item, found in message case 4. It stays empty until a matching
	 * favourite is found.
	 */
	private String rec_id = "";

	private synchronized void setFlag() {
		flag = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The body layout must be attached before initView, because initView looks up every view
		// with findViewById.
		AppendMainBody(R.layout.mall_info);
		initView();
		// The stored uid is copied only when it is non-empty, so userID stays null for a user who
		// is not logged in.
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			userID = SharepreferenceUtil.getDate(this, "uid","zhxq");
		}
		// Without a goods id in the intent nothing is fetched, and the page keeps its empty labels
		// and unwired buttons.
		if (getIntent().getStringExtra("id") != null) {
			id = getIntent().getStringExtra("id");
			getAdInfo();
		}
		initData();
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		tx_name = (TextView) findViewById(R.id.tx_name);
		tx_price = (TextView) findViewById(R.id.tx_price);
		tx_price1 = (TextView) findViewById(R.id.tx_price1);
		tx_price2 = (TextView) findViewById(R.id.tx_price2);
		tx_info = (TextView) findViewById(R.id.tx_info);
		tx_addbuy = (TextView) findViewById(R.id.tx_addbuy);
		iv_right_operation_sc = (ImageView) findViewById(R.id.iv_right_operation_sc);
		tx_buy = (TextView) findViewById(R.id.tx_buy);
		tx_del = (TextView) findViewById(R.id.tx_del);
		tx_num = (TextView) findViewById(R.id.tx_num);
		tx_add = (TextView) findViewById(R.id.tx_add);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_spcs = (LinearLayout) findViewById(R.id.ll_spcs);
		ll_twxq = (LinearLayout) findViewById(R.id.ll_twxq);
		img_buy = (ImageView) findViewById(R.id.img_buy);
		fl_ad = (FrameLayout) findViewById(R.id.fl_ad);
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_viewpager);
		mJazzy.setTransitionEffect(TransitionEffect.Standard);
		dots_ll = (LinearLayout) findViewById(R.id.ll_dot);
		tv_name = (TextView) findViewById(R.id.tv_ad_title);
		// Dot size is 8dp square with 1.5dp margins on the left and right.
		ll = new LinearLayout.LayoutParams(ContextUtil.dip2px(this, 8),
				ContextUtil.dip2px(this, 8));
		ll.setMargins(ContextUtil.dip2px(this, 1.5f), 0,
				ContextUtil.dip2px(this, 1.5f), 0);
		tx_num.setText(num+"");
		ll_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tx_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The decrement stops at zero, so num never goes negative; the add button has no
				// upper bound.
				if(num>0){
					num=num-1;
					tx_num.setText(num+"");
				}
			}
		});
		tx_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				num=num+1;
				tx_num.setText(num+"");
			}
		});
		ll_twxq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty name means the item details have not loaded yet; the name is set only
				// after a successful load, so result is non-null whenever this check passes.
				if (!tx_name.getText().toString().equals("")) {
						try {
							getweb();
						} catch (JSONException e) {
							e.printStackTrace();
						}
				}
			}
		});
		ll_spcs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!tx_name.getText().toString().equals("")) {
					// Joins each property as name, colon and value, with a newline after each. For
					// example, Color=Red and Size=L give "Color:Red\nSize:L\n". An empty property
					// list shows a notice instead of opening the page.
					if(result.getData().getProperties().size()>0){
						String proname ="";
						for(int i=0;i<result.getData().getProperties().size();i++){
							proname=proname+result.getData().getProperties().get(i).getName()+":"+result.getData().getProperties().get(i).getValue()+"\n";
						}
						Intent intent = new Intent(MallInfoActivity.this,
								ZntcBangzhuActivity.class);
						intent.putExtra("title", "产品参数");
						intent.putExtra("text",
								proname);
						startActivity(intent);
					}else{
						showCrouton("暂无产品参数");
					}
				}
			}
		});
	}

	/**
	 * Called from message case 5 only after the item loaded successfully, because every listener
	 * here reads result.
	 */
	private void initListener() {
		tx_addbuy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stock is parsed from the goods_number string. A logged-in user adds num units to
				// the cart; otherwise the login screen opens with request code 1008.
				if(Integer.parseInt(result.getData().getGoods_number())>0){
					if (!SharepreferenceUtil.getDate(MallInfoActivity.this, "uid","zhxq").equals("")) {
						getAddBuy(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(), result.getData().getId(), num+"");
					} else {
						OpenActivityForResult(LoginActivity.class, 1008);
					}
				}else{
					showCrouton("库存不足！");
				}
			}
		});
		// Opens the buy activity; no handling for its result code 1 appears in onActivityResult.
		img_buy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MallInfoActivity.this,
						MallBuyActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		//收藏
		iv_right_operation_sc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!SharepreferenceUtil.getDate(MallInfoActivity.this, "uid","zhxq").equals("")) {
					userID = SharepreferenceUtil.getDate(MallInfoActivity.this,"uid", "zhxq");
					// Deletes by favourite record id when the item is already a favourite, and
					// adds by goods id otherwise. Either success refreshes the favourites list,
					// which flips isCollected.
					if (isCollected) {
						delCollect(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid(), rec_id);
					}else{
						addCollect(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid(), result.getData().getId());
					}
				} else {
					OpenActivityForResult(LoginActivity.class, 1008);
				}
			}
		});
		tx_buy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A missing result or a non-numeric stock value throws here, and the exception is
				// only logged.
				try{
					if(Integer.parseInt(result.getData().getGoods_number())>0){
						if (!SharepreferenceUtil.getDate(MallInfoActivity.this, "uid","zhxq").equals("")) {
							getAddBuy1(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(), result.getData().getId(), num+"");
						} else {
							OpenActivityForResult(LoginActivity.class, 1008);
						}
					}else{
						showCrouton("库存不足！");
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	private void initData() {
		// Picks the banner height in steps from the screen value returned by ContextUtil.getHeith.
		// For example, 854 is above 800 and at most 900, so the banner gets 200dp. Anything above
		// 1280 gets 300dp.
		if (ContextUtil.getHeith(this) <= 480) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
					.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(this, 160);
			fl_ad.setLayoutParams(linearParams);
		} else if (ContextUtil.getHeith(this) <= 800) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
					.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(this, 180);
			fl_ad.setLayoutParams(linearParams);
		} else if (ContextUtil.getHeith(this) <= 900) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
					.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(this, 200);
			fl_ad.setLayoutParams(linearParams);
		} else if (ContextUtil.getHeith(this) <= 1280) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
					.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(this, 250);
			fl_ad.setLayoutParams(linearParams);
		} else {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
					.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(this, 300);
			fl_ad.setLayoutParams(linearParams);
		}
	}

	/**
	 * Created on the main thread, so every case below runs on the UI thread even though the worker
	 * threads send the messages. Each case hides the loading dialog that the request showed.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				LoadingDailog.hideLoading();
				break;
			case 2:
				LoadingDailog.hideLoading();
				break;
			case 3:
				LoadingDailog.hideLoading();
				// arg1 carries the server's status: 0 marks the item as not a favourite, and any
				// other value marks it as a favourite.
				if (msg.arg1 == 0) {
					isCollected = false;
					iv_right_operation_sc
							.setImageResource(R.drawable.zhxq_top_wcx);
				} else {
					isCollected = true;
					iv_right_operation_sc
							.setImageResource(R.drawable.zhxq_top_cx);
				}
				break;
			case 4:
				LoadingDailog.hideLoading();
				isCollected = false;
				iv_right_operation_sc
				.setImageResource(R.drawable.zhxq_top_wcx);
				// Resets to not-favourite, then scans the whole favourites list for this goods id.
				// The first match restores the favourite state and records its rec_id for a later
				// delete.
				for (int i=0;i<mallListResult.getData().size();i++){
					if (result.getData().getId().equals(mallListResult.getData().get(i).getGoods_id())){
						isCollected = true;
						rec_id = mallListResult.getData().get(i).getRec_id();
						iv_right_operation_sc
						.setImageResource(R.drawable.zhxq_top_cx);
						break;
					}
				}
				break;
			case 5:
				LoadingDailog.hideLoading();
				// getAdInfo posts this case even when parsing failed. A null result or an
				// unsuccessful status closes the page.
				if (result != null && result.getStatus().getSucceed()==1) {
					initListener();
					for(int i=0;i<result.getData().getPictures().size();i++){
						AdInfo ifo = new AdInfo();
						ifo.setPicurl(result.getData().getPictures().get(i).getThumb());
						adinfolist.add(ifo);
					}
					initJazzViewPager();
					tx_name.setText(result.getData().getGoods_name());
					tx_price.setText("￥"+result.getData().getShop_price());
					tx_price1.setText("￥"+result.getData().getMarket_price());
					// The saving is market price minus shop price, with two decimals. For example,
					// 120 and 99.5 give "￥20.50". A non-numeric price string would throw here.
					double value = Double.parseDouble(result.getData()
							.getMarket_price())
							- Double.parseDouble(result.getData()
									.getShop_price());
					DecimalFormat df = new DecimalFormat("######0.00");
					tx_price2.setText("￥"+df.format(value));
					// The favourites request runs only after result is set, because case 4
					// compares against result's goods id.
					try {
						getCollctInfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					finish();
				}
				break;
			case MESSAGETYPE_15:
				LoadingDailog.hideLoading();
				// text was set by getweb before this message was sent, so the page receives the
				// freshly loaded details.
				Intent intent = new Intent(MallInfoActivity.this,ZntcWebActivity.class);
				intent.putExtra("title", "图文详情");
				intent.putExtra("text", text);
				startActivity(intent);
				break;
			case MESSAGETYPE_16:
				LoadingDailog.hideLoading();
				break;
			case MESSAGETYPE_20:
				LoadingDailog.hideLoading();
				showCrouton("操作成功");
				// Reloads the favourites list after any successful cart or favourite action, so
				// the icon and rec_id match the server.
				try {
					getCollctInfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MESSAGETYPE_21:
				LoadingDailog.hideLoading();
				showCrouton("操作失败");
				break;
			case MESSAGETYPE_22:
				LoadingDailog.hideLoading();
				Intent intent2 = new Intent(MallInfoActivity.this,MallEndActivity.class);
				// Builds a single-line order from the current item and quantity. For example, num
				// 2 gives a line with goods_number "2" and num 2, marked with stats "1". The order
				// goes to the checkout screen with start "0".
				MallBuyEndList mallBuyEndList = new MallBuyEndList();
				List<MallBuyEnd> info = new ArrayList<MallBuyEnd>();
				MallSpBuyListItem mBuyListItem = new MallSpBuyListItem();
				mBuyListItem.setGoods_number(num+"");
				mBuyListItem.setGoods_name(result.getData().getGoods_name());
				mBuyListItem.setGoods_price(result.getData().getShop_price());
				CategoryHomeImg img = new CategoryHomeImg();
				img.setSmall(result.getData().getImg().getSmall());
				mBuyListItem.setImg(img);
				mBuyListItem.setGoods_id(result.getData().getId());
				MallBuyEnd buyEnd = new MallBuyEnd();
				buyEnd.setNum(Integer.parseInt(mBuyListItem.getGoods_number()));
				buyEnd.setStats("1");
				buyEnd.setMallBuyResult(mBuyListItem);;
				info.add(buyEnd);
				mallBuyEndList.setInfo(info);
				intent2.putExtra("MallBuyEndList", mallBuyEndList);
				intent2.putExtra("start", "0");
				startActivity(intent2);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Favourites list written by getCollctInfo's thread and read in message case 4.
	 */
	private CategoryListResult mallListResult;
	private int pageIndex = 1;
	/**
	 * Requests page 1 with up to 1000 entries, so the case-4 scan sees every favourite only when
	 * there are no more than that.
	 */
	private int pageSize = 1000;
	/**
	 * Item details written by getAdInfo's thread. Every click handler and message case that reads
	 * it runs after message case 5.
	 */
	private MallSpInfoResult result;
	public void getweb() throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sends the goods id as a json form field. A succeed value of 1 shows the details
				// page; any other status, or a parse error, only hides the loading dialog.
				String param="json={\"goods_id\":\""+result.getData().getId()+"\"}";
				String str = HTTP.PostURLConnection(
						"http://203.0.113.2:889/ecmobile/?url=/goods/desc",param);
				System.out.println("http://203.0.113.2:889/ecmobile/?url=/goods/desc"+param);
				System.out.println(str);
				try {
					JSONObject js =new JSONObject(str);
					if(js.getJSONObject("status").getInt("succeed")==1){
						text=js.getString("data");
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_15;
						handler1.sendMessage(msg_listData);
					}else{
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_16;
						handler1.sendMessage(msg_listData);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_16;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();
	}
	public void getAddBuy(String uid,String sid,String productID,String num) {
		LoadingDailog.showLoading(MallInfoActivity.this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The cart request carries the session uid and sid, the goods id and the quantity
				// as a string. The success check is done by HTTP.isSucceed, and the outcome is
				// either a success or a failure crouton.
				String param="json={\"session\":{\"uid\":\""+uid+"\",\"sid\":\""+sid+"\"},\"goods_id\":\""+productID+"\",\"number\":\""+num+"\"}";
				String str = HTTP.PostURLConnection(
						"http://203.0.113.2:889/ecmobile/?url=/cart/create",param);
				System.out.println("http://203.0.113.2:889/ecmobile/?url=/cart/create");
				System.out.println(str);
				Message msg_listData = new Message();
				msg_listData.what = HTTP.isSucceed(str) ? MESSAGETYPE_20 : MESSAGETYPE_21;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	public void getAddBuy1(String uid,String sid,String productID,String num) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Same cart request plus is_buynow "1". Success leads to checkout through
				// MESSAGETYPE_22 instead of a crouton.
				String param="json={\"session\":{\"uid\":\""+uid+"\",\"sid\":\""+sid+"\"},\"goods_id\":\""+productID+"\",\"number\":\""+num+"\",\"is_buynow\":\"1\"}";
				String str = HTTP.PostURLConnection(
						"http://203.0.113.2:889/ecmobile/?url=/cart/create",param);
				System.out.println("http://203.0.113.2:889/ecmobile/?url=/cart/create");
				System.out.println(str);
				Message msg_listData = new Message();
				msg_listData.what = HTTP.isSucceed(str) ? MESSAGETYPE_22 : MESSAGETYPE_21;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	public void selectCollect(String uid, String productID) {
		LoadingDailog.showLoading(MallInfoActivity.this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sends the user and product as query parameters with an empty body. The reply's
				// status goes in arg1 and its msg in obj. A JSON error sends no message, so the
				// loading dialog stays up.
				String param = "userID=" + uid + "&productID=" + productID;
				String str = HTTP.PostURLConnection("http://203.0.113.1:8080/store/StoreCollects/checkCollectStatus?"
						+ param, "");
				System.out.println("http://203.0.113.1:8080/store/StoreCollects/checkCollectStatus?"
						+ param);
				System.out.println(str);
				try {
					JSONObject js = new JSONObject(str);
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_03;
					msg_listData.arg1 = js.getInt("status");
					msg_listData.obj = js.getString("msg");
					handler1.sendMessage(msg_listData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void addCollect(String uid,String sid, String productID) {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Adds by goods id; both outcomes reuse the shared success and failure codes.
				String param="json={\"session\":{\"uid\":\""+uid+"\",\"sid\":\""+sid+"\"},\"goods_id\":\""+productID+"\"}";
				String str = HTTP.PostURLConnection(
						"http://203.0.113.2:889/ecmobile/?url=/user/collect/create",param);
				System.out.println("http://203.0.113.2:889/ecmobile/?url=/user/collect/create");
				System.out.println(str);
				Message msg_listData = new Message();
				msg_listData.what = HTTP.isSucceed(str) ? MESSAGETYPE_20 : MESSAGETYPE_21;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	public void delCollect(String uid,String sid, String productID) {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Delete takes the favourite record id from message case 4, not the goods id, even
				// though the parameter is named productID.
				String param="json={\"session\":{\"uid\":\""+uid+"\",\"sid\":\""+sid+"\"},\"rec_id\":\""+productID+"\"}";
				String str = HTTP.PostURLConnection(
						"http://203.0.113.2:889/ecmobile/?url=/user/collect/delete",param);
				System.out.println("http://203.0.113.2:889/ecmobile/?url=/user/collect/delete");
				System.out.println(str);
				Message msg_listData = new Message();
				msg_listData.what = HTTP.isSucceed(str) ? MESSAGETYPE_20 : MESSAGETYPE_21;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	private void getAdInfo() {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String param = "json={\"goods_id\":\""+id+"\"}";
				String str = HTTP.PostURLConnection("http://203.0.113.2:889/ecmobile/?url=/goods",param);
				System.out.println("http://203.0.113.2:889/ecmobile/?url=/goods"+param);
				System.out.println(str);
				// The reply is parsed into MallSpInfoResult with GSON, then case 5 is always
				// posted, so the null check there covers failed parsing.
				NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
				result = ar.read(MallSpInfoResult.class,
						NorriRaAjaxResult.ParseType.GSON);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_05;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	public void getCollctInfo(String uid,String sid) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The session and the pagination page and count are sent as strings inside the
				// json form field.
				String param = "json={\"session\":{\"uid\":\""+uid+"\",\"sid\":\""+sid+"\"},\"pagination\":{\"page\":\""+pageIndex+"\",\"count\":\""+pageSize+"\"}}";
				String str = HTTP.PostURLConnection("http://203.0.113.2:889/ecmobile/?url=user/collect/list",param);
				System.out.println("http://203.0.113.2:889/ecmobile/?url=user/collect/list");
				System.out.println(str);
				NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
				mallListResult = ar.read(CategoryListResult.class, NorriRaAjaxResult.ParseType.GSON);
				Message msg_listData = new Message();
				// A failed parse goes to case 2, which only hides the loading dialog and leaves
				// the favourite state as it was.
				msg_listData.what = mallListResult != null ? MESSAGETYPE_04 : MESSAGETYPE_02;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}
	public void setSPnum(String uid,String sid,int id,int bayCount) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
			}
		}).start();
	}

	/**
	 * 初始化轮播图片
	 */
	private List<View> view_img = null;
	private List<View> dots = null;
	private void initJazzViewPager() {
		// Rebuilds the page views and dots from scratch; the dots list must have the same length
		// as the pages, because the page listener indexes both by position.
		if (dots_ll != null) {
			dots_ll.removeAllViews();
		}
		view_img = new ArrayList<View>();
		dots = new ArrayList<View>();
		// Uses the loaded thumbnails when there are any, and otherwise uses the three built-in
		// banners, whose clicks do nothing.
		if (adinfolist.size() > 0) {
			for (int i = 0; i < adinfolist.size(); i++) {
				View view = getLayoutInflater().inflate(
						R.layout.main_ad_item, null);
				final String url=adinfolist.get(i).getUrl();
				ImageView img = (ImageView) view.findViewById(R.id.img);
				img.setAdjustViewBounds(true);
				img.setScaleType(ScaleType.FIT_XY);
				finalBitmap.display(img, adinfolist.get(i).getPicurl());
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A picture click opens the web view only when its url contains "http".
						if (url != null && url.contains("http")) {
							Intent intent = new Intent(MallInfoActivity.this,MyWebViewActivity.class);
							intent.putExtra("url", url);
							startActivity(intent);
						}
					}
				});
				view_img.add(view);
				// The first dot starts focused and the rest start normal, matching
				// setCurrentItem(0) below.
				if (i == 0) {
					ImageView dot = new ImageView(this);
					dot.setLayoutParams(ll);
					dot.setBackgroundResource(R.drawable.app_dot_focused);
					dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
							ContextUtil.dip2px(this, 1.5f), 0);
					dots_ll.addView(dot);
					dots.add(dot);
				} else {
					ImageView dot = new ImageView(this);
					dot.setLayoutParams(ll);
					dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
							ContextUtil.dip2px(this, 1.5f), 0);
					dot.setBackgroundResource(R.drawable.app_dot_normal);
					dots_ll.addView(dot);
					dots.add(dot);
				}
			}
		} else {
			for (int i = 0; i < adimgs.length; i++) {
				View view = getLayoutInflater().inflate(
						R.layout.main_ad_item, null);
				ImageView img = (ImageView) view.findViewById(R.id.img);
				img.setBackgroundResource(adimgs[i]);
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				view_img.add(view);
				if (i == 0) {
					ImageView dot = new ImageView(this);
					dot.setLayoutParams(ll);
					dot.setBackgroundResource(R.drawable.app_dot_focused);
					dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
							ContextUtil.dip2px(this, 1.5f), 0);
					dots_ll.addView(dot);
					dots.add(dot);
				} else {
					ImageView dot = new ImageView(this);
					dot.setLayoutParams(ll);
					dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
							ContextUtil.dip2px(this, 1.5f), 0);
					dot.setBackgroundResource(R.drawable.app_dot_normal);
					dots_ll.addView(dot);
					dots.add(dot);
				}
			}
		}
		// The adapter is set only when there is at least one page; both branches above always add
		// at least one.
		if (view_img.size() > 0) {
			mJazzy.setAdapter(new MyJazzyPagerAdapter(view_img, mJazzy));
			mJazzy.setCurrentItem(0);
		}
		mJazzy.setOnPageChangeListener(new MyJazzyViewPager());
		// 定时轮播图片
		if (scheduledExecutor == null) {
			scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 3, 5,
					TimeUnit.SECONDS);
		}

	}

	public class MyJazzyViewPager implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Syncs currentItem and moves the focused dot from the previous page to the selected
			// one.
			System.out.println("路口图片位置------>" + position);
			mJazzy.setCurrentItem(position);
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.app_dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.app_dot_focused);
			oldPosition = position;
		}
	}

	private ScheduledExecutorService scheduledExecutor;
	/**
	 * Runs on the main thread and shows whatever page ViewpagerTask last chose, because the timer
	 * thread must not touch the pager directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mJazzy.setCurrentItem(currentItem);
		}

	};

	class ViewpagerTask implements Runnable {
		@Override
		public void run() {
			synchronized (mJazzy) {
				// Wraps around to the start. For example, with 3 pages the index goes 2, then 0.
				// Locking on the pager serialises the increment between timer runs.
				currentItem = (currentItem + 1) % (view_img.size());
				handler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a login that stored a uid, the item is reloaded; case 5 then rewires the listeners
		// and refreshes the favourites for the new session.
		if (requestCode == 1008
				&& !SharepreferenceUtil.getDate(MallInfoActivity.this,
						"uid", "zhxq").equals("")) {
			returnedFromLogin = true;
			getAdInfo();
		}
	}

	private boolean returnedFromLogin = false;

	@Override
	protected void onDestroy() {
		// Stopping the timer and clearing queued page changes prevents any pager update after the
		// activity is destroyed.
		if (scheduledExecutor != null) {
			scheduledExecutor.shutdownNow();
			scheduledExecutor = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
