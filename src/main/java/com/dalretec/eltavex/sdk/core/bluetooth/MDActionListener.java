package com.dalretec.eltavex.sdk.core.bluetooth;

import com.dalretec.eltavex.sdk.core.model.BigSurprise;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

import java.util.List;

/**
 * 描述: 开门结果监听. action 1008 开门，1009 扫描.
 */
public interface MDActionListener {

    void scaningDevices();

    void findAvaliableKey(MDVirtualKey key);

    void onComplete(int action, MDVirtualKey key);

    void onError(int action, int errCode);

    default void onDisconnect() {
    }

    default void onError(int action, int errCode, MDVirtualKey key) {
    }

    default void onOpendoorGetSurpirsed(List<BigSurprise> surprises) {
    }
}
