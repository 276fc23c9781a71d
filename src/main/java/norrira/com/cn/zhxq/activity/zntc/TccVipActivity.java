/*
 * A screen for inviting a temporary visitor vehicle into a parking lot. The user picks a lot from
 * a list fetched by location, then a visit date, then a plate: a province sign and a letter are
 * chosen from a grid and the rest is typed. Welcome and farewell texts are entered as well. The
 * listeners store their picks in the shared fields parkid and time and in the text views. Submit
 * checks the plate and a stored uid, or opens login if there is none. It then shows a confirmation
 * dialog, and confirming posts the invite; a "Y" reply closes the screen.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ZntcClglZidResult;
import norrira.com.cn.zhxq.bean.ZntcInfoResult;
import norrira.com.cn.zhxq.bean.ZntcListResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 临时邀请
 */
public class TccVipActivity extends ActivityFrame {
	private LinearLayout ll_time,ll_parkid,ll_cph;
	private TextView tx_time,tx_parkid,tx_seng,tx_shi;
	private MyGridView  gridview_gsd;
	private DatePickerDialog datePickerDialog;
	private ClglAdapter sengadapter,cityadapter;
	private TextView txRight,submit_queding,submit_quxiao,rech_submit,tx_spaceNum,ed_cph;
	private EditText ed_hyc,ed_hsc;
	/**
	 * parkid and time are filled by the park dialog and the date picker, and getYqadd reads them
	 * when it sends. sengstr and citystr are only scratch buffers that the grid listeners clear
	 * after each pick.
	 */
	private String parkid="",time="",sengstr="",citystr="";
	String text = "";
	private ZntcListResult result;
	private ZntcClglZidResult zidresult;
	private Dialog dialog;
	Dialog dlg;
	/**
	 * 31 province signs for the first grid step; the tapped position indexes this array directly.
	 */
	private String[] seng={"京", "津", "冀", "蒙", "辽", "鲁", "晋", "吉", "苏", "皖", "豫", "陕", "黑", "沪", "浙", "赣", "鄂", "湘", "渝", "川", "甘", "宁",
		"闽", "粤", "桂", "贵", "云", "藏", "青", "新", "琼"};
		/**
		 * 26 letters for the second grid step, indexed the same way.
		 */
		private String[] city={"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
				"R", "S", "T", "U", "V","W", "X", "Y", "Z"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The body and title must be appended before initView looks up views, and initView must
		// run before initListener because the listeners attach to those views.
		AppendMainBody(R.layout.zhxq_zntc_vip);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_zntc_vip));
		receiveIntentData();
		initView();
		initListener();
	}
	private void initView() {
		ll_time=(LinearLayout) findViewById(R.id.ll_time);
		ll_parkid=(LinearLayout) findViewById(R.id.ll_parkid);
		tx_parkid=(TextView) findViewById(R.id.tx_parkid);
		tx_spaceNum=(TextView) findViewById(R.id.tx_spaceNum);
		tx_time=(TextView) findViewById(R.id.tx_time);
		gridview_gsd=(MyGridView) findViewById(R.id.gridview_gsd);
		tx_seng=(TextView) findViewById(R.id.tx_seng);
		tx_shi=(TextView) findViewById(R.id.tx_shi);
		ed_cph=(TextView) findViewById(R.id.ed_cph);
		ll_cph=(LinearLayout) findViewById(R.id.ll_cph);
		submit_queding=(TextView) findViewById(R.id.submit_queding);
		submit_quxiao=(TextView) findViewById(R.id.submit_quxiao);
		rech_submit=(TextView) findViewById(R.id.rech_submit);
		ed_hyc=(EditText) findViewById(R.id.ed_hyc);
		ed_hsc=(EditText) findViewById(R.id.ed_hsc);
		sengadapter=new ClglAdapter(this, seng);
		cityadapter=new ClglAdapter(this, city);
		// SetTopBarRight returns the title bar's right-side text view, reused here as the records
		// button.
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("记录");
		txRight.setTextSize(12);
	}
	private void receiveIntentData() {
		
	}
	private void initListener() {
		txRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the invite records screen with request code 1; onActivityResult adds no
				// handling of its own.
				OpenActivityForResult(TccYqlbActivity.class,1);
			}
		});
		ll_parkid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Requests lots of parkType "1"; the pick dialog appears only when the reply state
				// is "Y".
				getTccInfo("1");	
			}
		});
		//获取时间
		ll_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker starts on today, with a zero-based month as DatePickerDialog expects.
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR); // 当前年
				int month = c.get(Calendar.MONTH); // 当前月
				int date = c.get(Calendar.DATE); // 获取日
				datePickerDialog  = new DatePickerDialog(TccVipActivity.this, callBack, year,
						month, date);
				datePickerDialog.show();	
			}
		});
		//选择车牌归属地
		tx_seng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_cph.setVisibility(View.VISIBLE);
				// sengstr is already empty here because the grid listener clears it after each
				// pick, so this blanks the shown province before a new choice.
				tx_seng.setText(sengstr);
				gridview_gsd.setAdapter(sengadapter);
				gridview_gsd.setOnItemClickListener(new sengOnItemClickListener());
			}
		});
		//选择车牌归属地
		tx_shi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_cph.setVisibility(View.VISIBLE);
				tx_seng.setText(sengstr);
				gridview_gsd.setAdapter(sengadapter);
				gridview_gsd.setOnItemClickListener(new sengOnItemClickListener());
			}
		});
		submit_queding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Confirm only hides the panel and keeps the chosen texts in tx_seng and tx_shi.
				ll_cph.setVisibility(View.GONE);
			}
		});
		//取消车牌
		submit_quxiao.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				// Clears the buffers and hides the panel; the texts already shown in tx_seng and
				// tx_shi stay as they are.
				sengstr="";
				citystr="";
				ll_cph.setVisibility(View.GONE);
			}
		});
		//提交
		rech_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The prefix is the province plus the letter, for example "京" + "A" gives "京A".
				// Only an empty province is rejected below, so an empty letter still passes.
				String gsdStr = (tx_seng.getText().toString().toUpperCase()) + (tx_shi.getText().toString().toUpperCase());
				String cphStr=ed_cph.getEditableText().toString().toUpperCase();
				if ("".equals(tx_seng.getText().toString()) || "".equals(cphStr)) {
					Toast.makeText(TccVipActivity.this, "车牌号格式不对！", Toast.LENGTH_LONG).show();
					System.out.println("车牌号格式不对！");
				}else{
					// The typed tail must be one or more ASCII letters or digits. For example
					// "12345" passes, while "12-45" or any Chinese character fails.
					String regex="^[a-z0-9A-Z]+$";
					Pattern pattern=Pattern.compile(regex);
					Matcher matcher = pattern.matcher(cphStr);
					if(!matcher.matches()){
						Toast.makeText(TccVipActivity.this, "车牌号格式不对！", Toast.LENGTH_LONG).show();
						System.out.println("车牌号格式不对！");
					}else{
						// A non-empty uid in the "zhxq" preferences counts as logged in. Otherwise
						// login opens with code 1001 and the user must tap submit again.
						if(!SharepreferenceUtil.getDate(TccVipActivity.this, "uid", "zhxq").equals("")){
							// Passes the shown park name and space count for display only; the
							// park id itself is read later from the parkid field.
							showSheet(gsdStr,cphStr,tx_parkid.getText().toString(),tx_spaceNum.getText().toString(),ed_hyc.getText().toString(),ed_hsc.getText().toString());
						}else{
							OpenActivityForResult(LoginActivity.class,1001);
						}
					}
				}
			}
		});
	}
	/**
	 * Pads month and day to two digits: monthOfYear 2 and dayOfMonth 5 become "03" and "05". The
	 * result is year-MM-dd.
	 */
	DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			datePickerDialog.dismiss();
			String time1,time2;
			if((monthOfYear + 1)<10){
				time1="0"+(monthOfYear + 1);
			}else{
				time1=(monthOfYear + 1)+"";
				}
			if(dayOfMonth<10){
				time2="0"+dayOfMonth;
			}else{
				time2=dayOfMonth+"";
			}
			// The same string is shown, echoed in the confirm dialog and used as the day for both
			// request bounds.
			time=year + "-"+time1 + "-" + time2 ;
			tx_time.setText(time);
		}
	};
	/* 临时车辆添加 */
	private void getYqadd(String plateNo,String plateColor) {
		String url = "http://203.0.113.10:8080/zhxq/zhxq_car_invite.flow";
		HttpHelper.getInstances(this)
		.send(url,HttpHelper.initParams(this, new String[][]{
						{"uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")},
						{"plateNo",plateNo},
						{"parkId", parkid},
						{"plateColor", plateColor},
						{"yintime", time+" 00:00:00"},
						{"youttime", time+" 23:59:59"},
						{"LedInfoIn", ed_hyc.getEditableText().toString()},
						{"LedInfoOut", ed_hsc.getEditableText().toString()},
	}), NorriRaAjaxHttp.HttpWayMode.POST,new NetCallBack<NorriRaAjaxResult>() {
		@Override
		public void onStart() {
			super.onStart();
			LoadingDailog.showLoading(TccVipActivity.this, "加载中...");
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
				// A reply that fails to parse is caught and dropped silently, leaving the screen
				// open.
				zidresult = arg0.read(ZntcClglZidResult.class, ParseType.GSON);
				if ("Y".equals(zidresult.getState())) {
					finish();
				} else {
					// A reply other than "Y" keeps the form and shows the server message as a
					// crouton.
					showCrouton(zidresult.getMsg());
				}
			} catch (Exception e) {
			}

		}

	});
}
	/**
	 * 获取停车场信息
	 */
	private void getTccInfo(String type) {
		// Sends the coordinates held in LocationCurrentPoint's static fields and the given type;
		// the parsed reply is kept in result.
		String url = "http://203.0.113.10:8080/zhxq/zhxq_park_listinfo.flow";
		HttpHelper.getInstances(this)
				.send(url,HttpHelper.initParams(this, new String[][] {
								{"lat", LocationCurrentPoint.latitude+""},
								{"lng",LocationCurrentPoint.longitude +""},
								{"parkType", type},
				}), NorriRaAjaxHttp.HttpWayMode.POST,new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(TccVipActivity.this, "加载中...");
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
							result = arg0.read(ZntcListResult.class, ParseType.GSON);
							if ("Y".equals(result.getState())) {
								showParkList(result.getParkList());
							} else {
								showCrouton(result.getMsg());
							}
						} catch (Exception e) {
						}
					}
				});
	}
	/**
	 * Builds a new dialog on each call, with one row per lot under a fixed title; an empty list
	 * gives a dialog with only the title. Tapping a row closes the dialog, stores the park id as a
	 * string in parkid and fills the name and free space count.
	 */
	private void showParkList(List<ZntcInfoResult> tccinfo) {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
		// A very large minimum width makes the dialog content stretch across the window, which
		// caps the real width.
		layout.setMinimumWidth(10000);
		LinearLayout lin_add = (LinearLayout) layout.findViewById(R.id.lin_add);
		TextView tx_title = (TextView) layout.findViewById(R.id.tx_title);
		tx_title.setText("智慧停车场");
		for (int i = 0; i < tccinfo.size(); i++) {
			View v = inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
			TextView tv = (TextView) v.findViewById(R.id.tx_1);
			final ZntcInfoResult park = tccinfo.get(i);
			tv.setText(park.getParkName());
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					parkid = park.getParkId()+"";
					tx_parkid.setText(park.getParkName());	
					tx_spaceNum.setText(park.getSpaceNum()+"");
				}
			});
			lin_add.addView(v);
		}
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		// Applies centered gravity to the dialog window before the content is set and shown.
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * The parameters named tx_parkid, ed_hyc and ed_hsc are plain strings that hide the fields of
	 * the same name. The dialog shows those values together with the field time, and it cannot be
	 * closed by an outside touch.
	 */
	public void showSheet(final String gsdStr,final String cphStr,String tx_parkid,String tx_spaceNum,String ed_hyc,String ed_hsc) {
		dlg = new Dialog(this, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_vip_yq, null);
		final int fullFillWidth = 10000;
		layout.setMinimumWidth(fullFillWidth);
		TextView tx_1=(TextView) layout.findViewById(R.id.tx_1);
		TextView tx_2=(TextView) layout.findViewById(R.id.tx_2);
		TextView tx_3=(TextView) layout.findViewById(R.id.tx_3);
		TextView tx_4=(TextView) layout.findViewById(R.id.tx_4);
		TextView tx_5=(TextView) layout.findViewById(R.id.tx_5);
		TextView pay_cancel = (TextView) layout.findViewById(R.id.pay_cancel);
		TextView pay_sure = (TextView) layout.findViewById(R.id.pay_sure);
		tx_1.setText("停车场："+tx_parkid);
		tx_2.setText("车牌号："+gsdStr+cphStr);
		tx_3.setText("到访时间："+time);
		tx_4.setText("欢迎词："+ed_hyc);
		tx_5.setText("欢送词："+ed_hsc);
		pay_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sends the full plate with a fixed color string. The dialog stays open while the
				// request runs; a "Y" reply finishes the whole activity.
				getYqadd(gsdStr+cphStr,"蓝");
			}
		});
		pay_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel only closes the dialog and keeps the form as filled.
				dlg.dismiss();
			}
		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = 0;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
	}
	/**
	 * Appends to an empty buffer and then clears it, so each pick replaces the province; tapping
	 * position 0 shows "京". It then swaps the grid to letters with a new listener, so the next tap
	 * picks a letter.
	 */
	class sengOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			sengstr += seng[position];
			tx_seng.setText(sengstr);
			sengstr = "";
			tx_shi.setText(citystr);
			gridview_gsd.setAdapter(cityadapter);
			gridview_gsd.setOnItemClickListener(new cityOnItemClickListener());
		}
	}
	/**
	 * Sets the letter in the same replace-then-clear way and hides the panel, which ends the
	 * two-step pick. The grid keeps this listener until tx_seng or tx_shi is tapped again.
	 */
	class cityOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			{
				citystr += city[position];
				tx_shi.setText(citystr);
				ll_cph.setVisibility(View.GONE);
				citystr = "";
			}
		}
	}
	/**
	 * Backs the grid with a string array. The item id is the position, which the click listeners
	 * use to index the same seng and city arrays.
	 */
	class ClglAdapter extends BaseAdapter {
		private LayoutInflater inflater; 
		private Context mContext;
		private String[] str;
		public ClglAdapter(Context context, String[] str)
		{
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			this.str = str;
		}
		@Override
		public int getCount()
		{
			return str.length;
		}
		@Override
		public Object getItem(int position)
		{
			return str[position];
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a new cell and sets its text from the array.
			View view = inflater.inflate(R.layout.zhxq_zntc_cph_item, null);
			ViewHolder viewHolder = new ViewHolder();			
			viewHolder.cph_text = (TextView) view.findViewById(R.id.cph_text);
			viewHolder.cph_text.setText(str[position]);
			return view;
		}
	}
	static class ViewHolder {
		TextView cph_text;
	}
}
