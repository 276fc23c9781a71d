package cn.com.dalverix.control.net.util;

import android.content.Context;

import com.google.gson.Gson;

public class JsonUtil {

    public static <T> T parse(Context context, String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
