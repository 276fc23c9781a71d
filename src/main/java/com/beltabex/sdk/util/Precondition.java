package com.beltabex.sdk.util;

public final class Precondition {

  private Precondition() {
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
