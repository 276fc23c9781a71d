/*
 * Screen for requesting a door-to-door fee collection visit. It prefills the name and phone, loads
 * fault types from the server for the current business type, and builds month, day and hour pick
 * lists from today's date. Each of the four rows opens a drop-down list, and a choice there
 * updates the row's text. submit then posts the request with a time string built from those texts.
 * The popups must exist before initListener runs: popupWindow1 is created in initView, and the
 * other three in initData.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.YwTypeAdapter;
import norrira.com.cn.zhxq.adapter.YyMonthAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ShjfYwTypeInfo;
import norrira.com.cn.zhxq.bean.ShjfYwTypeInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.popupwindow.ListViewPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DxywSmsfActivity extends ActivityFrame {
	private EditText et_name, et_phone;
	private RelativeLayout rl_gztype, rl_month, rl_day, rl_hour;
	private TextView tv_gztype, tv_month, tv_day, tv_hour;
	private FButton btn_send;
	private YwTypeAdapter adapter;
	private ListViewPopupWindow popupWindow1, popupWindow2, popupWindow3, popupWindow4;
	private List<ShjfYwTypeInfo> ywlist = new ArrayList<ShjfYwTypeInfo>();
	/**
	 * Replaced in receiveIntentData only when the intent carries a nonzero "ywtype"; it is then
	 * sent as "type1" both when loading fault types and when submitting.
	 */
	private int ywtype = 1;// 业务类型 1电信业务  2联通业务  3移动业务
	private String name = "";
	private List<String> month = new ArrayList<String>();
	private List<String> day = new ArrayList<String>();
	private List<String> hour = new ArrayList<String>();
	/**
	 * Stays null until the day popup builds its list, so a month choice made before that refills
	 * the day data but rebinds nothing.
	 */
	private ListView dayListView;
	
	/**
	 * Fixed hourly slots, copied one by one into hour by initData.
	 */
	String[] hourOptions = new String[] {"09:00","10:00","11:00","12:00","13:00","14:00","15:00","16:00", "17:00", "18:00"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_dxyw_smsf);
		AppendTitleBody1();
		SetTopBarTitle("上门收费");
		// Must run before initView, which writes name into et_name, and initData must run before
		// initListener, which attaches clicks to popupWindow2 to popupWindow4.
		receiveIntentData();
		initView();
		initData();
		initListener();
	}
	
	/**
	 * 接收上一个界面传递过来的参数
	 */
	private void receiveIntentData() {
		// A missing extra reads as 0, so 0 means keep the default business type.
		if (getIntent().getIntExtra("ywtype", 0) != 0) {// 接收上一个界面传递过来的业务类型参数
			ywtype = getIntent().getIntExtra("ywtype", 0);
		}
		if (getIntent().getStringExtra("name") != null) {// 接收上一个界面传递过来的姓名参数
			name = getIntent().getStringExtra("name");
		}
		// A stored real name overrides any name from the intent, unless it is blank or the literal
		// text "null". The stored username is used only when neither gives a name.
		if (!SharepreferenceUtil.getDate(this, "realname", "zhxq").trim().equals("") 
				&& !SharepreferenceUtil.getDate(this, "realname", "zhxq").trim().equals("null")) {
			name = SharepreferenceUtil.getDate(this, "realname", "zhxq");
		} else {
			if (name.equals("")) {
				name = SharepreferenceUtil.getDate(this, "username", "zhxq");
			}
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		rl_gztype = (RelativeLayout) findViewById(R.id.rl_gztype);
		rl_month = (RelativeLayout) findViewById(R.id.rl_month);
		rl_day = (RelativeLayout) findViewById(R.id.rl_day);
		rl_hour = (RelativeLayout) findViewById(R.id.rl_hour);
		tv_gztype = (TextView) findViewById(R.id.tv_gztype);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_hour = (TextView) findViewById(R.id.tv_hour);
		btn_send = (FButton) findViewById(R.id.btn_send);
		
		et_name.setText(name);
		// The phone field is prefilled from the stored "remember_account" value.
		et_phone.setText(SharepreferenceUtil.getDate(this, "remember_account", "zhxq"));
		
		popupWindow1 = new ListViewPopupWindow(this);
		// The adapter is created only when the popup builds its list, and it wraps whatever ywlist
		// holds at that moment.
		popupWindow1.setAddAdapter(new ListViewPopupWindow.AddAdapter() {
			public void addAdapter(ListView listview) {
				adapter = new YwTypeAdapter(DxywSmsfActivity.this, ywlist);
				listview.setAdapter(adapter);
			}
		});
	}
	
	/**
	 * 初始化控件事件
	 */
	private void initListener() {
		rl_gztype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each drop-down opens 1dp below its row and matches the row's width.
				popupWindow1.showAsDropDown(rl_gztype, 0, ContextUtil.dip2px(DxywSmsfActivity.this, 1), rl_gztype.getWidth(), LayoutParams.WRAP_CONTENT);
			}
		});
		rl_month.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow2.showAsDropDown(rl_month, 0, ContextUtil.dip2px(DxywSmsfActivity.this, 1), rl_month.getWidth(), LayoutParams.WRAP_CONTENT);
			}
		});
		rl_day.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow3.showAsDropDown(rl_day, 0, ContextUtil.dip2px(DxywSmsfActivity.this, 1), rl_day.getWidth(), LayoutParams.WRAP_CONTENT);
			}
		});
		rl_hour.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow4.showAsDropDown(rl_hour, 0, ContextUtil.dip2px(DxywSmsfActivity.this, 1), rl_hour.getWidth(), LayoutParams.WRAP_CONTENT);
			}
		});
		btn_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checks run in order and stop at the first empty field. The name is trimmed but
				// the phone is not, and month, day and hour are not checked here.
				if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
					showCrouton("请输入姓名");
				} else if (TextUtils.isEmpty(et_phone.getText().toString())) {
					showCrouton("请输入联系方式");
				} else if (TextUtils.isEmpty(tv_gztype.getText().toString())) {
					showCrouton("请选择故障类型");
				} else {
					submit(ywtype + "");
				}
			}
		});
		
		
		popupWindow1.setItemClick(new ListViewPopupWindow.ItemClick() {
			public void setOnItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow1.dimissPopupwindow();
				tv_gztype.setText(ywlist.get(position).getName());
				// The tag holds the type id, but submit sends the displayed name as "content".
				tv_gztype.setTag(ywlist.get(position).getId());
			}
		});
		
		popupWindow2.setItemClick(new ListViewPopupWindow.ItemClick() {
			
			@Override
			public void setOnItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow2.dimissPopupwindow();
				tv_month.setText(month.get(position));
				// Refills day for the chosen month index. The day list is rebound only if its
				// popup was already built, and the day text resets to the first entry.
				ContextUtil.fillDays(day, position);
				if (dayListView != null) {
					dayListView.setAdapter(new YyMonthAdapter(DxywSmsfActivity.this,
							day));
				}
				tv_day.setText(day.get(0));
			}
		});
		
		popupWindow3.setItemClick(new ListViewPopupWindow.ItemClick() {
			
			@Override
			public void setOnItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow3.dimissPopupwindow();
				tv_day.setText(day.get(position));
			}
		});
		
		popupWindow4.setItemClick(new ListViewPopupWindow.ItemClick() {
			
			@Override
			public void setOnItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow4.dimissPopupwindow();
				tv_hour.setText(hour.get(position));
			}
		});
		
	}
	
	/**
	 * 初始化月份、日期数据
	 */
	private void initData() {
		getYwblType(ywtype + "");
		
		// Two months are offered, the current one and the next, each as two digits. For example,
		// September gives "09月","10月", March gives "03月","04月", and December wraps to "12月","01月".
		Calendar calendar = Calendar.getInstance();
		month.clear();
		if (calendar.get(Calendar.MONTH) + 1 == 12) {
			month.add("12月");
			month.add("01月");
		} else {
			if ((calendar.get(Calendar.MONTH) + 1) < 10) {
				month.add("0" + (calendar.get(Calendar.MONTH) + 1) + "月");
				if ((calendar.get(Calendar.MONTH) + 1) == 9) {
					month.add((calendar.get(Calendar.MONTH) + 2) + "月");
				} else {
					month.add("0" + (calendar.get(Calendar.MONTH) + 2) + "月");
				}
			} else {
				month.add((calendar.get(Calendar.MONTH) + 1) + "月");
				month.add((calendar.get(Calendar.MONTH) + 2) + "月");
			}
		}
		
		// This is the number of day entries: the value returned for the current year and 1-based
		// month, minus today's date, plus one. If it returns 30 on the 28th, the list is
		// "28日","29日","30日".
		int richa = ContextUtil.getMonthLastDay(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1)) - calendar.get(Calendar.DATE) + 1;
		day.clear();
		for (int i = 0; i < richa; i++) {
			// Days below 10 get a leading zero, so the time string in submit always has two digits
			// here.
			if (calendar.get(Calendar.DATE) + i < 10) {
				day.add("0" + (calendar.get(Calendar.DATE) + i) + "日");
			} else {
				day.add((calendar.get(Calendar.DATE) + i) + "日");
			}
		}
		
		
		hour.clear();
		for (int i = 0; i < hourOptions.length; i++) {
			hour.add(hourOptions[i]);
		}
		
		// Besides binding the list, each of these callbacks sets its row's text to the first entry
		// when the popup builds its list.
		popupWindow2 = new ListViewPopupWindow(this);
		popupWindow2.setAddAdapter(new ListViewPopupWindow.AddAdapter() {
			public void addAdapter(ListView listview) {
				listview.setAdapter(new YyMonthAdapter(DxywSmsfActivity.this, month));
				tv_month.setText(month.get(0));
			}
		});
		
		popupWindow3 = new ListViewPopupWindow(this);
		popupWindow3.setAddAdapter(new ListViewPopupWindow.AddAdapter() {
			public void addAdapter(ListView listview) {
				// Keeps this list so a month choice can rebind it with the refilled day data.
				dayListView = listview;
				listview.setAdapter(new YyMonthAdapter(DxywSmsfActivity.this, day));
				tv_day.setText(day.get(0));
			}
		});
		
		popupWindow4 = new ListViewPopupWindow(this);
		popupWindow4.setAddAdapter(new ListViewPopupWindow.AddAdapter() {
			public void addAdapter(ListView listview) {
				listview.setAdapter(new YyMonthAdapter(DxywSmsfActivity.this, hour));
				tv_hour.setText(hour.get(0));
			}
		});
	}
	
	/**
	 * 获取业务办理下的故障类型
	 */
	private void getYwblType(String type) {
		// "type2" is always "2" here, matching the value sent by submit.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_pay_ywtype, //接口
		HttpHelper.initParams(this, new String[][] { {"type1", type}, {"type2", "2"} }), //参数Map
		NorriRaAjaxHttp.HttpWayMode.POST,
		new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}

			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				ShjfYwTypeInfoResult ywinforesult = result.read(ShjfYwTypeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);

				// A state of "0" means success. Any other state shows the server's message and
				// leaves the list unchanged.
				if (!"0".equals(ywinforesult.getState())) {
					showCrouton(ywinforesult.getMsg());
				} else {
					// ywlist now refers to the server's list, so setInfos is needed to point the
					// existing adapter at it. The first type is preselected so the fault-type
					// check in btn_send passes.
					ywlist = ywinforesult.getInfo();
					if (ywlist != null && ywlist.size() > 0) {
						tv_gztype.setText(ywlist.get(0).getName());
						tv_gztype.setTag(ywlist.get(0).getId());
						adapter.setInfos(ywlist);
						adapter.notifyDataSetChanged();
					}
				}

			}

		});
	}
	
	/**
	 * 提交业务办理信息
	 */
	private void submit(String type) {
		
		// Builds a 14-digit time: four-digit year, then month, day and hour-minute taken from the
		// row texts, then "00" seconds. For example, "03月", "05日" and "14:00" give the year
		// followed by "0305" + "1400" + "00".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
		Calendar yearCalendar = Calendar.getInstance();
		// Calendar.MONTH counts from zero. Picking "01月" while it is December means next January,
		// so the year is increased by one.
		if (yearCalendar.get(Calendar.MONTH) == Calendar.DECEMBER && "01月".equals(tv_month.getText().toString())) {
			yearCalendar.add(Calendar.YEAR, 1);
		}
		String time = dateFormat.format(yearCalendar.getTime()) + tv_month.getText().toString().replace("月", "") + tv_day.getText().toString().replace("日", "")
				+ tv_hour.getText().toString().replace(":", "") + "00";
		
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_pay_yw, //接口
		HttpHelper.initParams(this, new String[][] { {"uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")}, {"name", et_name.getText().toString()}, {"phone", et_phone.getText().toString()}, {"content", tv_gztype.getText().toString()}, {"times", time}, {"type1", type}, {"type2", "2"} }), //参数Map
		NorriRaAjaxHttp.HttpWayMode.POST,
		new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog opened here is hidden in both onFailure and onSuccess.
				LoadingDailog.showLoading(DxywSmsfActivity.this, "提交中...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				LoadingDailog.hideLoading();
				// The response is read by hand. A parse error is only printed; the dialog is
				// already hidden and the screen stays open.
				try {
					JSONObject json = new JSONObject(result.getResult());
					String state = json.getString("state");
					String msg = json.getString("msg");

					if (!"0".equals(state)) {
						showCrouton(msg);
					} else {
						// Tells the calling screen the request was accepted, then closes this
						// screen.
						setResult(RESULT_OK);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	
}
