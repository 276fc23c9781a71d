package com.telvozo.cloud.intercom.utils;

import android.util.Log;

import f.a.a.a.a.b;

import java.io.File;

import m.a.b.j_2;
import m.a.b.l_2;

/**
 * 日志打印工具类
 */
public class IntercomLogUtils {


    public static final String LOG_FILE_PATTERN = "[%-d{yyyy-MM-dd HH:mm:ss SSS}][Class: %c] %n[Level: %-5p] - Msg: %m%n";
    public static final j_2 LOG_LEVEL_PRODUCE = j_2.k;
    public static final j_2 LOG_LEVEL_RELEASE = j_2.h;
    public static boolean useLogcat;
    public static boolean saveToFile;

    public static void d(String tag, String msg) {
        if (useLogcat) {
            Log.d(tag, msg);
        }
        if (saveToFile) {
            l_2.w(tag).e(msg);
        }
    }

    public static void e(String tag, String msg) {
        if (useLogcat) {
            Log.e(tag, msg);
        }
        if (saveToFile) {
            l_2.w(tag).f(msg);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (useLogcat) {
            Log.e(tag, msg, e);
        }
        if (saveToFile) {
            l_2.w(tag).g(msg, e);
        }
    }

    public static void i(String tag, String msg) {
        if (useLogcat) {
            Log.i(tag, msg);
        }
        if (saveToFile) {
            l_2.w(tag).o(msg);
        }
    }

    /**
     * 判断是否可以打开指定log
     */
    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    /**
     * 初始化日志工具
     */
    public static void init(boolean useLogcat, boolean saveToFile, String dir) {
        IntercomLogUtils.useLogcat = useLogcat;
        IntercomLogUtils.saveToFile = saveToFile;
        File logDir = new File(dir);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        b config = new b();
        config.u(LOG_LEVEL_PRODUCE);
        config.o(dir + File.separator + "log");
        config.r("org.apache", j_2.f);
        config.p(LOG_FILE_PATTERN);

        // 日志文件超过5M就重新生成一个
        config.t(5242880L);
        config.s(24 * 10);
        // 同时将log输出到logcat
        config.q(true);
        // 设置是否每次程序重新启动都生成新的文件
        config.v(false);

        try {
            config.a();
        } catch (Exception e) {
            // 防止bug停止运行
        }
    }

    public static void setDebug(boolean debug) {
        useLogcat = debug;
    }

    public static void setSaveToFile(boolean save) {
        saveToFile = save;
    }

    public static void v(String tag, String msg) {
        if (useLogcat) {
            Log.v(tag, msg);
        }
        if (saveToFile) {
            l_2.w(tag).y(msg);
        }
    }

    public static void w(String tag, String msg) {
        if (useLogcat) {
            Log.w(tag, msg);
        }
        if (saveToFile) {
            l_2.w(tag).u(msg);
        }
    }

    public static void w(String tag, Throwable t) {
        if (useLogcat) {
            Log.w(tag, t);
        }
        if (saveToFile) {
            l_2.w(tag).v("", t);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (useLogcat) {
            Log.w(tag, msg, tr);
        }
        if (saveToFile) {
            l_2.w(tag).v(msg, tr);
        }
    }

}
