/*
 * Base of every HTTP request task. A subclass fills mParam in its constructor and names its
 * endpoint and verb, and go() sends the request through AsyncUtil, parses the JSON reply into the
 * shared result and hands it to the callback. The reply's body is decoded into the type argument
 * the subclass gave BaseTask, which is found by reflection at construction. Any failure while
 * sending or parsing goes into the same result with error -1.
 */
package com.velremex.pparking.http.task;

import android.Manifest;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.ExceptionHandler;
import com.velremex.pparking.http.HttpUtil;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.permission.PermissionUtil;
import com.velremex.pparking.util.crash.LogFileStorage;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * @Description 请求数据的基类
 */

public abstract
class BaseTask<T> {

    protected String url;
    protected HashMap<String, String> mParam;
    /**
     * There is one instance per task, and every go() call writes into it and returns it, so a
     * second call on the same task overwrites the first result.
     */
    protected Result<T> result;

    /**
     * Runtime type of T, for example List<BlueDevice> for GetDepotGateBeaconListTask. It is null
     * if no parameterized superclass is found.
     */
    private final Type mType;

    protected BaseTask() {
        // getApi() runs here, before the subclass constructor body, so it must return a value that
        // does not depend on subclass fields.
        this.url = "https://api.service.example" + getApi();
        this.mParam = new HashMap<>();
        this.result = new Result<>();
        this.mType = getGenericPara(getClass());
    }

    protected abstract Method getMethod();

    protected abstract String getApi();

    public AsyncHandler go(CustomCallback<Result<T>> callback) {
        return AsyncUtil.goAsync(new Callable<Result<T>>() {
            @Override
            public Result<T> call() throws Exception {
                try {
                    // Only the parameter names are logged, not their values.
                    AppLogger.logInfo(getApi() + ":request:" + mParam.keySet().toString());
                    String response = "";
                    Method method = getMethod();
                    // A subclass that returns null gets POST.
                    if (method == null) {
                        method = Method.POST;
                    }
                    switch (method) {
                        case POST:
                            response = HttpUtil.post(url, mParam);
                            break;
                        case GET:
                            response = HttpUtil.get(url, mParam);
                            break;
                    }
                    AppLogger.logInfo(getApi() + ":response:" + response);
                    // Parse errors are logged inside parseResult and rethrown, so they set error
                    // -1.
                    parseResult(response);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Sets error -1 and keeps the throwable, and ExceptionHandler sees the result
                    // before it is returned to the callback like any other.
                    result.setError(-1);
                    result.setThrowable(e);
                    ExceptionHandler.handleException(BaseApplication.getInstance(), result);
                }
                return result;
            }
        }, callback);
    }


    /**
     * Saves logContent to the log file only once write-storage permission is held or granted; a
     * denial shows a toast and the log is not saved.
     */
    public void checkPermission(String logContent) {
        final BaseApplication context = BaseApplication.getInstance();
        PermissionUtil.requestPermission(context, new PermissionUtil.PermissionCallback() {
            @Override
            public void onHasPermission() {
                saveBugLog(context, logContent);
            }

            @Override
            public void onGranted(List<String> grantedPermissions) {
                if (grantedPermissions != null && grantedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Records the grant in the settings preferences before saving.
                    BaseApplication.getInstance().getSettingPreferences().edit().putBoolean("hasLwriteExternalStoragePermission", true).apply();
                }
                saveBugLog(context, logContent);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastHelper.show(context, "你拒绝了存储权限，将无法保存资料到手机上");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void saveBugLog(Context context, String logContent) {
        LogFileStorage.getInstance(context).saveLogFile2Internal(logContent);
    }


    private void parseResult(String response) throws Throwable {
        try {
            // The body node is re-serialized on its own because TypeReference<Result<T>> cannot
            // see T at runtime, so it is decoded with mType below.
            String body = JSON.toJSONString(JSON.parseObject(response).get("body"));
            Result<T> result = JSON.parseObject(response, new TypeReference<Result<T>>() {
            });
            if (body != null) {
                result.setBody(JSON.parseObject(body, mType));
            }
            this.result.response = response;
            this.result.headers = result.headers;
            this.result.body = result.body;
            // errorMsg is read from headers.reason, so a reply without headers throws here and
            // go() reports it as error -1.
            this.result.errorMsg = this.result.headers.reason;
        } catch (Exception e) {
            AppLogger.logThrowable(e);
            throw e;
        }
    }

    /**
     * Walks up the class chain to the first parameterized superclass and returns its first type
     * argument. Reaching Object yields null.
     */
    private Type getGenericPara(Class<?> type) {
        Type superClass = type.getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            return ((ParameterizedType) superClass).getActualTypeArguments()[0];
        } else {
            if (type == Object.class) {
                return null;
            } else {
                return getGenericPara(type.getSuperclass());
            }
        }
    }

    public enum Method {
        POST, GET
    }
}
