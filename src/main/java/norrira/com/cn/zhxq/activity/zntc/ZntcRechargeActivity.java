/*
 * Drives a parking-account recharge screen. On creation it loads the account balance from the
 * server and shows the total and available amounts. It then lets the user switch between an
 * online-amount mode and a recharge-card mode; tapping a preset amount fills the shared input
 * field. One pay row first scans launcher apps on a worker thread for a wallet package and reports
 * back through handler2, which starts the order or offers a download. The other pay row starts the
 * order directly. Shared state is payMode, the balance result, the app list and the inherited
 * money field; initView must run before initListener.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.ZntcBalanceResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

/**
 * View clicks arrive in onClick(View); buttons of the popup sheet arrive in onClick(int), so both
 * callbacks live on this activity.
 */
public class ZntcRechargeActivity extends TccJiaofeifangshiActivity implements View.OnClickListener, AlertDialogPopupWindow.OnActionSheetSelected {

    private TextView txRight;
    private LinearLayout ll_zhi, ll_wx, ll_yinlian;
    private TextView rech_submit, rech_zaixian, rech_chongzhika, tx_rmb50, tx_rmb100, tx_rmb200, tx_rmb500, tx_monry, tx_kymoney;
    private LinearLayout ll_czk, ll_zaixian, ll_mx;
    private EditText ed_chongzhika;
    private int payMode = 0; // 0:默认，1在线，2充值卡
    private ZntcBalanceResult result; //停车场余额查询结果
    /**
     * Set in initView and read later by the worker thread in bindMsg.
     */
    private PackageManager mPackageManager;
    /**
     * Written on the worker thread in bindMsg and only iterated there.
     */
    private List<ResolveInfo> mAllApps;

    /**
     * The layout must be appended before initView calls findViewById, and views must exist before
     * initListener attaches handlers; getBalance then starts the network request.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_zntc_recharge);
        AppendTitleBody1();
        // Resize lets the layout shrink above the keyboard, and the hidden state keeps the
        // keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SetTopBarTitle("充值");
        initView();
        initListener();
        getBalance();
        // req, sb, msgApi and uid are not declared here, so they belong to the parent activity;
        // they are prepared after the views and the balance request are set up.
        req = new PayReq();
        sb = new StringBuffer();
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
    }

    /**
     * txRight comes from the shared top bar and is repurposed as a text link; every other view
     * comes from the recharge layout.
     */
    private void initView() {
        mPackageManager = getPackageManager();
        txRight = SetTopBarRight();
        txRight.setVisibility(View.VISIBLE);
        txRight.setText("替他人充值");
        txRight.setTextSize(12);
        tx_monry = (TextView) findViewById(R.id.tx_monry);
        tx_kymoney = (TextView) findViewById(R.id.tx_kymoney);
        rech_submit = (TextView) findViewById(R.id.rech_submit);
        rech_zaixian = (TextView) findViewById(R.id.rech_zaixian);
        rech_chongzhika = (TextView) findViewById(R.id.rech_chongzhika);
        ll_czk = (LinearLayout) findViewById(R.id.ll_czk);
        ll_zaixian = (LinearLayout) findViewById(R.id.ll_zaixian);
        ll_mx = (LinearLayout) findViewById(R.id.ll_mx);
        ed_chongzhika = (EditText) findViewById(R.id.ed_chongzhika);
        ll_zhi = (LinearLayout) findViewById(R.id.ll_zhi);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        ll_yinlian = (LinearLayout) findViewById(R.id.ll_yinlian);
        tx_rmb50 = (TextView) findViewById(R.id.tx_rmb50);
        tx_rmb100 = (TextView) findViewById(R.id.tx_rmb100);
        tx_rmb200 = (TextView) findViewById(R.id.tx_rmb200);
        tx_rmb500 = (TextView) findViewById(R.id.tx_rmb500);
    }

    /**
     * The top-bar link replaces this screen with ZntcRechargeTwoActivity and finishes it, so back
     * does not return here.
     */
    private void initListener() {
        txRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZntcRechargeActivity.this, ZntcRechargeTwoActivity.class);
                startActivity(intent);
                finish();
            }
        });
        ll_zhi.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        ll_yinlian.setOnClickListener(this);
        rech_submit.setOnClickListener(this);
        rech_zaixian.setOnClickListener(this);
        rech_chongzhika.setOnClickListener(this);
        ll_czk.setOnClickListener(this);
        ll_mx.setOnClickListener(this);
        ed_chongzhika.setOnClickListener(this);
        tx_rmb50.setOnClickListener(this);
        tx_rmb100.setOnClickListener(this);
        tx_rmb200.setOnClickListener(this);
        tx_rmb500.setOnClickListener(this);
        // Calling the click handler directly applies the online-mode layout, so the screen always
        // starts with payMode 1 and the submit button hidden.
        onClick(rech_zaixian);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zhi:
                // The amount comes from the same EditText that holds a card password in card mode;
                // only the empty string is rejected here, with no numeric parsing.
                money = ed_chongzhika.getEditableText().toString();
                if (!"".equals(money)) {
                    bindMsg();
                } else {
                    showCrouton("请输入充值金额");
                }
                break;
            case R.id.ll_wx:
                money = ed_chongzhika.getEditableText().toString();
                if (!"".equals(money)) {
                    // Same getOutTradeNo then callbackOrder pair that handler2 runs for case 1,
                    // but with argument 2 and without the installed-app check.
                    getOutTradeNo();
                    callbackOrder(2);

                } else {
                    showCrouton("请输入充值金额");
                }
                break;
            case R.id.ll_yinlian:
                money = ed_chongzhika.getEditableText().toString();
                if ("".equals(money)) {
                    showCrouton("请输入充值金额");
                }
                break;
            case R.id.rech_submit:
                // An empty stored uid sends the user to login with request code 1001;
                // onActivityResult then reloads the balance.
                if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
                    // Only online mode navigates; it passes the typed amount and the uid as extras
                    // and finishes this screen.
                    if (payMode == 1) {
                        Intent intent = new Intent(this, TccJiaofeifangshiActivity.class);
                        intent.putExtra("money", ed_chongzhika.getEditableText().toString());
                        intent.putExtra("uid", SharepreferenceUtil.getDate(this, "uid", "zhxq"));
                        startActivity(intent);
                        finish();
                    }
                } else {
                    OpenActivityForResult(LoginActivity.class, 1001);
                }

                break;
            case R.id.ll_mx:
                Intent intent = new Intent(this, ZntcXfjlActivity.class);
                // Request code 1; on return, onActivityResult refreshes the balance whatever the
                // result.
                startActivityForResult(intent, 1);
                break;
            case R.id.rech_zaixian:
                // Online mode shows the preset-amount and pay rows, hides submit and swaps the two
                // tab background colors.
                payMode = 1;
                ll_czk.setVisibility(View.VISIBLE);
                ll_zaixian.setVisibility(View.VISIBLE);
                ed_chongzhika.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                ed_chongzhika.setHint("请输入金额");
                rech_submit.setText("去充值");
                rech_submit.setVisibility(View.GONE);
                rech_zaixian.setBackgroundResource(R.color.cheng);
                rech_chongzhika.setBackgroundResource(R.color.zntc_recharge);
                break;
            case R.id.rech_chongzhika:
                payMode = 2;
                ll_czk.setVisibility(View.GONE);
                ll_zaixian.setVisibility(View.GONE);
                // Clearing the field keeps a preset amount from being left behind as card-password
                // text.
                ed_chongzhika.setText("");
                ed_chongzhika.setHint("请输入充值卡密码");
                ed_chongzhika.setGravity(Gravity.LEFT);
                rech_submit.setText("确定");
                rech_submit.setVisibility(View.VISIBLE);
                rech_zaixian.setBackgroundResource(R.color.zntc_recharge);
                rech_chongzhika.setBackgroundResource(R.color.cheng);
                break;
            case R.id.tx_rmb50:
                // Every preset first resets all four to black, then highlights itself. For
                // example, tapping 100 after 50 leaves only 100 highlighted and the field reading
                // "100".
                getSetB();
                tx_rmb50.setTextColor(getResources().getColor(R.color.cheng));
                tx_rmb50.setBackgroundResource(R.color.text_view_border_zntc_cheng);
                setEd("50");
                break;
            case R.id.tx_rmb100:
                getSetB();
                tx_rmb100.setTextColor(getResources().getColor(R.color.cheng));
                tx_rmb100.setBackgroundResource(R.color.text_view_border_zntc_cheng);
                setEd("100");
                break;
            case R.id.tx_rmb200:
                getSetB();
                tx_rmb200.setTextColor(getResources().getColor(R.color.cheng));
                tx_rmb200.setBackgroundResource(R.color.text_view_border_zntc_cheng);
                setEd("200");
                break;
            case R.id.tx_rmb500:
                getSetB();
                tx_rmb500.setTextColor(getResources().getColor(R.color.cheng));
                tx_rmb500.setBackgroundResource(R.color.text_view_border_zntc_cheng);
                setEd("500");
                break;
            default:
                break;
        }
    }

    /**
     * Writes the amount into the shared input field; payment handlers read it back from there.
     */
    public void setEd(String text) {
        ed_chongzhika.setText(text);
    }

    /**
     * Restores the unselected color and border on all four preset amounts.
     */
    public void getSetB() {
        tx_rmb50.setTextColor(getResources().getColor(R.color.black));
        tx_rmb50.setBackgroundResource(R.color.text_view_border_zntc_black);
        tx_rmb100.setTextColor(getResources().getColor(R.color.black));
        tx_rmb100.setBackgroundResource(R.color.text_view_border_zntc_black);
        tx_rmb200.setTextColor(getResources().getColor(R.color.black));
        tx_rmb200.setBackgroundResource(R.color.text_view_border_zntc_black);
        tx_rmb500.setTextColor(getResources().getColor(R.color.black));
        tx_rmb500.setBackgroundResource(R.color.text_view_border_zntc_black);
    }

    /**
     * Posts the stored uid. onStart shows the loading dialog, and both onFailure and onSuccess
     * hide it, so each request closes its dialog either way.
     */
    private void getBalance() {
        HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_park_getBalance.flow",
                HttpHelper.initParams(this, new String[][]{{"uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")}}), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                    @Override
                    public void onStart() {
                        //显示加载对话框
                        super.onStart();
                        LoadingDailog.showLoading(ZntcRechargeActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        //隐藏加载对话框
                        LoadingDailog.hideLoading();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult response) {
                        //隐藏加载对话框
                        LoadingDailog.hideLoading();
                        try {
                            // Only state "Y" updates the amounts; any other state shows the server
                            // message. Exceptions while parsing or formatting are caught and leave
                            // the labels unchanged.
                            result = response.read(ZntcBalanceResult.class, NorriRaAjaxResult.ParseType.GSON);
                            if ("Y".equals(result.getState())) {
                                DecimalFormat df = new DecimalFormat("######0.00");
                                double d = Double.parseDouble(result.getBalance());
                                // Both amounts are divided by 100 before display. For example,
                                // balance "12345" and freezing "2000" give 123.45 and 20.00, so
                                // available is 103.45.
                                d = d / 100;
                                // A null or empty frozen amount is replaced with "0.00" so the
                                // parseDouble below does not throw.
                                if (result.getFreezingAmt() == null || "".equals(result.getFreezingAmt())) {
                                    result.setFreezingAmt("0.00");
                                }
                                double d1 = Double.parseDouble(result.getFreezingAmt());
                                d1 = d1 / 100;
                                double amt = d - d1;
                                // The pattern gives two decimals and at least one integer digit,
                                // so 0.5 prints "0.50". The total has no currency sign; the
                                // available amount gets "￥".
                                tx_monry.setText(df.format(d) + "");
                                tx_kymoney.setText("￥" + df.format(amt));
                            } else {
                                showCrouton(result.getMsg());
                            }
                        } catch (Exception e) {
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity triggers a refresh, including login (1001) and the records screen
        // (1).
        super.onActivityResult(requestCode, resultCode, data);
        getBalance();
    }

    /**
     * The loading dialog is shown on the UI thread before the scan. The package query runs on a
     * new thread, and its result is posted to handler2 because the UI changes must happen on the
     * main thread.
     */
    public void bindMsg() {
        LoadingDailog.showLoading(this, "检测支付应用");
        new Thread(new Runnable() {
            @Override
            public void run() {
// 创建一个类别为CATEGORY_LAUNCHER的Intent
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
// 通过getPackageManager()的queryIntentActivities方法遍历
                mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);
// 循环遍历ResolveInfo对象获取包名跟类名
                Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(mPackageManager));
                // Stays true unless the wallet package is found, and then selects message 0.
                boolean b = true;
                for (ResolveInfo reInfo : mAllApps) {
                    String activityName = reInfo.activityInfo.name; // 获得该应用程序的类名
                    String pkgName = reInfo.activityInfo.packageName; // 获得应用程序的包名

//com.eg.android.AlipayGphone 支付宝包名
                    System.out.println("activityName" + "------->" + activityName + "-------" + "pkgName" + "--------->"
                            + pkgName);

                    // The first match sends message 1 and breaks, so exactly one message is sent
                    // per scan.
                    if (pkgName.equals("com.eg.android.AlipayGphone")) {
                        Message message = new Message();
                        message.what = 1;
                        handler2.sendMessage(message);
                        b = false;
                        break;

                    }
                }
                if (b) {
                    Message message = new Message();
                    message.what = 0;
                    handler2.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Created during field initialization on the main thread, so it handles bindMsg's messages
     * there. Both cases hide the dialog shown in bindMsg.
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 0:
                    LoadingDailog.hideLoading();
                    // 10001 is the request code the sheet hands back to onClick(int) when the user
                    // confirms.
                    AlertDialogPopupWindow.showSheet(ZntcRechargeActivity.this, ZntcRechargeActivity.this, "您手机里没有安装支付宝钱包客户端，是否去下载？", 10001);
                    break;
                case 1:
                    LoadingDailog.hideLoading();
                    getOutTradeNo();
                    callbackOrder(1);
                    break;
            }

        }
    };

    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            case 10001:
                Uri content_url = Uri.parse("http://mobile.alipay.com/index.htm");
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                startActivity(intent);
                break;

            default:
                break;
        }

    }
}
