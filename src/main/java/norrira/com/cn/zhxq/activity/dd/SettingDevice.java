/*
 * Settings screen for one device. It reads a serialized DeviceInfo from the launching intent,
 * shows its name in the title and an editable field, and lets the user rename the device, delete
 * it after a confirmation, or open the authorized-account screen. Rename and delete each show a
 * cancelable progress dialog, stored in the shared progress field, then send a request through
 * DongSDKProxy with this activity as the callback. The SDK answers in OnSetDeviceName or
 * OnDelDevice, which dismiss that dialog and toast the outcome.
 */
package norrira.com.cn.zhxq.activity.dd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.DemoApplication;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

import com.ddclient.DongSDK.DeviceInfo;
import com.ddclient.DongSDK.DongCallback;
import com.ddclient.DongSDK.DongSDKProxy;
import com.ddclient.MobileClientLib.InfoDevice;
import com.ddclient.MobileClientLib.InfoUser;
import com.electronics.data.Tools;
import com.electronics.data.WarnDialog;

import java.util.ArrayList;

/**
 * Implementing DongAccountCallback lets this activity be passed directly to DongSDKProxy requests;
 * callbacks it has no use for return 0 without acting.
 */
public class SettingDevice extends ActivityFrame implements DongCallback.DongAccountCallback {
	
	//重命名按钮
	private Button buttonOk = null;
	//设备名称
	private EditText deviceName = null;
	//授权账号
	private RelativeLayout authorizedAccount = null;
	//删除
	private RelativeLayout delete = null;
	//返回
	private LinearLayout back = null;
	//标题
	private TextView title = null;
	//设备对象
	private DeviceInfo deviceObject = null;
	//进度框
	private ProgressDialog progress = null;
	//app
	private DemoApplication app = null;
	//报警数据
	private ArrayList<InfoDevice> warnlist = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry a DeviceInfo under "deviceObject", because its
		// DeviceName is read below without a null check.
		this.setContentView(R.layout.activity_setting_device);
		//获取app
		app = (DemoApplication)this.getApplication();
		//重命名
		buttonOk = (Button)this.findViewById(R.id.buttonOk);
		//授权账号
		authorizedAccount = (RelativeLayout)this.findViewById(R.id.authorizedAccount);
		//删除
		delete = (RelativeLayout)this.findViewById(R.id.deleteDevice);
		//返回
		back = (LinearLayout)this.findViewById(R.id.back);
		//标题
		title = (TextView)this.findViewById(R.id.title);
		//设备名称
		deviceName = (EditText)this.findViewById(R.id.deviceName);
		//根据前一页面传过来的参数，生成设备对象
		deviceObject = (DeviceInfo)getIntent().getSerializableExtra("deviceObject");
		//把设备名称设置到输入框里
		deviceName.setText(deviceObject.DeviceName.toString());
		//设置标题
		title.setText(deviceObject.DeviceName.toString());
		//重命名
		buttonOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				//显示进度框
				progress = ProgressDialog.show(SettingDevice.this, "", getString(R.string.wait), true, true);
				// The name is sent exactly as typed, empty text included. The title is not
				// refreshed here or in the callback.
				DongSDKProxy.requestSetDeviceName(SettingDevice.this, deviceObject, deviceName.getText().toString());
			}
		});
		//删除设备
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				//删除设备
				AlertDialog.Builder mDialog = new AlertDialog.Builder(SettingDevice.this);
				mDialog.setTitle(getString(R.string.warn));
				mDialog.setMessage(getString(R.string.deldeteDevice));
				// Only the positive button sends the delete request; the negative button has a
				// null listener, so it just closes the dialog.
				mDialog.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//显示进度框
						progress = ProgressDialog.show(SettingDevice.this, "", getString(R.string.wait), true, true);
						DongSDKProxy.requestDelDevice(SettingDevice.this, deviceObject);
					}
				});
				mDialog.setNegativeButton(getString(R.string.cancel), null);
				mDialog.show();
			}
		});
		//返回
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
				
			}
		});
		//授权账号
		authorizedAccount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Tools.devieType is checked against code 23; when it returns true, a permission
				// toast is shown instead of opening the next screen.
				if(Tools.devieType(deviceObject, 23)){
					// A duration of 1 is the value of Toast.LENGTH_LONG.
					Toast.makeText(SettingDevice.this, getString(R.string.permissions), 1).show();
			   }else{
					//跳转到授权账号页面
					Intent intent = new Intent(SettingDevice.this,AuthorizedAccount.class);
					// The same DeviceInfo is forwarded under the same key that this screen reads.
					intent.putExtra("deviceObject", deviceObject);
					startActivity(intent);
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * Each of these stubs returns 0 and does nothing.
	 */
	public int OnAuthenticate(InfoUser tInfo) {
		return 0;
	}

	public int OnConnect() {
		return 0;
	}

	public int OnNewListInfo() {
		return 0;
	}
    
	public int OnCall(ArrayList<DeviceInfo> list) {
		// The received list is ignored; the warning dialog is given the warnlist field instead.
		WarnDialog.applicationBroughtWarn(SettingDevice.this, SettingDevice.this, warnlist, true);
		return 0;
	}

	public int OnDelDevice(int nReason) {
		// An nReason of 0 counts as success and any other value as failure. Both branches dismiss
		// the dialog, and the null check covers a callback that arrives when no dialog was shown.
		// The field holds only the most recently shown dialog.
		if(nReason==0){
			//取消进度框
			if(progress!=null){
				progress.dismiss();
			}
			//删除成功
			Toast.makeText(SettingDevice.this, getString(R.string.suc), 1).show();
		}else{
			//取消进度框
			if(progress!=null){
				progress.dismiss();
			}
			//删除失败
			Toast.makeText(SettingDevice.this, getString(R.string.fail), 1).show();
		}
		return 0;
	}

	public int OnSetDeviceName(int nReason) {
		System.out.println("bbbbbbbbbbbbbbbbbbbbbbbb44");
		// Uses the same 0-is-success rule and dismiss-then-toast order as OnDelDevice, here for
		// the rename result.
		if(nReason==0){
			//取消进度框
			if(progress!=null){
				progress.dismiss();
			}
			//重命名成功
			Toast.makeText(SettingDevice.this, getString(R.string.suc), 1).show();
		}else{
			//取消进度框
			if(progress!=null){
				progress.dismiss();
			}
			//重命名失败
			Toast.makeText(SettingDevice.this, getString(R.string.fail), 1).show();
		}
		return 0;
	}

	public int OnGetDeviceUserInfo(ArrayList<InfoUser> list) {
		return 0;
	}

	public int OnAddDeviceUser(int nReason, int userid) {
		return 0;
	}

	public int OnUserError(int nErrNo) {
		return 0;
	}

	public int OnAddDevice(int nReason, String username) {
		return 0;
	}
}
