/*
 * Login calls by password, by phone code and by name, each posting a parameter map and parsing the
 * reply into Result<User>. Unlike the other HTTP helpers, these send no userid or accesstoken and
 * do not read AppStore. Errors follow the shared pattern: any Throwable sets error -1, keeps the
 * throwable and goes to ExceptionHandler.
 */
package com.velremex.pparking.http;

import com.alibaba.fastjson.TypeReference;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆 Login HTTP API
 */
public class LoginHttp extends BaseHttp {
    public static Result<User> login(String username, String password) {
        Result<User> result = new Result<>("login");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("username", username);
            paramsMap.put("password", password);
            // A copy with the password replaced by *** is what gets logged; paramsMap itself keeps
            // the real password for the POST.
            Map<String, String> logMap = new HashMap<>(paramsMap);
            logMap.put("password", "***");
            AppLogger.logInfo("login:request:" + logMap.toString());
            String json = HttpUtil.post("https://api.service.example/oauth/login", paramsMap);
            AppLogger.logInfo("login:response:" + json);
            parseResult(result, json, new TypeReference<Result<User>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        // There is no formatError step here, so the message is whatever parseResult or
        // ExceptionHandler set.
        return result;
    }

    public static Result<User> loginCode(String phone, String code) {
        // This result uses the same login tag as login().
        Result<User> result = new Result<>("login");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("phone", phone);
            paramsMap.put("code", code);
            Map<String, String> logMap = new HashMap<>(paramsMap);
            // The verification code is masked in the log copy in the same way as the password.
            logMap.put("code", "***");
            AppLogger.logInfo("login:request:" + logMap.toString());
            String json = HttpUtil.post("https://api.service.example/oauth/login_code", paramsMap);
            AppLogger.logInfo("login:response:" + json);
            parseResult(result, json, new TypeReference<Result<User>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    public static Result<User> loginName(String name) {
        // This tag is the endpoint path rather than a method name.
        Result<User> result = new Result<>("/oauth/login_name");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("name", name);
            // Only the name is sent, so the map is logged as it is.
            AppLogger.logInfo("login:request:" + paramsMap.toString());
            String json = HttpUtil.post("https://api.service.example/oauth/login_name", paramsMap);
            AppLogger.logInfo("login:response:" + json);
            parseResult(result, json, new TypeReference<Result<User>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }
}
