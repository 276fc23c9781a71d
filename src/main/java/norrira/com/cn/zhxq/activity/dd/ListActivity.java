/*
 * Shows a list of devices and opens a video screen for one of them. onCreate sets up
 * BigListAdapter and gives four control TextViews one shared size chosen by screen width, then
 * getlist posts the stored uid and gid to a server. It turns each returned DongResult into a
 * DeviceInfo and hands the list to the adapter. If the list is non-empty and its first device is
 * online, VideoViewActivity opens at once for a result, and coming back finishes this activity. An
 * empty list reveals the video panel and a dialog. OnNewListInfo pushes the same list to the
 * adapter again, and the other account callbacks return 0 without acting.
 */
package norrira.com.cn.zhxq.activity.dd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.DemoApplication;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.DongListResult;
import norrira.com.cn.zhxq.bean.DongResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

import com.ddclient.DongSDK.DeviceInfo;
import com.ddclient.DongSDK.DongCallback;
import com.ddclient.DongSDK.DongdongAccount;
import com.ddclient.MobileClientLib.InfoDevice;
import com.ddclient.MobileClientLib.InfoUser;
import com.electronics.data.BigListAdapter;

import java.util.ArrayList;

public class ListActivity extends ActivityFrame implements DongCallback.DongAccountCallback {
	private LinearLayout ll_view;
	private BigListAdapter bigListAdapter = null;
	ListView biglistview = null;
	public DemoApplication app = null;
	private DongdongAccount account = null;
	/**
	 * The one list shared by getlist and OnNewListInfo; each successful "Y" response clears and
	 * refills it.
	 */
	private ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
	private Dialog dialog;
	private LinearLayout video;

	private TextView myspk = null;
	private TextView myvideo = null;
	private TextView myaudio = null;
	private TextView mylock = null;
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.activity_list);
		AppendTitleBody1();
		SetTopBarTitle("可视门铃列表");

		app = (DemoApplication) getApplication();
		video = (LinearLayout) findViewById(R.id.video);

		ll_view = (LinearLayout) findViewById(R.id.ll_view);
		biglistview = (ListView) findViewById(R.id.biglistview);
		bigListAdapter = new BigListAdapter(ListActivity.this);
		biglistview.setAdapter(bigListAdapter);
		biglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DeviceInfo object = bigListAdapter.getItem(position);
				if (!object.IsOnline) {
					Toast.makeText(ListActivity.this, getString(R.string.PLEASE_SELECT_ONLINE_CAMERA), Toast.LENGTH_LONG).show();
				}
				else {
					// Started with startActivity, not for a result, so coming back from this
					// launch does not reach onActivityResult and does not finish the list.
					startActivity(new Intent(ListActivity.this, VideoViewActivity.class).putExtra("deviceObject", object));
					DemoApplication demoApplication = (DemoApplication) getApplication();
				}
			}
		});

		myspk = (TextView) findViewById(R.id.spk);
		myvideo = (TextView) findViewById(R.id.myvideo);

		myaudio = (TextView) findViewById(R.id.audio);
		mylock = (TextView) findViewById(R.id.mylock);

		// The LayoutParams object taken from mylock is applied to all four views, so they share
		// one instance and one size.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mylock.getLayoutParams(); // 取控件textView当前的布局参数
		// Three size bands based on ContextUtil.getWidth: up to 320 gives 50 dp squares, up to 480
		// gives 60 dp, anything wider 70 dp; a width of 480 gets 60 dp.
		if (ContextUtil.getWidth(this) <= 320) {
			linearParams.height = ContextUtil.dip2px(this, 50);// 控件的高强制设成50
			linearParams.width = ContextUtil.dip2px(this, 50);
		} else if (ContextUtil.getWidth(this) <= 480) {
			linearParams.height = ContextUtil.dip2px(this, 60);// 控件的高强制设成60
			linearParams.width = ContextUtil.dip2px(this, 60);
		} else {
			linearParams.height = ContextUtil.dip2px(this, 70);// 控件的高强制设成70
			linearParams.width = ContextUtil.dip2px(this, 70);
		}
		mylock.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件mylock

		myspk.setLayoutParams(linearParams);
		myaudio.setLayoutParams(linearParams);
		myvideo.setLayoutParams(linearParams);
		// Runs after the adapter is attached, because the success handler writes straight into
		// bigListAdapter.
		getlist();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public int OnConnect() {
		return 0;
	}

	public int OnAuthenticate(InfoUser tInfo) {
		return 0;
	}

	/**
	 * Re-sends the current contents of list without fetching again.
	 */
	public int OnNewListInfo() {

		bigListAdapter.setData(list);
		bigListAdapter.notifyDataSetChanged();
		return 0;
	}

	public int OnCall(ArrayList<DeviceInfo> list) {
		return 0;
	}

	public int OnAddDevice(int nReason, String username) {
		return 0;
	}

	public int OnDelDevice(int nReason) {
		return 0;
	}

	public int OnSetDeviceName(int nReason) {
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

	private void getlist() {

		// POST with uid and gid read from preferences. onStart shows the loading dialog, and both
		// onFailure and onSuccess hide it.
		HttpHelper.getInstances(ListActivity.this).send("http://203.0.113.10:8080/hoadmin/zhxq_GetDongdongByGardenId.flow", HttpHelper.initParams(ListActivity.this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(ListActivity.this, "uid", "zhxq") }, { "gid", SharepreferenceUtil.getDate(ListActivity.this, "gid", "zhxq") } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ListActivity.this, "加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// On failure nothing else changes, so the list and adapter keep their
						// previous contents.
						LoadingDailog.hideLoading();

					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						DongListResult result;
						try {
							// Any exception from parsing or from the loop, for example
							// NumberFormatException from Integer.parseInt on a non-numeric id, is
							// caught below and only logged. In that case list may be left cleared
							// or partly filled, and the adapter is not updated.
							result = ajaxResult.read(DongListResult.class, NorriRaAjaxResult.ParseType.GSON);

							// Only state "Y" is handled; any other state ends here after the
							// loading dialog is hidden.
							if ("Y".equals(result.getState())) {

								list.clear();
								// post, diviceid and ifavadd stay 0 for every device built below.
								int post = 0, diviceid = 0, ifavadd = 0;
								for (int i = 0; i < result.getInfo().size(); i++) {
									DongResult dong = result.getInfo().get(i);
									// The online flag is true only when the device's state equals
									// "Y". The password becomes bytes in the platform default
									// charset, and the last argument is 8 * 1024 * 1024 = 8388608.
									InfoDevice info = new InfoDevice(Integer.parseInt(dong.getDwDeviceID()), Integer.parseInt(dong.getParentID()), post,
											"Y".equals(dong.getState()), dong.getDongdongname(), dong.getDeviceSerialNO(), dong.getPwd().getBytes(), "", diviceid,
											ifavadd, (short) 0, (short) 0, 8 * 1024 * 1024);
									DeviceInfo d = new DeviceInfo(info);
									list.add(d);
								}
								firstLoad = false;

								bigListAdapter.setData(list);
								bigListAdapter.notifyDataSetChanged();

								// Only the first device is opened on its own; an offline first
								// device gets just the toast.
								if (list.size() > 0) {
									DeviceInfo object = bigListAdapter.getItem(0);
									if (!object.IsOnline) {
										Toast.makeText(ListActivity.this, getString(R.string.PLEASE_SELECT_ONLINE_CAMERA), Toast.LENGTH_LONG).show();
									} else {
										// Request code 1 is not checked; onActivityResult finishes
										// on any return, so leaving this video screen also closes
										// the list.
										startActivityForResult(new Intent(ListActivity.this, VideoViewActivity.class).putExtra("deviceObject", object), 1);
										DemoApplication demoApplication = (DemoApplication) getApplication();

									}
								} else {
									showwumensuoDialog();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes for every request code and result, including a cancelled one.
		finish();

	}

	/**
	 * Hides the list, shows the video and ll_view panels, and then a centred dialog whose single
	 * button only dismisses it.
	 */
	private void showwumensuoDialog() {
		video.setVisibility(View.VISIBLE);
		ll_view.setVisibility(View.VISIBLE);
		biglistview.setVisibility(View.GONE);

		dialog = new Dialog(ListActivity.this, R.style.loadingdialog);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_kmgm_yqfk_wumenka_dialog, null);
		// A minimum width of 10000 px is larger than any screen, so the content takes the widest
		// size the dialog window allows.
		layout.setMinimumWidth(10000);

		FButton button = (FButton) layout.findViewById(R.id.btn_yess);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});

		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;

		dialog.onWindowAttributesChanged(lp);
		// Touching outside the dialog also dismisses it, as the button does.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();

	}
}
