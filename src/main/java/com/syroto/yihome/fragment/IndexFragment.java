/*
 * Drives the home tab. It inflates the layout and wires the header icons, the menu grid, the shop
 * strip, the sale row, the news ticker and the slide ads, and it reloads them from server posts
 * each time the fragment resumes with a logged-in user. It also opens doors: keys fetched from the
 * server, or cached in shared preferences, become virtual keys, and a phone shake or a scanned
 * code asks EltavexKeyAgent to open a door, whose callbacks on this fragment report the outcome.
 * Each outcome is posted as a log record, or with no network stored in a local SQLite table and
 * replayed on a later resume. Most requests reuse the shared mapParam map, clearing it before
 * filling it, and their callbacks write results into fields that later clicks and callbacks read.
 */
package com.syroto.yihome.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.core.bluetooth.MDActionListener;
import com.dalretec.eltavex.sdk.core.model.BigSurprise;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;
import com.syroto.yihome.activity.homesecurity.DaHuaActivity;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import com.syroto.yihome.activity.index.YhStoreAct;
import com.syroto.yihome.activity.index.YhStoreDesAct;
import com.syroto.yihome.activity.index.merchant.activity.MerchantMainAct;
import com.syroto.yihome.activity.index.merchant.activity.MerchantMainShopAct;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainInfo;
import com.syroto.yihome.activity.index.merchant.http.moble.ShopoOrderDishesRightInfo;
import com.syroto.yihome.activity.index.share.ShareUrlActivity;
import com.syroto.yihome.activity.index.witpark.WitParkAct;
import com.syroto.yihome.activity.index.witpark.WitParkManagerCarAct;
import com.syroto.yihome.activity.index.witpark.WitParkManagerCarLocationAct;
import com.syroto.yihome.activity.index.witpark.baidu.util.LocationService;
import norrira.com.cn.zhxq.activity.csjt.CxzsActivity;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.myservice.MyServiceMainAct;
import com.syroto.yihome.activity.openclose.activity.KmgmMainAct;
import com.syroto.yihome.activity.openclose.activity.SMewm;
import com.syroto.yihome.activity.openclose.bean.KmgmJLkmBean;
import com.syroto.yihome.activity.openclose.bean.KmgmYiyLockBean;
import com.syroto.yihome.activity.openclose.tool.DBOpenHandler;
import com.syroto.yihome.activity.openclose.tool.ShakeListener;
import com.syroto.yihome.activity.paymentlife.LifeMainAct;
import com.syroto.yihome.activity.personal.PersonalMSGAct;
import com.syroto.yihome.activity.personal.adapter.PlotMainAdapter;
import com.syroto.yihome.activity.personal.moble.PlotMyInfo;
import com.syroto.yihome.adapter.SlidePagerAdapter;
import com.syroto.yihome.adapter.YJViewAdapter;
import com.syroto.yihome.base.BaseFragment;
import com.syroto.yihome.bean.IndexFragmentBean;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.fragment.model.AdInfo;
import com.syroto.yihome.fragment.model.AdInfoResult;
import com.syroto.yihome.fragment.model.IndexFragmentBean2;
import com.syroto.yihome.fragment.model.MyGridAdapter;
import com.syroto.yihome.fragment.model.MyGridView;
import com.syroto.yihome.fragment.model.NewsInfo;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.AppComVar;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.YHCommonUrl;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.listener.OnSlidePageChangeListener;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.syroto.yihome.view.IsWifi;
import com.syroto.yihome.view.YJAdverView;
import com.solbelor.encrypt.MD5Util;
import com.solbelor.pullable.PullableScrollView;
import com.solbelor.pullable.PullableScrollView.OnScrollChangedListener;
import com.solbelor.util.LoadDeal;
import com.solbelor.util.ObjectSaveUtil;
import com.solbelor.util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 *
 */
public class IndexFragment extends BaseFragment implements MDActionListener, ShakeListener.OnShakeListener {

	/**
	 * Request code passed with the scanner activity in onClick and matched in onActivityResult;
	 * results that come back under any other code are ignored by this fragment.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	// 标题客户名称
	private TextView titleName;
	/**
	 * Unread count beside the message icon; initView hides it, and tapping it opens the same
	 * message list as the icon.
	 */
	private TextView message_sum;
	/**
	 * Network availability, captured in setOtherOper and again on every shake; setMDJL reads it to
	 * choose between posting a door record at once and storing it in the local t_users table.
	 */
	private boolean isWifi;
	// 扫二维码，刷新数据按钮
	private ImageView main_SYS;

	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Virtual keys built by setYIY from the fetched lock list; onShake hands this list to
	 * EltavexKeyAgent.keyList before registering Bluetooth and scanning.
	 */
	private List<MDVirtualKey> keyList = new ArrayList<MDVirtualKey>();
	private AlertDialog isExit;
	/**
	 * Handler that closes the popup ad; guanggao creates it on the calling thread, and ThreadShow
	 * sends it a message after three seconds.
	 */
	private Handler handler2;
	/**
	 * Becomes true once queryAD has built the slide pager, so onResume and onPause start or stop
	 * the rotation of pageChangeListener only after that listener exists.
	 */
	private boolean isAD = false;
	private MyGridView gridView;
	// 首页广告
	ViewPager slidePager;
	private MyGridAdapter adapter;
	/**
	 * Menu rows from getData; the grid click handler maps a tapped position to the action key of
	 * the row at the same index, which is the list the adapter was built from.
	 */
	private IndexFragmentBean2 MyBean;
	// 首页广告点
	LinearLayout indicatorContainer;
	OnSlidePageChangeListener pageChangeListener;

	/**
	 * Shake debounce: onShake clears it through setProcessFlag, and a TimeThread sets it back
	 * after 1200 ms, so any shake inside that window is dropped.
	 */
	private boolean processFlag = true;// 防止抖动开门
	public Vibrator vibrator;
	/**
	 * Static, so it outlives a single fragment instance; set true on each logged-in resume and
	 * false after a shake with keys, a completed opening or an agent error.
	 */
	private static boolean isYIYZ = true;
	/**
	 * Last parsed lock list, from the network in postList or from the cache in setNoWIfiList;
	 * setYIY, onComplete and the scan-to-open path all read it.
	 */
	private KmgmYiyLockBean list;
	private KmgmJLkmBean listJL;
	/**
	 * Offline door records read by findAll in setOtherOper and replayed one by one through newMDR.
	 */
	private List<KmgmJLkmBean> lists;

	private LinearLayout ll_news, ll_title, homepage_yihome_slae_no,
			homepage_yihome_slae_title_no, homepage_shop_out,
			homepage_shop_title,ll_titleName;
	private MerchantMainInfo shopInfo1, shopInfo2,shopInfo3,shopInfo4;
	private ImageView homepage_shop_img_1, homepage_shop_img_2,homepage_shop_img_3,homepage_shop_img_4;
	private TextView homepage_shop_tv_1, homepage_shop_tv_2, homepage_shop_tv_3, homepage_shop_tv_4;
	private PullableScrollView sv;
	private ImageView share, msg, img_titleName;
	private List<MerchantMainInfo> shopInfos;
	private List<ShopoOrderDishesRightInfo> rightInfos;
	private FinalBitmap finalBitmap;
	private ShakeListener shakeListener;
	private NewsInfo newsInfo;
	BDLocation locationAll;
	private LocationService locationService;
	/**
	 * Ids and phone are read from AppCom in initView and again on every onResume, so a garden
	 * switch made elsewhere takes effect the next time this tab resumes. MyResponse holds the last
	 * cached JSON read from preferences, which the offline branch of setArea parses again.
	 */
	private String uid, gid,Hid, phone,MyResponse;
	private YJAdverView tbView;
	public static boolean isTC = false;
	private String isUid;
	private String isHid;
	
	/**
	 * Default coordinates sent by postQueryShopActive until mListener reports a real position.
	 */
	private double latitude = 28.12;
	private double longitude = 112.59;
	/**
	 * Shakes are honoured only while this is true; a logged-in onResume sets it and onStop clears
	 * it.
	 */
	private static boolean isGB = true;
	/**
	 * When true, the next shake with Bluetooth on registers the agent with the current key list
	 * before scanning; onResume and setYIY set it again after the key list may have changed.
	 */
	private static boolean isDYC = true;
	/**
	 * Lets a shake with Bluetooth off call registerBluetooth only once per process, because the
	 * static flag is never set back to true.
	 */
	private static boolean YIYbool = true;
	private static boolean isLY = false;
	/**
	 * Preferences file that holds cached responses: the lock list under the current house id, and
	 * the house list under the key "PloAct".
	 */
	private String fileName="SAVELXDATE";
	private BaseInfo baseInfo;
	private PlotMyInfo baseInfo2;
	/**
	 * Popup ad dialog, kept as a field so its click listeners and handler2 dismiss the same
	 * instance.
	 */
	private Dialog dialog;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so the fragment framework attaches the returned
		// view to the container itself.
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_tab_index, null);
	}

	/**
	 * Format for the "createtime" field of door records: local time to the second, used both for
	 * posted records and for rows stored offline.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Refreshes everything that depends on login and the chosen garden. Order matters: ids are
	 * reloaded first because every request below reads uid, gid or Hid, and setEltaVex runs last
	 * because onPause unregistered the agent.
	 */
	@Override
	public void onResume() {
		// Reset so the first shake after returning registers Bluetooth again with a key list that
		// may have changed while the tab was away.
		isDYC=true;
		uid = AppCom.getId(context);
		gid = AppCom.getGid(context);
		Hid = AppCom.getHid(context);
		phone = AppCom.getName(context);
		// onStop stops the shake listener and it is restarted here; it is null only before
		// initView has run.
		if (shakeListener != null) {
			shakeListener.start();
		}
		// pageChangeListener exists only after queryAD has succeeded, hence the isAD guard before
		// resuming the ad rotation.
		if (isAD) {
			pageChangeListener.onActivityStart();
		}
		setTitle();
		// When YHConstant.isYZH is set, keys are first rebuilt from the cached lock list, so a
		// shake can work before the postList request below returns.
		if (YHConstant.isYZH) {
			setNoWIfiList();
		}
		// Logged-in path: setOtherOper reloads the menu, the sale row and the offline records,
		// then the shop strip (limit 10) and the door-key list for this user and garden are
		// requested. The map is cleared between calls because both requests share mapParam.
		if (YHConstant.isLogin) {
			setOtherOper();
			homepage_shop_out.setVisibility(View.VISIBLE);
			homepage_shop_title.setVisibility(View.VISIBLE);
			mapParam.clear();
			mapParam.put("limit", "10");
			postShop(mapParam);
			LoadDeal.loadCancel();
			mapParam.clear();
			mapParam.put("userId", uid);
			mapParam.put("gardenId", gid);
			postList(mapParam);
			// Re-enables shake handling that onStop turned off.
			isGB = true;
			isYIYZ = true;

			Log.d("idx", "重新进入");
		} else {
			homepage_shop_out.setVisibility(View.GONE);
			homepage_shop_title.setVisibility(View.GONE);
		}

		// Re-initialises the agent and binds this fragment as its listener on every resume, since
		// onPause unregisters it.
		setEltaVex();
		super.onResume();
	}

	/**
	 * Header title: the garden name when logged in with a bound garden, otherwise a placeholder.
	 * The garden ad is requested only when the current garden id differs from YHConstant.adid, so
	 * the popup ad is fetched once per garden switch rather than on every resume.
	 */
	private void setTitle() {
		if (AppCom.isLogin(context)) {
			UserInfo userInfo=AppCom.getUserData(context);
			if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getUsingGardenName())){
				titleName.setText(""+userInfo.getUsingGardenName());
				if(!YHConstant.adid.equals(userInfo.getUsingGardenId())){
					YHConstant.adid=userInfo.getUsingGardenId();
					getGardenAd(YHConstant.adid);
				}
			}else{
				titleName.setText("未绑定");
			}
		
		} else {
			titleName.setText("未登录");
		}
	}

	/**
	 * Looks up views and makes this fragment the click listener of every tappable header and
	 * section view; the shake listener starts here so shakes work as soon as the view exists.
	 */
	@Override
	protected void initView(View view) {
		uid = AppCom.getId(context);
		gid = AppCom.getGid(context);
		Hid = AppCom.getHid(context);
		phone = AppCom.getName(context);
		shakeListener = new ShakeListener(context);
		shakeListener.setOnShakeListener(this);
		shakeListener.start();
		sv = (PullableScrollView) view.findViewById(R.id.sv);
		ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
		
		ll_titleName=(LinearLayout) view.findViewById(R.id.ll_titleName);

		// Default Bluetooth adapter, checked on each shake to decide between scanning and
		// prompting the user to turn Bluetooth on.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
		// FinalBitmap loader used by postRight and guanggao to show remote pictures in image views
		// and layouts.
		finalBitmap = FinalBitmap.create(getActivity());
		slidePager = (ViewPager) view.findViewById(R.id.viewPager1);
		indicatorContainer = (LinearLayout) view.findViewById(R.id.indicatorContainer);
		titleName = (TextView) view.findViewById(R.id.titleName);
		msg = (ImageView) view.findViewById(R.id.msg);
		message_sum = (TextView) view.findViewById(R.id.message_sum);
		message_sum.setVisibility(View.GONE);
		img_titleName=(ImageView) view.findViewById(R.id.img_titleName);
		// The message icon and the unread count both open PersonalMSGAct through onClick.
		msg.setOnClickListener(this);
		message_sum.setOnClickListener(this);
		share = (ImageView) view.findViewById(R.id.share);
		share.setOnClickListener(this);
		main_SYS = (ImageView) view.findViewById(R.id.main_SYS);
		main_SYS.setOnClickListener(this);
		homepage_yihome_slae_no = (LinearLayout) view.findViewById(R.id.homepage_yihome_slae_no);
		homepage_yihome_slae_title_no = (LinearLayout) view.findViewById(R.id.homepage_yihome_slae_title_no);
		homepage_shop_out = (LinearLayout) view.findViewById(R.id.homepage_shop_out);
		homepage_shop_title = (LinearLayout) view.findViewById(R.id.homepage_shop_title);

		gridView = (MyGridView) view.findViewById(R.id.index_fragment_grid);

		((ImageView) view.findViewById(R.id.homepage_open_door)).setOnClickListener(this);// 开门
		((ImageView) view.findViewById(R.id.homepage_car_door)).setOnClickListener(this);// 车公
		((ImageView) view.findViewById(R.id.homepage_get_location)).setOnClickListener(this);// 找车
		((ImageView) view.findViewById(R.id.homepage_monitoring)).setOnClickListener(this);// 监控

		homepage_shop_img_1 = (ImageView) view.findViewById(R.id.homepage_shop_img_1);
		homepage_shop_img_2 = (ImageView) view.findViewById(R.id.homepage_shop_img_2);
		homepage_shop_img_3 = (ImageView) view.findViewById(R.id.homepage_shop_img_3);
		homepage_shop_img_4 = (ImageView) view.findViewById(R.id.homepage_shop_img_4);
		homepage_shop_tv_1 = (TextView) view.findViewById(R.id.homepage_shop_tv_1);
		homepage_shop_tv_2 = (TextView) view.findViewById(R.id.homepage_shop_tv_2);
		homepage_shop_tv_3 = (TextView) view.findViewById(R.id.homepage_shop_tv_3);
		homepage_shop_tv_4 = (TextView) view.findViewById(R.id.homepage_shop_tv_4);

		// The two "more" links open the full store and the full merchant list; onClick handles
		// both ids.
		view.findViewById(R.id.homepage_yihome_sale_more).setOnClickListener(this);
		view.findViewById(R.id.homepage_shop_more).setOnClickListener(this);

		ll_news = (LinearLayout) view.findViewById(R.id.ll_news);
		tbView = (YJAdverView) view.findViewById(R.id.yjadver);
		
		ll_titleName.setOnClickListener(this);
		titleName.setOnClickListener(this);

	}

	/**
	 * One-off setup after the views exist: requests the type "1" slide ads and installs the scroll
	 * and grid listeners.
	 */
	@Override
	protected void setViewOper() {
		mapParam.clear();
		mapParam.put("type", "1");
		queryAD(mapParam);
		postMSG();
		sv.setOnScrollChangedListener(new OnScrollChangedListener() {

			// Restyles the header on every scroll: dark icons once the ad pager has scrolled under
			// the title bar, light ones while the image is still behind it, and a white title
			// background whose opacity follows the scroll.
			@Override
			public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
				// lHeight is the scroll distance at which the bottom of the ad pager reaches the
				// bottom of the title bar.
				int lHeight=slidePager.getHeight()-ll_title.getHeight();
				if(sv.getScrollY()>lHeight){
					main_SYS.setImageResource(R.drawable.sweep_black);
					msg.setImageResource(R.drawable.msg_black);
					share.setImageResource(R.drawable.share_black);
					titleName.setTextColor(getResources().getColor(
							R.color.BLACK));	
					img_titleName.setImageResource(R.drawable.index_san_black);
				}else{
					main_SYS.setImageResource(R.drawable.sweep);
					msg.setImageResource(R.drawable.msg);
					share.setImageResource(R.drawable.share);
					titleName.setTextColor(getResources().getColor(
							R.color.WHITE));	
					img_titleName.setImageResource(R.drawable.index_san);
				}
				if (sv.getScrollY() > 0) {
					ll_title.setBackgroundColor(getResources().getColor(R.color.WHITE));
					// Opacity grows linearly up to 200 of 255. Example: a 500 px pager and a 100
					// px title give lHeight 400; at t = 200 the progress is 200 / 400 * 200 = 100,
					// and from t = 400 on it stays at 200.
					if(t<lHeight){
						int progress = (int) (new Float(t) / new Float(lHeight) * 200);
						ll_title.getBackground().setAlpha(progress);//0~255透明度值
					}else{
						ll_title.getBackground().setAlpha(200);
					}
				} else {
					// At the very top the title goes back to its image background at the same
					// opacity cap of 200.
					ll_title.setBackgroundResource(R.drawable.index_title);
					ll_title.getBackground().setAlpha(200);
				}
			}
		});

		gridView.setOnItemClickListener(new OnItemClickListener() {

			// Routes a menu tap by the row's action key rather than by position, so the server can
			// reorder the menu; a key not listed here does nothing.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String MyId = MyBean.getRows().get(position).getActionKey();
				if (MyId.equals("HomeMenu001")) {
					startAct(WitParkAct.class);
				} else if (MyId.equals("HomeMenu002")) {
					// An empty id from AppCom means nobody is logged in, so the user is sent to
					// LoginAct instead of the door screen.
					isUid = AppCom.getId(context);
					if (isUid.equals("")) {
						YHToastUtil.YIHOMEToast(context, "请先登录系统");
						context.startActivity(new Intent(context, LoginAct.class));
					} else {
						startAct(KmgmMainAct.class);
					}
				} else if (MyId.equals("HomeMenu003")) {
					startAct(DaHuaActivity.class);
				} else if (MyId.equals("HomeMenu004")) {
					startAct(CxzsActivity.class);
				} else if (MyId.equals("HomeMenu005")) {
					startAct(MerchantMainAct.class);
				} else if (MyId.equals("HomeMenu006")) {
					startAct(YhStoreAct.class);
				} else if (MyId.equals("HomeMenu007")) {
					// 判断是否登录、是否选择小区
					isUid = AppCom.getId(context);
					// Payment needs both a login and a chosen garden; the checks run in that
					// order, so an anonymous user is asked to log in before being asked to pick a
					// garden.
					isHid = AppCom.getGid(context);
					Log.d("idx", isUid + "   " + isHid);
					if (isUid.equals("")) {
						YHToastUtil.YIHOMEToast(context, "请先登录系统");
						context.startActivity(new Intent(context, LoginAct.class));
					} else if (isHid.equals("")) {
						YHToastUtil.YIHOMEToast(context, "请先选择小区");
					} else {
						startAct(LifeMainAct.class);
					}
				} else if (MyId.equals("HomeMenu008")) {
					startAct(MyServiceMainAct.class);
				}

			}
		});
	}

	/**
	 * Logged-in reload step called from onResume. Requests the shop activities, prepares the
	 * location service and the local record database, and, only when the network is available,
	 * reloads the menu and sale row and replays stored door records.
	 */
	@Override
	protected void setOtherOper() {
		//获取商家
		postQueryShopActive();
		// The location service comes from the app config with default client options; onStart and
		// onStop register and remove mListener on it.
		locationService = YHAppConfig.getInstance().locationService;
		locationService.setLocationOption(locationService.getDefaultLocationClientOption(0));
		// Local database "kmgm.db", version 1, holding the t_users table read by findAll and
		// written by setMDJL and delete.
		dbOpenHandler = new DBOpenHandler(context, "kmgm.db", null, 1);
		isWifi = com.syroto.yihome.view.IsWifi.isNetworkAvailable(getActivity());
		if (isWifi) {
			getData();
			postRight();
			LoadDeal.loadCancel();
			// Each stored row is replayed with its row id, so newMDR deletes exactly that row once
			// the server confirms it. Example: rows 3 and 5 produce two posts, and each success
			// deletes its own row.
			lists = findAll();
			Log.d("idx", lists.size() + "");
			if (lists.size() > 0) {
				for (int i = 0; i < lists.size(); i++) {
					LoadDeal.loadCancel();
					listJL = lists.get(i);
					mapParam.clear();
					mapParam.put("uid", listJL.getUid());
					mapParam.put("miaodouid", listJL.getMiaodouid());
					mapParam.put("categoid", listJL.getCategoid());
					mapParam.put("msg", listJL.getMsg());
					mapParam.put("account", listJL.getPhone());
					mapParam.put("createtime", listJL.getTimeStr());
					newMDR(mapParam, listJL.getId());
				}
			}
		}
		LoadDeal.loadCancel();
	}

	/**
	 * Rebuilds keys from the lock list that postList cached under the current house id. Nothing
	 * happens when the cache is null; an unsuccessful stored result shows its message, and parse
	 * failures are printed and ignored.
	 */
	public void setNoWIfiList() {
		MyResponse = SharedPreferencesUtil.readUserName(context, fileName, Hid);
		if (MyResponse != null) {
			try {
				list = YHResponse.getResult(context, MyResponse, KmgmYiyLockBean.class);
				if (list.isSuccess()) {
					if((list.getRows()!=null&&list.getRows().size()!=0)){
						setYIY();
					}
				} else {
					YHToastUtil.YIHOMEToast(context, list.getMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles the scanner result. A value whose scheme is not http or https is shown in a sheet;
	 * an http(s) link outside the fixed portal page opens in the web view; a portal link carries a
	 * prefix that picks the action, and the text after the prefix is its argument.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
				String scheme = Uri.parse(result).getScheme();
				if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
					AlertDialogPopupWindow.showSheet(context, result);
				} else if (result.indexOf("203.0.113.27/portal/index.html?")==-1) {
					Intent intent = new Intent(context, MyWebViewActivity.class);
					intent.putExtra("url", result);
					intent.putExtra("title", "谊家");
					context.startActivity(intent);
				} else {
					// "SN=" prefix: the remainder is compared with the MD5 of each key name, so
					// Bluetooth is registered and the key list fetched again before postList with
					// keyName can open the matching door.
					if (result.indexOf("http://203.0.113.27/portal/index.html?SN=")!=-1) {
						final String  keyName = result.replace("http://203.0.113.27/portal/index.html?SN=", "");
						EltavexKeyAgent.registerBluetooth(getActivity());
						mapParam.clear();
						mapParam.put("userId", uid);
						mapParam.put("gardenId", gid);
						postList(mapParam, keyName);
					} else if (result.indexOf("http://203.0.113.27/portal/index.html?yiHomeShopId=")!=-1) {
						// "yiHomeShopId=" prefix: the remainder is a product id passed through the
						// shared YHAppConfig.hashMap, which is cleared first so stale entries do
						// not reach YhStoreDesAct.
						String productId = result.replace("http://203.0.113.27/portal/index.html?yiHomeShopId=", "");
						Intent intent = new Intent(context, YhStoreDesAct.class);
						YHAppConfig.hashMap.clear();
						YHAppConfig.hashMap.put("productId", productId);
						context.startActivity(intent);
					} else if (result.indexOf("http://203.0.113.27/portal/index.html?tel=")!=-1) {
						// "tel=" prefix: the remainder is shown in a confirm dialog; confirming
						// starts ACTION_CALL, which places the call directly rather than opening
						// the dialer and needs the call-phone permission.
						final String  keyName = result.replace("http://203.0.113.27/portal/index.html?tel=", "");
						isExit = new AlertDialog.Builder(context).create();
						isExit.show();
						Window window2 = isExit.getWindow();
						window2.setContentView(R.layout.openclose_dialog_kmgm_code_r_list);
						TextView mall_dialog_qd = (TextView) window2.findViewById(R.id.mall_dialog_qd);
						TextView mall_dialog_qx = (TextView) window2.findViewById(R.id.mall_dialog_qx);
						TextView mall_dialog_bt = (TextView) window2.findViewById(R.id.mall_dialog_bt);
						TextView mall_dialog_nr = (TextView) window2.findViewById(R.id.mall_dialog_nr);
						mall_dialog_bt.setText("提示");
						mall_dialog_nr.setText(keyName);
						mall_dialog_qd.setText("呼叫");
						mall_dialog_qx.setText("取消");
						mall_dialog_qd.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + keyName));
								context.startActivity(intent);
								isExit.dismiss();
							}
						});
						mall_dialog_qx.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								isExit.dismiss();
							}
						});
					}
				}
			}
			break;
		}
	}

	/**
	 * Initialises the door-key agent with this context and makes this fragment its callback
	 * receiver; onResume calls it each time because onPause unregisters the agent.
	 */
	public void setEltaVex() {
		EltavexKeyAgent.init(context);
		EltavexKeyAgent.setMDActionListener(this);

	}



	@Override
	// 扫码刷新，消息跳转
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Title tap opens the house chooser: online through postMyAllArea, which caches the
		// response under "PloAct", offline from that cache. An empty cache or an empty list shows
		// nothing.
		case R.id.titleName:
		case R.id.ll_titleName:
		if(IsWifi.isNetworkAvailable(getActivity())){
			mapParam.clear();
			mapParam.put("mapParam", "mapParam");
			postMyAllArea(mapParam);
		}else{
			MyResponse = SharedPreferencesUtil.readUserName(context, fileName, "PloAct");
			if (MyResponse != null&&!"".equals(MyResponse)) {
				try {
					baseInfo2 = YHResponse.getResult(context, MyResponse, PlotMyInfo.class);
					if (baseInfo2.isSuccess()) {
						if((baseInfo2.getRows()!=null&&baseInfo2.getRows().size()!=0)){
							setArea(baseInfo2);
						}
					} else {
						baseInfo2.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
			break;
		case R.id.homepage_open_door:
			startAct(KmgmMainAct.class);
			break;
		case R.id.homepage_car_door:
			startAct(WitParkManagerCarAct.class,
					10005);
			break;
		case R.id.homepage_get_location:
			startAct(WitParkManagerCarLocationAct.class);
			break;
		case R.id.homepage_monitoring:
			startAct(DaHuaActivity.class);
			break;
		case R.id.homepage_yihome_sale_more:
			startAct(YhStoreAct.class);
			break;
		case R.id.homepage_shop_more:
			startAct(MerchantMainAct.class);
			break;
		case R.id.main_SYS:
			// Opens the scanner with FLAG_ACTIVITY_CLEAR_TOP and the extra "sbm" = "main"; its
			// result returns to onActivityResult under SCANNIN_GREQUEST_CODE.
			Intent mainSYS = new Intent(context, SMewm.class);
			mainSYS.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainSYS.putExtra("sbm", "main");
			startActivityForResult(mainSYS, SCANNIN_GREQUEST_CODE);
			break;
		case R.id.share:
			// ShareUrlActivity reads the share key and description from the shared
			// YHAppConfig.hashMap, so they are put there before it starts.
			YHAppConfig.hashMap.put("actionKey", "APPROACH002");
			YHAppConfig.hashMap.put("description", "分享谊家APP下载地址");
			startAct(ShareUrlActivity.class);
			break;
		case R.id.msg:
		case R.id.message_sum:
			startAct(PersonalMSGAct.class);
			break;
		}
	}

	private DBOpenHandler dbOpenHandler;

	/**
	 * Returns every row of t_users as a bean, or an empty list when the table is empty. Column
	 * positions are looked up by name, so the order of columns in the table does not matter; the
	 * database is closed before returning.
	 */
	public List<KmgmJLkmBean> findAll() {
		List<KmgmJLkmBean> lists = new ArrayList<>();
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from t_users ", null);
		while (cursor.moveToNext()) {
			KmgmJLkmBean tusers = new KmgmJLkmBean();
			tusers.setId(cursor.getInt(cursor.getColumnIndex("id")));
			tusers.setUid(cursor.getString(cursor.getColumnIndex("uid")));
			tusers.setMiaodouid(cursor.getString(cursor.getColumnIndex("miaodouid")));
			tusers.setCategoid(cursor.getString(cursor.getColumnIndex("categoid")));
			tusers.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
			tusers.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			tusers.setTimeStr(cursor.getString(cursor.getColumnIndex("TimeStr")));
			lists.add(tusers);
		}
		db.close();
		return lists;
	}

	/**
	 * Fills up to four shop slots from the first four rows; further rows are ignored. No rows
	 * hides the section. Example: three rows fill slots 1 to 3, while slot 4 keeps whatever text,
	 * image and listener it had before.
	 */
	public void postShop(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/shop/query_list.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onResponse(String response) {

				try {
					MerchantMainInfo merchantMainInfo = YHResponse.getResult(context, response, MerchantMainInfo.class);
					if (merchantMainInfo.isSuccess()) {
						shopInfos = merchantMainInfo.getRows();
						if (shopInfos != null && shopInfos.size() > 0) {
							shopInfo1 = shopInfos.get(0);
							homepage_shop_tv_1.setText(shopInfo1.getShopName());
							YHImageLoadUtil.loadImage(shopInfo1.getHomePic(), homepage_shop_img_1);
							homepage_shop_img_1.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The shop id goes through the shared hashMap, from which
									// MerchantMainShopAct is expected to read it when it starts.
									YHAppConfig.hashMap.put("shopId", shopInfo1.getShopId());
									Intent intent = new Intent(context, MerchantMainShopAct.class);
									startActivity(intent);
								}
							});
						} else {
							homepage_shop_out.setVisibility(View.GONE);
							homepage_shop_title.setVisibility(View.GONE);
						}
						if (shopInfos != null && shopInfos.size() > 1) {
							shopInfo2 = shopInfos.get(1);
							homepage_shop_tv_2.setText(shopInfo2.getShopName());
							YHImageLoadUtil.loadImage(shopInfo2.getHomePic(), homepage_shop_img_2);
							homepage_shop_img_2.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									YHAppConfig.hashMap.put("shopId", shopInfo2.getShopId());
									startAct(MerchantMainShopAct.class);
								}
							});
						}
						if (shopInfos != null && shopInfos.size() > 2) {
							shopInfo3 = shopInfos.get(2);
							homepage_shop_tv_3.setText(shopInfo3.getShopName());
							YHImageLoadUtil.loadImage(shopInfo3.getHomePic(), homepage_shop_img_3);
							homepage_shop_img_3.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									YHAppConfig.hashMap.put("shopId", shopInfo3.getShopId());
									startAct(MerchantMainShopAct.class);
								}
							});
						}
						if (shopInfos != null && shopInfos.size() > 3) {
							shopInfo4= shopInfos.get(3);
							homepage_shop_tv_4.setText(shopInfo4.getShopName());
							YHImageLoadUtil.loadImage(shopInfo4.getHomePic(), homepage_shop_img_4);
							homepage_shop_img_4.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									YHAppConfig.hashMap.put("shopId", shopInfo4.getShopId());
									startAct(MerchantMainShopAct.class);
								}
							});
						}

					} else {
						merchantMainInfo.toastShow(context, "操作失败");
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

	/**
	 * Loads the sale row. The shop id from the response is stored in YHCommonUrl.SHOPID, which
	 * togo and the news ticker compare against to choose the store screen over the merchant
	 * screen.
	 */
	public void postRight() {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/shop/product/query_yihome_product_list.htm", mapParamNo, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {

			}

			@SuppressLint("InflateParams")
			@Override
			public void onResponse(String response) {
				try {
					final ShopoOrderDishesRightInfo rightInfo = YHResponse.getResult(context, response, ShopoOrderDishesRightInfo.class);
					if (rightInfo.isSuccess()) {
						YHCommonUrl.SHOPID = rightInfo.getShopId();
						rightInfos = rightInfo.getRows();
						// Cleared before rebuilding so that repeated resumes do not stack
						// duplicate rows.
						homepage_yihome_slae_no.removeAllViews();
						if (rightInfos != null && rightInfos.size() > 0) {
							homepage_yihome_slae_no.setVisibility(View.VISIBLE);
							homepage_yihome_slae_title_no.setVisibility(View.VISIBLE);
							LayoutInflater layout = LayoutInflater.from(getActivity());
							// The body also increments i, so with sise = 2 it runs once: item 0
							// fills the left image, i becomes 1, item 1 fills the right image if
							// it exists, then i reaches 2 and the loop ends. At most one row of
							// two products is shown; with one product the right image gets no
							// picture or listener.
							for (int i = 0, sise = 2; i < sise; i++) {
								View view1 = layout.inflate(R.layout.fragment_tab_index_item, null);
								ImageView homepage_yihome_sale_1 = (ImageView) view1.findViewById(R.id.homepage_yihome_sale_1);
								ImageView homepage_yihome_sale_2 = (ImageView) view1.findViewById(R.id.homepage_yihome_sale_2);
								// Each image gets half of the screen width minus the 40px
								// dimension, at a 16:9 ratio. Example: a 1080-wide screen and a 40
								// dimension give width 520 and height 520 * 9 / 16 = 292 after
								// integer division.
								int width = (int) ((ContextUtil.getWidth(getActivity()) - getResources().getDimension(R.dimen.DIMEN_40PX_DP)) / 2);
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width * 9 / 16);
								lp.leftMargin = (int) (getResources().getDimension(R.dimen.DIMEN_10PX_DP));
								lp.rightMargin = (int) (getResources().getDimension(R.dimen.DIMEN_10PX_DP));
								lp.topMargin = (int) (getResources().getDimension(R.dimen.DIMEN_10PX_DP));
								lp.bottomMargin = (int) (getResources().getDimension(R.dimen.DIMEN_10PX_DP));
								homepage_yihome_sale_1.setLayoutParams(lp);
								homepage_yihome_sale_2.setLayoutParams(lp);

								final ShopoOrderDishesRightInfo info1 = rightInfos.get(i);
								finalBitmap.display(homepage_yihome_sale_1, info1.getPicUrl());

								homepage_yihome_sale_1.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(context, YhStoreDesAct.class);
										// Cleared before the product id is put so no entry from an
										// earlier screen reaches YhStoreDesAct.
										YHAppConfig.hashMap.clear();
										YHAppConfig.hashMap.put("productId", info1.getProductId());
										startActivity(intent);
									}
								});
								i++;

								if (i < rightInfos.size()) {
									final ShopoOrderDishesRightInfo info2 = rightInfos.get(i);
									finalBitmap.display(homepage_yihome_sale_2, info2.getPicUrl());

									homepage_yihome_sale_2.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(context, YhStoreDesAct.class);
											YHAppConfig.hashMap.clear();
											YHAppConfig.hashMap.put("productId", info2.getProductId());
											startActivity(intent);
										}
									});
								}
								homepage_yihome_slae_no.addView(view1);
							}
						} else {
							homepage_yihome_slae_no.setVisibility(View.GONE);
							homepage_yihome_slae_title_no.setVisibility(View.GONE);
						}
					} else {
						rightInfo.toastShow(context, "操作失败");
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

	/**
	 * Scan-to-open path: fetches the user's keys and opens the door whose key name hashes, by MD5,
	 * to the scanned value. Messages cover, in order: no rows object, empty list, missing key
	 * name, Bluetooth off, no matching key.
	 */
	public void postList(ConcurrentHashMap<String, String> mapParam, final String keyName) {

		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/door/eltavex/query_list.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onResponse(String response) {
				try {
					list = YHResponse.getResult(context, response, KmgmYiyLockBean.class);
					if(list.getRows()!=null){
						if (list.getRows().size() != 0) {
							if (list.getRows().get(0).getF_keyname() != null) {
								// 999 is the not-found marker tested below; the loop stops at the
								// first matching key.
								int position = 999;
								for (int i = 0; i < list.getRows().size(); i++) {
									String keyname = MD5Util.getMd5Value(list.getRows().get(i).getF_keyname());
									if (keyName.equals(keyname)) {
										position = i;
										break;
									}
								}
								// Bluetooth is checked only after the match is searched, so a
								// match with Bluetooth off still ends in the Bluetooth message.
								if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
									if (position != 999) {
										
										EltavexKeyAgent.openDoor(getActivity(), list.getRows().get(position).getF_user_id(), list.getRows().get(position).getF_keyname(), list.getRows().get(position).getF_community(), list.getRows().get(position)
												.getF_keyno());
										YHToastUtil.YIHOMEToast(context, "正在开门中，请稍后···");
										
									} else {
										YHToastUtil.YIHOMEToast(context, "未找到匹配钥匙。");
									}
								} else {
									YHToastUtil.YIHOMEToast(context, "蓝牙未开启。");
								}
							} else {
								YHToastUtil.YIHOMEToast(context, "没有获取到摇一摇门锁钥匙。");
							}
						} else {
							YHToastUtil.YIHOMEToast(context, "没有获取到摇一摇门锁钥匙.");
						}
					}else{
						YHToastUtil.YIHOMEToast(context, "服务器返回错误，未获取到钥匙数据。");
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

	/**
	 * Agent callback when a scan finds a device matching one of the registered keys; the door is
	 * opened with that key at once, with no confirmation.
	 */
	@Override
	public void findAvaliableKey(MDVirtualKey key) {
		Log.d("idx", "进来了---" + key.getID2());
		EltavexKeyAgent.openDoor(key);
	}

	/**
	 * Agent callback after a successful opening: plays the door sound, looks up the lock id of the
	 * key with the same name in the current lock list (empty if none matches), and records a
	 * success.
	 */
	@Override
	public void onComplete(int code, MDVirtualKey key) {
		YHToastUtil.YIHOMEToast(context, "开门成功···");
		MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.door);
		mMediaPlayer.setLooping(false);
		mMediaPlayer.start();
		isYIYZ = false;
			String categoid = "";
			if (list != null) {
			for (int i = 0; i < list.getRows().size(); i++) {

				String keyname = list.getRows().get(i).getF_keyname();
				if (key.name.equals(keyname)) {
					categoid = list.getRows().get(i).getF_eltavex_id();
					break;
				}
			}
		}
		// The looked-up id goes into the record's "miaodouid" field and "1" into its "categoid"
		// field; onError records an empty id with "2".
		setMDJL(categoid, "1", "开门成功");
	}

	/**
	 * Agent failure callback: each known error code chooses a message that is both shown and
	 * recorded; any other code falls to the device-not-found message. Example: -2002 shows and
	 * records the Bluetooth-off text.
	 */
	@Override
	public void onError(int code, int errorCode) {
		Log.d("idx", errorCode + "        " + code + "");
		isYIYZ = false;
		String msg = "";
		switch (errorCode) {
		case -2001:
			YHToastUtil.YIHOMEToast(context, "设备 mac 地址为空");
			msg = "设备 mac 地址为空";
			break;
		case -2002:
			YHToastUtil.YIHOMEToast(context, "蓝牙未开启");
			msg = "蓝牙未开启";
			break;
		case -2003:
			YHToastUtil.YIHOMEToast(context, "设备无效");
			msg = "设备无效";
			break;
		case -2004:
			YHToastUtil.YIHOMEToast(context, "与设备建立连接失败");
			msg = "与设备建立连接失败";
			break;
		case -2005:
			YHToastUtil.YIHOMEToast(context, "开门失败");
			msg = "开门失败";
			break;
		case -2006:
			YHToastUtil.YIHOMEToast(context, "与设备断开连接");
			msg = "与设备断开连接";
			break;
		case -2007:
			YHToastUtil.YIHOMEToast(context, "解析数据失败");
			msg = "解析数据失败";
			break;
		case -2009:
			YHToastUtil.YIHOMEToast(context, "没有可用的设备");
			msg = "没有可用的设备";
			break;
		case -1000:
			YHToastUtil.YIHOMEToast(context, "APP_ID 缺失");
			msg = "APP_ID 缺失";
			break;
		case 0:
			YHToastUtil.YIHOMEToast(context, "未知原因导致开门失败");
			msg = "未知原因导致开门失败";
			break;
		default:
			msg = "开门失败,未找到该设备";
			YHToastUtil.YIHOMEToast(context, "开门失败,未找到该设备");
			break;
		}
		setMDJL("", "2", msg);
	}

	@Override
	public void onDisconnect() {
	}

	@Override
	public void onError(int code, int errorCode, MDVirtualKey key) {
	}

	@Override
	public void onOpendoorGetSurpirsed(List<BigSurprise> surprises) {
	}

	/**
	 * Agent callback while it scans for devices; only shows the waiting message.
	 */
	@Override
	public void scaningDevices() {
		YHToastUtil.YIHOMEToast(context, "正在开门中，请稍后···");

	}

	/**
	 * Builds a door record stamped with the current time. Online it is posted with id 99999, which
	 * newMDR treats as having no local row, so nothing is deleted; offline it is inserted into
	 * t_users for setOtherOper to replay later. isWifi comes from the last setOtherOper or shake,
	 * not a fresh check.
	 */
	public void setMDJL(String miaodouid, String categoid, String msg) {
		long startTime = System.currentTimeMillis();
		String TimeStr = format2.format(new Date(startTime));
		if (isWifi) {
			mapParam.clear();
			mapParam.put("uid", uid);
			mapParam.put("miaodouid", miaodouid);
			mapParam.put("categoid", categoid);
			mapParam.put("msg", msg);

			mapParam.put("account", phone);
			mapParam.put("createtime", TimeStr);
			newMDR(mapParam, 99999);
		} else {

			SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
			db.execSQL("insert into t_users (uid,miaodouid,categoid,msg,phone,TimeStr) values(?,?,?,?,?,?)", new Object[] { uid, miaodouid, categoid, msg, phone, TimeStr });
			db.close();

		}
		LoadDeal.loadCancel();
	}
	
	/**
	 * Posts a door record and only logs the response; unlike the two-argument version it never
	 * touches the local table.
	 */
	public void newMDR(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/door/eltavex/add_eltavex_log.htm",
				mapParam, new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {

					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("idx", response);
					}

					@Override
					public void onError(Request request, Exception e) {

					}

				});
	}

	// 首页广告
	public void queryAD(ConcurrentHashMap<String, String> mapParam) {
		// Loads the slide ads. Only a successful, non-empty result builds the pager; an empty or
		// failed one leaves the pager and isAD unchanged.
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/advertisement/query_list.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onResponse(String response) {
				Log.d("idx", response);
				try {
					IndexFragmentBean adList = YHResponse.getResult(context, response, IndexFragmentBean.class);
					if (adList.isSuccess()) {
						if (adList.getRows() != null && adList.getRows().size() > 0) {
							// The listener is built with the ad count so it can drive the
							// indicator dots; isAD then lets onResume and onPause start and stop
							// the rotation.
							pageChangeListener = new OnSlidePageChangeListener(slidePager, indicatorContainer, adList.getRows().size());
							slidePager.setOnPageChangeListener(pageChangeListener);
							slidePager.setAdapter(new SlidePagerAdapter(getActivity(), adList));
							isAD = true;
							pageChangeListener.onActivityStart();
						}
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

	/**
	 * Requests the popup ad of a garden and shows only the first row; null or empty rows show
	 * nothing.
	 */
	public void getGardenAd(String gardenId) {
		mapParam.clear();
		mapParam.put("gardenId", gardenId);
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/home/shopactive/query_garden_ad.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onResponse(String response) {
				try {
					AdInfoResult adinforesult = YHResponse.getResult(context, response, AdInfoResult.class);
					if (adinforesult.getRows() != null) {
						List<AdInfo> list = adinforesult.getRows();
						if (list.size() > 0) {
							guanggao(list.get(0));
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

	/**
	 * Shows one popup ad. It returns at once for a null ad or when YHConstant.ggb says a popup is
	 * already open; ggb is set after show and cleared by the dismiss listener. The ad closes
	 * itself after three seconds through ThreadShow and handler2 unless the user taps it or its
	 * close button first.
	 */
	@SuppressLint({ "NewApi", "HandlerLeak", "InflateParams" })
	public void guanggao(final AdInfo hdgg) {
		if (hdgg == null ||YHConstant.ggb) {
			return;
		}
		dialog = new Dialog(getActivity(), R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_main_gg_dialog, null);
		layout.setMinimumWidth(10000);
		ImageView img_cancl = (ImageView) layout.findViewById(R.id.img_cancl);
		LinearLayout ll_no1 = (LinearLayout) layout.findViewById(R.id.ll_no1);
		// The picture string is split on "_" into url, width and height. Example: "x_600_400" on a
		// 1080-wide screen gives width 810 and height 400 * 810 / 600 = 540. Any other number of
		// parts keeps the size from the XML and still loads the text before the first underscore.
		int width = ContextUtil.getWidth(getActivity()) * 3 / 4;
		if(!"".equals(hdgg.getPic())){
			String[] str=hdgg.getPic().split("_");
			if(str.length==3){
				ll_no1.setLayoutParams(new LinearLayout.LayoutParams(width, Integer.parseInt(str[2]) * width / Integer.parseInt(str[1])));
			}
			finalBitmap.display(ll_no1, str[0]);
			ll_no1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap closes the ad, logs the visit with action "2", then runs togo for the
					// ad's category.
					dialog.dismiss();
					//点击广告调用
					getlog(hdgg.getAdId(), "2");
					if(!"".equals(hdgg.getCategoId())){
						togo(hdgg);
					}
				}
			});
		}
		img_cancl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//关闭广告调用
				getlog(hdgg.getAdId(), "0");
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = 1000;
		lp.height = 1000;
		// The window is centred, and a touch outside cancels the dialog, which also runs the
		// dismiss listener that clears ggb.
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				YHConstant.ggb = false;
			}
		});
		dialog.show();
		YHConstant.ggb = true;
		// 3秒后自动关闭广告
		new Thread(new ThreadShow()).start();
		// Created on the thread that called guanggao, so handleMessage runs there; ThreadShow
		// reads handler2 only after its three-second sleep. A dialog already closed by the user is
		// left alone, so the close is logged only once.
		handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dialog != null && dialog.isShowing()) {
					getlog(hdgg.getAdId(), "0");
					dialog.dismiss();
				}
			}
		};	
	}
	
	/**
	 * Opens the target of an ad tap by category: 1 web page, 2 phone call confirm, 3 product
	 * detail, 4 shop. Other categories do nothing, and JSON errors in customParam are printed and
	 * swallowed.
	 */
	public void togo(final AdInfo hdgg) {
		try {
			// Concatenating with "" turns a null parameter into the text "null", so later calls
			// get a string rather than a null reference.
			String customParam=hdgg.getCustomParam()+"";
			switch (hdgg.getCategoId()) {
			case 1:// web
				Intent intent = new Intent(context, MyWebViewActivity.class);
				intent.putExtra("url", hdgg.getUrl());
				intent.putExtra("title", "谊家");
				context.startActivity(intent);
				break;
			case 2:// 拨打电话	
				if (ContextUtil.getStringBoolean(customParam)) {
					// For a call ad the phone number is the "value" field of the customParam JSON.
					final String  keyName=new JSONObject(customParam).getString("value");
					isExit = new AlertDialog.Builder(context).create();
					isExit.show();
					Window window2 = isExit.getWindow();
					window2.setContentView(R.layout.openclose_dialog_kmgm_code_r_list);
					TextView mall_dialog_qd = (TextView) window2.findViewById(R.id.mall_dialog_qd);
					TextView mall_dialog_qx = (TextView) window2.findViewById(R.id.mall_dialog_qx);
					TextView mall_dialog_bt = (TextView) window2.findViewById(R.id.mall_dialog_bt);
					TextView mall_dialog_nr = (TextView) window2.findViewById(R.id.mall_dialog_nr);
					mall_dialog_bt.setText("是否呼叫");
					mall_dialog_nr.setText(keyName);
					mall_dialog_qd.setText("呼叫");
					mall_dialog_qx.setText("取消");
					mall_dialog_qd.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + keyName));
							context.startActivity(intent);
							isExit.dismiss();
						}
					});
					mall_dialog_qx.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							isExit.dismiss();
						}
					});
				}
				break;
			case 3:
				if (ContextUtil.getStringBoolean(customParam)) {
					JSONObject js1=new JSONObject(customParam);
					Intent intent1 = new Intent(context, YhStoreDesAct.class);
					YHAppConfig.hashMap.clear();
					// Product ads carry both the product and the shop id, passed through the
					// cleared shared hashMap.
					YHAppConfig.hashMap.put("productId", js1.getString("productId"));
					YHAppConfig.hashMap.put("shopId", js1.getString("shopId"));
					context.startActivity(intent1);
				}
				break;
			case 4:
				//shopId
				if (ContextUtil.getStringBoolean(customParam)) {
					JSONObject js2 = new JSONObject(customParam);
					YHAppConfig.hashMap.put("shopId", js2.getString("value"));
					Intent intent2;
					// SHOPID, set by postRight, decides whether the shop is the app's own store
					// (YhStoreAct) or another merchant.
					if(YHCommonUrl.SHOPID.equals(js2.getString("value"))){
						intent2 = new Intent(context, YhStoreAct.class);
					}else{
						intent2 = new Intent(context, MerchantMainShopAct.class);
					}
					context.startActivity(intent2);
				}
				
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * True when the text is digits only; the * also allows zero digits, so "" gives true while
	 * "12a" gives false. A null argument throws from matcher.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	// 上报广告访问记录
	private void getlog(int ADId, String Catego) {
		// Reports an ad visit: the ad id plus an action code sent as "osType", "2" for a tap and
		// "0" for a manual or automatic close.
		mapParam.clear();
		mapParam.put("advertisementId", ADId + "");
		mapParam.put("osType", Catego);
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/advertisement/visit/update_advertisement_visit.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onResponse(String response) {
				try {
					AdInfoResult adinforesult = YHResponse.getResult(context, response, AdInfoResult.class);
					adinforesult.getRows();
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

	/**
	 * Runs its loop body once, because b is cleared before the sleep. It sleeps 3000 ms on its own
	 * thread and then sends what = 1 to handler2, so the dismissal happens on the handler's
	 * thread; an interrupted sleep still sends the message.
	 */
	class ThreadShow implements Runnable {
		@Override
		public void run() {
			boolean b = true;
			while (b) {
				b = false;
				try {
					Thread.sleep(3000);
					System.out.println("send...");
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("thread error...");
				}
				Message msg = new Message();
				msg.what = 1;
				handler2.sendMessage(msg);
			}
		}
	};

	/**
	 * Stores a valid fix in AppComVar.globaLocation and in latitude and longitude; a null location
	 * or a server-error type keeps the previous coordinates. The shop-activity query runs in every
	 * case, with whatever coordinates are current.
	 */
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location != null && location.getLocType() != BDLocation.TypeServerError) {
				locationAll = location;
				AppComVar.globaLocation = locationAll;
				StringBuffer sb = new StringBuffer(256);
				sb.append("当前位置:");
				sb.append(location.getAddrStr());
				latitude = locationAll.getLatitude();
				longitude = locationAll.getLongitude();
			}
			postQueryShopActive();
		}
	};

	/**
	 * Stops shake handling and location updates while the tab is not visible; onStart registers
	 * the location listener again.
	 */
	@Override
	public void onStop() {
		super.onStop();
		isGB = false;
		if (shakeListener != null) {
			shakeListener.stop();
		}
		locationService.unregisterListener(mListener); // 注销掉监听
		locationService.stop(); // 停止定位服务
	}

	@Override
	public void onStart() {
		// Location listening is started on every onStart and stopped in onStop, so fixes only
		// arrive while the tab is visible.
		super.onStart();
		// -----------location config ------------
		initService();
	}

	private void initService() {
		locationService.registerListener(mListener);
		locationService.start();
	}

	/**
	 * Replaces keyList with a fresh list holding one virtual key per lock row, or an empty list
	 * when no lock list is loaded. Setting isDYC makes the next shake register the new list with
	 * the agent.
	 */
	private void setYIY() {
		keyList = new ArrayList<MDVirtualKey>();
		if (list != null) {
			for (int i = 0; i < list.getRows().size(); i++) {
				MDVirtualKey key = new MDVirtualKey();
				key = EltavexKeyAgent.makeVirtualKey(context, list.getRows().get(i).getF_user_id(), list.getRows().get(i).getF_keyname(), list.getRows().get(i).getF_community(), list.getRows().get(i).getF_keyno());
				keyList.add(key);
			}
		}
		Log.d("idx", "---setYIY()---");
		isDYC=true;
	}

	/**
	 * Fetches the lock list for the user and garden. The raw response is cached under the current
	 * house id before success is checked, so setNoWIfiList can rebuild keys later; on an
	 * unsuccessful result or a parse error it falls back to setNoWIfiList.
	 */
	public void postList(ConcurrentHashMap<String, String> mapParam) {

		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/door/eltavex/query_list.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onResponse(String response) {
				Log.d("idx", "获取妙兜门锁列表---");
				try {
					list = YHResponse.getResult(context, response, KmgmYiyLockBean.class);
					SharedPreferencesUtil.saveSharedPreferences(context, fileName, Hid, response);
					if (list.isSuccess()) {
						if ((list.getRows() != null && list.getRows().size() != 0)) {
							setYIY();
						}
					} else {
						setNoWIfiList();
						YHToastUtil.YIHOMEToast(context, list.getMsg());
					}
				} catch (Exception e) {
					setNoWIfiList();
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Request request, Exception e) {

			}

		});
	}

	// 上传开门记录，成功后删除对应的本地记录
	public void newMDR(ConcurrentHashMap<String, String> mapParam, final int id) {
		// Posts a door record and, when the server reports success, deletes the local row with the
		// given id; 99999 marks a live record that has no row.
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/door/eltavex/add_eltavex_log.htm",
				mapParam, new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {

					}

					@Override
					public void onResponse(String response) {
						Log.d("idx", response);
						try {
							baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
							if (baseInfo.isSuccess() && id != 99999) {
								delete(id);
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

	/**
	 * Stops the ad rotation if ads are loaded and unregisters the door agent; onResume initialises
	 * it again through setEltaVex.
	 */
	@Override
	public void onPause() {
		Log.d("idx", "关闭-摇一摇首页界面");
		if (isAD) {
			pageChangeListener.onActivityStop();
		}
		EltavexKeyAgent.unregisterEltavexAgent();
		super.onPause();
	}

	/**
	 * Loads the menu grid; MyBean and the adapter are replaced together so grid positions keep
	 * matching MyBean rows in the click handler.
	 */
	public void getData() {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/home/menu/query_list.htm", new YHResultCallback<String>(context) {
			@Override
			public void onBefore(Request request) {
			}

			@Override
			public void onResponse(String response) {
				Log.d("idx", response);
				try {
					MyBean = YHResponse.getResult(context, response, IndexFragmentBean2.class);
					if (MyBean.isSuccess()) {
						adapter = new MyGridAdapter(context, MyBean);
						gridView.setAdapter(adapter);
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

	/**
	 * Position of the last tapped house in baseInfo2, stored for the postCut callback and the
	 * offline branch, which run after the tap handler has returned.
	 */
	private int post;
	
	/**
	 * Shows the house chooser through popCarNum: a tap switches the garden in use, and a long
	 * press offers to delete that binding.
	 */
	private void setArea(final PlotMyInfo baseInfo2) {
			// 自定义适配器
		PlotMainAdapter adapter = new PlotMainAdapter(context, baseInfo2);
	
				popCarNum(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						if (myDialog3 != null && myDialog3.isShowing()) {
							myDialog3.dismiss();
						}
						// Kept in a field because postCut reads it in its asynchronous callback.
						post=position;
							mapParam.clear();
							mapParam.put("gardenId", baseInfo2.getRows()
									.get(position).getGardenId()+"");
							if(IsWifi.isNetworkAvailable(getActivity())){
								postCut(mapParam);
							}else{
								// Offline, the cached house-list response in MyResponse is parsed
								// as a BaseInfo, and if its success flag is set the choice is
								// saved straight into the local user data, then onResume refreshes
								// the tab.
								try {
									BaseInfo baseInfo = YHResponse.getResult(context, MyResponse, BaseInfo.class);
									if(baseInfo.isSuccess()){
										UserInfo userInfo=AppCom.getUserData(context);
										userInfo.setUsingGardenName(baseInfo2.getRows().get(post).getGardenName());
										userInfo.setUsingHouseId(baseInfo2.getRows().get(post).getHouseId()+"");
										userInfo.setUsingGardenId(baseInfo2.getRows().get(post).getGardenId()+"");
										ObjectSaveUtil.saveObject(context, userInfo);
										YHToastUtil.YIHOMEToast(context, "切换小区成功");
										onResume();
									}else{
										baseInfo.toastShow(context, "操作失败");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
					}

					
				}, new OnItemLongClickListener() {
					
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view,
							final int position, long id) {
						if (myDialog3 != null && myDialog3.isShowing()) {
							myDialog3.dismiss();
						}
						isExit = new AlertDialog.Builder(getActivity()).create();
						isExit.show();
						// Long-pressed position, kept for the confirm button and for deleteList's
						// callback.
						post1=position;
						Window window2 = isExit.getWindow();
						window2.setContentView(R.layout.openclose_dialog_kmgm_code_r_list);
						TextView mall_dialog_qd = (TextView) window2.findViewById(R.id.mall_dialog_qd);
						TextView mall_dialog_qx = (TextView) window2.findViewById(R.id.mall_dialog_qx);
						TextView mall_dialog_bt = (TextView) window2.findViewById(R.id.mall_dialog_bt);
						TextView mall_dialog_nr = (TextView) window2.findViewById(R.id.mall_dialog_nr);
						mall_dialog_bt.setText("提示");
						mall_dialog_nr.setText("确定删除该绑定小区吗？");
						mall_dialog_qd.setText("确认");
						mall_dialog_qx.setText("取消");
						mall_dialog_qd.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(IsWifi.isNetworkAvailable(getActivity())){
									String hid=baseInfo2.getRows().get(post1).getHouseId()+"";
									String bid=baseInfo2.getRows().get(post1).getBuildId()+"";
									String gid=baseInfo2.getRows().get(post1).getGardenId()+"";
									String hHid=AppCom.getHid(context);
									Log.d("idx", hHid);
									// An empty house id is compared as "0", so it matches a row
									// whose house id prints as 0.
									if(hHid.equals("")){
										hHid="0";
									}
									// The house currently in use, matched by garden and house id,
									// cannot be deleted; any other house is deleted through
									// deleteList.
									if(AppCom.getGid(context).equals(gid)&&hHid.equals(hid)){
										YHToastUtil.YIHOMEToast(context, "不能删除当前选中小区。");
									}else{
										mapParam.clear();
										mapParam.put("houseId", hid);
										mapParam.put("buildId", bid);
										mapParam.put("gardenId", gid);
										deleteList(mapParam);
									}
								
								Log.d("idx",hid+"   "+bid+"   "+gid+"      HID:"+hHid);
								isExit.dismiss();
								}else{
									YHToastUtil.YIHOMEToast(context, "网络异常");
								}
								
							}
						});
						mall_dialog_qx.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								isExit.dismiss();
							}
						});
						
						
						
						// Returning true consumes the long press, so the normal item click does
						// not also fire.
						return true;
					}
				}, adapter);
	}
	
	
	/**
	 * Loads the user's houses, caches a successful response under "PloAct" for offline use, and
	 * opens the chooser when there is at least one row.
	 */
	public void postMyAllArea(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/user/house/query_list.htm", mapParam, new YHResultCallback<String>(
				context) {
			@Override
			public void onBefore(Request request) {
			}

			@Override
			public void onResponse(String response) {
				Log.d("idx", response);
				try {
					baseInfo2 = YHResponse.getResult(context, response, PlotMyInfo.class);
					if (baseInfo2.isSuccess()) {
						SharedPreferencesUtil.saveSharedPreferences(context, fileName, "PloAct", response);
						if(baseInfo2.getRows()!=null&&baseInfo2.getRows().size()!=0){
							setArea(baseInfo2);
						}
					} else {
						baseInfo2.toastShow(context, "操作失败");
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
	
	/**
	 * Switches the garden in use on the server; on success it copies the chosen row's names and
	 * ids into the saved user data and calls onResume, which reloads the title, keys and shops for
	 * the new garden.
	 */
	public void postCut(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/user/house/change_using_status.htm", mapParam, new YHResultCallback<String>(
				context) {
			@Override
			public void onBefore(Request request) {
			}

			@Override
			public void onResponse(String response) {
				Log.d("idx", response);
				try {
					BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
					if(baseInfo.isSuccess()){
						UserInfo userInfo=AppCom.getUserData(context);
						userInfo.setUsingGardenName(baseInfo2.getRows().get(post).getGardenName());
						userInfo.setUsingHouseId(baseInfo2.getRows().get(post).getHouseId()+"");
						userInfo.setUsingGardenId(baseInfo2.getRows().get(post).getGardenId()+"");
						ObjectSaveUtil.saveObject(context, userInfo);
						YHToastUtil.YIHOMEToast(context, "切换小区成功");
						onResume();
					}else{
						baseInfo.toastShow(context, "操作失败");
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
	
	/**
	 * Deletes a house binding on the server; on success it removes row post1 from the in-memory
	 * list and calls onResume, and on failure it shows the server's message.
	 */
	public void deleteList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/user/house/delete.htm", mapParam, new YHResultCallback<String>(
				context) {
			@Override
			public void onBefore(Request request) {
			}

			@Override
			public void onResponse(String response) {
				Log.d("idx", response);
				try {
					BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
					if(baseInfo.isSuccess()){
						baseInfo2.getRows().remove(post1);
						YHToastUtil.YIHOMEToast(context, "成功删除。");
						onResume();
					}else{
						YHToastUtil.YIHOMEToast(context, baseInfo.getMsg());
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

	private int post1;
	/**
	 * Shake handler, gated by isGB and by the processFlag debounce. With Bluetooth on it registers
	 * the agent once per isDYC cycle, scans, plays a sound and vibrates for 200 ms; with it off it
	 * prompts the user. Either way a TimeThread re-enables shakes after 1200 ms.
	 */
	@Override
	public void onShake() {
		if (isGB) {
			if (processFlag == true) {
				setProcessFlag();
				if (mBluetoothAdapter.isEnabled()) {
					if (isDYC) {
						isDYC = false;
						// The key list is handed to the agent before registerBluetooth, so the
						// registration works with the keys built by the latest setYIY.
						EltavexKeyAgent.keyList=keyList;
						EltavexKeyAgent.registerBluetooth(getActivity());
					}
					EltavexKeyAgent.scanDevices();
					MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.shake);
					mMediaPlayer.setLooping(false);
					mMediaPlayer.start();
					isWifi = com.syroto.yihome.view.IsWifi.isNetworkAvailable(getActivity());
					Log.d("idx", "idx进来了     " + isYIYZ);
					YHToastUtil.YIHOMEToast(context, "正在开门中，请稍后···");
					vibrator.vibrate(200);
					if (keyList != null && keyList.size() > 0) {
						isYIYZ = false;
					} else {
						Log.d("idx", "进来了。");
					}
					LoadDeal.loadCancel();
				} else {
					if(YIYbool){
						YIYbool=false;
						EltavexKeyAgent.registerBluetooth(getActivity());
					}
					YHToastUtil.YIHOMEToast(context, "蓝牙设备未打开,请打开设备。");

				}
				new TimeThread().start();
			}
		}
	}

	/**
	 * Clears the debounce flag under the fragment's lock; TimeThread sets it back after the delay.
	 */
	private synchronized void setProcessFlag() {
		processFlag = false;
	}

	/**
	 * One-shot timer that sleeps 1200 ms on its own thread and then allows shakes again.
	 */
	private class TimeThread extends Thread {
		@Override
		public void run() {
			try {
				sleep(1200);
				processFlag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	// 获取商家
	public void postQueryShopActive() {
		// Requests nearby shop activities only when a garden is chosen, sending the garden id and
		// the current coordinates.
		if(!AppCom.getGid(context).equals("")){
		mapParam.clear();
		mapParam.put("gardenId", AppCom.getGid(context));
		mapParam.put("latBegin", latitude+"");
		mapParam.put("lngBegin", longitude+"");
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/home/shopactive/query_shop_active.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onResponse(String response) {
				try {
					newsInfo = YHResponse.getResult(context, response, NewsInfo.class);
					if (newsInfo.isSuccess()) {
						if (newsInfo.getRows().size() > 0) {
							ll_news.setVisibility(View.VISIBLE);
							ll_news.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The ticker position is mapped onto the rows cyclically.
									// Example: mPosition 5 with 3 rows gives (5 - 1) % 3 = 1, so
									// the second row's shop opens.
									if (YJAdverView.mPosition > 0 && newsInfo.getRows().size() > 0) {
										NewsInfo info = newsInfo.getRows().get(
												(YJAdverView.mPosition - 1)
														% newsInfo.getRows()
																.size());
										YHAppConfig.hashMap.put("shopId",
												info.getShopId());
										Intent intent;
										if(YHCommonUrl.SHOPID.equals(info.getShopId())){
											intent = new Intent(context, YhStoreAct.class);
										}else{
											intent = new Intent(context, MerchantMainShopAct.class);
										}
										
										context.startActivity(intent);
									}
								}
							});
							final YJViewAdapter adapter = new YJViewAdapter(
									newsInfo.getRows(), getActivity());
							tbView.setAdapter(adapter);
							tbView.start();

						}
					} else {
						// Only an unsuccessful response hides the ticker; a successful empty
						// result leaves it as it was.
						ll_news.setVisibility(View.GONE);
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
	}
	
	public void postMSG() {
	}


	/**
	 * Deletes one stored door record by row id, called after the server has accepted the replayed
	 * record.
	 */
	public void delete(Integer id) {
		// 创建数据库对象
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		db.execSQL("delete from t_users where id=?", new Object[] { id.toString() });
		// 释放资源
		db.close();
	}
}
