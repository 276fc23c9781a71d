/*
 * Exposes one permission name as a string constant.
 */
package norrira.com.cn.zhxq.activity;

/**
 * 自动生成。
 * permission中放至的为申请的判断权限
 */
public final class Manifest {
  public static final class permission {
    /**
     * Inlined into callers as a compile-time constant.
     */
    public static final String C2D_MESSAGE="com.videogo.open.permission.C2D_MESSAGE";
  }
}
