/*
 * Shows a shop order's logo, name and amount, read from Intent extras, and lets the user pay it
 * through one of four buttons. Three buttons pass a parameter map to the inherited PayOrder with
 * the codes 1, 2 or 3 and get the outcome back through oNClick. The ll_burse button first asks the
 * server whether the user has a pay password. If so, it opens a password dialog whose confirm
 * handler posts a password payment. Both paths end in onSurePay, which sets a shared "isPay" flag,
 * finishes earlier shop screens and closes this one. The inherited mapParam is cleared and
 * refilled before each request.
 */
package com.syroto.yihome.activity.index.merchant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;

import com.google.gson.Gson;
import com.syroto.yihome.activity.index.YhStoreDesAct;
import com.syroto.yihome.activity.index.merchant.http.moble.IsHavePwdInfo;
import com.syroto.yihome.activity.index.witpark.PayActivity;
import com.syroto.yihome.activity.personal.PersonalPaymentMMAct;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.PayPasswordUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.encrypt.MD5Util;
import com.solbelor.util.manager.ActManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 描述:店铺订单支付
 */
public class MerchantMainShopFormPayAct extends PayActivity {
    /**
     * Every value is a string extra read in setLayoutAndInit and stays null when that extra is
     * absent. realPayAmountStr is both shown and sent as amount, while the order fields only
     * travel inside the attach JSON.
     */
    private String logoPic,shopName,realPayAmountStr,orderId,totalAmt,orderAmount,orderType,realAmt,type;
    EditText payPasswory;
    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.activity_merchant_main_shop_form_pay);
        getTitleBar().setTitleText("支付订单");
        setToBack();
        // Extras must be read here, before initView, because initView displays logoPic, shopName
        // and realPayAmountStr.
        logoPic=getIntent().getStringExtra("logoPic");
        shopName=getIntent().getStringExtra("shopName");
        realPayAmountStr=getIntent().getStringExtra("realPayAmountStr");
        orderId=getIntent().getStringExtra("orderId");
        totalAmt=getIntent().getStringExtra("totalAmt");
        orderAmount=getIntent().getStringExtra("orderAmount");
        orderType=getIntent().getStringExtra("orderType");
        realAmt=getIntent().getStringExtra("realAmt");
        type=getIntent().getStringExtra("type");
    }
    @Override
    protected void initView() {
        ImageView logoPicIv= (ImageView) findViewById(R.id.logoPic);
        TextView shopmoneyTv= (TextView) findViewById(R.id.shopmoney);
        TextView shopNameTv= (TextView) findViewById(R.id.shopName);
        findViewById(R.id.ll_burse).setOnClickListener(this);
        YHImageLoadUtil.loadImage(logoPic,logoPicIv);
        // String concatenation turns a null amount or shop name into the text "null" instead of
        // throwing.
        shopmoneyTv.setText("￥"+realPayAmountStr);
        shopNameTv.setText(shopName+"");
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_zhi).setOnClickListener(this);
        findViewById(R.id.ll_yinlian).setOnClickListener(this);

    }

    @Override
    protected void setViewOper() {

    }

    @Override
    protected void setOtherOper() {

    }
    @Override
    public void onClick(View v) {
        // The attach map is rebuilt on each click from the current fields, then serialized by Gson
        // into one JSON string parameter.
        Map<String, String> attach = new HashMap<String, String>();
        attach.put("orderId",orderId);
        attach.put("orderAmount",orderAmount);
        attach.put("orderType",orderType);
        attach.put("realAmt",realAmt);
        // mapParam is shared with the other requests of this activity, and clearing it drops keys
        // from an earlier request, such as payPassword.
        mapParam.clear();
        mapParam.put("productName",shopName);
        mapParam.put("businessType","1");
        mapParam.put("amount",realPayAmountStr);
        mapParam.put("attach",new Gson().toJson(attach));

        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_burse:
                // This path does not use the map built above: the password check gets mapParamNo,
                // and sureClickListener builds the payment request later.
                postIsHavePwd(mapParamNo);
                break;
            case R.id.ll_wx:
                // The integer tells PayOrder which button was chosen: 1 for ll_wx, 2 for ll_zhi, 3
                // for ll_yinlian.
                PayOrder(mapParam, 1, oNClick);
                break;
            case R.id.ll_zhi:
                PayOrder(mapParam, 2, oNClick);
                break;
            case R.id.ll_yinlian:
                PayOrder(mapParam, 3, oNClick);
                break;
            default:
                break;
        }
    }
    /**
     * Turns the Boolean result of PayOrder into a call: true runs onSurePay, false runs
     * onCancelPay, which is empty here.
     */
    private BaseActivity.ONClick oNClick=new BaseActivity.ONClick<Boolean>() {
        @Override
        public void onClick(Boolean aBoolean) {
            if (aBoolean){
                onSurePay();
            }else {
                onCancelPay();
            }
        }
    };
    /**
     * Only checks that a pay password exists. With one, the dialog opens with sureClickListener.
     * Without one, a toast asks the user to set it, PersonalPaymentMMAct starts, and nothing is
     * paid.
     */
    public void postIsHavePwd(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/user/is_has_pay_password.htm", mapParam, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    IsHavePwdInfo isHavePwdInfo = (IsHavePwdInfo) YHResponse.getResult(context, response, IsHavePwdInfo.class);
                    if (isHavePwdInfo.isSuccess()) {
                        if (isHavePwdInfo.getData().isHasPayPassword()) {
                            PayPasswordUtil.popPayMoney(context, sureClickListener);
                        } else {
                            YHToastUtil.YIHOMEToast(context, "请先设置支付密码");
                            startAct(PersonalPaymentMMAct.class);
                        }
                    } else {
                        // A failed result shows its toast through the result object, with "操作失败"
                        // passed as the text.
                        isHavePwdInfo.toastShow(context, "操作失败");
                    }
                } catch (Exception e) {
                    // Any exception while parsing or acting on the response is only printed, so
                    // the screen stays as it was.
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
    /**
     * Confirm handler of the password dialog. It rebuilds mapParam without productName but with
     * payPassword added, and cancelling does nothing.
     */
    PayPasswordUtil.OnPayListener sureClickListener=new PayPasswordUtil.OnPayListener() {
        @Override
        public void onSurePay(String password) {
            Map<String, String> attach = new HashMap<String, String>();
            attach.put("orderId",orderId);
            attach.put("orderType",orderType);
            attach.put("orderAmount",orderAmount);
            attach.put("realAmt",realAmt);
            mapParam.clear();
            mapParam.put("businessType","1");
            // Only the MD5 digest of the typed password is sent, never the plain text.
            mapParam.put("payPassword", MD5Util.getMd5Value(password));
            mapParam.put("amount",realPayAmountStr);
            mapParam.put("attach",new Gson().toJson(attach));
            postPay(mapParam);
        }

        @Override
        public void onCancelPay() {

        }
    };
    /**
     * Posts the password payment. On success it calls the same onSurePay as the PayOrder path, so
     * both payment routes finish the same way.
     */
    public void postPay(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/wallet/pay/execute_pay.htm", mapParam, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
                    if (baseInfo.isSuccess()) {
                        onSurePay();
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

    /**
     * 成功的回调
     */
    @Override
    public void onSurePay() {
        // Also runs after a PayOrder payment, when no password dialog was opened.
        PayPasswordUtil.dismiss();
        Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
        // Stores the string "true" under "isPay" in the app-wide YHAppConfig.hashMap, where other
        // screens can read it.
        YHAppConfig.hashMap.put("isPay", "true");
        // Finishes MerchantMainShopFormAct and then YhStoreDesAct through ActManager, so Back does
        // not return to them after payment.
        ActManager.getAppManager().finishActivity(MerchantMainShopFormAct.class);
        ActManager.getAppManager().finishActivity(YhStoreDesAct.class);
        // The constant's equals is used, so a null type also opens MerchantOrderFormAct. Only a
        // type equal to "10001" skips it.
        if(!"10001".equals(type)){
            startAct(MerchantOrderFormAct.class);
        }
        // Closes this screen on both branches, after any MerchantOrderFormAct start.
        closeAct();
    }
    /**
     * 取消的回调
     */
    @Override
    public void onCancelPay() {

    }
}
