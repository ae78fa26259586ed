/*
 * Wraps the parking service's car, order, payment and evaluation endpoints as synchronous static
 * calls. Each method builds a string map of arguments and logs it with the token masked. It then
 * sends the map through HttpUtil to a path under BASEURL, logs the raw reply and lets parseResult
 * fill a new Result. Any Throwable on the way, whether from the network, the JSON or a missing
 * user, is caught, printed and reported through ExceptionHandler. The same Result then comes back
 * with error -1 and the throwable attached, so callers must check its error before reading the
 * body.
 */
package com.velremex.pparking.http;

import com.alibaba.fastjson.TypeReference;
import com.velremex.pparking.bean.Brand;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.CarConsume;
import com.velremex.pparking.bean.CarDb;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Evaluate;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.Serie;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarHttp extends BaseHttp {

    /**
     * 日志用的请求参数，隐藏访问令牌
     */
    private static String loggableArgs(Map<String, String> requestArgs) {
        // Works on a copy, so the map sent to the server keeps the real token. Only the
        // accesstoken entry is masked; user ids and every other value are logged as they are.
        Map<String, String> copy = new HashMap<>(requestArgs);
        if (copy.containsKey("accesstoken")) {
            copy.put("accesstoken", "***");
        }
        // A map without an accesstoken key prints unchanged, for example {version=3}.
        return copy.toString();
    }

    /**
     * Creates a car with a POST to /car. The same user id is sent twice, as owner and as userid.
     */
    public static Result<Car> addCar(String brandId, String seriesId, String plateNo, String userid,
                                     String accesstoken) {
        Result<Car> result = new Result<>("");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("brand", brandId);
            requestArgs.put("series", seriesId);
            requestArgs.put("", plateNo);
            requestArgs.put("owner", userid);
            requestArgs.put("userid", userid);
            requestArgs.put("accesstoken", accesstoken);
            AppLogger.logInfo("addCar:request:" + loggableArgs(requestArgs));
            // The method returns only after HttpUtil hands back the reply text.
            String json = HttpUtil.post(BASEURL + "/car", requestArgs);
            // The raw reply is logged in full before parsing, so even a reply that fails to parse
            // shows in the log.
            AppLogger.logInfo("addCar:response:" + json);
            // The anonymous TypeReference subclass keeps the full generic type, so fastjson builds
            // a Car as the body rather than a plain map.
            parseResult(result, json, new TypeReference<Result<Car>>() {
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Error -1 marks any failure caught here, whether in building the arguments, the
            // request or the parsing. If parsing failed, parseResult has already put the raw reply
            // on the result.
            result.setError(-1);
            result.setThrowable(throwable);
            // The application context comes from BaseApplication, so none of these methods needs a
            // Context parameter.
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    /**
     * Updates a car with a PUT to /car. Unlike addCar, no owner field is sent.
     */
    public static Result<Car> editCar(String carid, String brandId, String seriesId, String plateNo, String userid,
                                      String accesstoken) {
        Result<Car> result = new Result<>("");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("", carid);
            requestArgs.put("brand", brandId);
            requestArgs.put("series", seriesId);
            requestArgs.put("", plateNo);
            requestArgs.put("userid", userid);
            requestArgs.put("accesstoken", accesstoken);
            AppLogger.logInfo("editCar:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.put(BASEURL + "/car", requestArgs);
            AppLogger.logInfo("editCar:response:" + json);
            parseResult(result, json, new TypeReference<Result<Car>>() {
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
     * Deletes a car with a DELETE to /car, and the reply body parses as Common.
     */
    public static Result<Common> deleteCar(String carid, String userid,
                                           String accesstoken) {
        Result<Common> result = new Result<>("deleteCar");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("", carid);
            requestArgs.put("userid", userid);
            requestArgs.put("accesstoken", accesstoken);
            AppLogger.logInfo("deleteCar:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.delete(BASEURL + "/car", requestArgs);
            AppLogger.logInfo("deleteCar:response:" + json);
            parseResult(result, json, new TypeReference<Result<Common>>() {
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result.setError(-1);
            result.setThrowable(throwable);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    public static Result<Car> getCarDetail(String carid, String userid, String accesstoken) {
        // The car id is both appended to the path and sent as an argument. A null carid yields the
        // path /car/null.
        String requestUrl = BASEURL + "/car/" + carid;
        Result<Car> result = new Result<Car>("getCarDetail");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("", carid);
            requestArgs.put("userid", userid);
            requestArgs.put("accesstoken", accesstoken);
            AppLogger.logInfo("getCarDetail:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.get(requestUrl, requestArgs);
            AppLogger.logInfo("getCarDetail:response:" + json);
            parseResult(result, json, new TypeReference<Result<Car>>() {
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result.setError(-1);
            result.setThrowable(throwable);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    public static Result<CarDb<Brand>> getCarBrands(String version) {
        // Brand data is versioned: the caller passes the version it holds, and the reply body
        // parses as a CarDb of Brand.
        Result<CarDb<Brand>> result = new Result<CarDb<Brand>>("getCarBrands");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("version", version);
            // Credentials are optional here. With no signed-in user, only the version is sent.
            if (AppStore.currentUser != null) {
                // Prefixing "" turns the id into a String whatever type getUserid returns.
                requestArgs.put("userid", "" + AppStore.currentUser.getUserid());
                requestArgs.put("accesstoken", AppStore.currentUser.getAccesstoken());
            }
            AppLogger.logInfo("getCarBrands:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.get(BASEURL + "/car/brand", requestArgs);
            AppLogger.logInfo("getCarBrands:response:" + json);
            parseResult(result, json, new TypeReference<Result<CarDb<Brand>>>() {
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result.setError(-1);
            result.setThrowable(throwable);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    public static Result<CarDb<Serie>> getCarSeries(String version) {
        // Follows the same pattern as getCarBrands, but reads /car/series into a CarDb of Serie.
        Result<CarDb<Serie>> result = new Result<CarDb<Serie>>("getCarSeries");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("version", version);
            if (AppStore.currentUser != null) {
                requestArgs.put("userid", "" + AppStore.currentUser.getUserid());
                requestArgs.put("accesstoken", AppStore.currentUser.getAccesstoken());
            }
            AppLogger.logInfo("getCarSeries:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.get(BASEURL + "/car/series", requestArgs);
            AppLogger.logInfo("getCarSeries:response:" + json);
            parseResult(result, json, new TypeReference<Result<CarDb<Serie>>>() {
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result.setError(-1);
            result.setThrowable(throwable);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    public static Result<List<Car>> getCars(String userid, String accesstoken) {
        // Lists the cars behind /car/user. The id and token come from the caller, not from
        // AppStore, and the body parses as a List of Car.
        Result<List<Car>> result = new Result<List<Car>>("getCars");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("userid", userid);
            requestArgs.put("accesstoken", accesstoken);
            AppLogger.logInfo("getCars:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.get(BASEURL + "/car/user", requestArgs);
            AppLogger.logInfo("getCars:response:" + json);
            parseResult(result, json, new TypeReference<Result<List<Car>>>() {
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result.setError(-1);
            result.setThrowable(throwable);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    public static Result<Body<CarConsume>> getCarConsumes(boolean onlyEnd, String page, String size, String userid, String accesstoken) {
        // Reads consumption records from /account/car/consume as a paged Body of CarConsume.
        Result<Body<CarConsume>> result = new Result<Body<CarConsume>>("getCarConsumes");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            // The boolean travels as the text "true" or "false".
            requestArgs.put("onlyEnd", String.valueOf(onlyEnd));
            // page and size pass through as strings, so the caller formats the numbers.
            requestArgs.put("page", page);
            requestArgs.put("size", size);
            requestArgs.put("userid", userid);
            requestArgs.put("accesstoken", accesstoken);
            AppLogger.logInfo("getCarConsumes:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.get(BASEURL + "/account/car/consume", requestArgs);
            AppLogger.logInfo("getCarConsumes:response:" + json);
            parseResult(result, json, new TypeReference<Result<Body<CarConsume>>>() {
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
     * 创建订单
     *
     * @param owNo
     * @param userid
     * @param accesstoken
     * @return
     */
    public static Result<Common> createOrder(String owNo, String userid, String accesstoken) {
        // Posts the owno value to /order and parses the reply as Common.
        Result<Common> result = new Result<Common>("createOrder");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("owno", owNo);
            requestArgs.put("userid", userid);
            requestArgs.put("accesstoken", accesstoken);
            AppLogger.logInfo("createOrder:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.post(BASEURL + "/order", requestArgs);
            AppLogger.logInfo("createOrder:response:" + json);
            parseResult(result, json, new TypeReference<Result<Common>>() {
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
     * 取消订单
     *
     * @param orderNo
     * @param userid
     * @param accesstoken
     * @return
     */
    public static Result<Common> cancelOrder(String orderNo, String userid, String accesstoken) {
        // Cancels by sending orderNo in a DELETE to /order, the same path that createOrder posts
        // to.
        Result<Common> result = new Result<Common>("createOrder");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("orderNo", orderNo);
            requestArgs.put("userid", userid);
            requestArgs.put("accesstoken", accesstoken);
            AppLogger.logInfo("cancelOrder:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.delete(BASEURL + "/order", requestArgs);
            AppLogger.logInfo("cancelOrder:response:" + json);
            parseResult(result, json, new TypeReference<Result<Common>>() {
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
     * 结算订单
     *
     * @param orderNo
     * @param couponId
     * @param userid
     * @param accesstoken
     * @return
     */
    public static Result<Order> settlementOrder(String orderNo, String couponId, String userid, String accesstoken) {
        // Posts the order number and coupon to /order/settlement, and the reply parses as a full
        // Order.
        Result<Order> result = new Result<Order>("settlementOrder");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("orderNo", orderNo);
            // The value is put as given; a HashMap also accepts null here.
            requestArgs.put("couponId", couponId);
            requestArgs.put("userid", userid);
            requestArgs.put("accesstoken", accesstoken);
            AppLogger.logInfo("settlementOrder:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.post(BASEURL + "/order/settlement", requestArgs);
            AppLogger.logInfo("settlementOrder:response:" + json);
            parseResult(result, json, new TypeReference<Result<Order>>() {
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
     * 完成订单
     *
     * @param orderNo
     * @param userid
     * @param accesstoken
     * @return
     */
    public static Result<Common> completeOrder(String orderNo, String userid, String accesstoken) {
        // Posts orderNo to /order/complete and parses the reply as Common.
        Result<Common> result = new Result<Common>("completeOrder");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("orderNo", orderNo);
            requestArgs.put("userid", userid);
            requestArgs.put("accesstoken", accesstoken);
            AppLogger.logInfo("completeOrder:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.post(BASEURL + "/order/complete", requestArgs);
            AppLogger.logInfo("completeOrder:response:" + json);
            parseResult(result, json, new TypeReference<Result<Common>>() {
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
     * 订单详情
     *
     * @param orderNo
     * @return
     */
    public static Result<Order> getOrderDetail(String orderNo) {
        String requestUrl = BASEURL + "/order/" + orderNo;
        // The order number is both appended to the path and sent as an argument.
        Result<Order> result = new Result<Order>("getOrderDetail");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("orderNo", orderNo);
            // Unlike the calls that take credentials as parameters, this one reads
            // AppStore.currentUser directly. With no signed-in user, the dereference throws inside
            // the try, so the call ends as error -1 instead of crashing the caller.
            requestArgs.put("userid", "" + AppStore.currentUser.getUserid());
            requestArgs.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("getOrderDetail:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.get(requestUrl, requestArgs);
            AppLogger.logInfo("getOrderDetail:response:" + json);
            parseResult(result, json, new TypeReference<Result<Order>>() {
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
     * 确认支付
     *
     * @param orderCode
     * @param money
     * @return
     */
    public static Result<String> pay(String orderCode, String money) {
        // orderCode and money are sent as strings unchanged, so any amount formatting happens in
        // the caller. The reply body parses as a String.
        Result<String> result = new Result<String>("pay");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("orderCode", orderCode);
            requestArgs.put("money", money);
            // The credentials come from AppStore, so a missing user again ends the call as error
            // -1.
            requestArgs.put("userid", "" + AppStore.currentUser.getUserid());
            requestArgs.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("pay:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.post(BASEURL + "/pay", requestArgs);
            AppLogger.logInfo("pay:response:" + json);
            parseResult(result, json, new TypeReference<Result<String>>() {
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
     * 获取未完成订单
     *
     * @param userid
     * @param accesstoken
     * @return
     */
    public static Result<Order> getUnfinishedOrder(String userid, String accesstoken) {
        // Asks /order/unfinished for a single Order, not a list, using the credentials the caller
        // passes.
        Result<Order> result = new Result<Order>("getUnfinishedOrder");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("userid", userid);
            requestArgs.put("accesstoken", accesstoken);
            AppLogger.logInfo("getUnfinishedOrder:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.get(BASEURL + "/order/unfinished", requestArgs);
            AppLogger.logInfo("getUnfinishedOrder:response:" + json);
            parseResult(result, json, new TypeReference<Result<Order>>() {
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result.setError(-1);
            result.setThrowable(throwable);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    /*=================评价相关接口============*/

    public static Result<Common> evaluation(String orderNo, String estimateTypeId, String suggest) {
        // Posts to /evaluation the chosen evaluation type and an optional suggestion text for an
        // order.
        Result<Common> result = new Result<Common>("evaluation");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("orderNo", orderNo);
            requestArgs.put("estimateTypeId", estimateTypeId);
            requestArgs.put("suggest", suggest);
            // The signed-in user's id is sent twice, as evalueUserId and as userid.
            requestArgs.put("evalueUserId", "" + AppStore.currentUser.getUserid());
            requestArgs.put("userid", "" + AppStore.currentUser.getUserid());
            requestArgs.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("evaluation:request:" + loggableArgs(requestArgs));
            String json = HttpUtil.post(BASEURL + "/evaluation", requestArgs);
            AppLogger.logInfo("evaluation:response:" + json);
            parseResult(result, json, new TypeReference<Result<Common>>() {
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result.setError(-1);
            result.setThrowable(throwable);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        return result;
    }

    public static Result<List<Evaluate>> getEvaluations() {
        // Takes no arguments: the id and token come from AppStore.currentUser, and the body parses
        // as a List of Evaluate.
        Result<List<Evaluate>> result = new Result<List<Evaluate>>("getEvaluations");
        try {
            Map<String, String> requestArgs = new HashMap<>();
            requestArgs.put("userid", "" + AppStore.currentUser.getUserid());
            requestArgs.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("getEvaluations:request:" + loggableArgs(requestArgs));
            // A GET to /evaluation/items, carrying only the credentials.
            String json = HttpUtil.get(BASEURL + "/evaluation/items", requestArgs);
            AppLogger.logInfo("getEvaluations:response:" + json);
            parseResult(result, json, new TypeReference<Result<List<Evaluate>>>() {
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
