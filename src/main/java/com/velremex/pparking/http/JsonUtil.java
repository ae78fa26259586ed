/*
 * Thin static wrappers that hand JSON text to fastjson and return the parsed object or list, so
 * callers never touch JSON directly.
 */
package com.velremex.pparking.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * fastjson 的解析入口
 */
public class JsonUtil {

    /**
     * A TypeReference keeps generic arguments such as Result<Body<Car>>, which a plain Class token
     * loses when it is erased.
     */
    public static <T> T parseObject(String json, TypeReference<T> typeReference) {
        return JSON.parseObject(json, typeReference);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
