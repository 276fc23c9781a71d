/*
 * Collects a repair or service booking and posts it to a server. The caller passes a category in
 * wxsbType, which sets the top-bar title and picks the fault-description list shown in a drop-down
 * popup; the chosen description becomes content. Month, day and hour spinners are filled once from
 * today's date and cover fourteen days. Up to three photos are taken or picked, cropped into fixed
 * files and attached to a multipart POST. onCreate must run receiveIntentDate before initView, and
 * initAdapter before initData, because each later step reads what the earlier one set; on server
 * state "0" the activity returns RESULT_OK and closes.
 */
package norrira.com.cn.zhxq.activity.wybx;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.UpdateResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.popupwindow.ListViewPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 维修预约确定
 * 
 */
public class WybxConfirmActivity extends ActivityFrame implements
		ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {

	/**
	 * Request codes for startActivityForResult. The camera path uses TAKE_PHOTO_REQUESTCODE, while
	 * both the gallery pick and the later crop step report back under PHOTO_PICKED_WITH_DATA.
	 */
	private static final int CHOOSE_PHOTO_REQUESTCODE = 1;
	private static final int PHOTO_PICKED_WITH_DATA = 3;
	private static final int TAKE_PHOTO_REQUESTCODE = 2;
	private ImageView iv_addpic1, iv_addpic2, iv_addpic3, iv_right_operation;
	private TextView tv_describe;
	private EditText et_jtzz, et_lxdh, et_bz;
	/**
	 * Position 0 of sp_month is the current month. The day listener and the year rollover in the
	 * submit handler both rely on that.
	 */
	private Spinner sp_month, sp_day, sp_time;
	private FButton btn_sub;
	private LinearLayout ll_gzms;
	private RelativeLayout rl_gzms;
	private TextView tv_gzms;

	/**
	 * Ids are read from shared preferences in initData. The submit handler blocks the request when
	 * any of them is an empty string.
	 */
	private String uid, gid, hid;

	/**
	 * Ten hourly slots that getMonths copies into times. The chosen slot loses its colon when the
	 * timestamp is built, so "09:00" becomes "0900".
	 */
	String[] timeSlots = { "09:00", "10:00", "11:00", "12:00", "13:00",
			"14:00", "15:00", "16:00", "17:00", "18:00" };
	/**
	 * days is the list actually bound to sp_day. days_1 holds the rest of the current month and
	 * days_2 holds the first days of the next month; the month listener copies one of them into
	 * days.
	 */
	List<String> months = new ArrayList<>();
	List<String> days = new ArrayList<>();
	List<String> days_1 = new ArrayList<>();
	List<String> days_2 = new ArrayList<>();
	List<String> times = new ArrayList<>();
	private ArrayAdapter<String> mAdapter, dAdapter, tAdapter;

	/**
	 * The photo slot ("1", "2" or "3") that the current camera or gallery round trip belongs to.
	 * It is set on tap and read again in onClick and in every onActivityResult step, so it must
	 * stay the same until the crop returns.
	 */
	private String picposition = "1";

	/**
	 * URIs of the fixed output files for the three slots. Each stays null until its slot is first
	 * used, and onActivityResult treats a null as an invalid image.
	 */
	private Uri imageUri1, imageUri2, imageUri3;
	private boolean isLoading = false;
	private boolean isDestroy = false;
	/**
	 * One fixed file on external storage per slot. A new photo for a slot overwrites the same
	 * file, and sendWybs uploads the file that the matching picpath points to.
	 */
	public static final String IMAGE_FILE_LOCATION1 = ContextUtil
			.getSdCardPath() + "/zhxq/jyfk/uploadimg1.jpg";
	public static final String IMAGE_FILE_LOCATION2 = ContextUtil
			.getSdCardPath() + "/zhxq/jyfk/uploadimg2.jpg";
	public static final String IMAGE_FILE_LOCATION3 = ContextUtil
			.getSdCardPath() + "/zhxq/jyfk/uploadimg3.jpg";

	private AsyncTask<String, Integer, Integer> dateTask;

	private int year = 2014;
	private int month = 1;
	private int day = 30;
	private int time = 0;

	/**
	 * Description choices for each category. The array matching wxsbType fills the popup, and the
	 * item-click handler indexes the same array with the tapped position, so both lookups must map
	 * a category to the same array.
	 */
	private String[] ysgzms = new String[] { "无故停水，请查找原因", "维修水管", "维修五金件",
			"维修水表" };
	private String[] rqgzms = new String[] { "无故停气，请查找原因", "维修燃气管道" };
	private String[] ydgzms = new String[] { "无故断电，请查找原因", "更换保险丝", "更换灯泡",
			"更换开关/插座/插线板", "维修电线" };
	private String[] jdwxgzms = new String[] { "电视维修", "冰箱维修", "空调维修",
			"洗衣机维修", "厨房家电维修", "影音家电维修", "小家电维修", "热水器维修", "上门回收" };
	private String[] dnwxgzms = new String[] { "笔记本维修", "台式电脑维修", "数据恢复",
			"网络维修", "ipad/平板电脑维修", "上门回收" };
	private String[] banjiagzms = new String[] { "居民搬家", "空调移机" };
	private String[] ganxigzms = new String[] { "干洗", "改衣", "修鞋", "皮衣护理",
			"皮鞋护理", "皮包护理", "箱包改制", "家居用品清洗养护", "汽车座椅清洗养护" };
	private String[] gdstgzms = new String[] { "下水道疏通", "马桶疏通", "打捞" };
	private String[] jksgzms = new String[] { "开锁", "换锁", "修锁" };
	private String[] jjwxgzms = new String[] { "沙发维修护理", "桌椅柜维修", "地板维修",
			"钟表维修" };
	private String[] fwwxgzms = new String[] { "卫浴/洁具维修", "灯具维修/安装",
			"防水补漏", "电路维修/安装", "水管/水龙头维修", "打孔", "粉刷/防腐", "门窗维修/安装",
			"暖气水管维修/安装" };
	private String[] yxdsgzms = new String[] { "看不了电视", "看电视不流畅", "其他" };
	/**
	 * Category passed in by the caller. It stays empty when the extra is absent, and then no
	 * description list is set up.
	 */
	private String wxsbType = "";

	private ListViewPopupWindow popupWindow1;

	/**
	 * Text sent as the content parameter. It is taken from the intent first and later replaced by
	 * the selected popup entry.
	 */
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout appended here holds the views that initView looks up, so these calls must
		// come before it.
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_wybx_confirm);
		// Must run before initView, which hides the description row and builds the popup from
		// wxsbType.
		receiveIntentDate();
		initView();
		initListener();
		// The adapters must exist before initData, which fills their lists and calls
		// notifyDataSetChanged on all three.
		initAdapter();
		initData();
	}

	private void receiveIntentDate() {
		// A non-empty "content" extra wins over "othercontent". When both are missing or empty,
		// content stays null.
		if (getIntent().getStringExtra("wxsbType") != null) {
			wxsbType = getIntent().getStringExtra("wxsbType");
		}
		if (getIntent().getStringExtra("content") != null
				&& !getIntent().getStringExtra("content").equals("")) {
			content = getIntent().getStringExtra("content");
		} else if (getIntent().getStringExtra("othercontent") != null
				&& !getIntent().getStringExtra("othercontent").equals("")) {
			content = getIntent().getStringExtra("othercontent");
		}
	}

	/**
	 * 查找界面控件
	 */
	private void initView() {
		iv_addpic1 = (ImageView) findViewById(R.id.iv_addpic1);
		iv_addpic2 = (ImageView) findViewById(R.id.iv_addpic2);
		iv_addpic3 = (ImageView) findViewById(R.id.iv_addpic3);
		iv_right_operation = (ImageView) findViewById(R.id.iv_right_operation);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		et_jtzz = (EditText) findViewById(R.id.et_jtzz);
		et_lxdh = (EditText) findViewById(R.id.et_lxdh);
		et_bz = (EditText) findViewById(R.id.et_bz);
		sp_month = (Spinner) findViewById(R.id.sp_month);
		sp_day = (Spinner) findViewById(R.id.sp_day);
		sp_time = (Spinner) findViewById(R.id.sp_time);
		btn_sub = (FButton) findViewById(R.id.btn_sub);
		ll_gzms = (LinearLayout) findViewById(R.id.ll_gzms);
		rl_gzms = (RelativeLayout) findViewById(R.id.rl_gzms);
		tv_gzms = (TextView) findViewById(R.id.tv_gzms);

		// This category has no fixed list, so the description row is hidden and content keeps
		// whatever came from the intent.
		if (wxsbType.equals("其他维修申报")) {
			ll_gzms.setVisibility(View.GONE);
		}

		// The popup gets its list through this callback. The matching array becomes its adapter,
		// and the label and content are reset to that array's first entry, which replaces any
		// content taken from the intent. For 搬家, 干洗裁剪, 管道疏通 and 急开锁, the row's caption also
		// changes to 需求描述.
		popupWindow1 = new ListViewPopupWindow(this);
		popupWindow1.setAddAdapter(new ListViewPopupWindow.AddAdapter() {

			@Override
			public void addAdapter(ListView listview) {
				if (!wxsbType.equals("")) {

					if (wxsbType.equals("用水故障")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, ysgzms));
						tv_gzms.setText(ysgzms[0]);
						content = tv_gzms.getText().toString();
					} else if (wxsbType.equals("燃气故障")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, rqgzms));
						tv_gzms.setText(rqgzms[0]);
						content = tv_gzms.getText().toString();
					} else if (wxsbType.equals("用电故障")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, ydgzms));
						tv_gzms.setText(ydgzms[0]);
						content = tv_gzms.getText().toString();
					} else if (wxsbType.equals("家电维修")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, jdwxgzms));
						tv_gzms.setText(jdwxgzms[0]);
						content = tv_gzms.getText().toString();
					} else if (wxsbType.equals("电子产品")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, dnwxgzms));
						tv_gzms.setText(dnwxgzms[0]);
						content = tv_gzms.getText().toString();
					} else if (wxsbType.equals("搬家")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, banjiagzms));
						tv_gzms.setText(banjiagzms[0]);
						content = tv_gzms.getText().toString();
						tv_describe.setText("需求描述");
					} else if (wxsbType.equals("干洗裁剪")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, ganxigzms));
						tv_gzms.setText(ganxigzms[0]);
						content = tv_gzms.getText().toString();
						tv_describe.setText("需求描述");
					} else if (wxsbType.equals("管道疏通")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, gdstgzms));
						tv_gzms.setText(gdstgzms[0]);
						content = tv_gzms.getText().toString();
						tv_describe.setText("需求描述");
					} else if (wxsbType.equals("急开锁")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, jksgzms));
						tv_gzms.setText(jksgzms[0]);
						content = tv_gzms.getText().toString();
						tv_describe.setText("需求描述");
					} else if (wxsbType.equals("家具维修")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, jjwxgzms));
						tv_gzms.setText(jjwxgzms[0]);
						content = tv_gzms.getText().toString();
					} else if (wxsbType.equals("房屋修缮")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, fwwxgzms));
						tv_gzms.setText(fwwxgzms[0]);
						content = tv_gzms.getText().toString();
					} else if (wxsbType.equals("有线电视")) {
						listview.setAdapter(new GzmsAdapter(
								WybxConfirmActivity.this, yxdsgzms));
						tv_gzms.setText(yxdsgzms[0]);
						content = tv_gzms.getText().toString();
					}
				}
			}
		});
	}

	/**
	 * 设置监听器
	 */
	private void initListener() {
		// Each picture tile records its slot before the sheet opens. The user's choice on the
		// sheet comes back through onClick(int), which reads picposition.
		iv_addpic1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picposition = "1";
				// 弹出ActionSheet
				ActionSheet.showSheet(WybxConfirmActivity.this,
						WybxConfirmActivity.this, WybxConfirmActivity.this,
						"1");
			}
		});
		iv_addpic2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picposition = "2";
				// 弹出ActionSheet
				ActionSheet.showSheet(WybxConfirmActivity.this,
						WybxConfirmActivity.this, WybxConfirmActivity.this,
						"1");
			}
		});
		iv_addpic3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picposition = "3";
				// 弹出ActionSheet
				ActionSheet.showSheet(WybxConfirmActivity.this,
						WybxConfirmActivity.this, WybxConfirmActivity.this,
						"1");
			}
		});
		btn_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "".equals returns false for null, so only ids stored as empty strings stop the
				// request here.
				if ("".equals(uid) || "".equals(gid) || "".equals(hid)) {
					showCrouton("你未绑定楼栋号");
					return;
				}
				String phone = et_lxdh.getText().toString();
				// Builds a yyyyMMddHHmmss string from the spinner texts. The year is raised by one
				// only when a later month is selected and it reads 01月, which happens when the
				// fourteen-day window crosses into January. For example, choosing 01月, 07日 and
				// 09:00 gives next year's number followed by 01, 07, 0900 and 00.
				String times = String.valueOf(Calendar.getInstance().get(
						Calendar.YEAR)
						+ (sp_month.getSelectedItemPosition() > 0
								&& "01月".equals(sp_month.getSelectedItem()
										.toString()) ? 1 : 0))
						+ sp_month.getSelectedItem().toString()
								.replace("月", "")
						+ sp_day.getSelectedItem().toString()
								.replace("日", "")
						+ sp_time.getSelectedItem().toString()
								.replace(":", "") + "00";
				LogMgr.showLog(times);
				String memo = et_bz.getText().toString();

				// The phone number is the only required field. Memo may be empty, and content may
				// be null when it came from neither the intent nor the popup.
				if (TextUtils.isEmpty(phone)) {
					showCrouton("联系电话不能为空！");
					return;
				}

				sendWybs(phone, times, content, memo);
			}
		});
		// Position 0 shows the current month's days and any other position shows next month's.
		// days starts empty and is filled only here, so sp_day has no items until the month
		// spinner reports a selection.
		sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				days.clear();
				if (position == 0) {
					days.addAll(days_1);
				} else {
					days.addAll(days_2);
				}

				dAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		// The popup opens 1dp below the row and takes the row's width.
		rl_gzms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow1.showAsDropDown(rl_gzms, 0,
						ContextUtil.dip2px(WybxConfirmActivity.this, 1.0f),
						rl_gzms.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
			}

		});

		// The position indexes the same category array that addAdapter bound, so the label matches
		// the tapped row. content then follows the label.
		popupWindow1.setItemClick(new ListViewPopupWindow.ItemClick() {

			@Override
			public void setOnItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow1.dimissPopupwindow();
				if (wxsbType.equals("用水故障")) {
					tv_gzms.setText(ysgzms[position]);
				} else if (wxsbType.equals("燃气故障")) {
					tv_gzms.setText(rqgzms[position]);
				} else if (wxsbType.equals("用电故障")) {
					tv_gzms.setText(ydgzms[position]);
				} else if (wxsbType.equals("家电维修")) {
					tv_gzms.setText(jdwxgzms[position]);
				} else if (wxsbType.equals("电子产品")) {
					tv_gzms.setText(dnwxgzms[position]);
				} else if (wxsbType.equals("搬家")) {
					tv_gzms.setText(banjiagzms[position]);
				} else if (wxsbType.equals("干洗裁剪")) {
					tv_gzms.setText(ganxigzms[position]);
				} else if (wxsbType.equals("管道疏通")) {
					tv_gzms.setText(gdstgzms[position]);
				} else if (wxsbType.equals("急开锁")) {
					tv_gzms.setText(jksgzms[position]);
				} else if (wxsbType.equals("家具维修")) {
					tv_gzms.setText(jjwxgzms[position]);
				} else if (wxsbType.equals("房屋修缮")) {
					tv_gzms.setText(fwwxgzms[position]);
				} else if (wxsbType.equals("有线电视")) {
					tv_gzms.setText(yxdsgzms[position]);
				}
				content = tv_gzms.getText().toString();
			}
		});
	}

	/**
	 * 设置适配器
	 */
	private void initAdapter() {
		// Each adapter binds a list that is still empty; initData fills the lists afterwards.
		initMonthAdapter();
		initDayAdapter();
		initTimeAdapter();
	}

	private void initMonthAdapter() {
		mAdapter = new ArrayAdapter<>(this, R.layout.zhxq_wybx_show, months);
		mAdapter.setDropDownViewResource(R.layout.zhxq_wybx_item);
		sp_month.setAdapter(mAdapter);
	}

	private void initDayAdapter() {
		dAdapter = new ArrayAdapter<>(this, R.layout.zhxq_wybx_show, days);
		dAdapter.setDropDownViewResource(R.layout.zhxq_wybx_item);
		sp_day.setAdapter(dAdapter);
	}

	private void initTimeAdapter() {
		tAdapter = new ArrayAdapter<>(this, R.layout.zhxq_wybx_show, times);
		tAdapter.setDropDownViewResource(R.layout.zhxq_wybx_item);
		sp_time.setAdapter(tAdapter);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		SetTopBarTitle(wxsbType);
		uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
		gid = SharepreferenceUtil.getDate(this, "gid", "zhxq");
		hid = SharepreferenceUtil.getDate(this, "hid", "zhxq");
		et_jtzz.setText("");
		// The phone field is prefilled from the remember_account preference and can be edited
		// before submitting.
		et_lxdh.setText(SharepreferenceUtil.getDate(this, "remember_account",
				"zhxq"));
		et_bz.setText("");

		Calendar calendar = Calendar.getInstance();

		calendar.setTimeInMillis(System.currentTimeMillis());

		// Calendar.MONTH is zero-based, so 1 is added to pass getMonths a month from 1 to 12.
		getMonths(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
		mAdapter.notifyDataSetChanged();
		dAdapter.notifyDataSetChanged();
		tAdapter.notifyDataSetChanged();
	}

	/**
	 * 维修申报
	 * 
	 * @param phone
	 * @param times
	 * @param content
	 * @param memo
	 */
	public void sendWybs(String phone, String times, String content, String memo) {
		// While a request is in flight, another tap only shows the loading dialog again and sends
		// nothing. isLoading is set in onStart and cleared in both onSuccess and onFailure.
		if (isLoading) {
			LoadingDailog.showLoading(this, "请求中");
			return;
		}
		NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
		try {
			// A slot is attached only after a successful crop has set its picpath and the file
			// still exists; empty slots send no picurl field. If put throws FileNotFoundException,
			// the trace is printed and the request still goes out with the parts added so far.
			if (!picpath1.equals("") && new File(picpath1).exists()) {
				System.out.println("picpath1--->" + picpath1);
				norriRaAjaxParams.put("picurl1", new File(picpath1));
			}
			if (!picpath2.equals("") && new File(picpath2).exists()) {
				System.out.println("picpath2--->" + picpath2);
				norriRaAjaxParams.put("picurl2", new File(picpath2));
			}
			if (!picpath3.equals("") && new File(picpath3).exists()) {
				System.out.println("picpath3--->" + picpath3);
				norriRaAjaxParams.put("picurl3", new File(picpath3));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Text fields travel in the URL query built by HttpHelper.getParameters, while images go
		// in the POST body. wxsbType is sent as both type and catego.
		HttpHelper.getInstances(this).send(
				"http://203.0.113.10:8080/zhxq/zhxq_subproinfo.flow"
						+ HttpHelper.getParameters(WybxConfirmActivity.this,
								new String[][] { { "uid", uid },
										{ "hid", hid }, { "gid", gid },
										{ "phone", phone }, { "times", times },
										{ "type", wxsbType },
										{ "catego", wxsbType },
										{ "content", content },
										{ "memo", memo } }), norriRaAjaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(WybxConfirmActivity.this,
								"请求中");
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						isLoading = false;
						// When isDestroy is set, the dialog is hidden and the reply is dropped
						// without touching the UI.
						if (isDestroy)
							return;
						String errmsg = "物业报修失败！";
						if (result == null) {
							showCrouton(errmsg);
							return;
						}
						UpdateResult updateResult = result.read(
								UpdateResult.class,
								NorriRaAjaxResult.ParseType.GSON);
						if (updateResult == null) {
							showCrouton(errmsg);
							return;
						}
						// A state of "0" means success, and the caller receives RESULT_OK. Any
						// other non-empty state shows the server's msg if there is one, otherwise
						// the default message.
						String state = updateResult.getState();
						if (TextUtils.isEmpty(state)) {
							showCrouton(errmsg);
						} else if (state.equalsIgnoreCase("0")) {
							setResult(RESULT_OK);
							finish();
						} else {
							if (!TextUtils.isEmpty(updateResult.getMsg()))
								errmsg = updateResult.getMsg();
							showCrouton(errmsg);
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// A failure with no message falls back to the same default text used in
						// onSuccess.
						if (TextUtils.isEmpty(strMsg)) {
							strMsg = "物业报修失败！";
						}
						LoadingDailog.hideLoading();
						showCrouton(strMsg);
						isLoading = false;
					}
				});
	}

	/**
	 * 生成从今天起14天的可选月份、日期以及时间段
	 */
	private void getMonths(int year, int m, int day) {
		// Works out the length of month m (1 to 12). February follows the Gregorian rule: a year
		// divisible by 400, or by 4 but not by 100, gets 29 days.
		int monthDays = 31;
		switch (m) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			monthDays = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			monthDays = 30;
			break;
		case 2:
			if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
				monthDays = 29;
			} else {
				monthDays = 28;
			}
			break;
		}
		LogMgr.showLog("monthDays------------------->" + monthDays);
		LogMgr.showLog("day------------------->" + day);
		// The window is fourteen days including today, so it fits in one month when day + 13 <=
		// monthDays. Example: on day 5 of a 31-day month, 31 - 5 - 13 = 13 >= 0, so only one month
		// is listed and days_1 runs from 05 to 18.
		if (monthDays - day - 13 >= 0) { // 本月有14天
			// Zero-padding keeps every month and day at two digits, because the submit handler
			// joins these texts straight into the timestamp.
			if (m < 10) {
				months.add("0" + m + "月");
			} else if (m <= 12) {
				months.add(m + "月");
			}
			for (int i = 0; i < 14; i++) {
				int t = day + i;
				if (t < 10) {
					days_1.add("0" + t + "日");
				} else {
					days_1.add(t + "日");
				}
			}
		} else {
			// Otherwise the window spills into the next month, and month 13 wraps to 01月. Example:
			// on day 25 of a 31-day month, num = 31 - 25 + 1 = 7, so days_1 holds 25 to 31; n = 14
			// - 7 = 7, so days_2 holds 01 to 07.
			if (m < 10) {
				months.add("0" + m + "月");
			} else if (m <= 12) {
				months.add(m + "月");
			}

			if ((m + 1) < 10) {
				months.add("0" + (m + 1) + "月");
			} else if ((m + 1) <= 12) {
				months.add((m + 1) + "月");
			} else {
				months.add("01月");
			}
			int num = monthDays - day + 1;
			for (int i = 0; i < num; i++) {
				int t = day + i;
				if (t < 10) {
					days_1.add("0" + t + "日");
				} else {
					days_1.add(t + "日");
				}
			}
			int n = 14 - num;
			for (int i = 1; i <= n; i++) {
				int t = i;
				if (t < 10) {
					days_2.add("0" + t + "日");
				} else {
					days_2.add(t + "日");
				}
			}

		}

		// Every list here is appended to without clearing, so a second call on the same instance
		// would duplicate entries.
		for (int j = 0; j < timeSlots.length; j++) {
			times.add(timeSlots[j]);
		}

	}

	@Override
	public void onClick(int whichButton) {
		// whichButton 1 opens the camera and 2 opens the gallery; other values do nothing. Both
		// need mounted external storage, because the output files live there.
		if (whichButton == 1) { // 拍摄照片
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				if (picposition.equals("1")) {
					// The slot's file is passed to the camera as EXTRA_OUTPUT, so the full image
					// is written to that file instead of being returned in the result intent.
					ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);
					imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
					startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
				} else if (picposition.equals("2")) {
					ContextUtil.createFile(IMAGE_FILE_LOCATION2, true);
					imageUri2 = Uri.parse("file://" + IMAGE_FILE_LOCATION2);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
					startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
				} else if (picposition.equals("3")) {
					ContextUtil.createFile(IMAGE_FILE_LOCATION3, true);
					imageUri3 = Uri.parse("file://" + IMAGE_FILE_LOCATION3);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
					startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
				}
			} else {
				Toast.makeText(this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
			}
		} else if (whichButton == 2) { // 相册选择
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				// The gallery picker is asked to crop at 3:2 to 270×180 JPEG into the slot's file.
				// With return-data false, the image comes back only as that file, so this path
				// skips the crop step and returns straight under PHOTO_PICKED_WITH_DATA.
				if (picposition.equals("1")) {
					ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);
					imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setDataAndType(imageUri3, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 3);// 裁剪框比例
					intent.putExtra("aspectY", 2);
					intent.putExtra("outputX", 270);// 输出图片大小
					intent.putExtra("outputY", 180);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true); // no face detection
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} else if (picposition.equals("2")) {
					ContextUtil.createFile(IMAGE_FILE_LOCATION2, true);
					imageUri2 = Uri.parse("file://" + IMAGE_FILE_LOCATION2);
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setDataAndType(imageUri3, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 3);// 裁剪框比例
					intent.putExtra("aspectY", 2);
					intent.putExtra("outputX", 270);// 输出图片大小
					intent.putExtra("outputY", 180);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true); // no face detection
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} else if (picposition.equals("3")) {
					ContextUtil.createFile(IMAGE_FILE_LOCATION3, true);
					imageUri3 = Uri.parse("file://" + IMAGE_FILE_LOCATION3);
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setDataAndType(imageUri3, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 3);// 裁剪框比例
					intent.putExtra("aspectY", 2);
					intent.putExtra("outputX", 270);// 输出图片大小
					intent.putExtra("outputY", 180);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true); // no face detection
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				}
			} else {
				Toast.makeText(this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Upload paths for the slots. Each stays "" until a cropped image decodes, and that is what
	 * sendWybs checks before attaching.
	 */
	String picpath1 = "";
	String picpath2 = "";
	String picpath3 = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so a slot keeps its previous picture and path.
		if (resultCode == RESULT_OK) {
			Bitmap bitmap;
			switch (requestCode) {
			// Only checks that a URI came back; nothing is decoded or stored on this path.
			case CHOOSE_PHOTO_REQUESTCODE: // 选择相片
				Uri uri = data.getData();
				if (uri == null) {
					Toast.makeText(this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				break;
			// Second step of the camera path. The captured file goes to the system crop activity
			// with the same 3:2, 270×180 settings, and the crop writes back over that file. Its
			// result arrives under PHOTO_PICKED_WITH_DATA.
			case TAKE_PHOTO_REQUESTCODE: // 拍摄照片
				if (picposition.equals("1")) {
					if (imageUri1 != null) {
						Intent intent = new Intent(
								"com.android.camera.action.CROP");
						intent.setDataAndType(imageUri1, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 3);// 裁剪框比例
						intent.putExtra("aspectY", 2);
						intent.putExtra("outputX", 270);
						intent.putExtra("outputY", 180);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
						intent.putExtra("return-data", false);
						intent.putExtra("outputFormat",
								Bitmap.CompressFormat.JPEG.toString());
						intent.putExtra("noFaceDetection", true); // no face
																	// detection
						startActivityForResult(intent,
								PHOTO_PICKED_WITH_DATA);
					} else {
						Toast.makeText(this, "获取图片无效，请重新选择！",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (picposition.equals("2")) {
					if (imageUri2 != null) {
						Intent intent = new Intent(
								"com.android.camera.action.CROP");
						intent.setDataAndType(imageUri2, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 3);// 裁剪框比例
						intent.putExtra("aspectY", 2);
						intent.putExtra("outputX", 270);
						intent.putExtra("outputY", 180);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
						intent.putExtra("return-data", false);
						intent.putExtra("outputFormat",
								Bitmap.CompressFormat.JPEG.toString());
						intent.putExtra("noFaceDetection", true); // no face
																	// detection
						startActivityForResult(intent,
								PHOTO_PICKED_WITH_DATA);
					} else {
						Toast.makeText(this, "获取图片无效，请重新选择！",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (picposition.equals("3")) {
					if (imageUri3 != null) {
						Intent intent = new Intent(
								"com.android.camera.action.CROP");
						intent.setDataAndType(imageUri3, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 3);// 裁剪框比例
						intent.putExtra("aspectY", 2);
						intent.putExtra("outputX", 270);// 输出图片大小
						intent.putExtra("outputY", 180);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
						intent.putExtra("return-data", false);
						intent.putExtra("outputFormat",
								Bitmap.CompressFormat.JPEG.toString());
						intent.putExtra("noFaceDetection", true); // no face
																	// detection
						startActivityForResult(intent,
								PHOTO_PICKED_WITH_DATA);
					} else {
						Toast.makeText(this, "获取图片无效，请重新选择！",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				break;
			// Final step for both camera and gallery. The slot's file is decoded, and only a
			// decodable image sets picpath and replaces the tile's picture; a slot whose URI is
			// null is left unchanged without a message.
			case PHOTO_PICKED_WITH_DATA: // 相片返回
				if (picposition.equals("1")) {
					if (imageUri1 != null) {
						bitmap = decodeUriAsBitmap(imageUri1);
						if (bitmap != null) {
							picpath1 = IMAGE_FILE_LOCATION1;
							iv_addpic1.setImageBitmap(bitmap);
						} else {
							Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (picposition.equals("2")) {
					if (imageUri2 != null) {
						bitmap = decodeUriAsBitmap(imageUri2);
						if (bitmap != null) {
							picpath2 = IMAGE_FILE_LOCATION2;
							iv_addpic2.setImageBitmap(bitmap);
						} else {
							Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (picposition.equals("3")) {
					if (imageUri3 != null) {
						bitmap = decodeUriAsBitmap(imageUri3);
						if (bitmap != null) {
							picpath3 = IMAGE_FILE_LOCATION3;
							iv_addpic3.setImageBitmap(bitmap);
						} else {
							Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			}

		}
	}

	/**
	 * Returns null when the file cannot be opened, and also when BitmapFactory cannot decode the
	 * data; callers treat both cases as a damaged image.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * Required by OnCancelListener. Nothing needs undoing when the sheet is dismissed, because
	 * picposition only matters once an option is chosen.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {

	}

	/**
	 * Popup list adapter over a fixed string array. The item id is the position, which the
	 * item-click handler uses to index the same array; infos must not be null, since getCount
	 * reads its length.
	 */
	class GzmsAdapter extends BaseAdapter {

		private String[] infos = null;
		LayoutInflater inflater;
		private Context context;

		public GzmsAdapter(Context mContext, String[] list) {
			this.infos = list;
			context = mContext;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return infos.length;
		}

		@Override
		public Object getItem(int position) {
			return infos[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row reuses the ViewHolder stored in its tag, so only new rows are
			// inflated and looked up.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.zhxq_register_sfxx_js_item,
						null);
				viewHolder = new ViewHolder();
				viewHolder.tv_areaname = (TextView) convertView
						.findViewById(R.id.tv_areaname);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_areaname.setText(infos[position]);
			return convertView;
		}

		class ViewHolder {
			private TextView tv_areaname;
		}
	}
}
