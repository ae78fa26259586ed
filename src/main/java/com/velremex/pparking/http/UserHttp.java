/*
 * Wraps the service's user, account, password, SMS, file, advert, area and settings endpoints as
 * static methods that each return a Result instead of throwing. Each public method creates a
 * Result named after the call, fills a HashMap of string parameters and logs the request. It then
 * sends the request through one HttpUtil method (get, post, put, postJpegFile or getFile), logs
 * the raw response and, in most cases, hands it to parseResult with a fastjson TypeReference that
 * describes the expected body. Some methods take userid and accesstoken as arguments, while others
 * read them from AppStore.currentUser at call time, so those need a signed-in user stored there
 * first. Any Throwable in a public method is caught, recorded on the Result as error -1 with the
 * throwable attached, and passed to ExceptionHandler together with the application instance.
 */
package com.velremex.pparking.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velremex.pparking.bean.Account;
import com.velremex.pparking.bean.AccountPay;
import com.velremex.pparking.bean.AccountType;
import com.velremex.pparking.bean.Adv;
import com.velremex.pparking.bean.AppShareTag;
import com.velremex.pparking.bean.Area;
import com.velremex.pparking.bean.BalanceTrade;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.CommonBanner;
import com.velremex.pparking.bean.CommonPara;
import com.velremex.pparking.bean.Coupon;
import com.velremex.pparking.bean.ShareBean;
import com.velremex.pparking.bean.Suggest;
import com.velremex.pparking.bean.UpdateBean;
import com.velremex.pparking.encipher.AesCipher;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * parseResult is not declared in this class and is called without qualification, so it comes
 * through BaseHttp; all members here are static and are called on the class name.
 */
public class UserHttp extends BaseHttp{
	/**
	 * 日志用的参数副本，密码、令牌和验证码被隐去
	 */
	private static String maskSecrets(HashMap<String, String> params) {
		// The masking below works on this copy, so it changes only what is logged; the caller's
		// map, with the real values, is still what goes to HttpUtil afterwards.
		HashMap<String, String> copy = new HashMap<>(params);
		// Only these five keys are hidden; any other key is logged as is, so a new secret
		// parameter name has to be added to this list to stay out of the log.
		for (String key : new String[] { "password", "newPassword", "token",
				"accesstoken", "code" }) {
			// The containsKey check keeps absent keys absent, so masking never adds entries that
			// the request did not have.
			if (copy.containsKey(key)) {
				copy.put(key, "***");
			}
		}
		// For params {userid=7, accesstoken=abc} the returned text is {userid=7, accesstoken=***},
		// with the entries in HashMap iteration order rather than insertion order.
		return copy.toString();
	}

	/**
	 * 注册功能
	 * 
	 * @param name：用户名
	 * @param password
	 *            ：密码
	 * @param phone
	 *            ：手机号码
	 */
	public static Result<Common> registe(String name, String password,
			String phone) {
		// The name given to the Result identifies the call, and the same build, log, send, log,
		// parse and catch pattern repeats in the methods below.
		Result<Common> result = new Result<>("registe");

		try {

			HashMap<String, String> params = new HashMap<>();
			// The password goes to the server as given; only the logged copy is masked.
			params.put("password", password);
			params.put("name", name);
			params.put("phone", phone);

			// maskSecrets is used here because password is one of its masked keys.
			AppLogger.logInfo("registe:request:" + maskSecrets(params));
			// The response is kept as raw text so it can be logged in full before it is parsed.
			String response = HttpUtil
					.post("https://api.service.example/user/registe", params);
			AppLogger.logInfo("registe:response:" + response);

			// The empty anonymous subclass of TypeReference keeps the full generic type
			// Result<Common> at runtime, which Result.class alone would lose to erasure, so
			// fastjson can build the nested body type.
			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
		} catch (Throwable e) {

			e.printStackTrace();
			// The error code and the throwable are both set before ExceptionHandler is called, so
			// the handler receives a Result that already carries them;
			// BaseApplication.getInstance() supplies the context that a static method does not
			// have.
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(
					BaseApplication.getInstance(), result);
		}
		return result;
	}

	/**
	 * 修改用户信息
	 * 
	 * @param name
	 * @param phone
	 * @param userid
	 * @param accesstoken
	 */
	public static Result<Void> editUser(String name, String phone,
			String userid, String accesstoken) {
		Result<Void> result = new Result<>("editUser");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("name", name);
			params.put("phone", phone);
			params.put("", userid);
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);

			AppLogger.logInfo("editUser:request:" + maskSecrets(params));
			// This update goes out as HTTP PUT to the user path rather than as POST.
			String response = HttpUtil
					.put("https://api.service.example/user", params);
			AppLogger.logInfo("editUser:response:" + response);

			parseResult(result, response, new TypeReference<Result<Void>>() {
			});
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
	 * @Description：获取账户信息，userid 和 accesstoken 用于权限校验。
	 * @param accountId
	 * @param userid
	 * @param accesstoken
	 * @return Result<Account>
	 */
	public static Result<Account> getAccount(String accountId, String userid,
			String accesstoken) {
		// accountId becomes the last path segment, so an id of 15 gives a URL ending in /user/15.
		String url = "https://api.service.example/user/" + accountId;
		Result<Account> result = new Result<>("getAccount");

		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("", accountId);
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);

			AppLogger.logInfo("getAccount:request:" + maskSecrets(params));
			String response = HttpUtil.get(url, params);
			AppLogger.logInfo("getAccount:response:" + response);

			parseResult(result, response,
					new TypeReference<Result<Account>>() {
					});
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
	 * 意见反馈 提交投诉建议
	 * 
	 * @param orderCode
	 *            订单号
	 * @param question
	 *            问题
	 * @param reason
	 *            具体问题，文字类型
	 * @param suggestImg
	 *            ：图片
	 */
	public static Result<Common> suggest(String orderCode, String question,
			String reason, String suggestImg) {
		Result<Common> result = new Result<>("suggest");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("orderCode", orderCode);
			params.put("question", question);
			params.put("reason", reason);
			params.put("suggestImg", suggestImg);
			// "" + getUserid() turns the id into text whatever its type; if AppStore.currentUser
			// is null this line throws NullPointerException, and the catch below turns that into
			// error -1.
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("suggest:request:" + maskSecrets(params));
			// The two literals join to the path suggest/post_new.
			String response = HttpUtil.post("https://api.service.example/"
					+ "suggest/post_new", params);
			AppLogger.logInfo("suggest:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * @Description：验证email是否已经存在
	 * @param email
	 */
	public static Result<Common> check_email_exists(String email) {
		Result<Common> result = new Result<>("check_email_exists");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("email", email);

			// None of the masked keys is in this map, so params is logged directly without
			// maskSecrets.
			AppLogger.logInfo("check_email_exists:request:" + params.toString());
			String response = HttpUtil
					.post("https://api.service.example/oauth/check_email_exists",
							params);
			AppLogger.logInfo("check_email_exists:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * @Description：验证phone是否已经存在
	 * @param phone
	 */
	public static Result<Common> check_phone_exists(String phone) {
		Result<Common> result = new Result<>("check_phone_exists");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("phone", phone);

			AppLogger.logInfo("check_phone_exists:request:" + params.toString());
			// Same existence check as check_email_exists, with phone as the only parameter and no
			// credentials.
			String response = HttpUtil
					.post("https://api.service.example/oauth/check_phone_exists",
							params);
			AppLogger.logInfo("check_phone_exists:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 修改用户密码
	 * 
	 * @param email
	 * @param userid
	 * @param accesstoken
	 */
	public static Result<Void> repasswd(String email, String userid,
			String accesstoken) {
		Result<Void> result = new Result<>("repasswd");

		try {

			HashMap<String, String> params = new HashMap<>();
			// This request sends the email together with the caller's userid and accesstoken,
			// unlike apply_repasswd, which sends only the email.
			params.put("email", email);
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);

			AppLogger.logInfo("repasswd:request:" + maskSecrets(params));
			String response = HttpUtil.post("https://api.service.example/"
					+ "oauth/repasswd", params);
			AppLogger.logInfo("repasswd:response:" + response);

			parseResult(result, response, new TypeReference<Result<Void>>() {
			});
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
	 * @Description：申请修改密码，传入注册的email。
	 * @param email
	 */
	public static Result<Common> apply_repasswd(String email) {
		// No session values are read, so the result depends only on the email that is passed in.
		Result<Common> result = new Result<>("apply_repasswd");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("email", email);

			AppLogger.logInfo("apply_repasswd:request:" + params.toString());
			String response = HttpUtil
					.post("https://api.service.example/oauth/apply_repasswd",
							params);
			AppLogger.logInfo("apply_repasswd:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * @Description：凭token提交新密码。
	 * @param userid
	 * @param password
	 * @param token
	 */
	public static Result<Common> repasswd_update_passwd(String userid,
			String password, String token) {
		Result<Common> result = new Result<>("repasswd_update_passwd");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("userid", userid);
			params.put("password", password);
			// token is one of the masked keys, so neither it nor the password appears in plain
			// text in the log.
			params.put("token", token);

			AppLogger.logInfo("repasswd_update_passwd:request:"
					+ maskSecrets(params));
			String response = HttpUtil.post("https://api.service.example/"
					+ "oauth/repasswd_update_passwd", params);
			AppLogger.logInfo("repasswd_update_passwd:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * @Description：用户修改密码，传入旧密码和新密码
	 * @param userid
	 * @param password
	 * @param newPassword
	 * @param accesstoken
	 */
	public static Result<Common> user_update_passwd(String userid,
			String password, String newPassword, String accesstoken) {
		Result<Common> result = new Result<>("user_update_passwd");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("userid", userid);
			params.put("password", password);
			// The old and the new password travel under separate keys, and maskSecrets hides both
			// password and newPassword.
			params.put("newPassword", newPassword);
			params.put("accesstoken", accesstoken);

			AppLogger.logInfo("user_update_passwd:request:" + maskSecrets(params));
			String response = HttpUtil
					.post("https://api.service.example/oauth/user_update_passwd",
							params);
			AppLogger.logInfo("user_update_passwd:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 上传文件
	 */
	public static Result<Common> uploadFiles(String filePath, String userId,
			String accessToken) {
		Result<Common> result = new Result<>("uploadFiles");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("userid", userId);
			params.put("accesstoken", accessToken);

			AppLogger.logInfo("uploadFiles:request:" + maskSecrets(params));
			// Only the path string is passed; opening and sending the file are left to
			// HttpUtil.postJpegFile, and the credentials go with it in params.
			String response = HttpUtil.postJpegFile("https://api.service.example/"
					+ "files/upload", params, filePath);
			AppLogger.logInfo("uploadFiles:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 下载文件到本地路径
	 * 
	 * @param code
	 *            ：下载文件的身份标识
	 * @param userId
	 * @param accessToken
	 * @param filePath
	 */
	public static Result<String> getFile(String code, String userId,
			String accessToken, String filePath) {
		// code is used both as the last path segment and as a parameter; for code "a1" the URL
		// ends in /url/a1.
		String url = "https://api.service.example/url/" + code;
		Result<String> result = new Result<>("uploadFiles");
		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("code", code);
			params.put("userid", userId);
			params.put("accesstoken", accessToken);

			AppLogger.logInfo("getFile:request:" + maskSecrets(params));
			// No response text is parsed here, so on success the returned Result holds only what
			// its constructor set, while a failure is marked by the error -1 from the catch below.
			HttpUtil.getFile(url,
					new File(filePath), params);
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
	 * 用户同步时间
	 * 
	 * @param msgId
	 *            与当前时间一起加密后发送
	 */
	public static Result<String> syncTime(String msgId) {
		Result<String> result = new Result<>("syncTime");

		try {
			// msgId and the current time in milliseconds are joined as text with no separator, so
			// msgId "42" and time 123 give "42123", and that string is what gets encrypted.
			byte[] bytes = AesCipher.encrypt(msgId + ""
					+ System.currentTimeMillis(), "", 0);

			HashMap<String, String> params = new HashMap<>();
			// new String(bytes) decodes the encrypted bytes with the platform default charset, and
			// that text is sent as msgId.
			params.put("msgId", new String(bytes));

			// Only the encrypted value is logged, because params holds nothing else.
			AppLogger.logInfo("syncTime:request:" + params.toString());
			String response = HttpUtil.post("https://api.service.example/"
					+ "oauth/sync_time_", params);
			AppLogger.logInfo("syncTime:response:" + response);

			parseResult(result, response, new TypeReference<Result<String>>() {
			});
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
	 * @Description：发送手机验证码
	 * @param phone
	 * @param syncTime
	 */
	public static Result<Common> gen_sms_code(String phone, String syncTime) {
		Result<Common> result = new Result<>("gen_sms_code");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("phone", phone);
			// The syncTime argument is passed through unchanged; this method does not call
			// syncTime() itself, so the caller supplies the value.
			params.put("syncTime", syncTime);

			AppLogger.logInfo("gen_sms_code:request:" + params.toString());
			String response = HttpUtil
					.post("https://api.service.example/oauth/gen_sms_code",
							params);
			AppLogger.logInfo("gen_sms_code:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * @Description：验证短信验证码。
	 * @param phone
	 * @param code
	 */
	public static Result<Common> verify_sms_code(String phone, String code) {
		Result<Common> result = new Result<>("verify_sms_code");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("phone", phone);
			// code is one of the masked keys, so the SMS code is hidden in the log while phone is
			// shown.
			params.put("code", code);

			AppLogger.logInfo("verify_sms_code:request:" + maskSecrets(params));
			String response = HttpUtil
					.post("https://api.service.example/oauth/verify_sms_code",
							params);
			AppLogger.logInfo("verify_sms_code:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * @Description：退出登陆
	 * @param userid
	 * @param accesstoken
	 */
	public static Result<Common> logout(String userid, String accesstoken) {
		Result<Common> result = new Result<>("logout");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);

			AppLogger.logInfo("logout:request:" + maskSecrets(params));
			// The two literals join to oauth/logout, and the caller's credential pair is sent as
			// given.
			String response = HttpUtil.post("https://api.service.example/"
					+ "oauth/logout", params);
			AppLogger.logInfo("logout:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 获取投诉建议类型
	 * 
	 * @param version
	 */
	public static Result<List<Suggest>> getSuggest(String version) {
		Result<List<Suggest>> result = new Result<>("getSuggest");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("version", version);
			// Credentials come from AppStore.currentUser rather than from arguments, so a
			// signed-in user must be stored before this call.
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("verify_sms_code:request:" + maskSecrets(params));
			String response = HttpUtil.get("https://api.service.example/"
					+ "suggest/params", params);
			AppLogger.logInfo("getSuggest:response:" + response);

			// The TypeReference names List<Suggest>, so the body is read as a list of Suggest
			// items rather than as a single object.
			parseResult(result, response,
					new TypeReference<Result<List<Suggest>>>() {
					});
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
	 * @Description：系统代理接口，提交json请求
	 */
	public static Result<Void> proxy(String json, String userid,
			String accesstoken) {
		Result<Void> result = new Result<>("proxy");

		try {

			HashMap<String, String> params = new HashMap<>();
			// The caller's JSON text is sent as one form field named json; this method does not
			// parse or check it.
			params.put("json", json);
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);

			AppLogger.logInfo("proxy:request:" + maskSecrets(params));
			String response = HttpUtil
					.post("https://api.service.example/proxy", params);
			AppLogger.logInfo("proxy:response:" + response);

			parseResult(result, response, new TypeReference<Result<Void>>() {
			});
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
	 * 添加提现账户
	 * 
	 * @param accountType
	 *            ：账户类型
	 * @param account
	 *            ：收款账户
	 */
	public static Result<Common> addIncomeAccount(String accountType,
			String account) {
		Result<Common> result = new Result<>("addIncomeAccount");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("accountType", accountType);
			params.put("account", account);
			// The account and its type are sent as given, together with the session credentials
			// read from AppStore.currentUser.
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("addIncomeAccount:request:" + maskSecrets(params));
			String response = HttpUtil.post("https://api.service.example/"
					+ "user/add_income_account", params);
			AppLogger.logInfo("addIncomeAccount:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 获取提现账户
	 */
	public static Result<List<AccountPay>> getIncomeAccount() {
		Result<List<AccountPay>> result = new Result<>("getIncomeAccount");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("getIncomeAccount:request:" + maskSecrets(params));
			String response = HttpUtil.get("https://api.service.example/"
					+ "user/income_account", params);
			AppLogger.logInfo("getIncomeAccount:response:" + response);

			// The TypeReference names List<AccountPay>, so the body is deserialized as a list of
			// AccountPay entries.
			parseResult(result, response,
					new TypeReference<Result<List<AccountPay>>>() {
					});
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
	 * 测试接口：强制分配车位
	 * 
	 * @param stallId
	 * @param startTime
	 * @param endTime
	 */
	public static Result<AccountPay> fenpei(String stallId, String startTime,
			long endTime) {
		Result<AccountPay> result = new Result<>("fenpei");

		try {

			HashMap<String, String> params = new HashMap<>();
			// The values are turned into text by concatenation, so a null stallId is sent as
			// "null", and endTime, a long, becomes its decimal text, e.g. 5000 becomes "5000".
			params.put("stallId", "" + stallId);
			params.put("", "" + startTime);
			params.put("endTime", "" + endTime);
			params.put("userid", "2013");
			params.put("accesstoken", "");

			AppLogger.logInfo("fenpei:request:" + params.toString());
			String response = HttpUtil.post("https://api.service.example/"
					+ "test/force_distribution_stall", params);
			AppLogger.logInfo("fenpei:response:" + response);

			parseResult(result, response,
					new TypeReference<Result<AccountPay>>() {
					});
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
	 * @Description：验证cid是否已经存在
	 * @param cid
	 */
	public static Result<Common> check_cid_exists(String cid) {
		Result<Common> result = new Result<>("check_cid_exists");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("", cid);

			AppLogger.logInfo("check_cid_exists:request:" + params.toString());
			// Like the other existence checks, this call sends no credentials and parses the reply
			// as Common.
			String response = HttpUtil
					.post("https://api.service.example/oauth/check_cid_exists",
							params);
			AppLogger.logInfo("check_cid_exists:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 获取广告
	 * 
	 * @param type
	 *            ：广告类型
	 */
	public static Result<List<Adv>> getAdv(int type) {
		Result<List<Adv>> result = new Result<>("");

		try {

			HashMap<String, String> params = new HashMap<>();
			// The version comes from the setting stored under "advVersion" plus the type, so type
			// 2 reads advVersion2; when nothing is stored, getInt falls back to 0 and "0" is sent.
			params.put(
					"version",
					""
							+ BaseApplication.getInstance()
							.getSettingPreferences()
									.getInt("advVersion" + type, 0));
			params.put("", type + "");

			AppLogger.logInfo("getAdv:request:" + params.toString());
			// GET on common/ad, with the reply parsed into a list of Adv.
			String response = HttpUtil.get(
					"https://api.service.example/common/ad", params);
			AppLogger.logInfo("getAdv:response:" + response);

			parseResult(result, response,
					new TypeReference<Result<List<Adv>>>() {
					});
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
	 * 获取更新信息
	 */
	public static Result<UpdateBean> update() {
		Result<UpdateBean> result = new Result<>("update");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("platform", "android");

			AppLogger.logInfo("update:request:" + params.toString());
			String response = HttpUtil.get("https://api.service.example/"
					+ "version", params);
			AppLogger.logInfo("update:response:" + response);
			// This reply is parsed straight into UpdateBean instead of going through parseResult,
			// so the response text is read as the bean itself rather than as a Result wrapper.
			UpdateBean body = JSON.parseObject(response, UpdateBean.class);
			// A null parse leaves result as it was; only a non-null bean is stored, and status 200
			// is written by hand because no server headers are parsed on this path.
			if (body != null) {
				result.body = body;
				result.headers.status = 200;
			}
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
	 * 返回user账户余额
	 */
	public static Result<Common> getAccountBalance() {
		Result<Common> result = new Result<>("getAccountBalance");

		try {

			HashMap<String, String> params = new HashMap<>();
			// The balance and the cash balance use separate GET paths, account/balance here and
			// account/cash_balance in the next method, with the same credential pair.
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("getAccountBalance:request:" + maskSecrets(params));
			String response = HttpUtil.get("https://api.service.example/"
					+ "account/balance", params);
			AppLogger.logInfo("getAccountBalance:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 获取现金余额
	 */
	public static Result<Common> getAccountCashBalance() {
		Result<Common> result = new Result<>("getAccountCashBalance");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("getAccountCashBalance:request:"
					+ maskSecrets(params));
			// Differs from getAccountBalance only in the path and in the name given to the Result.
			String response = HttpUtil.get("https://api.service.example/"
					+ "account/cash_balance", params);
			AppLogger.logInfo("getAccountCashBalance:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 提现申请
	 * 
	 * @param account
	 * @param accountType
	 * @param money
	 */
	public static Result<Common> applyWithDraw(String account,
			AccountType accountType, long money) {
		Result<Common> result = new Result<>("applyWithDraw");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("account", account);
			// The text form of accountType is sent; a null accountType throws here and is reported
			// through the catch below.
			params.put("accountType", accountType.toString());
			// money is sent as its decimal text, so 1500 becomes "1500"; no unit conversion
			// happens here.
			params.put("money", money + "");
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("applyWithDraw:request:" + maskSecrets(params));
			String response = HttpUtil.post("https://api.service.example/"
					+ "account/apply_withdraw", params);
			AppLogger.logInfo("applyWithDraw:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 获取账户余额变动
	 * 
	 * @param page
	 * @param size
	 */

	public static Result<Body<BalanceTrade>> getAccountBalanceTrade(
			String page, String size) {
		Result<Body<BalanceTrade>> result = new Result<>(
				"getAccountBalanceTrade");

		try {

			HashMap<String, String> params = new HashMap<>();
			// page and size are strings and are sent unchanged; the reply is parsed into
			// Body<BalanceTrade>.
			params.put("page", page);
			params.put("size", size);
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("getAccountBalanceTrade:request:"
					+ maskSecrets(params));
			String response = HttpUtil.get("https://api.service.example/"
					+ "account/balance/trade", params);
			AppLogger.logInfo("getAccountBalanceTrade:response:" + response);

			// The nested TypeReference keeps both generic levels, Body and BalanceTrade, for
			// fastjson.
			parseResult(result, response,
					new TypeReference<Result<Body<BalanceTrade>>>() {
					});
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
	 * 获取现金账户变动
	 * 
	 * @param page
	 * @param size
	 */

	public static Result<Body<BalanceTrade>> getAccountCashTrade(String page,
			String size) {
		Result<Body<BalanceTrade>> result = new Result<>(
				"getAccountBalanceTrade");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("page", page);
			params.put("size", size);
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("getAccountBalanceTrade:request:"
					+ maskSecrets(params));
			// Same request shape as getAccountBalanceTrade, sent to account/cash_account_trade and
			// parsed into the same Body<BalanceTrade> type.
			String response = HttpUtil.get("https://api.service.example/"
					+ "account/cash_account_trade", params);
			AppLogger.logInfo("getAccountBalanceTrade:response:" + response);

			parseResult(result, response,
					new TypeReference<Result<Body<BalanceTrade>>>() {
					});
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
	 * 通过手机号和验证码修改密码
	 * 
	 * @param phone
	 * @param phoneVerifyCode
	 * @param newPassword
	 */

	public static Result<Common> updatePwd(String phone,
			String phoneVerifyCode, String newPassword) {
		Result<Common> result = new Result<>("updatePwd");

		try {

			HashMap<String, String> params = new HashMap<>();

			// No userid or accesstoken is sent; this request carries phone and phoneVerifyCode
			// instead.
			params.put("phone", phone);
			params.put("phoneVerifyCode", phoneVerifyCode);
			params.put("newPassword", newPassword);

			AppLogger.logInfo("updatePwd:request:" + maskSecrets(params));
			String response = HttpUtil.post("https://api.service.example/"
					+ "oauth/phone_update_passwd", params);
			AppLogger.logInfo("updatePwd:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 获取过去或者当前的优惠券
	 * 
	 * @param history
	 * @param page
	 * @param size
	 */
	public static Result<Body<Coupon>> getCoupon(boolean history, String page,
			String size) {
		Result<Body<Coupon>> result = new Result<>("getCoupon");

		try {

			HashMap<String, String> params = new HashMap<>();

			params.put("page", page);
			params.put("size", size);
			// String.valueOf turns the flag into "true" or "false"; getArea uses the same
			// conversion for opened.
			params.put("history", String.valueOf(history));
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("getCoupon:request:" + maskSecrets(params));
			String response = HttpUtil
					.get("https://api.service.example/coupon", params);
			AppLogger.logInfo("getCoupon:response:" + response);

			// The reply is parsed into Body<Coupon>, the same kind of paged wrapper used for the
			// balance trades.
			parseResult(result, response,
					new TypeReference<Result<Body<Coupon>>>() {
					});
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
	 * 获取行政区域
	 * 
	 * @param opened
	 * @param parent
	 */
	public static Result<List<Area>> getArea(boolean opened, String parent) {
		Result<List<Area>> result = new Result<>("getArea");

		try {

			HashMap<String, String> params = new HashMap<>();
			// No credentials are added, so this call does not depend on AppStore.currentUser.
			params.put("parent", parent);
			params.put("opened", String.valueOf(opened));

			AppLogger.logInfo("getArea:request:" + params.toString());
			String response = HttpUtil.get("https://api.service.example/"
					+ "area", params);
			AppLogger.logInfo("getArea:response:" + response);

			parseResult(result, response,
					new TypeReference<Result<List<Area>>>() {
					});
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
	 * 更新用户当前位置
	 * 
	 * @param city
	 * @param lat
	 * @param lng
	 */
	public static Result<Common> location(String city, String lat, String lng) {
		Result<Common> result = new Result<>("location");

		try {

			HashMap<String, String> params = new HashMap<>();
			// The coordinates are strings and go out exactly as the caller formatted them.
			params.put("lat", lat);
			params.put("lng", lng);
			params.put("city", city);
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("location:request:" + maskSecrets(params));
			String response = HttpUtil.post("https://api.service.example/"
					+ "user/location", params);
			AppLogger.logInfo("location:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 检测更新数据
	 */
	public static Result<CommonPara> getCommentPara() {

		Result<CommonPara> result = new Result<>("getComment");

		try {

			// This call builds a header map instead of params and sends a form content type with
			// it.
			HashMap<String, String> headers = new HashMap<>();
			headers.put("content-type", "application/x-www-form-urlencoded");

			// This overload receives null, the header map, null and false; no request line is
			// logged before it.
			String response = HttpUtil.get("https://api.service.example/"
					+ "common/update", null, headers, null,false);
			AppLogger.logInfo("getComment:response:" + response);

			parseResult(result, response,
					new TypeReference<Result<CommonPara>>() {
					});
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
	 * Sends bannerType with the session credentials from AppStore.currentUser as a GET to
	 * common/banner and parses the reply into CommonBanner; as in the other calls, a failure comes
	 * back as error -1 on the Result.
	 */
	public static Result<CommonBanner> getCommonBanner(String bannerType) {

		Result<CommonBanner> result = new Result<>("getCommonBanner");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("bannerType", bannerType);
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("getCommonBanner:request:" + maskSecrets(params));
			String response = HttpUtil.get("https://api.service.example/"
					+ "common/banner", params);
			AppLogger.logInfo("getCommonBanner:response:" + response);

			parseResult(result, response,
					new TypeReference<Result<CommonBanner>>() {
					});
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
	 * 获取应用分享链接地址
	 * 
	 * @param apptag
	 *            应用标签
	 * @param orderNo
	 *            订单号，为空时不传
	 */
	public static Result<ShareBean> getShareLink(AppShareTag apptag,
			String orderNo) {
		Result<ShareBean> result = new Result<>("getShareLink");

		try {

			HashMap<String, String> params = new HashMap<>();

			// apptag.toString() is sent as appTag; a null apptag throws here and ends in the catch
			// below.
			params.put("appTag", apptag.toString());
			// orderNo is added only when StringUtils.isEmpty reports it as non-empty, so an absent
			// order leaves the key out of the request.
			if (!StringUtils.isEmpty(orderNo)) {
				params.put("orderNo", orderNo);
			}
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("getShareLink:request:" + maskSecrets(params));
			String response = HttpUtil.get("https://api.service.example/"
					+ "share_link", params);
			AppLogger.logInfo("getShareLink:response:" + response);

			parseResult(result, response, new TypeReference<Result<ShareBean>>() {
			});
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
	 * 初始化客户端 获取客户端的一些基本信息
	 */
	public static Result<Common> getReg() {
		Result<Common> result = new Result<>("getReg");

		try {

			// The map stays empty, so the GET to reg carries no parameters and the log shows {}.
			HashMap<String, String> params = new HashMap<>();

			AppLogger.logInfo("getReg:request:" + params.toString());
			String response = HttpUtil.get(
					"https://api.service.example/reg", params);
			AppLogger.logInfo("getReg:response:" + response);

			parseResult(result, response, new TypeReference<Result<Common>>() {
			});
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
	 * 更新用户昵称
	 * 
	 * @param nickname
	 * @param userid
	 * @param accesstoken
	 */
	public static Result<String> updateNickName(String nickname, String userid,
			String accesstoken) {
		Result<String> result = new Result<>("updateNickName");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("nickname", nickname);
			params.put("userid", userid);
			params.put("accesstoken", accesstoken);

			AppLogger.logInfo("updateNickName:request:" + maskSecrets(params));
			// Uses PUT, like editUser, and parses the reply body as a String.
			String response = HttpUtil.put("https://api.service.example/"
					+ "user/updateNickName", params);
			AppLogger.logInfo("updateNickName:response:" + response);

			parseResult(result, response, new TypeReference<Result<String>>() {
			});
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
	 * 更新手机号
	 * 
	 * @param ph
	 * @param validateCode
	 */
	public static Result<String> updatePhone(String ph, String validateCode) {
		Result<String> result = new Result<>("updateNickName");

		try {

			HashMap<String, String> params = new HashMap<>();
			params.put("phone", ph);
			// The new phone and its code are sent with the session credentials, and code is masked
			// in the log.
			params.put("code", validateCode);
			params.put("userid", "" + AppStore.currentUser.getUserid());
			params.put("accesstoken", AppStore.currentUser.getAccesstoken());

			AppLogger.logInfo("updateNickName:request:" + maskSecrets(params));
			String response = HttpUtil.put("https://api.service.example/"
					+ "oauth/updatePhone", params);
			AppLogger.logInfo("updateNickName:response:" + response);

			parseResult(result, response, new TypeReference<Result<String>>() {
			});
		} catch (Throwable e) {

			e.printStackTrace();
			result.setError(-1);
			result.setThrowable(e);
			ExceptionHandler.handleException(
					BaseApplication.getInstance(), result);
		}
		return result;
	}

}
