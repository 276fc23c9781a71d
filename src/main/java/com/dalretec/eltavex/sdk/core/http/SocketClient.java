package com.dalretec.eltavex.sdk.core.http;

/**
 * 描述: Wi-Fi 模式下与锁的 socket 连接地址.
 */
public class SocketClient {

    private final String host;
    private final int port;

    public SocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
