/*
 * Thin wrappers over fastjson's JSON class that turn beans into text and back, with parse failures
 * folded into null.
 */
package com.cysalio.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * fastjson, so the @JSONField settings of the beans apply.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Null when the text is empty or does not parse as clazz.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isValid(String json) {
        // The empty check comes first, so null or "" is reported invalid without reaching the
        // parser.
        return !TextUtils.isEmpty(json) && JSON.isValid(json);
    }
}
