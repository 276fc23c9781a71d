package com.beltabex.sdk.view.listener;

public interface KeyFetcherViewListener {

  void onSuccess();

  void onError(String message, int status);
}
