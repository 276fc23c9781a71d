/*
 * Shows the lock-management entry screen with two image entries and loads the user's lock list
 * from the server when it is created. getInfo posts the stored uid and parses the JSON reply into
 * a KmgmlockInfoResult kept in the result field. initData then scans that list to set kmgm_tx_b.
 * Each entry opens another activity and passes result as the "result" extra. When a child activity
 * returns, request codes 1 and REGISTER_CODE re-sync the push-service tags through setTag and
 * delTag, and code 4 fetches the list again.
 */
package norrira.com.cn.zhxq.activity.kmgm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.KmgmlockInfoResult;
import norrira.com.cn.zhxq.bean.KmgmlockResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KmgmMkActivity extends ActivityFrame  implements AlertDialogPopupWindow.OnActionSheetSelected{
	TextView txRight;
	/**
	 * Handled in onActivityResult exactly like request code 1, by calling setTag.
	 */
	private final int REGISTER_CODE = 0x3;
	private final static int MESSAGETYPE_01 = 0x1;
	KmgmlockInfoResult result;
	ImageView img_mk,img_fwyq;
	View view_main;
	private Timer timer;
	/**
	 * Reset to false in onCreate; only initData sets it, to true.
	 */
	boolean kmgm_tx_b=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_kmgm_main);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_kmgm));
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("帮助");
		kmgm_tx_b = false;
    	initView();
    	initListener();
		// The listeners are attached before this request. Each entry sends whatever result holds
		// at click time, which is null until onSuccess assigns it.
		getInfo();
	}
	private void initView(){
		img_mk = (ImageView) findViewById(R.id.img_mk);
		img_fwyq = (ImageView) findViewById(R.id.img_fwyq);
		view_main = (View) findViewById(R.id.view_main);
	}

	private void initListener(){
		txRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		img_mk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KmgmMkActivity.this, KmgmActivity.class);
				intent.putExtra("result", result);
				startActivity(intent);
			}
		});
		img_fwyq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KmgmMkActivity.this, KmgmyqActivity.class);
				intent.putExtra("result", result);
				// Request code 1 is handled in onActivityResult by re-syncing push tags.
				startActivityForResult(intent,1);
			}
		});
	}

	/**
	 * Precondition: result and its LIST are set, which holds because onSuccess calls this only
	 * after setLIST. For example, states "0","1","0" stop the loop at index 1 and set the flag to
	 * true.
	 */
	private  void initData() {
		List<KmgmlockResult> list = result.getLIST();
		for (int i = 0; i < list.size(); i++) {
			if ("1".equals(list.get(i).getState())) {
				kmgm_tx_b = true;
				break;
			}
		}
	}
	public void getInfo(){
		// Sends a POST request whose single parameter is the uid stored under key "uid" in the
		// "zhxq" preferences.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_lock_list,
				HttpHelper.initParams(this,new String[][]{
						new String[]{"uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")},
				}), NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog opened here is closed in both onFailure and
						// onSuccess.
						LoadingDailog.showLoading(KmgmMkActivity.this, "玩命加载中...");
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
							String str = arg0.getResult();
							System.out.println(str);
							try {
								// A missing key makes getString or getInt throw a JSONException,
								// which is caught below. Fields set before the missing key remain
								// on the new result object, and initData is skipped.
								JSONObject js = new JSONObject(str);
								result = new KmgmlockInfoResult();
								result.setStatus(js.getString("status"));
								result.setReturnMsg(js.getString("returnMsg"));
								// The key is read with the spelling used in the reply, as an int.
								result.setTATAL_COUNT(js.getInt("TATAL_COUNT"));
								JSONArray jsa = js.getJSONArray("LIST");
								List<KmgmlockResult> list = new ArrayList<KmgmlockResult>();
								for(int i=0;i<jsa.length();i++){
									JSONObject j = jsa.getJSONObject(i);
									KmgmlockResult r = new KmgmlockResult();
									r.setUid(j.getString("uid"));
									r.setState(j.getString("state"));
									r.setRoomno(j.getString("roomno"));
									r.setLockname(j.getString("lockname"));
									r.setLockid(j.getString("lockid"));
									r.setFloorno(j.getString("floorno"));
									r.setCommunityno(j.getString("communityno"));
									r.setBuildno(j.getString("buildno"));
									list.add(r);
								}
								result.setLIST(list);
								initData();
							}catch (JSONException e){
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}


	@Override
	public void onClick(int whichButton) {
		
	}

	public NorriRaAjaxResult getNorriRaAjaxResult(String ret){
		NorriRaAjaxResult ajaxResult = new NorriRaAjaxResult(ret);
		return ajaxResult;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code other than 1, REGISTER_CODE or 4 is ignored.
		if(requestCode == 1){
			setTag();
			return;
		}
		if (requestCode == REGISTER_CODE) {
			
			setTag();
			return;
		}
		if (requestCode == 4) {
			getInfo();
			return;
		}
	}
	private void setTag(){
		// The push tag is the remembered account name.
		String tag = SharepreferenceUtil.getDate(this, "remember_account","zhxq");
		String gid = SharepreferenceUtil.getDate(this, "gid","zhxq");

		String btag = tag;
		// When the saved tag differs from the account, ignoring case, the old tags are removed
		// from the push service first. This keeps the device from staying tagged for a previous
		// account.
		if(!ContextUtil.getTag(KmgmMkActivity.this).equalsIgnoreCase(btag)){
			delTag();
		}
		ContextUtil.saveTag(KmgmMkActivity.this, btag);
		List<String> tags = ContextUtil.getTags(KmgmMkActivity.this);
		// Tags are pushed only when at least one exists. The first tag is logged, and the full
		// list is sent to PushManager.
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(KmgmMkActivity.this));
		}
	}
	private void delTag(){
		List<String> tags = ContextUtil.getTags(KmgmMkActivity.this);
		// The same non-empty guard applies here, so delTags is never called with an empty list.
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(KmgmMkActivity.this));
		}
	}

}
