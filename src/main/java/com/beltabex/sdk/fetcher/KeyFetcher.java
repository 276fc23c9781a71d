package com.beltabex.sdk.fetcher;

import com.beltabex.sdk.domain.pojo.QRCode;
import com.beltabex.sdk.fetcher.listener.KeyFetcherListener;
import com.beltabex.sdk.view.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import norrira.com.cn.net.ServerSetting;

/**
 * 向钥匙服务器申请二维码钥匙（按房间或按钥匙编号），在后台线程请求，结果交给 KeyFetcherListener.
 * 服务器回答 {"status":0,"message":"","data":{QRCode}}，status 非 0 为错误.
 */
public class KeyFetcher {

  public static final String SERVER = "https://api.beltabex.example/sdk/v1";

  private final String appId;
  private final String token;
  private String communityNo;
  private KeyFetcherListener listener;

  public KeyFetcher(String appId, String token) {
    this.appId = appId;
    this.token = token;
  }

  public String getCommunityNo() {
    return communityNo;
  }

  public void setCommunityNo(String communityNo) {
    this.communityNo = communityNo;
  }

  public void setListener(KeyFetcherListener listener) {
    this.listener = listener;
  }

  /** 按房间申请钥匙 */
  public void get(String mobile, String buildNo, String floorNo, String roomNo, String startTime, String endTime) {
    request("/key/get", "communityNo", communityNo, "mobile", mobile, "buildNo", buildNo, "floorNo", floorNo,
        "roomNo", roomNo, "startTime", startTime, "endTime", endTime);
  }

  /** 按钥匙编号取钥匙 */
  public void getById(String communityNo, String no) {
    request("/key/getById", "communityNo", communityNo, "no", no);
  }

  private void request(final String path, final String... params) {
    if (listener instanceof LoadingView) {
      ((LoadingView) listener).showLoading();
    }
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          StringBuilder form = new StringBuilder("appId=" + encode(appId) + "&token=" + encode(token));
          for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
          }
          HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.resolve(SERVER + path)).openConnection();
          conn.setRequestMethod("POST");
          conn.setDoOutput(true);
          conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
          OutputStream os = conn.getOutputStream();
          os.write(form.toString().getBytes("UTF-8"));
          os.close();
          InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
          ByteArrayOutputStream body = new ByteArrayOutputStream();
          byte[] buf = new byte[4096];
          for (int n; in != null && (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
          }
          JsonObject answer = new Gson().fromJson(body.toString("UTF-8"), JsonObject.class);
          int status = answer.has("status") ? answer.get("status").getAsInt() : conn.getResponseCode();
          if (status == 0 && answer.has("data")) {
            listener.onSuccess(new Gson().fromJson(answer.get("data"), QRCode.class));
          } else {
            listener.onError(answer.has("message") ? answer.get("message").getAsString() : "", status);
          }
        } catch (Exception e) {
          listener.onError(String.valueOf(e.getMessage()), -1);
        }
      }
    }).start();
  }

  private static String encode(String value) throws Exception {
    return value == null ? "" : URLEncoder.encode(value, "UTF-8");
  }
}
