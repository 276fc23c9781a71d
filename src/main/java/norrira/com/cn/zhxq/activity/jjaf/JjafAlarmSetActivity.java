/*
 * Lets the user edit the alarm settings of one monitor device, chosen by its position in
 * MonitorManager's video list: a master alarm switch, a push switch with two dependent
 * sub-switches, and a daily reminder hour range. The starting values come from intent extras and
 * stay in alarm, push, sms, mms, phone, start and end, while the switch listeners and the time
 * dialog update the matching change* fields. Saving compares the two sets: a changed master switch
 * is first written to the device on a background thread, and onDismiss then posts the reminder
 * settings to the server; otherwise only the server request is sent when checkChange finds a
 * difference. The two sub-switches are written through SharepreferenceUtil as soon as they flip,
 * under keys suffixed with the user's uid, not when the user saves.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ErrorDescribeInfoResult;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import kankan.wheel.widget.WheelView;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow.OnActionSheetSelected;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 监控报警 设置
 * 
 */
public class JjafAlarmSetActivity extends ActivityFrame implements OnActionSheetSelected,OnDismissListener {
	
	ToggleButton pushTB; 
	ToggleButton alarmTB;
	ToggleButton smsTB;
	ToggleButton mmsTB; 
	ToggleButton phoneTB; 
	ToggleButton tb_monitor_alarm_set_sy; 
	ToggleButton tb_monitor_alarm_set_alarm_zd; 
	LinearLayout alramTimeLayout; 
	TextView alarmTimeTV; 
	
	private LinearLayout ll_back;
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;
	private TextView tv_title;
	private	FButton btn_save;
	
	/**
	 * Starting state of the master switch, taken from the "alarm" extra; changeAlarm holds the
	 * edited value and is compared against this one.
	 */
	boolean alarm=true;
	boolean push;
	boolean sms;
	boolean mms;
	boolean phone;
	String  start;
	String  end;
	
	/**
	 * Edited values collected from the screen; checkChange and the save paths compare them with
	 * the starting fields above.
	 */
	boolean changeAlarm;
	boolean changePush;
	boolean changeSms;
	boolean changeMms;
	boolean changePhone;
	String  changeStart;
	String  changeEnd;
	String  cuid;
	
	/**
	 * Intent array read by initValue as start hour, end hour, then Y/N flags for sms, mms, phone
	 * and push at indexes 2 to 5.
	 */
	String[] items;
	int position;

	/**
	 * Return value of the device call in setMonitorAlarm; -100 is preset before each call, so a
	 * call that throws is reported as a connection failure.
	 */
	int result;
	
	/**
	 * Filled by initStringTime: startTimes holds "00:00" to "23:00" and endTimes holds "01:00" to
	 * "24:00".
	 */
	String[] startTimes;
	String[] endTimes;
	
	Dialog dialog;
	
	/**
	 * Set to 1 when a device alarm change is in progress, which tells onDismiss to interpret
	 * result.
	 */
	private int operationType=0;
	private String uid="";
	/**
	 * True only while initListener applies the starting master state, so the alarmTB listener does
	 * not overwrite the restored sub-switch preferences with "Y".
	 */
	private boolean initChecking=false;
	/**
	 * The order matters: items must be read before initValue, the hour arrays must exist before
	 * the dialog opens, and initView restores the sub-switches before initListener attaches the
	 * listeners, so that restore triggers no listener.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.jjaf_alarm_set);
        HideHeadBar();
        receiveIntentData();
        initStringTime();
        initValue();
        initView();
        initListener();   
        
    }
	
	/**
	 * position is used directly as the index into MonitorManager's video list, both here and in
	 * setMonitorAlarm.
	 */
	private void receiveIntentData(){
		alarm=getIntent().getBooleanExtra("alarm", false);
		items=getIntent().getStringArrayExtra("items");
		position=getIntent().getIntExtra("position", -1); 
		cuid=((Monitor)(MonitorManager.getInstance().getVideoList().get(position))).getCuid();//获取CUID---获取设备ID
		
	}

	/**
	 * When the master alarm is on, restores the two sub-switches from keys
	 * "jjaf_alarmset_sy"/"jjaf_alarmset_zd" plus the uid, where "Y" means on and any other stored
	 * value means off.
	 */
	private void initView(){
		uid=SharepreferenceUtil.getDate(this, "uid", "zhxq");
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_right_operation = (LinearLayout)findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView)findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("帮助");
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("报警设置");
		alarmTB =  (ToggleButton) findViewById(R.id.tb_monitor_alarm_set_alarm_switch);
		pushTB=(ToggleButton) findViewById(R.id.tb_monitor_alarm_set_alarm_push_switch);
		smsTB=(ToggleButton)findViewById(R.id.tb_monitor_alarm_set_alarm_sms_switch);
		mmsTB=(ToggleButton)findViewById(R.id.tb_monitor_alarm_set_alarm_mms_switch);
		phoneTB=(ToggleButton)findViewById(R.id.tb_monitor_alarm_set_alarm_phone_switch);
		tb_monitor_alarm_set_sy=(ToggleButton)findViewById(R.id.tb_monitor_alarm_set_sy);
		tb_monitor_alarm_set_alarm_zd=(ToggleButton)findViewById(R.id.tb_monitor_alarm_set_alarm_zd);
		alramTimeLayout=(LinearLayout)findViewById(R.id.layout_alarm_time);
		alarmTimeTV=(TextView)findViewById(R.id.tv_monitor_alarm_set_time);
		btn_save = (FButton) findViewById(R.id.btn_save);
		System.out.println("alarm------->"+alarm);
		// Starting equal means the master switch counts as unchanged until its listener sets a
		// different value.
		changeAlarm=alarm;
		if(alarm)
		{ 
			if(SharepreferenceUtil.getDate(this, "jjaf_alarmset_sy"+SharepreferenceUtil.getDate(this, "uid", "zhxq"), "zhxq").equals("Y")){
				tb_monitor_alarm_set_sy.setChecked(true);
				tb_monitor_alarm_set_sy.setBackgroundResource(R.drawable.monitor_alarm_switch_on);
			}else{
				tb_monitor_alarm_set_sy.setChecked(false);
				tb_monitor_alarm_set_sy.setBackgroundResource(R.drawable.monitor_alarm_switch_off);
			}
			if(SharepreferenceUtil.getDate(this, "jjaf_alarmset_zd"+SharepreferenceUtil.getDate(this, "uid", "zhxq"), "zhxq").equals("Y")){
				tb_monitor_alarm_set_alarm_zd.setChecked(true);
				tb_monitor_alarm_set_alarm_zd.setBackgroundResource(R.drawable.monitor_alarm_switch_on);
			}else{
				tb_monitor_alarm_set_alarm_zd.setChecked(false);
				tb_monitor_alarm_set_alarm_zd.setBackgroundResource(R.drawable.monitor_alarm_switch_off);
			}
			
			
		}
		
	}
	
	/**
	 * Ends by applying the starting alarm and push states, which runs the listeners attached above
	 * once, so the dependent switches line up with those states.
	 */
	private void initListener(){
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes at once only if neither the master switch nor the notice settings
				// changed; otherwise it asks whether to save, and the answer comes back through
				// onClick(int).
				if((changeAlarm==alarm)&&!checkChange()){
					JjafAlarmSetActivity.this.finish();
				}else{
					AlertDialogPopupWindow.showSheet(JjafAlarmSetActivity.this, JjafAlarmSetActivity.this, "报警进行了修改，是否需要保存？", 1);
				}
				
				
			}
		});
		ll_right_operation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent=new Intent(JjafAlarmSetActivity.this, MyWebViewActivity.class);
					intent.putExtra("url", "http://203.0.113.10/zhxq/pages/help/help_jtaq.html");
					startActivity(intent);
			}
		});
		btn_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A changed master switch goes to the device first, and onDismiss sends the notice
				// settings afterwards; with it unchanged, only the server request is made when
				// needed.
				if(!(changeAlarm==alarm)){
					operationType=1;
					setMonitorAlarm();
				}else{
					if(checkChange()){
						setMonitorNotice(cuid);
					}else{
						Toast.makeText(JjafAlarmSetActivity.this, "设置保存成功！", Toast.LENGTH_SHORT).show();
						JjafAlarmSetActivity.this.finish();
					}
				}
			}
		});
		
		// Turning the master on also turns push on; unless initChecking is set, it also turns both
		// sub-switches on and stores "Y" for each. Turning it off clears push and both
		// sub-switches and stores "N" for each.
		alarmTB.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isCheck) {
				if(isCheck)
				{
					view.setBackgroundResource(R.drawable.monitor_alarm_switch_on);
						pushTB.setChecked(true);
						if(!initChecking){
						tb_monitor_alarm_set_sy.setChecked(true);
						tb_monitor_alarm_set_alarm_zd.setChecked(true);
						SharepreferenceUtil.saveData(JjafAlarmSetActivity.this, new String[][]{{"jjaf_alarmset_sy"+uid, "Y"}}, "zhxq");
						SharepreferenceUtil.saveData(JjafAlarmSetActivity.this, new String[][]{{"jjaf_alarmset_zd"+uid, "Y"}}, "zhxq");
						}
				}
				else
				{
					view.setBackgroundResource(R.drawable.monitor_alarm_switch_off);
						pushTB.setChecked(false);
						tb_monitor_alarm_set_sy.setChecked(false);
						tb_monitor_alarm_set_alarm_zd.setChecked(false);
						SharepreferenceUtil.saveData(JjafAlarmSetActivity.this, new String[][]{{"jjaf_alarmset_sy"+uid, "N"}}, "zhxq");
						SharepreferenceUtil.saveData(JjafAlarmSetActivity.this, new String[][]{{"jjaf_alarmset_zd"+uid, "N"}}, "zhxq");
				}
				// Recorded last, so the save path sees the final master state whichever branch
				// ran.
				changeAlarm=isCheck;
			}	
		});
		
		// Push can only be on while the master is on; otherwise it is forced back off and
		// changePush is left as it was.
		pushTB.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isCheck) {
				if(!alarmTB.isChecked()){
					pushTB.setChecked(false);
					view.setBackgroundResource(R.drawable.monitor_alarm_switch_off);
				}else{
					if(isCheck)
					{
						view.setBackgroundResource(R.drawable.monitor_alarm_switch_on);
					}
					else
					{
						view.setBackgroundResource(R.drawable.monitor_alarm_switch_off);
						// Turning push off drops both sub-switches; their listeners see push off,
						// so they show off without writing their preferences.
						tb_monitor_alarm_set_sy.setChecked(false);
						tb_monitor_alarm_set_alarm_zd.setChecked(false);
					}
						changePush=isCheck;
				}
				
			}	
		});
		
		// Each sub-switch may only be on while both master and push are on; a forced-off change
		// writes nothing, while a real change stores "Y" or "N" right away.
		tb_monitor_alarm_set_sy.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isCheck) {
				if(!alarmTB.isChecked()||!pushTB.isChecked()){
					tb_monitor_alarm_set_sy.setChecked(false);
					view.setBackgroundResource(R.drawable.monitor_alarm_switch_off);
				}else{
					if(isCheck)
					{
						view.setBackgroundResource(R.drawable.monitor_alarm_switch_on);
						SharepreferenceUtil.saveData(JjafAlarmSetActivity.this, new String[][]{{"jjaf_alarmset_sy"+uid, "Y"}}, "zhxq");
					}
					else
					{
						view.setBackgroundResource(R.drawable.monitor_alarm_switch_off);
						SharepreferenceUtil.saveData(JjafAlarmSetActivity.this, new String[][]{{"jjaf_alarmset_sy"+uid, "N"}}, "zhxq");
					}
				}
			}	
		});
		tb_monitor_alarm_set_alarm_zd.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isCheck) {
				if(!alarmTB.isChecked()||!pushTB.isChecked()){
					tb_monitor_alarm_set_alarm_zd.setChecked(false);
					view.setBackgroundResource(R.drawable.monitor_alarm_switch_off);
				}else{
					if(isCheck)
					{
						view.setBackgroundResource(R.drawable.monitor_alarm_switch_on);
						SharepreferenceUtil.saveData(JjafAlarmSetActivity.this, new String[][]{{"jjaf_alarmset_zd"+uid, "Y"}}, "zhxq");
					}
					else
					{
						view.setBackgroundResource(R.drawable.monitor_alarm_switch_off);
						SharepreferenceUtil.saveData(JjafAlarmSetActivity.this, new String[][]{{"jjaf_alarmset_zd"+uid, "N"}}, "zhxq");
					}
				}

			}	
		});
		
		alramTimeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The end index is one less than the hour because endTimes[k] holds hour k+1: for
				// "07" and "20" the wheels open at startTimes[7] "07:00" and endTimes[19] "20:00".
				showAlarmTimeDialog(Integer.parseInt(changeStart), Integer.parseInt(changeEnd)-1);
			}
		});
		
		// Setting the master state here runs its listener only if the state differs from the
		// current one; the flag keeps the restored sub-switch values from being replaced.
		initChecking=true;
		alarmTB.setChecked(alarm);
		initChecking=false;
		// Applied after the master, because the push listener rejects an on state while the master
		// is off.
		pushTB.setChecked(push);
		// For start "07" and end "20" the label reads "07:00 - 20:00".
		alarmTimeTV.setText(new StringBuilder(String.valueOf(start)).append(":00 - ").append(end).append(":00"));
	}
	
	/**
	 * Returns true if any edited notice value differs from its start value; hours are compared as
	 * strings, so "07" and "7" would count as different.
	 */
	public boolean checkChange(){
		LogMgr.showLog("changePush------->"+changePush);
		LogMgr.showLog("push------->"+push);
		LogMgr.showLog("changeMms------->"+changeMms);
		LogMgr.showLog("mms------->"+mms);
		LogMgr.showLog("changeSms------->"+changeSms);
		LogMgr.showLog("sms------->"+sms);
		LogMgr.showLog("changePhone------->"+changePhone);
		LogMgr.showLog("phone------->"+phone);
		LogMgr.showLog("changeStart------->"+changeStart);
		LogMgr.showLog("start------->"+start);
		LogMgr.showLog("changeEnd------->"+changeEnd);
		LogMgr.showLog("end------->"+end);
		if(changePush!=push||
				changeMms!=mms||
				changeSms!=sms||
				changePhone!=phone||
				!changeStart.equalsIgnoreCase(start)||
				!changeEnd.equalsIgnoreCase(end)){
			return true;
		}
		return false;
	}
	
	public void initStringTime(){
		startTimes=new String[24];
		endTimes=new String[24];
		// Each hour string goes into two arrays shifted by one: i=7 gives "07:00" in startTimes[7]
		// and endTimes[6], while i=0 goes only to startTimes and i=24 only to endTimes[23].
		for(int i=0;i<=24;i++){
			String time="";
			
			if(i<10){
				time="0";
			}
			time=new StringBuilder(String.valueOf(time)).append(i).append(":00").toString();
			if((i!=0)&&(i!=24)){
				startTimes[i]=time;
				endTimes[i-1]=time;
			}else{
				if(i==0){
					startTimes[i]=time;
				}else{
					endTimes[i-1]=time;
				}
			}
		}
	}

	/**
	 * When items is null, nothing is set, so start, end and their change copies stay null.
	 */
	public void initValue(){
		if(items!=null){
			
			if(ContextUtil.isNotNull(items[0],true)){
				start=items[0];
			}else{
				// Blank hours fall back to "07" and "20", and the change copies start equal so
				// that no edit is detected yet.
				start="07";
			}
			changeStart=start;
			if(ContextUtil.isNotNull(items[1],true)){
				end=items[1];
			}else{
				end="20";
			}
			changeEnd=end;
			
			// Only a non-empty "Y", in any case, turns a flag on; any other value leaves it off.
			if(ContextUtil.isNotNull(items[2],true)&&items[2].equalsIgnoreCase("Y")){
				sms=true;
			}else{
				sms=false;
			}
			if(ContextUtil.isNotNull(items[3],true)&&items[3].equalsIgnoreCase("Y")){
				mms=true;
			}else{
				mms=false;
			}
			if(ContextUtil.isNotNull(items[4],true)&&items[4].equalsIgnoreCase("Y")){
				phone=true;
			}else{
				phone=false;
			}
			if(ContextUtil.isNotNull(items[5],true)&&items[5].equalsIgnoreCase("Y")){
				push=true;
				System.out.println("push------100------"+push);
			}else{
				push=false;
				System.out.println("push------101------"+push);
			}
			
			
		}
	}

	
	
	/**
	 * Opens the device connection, then a worker thread waits for it and sends the new alarm
	 * state; hiding the loading dialog at the end hands off to onDismiss, which reads result.
	 */
	public void setMonitorAlarm(){  //设置移动侦测
		// The activity itself is passed to showLoading along with the loading dialog, and its
		// onDismiss interprets result while operationType is 1.
		LoadingDailog.showLoading(JjafAlarmSetActivity.this, "提交中...",this);
		result=-100;
		Monitor monitor = (Monitor)(MonitorManager.getInstance().getVideoList().get(position));
		monitor.startMonitorConnect();
		new Thread(){
			@Override
			public void run() {
				try{
					// Waits one second at first, then polls every second until the connect state
					// is no longer positive; nothing limits how long it waits.
					sleep(1000);
					// 等待设备连接完成
					while(((Monitor)(MonitorManager.getInstance().getVideoList().get(position))).getConnectState()>0){
						sleep(1000);
					}
					int alarms=0;
					if(changeAlarm){
						// The device gets 75 when the master switch is on and 0 when it is off.
						alarms=75;
					}
					LogMgr.showLog("alarms----------------->"+alarms);
					result=((Monitor)(MonitorManager.getInstance().getVideoList().get(position))).setMonitorAlarmState(alarms);
				}catch(Exception e){
					
				}finally{
					// Runs whether the device call succeeded or threw, so the loading dialog
					// always closes and the outcome is always reported.
					LoadingDailog.hideLoading();
				}
			}
		}.start();
		
	}
	
	/**
	 * Posts the edited hour range and the four Y/N notice flags for this device, together with the
	 * remembered account, as a POST request.
	 */
	private void setMonitorNotice(String cuid){  //设置侦测提醒
		String account=SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		HttpHelper.getInstances(this).send(FlowConsts.cell_monitor_setalarm_tx, 
				HttpHelper.initParams(this, 
						new String[][]{   
								{"account",account},
								{"cuid",cuid},
								{"begintime",changeStart},
								{"endtime",changeEnd},
								{"ifsms",getYesNo(changeSms)},
								{"ifmms",getYesNo(changeMms)}, 
								{"ifivr",getYesNo(changePhone)},
								{"ifson",getYesNo(changePush)}
						}),
			    NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>(){

			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(JjafAlarmSetActivity.this, "提交中...");
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// A network failure only closes the loading dialog; the screen stays open with the
				// edits intact.
				LoadingDailog.hideLoading();
				System.out.println("cuid------2----->"+cuid);
			}
			@Override
			public void onSuccess(NorriRaAjaxResult arg0) {
				LoadingDailog.hideLoading();
				try {
					System.out.println("cuid------1----->"+cuid);
					ErrorDescribeInfoResult errorDescribeInfoResult=arg0.read(ErrorDescribeInfoResult.class, NorriRaAjaxResult.ParseType.XML);
					// The XML reply counts as a success only when its state is exactly "Y"; any
					// other state shows the server's error text and keeps the screen open.
					if (!"Y".equals(errorDescribeInfoResult.getState())) {
						showCrouton(errorDescribeInfoResult.getErrorinfo());
					}else{
						 
						// On success the saved push value becomes the new start value before the
						// screen closes.
						push=changePush; 
						pushTB.setChecked(push);
						System.out.println("侦测提醒设置成功！");
						Toast.makeText(JjafAlarmSetActivity.this, "侦测提醒设置成功！", Toast.LENGTH_SHORT).show();
						JjafAlarmSetActivity.this.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Produces the "Y"/"N" form that initValue also accepts when it reads the intent flags.
	 */
	public String getYesNo(boolean flag){
		LogMgr.showLog("flag-------->"+(flag?"Y":"N"));
		return (flag?"Y":"N");
	}
	
	/**
	 * Both wheels open on the given array indexes and wrap around; a choice is applied only
	 * through the OK button, while cancel closes the dialog and leaves changeStart and changeEnd
	 * unchanged.
	 */
	public void showAlarmTimeDialog(int startPosition, int endPosition){
		dialog =new Dialog(this,R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_jjaf_alarm_set_alarm_time_dialog, null);
		// A large minimum width makes the content stretch to the widest the dialog window allows.
		layout.setMinimumWidth(10000);
		TextView titleTV = (TextView)layout.findViewById(R.id.tv_popup_title);
		titleTV.setText("提醒时间");
		ImageView cancel=(ImageView)layout.findViewById(R.id.iv_monitor_alarm_set_alarm_time_dialog_cancel);
		final WheelView startTime =(WheelView)layout.findViewById(R.id.wv_monitor_alarm_set_alarm_time_dialog_start_time);
		final WheelView endTime =(WheelView)layout.findViewById(R.id.wv_monitor_alarm_set_alarm_time_dialog_end_time);
		TextView tv_ok =(TextView)layout.findViewById(R.id.tv_ok);
		ArrayWheelAdapter<String> startAdapter=new ArrayWheelAdapter<String>(this, startTimes);
		startAdapter.setTextSize(20);
		startTime.setViewAdapter(startAdapter);
		startTime.setVisibleItems(5);
		startTime.setCurrentItem(startPosition);
		startTime.setCyclic(true);
		ArrayWheelAdapter<String>  endAdapter=new ArrayWheelAdapter<String>(this, endTimes);
		endAdapter.setTextSize(20);
		endTime.setViewAdapter(endAdapter);
		endTime.setVisibleItems(5);
		endTime.setCurrentItem(endPosition);
		endTime.setCyclic(true);
		
		tv_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogMgr.showLog("startTime.getCurrentItem()------------>"+startTimes[startTime.getCurrentItem()]);
				LogMgr.showLog("endTime.getCurrentItem()------------>"+endTimes[endTime.getCurrentItem()]);
				alarmTimeTV.setText(new StringBuilder(String.valueOf(startTimes[startTime.getCurrentItem()])).append(" - ").append(endTimes[endTime.getCurrentItem()]));
				// Keeps only the two-digit hour, e.g. "20:00" becomes "20", which matches the
				// format parsed when the dialog is opened again and compared by checkChange.
				changeStart=startTimes[startTime.getCurrentItem()].substring(0, 2);
				changeEnd=endTimes[endTime.getCurrentItem()].substring(0, 2);
				LogMgr.showLog("start------------>"+changeStart);
				LogMgr.showLog("end------------>"+changeEnd);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		Window w=dialog.getWindow();
		WindowManager.LayoutParams lp=w.getAttributes();
		lp.gravity=Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();  
	}


	/**
	 * Handles the save prompt: button 1 follows the same save path as the save button but closes
	 * without a toast when nothing changed, -100 discards the edits and closes, and any other
	 * value does nothing.
	 */
	@Override
	public void onClick(int whichButton) {
		if(whichButton==1){
			if(!(changeAlarm==alarm)){
				operationType=1;
				setMonitorAlarm();
			}else{
				if(checkChange()){
					setMonitorNotice(cuid);
				}else{
					finish();//无区别时吧当前页关闭
				}
			}
		}else if(whichButton==-100){
			JjafAlarmSetActivity.this.finish();
		}
	}


	/**
	 * After a device alarm change, a negative result is reported and stops the save there;
	 * otherwise the notice settings are sent next.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(operationType==1){
			if(result<0){
				// -20009 is shown as a device password error; every other negative value,
				// including the -100 preset, is shown as a connection failure.
				if(result==-20009){
					LogMgr.showLog("设备密码错误！");
					Toast.makeText(JjafAlarmSetActivity.this, "设备密码错误！", Toast.LENGTH_SHORT).show();
				}else{
					LogMgr.showLog("设备连接失败！");
					Toast.makeText(JjafAlarmSetActivity.this, "设备连接失败！", Toast.LENGTH_SHORT).show();
				}
			}else{
				
				LogMgr.showLog("移动侦测设置成功！"+push);
				// Reads the push switch again because the master change may have forced it on or
				// off, so the server request matches what is on screen.
				changePush=pushTB.isChecked();
				setMonitorNotice(cuid);
			}
		}
		
	}
}
