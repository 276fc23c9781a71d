package com.beltabex.sdk.view;

public interface LoadingView {

  void showLoading();

  void hideLoading();

  void showError(String message, int status);
}
