/*
 * Payment and recharge calls: start paying an order, check whether an order can leave without
 * paying, list recharge types, and start and complete a recharge payment. Each method sends the
 * order or recharge id where the call needs one, plus the current user's userid and accesstoken,
 * logs the map, and parses the reply into a Result through a fastjson TypeReference. When a
 * payment starts, an integer payType is turned into a payMethod string. For ICBC, the app flow or
 * the web flow is chosen depending on whether BaseApplication reports the ICBC app as installed.
 * Any Throwable, including a missing current user, ends as error -1 with the throwable passed to
 * ExceptionHandler.
 */
package com.velremex.pparking.http;

import com.alibaba.fastjson.TypeReference;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.RechageItem;
import com.velremex.pparking.bean.RequestPayResult;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayHttp extends BaseHttp {

    /**
     * 请求支付 payType: 1=支付宝, 2=微信, 3=余额, 4=工行
     */
    public static Result<RequestPayResult> requestPay(String orderNo, int payType) {
        Result<RequestPayResult> result = new Result<>("requestPay");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("orderNo", orderNo);
            // These are separate if checks, but payType holds one value, so at most one of them
            // matches; a value outside 1 to 4, e.g. 0, sends no payMethod at all.
            if (payType == 1) {
                paramsMap.put("payMethod", "ALIPAY");
            }
            if (payType == 2) {
                paramsMap.put("payMethod", "WECHAT");
            }
            if (payType == 3) {
                paramsMap.put("payMethod", "BALANCE");
            }
            if (payType == 4) {
                // The app flow is chosen when the ICBC app is installed and the web flow
                // otherwise; the check runs again on every request.
                if (BaseApplication.getInstance().isIcbcInstalled()) {
                    paramsMap.put("payMethod", "ICBC_ANDROID");
                } else {
                    paramsMap.put("payMethod", "ICBC_WAP");
                }
            }
            // Credentials are added after payMethod, and they come from the same
            // AppStore.currentUser; a null user throws here and ends as error -1.
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("requestPay:request:" + paramsMap.toString());
            String json = HttpUtil.post("https://api.service.example/order/request_pay", paramsMap);
            AppLogger.logInfo("requestPay:response:" + json);
            parseResult(result, json, new TypeReference<Result<RequestPayResult>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    /**
     * 检测是否可直接出场
     *
     */
    public static Result<RequestPayResult> checkFree(String orderNo, int payType) {
        Result<RequestPayResult> result = new Result<>("checkFree");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            // Only the order number and the credentials are sent.
            paramsMap.put("orderNo", orderNo);
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("checkFree:request:" + paramsMap.toString());
            // The reply is parsed as a RequestPayResult, the same type requestPay returns.
            String json = HttpUtil.post("https://api.service.example/order/check_free", paramsMap);
            AppLogger.logInfo("checkFree:response:" + json);
            parseResult(result, json, new TypeReference<Result<RequestPayResult>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    /**
     * 充值
     */
    /**
     * 获取充值类型
     */
    public static Result<List<RechageItem>> getRechargeTypes() {
        Result<List<RechageItem>> result = new Result<>("getRechargeTypes");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("getRechargeTypes:request:" + paramsMap.toString());
            // No id is sent; the reply data is parsed as a List<RechageItem>.
            String json = HttpUtil.get("https://api.service.example/recharge/types", paramsMap);
            AppLogger.logInfo("getRechargeTypes:response:" + json);
            parseResult(result, json, new TypeReference<Result<List<RechageItem>>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    /**
     * 充值请求支付
     */
    public static Result<RequestPayResult> rechargeRequestPay(String typeId, int payType) {
        Result<RequestPayResult> result = new Result<>("rechargeRequestPay");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("typeId", typeId);
            // This uses the same mapping as requestPay but has no case 3, so BALANCE is never sent
            // here; 3 or any other value falls to default and sends no payMethod.
            switch (payType) {
                case 1:
                    paramsMap.put("payMethod", "ALIPAY");
                    break;
                case 2:
                    paramsMap.put("payMethod", "WECHAT");
                    break;
                case 4:
                    // The same installed-app check as requestPay decides between ICBC_ANDROID and
                    // ICBC_WAP.
                    if (BaseApplication.getInstance().isIcbcInstalled()) {
                        paramsMap.put("payMethod", "ICBC_ANDROID");
                    } else {
                        paramsMap.put("payMethod", "ICBC_WAP");
                    }
                    break;
                default:
                    break;
            }
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("rechargeRequestPay:request:" + paramsMap.toString());
            String json = HttpUtil.post("https://api.service.example/recharge/request_pay", paramsMap);
            AppLogger.logInfo("rechargeRequestPay:response:" + json);
            parseResult(result, json, new TypeReference<Result<RequestPayResult>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    /**
     * 充值完成支付
     *
     * @param id 充值记录ID
     */
    public static Result<Common> rechargeCompletePay(String id) {
        Result<Common> result = new Result<>("rechargeCompletePay");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("rechargeCompletePay:request:" + paramsMap.toString());
            // The reply is parsed as Common; as in every method here, failures come back inside
            // the Result and never as a thrown exception.
            String json = HttpUtil.post("https://api.service.example/recharge/complete_pay", paramsMap);
            AppLogger.logInfo("rechargeCompletePay:response:" + json);
            parseResult(result, json, new TypeReference<Result<Common>>() {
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
