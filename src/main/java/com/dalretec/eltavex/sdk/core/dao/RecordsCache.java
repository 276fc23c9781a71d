package com.dalretec.eltavex.sdk.core.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述: 待上传的开门记录缓存（每条一行）.
 */
public class RecordsCache {

    private static final String NAME = "eltavex_records";
    private static final String KEY = "records";

    private final SharedPreferences preferences;

    public RecordsCache(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getAllRecords() {
        return preferences.getString(KEY, "");
    }

    /** 删除已上传的记录 */
    public void removeRecords(String records) {
        String all = getAllRecords();
        if (all.startsWith(records)) {
            preferences.edit().putString(KEY, all.substring(records.length())).apply();
        }
    }
}
