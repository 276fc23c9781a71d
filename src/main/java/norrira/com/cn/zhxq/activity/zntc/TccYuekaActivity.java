/*
 * Lets a signed-in user apply for a monthly parking card at a car park. The user picks a car park
 * from a location-based server list, a car from their own registered list, a card length of 1, 3,
 * 6 or 12 months and a start date. Those choices are kept in string fields, with an empty string
 * meaning not chosen yet. The card price is fetched whenever the park or the card length changes,
 * and setTime derives the end date from the start date and the length. When the activity is opened
 * with a previous card record, it fills in that card's park and car and starts the new period on
 * the old end date.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.TccMonthcarcardResult;
import norrira.com.cn.zhxq.bean.ZntcClglInfoResult;
import norrira.com.cn.zhxq.bean.ZntcClglListResult;
import norrira.com.cn.zhxq.bean.ZntcInfoResult;
import norrira.com.cn.zhxq.bean.ZntcListResult;
import norrira.com.cn.zhxq.bean.ZntcYkjlInfoResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 智T车-充值月卡页面
 */
public class TccYuekaActivity extends ActivityFrame{

	/**
	 * Tappable rows: the four period rows submit directly, and the park and car rows open the
	 * server-backed pick lists.
	 */
	private LinearLayout ll_yue,ll_ji,ll_ban,ll_nian,ll_parkid,ll_carid;
	/**
	 * Holds the most recently parsed park list, car list and card or price response.
	 */
	private ZntcListResult result;
	private TextView tx_parkid,tx_carid,txRight,tx_stasttime,tx_endtime,tx_money;
	private ZntcClglListResult carlistresult;
	private TccMonthcarcardResult cardresult;
	/**
	 * Shared by the park and car pick dialogs, so an item click dismisses whichever dialog was
	 * built last.
	 */
	private Dialog dialog;
	/**
	 * The current selections, sent as request parameters; the empty string is the "not chosen"
	 * value that every validation checks against.
	 */
	private String parkid="",stasttime="",endtime="",carid="";
	private RadioGroup rg_leixing = null;
	private RadioButton rb_1 = null,rb_3  = null,rb_6  = null,rb_12 = null;
	private FButton rech_submit;
	private boolean requestSucceeded = false;
	/**
	 * Card length in months (1, 3, 6 or 12); it is sent as cardTime and added to the start month
	 * by setTime.
	 */
	private int month = 1;
	private double UnitPrice = 0.0;
	private DatePickerDialog datePickerDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The body layout must be attached before initView looks up its views.
		AppendMainBody(R.layout.zhxq_zntc_yueka);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_zntc_yueka));

		
		//初始化view控件
		this.initView();
		// Must run after initView, because it writes into the text views and calls setTime.
		this.receiveIntentData();
		this.initListener();
	}
	
	private void initView(){
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setTextSize(12);
		
		tx_parkid = (TextView) findViewById(R.id.tx_parkid);
		tx_carid = (TextView) findViewById(R.id.tx_carid);
		tx_stasttime = (TextView) findViewById(R.id.tx_stasttime);
		tx_endtime = (TextView) findViewById(R.id.tx_endtime);
		tx_money = (TextView) findViewById(R.id.tx_money);
		rg_leixing = (RadioGroup) findViewById(R.id.rg_leixing);
		rech_submit = (FButton) findViewById(R.id.rech_submit);
		
		rb_1 = (RadioButton) findViewById(R.id.rb_1);
		rb_3 = (RadioButton) findViewById(R.id.rb_3);
		rb_6 = (RadioButton) findViewById(R.id.rb_6);
		rb_12 = (RadioButton) findViewById(R.id.rb_12);
		
        ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
        ll_ji = (LinearLayout) findViewById(R.id.ll_ji);
        ll_ban = (LinearLayout) findViewById(R.id.ll_ban);
        ll_nian = (LinearLayout) findViewById(R.id.ll_nian);
        ll_parkid = (LinearLayout) findViewById(R.id.ll_parkid);
        ll_carid = (LinearLayout) findViewById(R.id.ll_carid);
	}
	
	private void initListener(){
		
		// Each period row sets the length and goes straight to getka; unlike the radio group, this
		// path does not recompute the end date or refetch the price.
		ll_yue.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				month = 1;
				getka();
			}
		});
		
		ll_ji.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				month = 3;
				getka();
			}
		});
		
		ll_ban.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				month = 6;
				getka();
			}
		});
		
		ll_nian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				month = 12;
				getka();
			}
		});
		
		// A change of card length recomputes the end date from the remembered start date and asks
		// for the new price.
		rg_leixing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				if(rb_1.getId() == checkedId){
					month = 1;
				}else if(rb_3.getId() == checkedId){
					month = 3;
				}else if(rb_6.getId() == checkedId){
					month = 6;
				}else if(rb_12.getId() == checkedId){
					month = 12;
				}
				setTime();
				getTccYuekaPrice();
			}
       });	
		
		ll_parkid.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Requests the park list for the current location with parkType "1"; the list
				// dialog opens when the reply arrives.
				getTccInfo("1");
			}
		});
		
		ll_carid.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// An empty stored uid means the user is not signed in, so the login screen opens
				// with request code 1001 instead.
				if(!SharepreferenceUtil.getDate(TccYuekaActivity.this, "uid", "zhxq").equals("")){
					getcarlist();
				}else{
					OpenActivityForResult(LoginActivity.class, 1001);
				}
			}
		});
		
		// Only the start date can be picked; the end date is always derived from it.
		tx_stasttime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// These locals shadow the month field; Calendar.MONTH is zero-based, which is what
				// DatePickerDialog expects.
				Calendar c = Calendar.getInstance(); 
				int year = c.get(Calendar.YEAR); 
				int month = c.get(Calendar.MONTH); 
				int date = c.get(Calendar.DATE); 
				
				datePickerDialog = new DatePickerDialog(TccYuekaActivity.this, callBack, year, month, date);
				datePickerDialog.show();
				
			}
		});
		
		rech_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!SharepreferenceUtil.getDate(TccYuekaActivity.this, "uid", "zhxq").equals("")) {
					// Submitting needs a car, a park and a start date; the card length always has
					// a value.
					if("".equalsIgnoreCase(carid) || "".equals(carid) || "".equals(parkid) || "".equals(stasttime)){
						showCrouton("请按照标准选择");
					}else{
						getYueka();
					}
				}else{
					OpenActivityForResult(LoginActivity.class, 1001);
				}
			}
		});

	}
	
	/**
	 * Shared submit path for the four period rows, with the same login check and the same check
	 * that every field is filled.
	 */
	public void getka(){
		if (!SharepreferenceUtil.getDate(TccYuekaActivity.this, "uid", "zhxq").equals("")) {
			if("".equalsIgnoreCase(carid) || "".equals(carid) || "".equals(parkid) || "".equals(stasttime)){
				showCrouton("请按照标准选择");
			}else{
				getYueka();
			}
		}else{
			OpenActivityForResult(LoginActivity.class, 1001);
		}
	}
	
	/**
	 * Remembered start date, with a zero-based month as Calendar and DatePicker use it; setTime
	 * reads these fields whenever it recomputes the dates.
	 */
	int newyear = 0;// 记录上次选择的年
	int newmonth = 0;// 记录上次选择的月
	int newday = 0;// 记录上次选择的日
	
	/**
	 * Stores the picked date and then derives the start and end strings from it.
	 */
	DatePickerDialog.OnDateSetListener callBack=new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			newyear = year; 
			newmonth = monthOfYear;
			newday = dayOfMonth;
			
			datePickerDialog.dismiss();
			
			setTime();
		}
	};
	
	@SuppressLint("SimpleDateFormat")
	private void setTime() {
		// no date chosen yet: start from today (month 0 is January, so only the year marks "unset")
		if (newyear == 0) {
			final Calendar c = Calendar.getInstance();
			newyear = c.get(Calendar.YEAR);
			newmonth = c.get(Calendar.MONTH);
			newday = c.get(Calendar.DATE);
		}
		// Works on copies so that the remembered start date stays unchanged when the length
		// changes later.
		int t_month = newmonth;
		int t_day = newday;
		int t_year = newyear;
		String m = "";
		String d = "";
		// Converts to a one-based month for the yyyy-MM-dd strings.
		t_month += 1;
		if (t_month < 10) {
			m = "0" + t_month;
		} else {
			m = t_month + "";
		}
		if (t_day < 10) {
			d = "0" + t_day;
		} else {
			d = t_day + "";
		}
		
		// This start string is the value that gets submitted as startTime.
		stasttime = t_year + "-" + m + "-" + d;
		tx_stasttime.setText(stasttime);
		
		// Adds the card length to the one-based start month; a sum above 11 moves into the next
		// year.
		if ((t_month + month) > 11) {
			t_month = t_month + month - 12;
			t_year += 1;
		} else {
			t_month = t_month + month;
		}
		
		String t_m = "";
		if (t_month < 10) {
			t_m = "0" + t_month;
		} else {
			t_m = t_month + "";
		}
		// The day is not zero-padded here, but the parse and format below turn the string back
		// into yyyy-MM-dd.
		endtime = t_year + "-" + t_m + "-" + t_day;
		try {
			SimpleDateFormat   sdf   =   new   SimpleDateFormat( "yyyy-MM-dd" );
			java.util.Date d1 = sdf.parse(endtime);
			// Subtracts one day (86,400,000 ms), so the card ends the day before the same day of
			// the following period. Example: start day 15 of month 3 with month = 3 gives month 06
			// day 15, and the displayed end is month 06 day 14.
			long l = d1.getTime()-(long)1000*3600*24;
			java.util.Date d2 = new java.util.Date(l);
			endtime = sdf.format(d2); 
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tx_endtime.setText(endtime);
	}

	/**
	 * Fetches the signed-in user's cars and shows them as a pick list.
	 */
	private void getcarlist() {
		String uid = "-1";
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
				uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
		}
		// The fallback uid of "-1" is only used when no uid is stored; the click handler calls
		// this method only when a uid exists.
		HttpHelper.getInstances(this).send("http://203.0.113.27:8080/zhxq/zhxq_car_info.flow", 
				HttpHelper.initParams(this, new String[][] {
						{ "uid", uid},
		}), NorriRaAjaxHttp.HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(TccYuekaActivity.this, "加载中...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult arg0) {
				LoadingDailog.hideLoading();
				// A parse error or a missing state is swallowed, so no dialog appears; the loading
				// indicator has already been hidden.
				try {
					carlistresult = arg0.read(ZntcClglListResult.class, NorriRaAjaxResult.ParseType.GSON);
					if ("Y".equals(carlistresult.getState())) {
						List<ZntcClglInfoResult> carList = carlistresult.getInfo();
						showCarList(carList);
					}else{
						showCrouton(carlistresult.getMsg());
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	/**
	 * Submits the card application for the selected car, park, length and start date. It does
	 * nothing when no user is signed in.
	 */
	private void getYueka() {
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			HttpHelper.getInstances(this).send("http://203.0.113.27:8080/zhxq/zhxq_preManagement_monthCard.flow", 
					HttpHelper.initParams(this, new String[][] { 
							{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")},
							{ "carid", carid},
							{ "cardTime", month + ""},
							{ "parkId", parkid},
							{ "startTime", stasttime},
			}), NorriRaAjaxHttp.HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
				@Override
				public void onStart() {
					super.onStart();
					LoadingDailog.showLoading(TccYuekaActivity.this, "加载中...");
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					LoadingDailog.hideLoading();
				}

				@Override
				public void onSuccess(NorriRaAjaxResult arg0) {
					LoadingDailog.hideLoading();
					try {
						cardresult = arg0.read(TccMonthcarcardResult.class, NorriRaAjaxResult.ParseType.GSON);
						if ("Y".equals(cardresult.getState())) {
							// After success, car, park and start date are cleared so the next
							// submit needs fresh choices; month and the remembered date fields
							// keep their values.
							requestSucceeded = true;
							showCrouton("提交成功，正在受理！");
							carid = "";
							parkid = "";
							stasttime = "";
							tx_money.setText("");
							tx_carid.setText("");
							tx_parkid.setText("");
							tx_stasttime.setText("");
							tx_endtime.setText("");
						}else{
							showCrouton(cardresult.getMsg());
							requestSucceeded = false;
						}
					} catch (Exception e) {
					}
				}
			});
		}
	}
	
	/**
	 * Fetches the rate for the selected park and card length, and is skipped when no park is
	 * chosen.
	 */
	private void getTccYuekaPrice(){
				if (!"".equals(parkid)) {
					HttpHelper.getInstances(this).send("http://203.0.113.27:8080/zhxq/zhxq_monthcarcard_rate.flow", 
							HttpHelper.initParams(this, new String[][] { 
									{ "parkId", parkid},
									{ "cardTime", "" + month},
					}), NorriRaAjaxHttp.HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
						@Override
						public void onStart() {
							super.onStart();
							LoadingDailog.showLoading(TccYuekaActivity.this, "加载中...");
						}
		
						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							LoadingDailog.hideLoading();
						}
		
						@Override
						public void onSuccess(NorriRaAjaxResult arg0) {
							LoadingDailog.hideLoading();
							try {
								cardresult = arg0.read(TccMonthcarcardResult.class, NorriRaAjaxResult.ParseType.GSON);
									if ("Y".equals(cardresult.getState())) {
										requestSucceeded = true;
										// A rate that is not numeric makes parseDouble throw; the
										// empty catch then leaves tx_money unchanged.
										UnitPrice = Double.parseDouble(cardresult.getRate());
										tx_money.setText(cardresult.getRate()+"");
									}else{
										showCrouton(cardresult.getMsg());
										requestSucceeded = false;
									}
							} catch (Exception e) {
							}
						}
					});
				}
		
	}
	
	/**
	 * Sends the static current coordinates from LocationCurrentPoint with the park type, and opens
	 * the park pick dialog when the reply succeeds.
	 */
	private void getTccInfo(final String type) {
		HttpHelper.getInstances(this).send("http://203.0.113.27:8080/zhxq/zhxq_park_listinfo.flow", 
				HttpHelper.initParams(this, new String[][] { 
						{ "lat", LocationCurrentPoint.latitude + ""},
						{ "lng", LocationCurrentPoint.longitude + ""},
						{ "parkType", type},
		}), NorriRaAjaxHttp.HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(TccYuekaActivity.this, "加载中...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult arg0) {
				LoadingDailog.hideLoading();
				try {
					result = arg0.read(ZntcListResult.class, NorriRaAjaxResult.ParseType.GSON);
					if ("Y".equals(result.getState())) {
						showParkList(result.getParkList());
					}else{
						showCrouton(result.getMsg());
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	/**
	 * Builds a centred dialog with one tappable row per park; an empty list shows only the title.
	 */
	private void showParkList(List<ZntcInfoResult> tccinfo){
		dialog = new Dialog(this,R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
		// The very large minimum width makes the content stretch to the widest size the dialog
		// allows.
		layout.setMinimumWidth(10000);
		LinearLayout	lin_add = (LinearLayout) layout.findViewById(R.id.lin_add);
		TextView tx_title = (TextView) layout.findViewById(R.id.tx_title);
		tx_title.setText("智慧停车场");
		for (int i = 0; i < tccinfo.size(); i++) {
			View v = (View) inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
			TextView tv = (TextView) v.findViewById(R.id.tx_1);
			final ZntcInfoResult k = tccinfo.get(i);
			tv.setText(k.getParkName());
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					// Choosing a park stores its id as a string and immediately refreshes the
					// price, because the rate depends on the park.
					parkid = k.getParkId() + "";
					tx_parkid.setText(k.getParkName());
					getTccYuekaPrice();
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
	
	/**
	 * Same dialog pattern as showParkList, but the rows show plate numbers and set the car
	 * selection.
	 */
	private void showCarList(List<ZntcClglInfoResult> carList) {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
		layout.setMinimumWidth(10000);
		LinearLayout lin_add = (LinearLayout) layout.findViewById(R.id.lin_add);
		TextView tx_title = (TextView) layout.findViewById(R.id.tx_title);
		tx_title.setText("我的车牌");
		for (int i = 0; i < carList.size(); i++) {
			View v = (View) inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
			TextView tv = (TextView) v.findViewById(R.id.tx_1);
			final ZntcClglInfoResult k = carList.get(i);
			tv.setText(k.getPlatenumber());
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					// Only the car id is stored for the request; the plate number is just shown to
					// the user.
					carid = k.getCarid() + "";
					tx_carid.setText(k.getPlatenumber());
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
	
	/**
	 * When the intent carries a previous card record, pre-fills a renewal: the same park and car,
	 * with the new period starting on the old end date.
	 */
	private void receiveIntentData(){
		if(getIntent().getSerializableExtra("ZntcYkjlInfoResult")!=null){
			ZntcYkjlInfoResult result = (ZntcYkjlInfoResult) getIntent().getSerializableExtra("ZntcYkjlInfoResult");
			parkid = result.getParkid();
			// The price request uses only parkid and month, so it can be sent before the start
			// date is set.
			getTccYuekaPrice();
			stasttime = result.getStarttime();
			tx_parkid.setText(result.getParkName());
			tx_carid.setText(result.getPlateno());
			carid = result.getCarid();
			// Takes the date part before the first space, splits it into year, month and day, and
			// converts the month back to zero-based for setTime.
			String[] ts = result.getEndtime().split(" ")[0].split("-");
			newyear = Integer.parseInt(ts[0]);
			newmonth = Integer.parseInt(ts[1]) - 1;
			newday = Integer.parseInt(ts[2]);
			// Overwrites the start time read from the record with the old end date, formatted as
			// yyyy-MM-dd, and derives the new end date from it.
			setTime();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
}
