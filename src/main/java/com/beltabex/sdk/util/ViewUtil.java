package com.beltabex.sdk.util;

import android.content.res.Resources;

public final class ViewUtil {

  private ViewUtil() {
  }

  public static int dpToPx(int dp) {
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
