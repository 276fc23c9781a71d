/*
 * Shows one coupon's details, fetched by the discountId and catego extras from the launching
 * intent, and lets the user redeem it at a merchant with a confirmation code or give it to another
 * user by phone number. If the coupon carries an unpaid amount, the user must pay for it from the
 * wallet before redeeming. getInfo stores the parsed reply in MyBean, and the click handlers read
 * its first row to choose a path. Every request is built in the shared mapParam, which each step
 * clears and refills before posting. The pay path runs in this order: payment sheet, pay-password
 * check, password popup, wallet payment, then a details reload and the redeem confirmation.
 */
package com.syroto.yihome.activity.personal;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.google.gson.Gson;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import com.syroto.yihome.activity.index.merchant.http.moble.IsHavePwdInfo;
import com.syroto.yihome.activity.personal.moble.PersonalCouponInfoBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.PayPasswordUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.encrypt.MD5Util;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * Implements OnActionSheetSelected so the payment prompt sheet reports its chosen button to
 * onClick(int), while view taps go to onClick(View).
 */
public class PersonalCouponInfoAct extends BaseActivity implements AlertDialogPopupWindow.OnActionSheetSelected{


    /**
     * Last parsed detail response, null until getInfo answers; a redeem tap does nothing while it
     * is null or has no rows.
     */
    private PersonalCouponInfoBean MyBean;

    private TextView tx_money,tx_name,tx_number,tx_pwd,tx_time,tx_yz,tx_xz,tx_gz,tx_zd,tx_ff,tx_logtime,tx_duihuan,tx_songren,tx_amt,tx_pay,tx_paytime,tx_stat;
    private ImageView iv_stat;
    private LinearLayout ll_amt,ll_pay,ll_paytime,ll_pwd,ll_songren,ll_duihuan;
    private EditText ed_duihuan,ed_songren;
    /**
     * Read from the intent in setViewOper and sent with every details, redeem and share request;
     * discountId also goes into the wallet payment's attach data.
     */
    private String discountId = "",catego = "";
    /**
     * Current confirmation dialog; each setTC call replaces it, and both of its buttons dismiss
     * it.
     */
    private AlertDialog isExit;
    public static Tencent mTencent;
    private IWXAPI api;
    /**
     * Amount due for the coupon, copied from the first row's payAmt just before the payment sheet
     * opens, and later formatted into the wallet payment request.
     */
    private double price = 0.00;
    /**
     * 创建一个 带有 小数点的 数字格式
     */
    private DecimalFormat df = new DecimalFormat("######0.00");


    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.personal_yhg_info);
        getTitleBar().setTitleText("我的优惠券");
        setToBack();
    }

    /**
     * Binds every view; the ll_ containers are the rows that getInfo and the coupon state show or
     * hide.
     */
    @Override
    protected void initView() {
        tx_money = (TextView) findViewById(R.id.tx_money);
        tx_name = (TextView) findViewById(R.id.tx_name);
        tx_number = (TextView) findViewById(R.id.tx_number);
        tx_pwd = (TextView) findViewById(R.id.tx_pwd);
        tx_time = (TextView) findViewById(R.id.tx_time);
        tx_yz = (TextView) findViewById(R.id.tx_yz);
        tx_xz = (TextView) findViewById(R.id.tx_xz);
        tx_gz = (TextView) findViewById(R.id.tx_gz);
        tx_zd = (TextView) findViewById(R.id.tx_zd);
        tx_ff = (TextView) findViewById(R.id.tx_ff);
        tx_logtime = (TextView) findViewById(R.id.tx_logtime);
        tx_songren = (TextView) findViewById(R.id.tx_songren);
        tx_duihuan = (TextView) findViewById(R.id.tx_duihuan);
        tx_amt = (TextView) findViewById(R.id.tx_amt);
        tx_pay = (TextView) findViewById(R.id.tx_pay);
        tx_paytime = (TextView) findViewById(R.id.tx_paytime);
        tx_stat = (TextView) findViewById(R.id.tx_stat);
        iv_stat = (ImageView) findViewById(R.id.iv_stat);
        ll_songren = (LinearLayout) findViewById(R.id.ll_songren);
        ll_duihuan = (LinearLayout) findViewById(R.id.ll_duihuan);
        ll_amt = (LinearLayout) findViewById(R.id.ll_amt);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);
        ll_pwd = (LinearLayout) findViewById(R.id.ll_pwd);
        ed_duihuan = (EditText) findViewById(R.id.ed_duihuan);
        ed_songren = (EditText) findViewById(R.id.ed_songren);
    }

    @Override
    protected void setViewOper() {
        // Either extra may be null; only a null discountId stops the details request in
        // setOtherOper.
        discountId = getIntent().getStringExtra("discountId");
        catego = getIntent().getStringExtra("catego");
        tx_duihuan.setOnClickListener(this);
        tx_songren.setOnClickListener(this);
    }

    /**
     * Loads the coupon details; also called again after a successful redemption or payment so the
     * screen shows the new state.
     */
    @Override
    protected void setOtherOper() {
        if(discountId!=null){
            // Cleared first because mapParam is shared, so keys left by an earlier request, such
            // as checkCode, phoneNum or payment fields, are not sent with the details query.
            mapParam.clear();
            mapParam.put("discountId",discountId);
            mapParam.put("catego",catego);
            getInfo(mapParam);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_duihuan://商家兑换
                // A blank confirmation code (after trimming) only shows a toast and sends nothing.
                if(!ed_duihuan.getText().toString().trim().equals("")){
                    // With no loaded details or an empty row list the tap is ignored without a
                    // message.
                    if(MyBean!=null&&MyBean.getRows()!=null&&MyBean.getRows().size()>0){
                        //优惠券是否已经支付
                        if("N".equals(MyBean.getRows().get(0).getFlagPay())&&
                                ContextUtil.getStringBoolean(MyBean.getRows().get(0).getPayAmt())&&
                                Double.parseDouble(MyBean.getRows().get(0).getPayAmt())>0){
                            try {
                                // Reached only for an unpaid coupon with a positive payAmt; for
                                // example, flagPay "N" with payAmt "10" stores price 10.0 and
                                // opens the sheet, while flagPay "Y" or payAmt "0" goes straight
                                // to the redeem confirmation.
                                price = Double.parseDouble(MyBean.getRows().get(0).getPayAmt());
                                // Sheet id 1 matches the whichButton check in onClick(int), which
                                // starts the payment flow.
                                AlertDialogPopupWindow.showSheet(PersonalCouponInfoAct.this, PersonalCouponInfoAct.this,"该有优惠券需要支付才能兑换，是否支付该优惠券？",1);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            // Paid or free coupons skip payment; flag 0 makes the dialog's confirm
                            // button send a redemption.
                            setTC("确定兑换该优惠券？",0);
                        }
                    }
                }else {
                    YHToastUtil.YIHOMEToast(context,"请填写商家确认码。");
                }
                break;
            case R.id.tx_songren://赠送给好友
                if(!ed_songren.getText().toString().trim().equals("")){
                    // Only the trimmed length is checked: any 11-character entry is accepted, and
                    // 10 or 12 characters show the phone-number toast.
                    if(ed_songren.getText().toString().trim().length()==11){
                        setTC("确定赠送给该用户？",1);
                    }else {
                        YHToastUtil.YIHOMEToast(context,"请填写正确的手机号");
                    }
                }else {
                    YHToastUtil.YIHOMEToast(context,"请填写对方手机号");
                }
                break;
        }
    }

    /**
     * Shows a confirm/cancel dialog with message s; on confirm, flag 0 posts a redemption with the
     * typed merchant code and any other flag posts a gift to the typed phone number.
     */
    public void setTC(String s, final int flag) {
        isExit = new AlertDialog.Builder(this).create();
        // The custom layout is set on the window after show(), which replaces the default content
        // that showing the dialog installs.
        isExit.show();
        Window window = isExit.getWindow();
        window.setContentView(R.layout.openclose_dialog_kmgm_code_r_list);

        TextView mall_dialog_qd = (TextView) window
                .findViewById(R.id.mall_dialog_qd); // 确定
        TextView mall_dialog_qx = (TextView) window
                .findViewById(R.id.mall_dialog_qx); // 取消

        TextView mall_dialog_bt = (TextView) window
                .findViewById(R.id.mall_dialog_bt); // 标题
        TextView mall_dialog_nr = (TextView) window
                .findViewById(R.id.mall_dialog_nr); // 内容
        mall_dialog_bt.setText("提示");
        mall_dialog_nr.setText(s);
        mall_dialog_qd.setText("确认");
        mall_dialog_qx.setText("取消");
        mall_dialog_qd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(flag==0){
                    // The request reads ed_duihuan at confirm time, so text edited while the
                    // dialog is open is what gets sent.
                    mapParam.clear();
                    mapParam.put("userId", AppCom.getId(context));
                    mapParam.put("discountId", discountId);
                    mapParam.put("catego", catego);
                    mapParam.put("checkCode", ed_duihuan.getText().toString().trim());
                    setDiscount(mapParam);
                }else {
                    // Any flag other than 0 takes this gift branch.
                    mapParam.clear();
                    mapParam.put("userId", AppCom.getId(context));
                    mapParam.put("discountId", discountId);
                    mapParam.put("catego", catego);
                    mapParam.put("phoneNum",ed_songren.getText().toString().trim());
                    setShare(mapParam);
                }

                // Dismissed right after posting, because the request runs asynchronously and
                // reports its result by toast.
                isExit.dismiss();
            }
        });
        mall_dialog_qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isExit.dismiss();
            }
        });
    }



    /**
     * 兑换优惠券
     */
    public void setDiscount(ConcurrentHashMap<String, String> mapParam) {
        // Posts the redemption; on success it reloads the details through setOtherOper so the
        // state badge and sections update. On failure it shows the server message, and on a
        // connection error a generic toast.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/community_businesses/check_discount.htm", mapParam,new YHResultCallback<String>(context) {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.d("coupon", response);
                try {
                    BaseInfo base = YHResponse.getResult(context, response,BaseInfo.class);
                    // A parse error in the reply only prints a stack trace and shows the user
                    // nothing.
                    if (base.isSuccess()) {
                        setOtherOper();
                    } else {
                        YHToastUtil.YIHOMEToast(context,base.getMsg());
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

    /**
     * 优惠券共享
     */
    public void setShare(ConcurrentHashMap<String, String> mapParam) {
        // Posts the gift request with the recipient's phone number; on success it shows the server
        // message and closes the screen, since the coupon has left this user.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/couponuser/fun_share_user_discount.htm", mapParam,new YHResultCallback<String>(context) {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.d("coupon", response);
                try {
                    BaseInfo base = YHResponse.getResult(context, response,BaseInfo.class);
                    if (base.isSuccess()) {
                        YHToastUtil.YIHOMEToast(context,base.getMsg());
                        // Closes only on success, so after a failure the user can correct the
                        // number and retry.
                        closeAct();
                    } else {
                        YHToastUtil.YIHOMEToast(context,base.getMsg());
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

    /**
     * 优惠券详情
     */
    public void getInfo(ConcurrentHashMap<String, String> mapParam) {
        // Fetches the coupon details and fills the screen from the first returned row.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/couponuser/query_discount_info.htm", mapParam,new YHResultCallback<String>(context) {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    // MyBean is replaced even when isSuccess is false, so later redeem taps read
                    // whatever rows the failed reply carried.
                    MyBean = YHResponse.getResult(context, response,PersonalCouponInfoBean.class);
                    if (MyBean.isSuccess()) {
                        if(MyBean.getRows()!=null&&MyBean.getRows().size()>0){
                            // State "1" shows the gift section; "2" and every other value hide it
                            // and differ only in badge colour and icon.
                            if("1".equals(MyBean.getRows().get(0).getState())){
                                ll_songren.setVisibility(View.VISIBLE);
                                tx_stat.setBackgroundColor(getResources().getColor(R.color.yhq_weishiyong));
                                iv_stat.setBackgroundResource(R.drawable.zhxq_yhq_weishiyong);
                            }else if("2".equals(MyBean.getRows().get(0).getState())){
                                ll_songren.setVisibility(View.GONE);
                                tx_stat.setBackgroundColor(getResources().getColor(R.color.yhq_yishiyong));
                                iv_stat.setBackgroundResource(R.drawable.zhxq_yhq_yishiyong);
                            }else {
                                ll_songren.setVisibility(View.GONE);
                                tx_stat.setBackgroundColor(getResources().getColor(R.color.yhq_yiguoqi));
                                iv_stat.setBackgroundResource(R.drawable.zhxq_yhq_yiguoqi);
                            }
                            tx_stat.setText(MyBean.getRows().get(0).getStatename());
                            tx_money.setText(MyBean.getRows().get(0).getAmt());
                            tx_name.setText(MyBean.getRows().get(0).getDiscountName());
                            tx_number.setText(MyBean.getRows().get(0).getSerialNo());
                            tx_pwd.setText(MyBean.getRows().get(0).getPassWD());
                            tx_time.setText(MyBean.getRows().get(0).getExpiry());
                            tx_yz.setText(MyBean.getRows().get(0).getUsePrinciple());
                            tx_xz.setText(MyBean.getRows().get(0).getProductLimit());
                            tx_gz.setText(MyBean.getRows().get(0).getUseRule());
                            tx_zd.setText(MyBean.getRows().get(0).getCouponTerminal());
                            tx_ff.setText(MyBean.getRows().get(0).getOperationMethod());
                            tx_logtime.setText(MyBean.getRows().get(0).getCreateTime());
                            // The password row is hidden by default and shown below only when the
                            // coupon is marked paid ("Y").
                            ll_pwd.setVisibility(View.GONE);
                            // The three payment rows appear only when payAmt is not the empty
                            // string.
                            if(!"".equals(MyBean.getRows().get(0).getPayAmt())){
                                ll_amt.setVisibility(View.VISIBLE);
                                ll_pay.setVisibility(View.VISIBLE);
                                ll_paytime.setVisibility(View.VISIBLE);
                                //优惠券支付标识 Y-已支付 N-未支付
                                if("Y".equals(MyBean.getRows().get(0).getFlagPay())){
                                    tx_pay.setText("已支付");
                                    ll_pwd.setVisibility(View.VISIBLE);
                                }else if("N".equals(MyBean.getRows().get(0).getFlagPay())){
                                    tx_pay.setText("未支付");
                                }

                                if(!"".equals(MyBean.getRows().get(0).getPayAmt())){
                                    ll_amt.setVisibility(View.VISIBLE);
                                    // Parsing to double reformats the amount, for example "10"
                                    // shows as "￥10.0" and "12.50" as "￥12.5"; a non-numeric value
                                    // throws into the catch below before the pay-date row is
                                    // filled.
                                    tx_amt.setText("￥"+Double.parseDouble(MyBean.getRows().get(0).getPayAmt()));
                                }else {
                                    ll_amt.setVisibility(View.GONE);
                                }
                                // An empty pay date hides its row even though the payment section
                                // is visible.
                                if(!"".equals(MyBean.getRows().get(0).getPayDate())){
                                    ll_paytime.setVisibility(View.VISIBLE);
                                    tx_paytime.setText(MyBean.getRows().get(0).getPayDate());
                                }else {
                                    ll_paytime.setVisibility(View.GONE);
                                }

                            }else {
                                ll_amt.setVisibility(View.GONE);
                                ll_pay.setVisibility(View.GONE);
                                ll_paytime.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        YHToastUtil.YIHOMEToast(context,MyBean.getMsg());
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

    /**
     * Only button 1 from the payment sheet acts; any other choice closes the sheet with no
     * request.
     */
    @Override
    public void onClick(int whichButton) {
        if(whichButton==1){
            // Sent with mapParamNo, not mapParam, so the password check does not clear the shared
            // request map.
            postIsHavePwd(mapParamNo);
        }
    }

    /**
     * Asks the server whether the user has a payment password. If so, it opens the password popup
     * wired to sureClickListener; if not, it sends the user to PersonalPaymentMMAct to set one
     * first.
     */
    public void postIsHavePwd(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/user/is_has_pay_password.htm", mapParam,new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    IsHavePwdInfo isHavePwdInfo = YHResponse.getResult(context,response, IsHavePwdInfo.class);
                    if(isHavePwdInfo.isSuccess()){
                        if(isHavePwdInfo.getData().isHasPayPassword()){
                            //引入密码输入框显示
                            PayPasswordUtil.popPayMoney(context, sureClickListener);
                        }else {
                            YHToastUtil.YIHOMEToast(context,"请先设置支付密码");
                            startAct(PersonalPaymentMMAct.class);
                        }
                    }else{
                        // toastShow is given "操作失败" as the text for a failed check.
                        isHavePwdInfo.toastShow(context, "操作失败");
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
     * Receives the entered payment password and builds the wallet payment for this coupon from
     * discountId and the price stored at tap time.
     */
    PayPasswordUtil.OnPayListener sureClickListener = new PayPasswordUtil.OnPayListener() {

        @Override
        public void onSurePay(String password) {
            //业务类型 2：优惠券支付
            Map<String,String> attach = new HashMap<String,String>();
            // The attach data is serialized to JSON, e.g.
            // {"id":"<discountId>","businessType":"2"}, and sent as one string field.
            attach.put("id",discountId);
            attach.put("businessType", "2");
            mapParam.clear();
            mapParam.put("businessType", "2");
            // Only the MD5 digest of the typed password is put into the request.
            mapParam.put("payPassword", MD5Util.getMd5Value(password));
            // price goes through df, so 10.0 is sent as "10.00".
            mapParam.put("amount", df.format(price) + "");
            mapParam.put("attach", new Gson().toJson(attach));
            qianbaoPay(mapParam);
        }

        @Override
        public void onCancelPay() {

        }


    };

    /**
     * 钱包支付
     */
    public void qianbaoPay(ConcurrentHashMap<String, String> mapParams){
        // Executes the wallet payment. On success it toasts, reloads the details, and at once
        // opens the redeem confirmation, which reuses the merchant code still in ed_duihuan.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/wallet/pay/execute_pay.htm", mapParams, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    IsHavePwdInfo isHavePwdInfo = YHResponse.getResult(context,response, IsHavePwdInfo.class);
                    if(isHavePwdInfo.isSuccess()){
                        YHToastUtil.YIHOMEToast(context,"支付成功！");
                        // The reload and the dialog both start right away; getInfo answers
                        // asynchronously, so the dialog may appear before the refreshed details.
                        setOtherOper();
                        setTC("确定兑换该优惠券？",0);
                    }else{
                        // On a failed payment no redemption is offered, and the coupon stays
                        // unpaid until the user taps redeem again.
                        isHavePwdInfo.toastShow(context,"操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                // Connection errors here and in postIsHavePwd show no toast of their own beyond
                // what the base callback does.
                super.onError(request, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }


}
