/*
 * Lets a user report a telecom fault and book a visit slot, then POSTs the report to the server.
 * onCreate reads the intent and stored preferences, builds the views and popups, builds the month,
 * day and hour lists, and then wires the listeners. Each form row opens a dropdown
 * ListViewPopupWindow, and a tap on one of its items writes the choice into that row's TextView.
 * The title passed in the intent picks which fixed fault descriptions and which carriers are
 * offered, and it is required before sending. On send, the fields and a yyyyMMddHHmmss time string
 * are posted, and a server state of "0" closes the screen with result -1.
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
import norrira.com.cn.zhxq.adapter.GzmsAdapter;
import norrira.com.cn.zhxq.adapter.SpinerItemAdapter;
import norrira.com.cn.zhxq.adapter.YwTypeAdapter;
import norrira.com.cn.zhxq.adapter.YyMonthAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ShjfGzmsTypeInfo;
import norrira.com.cn.zhxq.bean.ShjfGzmsTypeInfoResult;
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

public class DxywGzsbActivity extends ActivityFrame {

	private EditText et_name, et_phone;
	private RelativeLayout rl_gztype,rl_gzms,rl_month, rl_day, rl_hour,rl_yys;
	private TextView tv_gztype, tv_gzms,tv_month, tv_day, tv_hour,tv_yys;
	private ListViewPopupWindow popupWindow1, popupWindow5, popupWindow2, popupWindow3, popupWindow4,popupWindow6;
	private FButton btn_send;
	private YwTypeAdapter adapter;
	private GzmsAdapter adapter1;
	private List<ShjfYwTypeInfo> ywlist = new ArrayList<>();
	private List<ShjfGzmsTypeInfo> gzmslist = new ArrayList<>();
	/**
	 * Carrier number sent as type1 on submit; 1 is the first entry of yysstr, and the carrier
	 * popup's item click rewrites it as position + 1.
	 */
	private int ywtype=1;
	/**
	 * Name prefilled into et_name; receiveIntentData picks it from the intent or the stored
	 * realname or username.
	 */
	private String name = "";
	private List<String> month = new ArrayList<>();
	private List<String> day = new ArrayList<>();
	private List<String> hour = new ArrayList<>();
	/**
	 * ListView built by popupWindow3; it stays null until that popup's adapter callback runs, so
	 * the month handler checks it before swapping adapters.
	 */
	private ListView dayListView;
	/**
	 * Fixed hourly visit slots copied into hour by initData; the ":" is stripped on submit, so
	 * "14:00" becomes "1400".
	 */
	String[] str = new String[] { "09:00", "10:00", "11:00", "12:00",
			"13:00", "14:00", "15:00", "16:00", "17:00", "18:00" };
	/**
	 * Fault category from the intent; it picks the description array and carrier list, becomes the
	 * prefix of the submitted content, and send is blocked while it is empty.
	 */
	private String title="";
	  String[] itvyysstr = new String[] { "中国电信"};
	  /**
	   * Carrier choices; initView swaps in a one-entry array when title is "ITV故障".
	   */
	  String[] yysstr = new String[] { "中国电信", "中国联通","中国移动"};

	/**
	 * The four description arrays below are chosen by matching title exactly; the adapter callback
	 * and the item click use the same branches, so a list position always indexes the array that
	 * was shown.
	 */
	private String[] sjgzms = new String[] { "手机无信号", "手机无法上网",
			"手机无法呼出", "手机无法呼入", "其他" };
	private String[] kdgzms = new String[] { "上不了网", "网速慢", "断网", "其他" };
	private String[] dhgzms = new String[] { "电话无声音", "电话无法呼出", "电话无法呼入",
			"其他" };
	private String[] itvgzms = new String[] {  "看不了电视",  "看电视不流畅", "其他" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The steps below run in this order because initView tests title and prefills name, and
		// initListener attaches item clicks to popupWindow2 to popupWindow4, which only exist
		// after initData has created them.
		AppendMainBody(R.layout.zhxq_shjf_dxyw_gzsb);
		AppendTitleBody1();
		receiveIntentData();
		initView();
		initData();
		initListener();
	}

	private void receiveIntentData() {
		// 0 is the "absent" default, so an intent value of 0 leaves ywtype at 1.
		if (getIntent().getIntExtra("ywtype", 0) != 0) {
			ywtype = getIntent().getIntExtra("ywtype", 0);
		}
		if (getIntent().getStringExtra("name") != null) {
			name = getIntent().getStringExtra("name");
		}
		if(getIntent().getStringExtra("title")!=null){
			title = getIntent().getStringExtra("title");
			SetTopBarTitle(title);
		}
		 System.out.println(SharepreferenceUtil.getDate(this, "username",
		 "zhxq")+"---realname------->"+SharepreferenceUtil.getDate(this, "realname",
				 "zhxq"));
		// A stored realname wins over the intent name unless it is blank or the literal text
		// "null"; the stored username is used only when no name came from either source.
		if(!SharepreferenceUtil.getDate(this, "realname",
						"zhxq").trim().equals("")&&!SharepreferenceUtil.getDate(this, "realname",
								"zhxq").trim().equals("null")){
			name = SharepreferenceUtil.getDate(this, "realname",
					"zhxq");
		}else if(name.equals("")){
			name = SharepreferenceUtil.getDate(this, "username",
					"zhxq");
		}
	
	}

	private void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		rl_yys = (RelativeLayout) findViewById(R.id.rl_yys);
		rl_gztype = (RelativeLayout) findViewById(R.id.rl_gztype);
		rl_gzms= (RelativeLayout) findViewById(R.id.rl_gzms);
		rl_month = (RelativeLayout) findViewById(R.id.rl_month);
		rl_day = (RelativeLayout) findViewById(R.id.rl_day);
		rl_hour = (RelativeLayout) findViewById(R.id.rl_hour);
		tv_yys=(TextView) findViewById(R.id.tv_yys);
		tv_gztype = (TextView) findViewById(R.id.tv_gztype);
		tv_gzms= (TextView) findViewById(R.id.tv_gzms);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_hour = (TextView) findViewById(R.id.tv_hour);
		btn_send = (FButton) findViewById(R.id.btn_send);
		et_name.setText(name);
		// The stored "remember_account" value is shown as the contact phone.
		et_phone.setText(SharepreferenceUtil.getDate(this, "remember_account",
				"zhxq"));

		popupWindow1 = new ListViewPopupWindow(this);
		popupWindow1.setAddAdapter(new ListViewPopupWindow.AddAdapter() {

			@Override
			public void addAdapter(ListView listview) {
				// The adapter wraps the current ywlist; it is kept in a field so that list changes
				// can refresh it.
				adapter = new YwTypeAdapter(DxywGzsbActivity.this, ywlist);
				listview.setAdapter(adapter);
			}
		});

	
		
		//故障描述
		popupWindow5=new ListViewPopupWindow(this);
		popupWindow5.setAddAdapter(new ListViewPopupWindow.AddAdapter() {
			

			@Override
			public void addAdapter(ListView listview) {
				// If title matches none of the four categories, no adapter is set and tv_gzms is
				// left as it was.
				if(title.equals("手机故障")){
					listview.setAdapter(new SpinerItemAdapter(DxywGzsbActivity.this,
							sjgzms));
					tv_gzms.setText(sjgzms[0]);
			}else if(title.equals("宽带故障")){
					listview.setAdapter(new SpinerItemAdapter(DxywGzsbActivity.this,
							kdgzms));
					tv_gzms.setText(kdgzms[0]);
			}else if(title.equals("电话故障")){
				listview.setAdapter(new SpinerItemAdapter(DxywGzsbActivity.this,
						dhgzms));
				tv_gzms.setText(dhgzms[0]);
			}else if(title.equals("ITV故障")){
				listview.setAdapter(new SpinerItemAdapter(DxywGzsbActivity.this,
						itvgzms));
				tv_gzms.setText(itvgzms[0]);
			}
				
			}
		});
		
		// Must run before popupWindow6 builds its list, so an ITV report offers just one carrier.
		if(title.equals("ITV故障")){
			yysstr=new String[]{"中国电信"};
		}
		popupWindow6=new ListViewPopupWindow(this);
		popupWindow6.setAddAdapter(new ListViewPopupWindow.AddAdapter() {
			

			@Override
			public void addAdapter(ListView listview) {
				listview.setAdapter(new SpinerItemAdapter(DxywGzsbActivity.this,
						yysstr));
				// When this callback runs it shows the first carrier and resets ywtype to 1,
				// keeping the label and the number in step.
				tv_yys.setText(yysstr[0]);
				ywtype=1;
			}
		});
	}

	private void initListener() {
		rl_yys.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each row drops its popup directly below itself, 1dp lower, at the row's width
				// with wrap-content height; the handlers below repeat this for their own rows.
				popupWindow6
						.showAsDropDown(
								rl_yys,
								0,
								ContextUtil.dip2px(DxywGzsbActivity.this,
										1.0f), rl_yys.getWidth(),
								LayoutParams.WRAP_CONTENT);
			}
		});
		rl_gztype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow1
						.showAsDropDown(
								rl_gztype,
								0,
								ContextUtil.dip2px(DxywGzsbActivity.this,
										1.0f), rl_gztype.getWidth(),
								LayoutParams.WRAP_CONTENT);
			}
		});
		rl_gzms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow5
				.showAsDropDown(
						rl_gzms,
						0,
						ContextUtil.dip2px(DxywGzsbActivity.this,
								1.0f), rl_gzms.getWidth(),
						LayoutParams.WRAP_CONTENT);
			}
		});
		rl_month.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow2
				.showAsDropDown(
						rl_month,
						0,
						ContextUtil.dip2px(DxywGzsbActivity.this,
								1.0f), rl_month.getWidth(),
						LayoutParams.WRAP_CONTENT);
			}
		});
		rl_day.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow3
				.showAsDropDown(
						rl_day,
						0,
						ContextUtil.dip2px(DxywGzsbActivity.this,
								1.0f), rl_day.getWidth(),
						LayoutParams.WRAP_CONTENT);
			}
		});
		rl_hour.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow4
				.showAsDropDown(
						rl_hour,
						0,
						ContextUtil.dip2px(DxywGzsbActivity.this,
								1.0f), rl_hour.getWidth(),
						LayoutParams.WRAP_CONTENT);
			}
		});
		btn_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Checks run in order and stop at the first failure: the name is trimmed but the
                // phone is not, so a phone made only of spaces passes.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
					
					showCrouton("请输入姓名");
				} else if (TextUtils.isEmpty(et_phone.getText().toString())) {

					showCrouton("请输入联系方式");
				} else if (TextUtils.isEmpty(title)) {
					
					showCrouton("请选择故障类型");
				} else {
					// The carrier number is sent as a string, e.g. ywtype 2 gives "2".
					submit(ywtype+"");
				}

				
			}
		});
		popupWindow6.setItemClick(new ListViewPopupWindow.ItemClick() {

			@Override
			public void setOnItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow6.dimissPopupwindow();
				tv_yys.setText(yysstr[position]);
				System.out.println("position------->"+position);
				// 运营商类型从1开始编号
				ywtype=position+1;
			}
		});
		popupWindow1.setItemClick(new ListViewPopupWindow.ItemClick() {

			@Override
			public void setOnItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow1.dimissPopupwindow();
				tv_gztype.setText(ywlist.get(position).getName());
				// The id kept in the tag is the key for getGzmsType, which loads the descriptions
				// for this type.
				tv_gztype.setTag(ywlist.get(position).getId());
				getGzmsType(ywlist.get(position).getId());
			}
		});
		
		popupWindow5.setItemClick(new ListViewPopupWindow.ItemClick() {

			@Override
			public void setOnItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow5.dimissPopupwindow();
				if(title.equals("手机故障")){
				tv_gzms.setText(sjgzms[position]);
				}else if(title.equals("宽带故障")){
				tv_gzms.setText(kdgzms[position]);
				}else if(title.equals("电话故障")){
				tv_gzms.setText(dhgzms[position]);
				}else if(title.equals("ITV故障")){
				tv_gzms.setText(itvgzms[position]);
				}
				
			}
		});

		popupWindow2.setItemClick(new ListViewPopupWindow.ItemClick() {

			@Override
			public void setOnItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow2.dimissPopupwindow();
				tv_month.setText(month.get(position));
				// The day list is rebuilt for the chosen month index (0 current, 1 next); if the
				// day popup already exists, its list gets a new adapter on the refilled day list.
				ContextUtil.fillDays(day, position);
				if (dayListView != null) {
					dayListView.setAdapter(new YyMonthAdapter(DxywGzsbActivity.this,
							day));
				}
				// Resets the shown day to the first entry of the refilled list, so a day from the
				// other month is not kept.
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

	private void initData() {
		Calendar c = Calendar.getInstance();
		month.clear();
		// Builds exactly two zero-padded labels, this month and the next, with a wrap after
		// December: December gives "12月","01月"; August gives "08月","09月"; September gives
		// "09月","10月" through the inner branch, which keeps "10" from becoming "010".
		if (c.get(Calendar.MONTH) + 1 == 12) {
			month.add("12月");
			month.add("01月");
		} else {
			if (c.get(Calendar.MONTH) + 1 < 10) {
				month.add("0" + (c.get(Calendar.MONTH) + 1) + "月");
				if (c.get(Calendar.MONTH) + 1 == 9) {
					month.add((c.get(Calendar.MONTH) + 2) + "月");
				} else {
					month.add("0" + (c.get(Calendar.MONTH) + 2) + "月");
				}
			} else {
				month.add((c.get(Calendar.MONTH) + 1) + "月");
				month.add((c.get(Calendar.MONTH) + 2) + "月");
			}
		}

		// 本月剩余天数（含今天）
		int dacha = ContextUtil.getMonthLastDay(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1) - c.get(Calendar.DAY_OF_MONTH) + 1;
		day.clear();
		// Lists the days from today onward, padded to two digits: if getMonthLastDay gives 30 and
		// today is the 28th, dacha is 3, giving "28日","29日","30日"; a day of 5 becomes "05日".
		for (int i = 0; i < dacha; i++) {
			if (c.get(Calendar.DAY_OF_MONTH) + i < 10) {
				day.add("0" + (c.get(Calendar.DAY_OF_MONTH) + i) + "日");
			} else {
				day.add((c.get(Calendar.DAY_OF_MONTH) + i) + "日");
			}
		}
		hour.clear();
		for (int i = 0; i < str.length; i++) {
			hour.add(str[i]);
		}
		popupWindow2 = new ListViewPopupWindow(this);
		popupWindow2.setAddAdapter(new ListViewPopupWindow.AddAdapter() {

			@Override
			public void addAdapter(ListView listview) {
				listview.setAdapter(new YyMonthAdapter(DxywGzsbActivity.this,
						month));
				// Building the popup's list also shows its first entry, so the row label matches
				// position 0; the day and hour popups below do the same.
				tv_month.setText(month.get(0));
			}
		});
		popupWindow3 = new ListViewPopupWindow(this);
		popupWindow3.setAddAdapter(new ListViewPopupWindow.AddAdapter() {

			@Override
			public void addAdapter(ListView listview) {
				// Kept so the month item click can give this list a new adapter after day is
				// refilled.
				dayListView = listview;
				listview.setAdapter(new YyMonthAdapter(DxywGzsbActivity.this,
						day));
				tv_day.setText(day.get(0));
			}
		});
		popupWindow4 = new ListViewPopupWindow(this);
		popupWindow4.setAddAdapter(new ListViewPopupWindow.AddAdapter() {

			@Override
			public void addAdapter(ListView listview) {
				listview.setAdapter(new YyMonthAdapter(DxywGzsbActivity.this,
						hour));
				tv_hour.setText(hour.get(0));
			}
		});

	}
	
	private void getYwblType(String type1){
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_pay_ywtype,
				HttpHelper.initParams(this, new String[][]{{"type1",type1},{"type2","3"}}),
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
						ShjfYwTypeInfoResult ywinforesult = result.read(
								ShjfYwTypeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (!"0".equals(ywinforesult.getState())) {

							showCrouton(ywinforesult.getMsg());
						} else {
							ywlist = ywinforesult.getInfo();
							if (ywlist != null && ywlist.size() > 0) {
								tv_gztype.setText(ywlist.get(0).getName());
								tv_gztype.setTag(ywlist.get(0).getId());
								adapter.setInfos(ywlist);
								adapter.notifyDataSetChanged();
								getGzmsType(ywlist.get(0).getId());
							}
						}
					}
				});
	}
	
	private void submit(String type){
		// Only the year is taken from the clock; month, day and hour come from the labels the user
		// picked.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		String time = sdf.format(new Date());
		// Picking "01月" while the current month is December means next January, so the year is
		// raised by one.
		if ("01月".equals(tv_month.getText().toString())
				&& Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER) {
			time = String.valueOf(Integer.parseInt(time) + 1);
		}
		// 预约时间格式：yyyyMMddHHmmss
		String times=time+tv_month.getText().toString().replace("月", "")+tv_day.getText().toString().replace("日", "")+tv_hour.getText().toString().replace(":", "")+"00";
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_pay_yw,
				HttpHelper.initParams(this, new String[][]{{"uid", SharepreferenceUtil.getDate(this, "uid",
								"zhxq")},{"name",et_name.getText().toString()},{"phone",et_phone.getText().toString()},{"content",title+tv_gzms.getText().toString()},{"times",times},{"type1",type},{"type2","3"}}),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(DxywGzsbActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						// The loading dialog is hidden before parsing, so a reply that is not
						// valid JSON only prints a stack trace and leaves the form open.
						LoadingDailog.hideLoading();
						try {
							JSONObject json=new JSONObject(result.getResult());
							String state=json.getString("state");
							String msg=json.getString("msg");
							if (!"0".equals(state)) {

								showCrouton(msg);
							} else {
								// -1 is Activity.RESULT_OK, telling the caller the report was
								// accepted.
								setResult(-1);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void getGzmsType(String type) {
		// Posts the type id chosen in the fault-type popup; a non-"0" state shows the server
		// message and leaves the current descriptions in place.
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_pay_gzinfo,
				HttpHelper.initParams(this, new String[][] { { "id", type } }),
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
						ShjfGzmsTypeInfoResult gzmsinforesult = result.read(
								ShjfGzmsTypeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (!"0".equals(gzmsinforesult.getState())) {

							showCrouton(gzmsinforesult.getMsg());
						} else {
							gzmslist.clear();
							// The old list is cleared and then replaced by the server list, and
							// the first returned name becomes the shown description.
							gzmslist = gzmsinforesult.getInfo();
							if (gzmslist != null && gzmslist.size() > 0) {
								tv_gzms.setText(gzmslist.get(0).getName());
								adapter1.setInfos(gzmslist);
								adapter1.notifyDataSetChanged();
							}
						}
					}
				});
	}
}
