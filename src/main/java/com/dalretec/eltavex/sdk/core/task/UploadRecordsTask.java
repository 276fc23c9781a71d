package com.dalretec.eltavex.sdk.core.task;

import android.content.Context;

import com.dalretec.eltavex.sdk.common.util.Logger;
import com.dalretec.eltavex.sdk.core.dao.RecordsCache;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import norrira.com.cn.net.ServerSetting;

/**
 * 描述: 上传开门记录，成功后从缓存删除.
 */
public class UploadRecordsTask {

    public static final String UPLOAD_URL = "https://api.eltavex.example/sdk/records/upload";

    /** 上传结果 */
    public interface UploadListener {
        void onUploaded(boolean success);
    }

    private final Context context;
    private final UploadListener listener;

    public UploadRecordsTask(Context context, UploadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** params[0] 记录 JSON，params[1] 缓存中的原记录 */
    public void executeTask(final String[] params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.resolve(UPLOAD_URL)).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream os = conn.getOutputStream();
                    os.write(("records=" + URLEncoder.encode(params[0], "UTF-8")).getBytes("UTF-8"));
                    os.close();
                    ok = conn.getResponseCode() == 200;
                    conn.disconnect();
                } catch (Exception e) {
                    Logger.LOGE("Eltavex_Upload", e.getMessage());
                }
                if (ok) {
                    new RecordsCache(context).removeRecords(params[1]);
                }
                if (listener != null) {
                    listener.onUploaded(ok);
                }
            }
        }).start();
    }
}
