package com.dalretec.eltavex.sdk.core.protocol;

import com.dalretec.eltavex.sdk.common.util.KeyUtil;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

/**
 * 描述: 钥匙校验.
 */
public class MDNativeKeyUtil {

    /** 钥匙是否过期 */
    public static boolean isDelay(MDVirtualKey key) {
        return KeyUtil.isDelay(key);
    }

    /** 钥匙记录解密密钥的补位长度：id 补 0 到 16 位（AES-128） */
    public static int getDBKey(String id) {
        return Math.max(0, Math.min(49, 16 - (id == null ? 0 : id.length())));
    }
}
