/*
 * Fetches the logged-in user's credit rating, rating description, credit record and credit rules
 * from the server, each through one static blocking method. Every method reads the user id and
 * access token from AppStore.currentUser and sends them as query parameters in an HTTP GET. It
 * logs the request and response, then lets parseResult from BaseHttp fill a typed Result from the
 * response body. Any Throwable is caught: the Result gets error -1 and the throwable, and
 * ExceptionHandler fills in a user-facing message, so callers receive a Result instead of an
 * exception.
 */
package com.velremex.pparking.http;

import com.alibaba.fastjson.TypeReference;
import com.velremex.pparking.bean.Community;
import com.velremex.pparking.bean.CreditRep;
import com.velremex.pparking.bean.CreditRule;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditHttp extends BaseHttp {
    /**
     * 信用等级
     */
    public static Result<Community> creditRatingRating() {
        // The title prefixes every log line for this request and is passed into the Result.
        String title = "creditRatingRating";
        Result<Community> result = new Result<Community>(title);

        try {
            Map<String, String> params = new HashMap<String, String>();
            // If AppStore.currentUser is null, as after CustomCallback's relogin clears it, this
            // throws a NullPointerException that the catch below turns into an error Result.
            params.put("userid", AppStore.currentUser.getUserid() + "");
            params.put("accesstoken", AppStore.currentUser.getAccesstoken());
            // the access token is left out of the log
            AppLogger.logInfo(title + ":request:userid=" + params.get("userid"));

            final String url = "https://api.carpool-service.example/credit_rating/rating";
            String response = HttpUtil.get(url, params);
            AppLogger.logInfo(title + ":response:" + response);
            // The empty anonymous subclass of fastjson's TypeReference keeps the full generic type
            // Result<Community> at runtime, so the body can be parsed into that nested type
            // despite erasure.
            parseResult(result, response, new TypeReference<Result<Community>>() {
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Error -1 marks a local failure, not a server status.
            result.setError(-1);
            result.setThrowable(throwable);
            // handleException only sets fields on the Result and writes a log file, so control
            // still reaches the return below.
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }

        // The same Result created above is returned whether the request succeeded or failed.
        return result;
    }


    /**
     * 信用等级说明
     */
    public static Result<Community> creditRatingDesrible() {
        // Same request flow as creditRatingRating, aimed at the rating description endpoint and
        // parsed into the same Community type.
        String title = "creditRatingRating";
        Result<Community> result = new Result<Community>(title);

        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", AppStore.currentUser.getUserid() + "");
            params.put("accesstoken", AppStore.currentUser.getAccesstoken());
            // the access token is left out of the log
            AppLogger.logInfo(title + ":request:userid=" + params.get("userid"));

            final String url = "https://api.carpool-service.example/credit_rating/desrible";
            String response = HttpUtil.get(url, params);
            AppLogger.logInfo(title + ":response:" + response);
            parseResult(result, response, new TypeReference<Result<Community>>() {
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result.setError(-1);
            result.setThrowable(throwable);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }

        return result;
    }

    /**
     * 积分记录
     */
    public static Result<CreditRep> creditRecord() {
        String title = "creditRecord";
        Result<CreditRep> result = new Result<CreditRep>(title);

        try {
            // The user id goes both into the URL path and into the query parameters.
            String url = "https://api.carpool-service.example/credit/record/"
                    + AppStore.currentUser.getUserid();
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", AppStore.currentUser.getUserid() + "");
            params.put("accesstoken", AppStore.currentUser.getAccesstoken());
            // the access token is left out of the log
            AppLogger.logInfo(title + ":request:userid=" + params.get("userid"));

            String response = HttpUtil.get(url, params);
            AppLogger.logInfo(title + ":response:" + response);
            parseResult(result, response,
                    new TypeReference<Result<CreditRep>>() {
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result.setError(-1);
            result.setThrowable(throwable);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }

        return result;
    }

    /**
     * 积分规则
     */
    public static Result<List<CreditRule>> creditRule() {
        String title = "creditRule";
        // The data here is a list, so the TypeReference below carries List<CreditRule> as the
        // nested type.
        Result<List<CreditRule>> result = new Result<List<CreditRule>>(title);

        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", AppStore.currentUser.getUserid() + "");
            params.put("accesstoken", AppStore.currentUser.getAccesstoken());
            // the access token is left out of the log
            AppLogger.logInfo(title + ":request:userid=" + params.get("userid"));

            final String url = "https://api.carpool-service.example/credit/rule";
            String response = HttpUtil.get(url, params);
            AppLogger.logInfo(title + ":response:" + response);
            parseResult(result, response,
                    new TypeReference<Result<List<CreditRule>>>() {
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result.setError(-1);
            result.setThrowable(throwable);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }

        return result;
    }
}
