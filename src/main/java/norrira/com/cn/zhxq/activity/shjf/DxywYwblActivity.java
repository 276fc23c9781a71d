/*
 * An appointment form that collects a name, a phone number, a business type and a month, day and
 * hour slot, then posts them to the server. onCreate reads intent extras and saved preferences,
 * builds the views, requests the type list, fills the month, day and hour lists with their popups,
 * and only then wires the listeners. The popups and the click handlers share the ywlist, month,
 * day and hour fields. A month pick refills the day list through the captured dayListView. submit
 * joins the picks into one timestamp string and closes the screen with RESULT_OK when the server
 * reports state "0".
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

/**
 * 业务办理界面
 * 
 */
public class DxywYwblActivity extends ActivityFrame {

	private EditText et_name, et_phone;
	private RelativeLayout rl_gztype, rl_month, rl_day, rl_hour;
	private TextView tv_gztype, tv_month, tv_day, tv_hour;
	private FButton btn_send;
	private ListViewPopupWindow popupWindow1, popupWindow2, popupWindow3,
			popupWindow4;
	private List<ShjfYwTypeInfo> ywlist = new ArrayList<ShjfYwTypeInfo>();

	/**
	 * Stays 1 unless the intent carries a nonzero "ywtype". It is sent as type1 in both the type
	 * request and the submission.
	 */
	private int ywtype = 1;// 业务类型id
	/**
	 * ywType keeps the intent's "title" text and is sent as the "content" field, so it stays empty
	 * when no title is passed.
	 */
	private String name = "", ywType = "";// 姓名，业务类型

	/**
	 * These lists are cleared and refilled in place, and the item-click handlers index into them
	 * by the clicked position.
	 */
	private List<String> month = new ArrayList<String>(), day = new ArrayList<String>(), hour = new ArrayList<String>();
	/**
	 * Stays null until popupWindow3 builds its list, so a month pick before that only refills the
	 * day data.
	 */
	private ListView dayListView;

	/**
	 * One-hour slots copied into hour; the hour popup's positions match this order.
	 */
	String[] hourTimes = { "09:00", "10:00", "11:00", "12:00", "13:00",
			"14:00", "15:00", "16:00", "17:00", "18:00" };

	private YwTypeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_dxyw_wybl);
		AppendTitleBody1();
		SetTopBarTitle("业务办理");
		receiveIntentData();
		initView();
		// initData must run before initListener, because initListener sets item clicks on
		// popupWindow2 to popupWindow4, which are created only in initData.
		initData();
		initListener();

	}

	private void receiveIntentData() {
		// Zero counts as absent, so a missing extra leaves the default of 1.
		if (getIntent().getIntExtra("ywtype", 0) != 0) {
			ywtype = getIntent().getIntExtra("ywtype", 0);
		}

		if (getIntent().getStringExtra("name") != null) {
			name = getIntent().getStringExtra("name");
		}

		if (getIntent().getStringExtra("title") != null) {
			SetTopBarTitle(getIntent().getStringExtra("title"));
			ywType = getIntent().getStringExtra("title");
		}
		
		// A saved realname that is not blank and not the text "null" overrides the intent's name.
		// The saved username is used only when both are missing.
		if(!SharepreferenceUtil.getDate(this, "realname", "zhxq").trim().equals("") && !SharepreferenceUtil.getDate(this, "realname", "zhxq").trim().equals("null")){
			name = SharepreferenceUtil.getDate(this, "realname", "zhxq");
		} else if(name.equals("")){
			name = SharepreferenceUtil.getDate(this, "username", "zhxq");
		}

	}

	/**
	 * @Title: initView
	 * @Description: 初始化控件
	 * @return void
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
		// The phone field is prefilled with the remembered login account.
		et_phone.setText(SharepreferenceUtil.getDate(this, "remember_account", "zhxq"));

		popupWindow1 = new ListViewPopupWindow(this);
		popupWindow1.setAddAdapter(new ListViewPopupWindow.AddAdapter() {

			@Override
			public void addAdapter(ListView listview) {
				// The adapter is created only when the popup builds its list, from whatever ywlist
				// holds at that moment.
				adapter = new YwTypeAdapter(DxywYwblActivity.this, ywlist);
				listview.setAdapter(adapter);
			}
		});
		
	}

	private void initListener() {
		// 故障类型
		rl_gztype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops the list 1dp below the row, at the row's own width; the other three rows
				// use the same placement.
				popupWindow1.showAsDropDown(rl_gztype, 0,
						ContextUtil.dip2px(DxywYwblActivity.this, 1),
						rl_gztype.getWidth(), LayoutParams.WRAP_CONTENT);
			}
		});
		// 月份弹窗单击事件
		rl_month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow2.showAsDropDown(rl_month, 0,
						ContextUtil.dip2px(DxywYwblActivity.this, 1),
						rl_month.getWidth(), LayoutParams.WRAP_CONTENT);
			}
		});
		// 日期弹窗单击事件
		rl_day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow3.showAsDropDown(rl_day, 0,
						ContextUtil.dip2px(DxywYwblActivity.this, 1),
						rl_day.getWidth(), LayoutParams.WRAP_CONTENT);
			}
		});
		// 小时弹窗单击事件
		rl_hour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow4.showAsDropDown(rl_hour, 0,
						ContextUtil.dip2px(DxywYwblActivity.this, 1),
						rl_hour.getWidth(), LayoutParams.WRAP_CONTENT);
			}
		});

		// 提交
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and report only the first gap. Only the name is trimmed, and
				// month, day and hour are not checked.
				if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
					showCrouton("请输入姓名");
				}else if(TextUtils.isEmpty(et_phone.getText().toString())){
					showCrouton("请输入联系方式");
				}else if(TextUtils.isEmpty(tv_gztype.getText().toString())){
					showCrouton("请选择故障类型");
				}else{
					// Sends the intent's ywtype, not the id stored in tv_gztype's tag.
					submit(ywtype+"");
				}

			}
		});
		popupWindow1.setItemClick(new ListViewPopupWindow.ItemClick() {
			@Override
			public void setOnItemClick(AdapterView<?> a, View v, int position, long id) {
				popupWindow1.dimissPopupwindow();
				tv_gztype.setText(ywlist.get(position).getName());
				// The tag holds the chosen type's id, while the text shows its name.
				tv_gztype.setTag(ywlist.get(position).getId());
			}
		});

		popupWindow2.setItemClick(new ListViewPopupWindow.ItemClick() {
			@Override
			public void setOnItemClick(AdapterView<?> a, View v, int position, long id) {
				popupWindow2.dimissPopupwindow();
				tv_month.setText(month.get(position));
				// Refills day for the chosen month index, rebuilds the day list's adapter if it
				// exists, and resets the shown day to the first entry.
				ContextUtil.fillDays(day, position);
				if (dayListView != null) {
					dayListView.setAdapter(new YyMonthAdapter(DxywYwblActivity.this,
							day));
				}
				tv_day.setText(day.get(0));
			}
		});

		popupWindow3.setItemClick(new ListViewPopupWindow.ItemClick() {
			@Override
			public void setOnItemClick(AdapterView<?> a, View v, int position, long id) {
				popupWindow3.dimissPopupwindow();
				tv_day.setText(day.get(position));
			}
		});

		popupWindow4.setItemClick(new ListViewPopupWindow.ItemClick() {
			@Override
			public void setOnItemClick(AdapterView<?> a, View v, int position, long id) {
				popupWindow4.dimissPopupwindow();
				tv_hour.setText(hour.get(position));
			}
		});
	}
	private void initData() {
		// Starts the network request first; its result arrives later and fills ywlist.
		getYwblType(ywtype+"");// 传上一个页面传过来的type


		// 默认显示月份
		Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
		month.clear();
		// Builds the current and next month labels, zero-padded below 10. For example, March gives
		// "03月","04月", September gives "09月","10月", and December wraps to "12月","01月".
		if(ca.get(Calendar.MONTH) + 1 == 12){
			month.add("12月");
			month.add("01月");
		}else{
			if ((ca.get(Calendar.MONTH) + 1) < 10){
				month.add("0"+ (ca.get(Calendar.MONTH) + 1) + "月");
				if((ca.get(Calendar.MONTH) + 1) == 9){
					month.add((ca.get(Calendar.MONTH) + 2) + "月");
				}else{
					month.add("0"+ (ca.get(Calendar.MONTH) + 2) + "月");
				}
			}else{
				month.add((ca.get(Calendar.MONTH) + 1) + "月");
				if((ca.get(Calendar.MONTH) + 2) <= 12){// 下个月不超过12月时才加入
					month.add((ca.get(Calendar.MONTH) + 2) + "月");
				}
			}
		}
		//天数判断
		int richa = ContextUtil.getMonthLastDay(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1) - ca.get(Calendar.DAY_OF_MONTH) + 1;
		day.clear();
		for(int i = 0;i < richa;i++){
			// Pads single-digit days so that submit can splice two digits into the timestamp.
			if((ca.get(Calendar.DAY_OF_MONTH) + i) < 10){
				day.add("0" + (ca.get(Calendar.DAY_OF_MONTH) + i) + "日");
			}else{
				day.add((ca.get(Calendar.DAY_OF_MONTH) + i) + "日");
			}
		}
		
		hour.clear();
		for(int j = 0;j < hourTimes.length;j++){
			hour.add(hourTimes[j]);
		}

		popupWindow2 = new ListViewPopupWindow(DxywYwblActivity.this);
		popupWindow2.setAddAdapter(new ListViewPopupWindow.AddAdapter() {

			@Override
			public void addAdapter(ListView listview) {
				listview.setAdapter(new YyMonthAdapter(DxywYwblActivity.this, month));
				// The first month becomes the shown default once the popup builds its list.
				tv_month.setText(month.get(0));// 默认显示第一个
			}
		});

		popupWindow3 = new ListViewPopupWindow(DxywYwblActivity.this);
		popupWindow3.setAddAdapter(new ListViewPopupWindow.AddAdapter() {

			@Override
			public void addAdapter(ListView listview) {
				// Kept so that a month pick can swap in a new day adapter later.
				dayListView = listview;
				listview.setAdapter(new YyMonthAdapter(DxywYwblActivity.this, day));
				tv_day.setText(day.get(0));// 默认显示第一个
			}
		});

		popupWindow4 = new ListViewPopupWindow(DxywYwblActivity.this);
		popupWindow4.setAddAdapter(new ListViewPopupWindow.AddAdapter() {

			@Override
			public void addAdapter(ListView listview) {
				listview.setAdapter(new YyMonthAdapter(DxywYwblActivity.this, hour));
				tv_hour.setText(hour.get(0));// 默认显示第一个
			}
		});
	}

	/**
	 * @Title: getYwblType
	 * @Description: 获取业务办理类型
	 * @return void
	 */
	private void getYwblType(final String type) {
		// Posts type1 = the given type and type2 = "1" to fetch the selectable types.
		HttpHelper.getInstances(DxywYwblActivity.this).send(
				FlowConsts.zhxq_pay_ywtype,
				HttpHelper.initParams(DxywYwblActivity.this, new String[][] {
						{ "type1", type }, { "type2", "1" } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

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

						ShjfYwTypeInfoResult ywinforesult = response.read(
								ShjfYwTypeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// State "0" means success; any other state shows the server's msg.
						if (!"0".equals(ywinforesult.getState())) {
							showCrouton(ywinforesult.getMsg());
						} else {
							// ywlist now points to a new list, so the existing adapter is handed
							// it through setInfos. The first type is preselected with its id in
							// the tag.
							ywlist = ywinforesult.getInfo();
							if(ywlist != null && ywlist.size() > 0){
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
	 * @Title: submit
	 * @Description: 提交
	 * @return void
	 */
	private void submit(final String type) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		Calendar yearCalendar = Calendar.getInstance();
		// Picking "01月" while it is still December means next January, so the year moves ahead by
		// one.
		if (yearCalendar.get(Calendar.MONTH) == Calendar.DECEMBER && "01月".equals(tv_month.getText().toString())) {
			yearCalendar.add(Calendar.YEAR, 1);
		}
		// The result is the year, then month, day, hour and minute, then "00" seconds. For
		// example, 03月, 28日 and 09:00 give the year followed by "0328090000".
		String times = sdf.format(yearCalendar.getTime())
				+ tv_month.getText().toString().replace("月", "")
				+ tv_day.getText().toString().replace("日", "")
				+ tv_hour.getText().toString().replace(":", "") + "00";

		HttpHelper.getInstances(DxywYwblActivity.this).send(
				FlowConsts.zhxq_pay_yw,
				HttpHelper.initParams(DxywYwblActivity.this, new String[][] {
						{ "uid",  SharepreferenceUtil.getDate(this, "uid", "zhxq") },
						{ "name", et_name.getText().toString() },
						{ "phone", et_phone.getText().toString() },
						{ "content", ywType },
						{ "times", times },
						{ "type1", type },
						{ "type2", "1" } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog stays up until onFailure or onSuccess hides it.
						LoadingDailog.showLoading(DxywYwblActivity.this,"提交中...");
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
							// A reply without "state" or "msg" throws a JSONException, which is
							// only printed, so the user sees nothing.
							JSONObject json = new JSONObject(response
									.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							if (!"0".equals(state)) {
								showCrouton(msg);
							} else {
								// Reports RESULT_OK to the calling screen before closing.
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
