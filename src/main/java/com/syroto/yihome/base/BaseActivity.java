/*
 * Serves as the shared base for the app's activities. onCreate registers the activity with
 * ActManager, styles the title bar, then runs the four abstract hooks in a fixed order. onResume
 * starts a background thread, once per process, that posts the saved login token to a check
 * endpoint every 3000 ms while YHConstant.isLogin is true. A "423" or "403" reply goes through
 * handlerToken to the main thread, which clears local login state, logs out of push and chat, and
 * shows an offline dialog on the current activity. Other members build reusable dialogs, wrap
 * navigation through ActManager, and send async contact, group and friend-deletion requests that
 * report back through ONClick.
 */
package com.syroto.yihome.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.litedemo.controller.EaseUI;
import com.hyphenate.litedemo.db.EaseUser;
import com.igexin.sdk.PushManager;
import com.syroto.yihome.activity.index.witpark.adapter.WitparkSortAdapter;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.neighbour.ImagePagerActivity;
import com.syroto.yihome.activity.neighbour.bean.ContactsResult;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.activity.neighbour.util.SideBarAZ;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.base.BActivity;
import com.solbelor.util.DpUtil;
import com.solbelor.util.ObjectSaveUtil;
import com.solbelor.util.SharedPreferencesUtil;
import com.solbelor.util.manager.ActManager;
import com.solbelor.view.AbTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.tsz.afinal.FinalBitmap;

import okhttp3.Request;

/**
 * Activity基类
 */
public abstract class BaseActivity extends BActivity implements
        OnClickListener {
    /**
     * Set to this activity in onCreate. It is the context used for dialogs, toasts, intents and
     * most requests.
     */
    protected Context context;

    /**
     * Request-parameter map reused by postIsLogin, getContactList and getGroupList. Each clears it
     * before filling it, so keys from an earlier call are not sent again.
     */
    protected ConcurrentHashMap<String, String> mapParam;

    /**
     * Created in onCreate with one placeholder entry whose key and value are both "mapParamNo".
     * Nothing else in this class reads or writes it.
     */
    protected ConcurrentHashMap<String, String> mapParamNo;

    /**
     * Holds the forced-offline dialog. popOffline checks it so that a second dialog is not stacked
     * while one is still showing.
     */
    private AlertDialog myDialog;
    /**
     * Holds the list dialog built by popCarNum or popCarNum2. Each call replaces it, and the
     * cancel button dismisses whichever dialog it currently refers to.
     */
    public AlertDialog myDialog3;

    /**
     * A response code equal to this value, or to "403", makes postIsLogin start the offline
     * sequence.
     */
    private final String forceOfflineCode = "423";
    /**
     * Written by the token-check response callback and read later by popOffline. While it is null
     * or empty, the dialog keeps its layout's default message.
     */
    private String forceOfflineMsg = null;

    /**
     * Generic one-argument callback used by the request helpers to hand back a result. delete
     * passes null.
     */
    public interface ONClick<T> {
        void onClick(T t);
    }

    /**
     * Created in onCreate for this activity's context, so it is null until onCreate has run.
     */
    public FinalBitmap finalBitmap;

    /**
     * First hook, called right after the title bar is configured. Subclasses set their layout
     * here, before initView looks up views.
     */
    protected abstract void setLayoutAndInit();

    protected abstract void initView();

    protected abstract void setViewOper();

    protected abstract void setOtherOper();

    /**
     * Runs setup in a fixed order: maps, registration, bitmap loader, title bar, then the four
     * hooks, then hiding the keyboard. Everything sits in one try, so an exception in an early
     * hook skips the later hooks and hideSysBord, and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            context = this;
            mapParam = new ConcurrentHashMap<String, String>();
            mapParamNo = new ConcurrentHashMap<String, String>();
            mapParamNo.put("mapParamNo","mapParamNo");
            //将activity添加到栈
            ActManager.getAppManager().addActivity(this);
            finalBitmap = FinalBitmap.create(context);
            // 设置标题相关
            initTitleBar(context);

            // 设置布局和初始化UI
            setLayoutAndInit();

            // 初始化控件
            initView();

            // 对控件进行操作
            setViewOper();

            // 其它
            setOtherOper();

            // Called after all hooks, so this soft-input setting replaces any mode a subclass hook
            // set on the window.
            hideSysBord();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 隐藏系统键盘
     */
    protected void hideSysBord() {
        // Asks the window to keep the soft keyboard hidden whenever this activity's window gains
        // focus.
        this.getWindow()
                .setSoftInputMode(
                        LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Every resume calls Token. Token only creates the polling thread if
     * YHConstant.forceOfflinethread is still null, so later resumes of any activity start nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 在resume的时候开始监听token
         */
        Token();
    }

    /**
     * Handles only R.id.toback. Subclasses that override onClick must call super for that id to
     * keep closing the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toback:
                // 回退
                closeAct();
                break;

            default:
                break;
        }

    }

    /**
     * 设置标题相关
     */
    private void initTitleBar(Context context) {
        // Makes the logo view 48 by 48 (through DpUtil.dp2px) with the return icon centered, sets
        // the bar height to 48 the same way, and centers the title in title_textcolor at size 16.
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.getLogoView().setLayoutParams(new LinearLayout.LayoutParams(DpUtil.dp2px(context, 48), DpUtil.dp2px(context, 48)));
        mAbTitleBar.getLogoView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mAbTitleBar.getLogoView().setImageResource(R.drawable.icon_return);
        mAbTitleBar.setLogo(android.R.color.transparent);
        mAbTitleBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DpUtil.dp2px(context, 48)));
        mAbTitleBar.setTitleBarBackground(R.color.title_bg);
        mAbTitleBar.setTitleTextSize(16);
        mAbTitleBar.getTitleTextButton().setTextColor(getResources().getColor(R.color.title_textcolor));
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    /*
     * 打开新页面
     */
    protected void startAct(Class<?> cls) {
        // A plain start with no extras. Use the overload with a request code when a result is
        // needed in onActivityResult.
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /*
	 * 打开新页面
	 */
    protected void startAct(Class<?> cls, int requestCode) {
        Intent intent = new Intent(context, cls);
        startActivityForResult(intent, requestCode);
    }


    /*
	 * 关闭页面
	 */
    protected void closeAct() {
        // Closes the page through ActManager, not by calling finish() on this instance. Which
        // activity is closed depends on ActManager's record.
        ActManager.getAppManager().finishActivity();
    }

    /*
     * 退出
     */
    protected void finishAllActivity(Class<?> cls) {
        ActManager.getAppManager().finishAllActivity(cls);
    }

    /*
      * 退出
      */
    protected void finishAllActivity() {
        ActManager.getAppManager().finishAllActivity();
    }

    /**
     * 重写onKeyDown-->点击back键,回到上个界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes the page, so repeats from a held key are ignored.
        // The method returns false for every key and never calls super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeAct();
        }
        return false;
    }

    /**
     * 返回上级界面
     */
    public void setToBack() {
        // Not called from onCreate. A subclass must call it to make a tap on the title-bar logo
        // close the page.
        this.getTitleBar().getLogoView().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAct();

            }
        });
    }

    /**
     * 返回+showdialog
     *
     * @param text
     * @param title
     * @return
     */
    public static Dialog showSheetOk(final Context context, String text, String title) {
        // Delegates with an empty button label, which leaves the layout's default button text in
        // place.
        return showSheetOk(context, text, title, "");
    }

    /**
     * Inflates the popup layout into a Dialog. An empty title or ok string leaves that view's
     * layout default, while text is always applied. The OK button only dismisses. The dialog is
     * centered, closes on an outside touch, and is shown before being returned.
     */
    public static Dialog showSheetOk(final Context context, String text, String title, String ok) {
        final Dialog dlg = new Dialog(context, R.style.loadingdialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.homesecurity_app_alertdialog_popup2, null);
        // A very large minimum width makes the content take all the width the dialog window
        // allows.
        layout.setMinimumWidth(10000);
        TextView iv_popup_title = (TextView) layout.findViewById(R.id.iv_popup_title);
        TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);

        TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);

        if (!"".equals(title)) {
            iv_popup_title.setText(title);
        }
        if (!"".equals(ok)) {
            tv_ok.setText(ok);
        }
        tv_content.setText(text);

        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        // Sets gravity on the window attributes and applies them through
        // onWindowAttributesChanged, before the content view is set.
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    /**
     * dialog
     */
    public void popCarNum(OnItemClickListener itemClickListener, OnItemLongClickListener longClickListener, ListAdapter adapter, String title) {
        // The dialog is shown first and its window content is then replaced with the custom
        // layout, so every view below is found through the window. Width and height wrap the
        // content.
        myDialog3 = new AlertDialog.Builder(context).create();
        myDialog3.show();
        myDialog3.getWindow().setContentView(
                R.layout.activity_witpark_manager_car_location_dia);
        WindowManager.LayoutParams layoutParams = myDialog3.getWindow().getAttributes();
        layoutParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        myDialog3.getWindow().setAttributes(layoutParams);
        myDialog3.getWindow().setGravity(Gravity.CENTER);
        myDialog3.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        myDialog3.getWindow().setSoftInputMode(4);
        myDialog3.setCancelable(true);
        myDialog3.setCanceledOnTouchOutside(true);

        TextView tv_title = (TextView) myDialog3.getWindow().findViewById(R.id.tv_title);
        TextView cancle = (TextView) myDialog3.getWindow().findViewById(R.id.dia_cancle);

        ListView listView = (ListView) myDialog3.getWindow().findViewById(R.id.car_list);

        // Falls back to "温馨提示" only when the title is exactly the empty string.
        if (!"".equals(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("温馨提示");
        }

        // Each listener is attached only when non-null, so a null argument leaves that gesture
        // unhandled while the adapter is always set.
        if (itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        }

        if (longClickListener != null) {
            listView.setOnItemLongClickListener(longClickListener);
        }
        listView.setAdapter(adapter);

        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog3.dismiss();
            }
        });
    }

    /**
     * dialog
     */
    public void popCarNum2(OnItemClickListener itemClickListener, OnItemLongClickListener longClickListener, final WitparkSortAdapter adapter, String title) {
        myDialog3 = new AlertDialog.Builder(context).create();
        myDialog3.show();
        myDialog3.getWindow().setContentView(
                R.layout.activity_witpark_manager_car_location_dia);
        WindowManager.LayoutParams layoutParams = myDialog3.getWindow().getAttributes();
        layoutParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        myDialog3.getWindow().setAttributes(layoutParams);
        myDialog3.getWindow().setGravity(Gravity.CENTER);
        myDialog3.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        myDialog3.getWindow().setSoftInputMode(4);
        myDialog3.setCancelable(true);
        myDialog3.setCanceledOnTouchOutside(true);

        TextView tv_title = (TextView) myDialog3.getWindow().findViewById(R.id.tv_title);
        TextView cancle = (TextView) myDialog3.getWindow().findViewById(R.id.dia_cancle);

        final ListView listView = (ListView) myDialog3.getWindow().findViewById(R.id.car_list);

        if (!"".equals(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("温馨提示");
        }

        if (itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        }

        if (longClickListener != null) {
            listView.setOnItemLongClickListener(longClickListener);
        }
        listView.setAdapter(adapter);
        SideBarAZ sideBar;

        sideBar = (SideBarAZ) myDialog3.getWindow().findViewById(R.id.sidrbar);
        sideBar.setVisibility(View.VISIBLE);
        // textSize is assigned through the class, so the value 28 applies to every SideBarAZ, not
        // only this dialog's.
        SideBarAZ.textSize = 28.0F;
        final TextView dialog = (TextView) myDialog3.getWindow().findViewById(R.id.dialog);

        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBarAZ.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no item starts with that letter, so the list stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        sideBar.setClickable(true);

        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog3.dismiss();
            }
        });
    }

    /**
     * Called from the polling thread. With no login token it sends nothing. Otherwise it posts the
     * token and, on a matching code, forwards the work to handlerToken so that UI and logout steps
     * run on the handler's thread.
     */
    public void postIsLogin() {
        UserInfo userInfo = AppCom.getUserData(context);
        // AppCom.getUserData is dereferenced directly, so it must return a non-null UserInfo here.
        if (userInfo.getLoginToken() != null) {

            mapParam.clear();
            mapParam.put("loginToken", userInfo.getLoginToken());

            YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.neighborhood.example/user/check_login_token.htm", mapParam,
                    new YHResultCallback<String>(context) {
                        @Override
                        public void onBefore(Request request) {
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The reply is parsed as a UserInfo only to read its code and
                                // message. Any parse or null error is swallowed, and no offline
                                // handling follows.
                                UserInfo baseInfo = new Gson().fromJson(response, UserInfo.class);
                                if (forceOfflineCode.equals(baseInfo.getCode()) || "403".equals(baseInfo.getCode())) {
                                    YHConstant.isForceOffline = false;
                                    forceOfflineMsg = baseInfo.getMsg();

                                    // Only what == 1 triggers the offline sequence in
                                    // handlerToken. The server message has been stored beforehand
                                    // so popOffline can show it.
                                    Message msg_listData = new Message();
                                    msg_listData.what = 1;
                                    handlerToken.sendMessage(msg_listData);
                                }

                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAfter() {
                        }
                    });
        }
    }

    /**
     * 如果登录过一次，被挤下去就弹出个提示
     * 然后就重新登录了。。
     */
    private boolean Orientation = true;

    /**
     * Starts one process-wide thread stored in YHConstant. It loops forever: while
     * YHConstant.isLogin is true it calls postIsLogin once, then it sleeps 3000 ms. The thread
     * stays bound to the activity that first created it, because postIsLogin uses that instance's
     * fields.
     */
    public void Token() {
        if (YHConstant.forceOfflinethread == null) {
            YHConstant.forceOfflinethread = new Thread() {
                public void run() {
                    boolean isFinished;
                    try {
                        while (true) {
                            isFinished = false;
                            // The inner loop runs at most once per pass because isFinished becomes
                            // true right after the call. When YHConstant.isLogin is false, the
                            // pass only sleeps.
                            while (!isFinished && YHConstant.isLogin) {
                                postIsLogin();
                                isFinished = true;
                            }
                            Thread.sleep(3000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            YHConstant.forceOfflinethread.start();
        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being constructed, so
     * it is bound to that thread's Looper and messages from the polling thread are handled there.
     */
    private Handler handlerToken = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    String fileName = "logindata";
                    // The saved username is read first, because it is still needed to unbind the
                    // push alias after the local login state is reset below.
                    String userStr = SharedPreferencesUtil.readUserName(context, fileName, "username");

                    // Order of the offline sequence: clear the login flag (which also stops
                    // polling), save an empty UserInfo, broadcast YHConstant.LOGONSUCCESS, unbind
                    // the push alias, log out of EMClient, clear the current user name, then show
                    // the dialog.
                    YHConstant.isLogin = false;
                    UserInfo baseInfo = new UserInfo();
                    ObjectSaveUtil.saveObject(context, baseInfo);
                    Intent intent = new Intent(
                            YHConstant.LOGONSUCCESS);
                    sendBroadcast(intent);

                    PushManager.getInstance().unBindAlias(context, userStr, true);

                    EMClient.getInstance().logout(true);
                    YHAppConfig.getInstance().setCurrentUserName("");

                    // The dialog is built on whichever activity ActManager reports as current, not
                    // necessarily the one that owns this handler.
                    popOffline(ActManager.getAppManager().currentActivity());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 弹出强制下线对话框
     */
    private void popOffline(final Context context) {
        // A new dialog is built only if none exists or the previous one is no longer showing, so
        // repeated "423" replies do not stack dialogs.
        if (myDialog == null || (!myDialog.isShowing())) {
            myDialog = new AlertDialog.Builder(context).create();
            myDialog.show();
            myDialog.getWindow().setContentView(
                    R.layout.dlg_offline);
            WindowManager.LayoutParams layoutParams = myDialog.getWindow().getAttributes();
            layoutParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            // Fills the screen height while wrapping the width, at 0.9 alpha.
            layoutParams.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.alpha = 0.9f;
            myDialog.getWindow().setAttributes(layoutParams);
            myDialog.getWindow().setGravity(Gravity.CENTER);
            myDialog.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            myDialog.getWindow().setSoftInputMode(4);
            myDialog.setCancelable(true);
            myDialog.setCanceledOnTouchOutside(true);

            TextView sure = (TextView) myDialog.getWindow().findViewById(R.id.tv_dlg_offline_sure);
            TextView login = (TextView) myDialog.getWindow().findViewById(R.id.tv_dlg_offline_login);
            TextView msg = (TextView) myDialog.getWindow().findViewById(R.id.tv_force_offline_msg);
            if (forceOfflineMsg != null && !"".equals(forceOfflineMsg)) {
                msg.setText(forceOfflineMsg);
            }

            sure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });

            // The login button closes every activity through ActManager and then opens LoginAct,
            // so the user starts again from a fresh login screen.
            login.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    finishAllActivity();
                    Intent intent = new Intent(context, LoginAct.class);
                    startActivity(intent);
                }
            });
        }

    }


    /**
     * 返回+showdialog
     *
     * @return
     */

    public Dialog showSheetOk() {
        final Dialog dlg = new Dialog(this, R.style.loadingdialog);
        LayoutInflater inflater = (LayoutInflater) BaseActivity.this.getSystemService(BaseActivity.this.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.merchant_app_alertdialog_popup2, null);
        layout.setMinimumWidth(10000);
        TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });


        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    /**
     * 根据ID获取联系人
     *
     * @param username
     */
    public void getContactList(String username, final ONClick oNClick) {
        mapParam.clear();
        mapParam.put("limit", "99");
        mapParam.put("offset", "0");
        mapParam.put("userName", username);

        // The request and response parsing use EaseUI's context, while the failure toast uses this
        // activity's context.
        YHHttpFrameExtend.okHttpPostAsyn(EaseUI.getInstance().getContext(), "https://api.neighborhood.example/huanxin/query_im_user_detail.htm", mapParam,
                new YHResultCallback<String>(EaseUI.getInstance().getContext()) {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            ContactsResult result = (ContactsResult) YHResponse.getResult(
                                    EaseUI.getInstance().getContext(), response, ContactsResult.class);
                            if (result.isSuccess()) {
                                if (result.getRows().size() > 0) {
                                    EaseUser user = (EaseUser) result.getRows().get(0);
                                    oNClick.onClick(user);
                                }

                            } else {
                                YHToastUtil.YIHOMEToast(context, result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    /**
     * 根据ID获取群组
     *
     * @param groupId
     */
    public void getGroupList(String groupId, final ONClick oNClick) {
        mapParam.clear();
        mapParam.put("limit", "99");
        mapParam.put("offset", "0");
        mapParam.put("sort", "1");
        mapParam.put("userId", AppCom.getId(context));
        mapParam.put("keyWord", groupId);
        YHHttpFrameExtend.okHttpPostAsyn(EaseUI.getInstance().getContext(), "https://api.neighborhood.example/huanxin/query_im_chat_groups_add.htm", mapParam,
                new YHResultCallback<String>(EaseUI.getInstance().getContext()) {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            GroupsResult result = (GroupsResult) YHResponse.getResult(
                                    EaseUI.getInstance().getContext(), response, GroupsResult.class);
                            if (result.isSuccess()) {
                                if (result.getRows().size() > 0) {
                                    GroupsResult.Group group = (GroupsResult.Group) result.getRows().get(0);
                                    oNClick.onClick(group);
                                }

                            } else {
                                YHToastUtil.YIHOMEToast(context, result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    /**
     * The parameter map comes from the caller and shadows the mapParam field. On success the
     * callback receives null, so callers must not use its argument. On failure the server message
     * is shown as a toast.
     */
    protected void delete(ConcurrentHashMap<String, String> mapParam, final ONClick oNClick) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.neighborhood.example/huanxin/delete_im_friend.htm", mapParam,
                new YHResultCallback<String>(context) {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            ContactsResult result = (ContactsResult) YHResponse.getResult(
                                    context, response, ContactsResult.class);
                            if (result.isSuccess()) {
                                oNClick.onClick(null);
                            } else {
                                YHToastUtil.YIHOMEToast(context, result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    //查看大图
    public void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * 按逗号拆分字符串
     *
     * @param str
     * @return
     */
    public List<String> splitString(String str) {
        // 最终结果操作对象
        List<String> list = new ArrayList<>();

        // 字符串操作
        String s1 = new String(str);

        // 分割字符串
        String[] s2 = s1.split(",");

        // 结果保存list
        for (int i = 0; i < s2.length; i++) {
            // 保存到数据
            list.add(s2[i]);
        }


        return list;
    }
}
