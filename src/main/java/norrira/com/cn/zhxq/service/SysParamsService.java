/*
 * Fetches system parameters from the server each time the service is started and stores them in
 * the "zhxq" preferences. onStartCommand captures the application context and calls getSysparams,
 * which sends a GET through the shared HttpHelper client. When state is "0", the first info entry
 * is saved, including the MD5 key under "syskey" that later HttpHelper.initParams calls sign with.
 * An "interface_sys_action" broadcast then announces the new values.
 */
package norrira.com.cn.zhxq.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.bean.SysInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;

import net.tsz.afinal.FinalDb;

public class SysParamsService extends Service {

	Context context;
	FinalDb db;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// context must be set before getSysparams, since the callback saves preferences with it.
		context = getApplicationContext();
		db = FinalDb.create(context);
			getSysparams();
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	private void getSysparams() {
		// Uses the initParams variant that signs with FlowConsts.key, so it works before any
		// syskey has been stored.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_get_sysversion,
				HttpHelper.initParams(context), NorriRaAjaxHttp.HttpWayMode.GET, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						Toast.makeText(getApplicationContext(), "网络不给力", Toast.LENGTH_SHORT).show();	
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						// Checks the raw text for "state" and "msg" before Gson parsing; a body
						// without both shows the network toast instead.
						if (result.getResult().toString().contains("state") && (result.getResult().toString().contains("msg"))) {

							SysInfoResult sysinforesult = result.read(SysInfoResult.class, NorriRaAjaxResult.ParseType.GSON);

							if ("0".equals(sysinforesult.getState())) {
								// Assumes info has at least one entry; the same md5key is stored
								// under both "key" and "syskey".
								SharepreferenceUtil.saveData(context, 
										new String[][] { 
										{ "key", sysinforesult.getInfo().get(0).getMd5key()},
										{ "syskey", sysinforesult.getInfo().get(0).getMd5key()},
										{ "url", sysinforesult.getInfo().get(0).getServiceurl()},
										{ "version", sysinforesult.getInfo().get(0).getVersion()},
										{ "downloadurl", sysinforesult.getInfo().get(0).getDownloadurl()},
										{ "shareurl", sysinforesult.getInfo().get(0).getShareurl()},
										{ "minversion", sysinforesult.getInfo().get(0).getMinversion()},
										{ "sjgonggao", sysinforesult.getInfo().get(0).getVersionmemo()}
										},"zhxq");	
								Intent intent = new Intent("interface_sys_action");  
		                        sendBroadcast(intent);
							}else{
								Toast.makeText(context, sysinforesult.getMsg(),Toast.LENGTH_SHORT).show();	
							}
							
						}else{
							Toast.makeText(getApplicationContext(), "尊敬的用户，当前网络不给力，请检查您的网络是否可用", Toast.LENGTH_SHORT).show();		
						}
					}
				});
	}
	
	

}
