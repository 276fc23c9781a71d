package com.dalretec.eltavex.sdk.common.util;

/**
 * 描述: 锁协议异常.
 */
public class BlzxException extends Exception {

    public BlzxException(String message) {
        super(message);
    }
}
