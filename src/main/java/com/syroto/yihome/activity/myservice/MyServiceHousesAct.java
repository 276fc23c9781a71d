/*
 * Loads a web page returned for the user's garden into a WebView and lets the user share that
 * page's link over WeChat. setViewOper posts the garden id with type 3. The first returned row's
 * url is loaded and also kept in the url field, which wechatShare sends as a webpage message to a
 * chat or to the timeline. The back icon closes the screen, and the text button opens
 * MyServiceHousesAddAct. Both share buttons first check that WeChat is installed.
 */
package com.syroto.yihome.activity.myservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.bean.MyserviceHousesBean;
import com.syroto.yihome.ammsdk.Util;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class MyServiceHousesAct extends BaseActivity {

    private WebView service_house_web;
    private ImageView service_house_FH;
    private TextView service_house_FX;
    private LinearLayout service_house_share;
    private LinearLayout service_house_lin1;
    private LinearLayout service_house_lin2;
    /**
     * Created and registered in setLayoutAndInit; every install check and share goes through it.
     */
    private IWXAPI wxApi;
    private boolean isYC=true;
    /**
     * Set true once a returned row's url has been loaded.
     */
    private boolean isboolean = false;
    /**
     * Empty until the request succeeds, so sharing before then sends an empty link.
     */
    private String url="";

    @Override
    protected void setLayoutAndInit() {
        setContentView(R.layout.myserver_activity_houses);
        // The same app id is passed to creation and to registration; the SDK needs the app
        // registered before sendReq.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initView() {
        service_house_web = (WebView) findViewById(R.id.service_house_web);
        service_house_FH = (ImageView) findViewById(R.id.service_house_FH);
        service_house_FX = (TextView) findViewById(R.id.service_house_FX);
        service_house_share = (LinearLayout) findViewById(R.id.service_house_share);
        service_house_lin1 = (LinearLayout) findViewById(R.id.service_house_lin1);
        service_house_lin2 = (LinearLayout)findViewById(R.id.service_house_lin2);
        service_house_FH.setOnClickListener(this);
        service_house_FX.setOnClickListener(this);
        service_house_lin1.setOnClickListener(this);
        service_house_lin2.setOnClickListener(this);
    }

    @Override
    protected void setViewOper() {
        // The garden id comes from AppCom and type is fixed at 3.
        mapParam.clear();
        mapParam.put("gardenId", AppCom.getGid(context));
        mapParam.put("type", "3");
        getMyHome(mapParam);

    }

    @Override
    protected void setOtherOper() {

    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy, so it frees
        // its resources along with the screen.
        service_house_web.removeAllViews();
        service_house_web.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_house_FH:
                finish();
                break;
            case R.id.service_house_FX:
                startAct(MyServiceHousesAddAct.class);
                break;
            case R.id.service_house_lin1:
                if (!wxApi.isWXAppInstalled()) {
                    Log.d("gzf","未安装微信。");
                    YHToastUtil.YIHOMEToast(context,"未安装微信。");
                } else {
                    // 0 sends to a single chat; the 1 below posts to the timeline.
                    wechatShare(0);
                }
                break;
            case R.id.service_house_lin2:
                if (!wxApi.isWXAppInstalled()) {
                    Log.d("gzf","未安装微信。");
                    YHToastUtil.YIHOMEToast(context,"未安装微信。");
                } else {
                    wechatShare(1);
                }
                break;
            default:
                break;
        }
    }

    private void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        // Shares the url kept from the last successful reply, not whatever page the WebView has
        // since navigated to.
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "晟通城3G样板房演示";
        msg.description = "晟通城3G样板房演示请点击: "+url;
        // The launcher icon is decoded and turned into bytes for the message thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Only flag 1 selects the timeline; any other value, such as 0, sends to a chat.
        req.scene =  flag == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Builds a per-request transaction id from the type plus the current milliseconds, e.g.
        // type webpage at 1234 ms gives webpage1234; a null type gives just the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void getMyHome(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.community-app.example/convenience_services/query_myhome.htm", mapParam, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.d("gzf", response);
                try {
                    MyserviceHousesBean Bean = YHResponse.getResult(context, response, MyserviceHousesBean.class);
                    if (Bean.isSuccess()) {
                        // Null or empty rows go to the error toast instead of failing on get(0).
                        if (Bean.getRows() != null && Bean.getRows().size()>0){
                        isboolean=true;
                        // JavaScript is switched on before the first load so the page can run its
                        // scripts.
                        service_house_web.getSettings().setJavaScriptEnabled(true);
                        url = Bean.getRows().get(0).getUrl();
                        service_house_web.loadUrl(Bean.getRows().get(0).getUrl());
                        // Installed after loadUrl. Links tapped later open inside this WebView,
                        // and the handler's url parameter hides the field, so the share link stays
                        // on the first page.
                        service_house_web.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return true;
                            }
                        });
                        }else {
                            YHToastUtil.YIHOMEToast(context,"获取数据错误。");
                        }
                    } else {
                        // A server-side failure shows the server's message; parse errors are only
                        // printed below.
                        YHToastUtil.YIHOMEToast(context,Bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                YHToastUtil.YIHOMEToast(context,"连接服务器错误。");
            }
        });
    }
}
