/*
 * Base screen that subclasses build on. onCreate loads a shared frame layout, registers the
 * activity for network events and with the Mapplication singleton, then caches the frame's header,
 * body, notice and loading views. Subclasses fill the header container with one of the
 * AppendTitleBody layouts and the body with AppendMainBody, and can show or hide the notice strip,
 * the loading overlay and crouton messages. The bottom navigation bar needs dhinitView first;
 * after that, setbg highlights one tab and the *Onclick methods bind each tab to open another
 * screen. All state lives in view fields cached from the frame layout, so the helpers assume
 * onCreate has already run.
 */
package norrira.com.cn.zhxq.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.DemoApplication;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.GrzxActivity;
import norrira.com.cn.zhxq.activity.mall.MallBuyActivity;
import norrira.com.cn.zhxq.activity.rmht.LlqzTypeActivity;
import norrira.com.cn.zhxq.activity.wdj.WdjActivity;
import norrira.com.cn.zhxq.activity.zbfw.Mapplication;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.widget.CustomClipLoading;
import norrira.com.cn.zhxq.widget.ProgressWheel;
import norrira.com.cn.zhxq.widget.crouton.Configuration;
import norrira.com.cn.zhxq.widget.crouton.Crouton;
import norrira.com.cn.zhxq.widget.crouton.Style;

/**
 * Implementing DemoApplication.AppEventHandler lets onNetChange react to network state. The
 * registration lasts from onCreate to onDestroy.
 */
public class ActivityFrame extends ActivityBase implements DemoApplication.AppEventHandler {
    /***** header部分 *****/
    private LinearLayout topll;
    /***** 主体部分 *****/
    private RelativeLayout rl_app_bg;
    private ProgressWheel progressBar;
    /**
     * Notice strip that showNoticeLayout shows and hideNoticeLayout hides. tv_progress holds its
     * text.
     */
    private LinearLayout ll_progress;
    private ProgressBar pb_progress;
    private TextView tv_progress;
    /***** 加载支持 *****/
    private CustomClipLoading clip_loading;
    private TextView tv_loading;
    /**
     * Loading overlay driven by showLoading and hideLoading. tv_loading holds its message and
     * clip_loading its animation.
     */
    private LinearLayout ll_loading;
    /**
     * Intent that started this screen, captured in initView. OnBackListener hands it back through
     * setResult when the back control is tapped.
     */
    private Intent intent;
    /***** 底部导航 *****/
    // 首页
    private LinearLayout ll_sy;// 底部首页
    private ImageView iv_sy;// 底部首页图标
    // 各种活动
    private LinearLayout ll_wdj;// 底部各种活动
    private ImageView iv_wdj;// 底部各种活动图标
    // 业务
    private LinearLayout ll_nlqz;// 底部业务
    private ImageView iv_nlqz;// 底部业务图标
    // 个人
    private LinearLayout ll_grzx;// 底部个人
    private ImageView iv_grzx;// 底部个人图标
    // 商城
    private LinearLayout ll_buy;// 底部商城
    private ImageView iv_buy;// 底部商城图标

    /**
     * When false (the default), onCreate keeps the soft keyboard hidden on entry and resizes the
     * window around it. The flag is read once, inside onCreate, so a subclass must call
     * hiddleSOFT_INPUT(true) before super.onCreate to skip that setup.
     */
    private boolean hiddle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android rejects requestWindowFeature once content has been set, so this call must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_base_main);
        // Paired with the removal in onDestroy, so the shared handler collection holds this
        // activity only while it exists.
        DemoApplication.mAppEventHandler.add(this);
        if (!hiddle) {

            // SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the screen opens.
            // ADJUST_RESIZE shrinks the layout so focused fields stay visible above the keyboard.
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Registers this activity with the Mapplication singleton before the views are looked up.
        // It returns nothing.
        getActivity();
        // initView must run after setContentView, since findViewById only sees the frame views
        // once the layout is set.
        initView();
        initListener();

    }

    private void getActivity() {
        Mapplication mapplication = Mapplication.getInstance();
        mapplication.addActivity(ActivityFrame.this);
    }

    /**
     * Caches the fixed views of app_base_main. The header, body and overlay helpers below rely on
     * these fields being non-null.
     */
    private void initView() {
        // 头部
        rl_app_bg = (RelativeLayout) findViewById(R.id.rl_app_bg);
        topll = (LinearLayout) findViewById(R.id.topll);
        // 主体
        progressBar = (ProgressWheel) findViewById(R.id.progressBar);

        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);

        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        // 加载状态支持
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        clip_loading = (CustomClipLoading) findViewById(R.id.clip_loading);
        // 页面传入的参数
        intent = getIntent();
    }

    /**
     * 初始化监听事件
     * 
     */
    private void initListener() {
    }

    /**
     * Changes only the notice text and leaves the strip's visibility as it is.
     */
    protected void setNoticeTv(String msg) {
        tv_progress.setText(msg);
    }

    /**
     * Sets the text, makes the strip visible, then runs the callback at once, synchronously, not
     * on a tap. A null callback throws a NullPointerException after the strip is already shown.
     */
    protected void showNoticeLayout(String msg, ClickCallBack clickCallBack) {
        tv_progress.setText(msg);
        ll_progress.setVisibility(LinearLayout.VISIBLE);
        clickCallBack.setOnClick();
    }

    protected void hideNoticeLayout() {
        // GONE removes the strip from layout, so its space is given back to the surrounding views.
        ll_progress.setVisibility(LinearLayout.GONE);
    }

    /**
     * Single-method hook that showNoticeLayout runs right after the notice appears.
     */
    public interface ClickCallBack {
        void setOnClick();
    }

    /**
     * 初始化底部控件
     */
    public void dhinitView() {
        // 初始化界面
        ll_sy = (LinearLayout) findViewById(R.id.ll_sy);
        // Looks up the five bottom tabs and their icons. Run this before setbg or any *Onclick
        // binder. The current content must contain these ids, or the fields stay null.
        ll_wdj = (LinearLayout) findViewById(R.id.ll_wdj);
        ll_nlqz = (LinearLayout) findViewById(R.id.ll_nlqz);
        ll_grzx = (LinearLayout) findViewById(R.id.ll_grzx);
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        iv_sy = (ImageView) findViewById(R.id.iv_sy);
        iv_wdj = (ImageView) findViewById(R.id.iv_wdj);
        iv_nlqz = (ImageView) findViewById(R.id.iv_nlqz);
        iv_grzx = (ImageView) findViewById(R.id.iv_grzx);
        iv_buy = (ImageView) findViewById(R.id.iv_buy);
    }

    /**
     * 设置底部图片背景
     */
    public void setbg(int selected) {
        // All five icons are first reset to their normal image so that at most one ends up
        // pressed. For example, setbg(3) leaves only the nlqz icon pressed, while 0 or 6 falls to
        // default and leaves all five normal.
        iv_sy.setBackgroundResource(R.drawable.zhxq_sy_nomal);
        iv_wdj.setBackgroundResource(R.drawable.zhxq_wdj_nomal);
        iv_nlqz.setBackgroundResource(R.drawable.zhxq_llqz_nomal);
        iv_grzx.setBackgroundResource(R.drawable.zhxq_grzx_nomal);
        iv_buy.setBackgroundResource(R.drawable.zhxq_buy_nomal);
        // Values 1 to 5 map to the sy, wdj, nlqz, grzx and buy tabs, in that order.
        switch (selected) {
        case 1:
            iv_sy.setBackgroundResource(R.drawable.zhxq_sy_press);

            break;
        case 2:
            iv_wdj.setBackgroundResource(R.drawable.zhxq_wdj_press);
            break;
        case 3:
            iv_nlqz.setBackgroundResource(R.drawable.zhxq_llqz_press);
            break;
        case 4:
            iv_grzx.setBackgroundResource(R.drawable.zhxq_grzx_press);
            break;
        case 5:
            iv_buy.setBackgroundResource(R.drawable.zhxq_buy_press);
            break;

        default:
            break;
        }

    }

    /**
     * 首页选项
     */
    public void syOnclick(final int resultFlag) {
        // Tapping the sy tab just finishes this screen and returns to whatever lies beneath it.
        ll_sy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityFrame.this.finish();
            }
        });
    }

    /**
     * 直接办事点击事件
     * 
     * @param resultFlag
     *            后面要启动的下一个活动的activity标识值
     */
    public void wdjOnclick(final int resultFlag, final boolean finishAfter) {

        // Each tap starts WdjActivity through OpenActivityForResult with resultFlag. It finishes
        // this screen only when finishAfter is true; with false the current screen stays beneath
        // the new one. Calling the binder again replaces the earlier listener, since a view keeps
        // one click listener.
        ll_wdj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivityForResult(WdjActivity.class, resultFlag);
                if (finishAfter) {
                    ActivityFrame.this.finish();
                }

            }
        });
    }

    /**
     * 老年卡管理点击事件
     */
    public void kmgmOnclick(final int resultFlag, final boolean finishAfter) {
        // Same pattern as wdjOnclick for the nlqz tab, opening LlqzTypeActivity and optionally
        // finishing this screen.
        ll_nlqz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivityForResult(LlqzTypeActivity.class, resultFlag);
                if (finishAfter) {
                    ActivityFrame.this.finish();
                }
            }
        });
    }

    /**
     * 购物点击事件
     * 
     * @param resultFlag
     *            后面要启动的下一个活动的activity标识值
     */
    public void buyOnclick(final int resultFlag, final boolean finishAfter) {
        // Same pattern for the buy tab, opening MallBuyActivity and finishing this screen only
        // when finishAfter is true.
        ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivityForResult(MallBuyActivity.class, resultFlag);
                if (finishAfter) {
                    ActivityFrame.this.finish();
                }
            }
        });
    }

    /**
     * 个人中心选项栏目点击事件
     * 
     * finishAfter：是否退出当前界面
     */
    public void grzxOnclick(final int resultFlag, final boolean finishAfter) {
        // Same pattern for the grzx tab, opening GrzxActivity. finishAfter decides whether this
        // screen closes afterwards.
        ll_grzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivityForResult(GrzxActivity.class, resultFlag);
                if (finishAfter) {
                    ActivityFrame.this.finish();
                }
            }
        });
    }

    /**
     * 拼接标题内容（不带返回）
     */
    protected void AppendTitleBody() {
        // Clearing first keeps one header at a time; without it each call would stack another
        // header under the previous one. Setting VISIBLE undoes an earlier HideHeadBar.
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        // Inflating with a null parent ignores the root layout params from the XML, so the
        // FILL_PARENT params below decide the header's size.
        View _View = LayoutInflater.from(this).inflate(
                R.layout.app_base_top, null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
    }

    /**
     * 拼接标题内容
     */
    protected void AppendTitleBody1() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top1,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // The back control is looked up through the window after addView, so the search includes
        // the header just attached. Before the add, that header is not part of the window and
        // would not be searched.
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    /**
     * Variant that also returns the right-hand operation image of app_base_top1. The lookup runs
     * after the header is attached, and the result is null if that id is absent.
     */
    protected ImageView AppendTitleBody1(boolean b) {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top1,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
        return (ImageView) findViewById(R.id.iv_right_operation1);
    }

    /***** 拼接头部其他的布局 start ******/
    protected void AppendTitleBody2() {
        // AppendTitleBody2 through AppendTitleBody22 repeat the same clear, show, inflate and
        // attach steps, each with its own header layout. Most also wire ll_back to OnBackListener;
        // 5, 18 and 22, like the plain AppendTitleBody, attach no back handler.
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top2,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody3() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top3,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody4() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top4,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody5() {
        // No back listener is set for this header, so a tap on any back control in it does nothing
        // unless the caller wires one.
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top5,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
    }

    protected void AppendTitleBody6() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top6,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody7() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top7,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody8() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top8,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody9() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top9,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody10() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top10,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody11() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top11,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody12() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top12,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody13() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top13,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody14() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top14,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody21() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top21,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    /**
     * 标题带返回
     */
    private class OnBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Result code 0 equals Activity.RESULT_CANCELED. The starting intent is passed back as
            // the result data, and finish then returns to the previous screen.
            ActivityFrame.this.setResult(0, intent);
            ActivityFrame.this.finish();
        }
    }

    protected void AppendTitleBody15() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top15,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody17() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top17,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody18() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top18,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
    }

    protected void AppendTitleBody16() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top16,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());

    }

    protected void AppendTitleBody19() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top19,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        // 返回上一个页面
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody20() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        // Reuses the app_base_top1 layout but writes a fixed title into its tv_title before
        // attaching. The lookup uses the inflated view itself because it is not in the window yet.
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top1,
                null);
        TextView tvInfo = (TextView) _View.findViewById(R.id.tv_title);
        tvInfo.setText("支付宝");
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
        findViewById(R.id.ll_back).setOnClickListener(new OnBackListener());
    }

    protected void AppendTitleBody22() {
        topll.removeAllViews();
        topll.setVisibility(LinearLayout.VISIBLE);
        View _View = LayoutInflater.from(this).inflate(R.layout.app_base_top22,
                null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        topll.addView(_View, _LayoutParams);
    }

    /***** 拼接头部其他的布局 end ******/

    protected void setBodyBackgroundResource(int resid) {
        rl_app_bg.setBackgroundResource(resid);
    }

    protected void setBodyBackgroundColor(int color) {
        rl_app_bg.setBackgroundColor(color);
    }

    protected void hiddleSOFT_INPUT(boolean hiddle) {
        // Must be called before super.onCreate in a subclass. Later calls only change the stored
        // flag, since onCreate is the only reader.
        this.hiddle = hiddle;
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the shared handler collection before the framework tears it
        // down, mirroring the add in onCreate.
        DemoApplication.mAppEventHandler.remove(this);
        super.onDestroy();
    }

    /**
     * 设置头部标题内容
     */
    protected void SetTopBarTitle(String pText) {
        // tv_title exists only after an attached header layout provides that id. Without one,
        // findViewById returns null and setText throws.
        TextView _tvTitle = (TextView) findViewById(R.id.tv_title);
        _tvTitle.setText(pText);
    }

    /**
     * 获取头部右侧文本控件
     */
    protected TextView SetTopBarRight() {
        // Returns null when the current header has no tv_right. Otherwise the caller gets the view
        // itself to fill, hide or bind.
        TextView _tvTitle = (TextView) findViewById(R.id.tv_right);
        return _tvTitle;
    }

    protected LinearLayout SetTopBarRightLin() {
        LinearLayout ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
        return ll_right_operation;
    }

    /**
     * These lookups search the window on each call, so they reflect whichever header was attached
     * last.
     */
    protected EditText SetTopEdit() {
        EditText ed_title = (EditText) findViewById(R.id.ed_title);
        return ed_title;
    }

    protected void SetTopBarListener() {
        TextView _tvTitle = (TextView) findViewById(R.id.tv_title);
        // Tapping the title opens LoginActivity through OpenActivity, and this screen stays open
        // underneath.
        _tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivity(LoginActivity.class);
            }
        });
    }

    /**
     * 隐藏标题栏右侧操作区
     */
    protected void hideRightOperation() {
        ((LinearLayout) findViewById(R.id.ll_right_operation))
                .setVisibility(LinearLayout.INVISIBLE);
    }

    /**
     * 隐藏头部标题
     */
    protected void HideHeadBar() {
        // GONE collapses the header's space. Any later AppendTitleBody call or ShowHeadBar makes
        // it visible again.
        topll.setVisibility(LinearLayout.GONE);
    }

    /**
     * 显示头部标题
     */
    protected void ShowHeadBar() {
        topll.setVisibility(LinearLayout.VISIBLE);
    }

    protected void showLoading() {
        ll_loading.setVisibility(LinearLayout.VISIBLE);
    }

    protected void showLoading(String loadingMsg) {
        ll_loading.setVisibility(LinearLayout.VISIBLE);
        tv_loading.setText(loadingMsg);
    }

    protected void hideLoading() {
        // The clip animation is stopped before the overlay is hidden. This is also reached from
        // onNetChange on a network error.
        clip_loading.stop();
        ll_loading.setVisibility(LinearLayout.GONE);
    }

    /**
     * 拼接主体内容
     * 
     * @param pResID
     *            布局页面
     */
    protected void AppendMainBody(int pResID) {
        // Views are appended, not replaced, so a second call places another view after the first
        // in layMainBody. Setting VISIBLE undoes any earlier hiding of the container.
        LinearLayout _MainBody = (LinearLayout) findViewById(GetMainBodyLayoutID());
        _MainBody.setVisibility(LinearLayout.VISIBLE);
        // As with the header, the null parent means the FILL_PARENT params below, not the XML
        // root, decide the view's size.
        View _View = LayoutInflater.from(this).inflate(pResID, null);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        _MainBody.addView(_View, _LayoutParams);
    }

    /**
     * 拼接主体内容
     * 
     * @param pView
     *            页面布局控件
     */
    protected void AppendMainBody(View pView) {
        LinearLayout _MainBody = (LinearLayout) findViewById(GetMainBodyLayoutID());
        _MainBody.setVisibility(LinearLayout.VISIBLE);
        LayoutParams _LayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // pView must not already have a parent, or addView throws an IllegalStateException.
        _MainBody.addView(pView, _LayoutParams);
    }

    private int GetMainBodyLayoutID() {
        // Single source for the body container id used by both AppendMainBody overloads.
        return R.id.layMainBody;
    }

    /**
     * 提示提醒
     */
    protected void showCrouton(String croutonText, Style croutonStyle,
            Configuration configuration) {
        // The crouton is placed in the alternate_view_group container of this layout and shown
        // with the caller's style and configuration.
        Crouton crouton = Crouton.makeText(this, croutonText, croutonStyle,
                R.id.alternate_view_group);
        crouton.setConfiguration(configuration).show();
    }

    public void showCrouton(String croutonText) {
        // Shortcut that always uses the CONFIRM style and the default configuration.
        Crouton crouton = Crouton.makeText(this, croutonText, Style.CONFIRM,
                R.id.alternate_view_group);
        System.out.println("弹出提示！");
        crouton.setConfiguration(Configuration.DEFAULT).show();
    }

    @Override
    public void onNetChange(int mNetWorkState) {
        // 网络状态为0表示网络异常
        if (mNetWorkState == 0) {
            // Only state 0 triggers a reaction. It shows the network error string as a crouton and
            // closes the loading overlay so the screen does not stay stuck loading. Any other
            // value is ignored.
            showCrouton(getResources().getString(R.string.app_net_error)
                    .toString(), Style.CONFIRM, Configuration.DEFAULT);
            hideLoading();
        }
    }

}
