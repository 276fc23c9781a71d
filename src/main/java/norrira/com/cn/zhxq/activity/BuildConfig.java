package norrira.com.cn.zhxq.activity;

/**
 * 这个类是在编译时，系统自动生成的。
 * 是程序的配置信息，其中DEBUG是否为调试版
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
