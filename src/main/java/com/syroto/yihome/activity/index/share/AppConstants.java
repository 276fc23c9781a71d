/*
 * Holds the QQ app id that ShareActivity uses to create its Tencent instance.
 */
package com.syroto.yihome.activity.index.share;

public class AppConstants {
    public static final String APP_ID = "YOUR_QQ_APP_ID"; // AppId
}
