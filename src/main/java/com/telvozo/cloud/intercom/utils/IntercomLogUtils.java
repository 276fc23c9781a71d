/*
 * Logging facade that sends each message to Android logcat, to a log4j file logger, or to both,
 * gated by two static flags. init sets both flags, creates the directory and configures log4j with
 * a size-rolled file. setDebug and setSaveToFile later switch each sink on its own, and each level
 * method maps onto the matching log4j level.
 */
package com.telvozo.cloud.intercom.utils;

import android.util.Log;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 日志打印工具类
 */
public class IntercomLogUtils {


    /**
     * The timestamp with milliseconds and the logger name go on one line, then the level and
     * message on the next.
     */
    public static final String LOG_FILE_PATTERN = "[%-d{yyyy-MM-dd HH:mm:ss SSS}][Class: %c] %n[Level: %-5p] - Msg: %m%n";
    public static final Level LOG_LEVEL_PRODUCE = Level.ALL;
    public static final Level LOG_LEVEL_RELEASE = Level.INFO;
    /**
     * Both flags start false, so nothing is logged until init or the setters run.
     */
    public static boolean useLogcat;
    public static boolean saveToFile;

    public static void d(String tag, String msg) {
        if (useLogcat) {
            Log.d(tag, msg);
        }
        if (saveToFile) {
            // The tag becomes the log4j logger name, which the pattern prints as %c.
            Logger.getLogger(tag).debug(msg);
        }
    }

    public static void e(String tag, String msg) {
        if (useLogcat) {
            Log.e(tag, msg);
        }
        if (saveToFile) {
            Logger.getLogger(tag).error(msg);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (useLogcat) {
            Log.e(tag, msg, e);
        }
        if (saveToFile) {
            Logger.getLogger(tag).error(msg, e);
        }
    }

    public static void i(String tag, String msg) {
        if (useLogcat) {
            Log.i(tag, msg);
        }
        if (saveToFile) {
            Logger.getLogger(tag).info(msg);
        }
    }

    /**
     * 判断是否可以打开指定log
     */
    public static boolean isLoggable(String tag, int level) {
        // Asks only Android and ignores both flags.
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
            // The mkdirs result is ignored, so a failure shows up only when configure runs.
            logDir.mkdirs();
        }
        LogConfigurator config = new LogConfigurator();
        config.setRootLevel(LOG_LEVEL_PRODUCE);
        // For dir "/data/x" the file is "/data/x/log".
        config.setFileName(dir + File.separator + "log");
        config.setLevel("org.apache", Level.ERROR);
        config.setFilePattern(LOG_FILE_PATTERN);

        // 日志文件超过5M就重新生成一个
        config.setMaxFileSize(5242880L);
        // Each file is 5 MiB (5242880 = 5 × 1024 × 1024), and up to 240 rolled backups are kept.
        config.setMaxBackupSize(24 * 10);
        // 同时将log输出到logcat
        config.setUseLogCatAppender(true);
        // 设置是否每次程序重新启动都生成新的文件
        config.setResetConfiguration(false);

        try {
            // Failures are swallowed, so file logging can stay silently off. With both flags on,
            // logcat gets each message twice.
            config.configure();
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
            // Verbose maps to log4j trace.
            Logger.getLogger(tag).trace(msg);
        }
    }

    public static void w(String tag, String msg) {
        if (useLogcat) {
            Log.w(tag, msg);
        }
        if (saveToFile) {
            Logger.getLogger(tag).warn(msg);
        }
    }

    public static void w(String tag, Throwable t) {
        if (useLogcat) {
            Log.w(tag, t);
        }
        if (saveToFile) {
            // Only a throwable is given, so an empty message is logged.
            Logger.getLogger(tag).warn("", t);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (useLogcat) {
            Log.w(tag, msg, tr);
        }
        if (saveToFile) {
            Logger.getLogger(tag).warn(msg, tr);
        }
    }

}
