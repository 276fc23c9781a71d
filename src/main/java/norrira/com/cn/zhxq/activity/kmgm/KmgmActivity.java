/*
 * Shows a door screen with three tabs (btn_er, btn_yao and btn_shiping) and lets a logged-in user
 * issue a time-limited visitor card for one of their locks. onCreate wires views and listeners,
 * then eltavex loads the keys for the stored gid, hands them to EltavexKeyAgent and a new
 * OpenDoorFragment, and getms lays them out three per pager page. The btn_er tab loads the lock
 * list through getInfo(), initData turns it into selectable rows, and getOnclick requests the
 * chosen lock's image. A visitor card needs a lock picked in showJcxqcsDialog and a validity in
 * minutes from the wheel dialog built by the ll_yxq listener, which createYq then posts. Screen
 * brightness is forced to full on the btn_er tab and restored from scrMode and scrBrightness
 * everywhere else.
 */
package norrira.com.cn.zhxq.activity.kmgm;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.KmgmYqfkInfo;
import norrira.com.cn.zhxq.bean.KmgmlockInfoResult;
import norrira.com.cn.zhxq.bean.KmgmlockResult;
import norrira.com.cn.zhxq.bean.KmgmlockqrcodeResult;
import norrira.com.cn.zhxq.bean.EltavexByGardenIdListResult;
import norrira.com.cn.zhxq.bean.EltavexResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.jazzyviewpager.JazzyViewPager;
import norrira.com.cn.zhxq.widget.jazzyviewpager.JazzyViewPager.TransitionEffect;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;
import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;
import com.eltavex.sdk.demo.BaseKeyFragment;
import com.eltavex.sdk.demo.OpenDoorFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnActionSheetSelected so the login prompt raised in onActivityResult reports its
 * button back through onClick(int).
 */
public class KmgmActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {
	private LinearLayout ll_wu, ll_mk, ll_src;
	private TextView txRight;
	private ImageView img_mk;
	/**
	 * Loads image URLs into img_mk when getInfo(lock) returns one.
	 */
	private FinalBitmap finalBitmap;
	private LinearLayout ll_view;
	private LinearLayout ll_jccs, ll_yxq, ll_yq;
	private TextView tv_jccs, tv_yxq, tx_yq;;
	private Button btn_er, btn_yao, btn_shiping;
	private ImageView v_er, v_yao, v_shiping;
	private LinearLayout ll_yao, ll_shiping, ll_kmjl, ll_set, ll_yao_yq, ll_ms;
	private ScrollView sv_kmgm;
	/**
	 * Index in ll_src of the highlighted lock row, or -1 when none; static, so it is shared by
	 * every instance, and initData resets it before rebuilding the rows.
	 */
	static int num = -1;
	private JazzyViewPager mJazzy;
	private OpenDoorFragment mFragment;
	private Dialog dialog;
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;
	/**
	 * Static so startyao and stopyao can toggle them without an instance; they hold the views of
	 * the most recently created activity.
	 */
	private static RelativeLayout rel_yao, rel_yao1;
	private LinearLayout video;
	private FrameLayout fl_ad;
	/**
	 * Brightness mode and level saved by setScreen and written back by setdropScreen; 255 is the
	 * top of the range setScreenBrightness divides by.
	 */
	private int scrMode = 0;
	private int scrBrightness = 255;

	/**
	 * Request code for every child activity and also the result code onActivityResult reacts to.
	 */
	private static final int MESSAGETYPE_01 = 1;
	/**
	 * Visitor card validity in minutes, sent as times; 1440 is 24 × 60, a default of one day.
	 */
	private String time = "1440";
	/**
	 * Lock the visitor card is issued for; set to the first lock by initData and replaced when a
	 * row in showJcxqcsDialog is picked.
	 */
	private String lockname = "";
	private String locakid = "";
	private String communityno = "";
	private String buildno = "";
	private String floorno = "";
	private String roomno = "";
	/**
	 * Key list from the last eltavex reply; it starts empty so the size check in the btn_yao
	 * listener triggers a load.
	 */
	private EltavexByGardenIdListResult keyresult = new EltavexByGardenIdListResult();
	/**
	 * Wheel positions seen by the last change callbacks, used to rebuild the hour and minute
	 * wheels only when the selection enters or leaves the first day or first hour, whose lists are
	 * shorter.
	 */
	private int previousDayIndex = 0;
	private int previousHourIndex = 0;
	/**
	 * Calendar fields of the moment the expiry picker opened; oldmonth is zero-based as Calendar
	 * returns it, hence the + 1 when building strings.
	 */
	int oldyear = 0;
	int oldmonth = 0;
	int oldday = 0;
	int oldhour = 0;
	int oldmin = 0;
	/**
	 * Start of the validity window, cut to the whole minute; time is measured from here.
	 */
	private long startMillis;
	/**
	 * Hour and minute parsed when the expiry picker is confirmed.
	 */
	int newyear = 0;
	int newmonth = 0;
	int newday = 0;
	int newhour = 0;
	int newmin = 0;
	/**
	 * Parallel arrays of 30 days from today: the day labels shown on the wheel and the matching
	 * yyyy-MM-dd strings used to build the end time.
	 */
	protected String[] mDayDatas;
	protected String[] mYearDatas;
	/**
	 * Hour labels keyed by day label, and minute labels keyed by day label joined with the
	 * two-digit hour label.
	 */
	protected Map<String, String[]> mHourDatasMap = new HashMap<String, String[]>();
	protected Map<String, String[]> mMinDatasMap = new HashMap<String, String[]>();
	/**
	 * Current wheel selections; mday is a day label and myear its yyyy-MM-dd form.
	 */
	protected String myear = "";
	protected String mday = "";
	protected String mHour = "";
	protected String mmin = "";
	/**
	 * sdf parses the unpadded start string and the end time; sdf1 gives wheel day labels as
	 * month-day plus weekday; sdf2 gives the full date used to build the end time.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd E");
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Views and listeners are set up before the tab state because both use the view fields; the
	 * screen opens on the btn_yao tab.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_kmgm_mk);
		AppendTitleBody1();

		SetTopBarTitle("开门关门");
		receiveIntentData();
		initView();
		initListener();
		v_er.setVisibility(View.GONE);
		v_yao.setVisibility(View.VISIBLE);
		v_shiping.setVisibility(View.GONE);
		sv_kmgm.setVisibility(View.GONE);
		ll_yao.setVisibility(View.VISIBLE);
		ll_shiping.setVisibility(View.GONE);
		// Reads the current mode so setdropScreen writes it back unchanged, while scrBrightness
		// still holds its default 255 and the window is set to full brightness.
		scrMode = getScreenMode();
		setdropScreen();
		// Keys load only when a gid is stored and is neither blank nor the literal text null.
		if (!SharepreferenceUtil.getDate(KmgmActivity.this, "gid","zhxq").trim()
				.equals("")
				&& !SharepreferenceUtil.getDate(KmgmActivity.this, "gid",
						"zhxq").trim().equals("null")) {
			eltavex(SharepreferenceUtil.getDate(KmgmActivity.this,
					"gid", "zhxq"));
		}

	}

	/**
	 * Looks up every view, starts EltavexKeyAgent with Bluetooth and its own sensor off while
	 * BaseKeyFragment's sensor is on, and shows a default expiry one day ahead.
	 */
	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		img_mk = (ImageView) findViewById(R.id.img_mk);
		ll_wu = (LinearLayout) findViewById(R.id.ll_wu);
		ll_src = (LinearLayout) findViewById(R.id.ll_src);
		ll_mk = (LinearLayout) findViewById(R.id.ll_mk);
		ll_jccs = (LinearLayout) findViewById(R.id.ll_jccs);
		ll_yxq = (LinearLayout) findViewById(R.id.ll_yxq);
		tv_jccs = (TextView) findViewById(R.id.tv_jccs);
		tv_yxq = (TextView) findViewById(R.id.tv_yxq);
		ll_yq = (LinearLayout) findViewById(R.id.ll_yq);
		tx_yq = (TextView) findViewById(R.id.tx_yq);
		btn_er = (Button) findViewById(R.id.btn_er);
		btn_yao = (Button) findViewById(R.id.btn_yao);
		btn_shiping = (Button) findViewById(R.id.btn_shiping);
		v_er = (ImageView) findViewById(R.id.v_er);
		v_yao = (ImageView) findViewById(R.id.v_yao);
		v_shiping = (ImageView) findViewById(R.id.v_shiping);
		sv_kmgm = (ScrollView) findViewById(R.id.sv_kmgm);
		ll_yao = (LinearLayout) findViewById(R.id.ll_yao);
		ll_shiping = (LinearLayout) findViewById(R.id.ll_shiping);
		ll_kmjl = (LinearLayout) findViewById(R.id.ll_kmjl);
		ll_set = (LinearLayout) findViewById(R.id.ll_set);
		ll_yao_yq = (LinearLayout) findViewById(R.id.ll_yao_yq);
		ll_ms = (LinearLayout) findViewById(R.id.ll_ms);
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_viewpager);
		mJazzy.setTransitionEffect(TransitionEffect.Standard);
		fl_ad = (FrameLayout) findViewById(R.id.fl_aad);
		rel_yao = (RelativeLayout) findViewById(R.id.rel_yao);
		rel_yao1 = (RelativeLayout) findViewById(R.id.rel_yao1);
		rel_yao1.setVisibility(View.VISIBLE);
		rel_yao.setVisibility(View.GONE);
		video = (LinearLayout) findViewById(R.id.video);
		ll_view = (LinearLayout) findViewById(R.id.ll_view);
		// The agent is initialised here, before eltavex later hands it a key list.
		EltavexKeyAgent.init(this);
		EltavexKeyAgent.registerBluetooth(this);
		EltavexKeyAgent.setNeedSensor(false);
		BaseKeyFragment.setNeedSensor(true);
		Calendar c = Calendar.getInstance();
		oldyear = c.get(Calendar.YEAR);
		oldmonth = c.get(Calendar.MONTH);
		oldday = c.get(Calendar.DATE);
		oldhour = c.get(Calendar.HOUR_OF_DAY);
		oldmin = c.get(Calendar.MINUTE);
		// The string is not zero-padded, so 9:07 becomes 9:7; sdf parses it leniently, and since
		// seconds are left out, startMillis falls on the whole minute.
		String starttime = oldyear + "-" + (oldmonth + 1) + "-" + oldday + " "
				+ oldhour + ":" + oldmin;
		try {
			startMillis = sdf.parse(starttime).getTime();
			// 86,400,000 ms is one day, matching the default time of 1440 minutes shown in tv_yxq.
			long l2 = startMillis + 24 * 60 * 60 * 1000;
			Date date = new Date(l2);
			mHour = oldhour + "";
			mday = sdf1.format(date);
			mmin = oldmin + "";
			tv_yxq.setText(mday + " " + mHour + ":" + mmin);
			time = "1440";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the highlight from row num to row x: the old row gets its _pressl icon back, the new
	 * row its plain icon, chosen by categoid 0 to 3, and the image for the new lock is requested.
	 * Any other categoid leaves the icon unchanged.
	 */
	private void getOnclick(int x) {
		// Skipped on the first selection after initData, when num is -1.
		if (num != -1) {
			View v = ll_src.getChildAt(num);
			ImageView cljc_ima = (ImageView) v.findViewById(R.id.cljc_ima);
			if ("2".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.loudong_pressl);
			} else if ("1".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.xiaoqu_pressl);
			} else if ("0".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.mensuo_pressl);
			} else if ("3".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.ruhu_pressl);
			}
		}
		// With an empty list nothing is selected; otherwise x must be a valid row index of ll_src.
		if (result.getLIST().size() > 0) {
			num = x;
			getInfo(result.getLIST().get(x));
			View v = ll_src.getChildAt(x);
			ImageView cljc_ima = (ImageView) v.findViewById(R.id.cljc_ima);
			if ("2".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.loudong);
			} else if ("1".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.xiaoqu);
			} else if ("0".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.mensuo);
			} else if ("3".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.ruhu);
			}
		}
	}

	/**
	 * Can run again from onActivityResult; setOnClickListener replaces the earlier listener, so
	 * each view keeps one.
	 */
	private void initListener() {
		btn_er.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_er.setVisibility(View.VISIBLE);
				v_yao.setVisibility(View.GONE);
				v_shiping.setVisibility(View.GONE);
				sv_kmgm.setVisibility(View.VISIBLE);
				ll_yao.setVisibility(View.GONE);
				ll_shiping.setVisibility(View.GONE);
				// Saves the current brightness, then forces manual mode and full brightness while
				// the btn_er tab is shown.
				setScreen();
				// The lock list is requested only for a logged-in user and only once; a result
				// passed in the intent skips the request.
				if (!SharepreferenceUtil.getDate(KmgmActivity.this, "uid", "zhxq").equals("")) {
					if (result == null) {
						getInfo();
					}
				}
			}
		});
		btn_yao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_er.setVisibility(View.GONE);
				v_yao.setVisibility(View.VISIBLE);
				v_shiping.setVisibility(View.GONE);
				sv_kmgm.setVisibility(View.GONE);
				ll_yao.setVisibility(View.VISIBLE);
				ll_shiping.setVisibility(View.GONE);
				// Restores the brightness saved by setScreen.
				setdropScreen();
				if (!SharepreferenceUtil.getDate(KmgmActivity.this, "gid","zhxq").trim().equals("")
						&& !SharepreferenceUtil.getDate(KmgmActivity.this, "gid","zhxq").trim()
								.equals("null")) {
					// Reloads keys only when the last reply held none.
					if (keyresult == null||keyresult.getInfo().size()==0) {
						eltavex(SharepreferenceUtil.getDate(KmgmActivity.this, "gid","zhxq"));
					}
				}
			}
		});
		btn_shiping.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_er.setVisibility(View.GONE);
				v_yao.setVisibility(View.GONE);
				v_shiping.setVisibility(View.VISIBLE);
				sv_kmgm.setVisibility(View.GONE);
				ll_yao.setVisibility(View.GONE);
				ll_shiping.setVisibility(View.VISIBLE);
				setdropScreen();
				showwumensuoDialog1();
			}
		});
		ll_jccs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (result != null) {
					showJcxqcsDialog();
				}
			}
		});

		ll_yxq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rebuilds the wheel data from the current minute each time the picker opens, so
				// the first day does not offer a time already past.
				Calendar c = Calendar.getInstance();
				oldyear = c.get(Calendar.YEAR);
				oldmonth = c.get(Calendar.MONTH);
				oldday = c.get(Calendar.DATE);
				oldhour = c.get(Calendar.HOUR_OF_DAY);
				oldmin = c.get(Calendar.MINUTE);
				String starttime = oldyear + "-" + (oldmonth + 1) + "-" + oldday
						+ " " + oldhour + ":" + oldmin;
				Date d1;
				try {
					d1 = sdf.parse(starttime);
					startMillis = d1.getTime();
					// Thirty days, starting today.
					mDayDatas = new String[30];// 天
					mYearDatas = new String[30];// 年-月-日
					for (int i = 0; i < mDayDatas.length; i++) {
						// The long literal makes the final product long; i is at most 29, so the
						// int part i × 86,400 stays small.
						long l2 = startMillis + i * 24 * 60 * 60 * 1000L;
						Date date = new Date(l2);
						mDayDatas[i] = sdf1.format(date);
						mYearDatas[i] = sdf2.format(date);
						String[] mhours;
						// Today starts at the current hour: at 21:47 the hours are 21, 22 and 23,
						// hour 21 offers minutes 47 to 59 (13 entries), and the later hours get
						// all 60.
						if (i == 0) {
							mhours = new String[24 - oldhour];
							for (int j = 0; j < mhours.length; j++) {
								// Labels are zero-padded to two digits, and the same text forms
								// the minute map key, so lookups must use the padded form.
								if (oldhour + j > 9) {
									mhours[j] = (oldhour + j) + "";
								} else {
									mhours[j] = "0" + (oldhour + j);
								}
								String[] mmins;
								if (i == 0 && j == 0) {
									mmins = new String[60 - oldmin];
									for (int k = 0; k < mmins.length; k++) {
										if (oldmin + k > 9) {
											mmins[k] = (oldmin + k) + "";
										} else {
											mmins[k] = "0" + (oldmin + k);
										}
									}
								} else {
									mmins = new String[60];
									for (int k = 0; k < mmins.length; k++) {
										if (k > 9) {
											mmins[k] = k + "";
										} else {
											mmins[k] = "0" + k;
										}
									}
								}
								mMinDatasMap.put(mDayDatas[i] + mhours[j], mmins);
							}
						} else {
							// Every later day offers the full 00 to 23 hours and 00 to 59 minutes.
							mhours = new String[24];
							for (int j = 0; j < mhours.length; j++) {
								mhours[j] = j + "";
								if (j > 9) {
									mhours[j] = j + "";
								} else {
									mhours[j] = "0" + j;
								}
								String[] mmins = new String[60];
								for (int k = 0; k < mmins.length; k++) {
									if (k > 9) {
										mmins[k] = k + "";
									} else {
										mmins[k] = "0" + k;
									}
								}
								mMinDatasMap.put(mDayDatas[i] + mhours[j], mmins);
							}
						}
						mHourDatasMap.put(mDayDatas[i], mhours);
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				// Shown only after the arrays are filled, because showYxqDialog reads mDayDatas
				// straight away.
				showYxqDialog();
			}
		});
		tx_yq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both a lock and an expiry must be displayed before the request goes out.
				if (TextUtils.isEmpty(tv_jccs.getText().toString())) {
					showCrouton("请选择门卡");
				} else if (TextUtils.isEmpty(tv_yxq.getText().toString())) {
					showCrouton("请选择有访客凭证有效期");
				} else {
					createYq();
				}
			}
		});
		ll_set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KmgmActivity.this,
						KmgmYaoSetActivity.class);
				// All three child screens use request code 1; onActivityResult reacts to result
				// code 1 from any of them.
				startActivityForResult(intent, MESSAGETYPE_01);
			}
		});
		ll_yao_yq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KmgmActivity.this,
						KmgmYaoYQActivity.class);
				startActivityForResult(intent, MESSAGETYPE_01);
			}
		});
		ll_kmjl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KmgmActivity.this, KmjlActivity.class);
				startActivityForResult(intent, MESSAGETYPE_01);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unless the last loaded key set the lock-screen flag, the BaseKeyFragment sensor is off
		// while paused and back on in onResume.
		if (!FlagLockScreen) {
			BaseKeyFragment.setNeedSensor(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!FlagLockScreen) {
			BaseKeyFragment.setNeedSensor(true);
		}
	}

	/**
	 * Shows rel_yao and hides rel_yao1, and stopyao reverses this; both touch the static views, so
	 * initView must have run first.
	 */
	public static void startyao() {
		rel_yao1.setVisibility(View.GONE);
		rel_yao.setVisibility(View.VISIBLE);
	}

	public static void stopyao() {
		rel_yao1.setVisibility(View.VISIBLE);
		rel_yao.setVisibility(View.GONE);
	}

	/**
	 * A KmgmlockInfoResult passed under result lets the btn_er tab skip its first list request.
	 */
	private void receiveIntentData() {
		if (getIntent().getSerializableExtra("result") != null) {
			result = (KmgmlockInfoResult) getIntent().getSerializableExtra(
					"result");
		}
	}

	/**
	 * Lock list for the user; null until it comes in the intent or from getInfo().
	 */
	private KmgmlockInfoResult result;

	/**
	 * Rebuilds ll_src from result with one row per lock showing its _pressl icon, makes the first
	 * lock the visitor card target and highlights it through getOnclick(0). An empty list falls
	 * back to the placeholder rows of noLogin.
	 */
	private void initData() {
		// Reset before the rows are removed so getOnclick does not look up a row that no longer
		// exists.
		num = -1;
		ll_src.removeAllViews();
		if (result.getLIST().size() > 0) {
			ll_yq.setVisibility(View.VISIBLE);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (int i = 0; i < result.getLIST().size(); i++) {
				// Final copy of the loop index for the click listener.
				final int x = i;
				View v = inflater.inflate(R.layout.zhxq_kmgm_item, null);
				TextView tv = (TextView) v.findViewById(R.id.cljc_tx);
				ImageView cljc_ima = (ImageView) v.findViewById(R.id.cljc_ima);
				tv.setText(result.getLIST().get(i).getLockname());
				if ("2".equals(result.getLIST().get(i).getCategoid())) {
					cljc_ima.setImageResource(R.drawable.loudong_pressl);
				} else if ("1".equals(result.getLIST().get(i).getCategoid())) {
					cljc_ima.setImageResource(R.drawable.xiaoqu_pressl);
				} else if ("0".equals(result.getLIST().get(i).getCategoid())) {
					cljc_ima.setImageResource(R.drawable.mensuo_pressl);
				} else if ("3".equals(result.getLIST().get(i).getCategoid())) {
					cljc_ima.setImageResource(R.drawable.ruhu_pressl);
				}
				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getOnclick(x);
					}
				});
				ll_src.addView(v);
			}
			List<KmgmlockResult> list = result.getLIST();
			if (list.size() > 0) {
				tv_jccs.setText(list.get(0).getLockname());
				lockname = list.get(0).getLockname();
				locakid = list.get(0).getLockid();
				communityno = list.get(0).getCommunityno();
				buildno = list.get(0).getBuildno();
				floorno = list.get(0).getFloorno();
				roomno = list.get(0).getRoomno();
				getOnclick(0);
			}
			// Tapping the image requests the highlighted lock's image again.
			img_mk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					getOnclick(num);
				}
			});
		} else {
			noLogin();
		}

	}

	/**
	 * Adds three fixed placeholder rows whose icons all open the same notice dialog, and shows
	 * that dialog at once.
	 */
	private void noLogin() {
		img_mk.setImageResource(R.drawable.menka);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < 3; i++) {
			View v = inflater.inflate(R.layout.zhxq_kmgm_item, null);
			TextView tv = (TextView) v.findViewById(R.id.cljc_tx);
			ImageView cljc_ima = (ImageView) v.findViewById(R.id.cljc_ima);
			switch (i) {
			case 0:
				cljc_ima.setImageResource(R.drawable.xiaoqu);
				tv.setText("小区门锁");
				break;
			case 1:
				cljc_ima.setImageResource(R.drawable.loudong);
				tv.setText("单元门锁");
				break;
			case 2:
				cljc_ima.setImageResource(R.drawable.ruhu);
				tv.setText("入户门锁");
				break;

			default:
				break;
			}
			cljc_ima.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showwumensuoDialog();
				}
			});
			ll_src.addView(v);
		}

		showwumensuoDialog();
	}

	/**
	 * Posts the stored uid and gid, the chosen lock's location fields and time in minutes. State 0
	 * opens KmgmFkkActivity with the returned KmgmYqfkInfo; any other state shows the reply's msg,
	 * and parse errors are swallowed.
	 */
	private void createYq() {
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_lock_visitor_card,
						HttpHelper
								.initParams(
										this,
										new String[][] {
												{
														"uid",
														SharepreferenceUtil
																.getDate(
																		KmgmActivity.this,
																		"uid",
																		"zhxq") },
												{
														"gid",
														SharepreferenceUtil
																.getDate(
																		KmgmActivity.this,
																		"gid",
																		"zhxq") },
												{ "lockname", lockname },
												{ "times", time },
												{ "communityno", communityno },
												{ "buildno", buildno },
												{ "floorno", floorno },
												{ "roomno", roomno } }),
						HttpWayMode.POST,
						new NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
								// The loading indicator is hidden in both the failure and the
								// success callback.
								LoadingDailog.showLoading(KmgmActivity.this,
										"提交中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult response) {
								LoadingDailog.hideLoading();
								try {
									KmgmYqfkInfo kmgmYqfkInfo = response
											.read(KmgmYqfkInfo.class,
													ParseType.GSON);
									if (!"0".equals(kmgmYqfkInfo.getState())) {
										showCrouton(kmgmYqfkInfo.getMsg());
									} else {
										Intent intent = new Intent(
												KmgmActivity.this,
												KmgmFkkActivity.class);
										intent.putExtra("KmgmYqfkInfo",
												kmgmYqfkInfo);
										startActivityForResult(intent,
												MESSAGETYPE_01);
									}
								} catch (Exception e) {
								}
							}
						});
	}
    /**
     * Requests the image for one lock by its community, building, floor and room numbers. When the
     * status is anything but 0 and the URL contains .jpg or .png, FinalBitmap loads it into
     * img_mk.
     */
    public  void getInfo(final KmgmlockResult kmgmlockResult) {
    	HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_lock_qrcode.flow",
				HttpHelper.initParams(this, new String[][]{{"uid",SharepreferenceUtil.getDate(this,"uid","zhxq")},{"communityno",kmgmlockResult.getCommunityno()},{"buildno",kmgmlockResult.getBuildno()},{"floorno",kmgmlockResult.getFloorno()},{"roomno",kmgmlockResult.getRoomno()}}),
				
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(KmgmActivity.this, "玩命加载中...");
					}
					
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}
					
					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						try {
							KmgmlockqrcodeResult lockinforesult = response.read(KmgmlockqrcodeResult.class, ParseType.GSON);
							if (!"0".equals(lockinforesult.getStatus())) {
								if (lockinforesult.getImgurl()!=null&&(lockinforesult.getImgurl().contains(".jpg")
										|| lockinforesult.getImgurl().contains(".png"))) {
									finalBitmap.display(img_mk, lockinforesult.getImgurl());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * Fetches the lock list for the stored uid and gid, parses it field by field with org.json and
	 * passes it to initData. Every listed key is required: a missing one throws JSONException,
	 * which is printed, and initData is then not called.
	 */
	public  void getInfo() {
    	HttpHelper.getInstances(this).send(FlowConsts.zhxq_lock_list,
				HttpHelper.initParams(this, new String[][]{{"uid",SharepreferenceUtil.getDate(this,"uid","zhxq")},{"gid",SharepreferenceUtil.getDate(this,"gid","zhxq")}}),
				HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(KmgmActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						String str = response.getResult();
						System.out.println(str);
						try {
							JSONObject js = new JSONObject(str);
							// result is replaced before parsing, so it is non-null from here on
							// even if parsing stops partway.
							result = new KmgmlockInfoResult();
							result.setStatus(js.getString("status"));
							result.setReturnMsg(js.getString("returnMsg"));
							result.setTATAL_COUNT(js.getInt("TATAL_COUNT"));
							JSONArray jsa = js.getJSONArray("LIST");
							List<KmgmlockResult> list = new ArrayList<KmgmlockResult>();
							for (int i = 0; i < jsa.length(); i++) {
								JSONObject j = jsa.getJSONObject(i);
								KmgmlockResult r = new KmgmlockResult();
								r.setUid(j.getString("uid"));
								r.setState(j.getString("state"));
								r.setRoomno(j.getString("roomno"));
								r.setLockname(j.getString("lockname"));
								r.setLockid(j.getString("lockid"));
								r.setFloorno(j.getString("floorno"));
								r.setCategoid(j.getString("categoid"));
								r.setCommunityno(j.getString("communityno"));
								r.setBuildno(j.getString("buildno"));
								list.add(r);
							}
							result.setLIST(list);
							initData();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Makes the video and ll_view containers visible, then shows the same notice dialog as
	 * showwumensuoDialog.
	 */
	private void showwumensuoDialog1() {
		video.setVisibility(View.VISIBLE);
		ll_view.setVisibility(View.VISIBLE);
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_kmgm_yqfk_wumenka_dialog, null);
		// The large minimum width makes the content stretch as wide as the dialog window lets it.
		layout.setMinimumWidth(10000);
		FButton button = (FButton) layout.findViewById(R.id.btn_yess);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// dialog is a field, so this dismisses whichever dialog was created last.
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * Lists every lock in result; picking one copies its name and location fields into the visitor
	 * card fields and shows the name in tv_jccs. Called only when result is non-null.
	 */
	private void showJcxqcsDialog() {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
		layout.setMinimumWidth(10000);
		LinearLayout lin_add = (LinearLayout) layout
				.findViewById(R.id.lin_add);
		for (int i = 0; i < result.getLIST().size(); i++) {
			View v = inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item,
					null);
			TextView tv = (TextView) v.findViewById(R.id.tx_1);
			final KmgmlockResult k = result.getLIST().get(i);
			tv.setText(k.getLockname());
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					tv_jccs.setText(k.getLockname());
					locakid = k.getLockid();
					communityno = k.getCommunityno();
					buildno = k.getBuildno();
					floorno = k.getFloorno();
					roomno = k.getRoomno();

					lockname = k.getLockname();
				}
			});
			lin_add.addView(v);
		}

		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	// 有效期选择
	private void showYxqDialog() {
		// Needs mDayDatas and both maps filled by the ll_yxq listener. The wheels start on the
		// first day, first hour and first minute, which is the current minute.
		dialog = new Dialog(this, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.select_time, null);
		layout.setMinimumWidth(10000);
		final WheelView id_day = (WheelView) layout.findViewById(R.id.id_day);
		final WheelView id_hour = (WheelView) layout.findViewById(R.id.id_hour);
		final WheelView id_min = (WheelView) layout.findViewById(R.id.id_min);
		TextView tx_cancel = (TextView) layout.findViewById(R.id.tx_cancel);
		TextView tx_confirm = (TextView) layout.findViewById(R.id.tx_confirm);
		AbstractWheelTextAdapter adapter = new ArrayWheelAdapter<String>(this,
				mDayDatas);
		id_day.setViewAdapter(adapter);
		id_day.setVisibleItems(5);
		id_hour.setVisibleItems(5);
		id_min.setVisibleItems(5);
		// A new WheelView starts at item 0, so this selects today.
		int pCurrent = id_day.getCurrentItem();
		mday = mDayDatas[pCurrent];
		myear = mYearDatas[pCurrent];
		String[] cities = mHourDatasMap.get(mday);
		// A one-item blank list keeps the wheel usable if a label has no entry.
		if (cities == null) {
			cities = new String[] { "" };
		}
		AbstractWheelTextAdapter mHouradapter = new ArrayWheelAdapter<String>(
				this, cities);
		id_hour.setViewAdapter(mHouradapter);
		id_hour.setCurrentItem(0);

		int pCurrent1 = id_hour.getCurrentItem();
		mHour = mHourDatasMap.get(mday)[pCurrent1];
		String[] areas = mMinDatasMap.get(mday + mHour);
		if (areas == null) {
			areas = new String[] { "" };
		}
		AbstractWheelTextAdapter mMinadapter = new ArrayWheelAdapter<String>(
				this, areas);
		id_min.setViewAdapter(mMinadapter);
		id_min.setCurrentItem(0);
		mmin = areas[0];

		tx_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				try {
					// mday looks like month-day followed by a weekday, so splitting on - gives the
					// month and the day-with-weekday for the label.
					String[] s = mday.split("-");
					newhour = Integer.parseInt(mHour);
					newmin = Integer.parseInt(mmin);
					Log.i("谊家", "当前选中:" + myear + "," + mHour + "," + mmin);
					tv_yxq.setText(s[0] + "-" + s[1] + " " + mHour + ":" + mmin);
					// myear supplies the full date so sdf can parse the end time.
					String endtime = myear + " " + mHour + ":" + mmin;
					SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
					// Minutes from the start to the chosen end: the same clock time on the next
					// day gives 1440, and one day and 30 minutes later gives 1470.
					long l2 = (sdf.parse(endtime).getTime() - startMillis) / (60 * 1000);
					time = l2 + "";
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		tx_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		id_day.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int pCurrent = id_day.getCurrentItem();
				mday = mDayDatas[pCurrent];
				myear = mYearDatas[pCurrent];
				// Days 1 to 29 share identical 24-hour lists, so the hour wheel is rebuilt only
				// when entering or leaving day 0, whose list starts at the current hour.
				if (pCurrent == 0 || previousDayIndex == 0) {
					String[] cities = mHourDatasMap.get(mday);
					if (cities == null) {
						cities = new String[] { "" };
					}
					AbstractWheelTextAdapter mHouradapter = new ArrayWheelAdapter<String>(
							KmgmActivity.this, cities);
					id_hour.setViewAdapter(mHouradapter);
					id_hour.setCurrentItem(0);
					int pCurrent1 = id_hour.getCurrentItem();
					mHour = mHourDatasMap.get(mday)[pCurrent1];
					String[] areas = mMinDatasMap.get(mday + mHour);
					if (areas == null) {
						areas = new String[] { "" };
					}
					AbstractWheelTextAdapter mMinadapter = new ArrayWheelAdapter<String>(
							KmgmActivity.this, areas);
					id_min.setViewAdapter(mMinadapter);
					id_min.setCurrentItem(0);
					mmin = areas[0];
				}
				// Stored after the check, so the next change compares against this day.
				previousDayIndex = pCurrent;
			}
		});
		id_hour.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int pCurrent = id_hour.getCurrentItem();
				mHour = mHourDatasMap.get(mday)[pCurrent];
				String[] areas = mMinDatasMap.get(mday + mHour);

				// previousDayIndex already holds the current day here; only today has a shorter
				// minute list, and only for its first hour.
				if (previousDayIndex == 0) {
					if (pCurrent == 0 || previousHourIndex == 0) {
						if (areas == null) {
							areas = new String[] { "" };
						}
						AbstractWheelTextAdapter mMinadapter = new ArrayWheelAdapter<String>(
								KmgmActivity.this, areas);
						id_min.setViewAdapter(mMinadapter);
						id_min.setCurrentItem(0);
						mmin = areas[0];
					}
					previousHourIndex = pCurrent;
				}
			}
		});
		id_min.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads the minute by position from the list for the current day and hour.
				mmin = mMinDatasMap.get(mday + mHour)[newValue];
			}
		});
		// Anchors the picker to the bottom of the screen.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();

	}

	private void showwumensuoDialog() {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_kmgm_yqfk_wumenka_dialog, null);
		layout.setMinimumWidth(10000);
		FButton button = (FButton) layout.findViewById(R.id.btn_yess);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * Wraps a raw response string in a NorriRaAjaxResult.
	 */
	public NorriRaAjaxResult getNorriRaAjaxResult(String ret) {
		final NorriRaAjaxResult arg0 = new NorriRaAjaxResult(ret);
		return arg0;
	}

	/**
	 * Acts on result code 1 from any child. A missing uid raises the login prompt, answered in
	 * onClick(int); otherwise the listeners are set again and the lock list reloaded.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == MESSAGETYPE_01) {
			if(SharepreferenceUtil.getDate(KmgmActivity.this,"uid","zhxq").equals("")){
				AlertDialogPopupWindow.showSheet(this, this, "您还没有登录，是否现在登录", 1);				
			}else{
				initListener();
				getInfo();
			}
		}
	}

	/**
	 * Uses the remembered account as the push tag. When it differs from the saved tag the old tags
	 * are removed first; then the new tag is saved and all saved tags are sent to PushManager.
	 */
	private void setTag() {
		String account = SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		SharepreferenceUtil.getDate(KmgmActivity.this, "gid", "zhxq");
		String tag = account;
		if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {
			// 旧的小区标签删除
			delTag();
		}
		// 保存标签
		ContextUtil.saveTag(this, tag);
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

	/**
	 * Removes all saved tags from PushManager, and skips the call when there are none.
	 */
	private void delTag() {
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

	/**
	 * Button 1 opens LoginActivity for a result; -100 shows the placeholder rows.
	 */
	@Override
	public void onClick(int whichButton) {
		if(whichButton==1){
			OpenActivityForResult(LoginActivity.class,1);
		}
		if(whichButton==-100){
			noLogin();
		}
	}

	@Override
	protected void onDestroy() {
		// Restores the saved brightness before the activity is torn down.
		setdropScreen();
		super.onDestroy();
	}

	/**
	 * 恢复
	 */
	private void setdropScreen() {
		// Writes scrMode back as the system mode and sets the window brightness from
		// scrBrightness.
		setScreenMode(scrMode);
		setScreenBrightness(scrBrightness);
	}

	/**
	 * 保存
	 */
	private void setScreen() {
		// Saved first so setdropScreen can undo the change; mode 0 is manual, so automatic
		// brightness does not override the forced level.
		scrMode = getScreenMode();
		scrBrightness = getScreenBrightness();
		setScreenMode(0);
		setScreenBrightness(255);
	}

	private int getScreenMode() {
		// Returns 0 when the setting cannot be read.
		int screenMode = 0;
		try {
			screenMode = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception localException) {
		}
		return screenMode;
	}

	private int getScreenBrightness() {
		// Falls back to 255, full brightness, when the setting cannot be read.
		int screenBrightness = 255;
		try {
			screenBrightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception localException) {

		}
		return screenBrightness;
	}

	private void setScreenMode(int paramInt) {
		// Writing system settings can throw; the error is printed and the mode left as it was.
		try {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, paramInt);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * 保存当前屏幕亮度值
	 */
	private void saveScreenBrightness(int paramInt) {
		// Writes the level into system settings rather than only into this window; errors are
		// printed.
		try {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, paramInt);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * 设置当前屏幕亮度
	 */
	private void setScreenBrightness(int paramInt) {
		// Sets only this window's brightness, as a fraction of 255: 255 gives 1.0 and 128 gives
		// about 0.50.
		Window localWindow = getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow
				.getAttributes();
		float f = paramInt / 255.0F;
		localLayoutParams.screenBrightness = f;
		localWindow.setAttributes(localLayoutParams);
	}

	/**
	 * Set from each loaded key's lock-screen flag, so the last key decides; while true, onPause
	 * and onResume leave the sensor as it is.
	 */
	private boolean FlagLockScreen = false;

	/**
	 * Fetches the keys for a gid and, when ret is Y, turns each into an MDVirtualKey, sets the
	 * sensitivity and sound flags from the last key and stored preferences, installs a new
	 * OpenDoorFragment in fl_ad and builds the key pages. Any exception, such as a non-numeric
	 * sensitivity, is swallowed and stops the rest of the setup.
	 */
	private void eltavex(String gid) {
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_GetEltavexByGardenId,
						HttpHelper
								.initParams(
										this,
										new String[][] {
												{ "gid", gid },
												{
														"uid",
														SharepreferenceUtil
																.getDate(
																		KmgmActivity.this,
																		"uid",
																		"zhxq") } }),
						HttpWayMode.POST,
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
							public void onSuccess(NorriRaAjaxResult response) {
								try {

									keyresult = response
											.read(EltavexByGardenIdListResult.class,
													ParseType.GSON);
									if ("Y".equals(keyresult.getRet())) {
										// Defaults that each key overwrites, so the last key's
										// min, normal and max values apply.
										String min="15";
										String zhong="30";
										String max="45";
										List<EltavexResult> mdlist = keyresult.getInfo();
										List<MDVirtualKey> keyList = new ArrayList<MDVirtualKey>();
										String userId, keyName, keyId, community;
										if(mdlist.size()>0){
											for (int i = 0; i < mdlist.size(); i++) {
												EltavexResult m=mdlist.get(i);
												// Each key overwrites the shared sensitivity; the
												// stored yaoling choice below can replace it again.
												FlowConsts.eltavex = Integer.parseInt(m.getSensitivity());
												if("Y".equals(m.getFlagLockScreen())){//是否锁屏
													FlagLockScreen = true;
												}else{
													FlagLockScreen = false;
												}
												userId = m.getApplyUser();
												keyName = m.getMiaodouname();
												community = m.getCommunity();
												keyId = m.getKeyNo();
												max = m.getMaxSensitivity();
												zhong = m.getSensitivity();
												min = m.getMinSensitivity();
												
												MDVirtualKey key = EltavexKeyAgent.makeVirtualKey(KmgmActivity.this, userId, keyName, community, keyId);
												keyList.add(key);
											}
											
											// A stored yaopaly of Y sets miaodoushengyin; when
											// none is stored, N is saved and the flag is cleared.
											if(!SharepreferenceUtil.getDate(KmgmActivity.this,"yaopaly","zhxq").equals("")){
												String ifdefault=SharepreferenceUtil.getDate(KmgmActivity.this,"yaopaly","zhxq");
												if("Y".equals(ifdefault)){
													FlowConsts.miaodoushengyin=true;
												}else{
													FlowConsts.miaodoushengyin=false;
												}
											}else{
												SharepreferenceUtil.saveData(KmgmActivity.this, new String[][] { { "yaopaly", "N" } }, "zhxq");
												FlowConsts.miaodoushengyin=false;
											}
											// yaoling 1, 2 or 3 picks min, the normal value or
											// max; when none is stored, 2 is saved and the normal
											// value used. Any other stored value keeps the last
											// key's sensitivity.
											if(!SharepreferenceUtil.getDate(KmgmActivity.this,"yaoling","zhxq").equals("")){
												String yaoling=SharepreferenceUtil.getDate(KmgmActivity.this,"yaoling","zhxq");
												if("1".equals(yaoling)){
													FlowConsts.eltavex = Integer.parseInt(min);
												}else if("2".equals(yaoling)){
													FlowConsts.eltavex = Integer.parseInt(zhong);
												}else if("3".equals(yaoling)){
													FlowConsts.eltavex = Integer.parseInt(max);
												}
											}else{
												SharepreferenceUtil.saveData(KmgmActivity.this, new String[][] { { "yaoling", "2" } }, "zhxq");
												FlowConsts.eltavex = Integer.parseInt(zhong);
											}
										}else{
											// Shown when the reply holds no keys; the fragment is
											// still installed, with an empty key list.
											showCrouton("您没有该小区的摇一摇钥匙。");
										}																	
										
										// The agent's and fragment's static fields get the keys
										// before the fragment is committed.
										EltavexKeyAgent.keyList = keyList;
										FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
										mFragment = new OpenDoorFragment();
										OpenDoorFragment.mb = true;
										OpenDoorFragment.mdlist = mdlist;
										getms(mdlist);
										 transaction.replace(R.id.fl_ad, mFragment).commit();
									}
								} catch (Exception e) {

								}
							}
						});
	}
	/**
	 * Builds one pager page for every three keys, and each slot opens the door for its key through
	 * mFragment. The index also advances inside the loop body, so five keys give one page with
	 * indices 0 to 2 and one with 3 and 4; unused slots keep their layout defaults.
	 */
	public void getms(final List<EltavexResult> mdlist) {
		getLayoutInflater();
		LayoutInflater lf = LayoutInflater.from(KmgmActivity.this);
		ArrayList<View> viewList = new ArrayList<View>();
		for (int i = 0; i < mdlist.size(); i++) {
			final int x = i;
			View view1 = lf.inflate(R.layout.zhxq_kmgm_yao_item, null);
			TextView tx_1 = (TextView) view1.findViewById(R.id.tx_1);
			LinearLayout ll_1 = (LinearLayout) view1.findViewById(R.id.ll_1);
			LinearLayout ll_num_1 = (LinearLayout) view1
					.findViewById(R.id.ll_num_1);
			ll_num_1.setBackgroundResource(R.drawable.zhxq_kmgm_yao_bg);
			TextView tx_num_1 = (TextView) view1.findViewById(R.id.tx_num_1);
			// Slot numbers are counted over the whole list, so the second page starts at 4.
			tx_num_1.setText((i+1)+"");
			tx_1.setText(mdlist.get(i).getMiaodouname());
			ll_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mFragment.openDoor(mdlist.get(x));
				}
			});
			// Second slot; y is taken after the increment so its listener opens key i.
			i++;
			final int y = i;
			if (i < mdlist.size()) {
				TextView tx_2 = (TextView) view1.findViewById(R.id.tx_2);
				LinearLayout ll_2 = (LinearLayout) view1.findViewById(R.id.ll_2);
				LinearLayout ll_num_2 = (LinearLayout) view1
						.findViewById(R.id.ll_num_2);
				ll_num_2.setBackgroundResource(R.drawable.zhxq_kmgm_yao_bg);
				TextView tx_num_2 = (TextView) view1
						.findViewById(R.id.tx_num_2);
				tx_num_2.setText((i+1)+"");
				tx_2.setText(mdlist.get(i).getMiaodouname());
				ll_2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mFragment.openDoor(mdlist.get(y));
					}
				});
			}
			// Third slot; after it, the loop's own increment moves on to the first key of the next
			// page.
			i++;
			final int z = i;
			if (i < mdlist.size()) {
				TextView tx_3 = (TextView) view1.findViewById(R.id.tx_3);
				LinearLayout ll_3 = (LinearLayout) view1.findViewById(R.id.ll_3);
				LinearLayout ll_num_3 = (LinearLayout) view1
						.findViewById(R.id.ll_num_3);
				ll_num_3.setBackgroundResource(R.drawable.zhxq_kmgm_yao_bg);
				TextView tx_num_3 = (TextView) view1
						.findViewById(R.id.tx_num_3);
				tx_num_3.setText((i+1)+"");
				tx_3.setText(mdlist.get(i).getMiaodouname());
				ll_3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mFragment.openDoor(mdlist.get(z));
					}
				});
			}
			viewList.add(view1);
		}
		// With no keys the pager keeps whatever adapter it had before.
		if (viewList.size() > 0) {
			mJazzy.setAdapter(new MyJazzyPagerAdapter(viewList, mJazzy));
			mJazzy.setCurrentItem(0);
		}
	}
	

	/**
	 * Pager adapter over prebuilt page views; it also tells the pager which view sits at each
	 * position so its transition effect can find it.
	 */
	class MyJazzyPagerAdapter extends PagerAdapter {

		private List<View> viewPagerList;
		private JazzyViewPager mJazzy;

		public MyJazzyPagerAdapter(List<View> viewpagerlist, JazzyViewPager jazzy) {
			this.viewPagerList = viewpagerlist;
			this.mJazzy = jazzy;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt view and returns the view itself as the page key, which
			// isViewFromObject compares by identity.
			container.addView(viewPagerList.get(position));
			mJazzy.setObjectForPosition(viewPagerList.get(position), position);
			return viewPagerList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(viewPagerList.get(position));
		}

		@Override
		public int getCount() {
			return viewPagerList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		/**
		 * List adapter showing each key's name and expiry, with a button that opens the door for
		 * that key through the outer mFragment. Each getView call inflates a new row and does not
		 * use convertView.
		 */
		class KeyAdapter extends BaseAdapter {
			private Context mContext;
			private LayoutInflater inflater;
			private List<EltavexResult> list;

			public KeyAdapter(Context context, List<EltavexResult> list) {
				mContext = context;
				inflater = LayoutInflater.from(mContext);
				this.list = list;
			}

			/**
			 * 数据list的大小
			 * **/
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				final int x = position;
				View view = inflater.inflate(R.layout.zhxq_kmgm_key_item, null);
				ViewHolder viewHolder = new ViewHolder();

				viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				viewHolder.iv_but = (ImageView) view.findViewById(R.id.iv_but);

				viewHolder.tv_name.setText(list.get(position).getMiaodouname());
				viewHolder.tv_time.setText("有效期至："
						+ list.get(position).getLogotime());

				viewHolder.iv_but.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mFragment.openDoor(list.get(x));
					}
				});
				return view;
			}
		}

		/**
		 * Holds a row's views while getView binds them.
		 */
		class ViewHolder {
			TextView tv_name, tv_time;
			ImageView iv_but;

		}
	}
}
