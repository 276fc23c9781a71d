/*
 * Records microphone audio with AAC encoding in an MPEG-4 container, saved as FinalAudio.aac in a
 * directory on external storage. A process-wide singleton holds one MediaRecorder. getInstance
 * sets the static base path that every path and storage check reads, so it must run before
 * recording. startRecordAndFile builds the recorder on demand and starts it, and stopRecordAndFile
 * stops and releases it. Results come back as integer codes, which getErrorInfo turns into display
 * strings.
 */
package com.syroto.yihome.activity.myservice;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaRecorder;
import android.os.Environment;

import norrira.com.cn.zhxq.activity.R;

import java.io.File;
import java.io.IOException;

public class MediaRecordACCFun {
	public static final int SUCCESS = 1000;
	public static final int E_NOSDCARD = 1001; // 无SD卡
	public static final int E_STATE_RECODING = 1002; // 正在录音
	public static final int E_UNKOWN = 1003; // 未知错误

	public static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;// 录音的来源 MIC：声音输入源

	
	public static final int AUDIO_SAMPLE_RATE = 44100;  //44.1KHz 采样率
	public static final String AUDIO_AAC_FILENAME = "FinalAudio.aac";

	/**
	 * Stays empty until getInstance runs, and is overwritten on every call, even when the instance
	 * already exists.
	 */
	public static String fileBasePath = "";

	private static MediaRecordACCFun mInstance;
	private MediaRecorder mMediaRecorder;
	/**
	 * Blocks a second start; it is set only after start succeeds and is cleared in close.
	 */
	private boolean isRecord = false;
	
	public static String getErrorInfo(Context vContext, int vType)
			throws Resources.NotFoundException {
		String info = null;

		switch (vType) {
		case SUCCESS: {
			info = "success";
			break;
		}
		case E_NOSDCARD: {
			info = vContext.getResources().getString(R.string.error_no_sdcard);
			break;
		}

		case E_STATE_RECODING: {
			info = vContext.getResources().getString(
					R.string.error_state_record);
			break;
		}

		default: {
			info = vContext.getResources().getString(R.string.error_unknown);
		}
		}
		return info;
	}

	private MediaRecordACCFun() {

	}
	
	public MediaRecorder getMediaRecorder(){
		return mMediaRecorder;
	}

	/****
	 * 
	 * @param url
	 *            为相对路径
	 * @return
	 */
	public synchronized static MediaRecordACCFun getInstance(String url) {
		if (mInstance == null) {
			mInstance = new MediaRecordACCFun();
		}
		// The last caller's url wins; for example, "/rec" gives the external storage root plus
		// "/rec".
		fileBasePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + url;
		return mInstance;
	}

	public int startRecordAndFile() {
		if (isSdcardExit()) {
			if(isRecord){
				return E_STATE_RECODING;
			}else{
				// Reused when not null; failure and stop paths null it, so the next start gets a
				// fresh recorder.
				if(mMediaRecorder == null)
					createMediaRecord();
				try {
					mMediaRecorder.prepare();
					mMediaRecorder.start();
					// 让录制状态为true
					isRecord = true;
					return SUCCESS;
				} catch (IOException | RuntimeException ex) {
					ex.printStackTrace();
					// Releases and drops the failed recorder so a later call does not prepare it
					// again.
					mMediaRecorder.release();
					mMediaRecorder = null;
					return E_UNKOWN;
				} 
			}
		} else {
			return E_NOSDCARD;
		}
	}

	public void stopRecordAndFile() {
		close();
	}
	
	public long getRecordFileSize(){
		return getFileSize(getAACFilePath());
	}

	private void createMediaRecord(){			
			mMediaRecorder = new MediaRecorder();
			// 设置声音来源
            mMediaRecorder.setAudioSource(AUDIO_INPUT);
            
			 //设置输出格式为MPEG_4
			//如果此处修改了 需要一并修改 getAACFilePath() 生成文件的后缀名
			/*3gp 后缀名:  需要保存为 3GPP (.3gpp).
			MPEG-4 后缀名:需要保存为 MPEG-4 (.mp4)
			AMR NB 后缀名:需要保存为 AMR (.amr)
			AMR WB 后缀名:需要保存为 AMR (.awb)
			AAC ADTS 后缀名: 需要保存为 AAC(.aac)*/
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			//设置最大录音时间 单位：毫秒
            mMediaRecorder.setMaxDuration(60 * 1000);

			// Deletes any earlier recording so the new output replaces it.
			File file = new File(getAACFilePath());
            if (file.exists()) {
                file.delete();
            }
			// 设置输出文件
			mMediaRecorder.setOutputFile(getAACFilePath());
						
	}


	private void close() {
		try {
			if (mMediaRecorder != null) {
				System.out.println("stopRecord");
				// Cleared before stop, so the flag is false even if stop throws.
				isRecord = false;
				mMediaRecorder.stop();
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reached only after the null check passed, so the recorder is non-null here.
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	/**
	 * Also creates the base directory when it is missing, and returns true even if mkdirs fails.
	 */
	public static boolean isSdcardExit() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(fileBasePath);
			if (!file.exists()) {
				if (!file.isDirectory()) {
					boolean flag = file.mkdirs();
					System.out.println(flag);
				}
			}
			return true;
		} else {
			return false;
		}
	}


	/***
	 * 获取aac录音文件全路径
	 * 
	 * @return 返回录音文件路径，无SD卡时为空字符串
	 */
	public static String getAACFilePath() {
		String mAudioAMRPath = "";
		// When storage is not mounted the path stays empty, and getFileSize then reports -1.
		if (isSdcardExit()) {
			mAudioAMRPath = fileBasePath + "/" + AUDIO_AAC_FILENAME;
		}
		return mAudioAMRPath;
	}

	/*****
	 * 根据指定路径获取录音文件大小
	 * 
	 * @param path
	 *            文件路径
	 * @return 返回文件大小(bytes字节) -1指该文件不存在
	 * 
	 */
	public static long getFileSize(String path) {
		File mFile = new File(path);
		return (!mFile.exists()) ? -1 : mFile.length();
	}

}
