/*
 * Picks a folder on external storage for a downloaded installer and starts the download through
 * FinalHttp. Download events are forwarded to the caller's callback. createApkTarget supplies the
 * path to pass in as the download target.
 */
package com.syroto.yihome.activity.main;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.syroto.yihome.util.LogMgr;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;
import norrira.com.cn.net.base.NorriRaHttpInterface;

public class DownLoadManager {

	/**
	 * Shows a toast and returns an empty string when external storage is not mounted. For a root
	 * of /mnt/sdcard the result is /mnt/sdcard/ followed by the app folder name. A root that
	 * already ends in a slash gets no extra one.
	 */
	public String createApkTarget(Context context){
		String savePath ="";
		try {
			String sdPath = getSDPath();
			
			if(sdPath == null || "".equals(sdPath))
			{
				Toast.makeText(context, "SD卡不存在或没插好", Toast.LENGTH_LONG).show();
			}
			else
			{
				
				if(!sdPath.endsWith("/"))
				{
					savePath = sdPath + "/"+"谊家智慧小区";
				}else
				{
					savePath = sdPath +"谊家智慧小区";
				}
				LogMgr.showLog("savePath="+savePath);
				File file = new File(savePath);
				
				// mkdir creates only the last folder, which is enough here because the parent is
				// the storage root itself.
				if(!file.exists())
				{
					if(file.mkdir())
					{
					}
					else
					{
						if(!sdPath.endsWith("/"))
						{
							savePath = savePath + "/";
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure is only logged, and whatever path was built so far is returned.
			LogMgr.showLog("createApkTarget:"+e.getMessage());
		}
		
		return savePath;
	}
	/**
	 * Returns the storage root only when the state is MEDIA_MOUNTED, otherwise an empty string, so
	 * callers never receive null from here.
	 */
	private String getSDPath() { 
		File sdDir = null; 
		boolean sdCardExist = Environment.getExternalStorageState().equals(  
		Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		if (sdDir != null) { 
			return sdDir.toString(); 
		} else { 
			return ""; 
		} 
	}	
	
	/** 下载安装包 url 到 target（isResume 断点续传：这里从头下载），进度和结果交给 callBack */
	public HttpHandler<File> downLoadApk(Context context, String url, String target, boolean isResume,
			final NorriRaHttpInterface.NetCallBack<File> callBack) {
		// FinalHttp's error number is dropped, so the caller's failure callback receives only the
		// throwable and the message.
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
