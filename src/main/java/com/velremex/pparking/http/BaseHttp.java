/*
 * Holds the service base URLs and the shared step that turns a JSON reply into a Result.
 */
package com.velremex.pparking.http;

import com.alibaba.fastjson.TypeReference;

public class BaseHttp {
    public final static String BASEURL = "https://api.service.example";// 基础URL
    public final static String INVITEURL = "http://www.service.example/activity/index.html";


    /**
     * Stores the raw reply before parsing, so the reply stays on the result even if parsing
     * throws. The headers and body are then copied from the parsed object.
     */
    public static <T> void parseResult(Result<T> result, String json, TypeReference typeReference) throws Throwable {
        result.response = json;
        Result<T> temp = (Result<T>) JsonUtil.parseObject(json, typeReference);
        result.headers = temp.headers;
        result.body = temp.body;
        // 错误码描述
        result.errorMsg = result.headers.reason;
    }

    private static <T> void formatErrorMsg(Result<T> result) {
        switch (result.headers.status) {
            default:
                return;
        }
    }
}
