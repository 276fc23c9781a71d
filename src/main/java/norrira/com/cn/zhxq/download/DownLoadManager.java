package norrira.com.cn.zhxq.download;

import java.io.File;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.util.LogMgr;

/**
 * 新版本安装包的下载
 */
public class DownLoadManager {

	/** 安装包存放的目录（以 / 结尾），没有 SD 卡时为 "" */
	public String createApkTarget(Context context) {
		String savePath = "";
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(context, "SD卡不存在或没插好", Toast.LENGTH_LONG).show();
			return savePath;
		}
		String sdPath = Environment.getExternalStorageDirectory().toString();
		savePath = sdPath + (sdPath.endsWith("/") ? "" : "/") + "谊家智慧小区/";
		File file = new File(savePath);
		if (!file.exists() && !file.mkdirs()) {
			LogMgr.showLog("createApkTarget: mkdirs failed " + savePath);
		}
		return savePath;
	}

	/** 下载 url 到 target，isResume 为断点续传（这里从头下载） */
	public HttpHandler<File> downLoadApk(Context context, String url, String target, boolean isResume,
			final NorriRaHttpInterface.NetCallBack<File> callBack) {
		return new FinalHttp().download(url, target, new AjaxCallBack<File>() {
			@Override
			public void onStart() {
				callBack.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				callBack.onLoading(count, current);
			}

			@Override
			public void onSuccess(File file) {
				callBack.onSuccess(file);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(t, strMsg);
			}
		});
	}
}
