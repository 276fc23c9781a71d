package norrira.com.cn.zhxq.activity.grzx;

import norrira.com.cn.zhxq.login.GuideActivity;

/**
 * 欢迎页：再看一遍引导页
 */
public class WelcomeTutorialActivity extends GuideActivity {
}
