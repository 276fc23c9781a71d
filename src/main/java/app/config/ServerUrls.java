/*
 * Builds HTTPS REST endpoint URLs from one shared host string, which defaults to
 * rd.iot.vendor.example and can be replaced through setHost. Every getter reads host at call time,
 * so a host change affects only URLs built afterwards.
 */
package app.config;

import android.text.TextUtils;

/**
 * Description: 服务器附加地址
 */
public class ServerUrls {
    public String host = "rd.iot.vendor.example";
    public int retryCount = 8;

    public int protocolVersion = 0x01;

    private ServerUrls() {
    }

    public String getSetTokenUrl() {
        return "https://" + host + "/rest/app/user/setToken";
    }
    public String getLoginUrl() {
        return "https://" + host + "/rest/api/third/app/user/login";
    }
    public void setHost(String host) {
        // A null or empty host restores the default, so no URL is built with an empty host part.
        this.host = TextUtils.isEmpty(host) ? "rd.iot.vendor.example" : host;
    }

    public String getWatchListUrl() {
        return "https://" + host + "/rest/app/outdoor/getWatchList";
    }

    public String getLogoutUrl() {
        return "https://" + host + "/rest/api/third/app/user/logout";
    }

    // 同一个实例在各调用处的名字
    public static final ServerUrls INSTANCE = new ServerUrls();

    /**
     * InstanceHolder.instance, Holder.INSTANCE and Holder.instance all point to the one INSTANCE
     * object; none of them creates a new one.
     */
    public static class InstanceHolder {
        public static final ServerUrls instance = INSTANCE;
    }

    public static class Holder {
        public static final ServerUrls INSTANCE = ServerUrls.INSTANCE;
        public static final ServerUrls instance = ServerUrls.INSTANCE;
    }
}
