package com.peachvalley.utils;

import com.alibaba.fastjson.JSON;

public class JSonUtils {

    /**
     * Returns null instead of throwing when the text is not JSON of that shape.
     */
    public static <T> T parseObjectWithoutException(String text, Class<T> clazz) {
        try {
            return JSON.parseObject(text, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
