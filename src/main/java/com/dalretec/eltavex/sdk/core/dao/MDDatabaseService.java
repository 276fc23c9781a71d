package com.dalretec.eltavex.sdk.core.dao;

import android.content.Context;

import org.json.JSONArray;

/**
 * 描述: 开门记录转上传用的 JSON.
 */
public class MDDatabaseService {

    private static MDDatabaseService instance;

    private MDDatabaseService() {
    }

    public static synchronized MDDatabaseService getInstance(Context context) {
        if (instance == null) {
            instance = new MDDatabaseService();
        }
        return instance;
    }

    /** 每行一条记录，转成 JSON 数组字符串 */
    public String getRecordsListJsonString(String records) {
        JSONArray array = new JSONArray();
        for (String line : records.split("\n")) {
            if (line.trim().length() > 0) {
                array.put(line.trim());
            }
        }
        return array.toString();
    }
}
