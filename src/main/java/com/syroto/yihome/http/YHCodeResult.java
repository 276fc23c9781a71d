/*
 * Server result codes are kept as strings and matched with equals in YHResponse.getResult; 200
 * gets no special branch there.
 */
package com.syroto.yihome.http;

/**
 *
 * 消息码对应结果API
 *
 */
public class YHCodeResult {
    public static final String LOGINOUT = "403";          //账号在另一台手机开启（退出登录）
    public static final String SUCCESS = "200";          //正常
    public static final String SERVERERROR = "500";      //服务器繁忙
    public static final String LOGINRERROR = "401";      //请先绑定系统（三方登录获取后台没注册）
    public static final String LOGINMERCHANTS = "411";   //请先绑定小区 (商户登录之后首次获取小区ID为空)
}
