package com.beltabex.sdk.fetcher.listener;

import com.beltabex.sdk.domain.pojo.QRCode;

public interface KeyFetcherListener {

  void onSuccess(QRCode key);

  void onError(String message, int status);
}
