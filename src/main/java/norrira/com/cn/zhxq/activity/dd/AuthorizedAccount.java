/*
 * Activity screen that shows the users authorized on one device and lets the user add or remove
 * them through asynchronous DongSDKProxy requests. onResume reads the device from the intent and
 * asks for its user list, which arrives in OnGetDeviceUserInfo and fills the adapter. The add
 * button and the delete dialog each show the shared progress dialog before sending a request.
 * Results come back through the DongAccountCallback methods, and OnAddDeviceUser appends the new
 * user to the list on this side.
 */
package norrira.com.cn.zhxq.activity.dd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

import com.ddclient.DongSDK.DeviceInfo;
import com.ddclient.DongSDK.DongCallback;
import com.ddclient.DongSDK.DongSDKProxy;
import com.ddclient.MobileClientLib.InfoUser;
import com.electronics.data.AuthorizedAccountListAdapter;

import java.util.ArrayList;

public class AuthorizedAccount extends ActivityFrame implements DongCallback.DongAccountCallback {
	private LinearLayout back = null;
	private Button button = null;
	private EditText account = null;
	private ListView listview = null;
	private AuthorizedAccountListAdapter listAdapter = null;
	private DeviceInfo deviceObject = null;
	private ArrayList<InfoUser> userList = null;
	private ProgressDialog progress = null;
	private TextView backName = null;
	
	/**
	 * Row picked for deletion; it is set before the confirm dialog opens because the positive
	 * button reads it later.
	 */
	private InfoUser object = null;
	/**
	 * Name typed at click time, kept until OnAddDeviceUser so the new row can be built from it.
	 */
	private String accountName = "";
	private int userid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorized_account);
		back = (LinearLayout) findViewById(R.id.back);
		button = (Button) findViewById(R.id.button);
		account = (EditText) findViewById(R.id.account);
		listview = (ListView) findViewById(R.id.listview);
		backName = (TextView) findViewById(R.id.backName);
		
		listAdapter = new AuthorizedAccountListAdapter(this);
		listview.setAdapter(listAdapter);
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				accountName = AuthorizedAccount.this.account.getText().toString();
				if (!accountName.equals("")) {
					// userList stays null until the first OnGetDeviceUserInfo, so an empty list is
					// iterated then and the duplicate check finds nothing. With "alice" already
					// listed, typing "alice" only shows the toast and sends no request.
					for (InfoUser user : userList != null ? userList : new ArrayList<InfoUser>()) {
						if (user.UserName.equals(accountName)) {
							Toast.makeText(AuthorizedAccount.this, getString(R.string.yesOrNo), Toast.LENGTH_LONG).show();
							return;
						}
					}
					// Indeterminate and cancelable; it is dismissed when the user-info or add-user
					// callback arrives.
					progress = ProgressDialog.show(AuthorizedAccount.this, "", getString(R.string.wait), true, true);
					DongSDKProxy.requestAddDeviceUser(AuthorizedAccount.this, deviceObject, accountName);
				}
				else {
					Toast.makeText(AuthorizedAccount.this, getString(R.string.empty), Toast.LENGTH_LONG).show();
				}
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				object = listAdapter.getItem(position);
				AlertDialog.Builder mDialog = new AlertDialog.Builder(AuthorizedAccount.this);
				mDialog.setTitle(getString(R.string.warn));
				mDialog.setMessage(getString(R.string.deleteAuthorization));
				mDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						progress = ProgressDialog.show(AuthorizedAccount.this, "", getString(R.string.wait), true, true);
						// The user is identified by UserID; the shown list itself is not changed
						// here.
						DongSDKProxy.requestDelDeviceUser(AuthorizedAccount.this, deviceObject, object.UserID);
					}
				});
				mDialog.setNegativeButton(getString(R.string.cancel), null);
				mDialog.show();
			}
		});
	}

	protected void onResume() {
		super.onResume();
		// The device is read again on every resume and must be in the intent, because its
		// DeviceName is used on the next line.
		deviceObject = (DeviceInfo) getIntent().getSerializableExtra("deviceObject");
		backName.setText(deviceObject.DeviceName);
		// The answer arrives asynchronously in OnGetDeviceUserInfo.
		DongSDKProxy.requestGetDeviceUserInfo(this, deviceObject);
	}

	public int OnConnect() {
		return 0;
	}

	public int OnAuthenticate(InfoUser tInfo) {
		return 0;
	}

	public int OnNewListInfo() {
		return 0;
	}

	public int OnCall(ArrayList<DeviceInfo> list) {
		return 0;
	}

	public int OnAddDevice(int nReason, String username) {
		return 0;
	}

	public int OnDelDevice(int nReason) {
		// A reason of 0 is treated as success; any other value shows the failure toast.
		if (nReason == 0) {
			Toast.makeText(this, getString(R.string.suc), Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(this, getString(R.string.fail), Toast.LENGTH_LONG).show();
		}
		return 0;
	}

	public int OnSetDeviceName(int nReason) {
		return 0;
	}

	public int OnGetDeviceUserInfo(ArrayList<InfoUser> list) {
		// The list is stored so the duplicate check and OnAddDeviceUser can use it.
		userList = list;
		if(progress != null)progress.dismiss();
		listAdapter.setData(userList);
		listAdapter.notifyDataSetChanged();
		return 0;
	}

	/**
	 * The new row uses the returned userid with accountName. That field must not change between
	 * the request and this callback, or the row gets the wrong name.
	 */
	public int OnAddDeviceUser(int nReason, int userid) {
		this.userid = userid;
		// A reason of 0 is treated as success; on failure the list is left as it was.
		if(nReason == 0) {
            if(progress != null)progress.dismiss();
			//将授权成功的用户信息添加到该设备的userList中，用于显示，信息用于删除
			userList.add(new InfoUser(userid, accountName, new byte[1], ""));
			listAdapter.notifyDataSetChanged();
			Toast.makeText(this, getString(R.string.suc), Toast.LENGTH_LONG).show();
		}
		else {
            if(progress != null)progress.dismiss();
			Toast.makeText(this, getString(R.string.fail), Toast.LENGTH_LONG).show();
		}
		return 0;
	}

	public int OnUserError(int nErrNo) {
		return 0;
	}

}
