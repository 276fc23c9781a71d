/*
 * Wallet screen that shows the balance and starts a top-up. When the screen opens, postBalance
 * fetches the balance into tx_monry. Tapping one of the three payment rows records the channel in
 * style and opens an amount dialog. Confirming the dialog validates the amount and hands it to the
 * PayActivity method for that channel: wx, pay or yl. When a top-up through yl succeeds, onSurePay
 * runs postBalance again so the shown balance refreshes. Other rows open the payment-password and
 * bank-card screens.
 */
package com.syroto.yihome.activity.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.witpark.PayActivity;
import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class PersonalPayAct extends PayActivity {

    /**
     * Shows the balance string returned by postBalance. It is written on every successful balance
     * response.
     */
    private TextView tx_monry;
    /***
     * 弹框
     */
    private AlertDialog myDialog3;
    /***
     * 1微信支付2支付宝支付3银联支付
     */
    private int style = 1;
    private DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    protected void setLayoutAndInit() {
        setContentView(R.layout.activity_witpark_person_pay);

    }

    @Override
    protected void initView() {
        findViewById(R.id.toback).setOnClickListener(this);
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_zhi).setOnClickListener(this);
        findViewById(R.id.ll_yinlian).setOnClickListener(this);
        findViewById(R.id.witpark_password).setOnClickListener(this);
        findViewById(R.id.witpark_addcard).setOnClickListener(this);
        tx_monry = (TextView) findViewById(R.id.manager_tx_monry);
        // This placeholder entry goes into the shared map, and the balance request is sent as soon
        // as the views are bound.
        mapParam.put("mapParam", "mapParam");
        postBalance(mapParam);


    }

    @Override
    protected void setViewOper() {

    }

    @Override
    protected void setOtherOper() {

    }

    @Override
    public void onClick(View view) {
        // PayActivity gets the click before the channel switch below, so it can act on ids this
        // class does not list.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_wx:
                // popPayMoney only shows the dialog and returns, so this assignment happens before
                // any tap on sure. For example, tapping ll_zhi leaves style at 2 by the time the
                // amount is confirmed.
                popPayMoney();
                style = 1;
                break;
            case R.id.ll_zhi:
                popPayMoney();
                style = 2;
                break;
            case R.id.ll_yinlian:
                popPayMoney();
                style = 3;
                break;
            case R.id.witpark_password:
                startAct(PersonalPaymentMMAct.class);
                break;
            case R.id.witpark_addcard:
                startAct(BankManagementAct.class);
                break;


        }
    }

    /***
     * 输入支付金额弹框
     */
    private void popPayMoney() {
        /**
         * 使用params方式控制
         * 将布局设置在Window中并使用window指定位置
         */
        myDialog3 = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced. setContentView on the window
        // therefore swaps out the AlertDialog's own layout for the custom one.
        myDialog3.show();
        myDialog3.getWindow().setContentView(R.layout.activity_witpark_manager_pay_dialog);
        WindowManager.LayoutParams params = myDialog3.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        myDialog3.getWindow().setAttributes(params);
        myDialog3.getWindow().setGravity(Gravity.CENTER);
        // AlertDialog windows can carry these flags, which keep an EditText from getting the soft
        // keyboard. Clearing them lets et_money accept typing.
        myDialog3.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        myDialog3.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        myDialog3.setCancelable(true);
        myDialog3.setCanceledOnTouchOutside(true);
        TextView cancle = (TextView) myDialog3.getWindow().findViewById(R.id.dia_cancle);
        TextView sure = (TextView) myDialog3.getWindow().findViewById(R.id.dia_sure);
        final EditText et_money = (EditText) myDialog3.getWindow().findViewById(R.id.et_money);
        // A numeric keypad with decimals, plus setPricePoint, limits the text to two places after
        // the point.
        et_money.setInputType((InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL));
        PersonalPayAct.setPricePoint(et_money);
        et_money.setFocusable(true);
        et_money.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open right away so the user can type without tapping the field
        // first.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog3.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an invalid amount is reported by toast
                // after the dialog is gone and the user must reopen it.
                myDialog3.dismiss();
                final String money = et_money.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    YHToastUtil.YIHOMEToast(context, "请输入金额");
                    return;
                } else {
                    try {
                        // The amount must parse and be positive. "0.00" parses to 0 and is
                        // rejected, "0.01" passes, and any text that does not parse goes to the
                        // catch with the same prompt.
                        float amount = Float.parseFloat(money);
                        if (amount <= 0) {
                            YHToastUtil.YIHOMEToast(context, "请输入正确金额");
                            return;
                        }
                    } catch (Exception e) {
                        YHToastUtil.YIHOMEToast(context, "请输入正确金额");
                        return;
                    }
                }
                // The trimmed text is passed on, not the parsed float, so the channel receives
                // exactly what was typed, for example "12.50".
                switch (style) {
                    case 1:
                        wx(money);
                        myDialog3.dismiss();
                        break;
                    case 2:
                        pay(money);
                        myDialog3.dismiss();
                        break;
                    case 3:
                        // This channel takes two endpoints and a callback. The callback's Boolean
                        // decides which toast appears and whether the balance is refreshed or
                        // onCancelPay runs.
                        yl(money, "https://www.service-portal.example/bank/pingan/recharge/recharge_2_self.htm",
                                "https://www.service-portal.example/bank/pingan/recharge/submit_recharge_request.htm",
                                new BaseActivity.ONClick<Boolean>() {
                                    @Override
                                    public void onClick(Boolean o) {
                                        if (o) {
                                            YHToastUtil.YIHOMEToast(context, "充值成功!");
                                            onSurePay();
                                        } else {
                                            YHToastUtil.YIHOMEToast(context, "充值失败!");
                                            onCancelPay();
                                        }
                                    }
                                });
                        myDialog3.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Nothing is refreshed after a failed or cancelled payment, so the shown balance stays as it
     * was.
     */
    @Override
    public void onCancelPay() {

    }

    @Override
    public void onSurePay() {
        // The same placeholder entry is put back before the balance is fetched again after a
        // successful payment.
        mapParam.put("mapParam", "mapParam");
        postBalance(mapParam);
    }

    /**
     * 两位小数点
     *
     * @param editText
     */
    public static void setPricePoint(final EditText editText) {
        // This filter replaces any filters already set on the field.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A point typed into an empty field becomes "0.", so the text never starts with a
                // bare point.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    // The length of the substring from the point includes the point itself, so 3
                    // means two digits follow it. For "12.34", the index is 2 and ".34" has length
                    // 3, so every further insertion is dropped. Deletions still apply because
                    // their replacement is already empty.
                    if (mlength == 3) {
                        return "";
                    }
                }
                // Returning null keeps the typed source unchanged.
                return null;
            }
        }});
    }

    /**
     * 查询当前余额
     *
     * @param mapParam
     */
    public void postBalance(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-portal.example/wallet/get_balance.htm", mapParam,
                new YHResultCallback<String>(context) {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            WitParkManagerInfo zyfhBean = YHResponse.getResult(context, response,
                                    WitParkManagerInfo.class);
                            if (zyfhBean.isSuccess()) {
                                // Only a successful reply updates tx_monry. A failed one goes to
                                // toastShow with "操作失败" as its text argument, and a parse error is
                                // only printed.
                                tx_monry.setText(zyfhBean.getData().getBalance());
                            } else {
                                zyfhBean.toastShow(context, "操作失败");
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

}
