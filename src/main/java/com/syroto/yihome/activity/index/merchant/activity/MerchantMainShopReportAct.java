/*
 * Lets the user report a shop by collecting a report category, a phone number, a note and an
 * optional cropped photo, then posting them as form fields. The shop comes from the app-wide map
 * under "mainInfo". The category arrives by broadcast from a separate type-picking screen, through
 * a receiver registered in initView and unregistered in onDestroy. The photo runs through
 * onActivityResult: a gallery or camera result goes to cropping, and the cropped bitmap is shown,
 * saved to external storage and uploaded. The returned file key is kept for the later submit, and
 * a successful submit closes the screen.
 */
package com.syroto.yihome.activity.index.merchant.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainInfo;
import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerCarAddPictureInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.IMOkHttpClientManager;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.CameraPicTureUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.util.LoadDeal;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class MerchantMainShopReportAct extends BaseActivity {
    private ImageView reportImg;
    private Bitmap head;
    /**
     * Starts empty so a report without a photo still sends a "pic" field; it changes only after a
     * successful upload.
     */
    private String reportImgKey="";
    private TextView reportCatego,reportShopName,reportUserTel,reportContent,reportSure;
    /**
     * Null until the category broadcast arrives; the submit branch refuses to post while it is
     * empty.
     */
    private String categoId;
    /**
     * Read once during setup; initView and the submit both dereference it, so the shared map must
     * hold a MerchantMainInfo under "mainInfo" before this screen opens.
     */
    private MerchantMainInfo mainInfo;
    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.activity_merchant_main_shop_report);
        getTitleBar().setTitleText("举报商家");
        setToBack();
        // The cast throws ClassCastException if a different type is stored under this key.
        mainInfo= (MerchantMainInfo) YHAppConfig.hashMap.get("mainInfo");
    }

    @Override
    protected void initView() {
        reportImg= (ImageView) findViewById(R.id.reportImg);
        findViewById(R.id.addstyle).setOnClickListener(this);
        reportImg.setOnClickListener(this);
        IntentFilter filter = new IntentFilter(YHConstant.MERCHANT_REPORT);
        // Registered here so a pick made on the type screen, opened from addstyle, reaches this
        // instance; onDestroy removes it.
        registerReceiver(broadcastReceiver, filter);

        reportCatego= (TextView) findViewById(R.id.reportCatego);
        reportShopName= (TextView) findViewById(R.id.reportShopName);
        reportUserTel= (TextView) findViewById(R.id.reportUserTel);
        reportContent= (TextView) findViewById(R.id.reportContent);
        reportSure= (TextView) findViewById(R.id.reportSure);
        reportSure.setOnClickListener(this);

        reportShopName.setText(mainInfo.getShopName());
    }
    /**
     * Stores the picked id for the submit check and shows the name; appending "" turns a missing
     * name into the text "null" rather than passing null to setText.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String categoName = intent.getStringExtra("categoName");
            categoId = intent.getStringExtra("categoId");
            reportCatego.setText(categoName+"");

        }
    };
    @Override
    protected void setViewOper() {

    }

    @Override
    protected void setOtherOper() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in initView.
        unregisterReceiver(broadcastReceiver);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.addstyle:
                startAct(MerchantMainShopReportTypeAct.class);
                break;
            case R.id.reportImg:
                CameraPicTureUtil.pictureToTalk(context,this);
                break;
            case R.id.reportSure:
               String phone= reportUserTel.getText().toString();
                String note=reportContent.getText().toString();
                // Checks run in order category, phone, note, and only the first missing one is
                // toasted; the photo is never required.
                if (TextUtils.isEmpty(categoId)){
                    YHToastUtil.YIHOMEToast(context,"请选择举报类型");
                }else if (TextUtils.isEmpty(phone)){
                    YHToastUtil.YIHOMEToast(context,"请填写手机号码");
                }else if (TextUtils.isEmpty(note)){
                    YHToastUtil.YIHOMEToast(context,"请填写举报内容");
                }else {
                    // mapParam is reused between submits, so clearing it drops fields left from an
                    // earlier attempt.
                    mapParam.clear();
                    mapParam.put("shopId",mainInfo.getShopId());
                    mapParam.put("categoId",categoId+"");
                    mapParam.put("phone",phone+"");
                    mapParam.put("note",note+"");
                    // Either the key from the last successful upload or the empty starting value.
                    mapParam.put("pic",reportImgKey+"");
                    postReport(mapParam);
                }
                break;
            default:
                break;
        }
    }

    public void postReport(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/shop/report/add.htm", mapParam, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    // On success the update toast shows and the screen closes; on failure a toast
                    // uses the fallback text; any exception while parsing is printed and the
                    // screen stays open.
                    BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
                    if (baseInfo.isSuccess()) {
                        baseInfo.toastShowUpdate(context,"举报成功");
                        closeAct();
                    } else {
                        baseInfo.toastShow(context, "操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled, and super is called only in that case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000://本地相册选图
                    // 从相册返回的数据
                    if (resultCode == Activity.RESULT_OK) {
                        // The gallery Uri goes straight to cropping, whose result the code expects
                        // back under 3000.
                        CameraPicTureUtil.cropPhoto(MerchantMainShopReportAct.this, data.getData());
                    }
                    break;
                case 2000:// 相机拍照
                    if (resultCode == Activity.RESULT_OK) {
                        // The camera wrote to the path kept in takePhotoImage, so that file is
                        // cropped instead of anything carried in the Intent.
                        File temp = new File(CameraPicTureUtil.takePhotoImage);//获取拍照存储文件的url
                        CameraPicTureUtil.cropPhoto(MerchantMainShopReportAct.this, Uri.fromFile(temp));// 裁剪图片
                    }
                    break;
                case 3000:// 图片裁剪
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        // The crop hands back a bitmap in the "data" extra; when it is missing
                        // nothing is shown, saved or uploaded.
                        head = extras.getParcelable("data");
                        if (head != null) {
                            /**
                             * 上传服务器代码
                             */
                            String avaterPath = Environment.getExternalStorageDirectory().getPath() + "/dcim/camera" + "/report.jpg";
                            // The preview appears before the upload finishes, so it shows even if
                            // the upload then fails and reportImgKey keeps its earlier value.
                            reportImg.setImageBitmap(head);
                            // 保存图片文件
                            CameraPicTureUtil.setPicToView(context, head, avaterPath);// 保存在SD卡中
                            File file=new File(avaterPath);
                            //上传文件
                            try {
                                // The loading indicator shown here is dismissed in both onError
                                // and onResponse of the upload callback.
                                LoadDeal.loadShow(context);
                                // These go as extra form fields next to the file part named
                                // "file".
                                IMOkHttpClientManager.Param[] params = {
                                        new IMOkHttpClientManager.Param("fileBucket", "shopReport"),
                                        new IMOkHttpClientManager.Param("type","3"),
                                        new IMOkHttpClientManager.Param("source","1")

                                };
                                YHHttpFrameExtend.okHttpPostAsynFile(context, "https://api.example/file/upload.htm", new IMOkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        LoadDeal.loadCancel();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        LoadDeal.loadCancel();
                                        try {
                                            WitParkManagerCarAddPictureInfo witParkManagerCarAddPictureInfo = (WitParkManagerCarAddPictureInfo) YHResponse.getResult(context, response, WitParkManagerCarAddPictureInfo.class);
                                            if (witParkManagerCarAddPictureInfo.isSuccess()) {
                                                // This is the only place the key changes; a failed
                                                // response only toasts, and a parse exception is
                                                // swallowed, so in both cases the previous key
                                                // stays.
                                                reportImgKey = witParkManagerCarAddPictureInfo.getData().getFileKey();
                                            } else {
                                                witParkManagerCarAddPictureInfo.toastShow(context, "操作失败");
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }, file, "file", params);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
