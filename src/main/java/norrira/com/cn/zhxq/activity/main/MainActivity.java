/*
 * Runs the app's home screen: a rotating advert pager, today's weather for the located city, tiles
 * that open the service screens, a two-column strip of shop goods, a cart badge, an unread-notice
 * badge and, once a garden is known, a door-key fragment. onCreate builds the views and then
 * starts several loads that do not depend on each other: auto-login from remembered credentials,
 * adverts, weather through a location callback, shop goods on a raw thread, and the unread count.
 * Results arrive in two ways. HttpHelper callbacks update views directly, while worker threads
 * post message codes to handler1, which touches views on the UI thread. Login state lives in the
 * "zhxq" shared preferences (uid, gid, xq_name, xq_status, tzzx_num) and in FlowConsts, so most
 * branches reread those values instead of caching them. Login success, returns from child screens
 * and the change-garden broadcast each rerun getAdInfo and eltavex to refresh the page.
 */
package norrira.com.cn.zhxq.activity.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.CxzsActivity;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.activity.kmgm.KmgmActivity;
import norrira.com.cn.zhxq.activity.mall.HTTP;
import norrira.com.cn.zhxq.activity.mall.MallActivity;
import norrira.com.cn.zhxq.activity.mall.MallBuyActivity;
import norrira.com.cn.zhxq.activity.mall.MallInfoActivity;
import norrira.com.cn.zhxq.activity.mall.MallSessionResult;
import norrira.com.cn.zhxq.activity.mall.MallSpBuyListResult;
import norrira.com.cn.zhxq.activity.shjf.Shjf3Activity;
import norrira.com.cn.zhxq.activity.wmsh.WmshDetailActivity;
import norrira.com.cn.zhxq.activity.wmsh.WmshTypeActivity;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.activity.zbfw.Mapplication;
import norrira.com.cn.zhxq.activity.zbfw.Zbfw1Activity;
import norrira.com.cn.zhxq.activity.zntc.TccListActivity;
import norrira.com.cn.zhxq.avtc.P2PConnect;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.AdInfo;
import norrira.com.cn.zhxq.bean.AdInfoResult;
import norrira.com.cn.zhxq.bean.CategoryHomeGoods1;
import norrira.com.cn.zhxq.bean.CategoryListResult;
import norrira.com.cn.zhxq.bean.LoginInfoResult;
import norrira.com.cn.zhxq.bean.EltavexByGardenIdListResult;
import norrira.com.cn.zhxq.bean.EltavexResult;
import norrira.com.cn.zhxq.bean.SelectCityListResult;
import norrira.com.cn.zhxq.bean.SelectCityResult;
import norrira.com.cn.zhxq.bean.SplashPicInfoResult;
import norrira.com.cn.zhxq.bean.TzzxNumInfo;
import norrira.com.cn.zhxq.bean.TzzxNumInfoResult;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.db.DbHelp;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectAddressActivity;
import norrira.com.cn.zhxq.login.SelectXqActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.appshortcut.AppShortCutUtil;
import norrira.com.cn.zhxq.widget.jazzyviewpager.JazzyViewPager;
import norrira.com.cn.zhxq.widget.jazzyviewpager.MyJazzyPagerAdapter;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;
import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;
import com.eltavex.sdk.demo.BaseKeyFragment;
import com.eltavex.sdk.demo.OpenDoorFragment;
import com.videogo.ui.cameralist.CameraListActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnActionSheetSelected so that the login and join-garden popups opened from this
 * screen report the chosen button back through onClick(int).
 */
public class MainActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {
	// 获取天气
	private ImageView iv_weather;
	/**
	 * Weather labels filled by doingData, except tv_week and tv_date, which initView sets from the
	 * device clock.
	 */
	private TextView tv_week, tv_date, tv_sswd, tv_city, tv_wd, tv_kq;
	private TextView tx_message;
	private RelativeLayout container;
	// 福利社
	private ImageView iv_zbfw, iv_wsgw, iv_csjt, iv_jjaf, iv_xqsj, iv_shjf,
			iv_zntc, iv_grzx, iv_kmgm;
	// wdj
	private TextView tv_xqsj, tv_shjf, tv_zntc, tv_jjaf, tv_zbfw, tv_wsgw,
			tv_csjt, tv_kmgm;
	/**
	 * btn_notice_count shows the sum of private and public unread notices; btn_buy_count shows the
	 * cart's real goods count from handler1.
	 */
	private Button btn_notice_count, btn_buy_count;// 未读消息
	private TextView tv_name;// ad标题
	private LinearLayout ll_sb, ll_sp;

	/**
	 * Container for the page indicator dots; initJazzViewPager empties and refills it each time
	 * the pages are rebuilt.
	 */
	private LinearLayout dots_ll;
	private JazzyViewPager mJazzy;
	/**
	 * dots holds one indicator per page in the same order as view_img, so a page position also
	 * indexes its dot.
	 */
	private List<View> dots;
	private List<View> view_img;
	/**
	 * titles and adimgs are parallel fallback arrays of three entries, used only while adinfolist
	 * is empty; index i of one goes with index i of the other.
	 */
	private String titles[] = { "邻里友谊，家和兴业，欢迎体验谊家小区",
			"青园小区", "水云间小区" };
	private int adimgs[] = { R.drawable.zhxq_banner1, R.drawable.zhxq_banner2,
			R.drawable.zhxq_banner3 };
	/**
	 * Server adverts from getAdInfo; when it is non-empty, pages, dots and titles all come from it
	 * instead of the fallback arrays.
	 */
	private List<AdInfo> adinfolist = new ArrayList<AdInfo>();
	private FrameLayout fl_ad;
	/**
	 * Shared size and margin for every indicator dot; initView creates it, so initJazzViewPager
	 * must run after initView.
	 */
	private LinearLayout.LayoutParams ll;

	private FinalBitmap finalBitmap;
	/**
	 * Created once by initJazzViewPager and shut down in onDestroy; it drives the automatic page
	 * advance.
	 */
	private ScheduledExecutorService scheduledExecutor;
	/**
	 * Written by the executor thread in ViewpagerTask and by the page listener on the UI thread,
	 * then read by handler to move the pager.
	 */
	private int currentItem = 0;// 当前图片的索引号
	private FinalDb db;

	// 线上商店
	private LinearLayout ll_sxt;

	LocationCurrentPoint currentPoint;
	private LinearLayout ll_right_operation;
	/**
	 * Share text passed to ShareUrlActivity; initView builds it from the app name and the stored
	 * share link.
	 */
	String shareContent = "";
	/**
	 * MESSAGETYPE_01/02/03 serve as activity request codes, popup ids and handler1 codes;
	 * MESSAGETYPE_12 to 15 are used only as handler1 codes.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_12 = 18;
	private static final int MESSAGETYPE_13 = 19;
	private static final int MESSAGETYPE_14 = 20;
	private static final int MESSAGETYPE_15 = 21;
	private LinearLayout ll_message;
	/**
	 * Ticker entries, timer and current index shared by getMessage, task and messhandler.
	 */
	List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	Timer timer = new Timer();
	private int timernum = 0;

	/**
	 * Request code for the garden-selection screens; a RESULT_OK return with it shows the bind
	 * message and updates the push tag.
	 */
	private final int REGISTER_CODE = 3;
	/**
	 * Set on the worker thread in getinfo() and read by mall() after handler1 receives
	 * MESSAGETYPE_03.
	 */
	private CategoryListResult mallListResult;
	/**
	 * Holds the shop session parsed on the worker thread in getlogin until handler1 copies it into
	 * FlowConsts.sessionsult on the UI thread.
	 */
	private MallSessionResult sess = new MallSessionResult();
	// 航蚁门锁
	private OpenDoorFragment mFragment;

	private MallSpBuyListResult mallBuyResult;

	/**
	 * Both flags are overwritten by eltavex from the key records. FlagLockScreen stops
	 * onPause/onResume from toggling the sensor, and FlagLockRing makes them toggle the shake
	 * vibration and sound flags.
	 */
	private boolean FlagLockScreen = false;
	private boolean FlagLockRing = false;
	private ChangeXqReceiverBrodcast receiver = null;

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be attached before initView looks up any view ids.
		AppendMainBody(R.layout.main);
		AppendTitleBody18();
		// Title rule: no uid shows the not-logged-in text, a uid without xq_name shows the
		// no-garden text, and otherwise the garden name is shown. The title listener is set only
		// in the first two cases.
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			if (!SharepreferenceUtil.getDate(this, "xq_name", "zhxq").equals("")) {
				SetTopBarTitle(SharepreferenceUtil
						.getDate(this, "xq_name", "zhxq"));
			} else {
				SetTopBarTitle(getResources().getString(R.string.weixq));
				SetTopBarListener();
			}
		} else {
			SetTopBarTitle(getResources().getString(R.string.weidenglu));
			SetTopBarListener();
		}
		System.out.println("手机型号：" + FlowConsts.celltype + "系统版本："
				+ FlowConsts.osversion + "分辨率：" + ContextUtil.getWidth(this)
				+ "x" + ContextUtil.getHeith(this));
		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// 创建桌面快捷方式
		createShortCut();

		// Order matters. initView finds fl_ad, dots_ll, tv_name and the tiles, and builds the dot
		// layout params. initData, initJazzViewPager and initListener all dereference these, so
		// they must run after it.
		receiverBrodCast();
		initView();
		initData();
		initJazzViewPager();
		// getLogin either logs in again, which loads adverts on success, or loads adverts at once
		// when FlowConsts.loginB is already true.
		getLogin();
		// Weather is fetched only from the location callback, so the city is normally known before
		// the request is built.
		locationCurrentPoint();// 百度地图获取天气
		getinfo();
		initListener();
		// The unread count is requested only for a stored uid, because the request is keyed by it.
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			getTzzxNumInfo(SharepreferenceUtil.getDate(this, "uid", "zhxq"));
		}
		// The push tag is set only when gid is neither empty nor the literal text "null", which
		// login stores for an unbound account.
		if (!SharepreferenceUtil.getDate(this, "gid", "zhxq").trim().equals("")&&!SharepreferenceUtil.getDate(this, "gid", "zhxq").trim().equals("null")) 
			setTag();
	}

	private void getLogin() {
		// FlowConsts.loginB is set by login's success path. When it is already set, only the
		// advert strip is reloaded.
		if (!FlowConsts.loginB) {
			// Auto-login needs remember_pwd to be "Y" and both the stored account and the stored
			// password to be non-empty.
			if (SharepreferenceUtil
					.getDate(MainActivity.this, "remember_pwd", "zhxq") != null
					&& SharepreferenceUtil.getDate(MainActivity.this,
							"remember_pwd", "zhxq").equals("Y")) {
				if (!TextUtils.isEmpty(SharepreferenceUtil.getDate(
						MainActivity.this, "remember_account", "zhxq"))
						&& !TextUtils.isEmpty(SharepreferenceUtil.getDate(
								MainActivity.this, "remember_password", "zhxq"))) {
					String username = SharepreferenceUtil.getDate(
							MainActivity.this, "remember_account", "zhxq");
					String pwd = SharepreferenceUtil.getDate(
							MainActivity.this, "remember_password", "zhxq");
					// login declares NoSuchAlgorithmException; it is only printed, so a failure
					// here leaves the user logged out without a message.
					try {
						login(username, pwd);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				}
			} else {
				// Without remembered credentials the session keys are blanked, so later uid/gid
				// checks treat the user as logged out. delTag then removes the push tags tied to
				// the old account.
				SharepreferenceUtil.saveData(MainActivity.this,
						new String[][] { { "uid", "" }, { "gid", "" },
								{ "usertype", "" }, { "tzzx_num", "" },
								{ "account", "" }, { "remember_account", "" },
								{ "xq_name", "" } }, "zhxq");
				delTag();
			}
		} else {
			getAdInfo();
		}
	}

	/**
	 * 创建桌面快捷方式
	 */
	private void createShortCut() {
		// Resets the stored infoCount to "0" and re-adds the launcher shortcut with a "0" badge
		// through AppShortCutUtil.
		if (!SharepreferenceUtil.getDate(this, "infoCount", "zhxq").equals("")
				|| !SharepreferenceUtil.getDate(this, "infoCount", "zhxq")
						.equals("0")) {
			SharepreferenceUtil.saveData(this,
					new String[][] { { "infoCount", "0" } }, "zhxq");
			AppShortCutUtil.addNumShortCut(MainActivity.this,
					MainActivity.class, true, "0", false);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Sets the advert frame height from screen-height bands. For example, a height of 480
		// gives 90dp, 800 or 900 gives 110dp, 1280 gives 160dp and anything taller gives 180dp.
		if (ContextUtil.getHeith(this) <= 480) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
					.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(this, 90);
			fl_ad.setLayoutParams(linearParams);
		} else if (ContextUtil.getHeith(this) <= 800) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
					.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(this, 110);
			fl_ad.setLayoutParams(linearParams);
		} else if (ContextUtil.getHeith(this) <= 900) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
					.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(this, 110);
			fl_ad.setLayoutParams(linearParams);
		} else if (ContextUtil.getHeith(this) <= 1280) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
					.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(this, 160);
			fl_ad.setLayoutParams(linearParams);
		} else {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
					.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(this, 180);
			fl_ad.setLayoutParams(linearParams);
		}
	}

	/**
	 * 广播接受者注册
	 */
	private void receiverBrodCast() {
		// Unregisters any earlier instance first, so calling this twice never leaves two receivers
		// reacting to the same broadcast.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		receiver = new ChangeXqReceiverBrodcast();
		registerReceiver(receiver, new IntentFilter(
				"norrira.com.cn.zhxq.activity.changexq.action"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The door-key sensor is switched off while paused, unless the key record set
		// FlagLockScreen.
		if (!FlagLockScreen) {
			BaseKeyFragment.setNeedSensor(false);
		}
		// When FlagLockRing is set, shake vibration and sound are muted while the screen is in the
		// background and restored in onResume.
		if (FlagLockRing) {
			FlowConsts.miaodouzhengdong = false;// 摇一摇震动
			FlowConsts.miaodoushengyin = false;// 摇一摇声音
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors onPause: the sensor is re-enabled unless FlagLockScreen is set, and ring
		// feedback comes back when FlagLockRing is set.
		if (!FlagLockScreen) {
			BaseKeyFragment.setNeedSensor(true);
		}
		if (FlagLockRing) {
			FlowConsts.miaodouzhengdong = true;// 摇一摇震动
			FlowConsts.miaodoushengyin = true;// 摇一摇声音
		}

		// The cart badge is refreshed only when a shop session exists, meaning a non-null sid and
		// a non-empty uid.
		if (FlowConsts.sessionsult.getSid() != null
				&& !"".equals(FlowConsts.sessionsult.getUid()))
			getinfo(FlowConsts.sessionsult.getUid(),
					FlowConsts.sessionsult.getSid());
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			// The badge shows tzzx_num only when it is non-empty and not "0". The update is posted
			// 500 ms later and kept hidden unless xq_status is "Y"; otherwise the badge is hidden
			// at once.
			if (!SharepreferenceUtil.getDate(this, "tzzx_num", "zhxq").equals(
					"")
					&& !SharepreferenceUtil.getDate(this, "tzzx_num", "zhxq")
							.trim().equals("0")) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						btn_notice_count.setText(SharepreferenceUtil.getDate(
								MainActivity.this, "tzzx_num", "zhxq"));
						if (!SharepreferenceUtil
								.getDate(MainActivity.this, "xq_status", "zhxq")
								.trim().equals("Y"))
							btn_notice_count.setVisibility(View.GONE);
						else
							btn_notice_count.setVisibility(View.VISIBLE);
					}
				}, 500);
			} else
				btn_notice_count.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches shop goods on a plain thread because HTTP.PostURLConnection blocks. It asks for
	 * category 75, page 1, up to 100 items, sorted by sort_order.
	 */
	public void getinfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String fid = "75"; // 分类
				String url = "http://203.0.113.10:889/ecmobile/?url=/search";
				String strcon = "json={\"filter\":{\"keywords\":\"\",\"category_id\":\""
						+ fid
						+ "\",\"price_range\":\"\",\"brand_id\":\""
						+ ""
						+ "\",\"sort_by\":\"sort_order\"},"
						+ "\"pagination\":{" + "\"page\":\"1\","
						+ "\"count\":\"100\"" + "}" + "}";
				String str = HTTP.PostURLConnection(url, strcon);
				System.out.println(url + strcon);
				System.out.println(str);
				// Parses the raw reply with Gson into mallListResult, a field shared with the UI
				// thread.
				NorriRaAjaxResult tempResult = new NorriRaAjaxResult(str);
				mallListResult = tempResult.read(CategoryListResult.class,
						ParseType.GSON);
				// mall() inflates views, so it is reached through handler1 on the UI thread rather
				// than called from this worker.
				final Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_03;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * Fills the ticker with four fixed titles and starts the timer that messhandler uses to cycle
	 * them.
	 */
	private void getMessage() {
		// 获取消息内容
		list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(
				"title",
				"[消息]谊家大减价!!![消息]谊家大减价!!![消息]谊家大减价!!![消息]谊家大减价!!!");// 获取标题
		list.add(map);
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("title", "[消息]京东大促销!!!");// 获取标题
		list.add(map1);
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("title", "[消息]买手机到国美!!![消息]买手机到国美!!![消息]买手机到国美!!![消息]买手机到国美!!!");// 获取标题
		list.add(map2);
		HashMap<String, String> map3 = new HashMap<String, String>();
		map3.put("title", "[消息]上天猫就够了!!!");// 获取标题
		list.add(map3);
		if (list.size() > 0) {
			// A daemon timer, so it does not keep the process alive. timernum restarts at 0 so the
			// first tick shows the first entry.
			timer = new Timer(true);
			timernum = 0;
			timer.schedule(task, 1000, 5000); // 1s后开始 每5s执行一次
		}

	}

	private void initView() {
		// The share link is read from the preferences key "shareurl"; an empty value leaves the
		// text without a link.
		shareContent = "加入"
				+ getResources().getString(R.string.app_name)
				+ "，享受“白金式”式物业服务！下载请点击："
				+ SharepreferenceUtil.getDate(this, "shareurl", "zhxq");
		db = DbHelp.getInstance(this);
		finalBitmap = FinalBitmap.create(this);
		// 初始化航蚁门锁
		EltavexKeyAgent.init(this);
		EltavexKeyAgent.registerBluetooth(this);
		// 航蚁门锁设置为false，表示由用户自行决定传感器的开启时机.
		EltavexKeyAgent.setNeedSensor(false);
		// 航蚁锁根据配置来决定传感器是否开启，当我们切换到其他Fragment时，一定要关闭传感器，切换到航蚁摇锁时，再开启.
		BaseKeyFragment.setNeedSensor(true);

		container = (RelativeLayout) findViewById(R.id.container);
		// 分享按钮
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		// 初始化ad
		fl_ad = (FrameLayout) findViewById(R.id.fl_ad);

		iv_weather = (ImageView) findViewById(R.id.iv_weather);
		tv_week = (TextView) findViewById(R.id.tv_week);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_sswd = (TextView) findViewById(R.id.tv_sswd);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_wd = (TextView) findViewById(R.id.tv_wd);
		tv_kq = (TextView) findViewById(R.id.tv_kq);
		tx_message = (TextView) findViewById(R.id.tx_message);

		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_viewpager);
		mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		// 福利社
		tv_jjaf = (TextView) findViewById(R.id.tv_jjaf);
		tv_xqsj = (TextView) findViewById(R.id.tv_xqsj);
		tv_shjf = (TextView) findViewById(R.id.tv_shjf);
		tv_zntc = (TextView) findViewById(R.id.tv_zntc);
		tv_zbfw = (TextView) findViewById(R.id.tv_zbfw);
		tv_wsgw = (TextView) findViewById(R.id.tv_wsgw);
		tv_csjt = (TextView) findViewById(R.id.tv_csjt);
		tv_kmgm = (TextView) findViewById(R.id.tv_kmgm);
		ll_sxt = (LinearLayout) findViewById(R.id.ll_sxt);
		ll_sb = (LinearLayout) findViewById(R.id.ll_sb);
		ll_sp = (LinearLayout) findViewById(R.id.ll_sp);
		ll_message = (LinearLayout) findViewById(R.id.ll_message);
		// Tile labels use 12sp on screens narrower than 720 px and 14sp otherwise.
		if (ContextUtil.getWidth(this) < 720) {
			tv_jjaf.setTextSize(12);
			tv_xqsj.setTextSize(12);
			tv_shjf.setTextSize(12);
			tv_zntc.setTextSize(12);
			tv_zbfw.setTextSize(12);
			tv_wsgw.setTextSize(12);
			tv_kmgm.setTextSize(12);
			tv_csjt.setTextSize(12);
		} else {
			tv_jjaf.setTextSize(14);
			tv_xqsj.setTextSize(14);
			tv_shjf.setTextSize(14);
			tv_zntc.setTextSize(14);
			tv_zbfw.setTextSize(14);
			tv_wsgw.setTextSize(14);
			tv_kmgm.setTextSize(14);
			tv_csjt.setTextSize(14);
		}

		iv_shjf = (ImageView) findViewById(R.id.iv_shjf);
		iv_zbfw = (ImageView) findViewById(R.id.iv_zbfw);
		iv_wsgw = (ImageView) findViewById(R.id.iv_wsgw);
		iv_csjt = (ImageView) findViewById(R.id.iv_csjt);
		iv_jjaf = (ImageView) findViewById(R.id.iv_jjaf);
		iv_xqsj = (ImageView) findViewById(R.id.iv_xqsj);
		iv_zntc = (ImageView) findViewById(R.id.iv_zntc);
		iv_grzx = (ImageView) findViewById(R.id.iv_grzx);
		iv_kmgm = (ImageView) findViewById(R.id.iv_kmgm);

		// 通知个数
		btn_notice_count = (Button) findViewById(R.id.btn_notice_count);
		btn_buy_count = (Button) findViewById(R.id.btn_buy_count);

		// ad名称
		tv_name = (TextView) findViewById(R.id.tv_ad_title);
		// ad下面的小点点
		dots_ll = (LinearLayout) findViewById(R.id.ll_dot);
		// One LayoutParams object, 8dp by 8dp, is reused for every dot that initJazzViewPager
		// creates.
		ll = new LinearLayout.LayoutParams(ContextUtil.dip2px(this, 8),
				ContextUtil.dip2px(this, 8));
		// 左右边距都是1.5dp
		ll.setMargins(ContextUtil.dip2px(this, 1.5f), 0,
				ContextUtil.dip2px(this, 1.5f), 0);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 500);
		// Today's date is formatted as yyyy-MM-dd because getWeekOfDate splits on "-" and reads
		// year, month and day by position.
		tv_week.setText(MainActivity.getWeekOfDate(new SimpleDateFormat(
				"yyyy-MM-dd").format(new Date())));
		tv_date.setText(new SimpleDateFormat("MM/dd").format(new Date()));
	}

	private void initListener() {
		// Opens the cart and finishes the home screen, so returning from the cart does not come
		// back to this instance.
		btn_buy_count.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivityForResult(MallBuyActivity.class, MESSAGETYPE_01);
				finish();
			}
		});
		ll_right_operation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						ShareUrlActivity.class);
				intent.putExtra("shareContent", shareContent);
				startActivity(intent);
			}
		});
		// 自助停车
		iv_zntc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Most tiles open with MESSAGETYPE_01. A RESULT_OK return with that code sends the
				// user to login and finishes this screen in onActivityResult.
				OpenActivityForResult(TccListActivity.class, MESSAGETYPE_01);
			}
		});
		iv_kmgm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 10009 has no branch of its own in onActivityResult, so a return
				// only refreshes the title and adverts.
				OpenActivityForResult(KmgmActivity.class, 10009);
			}
		});
		iv_xqsj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The garden service needs a uid and then a usable gid. Otherwise a popup with id
				// 3 (login) or 2 (join a garden) opens, and its answer comes back through
				// onClick(int).
				if (SharepreferenceUtil.getDate(MainActivity.this, "uid",
						"zhxq").equals("")) {
					AlertDialogPopupWindow
							.showSheet(MainActivity.this,
									MainActivity.this,
									"您现在还没有登录，是否现在登录",
									MESSAGETYPE_03);
				} else {
					if (!SharepreferenceUtil.getDate(MainActivity.this, "gid",
							"zhxq").trim().equals("")
							&& !SharepreferenceUtil.getDate(MainActivity.this,
									"gid", "zhxq").trim().equals("null"))
						OpenActivity(WmshTypeActivity.class);
					else
						AlertDialogPopupWindow.showSheet(MainActivity.this,
								MainActivity.this,
								"您现在还没有加入您所在的小区，是否现在加入",
								MESSAGETYPE_02);
				}
			}
		});
		iv_shjf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivityForResult(Shjf3Activity.class, MESSAGETYPE_01);
			}
		});
		iv_jjaf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivityForResult(CameraListActivity.class, MESSAGETYPE_01);
			}
		});
		iv_zbfw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivityForResult(Zbfw1Activity.class, MESSAGETYPE_01);
			}
		});
		iv_wsgw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opened without a request code, so returning from the mall does not reach
				// onActivityResult.
				OpenActivity(MallActivity.class);
			}
		});
		iv_csjt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivityForResult(CxzsActivity.class, MESSAGETYPE_01);
			}
		});
		// Both shop banners open a fixed product page in MyWebViewActivity through the "url"
		// extra.
		ll_sxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						MyWebViewActivity.class);
				intent.putExtra("url",
						"https://item.taobao.com/item.htm?spm=686.1000925.0.0.QOcU39&id=41840198629");
				startActivity(intent);
			}
		});
		ll_sb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						MyWebViewActivity.class);
				intent.putExtra("url",
						"http://item.taobao.com/item.htm?spm=686.1000925.0.0.QOcU39&id=41924920330");
				startActivity(intent);
			}
		});
		dhinitView();
		setbg(1);
		wdjOnclick(1, false);
		kmgmOnclick(1, false);
		buyOnclick(1, false);
		grzxOnclick(1, false);
	}

	/**
	 * Matches the whole string against digits only. "75" gives true, "7a" gives false, and the
	 * empty string also gives true because the pattern allows zero digits.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * Rebuilds the pager from scratch, emptying the dots and page lists first so that repeated
	 * calls from getAdInfo do not pile up pages.
	 */
	private void initJazzViewPager() {
		if (dots_ll != null) {
			dots_ll.removeAllViews();// 清空小点点
		}
		view_img = new ArrayList<View>();
		dots = new ArrayList<View>();
		if (adinfolist.size() > 0) {// 如果ad数据存在
			for (int i = 0; i < adinfolist.size(); i++) {
				View view = getLayoutInflater().inflate(R.layout.main_ad_item,
						null);
				// Values are copied into finals per advert so each click listener keeps its own
				// advert's data.
				final String url = adinfolist.get(i).getUrl();
				final String catego = adinfolist.get(i).getCatego();
				final String categoid = adinfolist.get(i).getCategoid();
				ImageView img = (ImageView) view.findViewById(R.id.img);
				img.setAdjustViewBounds(true);
				img.setScaleType(ScaleType.FIT_XY);
				finalBitmap.display(img, adinfolist.get(i).getPicurl());
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Adverts of category "wmsh" open the service detail only when categoid is
						// numeric and show an error otherwise. Any other advert opens a web view
						// when its url contains "http" and does nothing otherwise.
						if ("wmsh".equals(catego)) {
							if (isNumeric(categoid)) {
								Intent intent = new Intent(MainActivity.this,
										WmshDetailActivity.class);
								intent.putExtra("lable", "首页");
								intent.putExtra("categoid", categoid);// 分类id
								MainActivity.this.startActivity(intent);
							} else
								showCrouton("数据异常");
						} else {
							if (url != null && url.contains("http")) {
								Intent intent = new Intent(MainActivity.this,
										MyWebViewActivity.class);
								intent.putExtra("url", url);
								startActivity(intent);
							}
						}
					}
				});
				view_img.add(view);
				// Only the first dot starts in the focused style, which matches
				// MyJazzyViewPager.oldPosition starting at 0. The title label is set from the
				// first entry.
				if (i == 0) {
					ImageView dot = new ImageView(this);
					dot.setLayoutParams(ll);
					dot.setBackgroundResource(R.drawable.app_dot_focused);
					dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
							ContextUtil.dip2px(this, 1.5f), 0);
					dots_ll.addView(dot);
					dots.add(dot);
					tv_name.setText(adinfolist.get(i).getContent());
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
				View view = getLayoutInflater().inflate(R.layout.main_ad_item,
						null);
				ImageView img = (ImageView) view.findViewById(R.id.img);
				img.setBackgroundResource(adimgs[i]);
				// Fallback banners are not clickable targets; the empty listener does nothing.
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
					tv_name.setText(titles[i]);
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

		// A fresh adapter is set and the pager reset to page 0. The page listener is replaced on
		// every rebuild.
		if (view_img.size() > 0) {
			mJazzy.setAdapter(new MyJazzyPagerAdapter(view_img, mJazzy));
			mJazzy.setCurrentItem(0);
		}
		mJazzy.setOnPageChangeListener(new MyJazzyViewPager());

		// 无限循环
		if (scheduledExecutor == null) {
			scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 3, 5,
					TimeUnit.SECONDS);
		}
	}

	/**
	 * 获取天气
	 * 
	 */
	private void getWeatherInfo() {
		new MyAsyncTask().execute();
	}

	/**
	 * 获取现在的位置
	 * 
	 */
	private void locationCurrentPoint() {
		// Weather is requested from the location refresh callback, which can fire more than once
		// and start one weather task each time.
		currentPoint = new LocationCurrentPoint(this);
		currentPoint.initParam();
		currentPoint.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {
			@Override
			public void refresh() {
				getWeatherInfo();
			}
		});
	}

	/**
	 * Performs a blocking GET with a 3-second connect timeout. A non-200 code or any exception
	 * yields "", which doingData then fails to parse, showing its toast.
	 */
	public String getJsonContent(String url_path) {
		try {
			URL url = new URL(url_path);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(3000);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			if (connection.getResponseCode() == 200) {
				return changeInputStream(connection.getInputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Copies the stream in 1024-byte chunks and decodes it with the platform default charset. An
	 * IOException returns "" and drops any partial content.
	 */
	private static String changeInputStream(InputStream inputStream) {
		String jsonString = "";
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		try {
			while ((len = inputStream.read(data)) != -1) {
				outputStream.write(data, 0, len);
			}
			jsonString = new String(outputStream.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jsonString;
	}

	/**
	 * Reads the weather reply. The reply must have error 0 and a first result with currentCity and
	 * a first weather_data entry holding date, temperature and weather. A missing key throws
	 * JSONException, which shows a toast.
	 */
	public void doingData(String data) {
		System.out.println("百度天气接口数据在这" + data);
		try {
			JSONObject jsonObject = new JSONObject(data);
			int returnResult = jsonObject.getInt("error");
			if (returnResult == 0) {
				// The value is discarded, but getString still throws when "date" is missing, so
				// the key is required.
				jsonObject.getString("date");
				JSONArray posts = jsonObject.getJSONArray("results");
				JSONObject tempObj = (JSONObject) posts.get(0);
				tv_city.setText(tempObj.getString("currentCity"));
				JSONArray tempArr = tempObj.getJSONArray("weather_data");
				JSONObject tempWeatherData = (JSONObject) tempArr.get(0);
				String sswd = tempWeatherData.getString("date").toString();
				String wd = tempWeatherData.getString("temperature");
				tv_wd.setText(wd);// 温度

				// The live temperature is taken as the three characters after the first full-width
				// colon, cut at ")". For example, "(实时：5℃)" gives "5℃)" and then "5℃". The cut is
				// skipped when fewer than three characters follow the colon.
				if (sswd != null && sswd.contains("实时：")) {
					if ((sswd.indexOf("：") + 4) <= sswd.length()) {
						String wdstr = sswd.substring(sswd.indexOf("：") + 1,
								sswd.indexOf("：") + 4).trim();
						if (wdstr.contains(")"))
							wdstr = wdstr.substring(0, wdstr.indexOf(")"));
						tv_sswd.setText(wdstr);
					}
				} else if (wd != null && wd.contains("~")) {
					if (wd.substring(0, wd.indexOf("~")).trim().contains("°C"))
						tv_sswd.setText(
								wd.substring(0, wd.indexOf("~")).trim());
					else
						tv_sswd.setText(
								wd.substring(0, wd.indexOf("~")).trim() + "°C");
				} else
					tv_sswd.setText(wd);// 实时温度

				tv_kq.setText(tempWeatherData.getString("weather"));// 天气
				String tempWeatherType = tempWeatherData.getString("weather");
				// The weather text is split at "转", and only a match after index 0 splits it.
				// "多云转晴" gives day "多云" and night "晴", while a text without "转" is used for both.
				int changeType = tempWeatherType.indexOf("转");
				String dayWeatherType = "";
				String nightWeatherType = "";
				if (changeType > 0) {
					dayWeatherType = tempWeatherType.substring(0, changeType);
					nightWeatherType = tempWeatherType.substring(
							changeType + 1, tempWeatherType.length());
				} else {
					dayWeatherType = tempWeatherType;
					nightWeatherType = tempWeatherType;
				}
				// ContextUtil.isNight picks whether the day or the night half and icon table are
				// used.
				if (ContextUtil.isNight() == false) {// 白天
					iv_weather.setImageResource(parseIcon(0, dayWeatherType));
				} else {// 黑夜
					iv_weather.setImageResource(parseIcon(1, nightWeatherType));
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"网络不给力，天气更新失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Splits the date text on "-" and sets the Calendar with a zero-based month. DAY_OF_WEEK runs
	 * 1 (Sunday) to 7, so subtracting 1 indexes weekDays directly: Sunday gives 0, "星期天".
	 */
	public static String getWeekOfDate(String datestr) {
		String[] time = datestr.split("-");
		String[] weekDays = { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		// A month of "00" would give -1 and is clamped to January; any other month is passed as
		// month minus one.
		if ((Integer.parseInt(time[1]) - 1) < 0)
			cal.set(Integer.parseInt(time[0]), 0, Integer.parseInt(time[2]));
		else
			cal.set(Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1,
					Integer.parseInt(time[2]));
		// The guard against a negative index keeps weekDays from being read out of range.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return weekDays[w];
	}

	/**
	 * Returns the current device time as HH:mm in the default time zone.
	 */
	public String getCurTime() {
		final Calendar c = Calendar.getInstance();
		c.setTime(new Date()); // 设置当前日期
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(c.getTime());
	}

	/*
	 * 获取天气图片
	 */
	private int parseIcon(int time, String strIcon) {
		// Returns a drawable id: -1 for a null name. In the day table, a name gets the icon of its
		// exact entry, and an unmatched name keeps the sunny default. At night the name is tested
		// by substring in the order 晴, 云, 雨, 雪, 雷, 冰, and a character only counts at an index
		// above 0. For example, "小雨" finds "雨" at 1 and gets the rain icon, while a bare "雨" finds
		// it at 0 and falls to the default night icon.
		int icon = R.drawable.wether_ico00;
		if (strIcon == null) {

			icon = -1;
		}
		// 白天
		else if (time == 0) {

			if ("晴".equals(strIcon)) {
				icon = R.drawable.wether_ico00;
				return icon;
			}
			if ("多云".equals(strIcon)) {
				icon = R.drawable.wether_ico01;
				return icon;
			}
			if ("阴".equals(strIcon)) {
				icon = R.drawable.wether_ico02;
				return icon;
			}
			if ("阵雨".equals(strIcon)) {
				icon = R.drawable.wether_ico03;
				return icon;
			}
			if ("雷阵雨".equals(strIcon)) {
				icon = R.drawable.wether_ico04;
				return icon;
			}
			if ("雷阵雨伴有冰雹".equals(strIcon)) {
				icon = R.drawable.wether_ico05;
				return icon;
			}
			if ("雨夹雪".equals(strIcon)) {
				icon = R.drawable.wether_ico06;
				return icon;
			}
			if ("小雨".equals(strIcon)) {
				icon = R.drawable.wether_ico07;
				return icon;
			}
			if ("中雨".equals(strIcon)) {
				icon = R.drawable.wether_ico08;
				return icon;
			}
			if ("大雨".equals(strIcon)) {
				icon = R.drawable.wether_ico09;
				return icon;
			}
			if ("暴雨".equals(strIcon)) {
				icon = R.drawable.wether_ico10;
				return icon;
			}
			if ("大暴雨".equals(strIcon)) {
				icon = R.drawable.wether_ico11;
				return icon;
			}
			if ("特大暴雨".equals(strIcon)) {
				icon = R.drawable.wether_ico12;
				return icon;
			}
			if ("阵雪".equals(strIcon)) {
				icon = R.drawable.wether_ico13;
				return icon;
			}
			if ("小雪".equals(strIcon)) {
				icon = R.drawable.wether_ico14;
				return icon;
			}
			if ("中雪".equals(strIcon)) {
				icon = R.drawable.wether_ico15;
				return icon;
			}
			if ("大雪".equals(strIcon)) {
				icon = R.drawable.wether_ico16;
				return icon;
			}
			if ("暴雪".equals(strIcon)) {
				icon = R.drawable.wether_ico17;
				return icon;
			}
			if ("雾".equals(strIcon)) {
				icon = R.drawable.wether_ico18;
				return icon;
			}
			if ("冻雨".equals(strIcon)) {
				icon = R.drawable.wether_ico19;
				return icon;
			}
			if ("沙尘暴".equals(strIcon)) {
				icon = R.drawable.wether_ico20;
				return icon;
			}
			if ("小雨转中雨".equals(strIcon)) {
				icon = R.drawable.wether_ico21;
				return icon;
			}
			if ("中雨转大雨".equals(strIcon)) {
				icon = R.drawable.wether_ico22;
				return icon;
			}
			if ("大雨转暴雨".equals(strIcon)) {
				icon = R.drawable.wether_ico23;
				return icon;
			}
			if ("暴雨转大暴雨".equals(strIcon)) {
				icon = R.drawable.wether_ico24;
				return icon;
			}
			if ("大暴雨转特大暴雨".equals(strIcon)) {
				icon = R.drawable.wether_ico25;
				return icon;
			}
			if ("小雪转中雪".equals(strIcon)) {
				icon = R.drawable.wether_ico26;
				return icon;
			}
			if ("中雪转大雪".equals(strIcon)) {
				icon = R.drawable.wether_ico27;
				return icon;
			}
			if ("大雪转暴雪".equals(strIcon)) {
				icon = R.drawable.wether_ico28;
				return icon;
			}
			if ("浮尘".equals(strIcon)) {
				icon = R.drawable.wether_ico29;
				return icon;
			}
			// Two weather names share the same icon here.
			if ("扬沙".equals(strIcon) || "霾".equals(strIcon)) {
				icon = R.drawable.wether_ico30;
				return icon;
			}
			if ("强沙尘暴".equals(strIcon)) {
				icon = R.drawable.wether_ico31;
				return icon;
			}
		}
		// 夜晚
		else
			icon = strIcon.indexOf("晴") > 0 ? R.drawable.wether_ico32 : strIcon
					.indexOf("云") > 0 ? R.drawable.wether_ico33
					: strIcon.indexOf("雨") > 0 ? R.drawable.wether_ico34
							: strIcon.indexOf("雪") > 0 ? R.drawable.wether_ico35
									: strIcon.indexOf("雷") > 0 ? R.drawable.wether_ico36
											: strIcon.indexOf("冰") > 0 ? R.drawable.wether_ico37
													: R.drawable.wether_ico32;
		return icon;
	}

	/**
	 * 获取广告条数据
	 */

	private void getAdInfo() {
		// Posts uid and gid. State "0" replaces adinfolist and rebuilds the pager. Any other state
		// shows the server message and rebuilds with the current list. A network failure also
		// rebuilds, so the pager always gets pages, falling back to the built-in banners.
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_getad,
						HttpHelper.initParams(this, new String[][] {
								{ "uid",
										SharepreferenceUtil.getDate(this,
												"uid", "zhxq") },
								{ "gid",
										SharepreferenceUtil.getDate(this,
												"gid", "zhxq") } }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(Throwable throwable,
									String strMsg) {
								super.onFailure(throwable, strMsg);
								initJazzViewPager();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult t) {
								try {
									// A parse failure is only printed, and in that case the pager
									// is not rebuilt.
									AdInfoResult adinforesult = t.read(
											AdInfoResult.class, ParseType.GSON);
									if ("0".equals(adinforesult.getState())) {
										// Clears the old list object before the reference is
										// switched to the server's list; later clears then empty
										// the server's list instead.
										adinfolist.clear();
										adinfolist = adinforesult.getInfo();
										initJazzViewPager();
									} else {
										showCrouton(adinforesult.getMsg());
										initJazzViewPager();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	}

	/**
	 * 获取未读通知数
	 * 
	 * @param uid
	 */
	private void getTzzxNumInfo(String uid) {
		// Requests the unread counts for the given uid. A null result, an empty state, a state
		// other than "0", an empty info list or a null first entry each stop with a message; a
		// non-"0" state uses the server's own message if it has one.
		NorriRaAjaxParams ajaxparams;
		ajaxparams = HttpHelper.initParams(this, new String[][] { { "uid", uid } });
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_unread,
				ajaxparams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult t) {
						try {
							String msg = "获取未读通知数失败！";
							TzzxNumInfoResult result = t.read(
									TzzxNumInfoResult.class, ParseType.GSON);
							if (result == null) {
								showCrouton(msg);
								return;
							}
							String state = result.getState();
							if (TextUtils.isEmpty(state)) {
								showCrouton(msg);
								return;
							}
							if (!state.equalsIgnoreCase("0")) {
								if (!TextUtils.isEmpty(result.getMsg())) {
									msg = result.getMsg();
								}
								showCrouton(msg);
								return;
							}
							List<TzzxNumInfo> infos = result.getInfo();
							if (infos == null || infos.size() <= 0) {
								showCrouton(msg);
								return;
							}

							if (infos.get(0) == null) {
								showCrouton(msg);
								return;
							}
							String pri_notice = infos.get(0).getPrinotice();
							String pub_notice = infos.get(0).getPubnotice();
							// An empty or null count becomes 0. For example, private "2" and
							// public "3" give a total of 5. Non-numeric text throws
							// NumberFormatException, which the catch below prints, leaving the
							// badge and the stored count unchanged.
							int pri_notice_num;
							if (pri_notice == null
									|| TextUtils.isEmpty(pri_notice.trim()))
								pri_notice_num = 0;
							else
								pri_notice_num = Integer.parseInt(pri_notice
										.trim());
							int pub_notice_num;
							if (pub_notice == null
									|| TextUtils.isEmpty(pub_notice.trim()))
								pub_notice_num = 0;
							else
								pub_notice_num = Integer.parseInt(pub_notice
										.trim());
							// The badge is visible only when the total is above 0 and xq_status is
							// "Y".
							if (pub_notice_num + pri_notice_num > 0)
								if (!SharepreferenceUtil.getDate(
										MainActivity.this, "xq_status", "zhxq")
										.trim().equals("Y"))
									btn_notice_count.setVisibility(View.GONE);
								else
									btn_notice_count.setVisibility(View.VISIBLE);
							else
								btn_notice_count.setVisibility(View.GONE);
							btn_notice_count.setText(pub_notice_num
									+ pri_notice_num + "");
							// The total is stored as tzzx_num so that onResume can show it again
							// without a request.
							SharepreferenceUtil.saveData(MainActivity.this,
									new String[][] {
											{ "tzzx_num",
													(pub_notice_num
															+ pri_notice_num + "") },

									}, "zhxq");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable throwable, String strMsg) {
						super.onFailure(throwable, strMsg);
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate set up: the change-garden receiver, the pager executor, the
		// monitor registry, the location client and the key agent.
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
		if (scheduledExecutor != null)
			scheduledExecutor.shutdown();
		// 释放资源
		MonitorManager.getInstance().clear();
		if (currentPoint != null)
			currentPoint.onDestroy();
		EltavexKeyAgent.unregisterEltavexAgent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the launcher instead of finishing, so the home screen stays alive
		// in the background.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent setIntent = new Intent(Intent.ACTION_MAIN);
			setIntent.addCategory(Intent.CATEGORY_HOME);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(setIntent);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(int whichButton) {
		// Button 1 raises Monitor.exitThread and closes the camera connection on a background
		// thread, then exits the app at once without waiting for that thread.
		if (whichButton == 1) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Monitor.exitThread = true;
					P2PConnect.closeIOTCAndAVAPI();// 关闭监控连接
				}
			}).start();
			Mapplication.getInstance().exit();
		} else if (whichButton == 2) {
			// Opens garden selection preset with city id "1" and area id "1"; the result returns
			// under REGISTER_CODE.
			Intent intent = new Intent(MainActivity.this, SelectXqActivity.class);
			intent.putExtra("cid", "1");// 长沙市
			intent.putExtra("cname", "长沙市");// 长沙市
			intent.putExtra("aid", "1");// 天心区
			intent.putExtra("aname", "天心区");// 天心区
			startActivityForResult(intent, REGISTER_CODE);// 添加小区
		} else if (whichButton == 3)
			OpenActivityForResult(LoginActivity.class, 4);// 登录后在onActivityResult中刷新首页
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every return whatever the result code: it refreshes the title and, when a
		// usable gid exists, reloads adverts and door keys. This is how returning from login with
		// request code 4 refreshes the page.
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			if (!SharepreferenceUtil.getDate(this, "xq_name", "zhxq").equals("")) {
				SetTopBarTitle(SharepreferenceUtil
						.getDate(this, "xq_name", "zhxq"));
			} else {
				SetTopBarTitle(getResources().getString(R.string.weixq));
				SetTopBarListener();
			}
			if (!SharepreferenceUtil.getDate(this, "gid", "zhxq").trim().equals("")&&!SharepreferenceUtil.getDate(this, "gid", "zhxq").trim().equals("null")) {
			    getAdInfo();
			    eltavex(SharepreferenceUtil.getDate(this, "gid", "zhxq"));
			}
			
		} else {
			SetTopBarTitle(getResources().getString(R.string.weidenglu));
			SetTopBarListener();
		}
		// Only RESULT_OK returns go on to the request-specific branches below.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == MESSAGETYPE_01) {
			// A RESULT_OK return from any tile opened with MESSAGETYPE_01 forces a new login and
			// closes this screen.
			OpenActivityForResult(LoginActivity.class, RESULT_OK);
			finish();
		} else if (requestCode == MESSAGETYPE_02) {
			// A "flag" extra of "exit" forces login again; any other return shows the
			// repair-request notice.
			if (data != null && data.getStringExtra("flag").equals("exit")) {
				OpenActivityForResult(LoginActivity.class, RESULT_OK);
				finish();
			} else
				showCrouton(
						"尊敬的住户，在您提交报修申请后的三小时内（工作日9：00-17：00），我们会有工作人员与您联系，如有疑问，可直接拨打“服务电话”中的物业联系电话。");
			return;
		} else if (requestCode == REGISTER_CODE) {// 绑定小区成功
			showCrouton("绑定小区成功！");
			setTag();//设置推送标签
			return;
		}
	}
	
	private void setTag() {
		// The push tag is the remembered account. The gid read on the next line does not affect
		// the tag.
		String account = SharepreferenceUtil.getDate(this, "remember_account",
				"zhxq");
		SharepreferenceUtil.getDate(this, "gid", "zhxq");
		String tag = account;
		// The comparison ignores case; only a changed account removes the previously stored tags
		// before the new one is saved.
		if (!ContextUtil.getTag(this).equalsIgnoreCase(tag))// 标签变化时先删除旧标签
			delTag();
		ContextUtil.saveTag(this, tag);// 保存tag标签
		List<String> tags = ContextUtil.getTags(this);
		// Tags are sent only when ContextUtil.getTags returns at least one; the list is read again
		// for the call itself.
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));// 设置标签
		}
	}

	private void delTag() {
		// Removes whatever tags ContextUtil currently stores; an empty list sends nothing.
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));// 删除标签
		}
	}

	/**
	 * 获取系统启动广告内容，检测图片更新
	 */
	private void getSplashPic() {
		// Sends the stored splash version, or "0" when none is stored, so the server can report
		// whether newer launch images exist.
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_startadv,
						HttpHelper.initParams(
								this,
								new String[][] {
										{ "startversion",
												SharepreferenceUtil
														.getDate(this,
																"zhxq_splash_version",
																"zhxq")
														.equals("") ? "0"
														: SharepreferenceUtil
																.getDate(this,
																		"zhxq_splash_version",
																		"zhxq") }, }),
						NorriRaAjaxHttp.HttpWayMode.GET,
						new NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(Throwable throwable,
									String strMsg) {
								super.onFailure(throwable, strMsg);
								Toast.makeText(getApplicationContext(),
										"网络不给力", Toast.LENGTH_SHORT)
										.show();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult t) {
								try {
									// The raw reply must contain both "state" and "msg"; otherwise
									// a network toast is shown and nothing is parsed.
									if (!t.getResult().toString()
											.contains("state")
											|| !t.getResult().toString()
													.contains("msg")) {
										Toast.makeText(
												getApplicationContext(),
												"尊敬的用户，当前网络不给力，请检查您的网络是否可用",
												Toast.LENGTH_SHORT).show();
										return;
									}
									SplashPicInfoResult splashPicInfoResult = t
											.read(SplashPicInfoResult.class,
													ParseType.GSON);
									if (!"0".equals(splashPicInfoResult.getState()))
									{
										initJazzViewPager();
										Toast.makeText(MainActivity.this,
												splashPicInfoResult.getMsg(), 0)
												.show();
									} else {
										// Versions are compared as numbers. For example, a stored
										// "1.2" against a server "1.5" starts downloads, while an
										// equal or higher stored value does nothing. Non-numeric
										// text throws and is only printed.
										if (Double
												.parseDouble(SharepreferenceUtil
														.getDate(
																MainActivity.this,
																"zhxq_splash_version",
																"zhxq")
														.equals("") ? "0"
														: SharepreferenceUtil
																.getDate(
																		MainActivity.this,
																		"zhxq_splash_version",
																		"zhxq")) < Double
												.parseDouble(splashPicInfoResult
														.getNowversion())) // 需要更新图片
											downloadSplashPic(splashPicInfoResult);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	}

	/**
	 * 下载广告图片
	 * 
	 * @param splashpic
	 */
	private void downloadSplashPic(final SplashPicInfoResult splashpic) {
		// Downloads each image whose URL contains ".jpg" or ".png" to
		// splash{n}/zhxq_splash_ad{n}.jpg, with n = index + 1, so skipped entries leave gaps in
		// the numbering.
		for (int i = 0; i < splashpic.getInfo().size(); i++) {
			if (splashpic.getInfo().get(i).getImgurl() == null
					|| (!splashpic.getInfo().get(i).getImgurl()
							.contains(".jpg") && !splashpic.getInfo().get(i)
							.getImgurl().contains(".png")))
				continue;
			String path;
			/***** 文件可能不存在，需首先创建文件 ****/
			if (ContextUtil.getSdCardPath().endsWith("/")) {
				ContextUtil.createFile(ContextUtil.getSdCardPath()
						+ "zhxq/appsplash/splash" + (i + 1)
						+ "/zhxq_splash_ad" + (i + 1) + ".jpg", true);
				path = ContextUtil.getSdCardPath() + "zhxq/appsplash/splash"
						+ (i + 1) + "/zhxq_splash_ad" + (i + 1) + ".jpg";
			} else {
				ContextUtil.createFile(ContextUtil.getSdCardPath()
						+ "/zhxq/appsplash/splash" + (i + 1)
						+ "/zhxq_splash_ad" + (i + 1) + ".jpg", true);
				path = ContextUtil.getSdCardPath() + "/zhxq/appsplash/splash"
						+ (i + 1) + "/zhxq_splash_ad" + (i + 1) + ".jpg";
			}

			FinalHttp finalHttp = new FinalHttp();
			finalHttp.download(splashpic.getInfo().get(i).getImgurl(), path,
					new AjaxCallBack<File>() {
						@Override
						public void onSuccess(File file) {
							super.onSuccess(file);
							// The new version is saved after each successful file, so one success
							// marks the whole set current even if other downloads fail.
							SharepreferenceUtil.saveData(MainActivity.this,
									new String[][] { {
											"zhxq_splash_version",
											splashpic.getNowversion() }, }, "zhxq");
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogMgr.showLog("onFailure");
						}
					});
		}
	}

	/**
	 * 登录
	 * 
	 * @param account
	 * @param pwd
	 * @throws NoSuchAlgorithmException
	 */
	private void login(final String account, final String pwd)
			throws NoSuchAlgorithmException {
		// Sends the phone number and password as given. Failure callbacks only call the base
		// class, so a failed auto-login leaves the stored state as it was.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_login,
				HttpHelper.initParams(MainActivity.this, new String[][] {
						{ "phonenum", account }, { "passwd", pwd } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult t) {
						try {
							final LoginInfoResult logininforesult = t.read(
									LoginInfoResult.class, ParseType.GSON);
							if ("0".equals(logininforesult.getState())) {
								FlowConsts.loginB = true;
								// Session fields are saved only when exactly one garden entry
								// comes back. Each "null" text becomes "" so the later empty
								// checks treat it as unset.
								if (logininforesult.getInfo().size() == 1) {
									SharepreferenceUtil.saveData(
											MainActivity.this,
											new String[][] {
													{ "uid",
															logininforesult
																	.getUid() },
													{ "gid",
															(logininforesult
																	.getInfo()
																	.get(0)
																	.getGid()
																	.trim()
																	.equals("null")) ? ""
																	: logininforesult
																			.getInfo()
																			.get(0)
																			.getGid() },
													{ "xq_name",
															(logininforesult
																	.getInfo()
																	.get(0)
																	.getName()
																	.trim()
																	.equals("null")) ? ""
																	: logininforesult
																			.getInfo()
																			.get(0)
																			.getName() },
													{ "username",
															(logininforesult
																	.getInfo()
																	.get(0)
																	.getUsername()
																	.trim()
																	.equals("null")) ? ""
																	: logininforesult
																			.getInfo()
																			.get(0)
																			.getUsername() },

													{ "realname",
															(logininforesult
																	.getInfo()
																	.get(0)
																	.getRealname()
																	.trim()
																	.equals("null")) ? ""
																	: logininforesult
																			.getInfo()
																			.get(0)
																			.getRealname() },
													{
															"hid",
															(logininforesult
																	.getInfo()
																	.get(0)
																	.getHid()
																	.trim()
																	.equals("null")) ? ""
																	: logininforesult
																			.getInfo()
																			.get(0)
																			.getHid() },
													{
															"xq_status",
															logininforesult
																	.getInfo()
																	.get(0)
																	.getStatus()
																	.trim() },
													{ "remember_account",
															account } },
											"zhxq");
									// Adverts reload for the new account, and door keys load only
									// when the saved gid is usable.
									getAdInfo();
									if(!SharepreferenceUtil.getDate(MainActivity.this, "gid", "zhxq").trim().equals("")&&!SharepreferenceUtil.getDate(MainActivity.this, "gid", "zhxq").trim().equals("null"))
									   eltavex(SharepreferenceUtil.getDate(MainActivity.this, "gid", "zhxq"));
									System.out.println("uid----->"
											+ logininforesult.getUid()
											+ ",usertype----->"
											+ logininforesult.getInfo().get(0)
													.getGid() + "status------->"
											+ logininforesult.getInfo().get(0)
													.getStatus().trim());
									
									try {
										// With an existing shop session, only the cart count is
										// refreshed; otherwise getlogin opens a shop session for
										// the stored uid.
										if (FlowConsts.sessionsult.getSid() != null
												&& !"".equals(FlowConsts.sessionsult
														.getUid()))
											getinfo(
													FlowConsts.sessionsult
															.getUid(),
													FlowConsts.sessionsult
															.getSid());
										else
											getlogin(SharepreferenceUtil.getDate(MainActivity.this, "uid", "zhxq"));
									} catch (JSONException e) {
										e.printStackTrace();
									} 
	                                
									// 判断是否需要选街道
									if (logininforesult.getInfo().size() > 0
											&& "Y".equals(logininforesult
													.getInfo().get(0).getStatus())
											&& "".equals(logininforesult
													.getInfo().get(0).getHid()))
										selectcity(logininforesult.getInfo()
												.get(0).getGid());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Shows a loading dialog, then posts a code that hides it. succeed 1 stores the session (code
	 * MESSAGETYPE_12). succeed 0 with error_code 6 leads to registration (code MESSAGETYPE_13).
	 * Every other reply, and any parse error, only hides the dialog.
	 */
	public void getlogin(final String uid) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "http://203.0.113.10:889/ecmobile/?url=/user/synlogin";
				String strcon = "json={\"uid\":\"" + uid
						+ "\",\"key\":\"adsad\"}";
				String str = "";
				str = HTTP.PostURLConnection(url, strcon);
				System.out.println(url + strcon);
				System.out.println(str);
				try {
					JSONObject js = new JSONObject(str);
					if (js.getJSONObject("status").getInt("succeed") == 0) {
						if (js.getJSONObject("status").getInt("error_code") == 6) {
							final Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_13;
							handler1.sendMessage(msg_listData);

						} else {
							final Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_02;
							handler1.sendMessage(msg_listData);
						}

					} else if (js.getJSONObject("status").getInt("succeed") == 1) {
						// sess is written here on the worker thread and copied into
						// FlowConsts.sessionsult only when handler1 handles MESSAGETYPE_12.
						sess.setSid(js.getJSONObject("data")
								.getJSONObject("session").getString("sid"));
						sess.setUid(js.getJSONObject("data")
								.getJSONObject("session").getString("uid"));
						final Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_12;
						handler1.sendMessage(msg_listData);
					} else {
						final Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					final Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();
	}

	/**
	 * Registers the shop account and always posts MESSAGETYPE_14, which only hides the loading
	 * dialog; the reply is printed but not parsed.
	 */
	public void getresgit(final String uid, final String name,
			final String password) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "http://203.0.113.10:889/ecmobile/?url=/user/synregister";
				String strcon = "json={\"uid\":\"" + uid + "\",\"name\":\""
						+ name + "\",\"password\":\"" + password + "\"}";
				String str = "";
				str = HTTP.PostURLConnection(url, strcon);
				// 请求参数含密码，不输出
				System.out.println(url);
				System.out.println(str);
				final Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_14;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * Shows at most four goods, two per inflated row. For example, five goods give rows (0,1) and
	 * (2,3), and three give (0,1) and then (2) with the right slot left hidden.
	 */
	public void mall() {
		if (mallListResult != null && mallListResult.getData() != null
				&& mallListResult.getData().size() > 0) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int x = 0;
			if (mallListResult.getData().size() > 0) {
				if (mallListResult.getData().size() > 4)
					x = 4;
				else
					x = mallListResult.getData().size();
			}
			for (int i = 0; i < x; i++) {
				final CategoryHomeGoods1 goods = mallListResult.getData().get(
						i);
				View itemView = inflater.inflate(R.layout.main_item, null);
				// 左边的图片
				if (i < mallListResult.getData().size()) {
					LinearLayout ll_1 = (LinearLayout) itemView
							.findViewById(R.id.ll_mian_horizontal1);
					ImageView iv_1 = (ImageView) itemView
							.findViewById(R.id.mian_horizontal1);
					ll_1.setVisibility(View.VISIBLE);
					finalBitmap.display(iv_1, goods.getImg().getSmall());
					ll_1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(MainActivity.this,
									MallInfoActivity.class);
							intent.putExtra("id", goods.getGoods_id());
							startActivityForResult(intent, MESSAGETYPE_01);
						}
					});
					// 右边的图片
					i = i + 1;
					if (i < mallListResult.getData().size()) {
						final CategoryHomeGoods1 goods1 = mallListResult
								.getData().get(i);
						LinearLayout ll_2 = (LinearLayout) itemView
								.findViewById(R.id.ll_mian_horizontal2);
						ImageView iv_2 = (ImageView) itemView
								.findViewById(R.id.mian_horizontal2);
						ll_2.setVisibility(View.VISIBLE);
						finalBitmap.display(iv_2, goods1.getImg().getSmall());
						ll_2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(MainActivity.this,
										MallInfoActivity.class);
								intent.putExtra("id", goods1.getGoods_id());
								startActivityForResult(intent, MESSAGETYPE_01);
							}
						});
					}
					// Rows are appended to ll_sp; a second call adds rows again without removing
					// the earlier ones.
					ll_sp.addView(itemView);
				}
			}
		}
	}
	
	/**
	 * On state "Y" with at least one entry, the address screen opens prefilled from the first
	 * entry's city, area and garden, under REGISTER_CODE. Failures and exceptions are silent.
	 */
	private void selectcity(String gid) {
		HttpHelper.getInstances(MainActivity.this).send(FlowConsts.zhxq_getarea_infomation,
				HttpHelper.initParams(this, new String[][] {
						{ "gid", gid } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult t) {
						try {
							SelectCityListResult result = t.read(
									SelectCityListResult.class, ParseType.GSON);
							if ("Y".equals(result.getState())) {
								List<SelectCityResult> list = result.getInfo();
								if (list.size() > 0) {
									Intent intent = new Intent(MainActivity.this,
											SelectAddressActivity.class);
									intent.putExtra("cid", list.get(0).getCid());
									intent.putExtra("cname", list.get(0).getCname());
									intent.putExtra("aid", list.get(0).getAid());
									intent.putExtra("aname", list.get(0).getAname());
									intent.putExtra("gid", list.get(0).getGid());
									intent.putExtra("gname", list.get(0).getGname());
									startActivityForResult(intent, REGISTER_CODE);// 添加小区
								}
							}
						} catch (Exception e) {
						}

					}
				});
	}
	
	/**
	 * Returns true only when uid and gid are both neither empty nor "null". Otherwise it opens
	 * login or the join-garden popup and returns false.
	 */
	private boolean isLogin() {
		if (SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")||SharepreferenceUtil.getDate(this, "uid", "zhxq").trim().equals("null"))
			OpenActivityForResult(LoginActivity.class, RESULT_OK);
		else if (SharepreferenceUtil.getDate(this, "gid", "zhxq").trim()
				.equals("")||SharepreferenceUtil.getDate(this, "gid", "zhxq").trim()
				.equals("null"))
			AlertDialogPopupWindow.showSheet(this,
					this,
					"您现在还没有加入您所在的小区，是否现在加入",
					MESSAGETYPE_02);
		else
			return true;
		return false;
	}
	
	/**
	 * Fetches the cart for the shop session on a plain thread. MESSAGETYPE_15 is posted only when
	 * status.succeed is 1, so a failed reply leaves the badge unchanged.
	 */
	public void getinfo(String uid,String sid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url = "http://203.0.113.10:889/ecmobile/?url=/cart/list";
					String strcon = "json={\"session\":{\"uid\":\""
							+ uid
							+ "\",\"sid\":\""+ sid +"\"}"
							+ "}";
					String str = HTTP.PostURLConnection(url, strcon);
					System.out.println(url + strcon);
					System.out.println(str);
					NorriRaAjaxResult tempResult = new NorriRaAjaxResult(str);
					mallBuyResult = tempResult.read(
							MallSpBuyListResult.class, ParseType.GSON);
					if (mallBuyResult.getStatus().getSucceed() == 1) {
					final Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_15;
					handler1.sendMessage(msg_listData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void eltavex(String gid) {
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_GetEltavexByGardenId,
						HttpHelper.initParams(
								MainActivity.this,
								new String[][] {
										{ "gid", gid },
										{
												"uid",
												SharepreferenceUtil.getDate(
														MainActivity.this,
														"uid", "zhxq") } }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
							}

							@Override
							public void onSuccess(NorriRaAjaxResult t) {
								try {
									EltavexByGardenIdListResult result = t.read(
											EltavexByGardenIdListResult.class,
											ParseType.GSON);
									// Keys are processed only when ret is "Y"; any other reply
									// leaves the current fragment and key list in place.
									if ("Y".equals(result.getRet())) {
										List<EltavexResult> mdlist = result
												.getInfo();
										List<MDVirtualKey> keyList = new ArrayList<MDVirtualKey>();
										String min = "15";
										String zhong = "30";
										String max = "45";
										if (mdlist.size() > 0) {
											for (int i = 0; i < mdlist.size(); i++) {
												EltavexResult eltavexResult = mdlist
														.get(i);
												// Each key record overwrites the sensitivity, the
												// two flags and the min/mid/max values, so the last
												// record in the list decides them.
												FlowConsts.eltavex = Integer
														.parseInt(eltavexResult
																.getSensitivity());
												if ("Y".equals(eltavexResult
														.getFlagLockScreen()))
													FlagLockScreen = true;
												else
													FlagLockScreen = false;
												if ("Y".equals(eltavexResult
														.getFlagLockRing()))
													FlagLockRing = true;
												else
													FlagLockRing = false;
												String userId = eltavexResult
														.getApplyUser();
												String keyName = eltavexResult
														.getMiaodouname();
												String community = eltavexResult
														.getCommunity();
												String keyId = eltavexResult
														.getKeyNo();
												MDVirtualKey key = EltavexKeyAgent
														.makeVirtualKey(
																MainActivity.this,
																userId,
																keyName,
																community,
																keyId);
												max = eltavexResult
														.getMaxSensitivity();
												zhong = eltavexResult
														.getSensitivity();
												min = eltavexResult
														.getMinSensitivity();
												keyList.add(key);
											}
											// 获取摇一摇声音状态
											if (!SharepreferenceUtil.getDate(
													MainActivity.this,
													"yaopaly", "zhxq").equals("")) {
												String ifdefault = SharepreferenceUtil
														.getDate(
																MainActivity.this,
																"yaopaly",
																"zhxq");
												if ("Y".equals(ifdefault)) {
													FlowConsts.miaodoushengyin = true;
												} else {
													FlowConsts.miaodoushengyin = false;
												}
											} else {
												SharepreferenceUtil.saveData(
														MainActivity.this,
														new String[][] { {
																"yaopaly",
																"N" } }, "zhxq");
												FlowConsts.miaodoushengyin = false;
											}
											// 获取摇一摇的灵敏度
											if (!SharepreferenceUtil.getDate(
													MainActivity.this, "yaoling",
													"zhxq").equals("")) {
												String yaoling = SharepreferenceUtil
														.getDate(MainActivity.this,
																"yaoling", "zhxq");
												if ("1".equals(yaoling)) {
													FlowConsts.eltavex = Integer
															.parseInt(min);
												} else if ("2".equals(yaoling)) {
													FlowConsts.eltavex = Integer
															.parseInt(zhong);
												} else if ("3".equals(yaoling)) {
													FlowConsts.eltavex = Integer
															.parseInt(max);
												}
											} else {
												SharepreferenceUtil.saveData(
														MainActivity.this,
														new String[][] { {
																"yaoling", "2" } },
														"zhxq");
												FlowConsts.eltavex = Integer
														.parseInt(zhong);
											}
											// 初始化钥匙
											EltavexKeyAgent.keyList = keyList;
											FragmentTransaction transaction = getSupportFragmentManager()
													.beginTransaction();
											mFragment = new OpenDoorFragment();
											OpenDoorFragment.mdlist = mdlist;
											OpenDoorFragment.mb=false;
											transaction.replace(R.id.fl_ad1, mFragment)
													.commit();
										} else {
											// An empty list still installs the fragment with no
											// keys, clearing any earlier garden's keys, and then
											// tells the user there are none.
											EltavexKeyAgent.keyList = keyList;
											FragmentTransaction transaction = getSupportFragmentManager()
													.beginTransaction();
											mFragment = new OpenDoorFragment();
											OpenDoorFragment.mdlist = mdlist;
											OpenDoorFragment.mb=false;
											transaction.replace(R.id.fl_ad1, mFragment)
													.commit();
											showCrouton("你没有该小区的摇一摇钥匙!");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	}

	/**
	 * Reacts to the change-garden broadcast by repeating the title logic from onCreate and then
	 * reloading adverts and keys for the newly stored gid.
	 */
	class ChangeXqReceiverBrodcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"norrira.com.cn.zhxq.activity.changexq.action")) {
				System.out.println("切换小区后刷新小区信息");
				if (!SharepreferenceUtil.getDate(MainActivity.this, "uid",
						"zhxq").equals("")) {
					if (!SharepreferenceUtil.getDate(MainActivity.this,
							"xq_name", "zhxq").equals("")) {
						SetTopBarTitle(SharepreferenceUtil.getDate(
								MainActivity.this, "xq_name", "zhxq"));
					} else {
						SetTopBarTitle(getResources().getString(
								R.string.weixq));
						SetTopBarListener();
					}
				} else {
					SetTopBarTitle(getResources().getString(
							R.string.weidenglu));
					SetTopBarListener();
				}

				// The notice badge is visible only when the new garden's xq_status is "Y".
				if (!SharepreferenceUtil
						.getDate(MainActivity.this, "xq_status", "zhxq").trim()
						.equals("Y"))
					btn_notice_count.setVisibility(View.GONE);
				else
					btn_notice_count.setVisibility(View.VISIBLE);
				getAdInfo();
				eltavex(SharepreferenceUtil.getDate(MainActivity.this, "gid", "zhxq"));
			}
		}
	}

	/* 百度接口,后台获取数据 */
	class MyAsyncTask extends AsyncTask<String, Integer, String> {
		/* 运行在UI线程中，在调用doInBackground()之前执行 */
		@Override
		protected void onPreExecute() {}

		@Override
		protected String doInBackground(String... params) {
			// The fallback city is encoded first and then replaced by the located city when one is
			// known, so the request always has a URL-encoded location.
			String city_str = "长沙";
			try {
				city_str = URLEncoder.encode(city_str, "UTF-8");
				if (LocationCurrentPoint.city != null) {
					city_str = LocationCurrentPoint.city;
					city_str = URLEncoder.encode(city_str, "UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String path = "http://api.map.baidu.com/telematics/v3/weather?location="
					+ city_str + "&output=json&ak=YOUR_BAIDU_AK";
			// Runs off the UI thread; an empty string is returned on any network failure.
			String jsonString = getJsonContent(path);
			return jsonString;
		}

		/* 运行在ui线程中，在doInBackground()执行完毕后执行 */
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, so doingData can set the weather views directly.
			doingData(result);
		}
	}

	public class MyJazzyViewPager implements
			ViewPager.OnPageChangeListener {
		/**
		 * Starts at 0 to match the first dot, which initJazzViewPager creates in the focused
		 * style.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int position) {
			System.out.println("路口图片位置------>" + position);
			mJazzy.setCurrentItem(position);
			currentItem = position;
			// The title comes from the server advert at the same position, or from the fallback
			// titles when no adverts are loaded.
			if (adinfolist.size() > 0)
				tv_name.setText(adinfolist.get(position).getContent());
			else
				tv_name.setText(titles[position]);
			// Only the previous and the new dot change style, so exactly one dot stays focused.
			dots.get(oldPosition).setBackgroundResource(
					R.drawable.app_dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.app_dot_focused);
			oldPosition = position;
		}

	}

	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts what=1 to messhandler, which updates the
			// ticker on the UI thread.
			Message message = new Message();
			message.what = 1;
			messhandler.sendMessage(message);
		}
	};

	private Handler messhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ll_message.setVisibility(View.VISIBLE);
				// Shows entry timernum and moves on. Once past the end, the tick only resets to 0,
				// so with four entries the ticks show 0, 1, 2, 3, then a pause tick, then 0 again.
				if (timernum < list.size()) {
					tx_message.setText(list.get(timernum).get("title"));
					timernum = timernum + 1;

				} else {
					timernum = 0;
				}
				break;

			default:
				break;
			}
		};
	};

	class ViewpagerTask implements Runnable {
		@Override
		public void run() {
			// Runs on the executor thread. It advances modulo the page count (for example, with 3
			// pages, 2 becomes 0) and leaves the pager change to handler on the UI thread.
			synchronized (mJazzy) {
				currentItem = (currentItem + 1) % view_img.size();
				handler.sendEmptyMessage(0);
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Moves the pager to the index computed by ViewpagerTask; onPageSelected then updates
			// the dots and title.
			mJazzy.setCurrentItem(currentItem);
		}
	};
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Makes the shop session parsed by getlogin visible to the rest of the app through
			// FlowConsts.
			case MESSAGETYPE_12:
				LoadingDailog.hideLoading();
				FlowConsts.sessionsult.setSid(sess.getSid());
				FlowConsts.sessionsult.setUid(sess.getUid());
				break;
			case MESSAGETYPE_13:
				LoadingDailog.hideLoading();
				// When the shop reports the account missing and a uid and account are stored, it
				// registers them with a random UUID as password. Otherwise it offers login through
				// popup id 3, the same id onClick(int) treats as login.
				if (!SharepreferenceUtil.getDate(MainActivity.this, "uid",
						"zhxq").equals("")
						&& !SharepreferenceUtil.getDate(MainActivity.this,
								"remember_account", "zhxq").equals("")) {
					try {
						getresgit(
								SharepreferenceUtil.getDate(MainActivity.this,
										"uid", "zhxq"),
								SharepreferenceUtil.getDate(MainActivity.this,
										"remember_account", "zhxq"),
								UUID.randomUUID().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else
					AlertDialogPopupWindow.showSheet(
							MainActivity.this,
							MainActivity.this,
							"您还没有登录，是否现在登录",
							3);
				break;
			case MESSAGETYPE_14:
				LoadingDailog.hideLoading();
				break;
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				break;
			// 显示商品列表
			case MESSAGETYPE_03:
				mall();
				break;
			case MESSAGETYPE_15:
				// The count text is parsed as an integer. "0" hides the badge; any other number is
				// shown. Non-numeric text throws here on the UI thread.
				if (Integer.parseInt(mallBuyResult.getData().getTotal().getReal_goods_count())==0) {
					btn_buy_count
					.setText(mallBuyResult.getData().getTotal().getReal_goods_count());
					btn_buy_count.setVisibility(View.GONE);
				} else {
					btn_buy_count
							.setText(mallBuyResult.getData().getTotal().getReal_goods_count());
					btn_buy_count.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};
}
