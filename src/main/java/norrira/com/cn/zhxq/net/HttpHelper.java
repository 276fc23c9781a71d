/*
 * Builds the shared HTTP client and the signed parameter sets the app sends to its servers.
 * getInstances creates one NorriRaAjaxHttp on its first call, with a 60000 timeout, 10 retries and
 * a trust store loaded from a raw resource, then returns that same client on every later call. The
 * initParams variants fill a fresh parameter object with app and device fields plus an MD5
 * authstring over service, timestamp and a key, then append caller pairs. initmallParams and
 * initEAnXingParams add only the caller pairs, and getParameters builds the signed fields as a
 * query string. Each builder replaces the static norriRaAjaxParams field with its new object.
 */
package norrira.com.cn.zhxq.net;

import android.content.Context;
import android.telephony.TelephonyManager;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.MD5;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpHelper {

	/**
	 * Set only on the first getInstances call; callers get the static client, so this object
	 * serves just as the "already built" marker.
	 */
	private static HttpHelper httpHelper = null;
	private static NorriRaAjaxHttp norriRaAjaxHttp = null;
	private static NorriRaAjaxParams norriRaAjaxParams = null;

	private HttpHelper(Context con) {
		norriRaAjaxHttp = new NorriRaAjaxHttp();
		norriRaAjaxHttp.init(NorriRaAjaxHttp.HttpTypeMode.COMMONHTTP, con);
		norriRaAjaxHttp.configTimeout(60000);
		norriRaAjaxHttp.configRequestExecutionRetryCount(10);
		// Must run after norriRaAjaxHttp is assigned, because configSSLSocketFactory writes into
		// that static client.
		configSSLSocketFactory(con); // 提供Https证书
	}

	/**
	 * The Context of the first call configures the client; later calls ignore their argument and
	 * return the same client.
	 */
	public static NorriRaAjaxHttp getInstances(Context con) {
		if (httpHelper == null)
			httpHelper = new HttpHelper(con);
		return norriRaAjaxHttp;
	}

	public static NorriRaAjaxParams initParams(Context context) {
		norriRaAjaxParams = new NorriRaAjaxParams();
		norriRaAjaxParams.put("service", FlowConsts.service);
		norriRaAjaxParams.put("osversion", FlowConsts.osversion);
		String celltype = FlowConsts.celltype;
		// Any model string containing "HUA" is sent as "HUAWEI"; the result is then URL-encoded,
		// so a model such as "Mi 5" goes out as "Mi+5".
		if(FlowConsts.celltype.contains("HUA")){
			celltype="HUAWEI";
		}
		try {
			celltype = URLEncoder.encode(celltype, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		norriRaAjaxParams.put("celltype", celltype);
		String version = ContextUtil.getAppVersionName(context)[1];
		norriRaAjaxParams.put("version", version);
		norriRaAjaxParams.put("os", "android");
		long timestamp = System.currentTimeMillis();
		norriRaAjaxParams.put("timestamp", timestamp + "");
		norriRaAjaxParams.put("deviceid", getAndroidId(context));
		norriRaAjaxParams.put("imsi", "zhxq");
		// authstring is the MD5 of service, timestamp and FlowConsts.key joined together; this
		// variant never reads the stored syskey. Because timestamp is read once, the signed value
		// matches the "timestamp" field.
		String content = FlowConsts.service + timestamp + FlowConsts.key;
		String authstring;
		try {
			authstring = MD5.MD5Encode(content);
			LogMgr.showLog("authstring---------------->" + authstring);
			norriRaAjaxParams.put("authstring", authstring);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return norriRaAjaxParams;
	}

	// 请求商城的接口，只放入传入的参数
	
	
	public static NorriRaAjaxParams initmallParams(Context context,
			String[][] params) {

		// No service, device or authstring fields are added here; only the caller pairs are sent.
		norriRaAjaxParams = new NorriRaAjaxParams();

		if (params != null) {
			// Each row needs at least two entries; a shorter row throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < params.length; i++) {
				norriRaAjaxParams.put(params[i][0], params[i][1]);
			}
		}
		return norriRaAjaxParams;
	}

	public static NorriRaAjaxParams initParams(Context context,
			String[][] params) {

		norriRaAjaxParams = new NorriRaAjaxParams();

		norriRaAjaxParams.put("service", FlowConsts.service);
		norriRaAjaxParams.put("osversion", FlowConsts.osversion);
		String celltype = FlowConsts.celltype;
		if(FlowConsts.celltype.contains("HUA")){
			celltype="HUAWEI";
		}
		try {
			celltype = URLEncoder.encode(celltype, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		norriRaAjaxParams.put("celltype", celltype);
		String version = ContextUtil.getAppVersionName(context)[1];
		norriRaAjaxParams.put("version", version);

		norriRaAjaxParams.put("os", "android");
		long timestamp = System.currentTimeMillis();
		norriRaAjaxParams.put("timestamp", timestamp + "");
		norriRaAjaxParams.put("deviceid", getAndroidId(context));
		norriRaAjaxParams.put("imsi", "zhxq");

		String authstring;
		try {
			// Signs with the syskey that SysParamsService saves in the "zhxq" preferences, and
			// falls back to FlowConsts.key while that value is empty.
			String key=SharepreferenceUtil.getDate(context, "syskey", "zhxq").equals("")?FlowConsts.key:SharepreferenceUtil.getDate(context, "syskey", "zhxq");
			String content = FlowConsts.service + timestamp+key;
			authstring = MD5.MD5Encode(content);
			LogMgr.showLog("authstring---------------->" + authstring);
			norriRaAjaxParams.put("authstring", authstring);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// Caller pairs are added after the common fields and are not part of the signed content.
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				norriRaAjaxParams.put(params[i][0], params[i][1]);
			}
		}
		return norriRaAjaxParams;

	}
	//查询E安行的params不需要加version等日志参数
	public static NorriRaAjaxParams initEAnXingParams(String[][] params) {
		norriRaAjaxParams = new NorriRaAjaxParams();
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				norriRaAjaxParams.put(params[i][0], params[i][1]);
			}
		}
		return norriRaAjaxParams;
	}
	
	public static String getAndroidId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the telephony device id, or an empty string when none is reported, so the
		// "deviceid" field is never null.
		return (tm.getDeviceId() == null) ? "" : tm.getDeviceId();	
	}

	public static NorriRaAjaxParams initParams(Context context,
			String[][] params, File file) {

		norriRaAjaxParams = new NorriRaAjaxParams();

		norriRaAjaxParams.put("service", FlowConsts.service);
		norriRaAjaxParams.put("osversion", FlowConsts.osversion);
		String celltype = FlowConsts.celltype;
		if(FlowConsts.celltype.contains("HUA")){
			celltype="HUAWEI";
		}
		try {
			celltype = URLEncoder.encode(celltype, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		norriRaAjaxParams.put("celltype", celltype);
		String version = ContextUtil.getAppVersionName(context)[1];
		norriRaAjaxParams.put("version", version);
		norriRaAjaxParams.put("os", "android");
		long timestamp = System.currentTimeMillis();
		norriRaAjaxParams.put("timestamp", timestamp + "");
		norriRaAjaxParams.put("deviceid", getAndroidId(context));
		norriRaAjaxParams.put("imsi", "zhxq");

		String authstring;
		try {
			String key=SharepreferenceUtil.getDate(context, "syskey", "zhxq").equals("")?FlowConsts.key:SharepreferenceUtil.getDate(context, "syskey", "zhxq");
			authstring = MD5.MD5Encode(FlowConsts.service + timestamp+key);
			norriRaAjaxParams.put("authstring", authstring);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		if (params != null) {

			for (int i = 0; i < params.length; i++) {
				norriRaAjaxParams.put(params[i][0], params[i][1]);
			}
		}
		// The file goes under the "file" key only when it exists; a missing file is skipped and
		// the request is sent without it.
		if (file != null && file.exists()) {
			try {
				norriRaAjaxParams.put("file", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return norriRaAjaxParams;

	}
	
	
	/**
	 * Returns a query string starting with "?"; for example, params {{"id","5"}} gives
	 * "?service=...&authstring=...&id=5". Unlike initParams, it has no deviceid or imsi, and
	 * caller values are appended without URL encoding.
	 */
	public static String getParameters(Context context, String[][] params) {
		String headurl="?";
		long timestamp = System.currentTimeMillis();
		String authstring = "";
		String version = "";
		String celltype = "";
		String key=SharepreferenceUtil.getDate(context, "syskey", "zhxq").equals("")?FlowConsts.key:SharepreferenceUtil.getDate(context, "syskey", "zhxq");
		String content = FlowConsts.service + timestamp+key;
		try {
			authstring = MD5.MD5Encode(content);
			LogMgr.showLog("authstring---------------->" + authstring);
			version = ContextUtil.getAppVersionName(context)[1];
			LogMgr.showLog("version---------------->" + version);
			celltype=FlowConsts.celltype;
			if(FlowConsts.celltype.contains("HUA")){
				celltype="HUAWEI";
			}
			try {
				celltype = URLEncoder.encode(celltype, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// If MD5 fails, this line is skipped and headurl stays "?", so caller pairs follow as
			// "?&id=5".
			headurl+="service="+FlowConsts.service+"&osversion="+FlowConsts.osversion+"&os="+"android"+"&version="+version+"&celltype="+celltype+"&timestamp="+timestamp+"&authstring="+authstring;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		if (params != null) {

			for (int i = 0; i < params.length; i++) {
				headurl+="&"+params[i][0]+"="+params[i][1];
			}
			
		}
		return headurl;
	}
	
	/**
	 * Loads the BKS trust store from R.raw.server_trust; on any failure the factory stays null and
	 * is not given to the client.
	 */
	private static void configSSLSocketFactory(Context con) {
		final String SERVER_KEY = "KEYSTORE_PASSWORD";
		SSLSocketFactory sslSocketFactory = null;
		try {
			KeyStore trusKeyStore = KeyStore.getInstance("BKS");
			trusKeyStore
					.load(con.getResources().openRawResource(R.raw.server_trust),
							SERVER_KEY.toCharArray());
			sslSocketFactory = new SSLSocketFactory(trusKeyStore);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sslSocketFactory != null) {
			norriRaAjaxHttp.configSSLSocketFactory(sslSocketFactory);
		}
	}
	
}
