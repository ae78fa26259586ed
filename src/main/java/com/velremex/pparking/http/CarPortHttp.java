/*
 * Static client for the parking service's depot, stall, order, classified-ad and frequent-stall
 * endpoints, built on BaseHttp. Every public method follows one path: it puts its arguments into a
 * string HashMap, adds the user id and access token where the endpoint needs them, logs the
 * request, calls one HttpUtil verb, logs the raw reply, and gives both to parseResult with a
 * fastjson TypeReference for the expected body. Credentials come either from the caller's
 * arguments or from the shared AppStore session user, so methods of the second kind need a
 * logged-in user first. Anything thrown inside the try becomes error -1 on the returned Result, so
 * the caller always gets an object back.
 */
package com.velremex.pparking.http;

import com.alibaba.fastjson.TypeReference;
import com.velremex.pparking.bean.ClassiFiedsType;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.bean.DepotRentedBody;
import com.velremex.pparking.bean.Depots;
import com.velremex.pparking.bean.Garden;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.PreferenceCarPort;
import com.velremex.pparking.bean.ReplyBean;
import com.velremex.pparking.bean.RequestPayResult;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.bean.StallBillBody;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 车位请求
 */
public class CarPortHttp extends BaseHttp {

	// 日志用的参数副本，隐藏密码和令牌
	private static String maskForLog(HashMap<String, String> params) {
		// Works on a copy, so the map that is actually sent keeps its real values and only the
		// logged text is masked.
		HashMap<String, String> copy = new HashMap<String, String>(params);
		// containsKey is true even when the stored value is null, so a key passed as null is still
		// logged as "***". Keys that are absent are not added to the copy.
		if (copy.containsKey("password")) {
			copy.put("password", "***");
		}
		// The token is masked the same way. Every other field, including phone numbers and bank
		// account data, is logged unchanged.
		if (copy.containsKey("accesstoken")) {
			copy.put("accesstoken", "***");
		}
		// HashMap.toString gives "{key=value, ...}" in hash order, not insertion order, so log
		// lines do not follow the put order.
		return copy.toString();
	}

	/**
	 * 注册停车场
	 */
	public static Result<Void> depotRegiste(String username, String password, String name, String address, String lng, String lat,
											String license,String licenseImg, String email, String contact, String phone, String qq, String priceProposal, String bank, String accountName, String account,
											String photos) {
		// The Result is created before the try and is what gets returned on every path. A failure
		// shows up as its error and throwable, not as an exception thrown to the caller.
		Result<Void> result = new Result<Void>("depotRegiste");
		try {
			// Registration sends no userid or accesstoken. The password travels in the body and is
			// hidden only in the log line, through maskForLog.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("username", username);
			params.put("password", password);
			params.put("name", name);
			params.put("address", address);
			params.put("lng", lng);
			params.put("lat", lat);
			params.put("license", license);
			params.put("licenseImg", licenseImg);
			params.put("email", email);
			params.put("contact", contact);
			params.put("phone", phone);
			params.put("qq", qq);
			params.put("priceProposal", priceProposal);
			params.put("bank", bank);
			params.put("accountName", accountName);
			params.put("account", account);
			params.put("photos", photos);

			// The request is logged before sending, so a call that later fails at the network step
			// still leaves its masked parameters in the log.
			AppLogger.logInfo("depotRegiste:request:" + maskForLog(params));
			// HttpUtil.post returns the whole response as a String. This method goes on only after
			// it returns, so it must not run where blocking is forbidden.
			String response = HttpUtil.post("https://api.carport.example/depot/registe", params);
			AppLogger.logInfo("depotRegiste:response:" + response);
			// The empty anonymous subclass "{}" is needed so that fastjson's TypeReference keeps
			// the full generic type Result<Void> at runtime despite erasure. For Void the parsed
			// body carries only status, no data.
			parseResult(result, response, new TypeReference<Result<Void>>() {});
		} catch (Throwable e) {
			// The catch takes Throwable, so Errors as well as IOExceptions and parse exceptions
			// end here. The stack trace goes to standard error before the result is marked.
			e.printStackTrace();
			// -1 is this class's code for a local failure (network, parsing or a null session).
			// Each method in the class sets the same value, so callers cannot tell failures apart
			// by code, only by the attached throwable.
			result.setError(-1);
			result.setThrowable(e);
			// ExceptionHandler gets the application context and the already-marked result, so it
			// sees error -1 and the cause together.
			ExceptionHandler.handleException(
					BaseApplication.getInstance(), result);
		}
		return result;
	}
	/**
	 * Name and address search for depots, sent as GET query fields together with the session
	 * credentials.
	 */
	public static Result<List<Depot>> searchDepot(String name,String address) {
		Result<List<Depot>> result = new Result<List<Depot>>("searchDepot");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			params.put("address", address);
			// Reading AppStore.currentUser here throws a NullPointerException when no user is
			// stored. That happens inside the try, so it becomes error -1 and no request is sent.
			params.put("userid", AppStore.currentUser.getUserid()+"");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("searchDepot:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/depot/search", params);
			AppLogger.logInfo("searchDepot:response:" + response);
			parseResult(result, response, new TypeReference<Result<List<Depot>>>() {});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(
					BaseApplication.getInstance(), result);
		}
		return result;
	}
	/**
	 * Unlike depotRegiste, this edit sends the depot id and the pricing and opening-hours fields,
	 * and takes userid and accesstoken as arguments instead of reading the session.
	 */
	public static Result<Void> editDepot(String id,String name, String address, String lng, String lat,
											String license,String licenseImg, String email, String contact, String phone, String qq, String priceProposal, String bank, String accountName, String account,
											String photos,String prices,String startPrice,String startTimes,String price,String begin,String end,String userid,String accesstoken) {
		Result<Void> result = new Result<Void>("editDepot");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", id);
			params.put("name", name);
			params.put("address", address);
			params.put("lng", lng);
			params.put("lat", lat);
			params.put("license", license);
			params.put("licenseImg", licenseImg);
			params.put("email", email);
			params.put("contact", contact);
			params.put("phone", phone);
			params.put("qq", qq);
			params.put("priceProposal", priceProposal);
			params.put("bank", bank);
			params.put("accountName", accountName);
			params.put("account", account);
			params.put("photos", photos);
			params.put("prices", prices);
			params.put("startPrice", startPrice);
			params.put("startTimes", startTimes);
			params.put("price", price);
			params.put("begin", begin);
			params.put("end", end);
			// These credentials come from the caller, so an admin or another screen can pass
			// values other than the session user's.
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);
			AppLogger.logInfo("editDepot:request:" + maskForLog(params));
			// POSTs to the base depot path, which getDepot and depot also call with GET.
			String response = HttpUtil.post("https://api.carport.example/depot", params);
			AppLogger.logInfo("editDepot:response:" + response);
			parseResult(result, response, new TypeReference<Result<Void>>() {});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(
					BaseApplication.getInstance(), result);
		}
		return result;
	}


	/**
	 * Paged depot listing filtered by city, district and keyword. The caller passes page and size
	 * as strings, unchecked.
	 */
	public static Result<Body<Depot>> getDepot(String page,String size,String city,String district,String keyword,String userid,String accesstoken) {
		Result<Body<Depot>> result = new Result<Body<Depot>>("getDepot");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", page);
			params.put("size", size);
			params.put("city", city);
			params.put("district", district);
			params.put("keyword", keyword);
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);
			AppLogger.logInfo("getDepot:request:" + maskForLog(params));
			// Same path and verb as depot(), but with a different set of query fields: paging and
			// region filters here, coordinates and a car in depot().
			String response = HttpUtil.get("https://api.carport.example/depot", params);
			AppLogger.logInfo("getDepot:response:" + response);
			parseResult(result, response, new TypeReference<Result<Depots>>() {});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(
					BaseApplication.getInstance(), result);
		}
		return result;
	}



	/**
	 * 创建车位
	 * 
	 * @param stallNo
	 * @param type
	 * @param carNo
	 * @param ownership
	 * @param leaseBeginTime
	 * @param leaseEndTime
	 * @param cersImg
	 * @param depot
	 * @param depotName
	 * @param depotAddress
	 * @param owner
	 * @return
	 */
	public static Result<Stall> addStall(String stallNo, String type,
			String carNo, String ownership, String leaseBeginTime,
			String leaseEndTime, String cersImg, String depot,
			String depotName, String depotAddress, String owner,
			String userid,String accesstoken,String description) {
		// Creates a stall record. All fields are passed through as strings, including the lease
		// times, and no format is checked on this side.
		Result<Stall> result = new Result<Stall>("addStall");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("stallNo", stallNo);
			params.put("type", type);
			params.put("carNo", carNo);
			params.put("ownership", ownership);
			params.put("leaseBeginTime", leaseBeginTime);
			params.put("leaseEndTime", leaseEndTime);
			params.put("cersImg", cersImg);
			params.put("depot", depot);
			params.put("depotName", depotName);
			params.put("depotAddress", depotAddress);
			params.put("owner", owner);
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);
			// The description field is the last addition. When the caller passes null, a null
			// value sits under the key, and it is up to HttpUtil how that is sent.
			params.put("description", description);

			AppLogger.logInfo("addStall:request:" + maskForLog(params));
			// Creation uses POST. updateStall sends the same field set plus id to the same path
			// with PUT.
			String response = HttpUtil.post("https://api.carport.example/stall", params);
			AppLogger.logInfo("addStall:response:" + response);
			parseResult(result, response, new TypeReference<Result<Stall>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(BaseApplication.getInstance(),
					result);
		}
		return result;
	}

	/**
	 * 更新车位
	 * 
	 * @param stallNo
	 * @param type
	 * @param carNo
	 * @param ownership
	 * @param leaseBeginTime
	 * @param leaseEndTime
	 * @param cersImg
	 * @param depot
	 * @param depotName
	 * @param depotAddress
	 * @param owner
	 * @return
	 */
	public static Result<Stall> updateStall(String id, String stallNo,
			String type, String carNo, String ownership, String leaseBeginTime,
			String leaseEndTime, String cersImg, String depot,
			String depotName, String depotAddress, String owner,String userid, String accesstoken,String description) {
		// Takes the same fields as addStall plus the stall id, which picks out the record to
		// change.
		Result<Stall> result = new Result<Stall>("updateStall");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// The id goes in the body rather than the path, unlike getStallDetail, which puts it
			// in both.
			params.put("id", id);
			params.put("stallNo", stallNo);
			params.put("type", type);
			params.put("carNo", carNo);
			params.put("ownership", ownership);
			params.put("leaseBeginTime", leaseBeginTime);
			params.put("leaseEndTime", leaseEndTime);
			params.put("cersImg", cersImg);
			params.put("depot", depot);
			params.put("depotName", depotName);
			params.put("depotAddress", depotAddress);
			params.put("owner", owner);
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);
			params.put("description", description);
			AppLogger.logInfo("updateStall:request:" + maskForLog(params));
			// PUT is used here. This is one of the few non-POST writes in the class, along with
			// the DELETE in deteleStall.
			String response = HttpUtil.put("https://api.carport.example/stall", params);
			AppLogger.logInfo("updateStall:response:" + response);
			parseResult(result, response, new TypeReference<Result<Stall>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(BaseApplication.getInstance(),
					result);
		}
		return result;
	}

	/**
	 * 获取车位账单
	 * 
	 * @param page
	 * @param size
	 * @return
	 */
	public static Result<StallBillBody> getStallProfits(String page,
			String size, String userid, String accesstoken) {
		// Fetches the user's stall income records one page at a time, parsed into a StallBillBody.
		Result<StallBillBody> result = new Result<StallBillBody>("getStallProfits");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", page);
			params.put("size", size);
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);
			AppLogger.logInfo("getStallProfits:request:" + maskForLog(params));
			// The profit listing lives under the account path, not the stall path, though it
			// concerns stalls.
			String response = HttpUtil.get("https://api.carport.example/account/stall/profit", params);
			AppLogger.logInfo("getStallProfits:response:" + response);
			parseResult(result, response, new TypeReference<Result<StallBillBody>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(BaseApplication.getInstance(),
					result);
		}
		return result;
	}

	/**
	 * 创建订单
	 * 
	 * @param lng
	 * @param lat
	 * @param endTime
	 * @param carId
	 * @param depotId
	 * @return
	 */
	public static Result<Order> distribute(String lng, String lat,
			String endTime, String carId, String depotId) {
		// Places an order from a location and an end time, for a given car and depot. The server
		// replies with an Order.
		Result<Order> result = new Result<Order>("distribute");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("lng", lng);
			params.put("lat", lat);
			params.put("endTime", endTime);
			params.put("carId", carId);
			params.put("depotId", depotId);
			// Uses the AppStore.getUser() accessor, where most methods read AppStore.currentUser
			// directly. A missing user still surfaces as error -1 through the catch.
			params.put("userid", "" + AppStore.getUser().getUserid());
			params.put("accesstoken", AppStore.getUser().getAccesstoken());
			AppLogger.logInfo("distribute:request:" + maskForLog(params));
			// The order is created on the server by this POST. A network failure after the server
			// has accepted it still returns error -1, so a retry may place a second order.
			String response = HttpUtil.post("https://api.carport.example/order", params);
			AppLogger.logInfo("distribute:response:" + response);
			parseResult(result, response, new TypeReference<Result<Order>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(BaseApplication.getInstance(),
					result);
		}
		return result;
	}

	/**
	 * 直接预约
	 * 
	 * @param stallId
	 * @param endTime
	 * @param carId
	 * @param depotId
	 * @return
	 */
	public static Result<Order> createOrderByStall(String stallId,
			String endTime, String carId, String depotId) {
		// Books a chosen stall directly, where distribute gives only a location. stallId takes the
		// place of lng and lat.
		Result<Order> result = new Result<Order>("createOrderByStall");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("stallId", stallId);
			params.put("endTime", endTime);
			params.put("carId", carId);
			params.put("depotId", depotId);
			// Session credentials are read the same way as in distribute, through getUser().
			params.put("userid", "" + AppStore.getUser().getUserid());
			params.put("accesstoken", AppStore.getUser().getAccesstoken());
			AppLogger.logInfo("createOrderByStall:request:" + maskForLog(params));
			String response = HttpUtil
					.post("https://api.carport.example/order/create_order_by_stall", params);
			AppLogger.logInfo("createOrderByStall:response:" + response);
			parseResult(result, response, new TypeReference<Result<Order>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(BaseApplication.getInstance(),
					result);
		}
		return result;
	}

	/**
	 * 获取用户车位
	 * 
	 * @param page
	 * @param size
	 * @param userid
	 * @param accesstoken
	 * @return
	 */
	public static Result<List<Stall>> stallUser(String page, String size,
			String userid, String accesstoken) {
		// Pages through the stalls of the user given as an argument. The result is a plain List,
		// unlike stalls(), which returns a Body wrapper.
		Result<List<Stall>> result = new Result<List<Stall>>("stallUser");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", page);
			params.put("size", size);
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);
			AppLogger.logInfo("stallUser:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/stall/user", params);
			AppLogger.logInfo("stallUser:response:" + response);
			// The list is parsed straight as the data of the Result, with no page metadata around
			// it.
			parseResult(result, response,
					new TypeReference<Result<List<Stall>>>() {
					});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(BaseApplication.getInstance(),
					result);
		}
		return result;
	}

	/**
	 * 车位详情
	 * 
	 * @param id
	 */
	public static Result<Stall> getStallDetail(String id) {
		// The id is put into the path by plain concatenation with no encoding. For id "57" the
		// path ends in "stall/57". A null id gives the text "null".
		String url = "https://api.carport.example/stall/" + id;
		Result<Stall> result = new Result<Stall>("getStallDetail");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// The id is also sent as a query field, so the server receives it twice.
			params.put("id", id);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("getStallDetail:request:" + maskForLog(params));
			String response = HttpUtil.get(url, params);
			AppLogger.logInfo("getStallDetail:response:" + response);
			parseResult(result, response, new TypeReference<Result<Stall>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	/**
	 * 获取用户车位
	 * 
	 * @param page
	 * @param size
	 * @param userid
	 * @param accesstoken
	 * @return
	 */
	public static Result<Body<Stall>> stalls(String page, String size,
										 String userid, String accesstoken) {
		// Hits the plain stall path, where stallUser calls the user sub-path, and wraps the items
		// in Body<Stall> instead of a bare list.
		Result<Body<Stall>> result = new Result<Body<Stall>>("stallUser");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", page);
			params.put("size", size);
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);
			AppLogger.logInfo("stallUser:request:" + maskForLog(params));
			// Query fields are the same as stallUser; only the path and the parsed shape differ.
			String response = HttpUtil.get("https://api.carport.example/stall", params);
			AppLogger.logInfo("stallUser:response:" + response);
			parseResult(result, response,
					new TypeReference<Result<Body<Stall>>>() {
					});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(BaseApplication.getInstance(),
					result);
		}
		return result;
	}

	/**
	 * 删除车位
	 * 
	 * @param id
	 */
	public static Result<Common> deteleStall(String id) {
		// Deletes a stall by id for the session user. The server reply is parsed into the generic
		// Common body.
		Result<Common> result = new Result<Common>("deteleStall");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", id);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("deteleStall:request:" + maskForLog(params));
			// Uses the HTTP DELETE verb, with id and credentials in the parameter map.
			String response = HttpUtil.delete("https://api.carport.example/stall", params);
			AppLogger.logInfo("deteleStall:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	/**
	 * 收回车位
	 * 
	 * @param id
	 */
	public static Result<Common> withdrawStall(String id) {
		// Takes a stall back from use with a POST to the withdraw action, not a DELETE, so the
		// stall record is kept.
		Result<Common> result = new Result<Common>("withdrawStall");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", id);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("withdrawStall:request:" + maskForLog(params));
			// Same parameter set as deteleStall; only the verb and the path differ.
			String response = HttpUtil
					.post("https://api.carport.example/stall/withdraw", params);
			AppLogger.logInfo("withdrawStall:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	/**
	 * 出租
	 * 
	 * @param id
	 * @param openTime
	 * @param colseTime
	 */
	public static Result<Common> stallRent(String id, String openTime,
			String colseTime) {
		// Offers a stall for rent between two times given as strings. No order or format between
		// openTime and colseTime is checked here.
		Result<Common> result = new Result<Common>("stallRent");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", id);
			params.put("openTime", openTime);
			// The key is spelled "colseTime" and the server reads it under that spelling. Changing
			// it on this side alone would break the request.
			params.put("colseTime", colseTime);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("stallRent:request:" + maskForLog(params));
			String response = HttpUtil.post("https://api.carport.example/stall/rent", params);
			AppLogger.logInfo("stallRent:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	/**
	 * 寻找车库
	 * 
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param distance
	 *            寻找的距离
	 * @return
	 */
	public static Result<List<Depot>> findDepot(double lat, double lng,String distance,String carId,String parkEndTime,String city) {
		// Searches for depots around a point. lat and lng come in as doubles and are turned into
		// text with Java's default double formatting, so 31.2 becomes "31.2".
		Result<List<Depot>> result = new Result<List<Depot>>("findDepot");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// Double concatenation can produce an exponent form for very small values, for example
			// 1.0E-4, which the server must accept as it stands.
			params.put("lng", lng + "");
			params.put("lat", lat + "");
			params.put("distance", distance);
			params.put("city",city);
			// When StringUtils.isEmpty reports carId as empty, only location, distance and city
			// are sent. In that case currentUser is never read, so this branch works with no
			// session user.
			if (!StringUtils.isEmpty(carId)) {
				params.put("carId", carId);
				// parkEndTime and the credentials are added only together with carId. A
				// parkEndTime given without a carId is dropped.
				params.put("parkEndTime",parkEndTime);
				params.put("userid", AppStore.currentUser.getUserid() + "");
				params.put("accesstoken",
						AppStore.currentUser.getAccesstoken());
			}

			AppLogger.logInfo("findDepot:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/depot/find", params);
			AppLogger.logInfo("findDepot:response:" + response);
			parseResult(result, response,
					new TypeReference<Result<List<Depot>>>() {
					});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	/**
	 * 寻找车库
	 *
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param distance
	 *            寻找的距离
	 * @return
	 */
	public static Result<Depots> depot(double lat, double lng,double practicalLat,double practicalLng,String distance,String carId,String parkEndTime) {
		// Like findDepot but with two coordinate pairs: lat and lng, and practicalLat and
		// practicalLng. It always sends the car and the credentials, and parses into Depots.
		Result<Depots> result = new Result<Depots>("depot");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("lng", lng + "");
			params.put("lat", lat + "");
			// The practical pair is sent in addition to lat and lng, never in place of them, so
			// the server receives both points.
			params.put("practicalLng", practicalLng + "");
			params.put("practicalLat", practicalLat + "");
			params.put("distance", distance);
			// carId is sent unconditionally here, even null or empty, unlike findDepot, which
			// leaves it out when empty.
			params.put("carId",carId);
			params.put("parkEndTime",parkEndTime);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("depot:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/depot", params);
			AppLogger.logInfo("depot:response:" + response);
			parseResult(result, response,
					new TypeReference<Result<Depots>>() {
					});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	/**
	 * 获取车位列表
	 *
	 * @param carId
	 * @param depotId
	 * @param endTime
	 */
	public static Result<Body<Stall>> getStallList(String carId, String depotId,
											   String endTime,String page) {
		// Lists the stalls in a depot that are available for a car until endTime, one page at a
		// time.
		Result<Body<Stall>> result = new Result<Body<Stall>>("getStallList");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("carId", carId);
			params.put("depotId", depotId);
			params.put("endTime", endTime);
			params.put("page", page);
			// The page size is fixed at ten, so callers choose only the page number. For page "3"
			// the request carries page=3 and size=10.
			params.put("size", "10");
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("getStallList:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/stall/car/avl_stall_list", params);
			AppLogger.logInfo("getStallList:response:" + response);
			parseResult(result, response,
					new TypeReference<Result<Body<Stall>>>() {
					});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	/**
	 * 取消预约
	 * 
	 * @param owno
	 * @param userid
	 * @param accesstoken
	 */
	public static Result<Common> cancelDistribute(String owno, String userid,
			String accesstoken) {
		// Cancels the order with the given owno number. Credentials come from the arguments, not
		// the session.
		Result<Common> result = new Result<Common>("cancelDistribute");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("owno", owno);
			// userid is used exactly as passed. No "" conversion is needed, since the caller
			// already supplies a String.
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);
			AppLogger.logInfo("cancelDistribute:request:" + maskForLog(params));
			String response = HttpUtil.post(
					"https://api.carport.example/stall/cancel-distribute", params);
			AppLogger.logInfo("cancelDistribute:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	/**
	 * 审核车位
	 * 
	 * @param id
	 * @param allow
	 * @param rejectReason
	 */
	public static Result<Common> authStall(String id, String allow,
			String rejectReason) {
		// Sends an approve or reject decision for a stall. allow and rejectReason are passed as
		// strings and not checked for consistency here.
		Result<Common> result = new Result<Common>("cancelDistribute");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", id);
			params.put("allow", allow);
			params.put("rejectReason", rejectReason);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("cancelDistribute:request:" + maskForLog(params));
			// Posts to the stall auth action with the session credentials added to the decision
			// fields.
			String response = HttpUtil.post("https://api.carport.example/stall/auth", params);
			AppLogger.logInfo("cancelDistribute:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	// 查看分类信息
	public static Result<DepotRentedBody> classifieds(String type, String city,
			String garden, String keyword, String page, String size) {
		// Browses classified listings by type, city, garden and keyword. This public query adds no
		// user credentials.
		Result<DepotRentedBody> result = new Result<DepotRentedBody>("classifieds");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", type);
			params.put("city", city);
			params.put("garden", garden);
			params.put("keyword", keyword);
			params.put("page", page);
			params.put("size", size);
			// Logs params.toString() directly, not through maskForLog. None of the keys here is
			// password or accesstoken, so no value needed masking.
			AppLogger.logInfo("classifieds:request:" + params.toString());
			String response = HttpUtil.get("https://api.carport.example/classifieds", params);
			AppLogger.logInfo("classifieds:response:" + response);
			parseResult(result, response, new TypeReference<Result<DepotRentedBody>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	// 查看小区列表
	public static Result<Body<Garden>> getGarden(String province, String city,
			String county, String keyword, String page, String size) {
		// Lists gardens by province, city and county with a keyword and paging. No credentials are
		// sent, and the request is logged unmasked in the same way.
		Result<Body<Garden>> result = new Result<Body<Garden>>("getGarden");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("province", province);
			params.put("city", city);
			params.put("county", county);
			params.put("keyword", keyword);
			params.put("page", page);
			params.put("size", size);
			AppLogger.logInfo("getGarden:request:" + params.toString());
			String response = HttpUtil.get("https://api.carport.example/garden", params);
			AppLogger.logInfo("getGarden:response:" + response);
			parseResult(result, response, new TypeReference<Result<Body<Garden>>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	//发布分类信息
	public static Result<Common> publishClassifieds(String type, String province,String city,
													String county, String garden, String gardenName,
													String surname, String sex, String phone,
													String privacy, String note,String priceId) {
		// Publishes a classified with location, contact details, privacy setting and price choice.
		// The phone and surname appear in the log in full, because only password and token are
		// masked.
		Result<Common> result = new Result<Common>("publishClassifieds");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", type);
			params.put("province", province);
			params.put("city", city);
			params.put("county", county);
			params.put("garden", garden);
			params.put("gardenName", gardenName);
			params.put("surname", surname);
			params.put("sex", sex);
			params.put("phone", phone);
			params.put("privacy", privacy);
			params.put("note", note);
			params.put("priceId", priceId);
			// Credentials are added last, after the posting fields, so they are always present
			// whatever the caller passes.
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("publishClassifieds:request:" + maskForLog(params));
			String response = HttpUtil.post("https://api.carport.example/classifieds", params);
			AppLogger.logInfo("publishClassifieds:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	// 获取分类信息类型
	public static Result<List<ClassiFiedsType>> getClassifiedsTypes() {
		// Fetches the list of classified types with no parameters at all. The empty map still goes
		// through the same log, get and parse path.
		Result<List<ClassiFiedsType>> result = new Result<List<ClassiFiedsType>>("getClassifiedsTypes");
		try {
			// The empty map is logged as "{}".
			HashMap<String, String> params = new HashMap<String, String>();
			AppLogger.logInfo("getClassifiedsTypes:request:" + params.toString());
			String response = HttpUtil.get("https://api.carport.example/classifieds/types", params);
			AppLogger.logInfo("getClassifiedsTypes:response:" + response);
			parseResult(result, response, new TypeReference<Result<List<ClassiFiedsType>>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	// 分类信息支付
	public static Result<RequestPayResult> classiPay(String classifiedsId, int payChannel) {
		// Starts payment for a classified and returns what the server needs the app to do next as
		// RequestPayResult. payChannel selects the payMethod text sent.
		Result<RequestPayResult> result = new Result<RequestPayResult>("classiPay");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("classifiedsId", classifiedsId);
			// Channel 1 maps to ALIPAY and 2 to WECHAT. Any other value, for example 3, matches no
			// case, so the request goes out with no payMethod key at all.
			switch (payChannel) {
			case 1:
				params.put("payMethod", "ALIPAY");
				break;
			case 2:
				params.put("payMethod", "WECHAT");
				break;
			// For channel 4 the value depends on the device: ICBC_ANDROID when BaseApplication's
			// isIcbcInstalled check is true, otherwise ICBC_WAP.
			case 4:
				if (BaseApplication.getInstance().isIcbcInstalled()) {
					params.put("payMethod", "ICBC_ANDROID");
				} else {
					params.put("payMethod", "ICBC_WAP");
				}
				break;
			}
			// Credentials are added after the switch, so they are sent whichever channel was
			// chosen, including the unmatched ones.
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("classiPay:request:" + maskForLog(params));
			String response = HttpUtil.post("https://api.carport.example/trade/request_classifieds_pay", params);
			AppLogger.logInfo("classiPay:response:" + response);
			parseResult(result, response, new TypeReference<Result<RequestPayResult>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	// 分类讯息支付完成
	public static Result<Common> completeClassiPay(String classifiedsId) {
		// Reports to the server that payment for a classified has finished. It sends only the
		// classified id and the credentials, no payment data.
		Result<Common> result = new Result<Common>("completeClassiPay");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("classifiedsId", classifiedsId);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("completeClassiPay:request:" + maskForLog(params));
			String response = HttpUtil.post("https://api.carport.example/trade/complete_classifieds_pay", params);
			AppLogger.logInfo("completeClassiPay:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	// 查看我的分类信息
	public static Result<DepotRentedBody> getMyClassiFieds(String page, String size) {
		// Pages through the session user's own classifieds. The reply is parsed into the same
		// DepotRentedBody shape as the public classifieds listing.
		Result<DepotRentedBody> result = new Result<DepotRentedBody>("getMyClassiFieds");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", page);
			params.put("size", size);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("getMyClassiFieds:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/classifieds/me", params);
			AppLogger.logInfo("getMyClassiFieds:response:" + response);
			parseResult(result, response, new TypeReference<Result<DepotRentedBody>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	// 分类讯息撤销
	public static Result<Common> revocation(String classifiedsId) {
		// Withdraws a published classified by id with a POST to the revocation action.
		Result<Common> result = new Result<Common>("revocation");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("classifiedsId", classifiedsId);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("revocation:request:" + maskForLog(params));
			String response = HttpUtil.post("https://api.carport.example/classifieds/revocation", params);
			AppLogger.logInfo("revocation:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	// 查看分类信息回复列表
	public static Result<Body<ReplyBean>> replyList(String page, String size, String classifiedsId) {
		// Pages through the replies to one classified. Reading and posting replies share one path
		// and differ by GET or POST.
		Result<Body<ReplyBean>> result = new Result<Body<ReplyBean>>("replyList");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", page);
			params.put("classifiedsId", classifiedsId);
			params.put("size", size);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("replyList:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/classifieds/reply", params);
			AppLogger.logInfo("replyList:response:" + response);
			parseResult(result, response, new TypeReference<Result<Body<ReplyBean>>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	// 分类信息回复
	public static Result<Common> replyContact(String classifiedsId, String phone, String message) {
		// Posts a reply, with a contact phone and a message, to a classified. It uses the same
		// path as replyList, with POST.
		Result<Common> result = new Result<Common>("replyContact");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("classifiedsId", classifiedsId);
			params.put("phone", phone);
			params.put("message", message);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("replyContact:request:" + maskForLog(params));
			String response = HttpUtil.post("https://api.carport.example/classifieds/reply", params);
			AppLogger.logInfo("replyContact:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	// 获取新的留言回复数量
	public static Result<Integer> countNewClassifiedsReply() {
		// Asks how many new replies the session user has on classifieds. The count is parsed
		// straight as Result<Integer>.
		Result<Integer> result = new Result<Integer>("countNewClassifiedsReply");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("countNewClassifiedsReply:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/classifieds/countNewClassifiedsReply", params);
			AppLogger.logInfo("countNewClassifiedsReply:response:" + response);
			// With Integer as the data type, a missing count in the reply leaves the data null
			// rather than zero, so callers should check before unboxing.
			parseResult(result, response, new TypeReference<Result<Integer>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	//分类信息获取电话
	public static Result<Common> getPhone(String classifiedsId) {
		// Requests the contact phone for a classified with a GET. The reply is parsed into Common,
		// and the log lines reuse the replyContact label.
		Result<Common> result = new Result<Common>("replyContact");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("classifiedsId", classifiedsId);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("replyContact:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/classifieds/phone", params);
			AppLogger.logInfo("replyContact:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	//获取所有常用车位
	public static Result<Body<PreferenceCarPort>> getAllPreferenceCarPort(String page, String size) {
		// Pages through the session user's frequent stalls, parsed into Body<PreferenceCarPort>.
		Result<Body<PreferenceCarPort>> result = new Result<Body<PreferenceCarPort>>("getAllPreferenceCarPort");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", page);
			params.put("size", size);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("getAllPreferenceCarPort:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/stall/user_frequent_list", params);
			AppLogger.logInfo("getAllPreferenceCarPort:response:" + response);
			parseResult(result, response, new TypeReference<Result<Body<PreferenceCarPort>>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	//删除常用车位
	public static Result<Common> removePreferenceCarPort(String stallId) {
		// Removes one stall from the user's frequent list by stall id, posting the action rather
		// than using DELETE.
		Result<Common> result = new Result<Common>("removePreferenceCarPort");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("stallId", stallId);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("removePreferenceCarPort:request:" + maskForLog(params));
			String response = HttpUtil.post("https://api.carport.example/stall/remove_frequent_stall", params);
			AppLogger.logInfo("removePreferenceCarPort:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	//获得常用车位上限的个数
	public static Result<Common> getPreferenceCarPortMax() {
		// Asks the server for the limit on how many frequent stalls a user may keep. The number
		// comes back inside the Common body.
		Result<Common> result = new Result<Common>("getPreferenceCarPortMax");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("getPreferenceCarPortMax:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/stall/frequent_stall_max_count", params);
			AppLogger.logInfo("getPreferenceCarPortMax:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	//获得停车场常用车位
	public static Result<List<PreferenceCarPort>> getDepotPreferenceCarPort(String depotId) {
		// Lists the user's frequent stalls inside one depot as a bare list, with no paging, unlike
		// getAllPreferenceCarPort.
		Result<List<PreferenceCarPort>> result = new Result<List<PreferenceCarPort>>("getDepotPreferenceCarPort");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("depotId", depotId);
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("getDepotPreferenceCarPort:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/stall/depot_frequent_list", params);
			AppLogger.logInfo("getDepotPreferenceCarPort:response:" + response);
			parseResult(result, response, new TypeReference<Result<List<PreferenceCarPort>>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	//检查车位是否已经添加某车位为常用车位
	public static Result<Common> checkPreferenceCarPort(long stallId) {
		// Checks whether the session user already has this stall as a frequent stall. The answer
		// is carried in Common.
		Result<Common> result = new Result<Common>("checkPreferenceCarPort");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// The long id is turned into text by concatenation, so 42L is sent as "42", without
			// the L suffix.
			params.put("stallId",stallId+"");
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("checkPreferenceCarPort:request:" + maskForLog(params));
			String response = HttpUtil.get("https://api.carport.example/stall/check_frequent_stall", params);
			AppLogger.logInfo("checkPreferenceCarPort:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}

	//把某车位添加为常用车位
	public static Result<Common> addPreferenceCarPort(long stallId) {
		// Adds a stall to the frequent list. It pairs with checkPreferenceCarPort and
		// getPreferenceCarPortMax, which callers can use to avoid duplicates or going over the
		// limit.
		Result<Common> result = new Result<Common>("addPreferenceCarPort");
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// The same long-to-string step as checkPreferenceCarPort, so both send the id in
			// identical form.
			params.put("stallId",stallId+"");
			params.put("userid", AppStore.currentUser.getUserid() + "");
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());
			AppLogger.logInfo("addPreferenceCarPort:request:" + maskForLog(params));
			String response = HttpUtil.post("https://api.carport.example/stall/add_frequent_stall", params);
			AppLogger.logInfo("addPreferenceCarPort:response:" + response);
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {
			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler
					.handleException(BaseApplication.getInstance(), result);
		}
		return result;
	}
}
