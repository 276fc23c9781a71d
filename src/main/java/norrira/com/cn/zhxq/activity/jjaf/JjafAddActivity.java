/*
 * Registers a camera from a cuid, a name and a password, which are typed in or, for the cuid,
 * scanned. Confirm runs CheckMonitor and then chains two POSTs. cell_monitor_getuid resolves the
 * cuid to a uid from an XML reply, and on success addMonitor posts cell_monitor_deviceset with the
 * cuid and name. Only when that second reply has state "Y" is a Monitor saved to the local
 * database, a "newdata" broadcast sent and the screen finished. The password is never placed in
 * either request's parameter list; it is only stored in the saved Monitor.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.GetUid;
import norrira.com.cn.zhxq.bean.GetUidResult;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.db.DbHelp;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.zxing.activity.CaptureActivity;

import java.util.List;

public class JjafAddActivity extends ActivityFrame {
	private Button btn_monitor_add_confirm,
	btn_monitor_add_scan;
	
	private EditText et_monitor_add_cuid,
	et_monitor_add_name,
	et_monitor_add_password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_jjafadd);
		initView();
		initListener();
		initAdapter();
		initData();
	}
	
	private void initView(){
		et_monitor_add_cuid=(EditText)findViewById(R.id.et_monitor_add_cuid);
		btn_monitor_add_scan=(Button)findViewById(R.id.btn_monitor_add_scan);
		et_monitor_add_password=(EditText)findViewById(R.id.et_monitor_add_password);
		et_monitor_add_name=(EditText)findViewById(R.id.et_monitor_add_name);
		btn_monitor_add_confirm=(Button)findViewById(R.id.btn_monitor_add_confirm);
	}
	
	private void initListener(){
		btn_monitor_add_scan.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(JjafAddActivity.this, CaptureActivity.class);
				intent.putExtra("tag", "addvideo");
				// Request code 3 must match the check in onActivityResult, or the scanned cuid is
				// never filled in.
				startActivityForResult(intent, 3);
			}
		});
		btn_monitor_add_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String cuid=et_monitor_add_cuid.getText().toString();
				String name=et_monitor_add_name.getText().toString();
				String password=et_monitor_add_password.getText().toString();
				// Validation runs before any network call, so an empty field or a duplicate cuid
				// sends nothing.
				if(CheckMonitor(cuid, name, password)){
					getUidByCuid(cuid, name, password);
				}
			}
		});
	}
	
	//根据设备cuid获取设备uid
	private void getUidByCuid(final String cuid,final String name,final String password) {
		// The account is read through SharepreferenceUtil with "remember_account" and "zhxq" and
		// sent with both requests.
		String account = SharepreferenceUtil.getDate(JjafAddActivity.this, "remember_account", "zhxq");
		// The typed cuid is sent under the name uidstr.
		NorriRaAjaxParams params = HttpHelper.initParams(JjafAddActivity.this, new String[][] {
				{ "type", "2" },
				{ "uidstr", cuid },
				{ "account", account } });
		HttpHelper.getInstances(JjafAddActivity.this).send(FlowConsts.cell_monitor_getuid, params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(JjafAddActivity.this, "玩命加载中...");
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// A failure only hides the dialog and shows no message here.
				LoadingDailog.hideLoading();
			}
			
			@Override
			public void onSuccess(NorriRaAjaxResult t) {
				LoadingDailog.hideLoading();
				try {
					GetUidResult uidResult = t.read(GetUidResult.class, NorriRaAjaxResult.ParseType.XML);
					// Success requires state to equal "Y" exactly, case-sensitively, unlike the
					// "0" check in JjafAdActivity. Otherwise errorinfo is shown and the chain
					// stops.
					if (!"Y".equals(uidResult.getState())) {
						showCrouton(uidResult.getErrorinfo());
						return;
					}
					// Only the first parambuf entry is read, cast to GetUid. An empty list or a
					// blank uid ends with the "add device failed" message.
					if(uidResult.getParambuf().size()>0&&!TextUtils.isEmpty(((GetUid) uidResult.getParambuf().get(0)).getUid())){
						String uid=((GetUid) uidResult.getParambuf().get(0)).getUid();
						addMonitor(cuid, uid, name, password);
					}else{
						showCrouton("添加设备失败！");
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	//添加摄像机
	private void addMonitor(final String cuid,final String uid,final String name,final String password) {
		String account = SharepreferenceUtil.getDate(JjafAddActivity.this, "remember_account", "zhxq");
		// The uid resolved in the previous step is not sent here. It is kept through the final
		// parameter only to be stored in the Monitor.
		NorriRaAjaxParams params = HttpHelper.initParams(JjafAddActivity.this, new String[][] {
				{ "cuid", cuid },
				{ "devicename", name },
				{ "account", account } });
		HttpHelper.getInstances(JjafAddActivity.this).send(FlowConsts.cell_monitor_deviceset, params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(JjafAddActivity.this, "玩命加载中...");
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}
			
			@Override
			public void onSuccess(NorriRaAjaxResult t) {
				LoadingDailog.hideLoading();
				try {
					// The reply is parsed with the same GetUidResult type, and only its state is
					// checked.
					GetUidResult uidResult = t.read(GetUidResult.class, NorriRaAjaxResult.ParseType.XML);
					if (!"Y".equals(uidResult.getState())) {
						showCrouton(uidResult.getErrorinfo());
						return;
					}
					Monitor monitor=new Monitor();
					monitor.setName(name);
					monitor.setPassword(password);
					monitor.setCuid(cuid);
					monitor.setUid(uid);
					// The device is saved locally before the broadcast is sent and before
					// finish(), so both happen only after the server accepted it.
					monitor.saveDBMonitor(DbHelp.getInstance(JjafAddActivity.this));
					showCrouton("摄像机添加成功！");
					LogMgr.showLog("JjafAddActivity send Broadcast");
					
					// Receivers must listen for this exact action. The extras carry type
					// "add_device" and the new cuid.
					Intent newMsgIntent = new Intent("norrira.com.cn.zhxq.activity.newdata");
					newMsgIntent.putExtra("type","add_device");
					newMsgIntent.putExtra("cuid",cuid);
	                sendBroadcast(newMsgIntent); // 发送 通知
				
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Checks run in this order, and the first failing one shows a toast and returns false. The
	 * duplicate test compares the cuid, ignoring case, against MonitorManager's video list. For
	 * example, typing "abc" when "ABC" is already listed gives "already added" even if the name
	 * and password are empty.
	 */
	public boolean CheckMonitor(String cuid, String name, String password){
		
		boolean result = false;
		
		if(TextUtils.isEmpty(cuid)){
			Toast.makeText(this, "设备cuid不能为空", Toast.LENGTH_SHORT).show();
		}else if(inMonitorList(MonitorManager.getInstance().getVideoList(), cuid) >=0){
			Toast.makeText(this, "该设备已添加！", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(name)){
			Toast.makeText(this, "设备名称不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(password)){
			Toast.makeText(this, "设备密码不能为空", Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 是否在摄像头列表中，存在返回所在列表位置
	 * @param monitorlist
	 * @param monitorCUID
	 * @return 不存在返回  -1 
	 */
	public int  inMonitorList(List<Monitor> monitorlist, String monitorCUID){
		// A null list gives -1, meaning not found.
		if(monitorlist == null || monitorlist.size()<0) return -1;
		
		for(int i=0; i<monitorlist.size(); i++){
			// monitorCUID must be non-null. CheckMonitor guarantees this by rejecting an empty
			// cuid first. A listed Monitor whose cuid is null simply fails the comparison.
			if(monitorCUID.equalsIgnoreCase(monitorlist.get(i).getCuid())){
				return i;
			}
		}
		
		return -1;
	}
	
	private void initData() {

		SetTopBarTitle(getString(R.string.zhxq_jjaf_addvideo));

	}
	private void initAdapter(){
		
	}

	public void addVideo(){
		OpenActivity(JjafAddActivity.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 3 with non-null data is used. The scanned "value" then
		// replaces whatever cuid was typed.
		if(resultCode==RESULT_OK){
			if((requestCode == 3)&&(data != null) ){
				String cuid=data.getStringExtra("value");
				et_monitor_add_cuid.setText(cuid);
			}	
		}
	}
}
