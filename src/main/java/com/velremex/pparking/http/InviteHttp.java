/*
 * Client calls for the invite and white-list endpoints. Each static method builds a string
 * parameter map and appends the signed-in user's userid and accesstoken from AppStore.currentUser.
 * It logs the request, sends it with HttpUtil, and lets parseResult fill a Result typed through a
 * fastjson TypeReference. Any Throwable along the way, including a missing current user, becomes
 * error -1 with the throwable attached and is passed to ExceptionHandler, so failures come back
 * inside the Result. Every method then runs formatError, which can replace the message with one
 * from InviteError keyed on the response status.
 */
package com.velremex.pparking.http;

import com.alibaba.fastjson.TypeReference;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.CommunityInfo;
import com.velremex.pparking.bean.CommunityRep;
import com.velremex.pparking.bean.ShareBean;
import com.velremex.pparking.http.error.InviteError;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteHttp extends BaseHttp {
    /**
     * 邀请认证 通过拜访码
     */
    public static Result<String> inviteAuthByCode(String communityId, String roomNum, String codeNum, String nickName) {
        // The constructor argument labels this result; here it matches the method name.
        Result<String> result = new Result<>("inviteAuthByCode");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("communityid", communityId);
            paramsMap.put("roomNum", roomNum);
            paramsMap.put("codeNum", codeNum);
            paramsMap.put("nickName", nickName);
            // getUserid() + "" turns the id into its decimal text, e.g. 42 becomes "42"; if
            // currentUser is null this line throws, and the catch below turns that into error -1.
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("inviteAuthByCode:request:" + paramsMap.toString());
            // The POST waits for and returns the body string, which goes straight to parseResult;
            // anything HttpUtil throws lands in the catch instead.
            String json = HttpUtil.post("https://api.service.example/invite/auth_by_code", paramsMap);
            AppLogger.logInfo("inviteAuthByCode:response:" + json);
            // The anonymous TypeReference subclass keeps the generic Result<String> type at
            // runtime, so fastjson can deserialize the data field as a String.
            parseResult(result, json, new TypeReference<Result<String>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // -1 marks that the call failed before or during parsing; the throwable is kept so
            // ExceptionHandler and callers can inspect it.
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        // This runs after the try/catch, on both the success and the failure path, so an
        // InviteError message can replace whatever message parsing or the handler left.
        formatError(result);
        return result;
    }

    /**
     * 邀请认证 通过照片
     */
    public static Result<String> inviteAuthByImg(String communityId, String roomNum, String pregnantImg, String nickName) {
        Result<String> result = new Result<>("inviteAuthByImg");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("communityid", communityId);
            paramsMap.put("roomNum", roomNum);
            // The image argument is sent under the key proof, not under its parameter name.
            paramsMap.put("proof", pregnantImg);
            paramsMap.put("nickName", nickName);
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("inviteAuthByImg:request:" + paramsMap.toString());
            String json = HttpUtil.post("https://api.service.example/invite/auth_by_img", paramsMap);
            AppLogger.logInfo("inviteAuthByImg:response:" + json);
            // Same flow as inviteAuthByCode; only the endpoint and the image field differ.
            parseResult(result, json, new TypeReference<Result<String>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        formatError(result);
        return result;
    }

    /**
     * 我开通 白名单服务的小区 列表
     */
    public static Result<CommunityRep> inviteListCommunity(String cityId) {
        Result<CommunityRep> result = new Result<>("inviteListCommunity");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("cityid", cityId);
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("inviteListCommunity:request:" + paramsMap.toString());
            // This listing uses GET with the same parameter map; the reply data is parsed as one
            // CommunityRep for the given city id.
            String json = HttpUtil.get("https://api.service.example/invite/list_community", paramsMap);
            AppLogger.logInfo("inviteListCommunity:response:" + json);
            parseResult(result, json, new TypeReference<Result<CommunityRep>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        formatError(result);
        return result;
    }

    /**
     * 查询当前登录用户是否为 车场主人
     */
    public static Result<Common> inviteIsOwner(String depotId) {
        Result<Common> result = new Result<>("inviteIsOwner");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            // The key is lower-case depotid; inviteIsInWhiteList sends its depot id under depotId.
            paramsMap.put("depotid", depotId);
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("inviteIsOwner:request:" + paramsMap.toString());
            String json = HttpUtil.get("https://api.service.example/invite/is_owner", paramsMap);
            AppLogger.logInfo("inviteIsOwner:response:" + json);
            parseResult(result, json, new TypeReference<Result<Common>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        formatError(result);
        return result;
    }

    /**
     * 检查车牌号是否在白名单列表
     */
    public static Result<CommunityInfo> inviteIsInWhiteList(String depotId, String carNo) {
        Result<CommunityInfo> result = new Result<>("inviteIsInWhiteList");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("depotId", depotId);
            // Every space is stripped from the plate, e.g. "A 12 345" becomes "A12345"; a null
            // carNo throws here and ends as error -1.
            paramsMap.put("carNo", carNo.replace(" ", ""));
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("inviteIsInWhiteList:request:" + paramsMap.toString());
            String json = HttpUtil.get("https://api.service.example/invite/is_in_white_list", paramsMap);
            AppLogger.logInfo("inviteIsInWhiteList:response:" + json);
            // The reply data is read as a single CommunityInfo, the same type inviteListWhiteInfo
            // uses for its pages.
            parseResult(result, json, new TypeReference<Result<CommunityInfo>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        formatError(result);
        return result;
    }

    /**
     * 添加白名单车辆
     */
    public static Result<String> inviteAdd(String communityId, String whiteListInfo) {
        Result<String> result = new Result<>("inviteAdd");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("communityid", communityId);
            // whiteListInfo goes out as one opaque string, so the caller must build its full
            // content before calling.
            paramsMap.put("whiteListInfo", whiteListInfo);
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("inviteAdd:request:" + paramsMap.toString());
            String json = HttpUtil.post("https://api.service.example/invite/add", paramsMap);
            AppLogger.logInfo("inviteAdd:response:" + json);
            parseResult(result, json, new TypeReference<Result<String>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        formatError(result);
        return result;
    }

    /**
     * 移除白名单车辆  id=移除列表中的id
     */
    public static Result<String> inviteRemove(String id) {
        Result<String> result = new Result<>("inviteRemove");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("inviteRemove:request:" + paramsMap.toString());
            // Only this method uses HttpUtil.delete; the id and credentials travel in the same
            // kind of map as the other calls.
            String json = HttpUtil.delete("https://api.service.example/invite/remove", paramsMap);
            AppLogger.logInfo("inviteRemove:response:" + json);
            parseResult(result, json, new TypeReference<Result<String>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        formatError(result);
        return result;
    }

    /**
     * 分页查询白名单列表
     */
    public static Result<CommunityInfo> inviteListWhiteInfo(String communityId, int page, int size) {
        Result<CommunityInfo> result = new Result<>("inviteListWhiteInfo");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("communityid", communityId);
            // page and size become decimal strings, e.g. page 2 and size 20 send "2" and "20"; no
            // range check happens here, so the server receives whatever is passed.
            paramsMap.put("page", page + "");
            paramsMap.put("size", size + "");
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("inviteListWhiteInfo:request:" + paramsMap.toString());
            String json = HttpUtil.get("https://api.service.example/invite/list_white_info", paramsMap);
            AppLogger.logInfo("inviteListWhiteInfo:response:" + json);
            parseResult(result, json, new TypeReference<Result<CommunityInfo>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        formatError(result);
        return result;
    }

    /**
     * 分页查询管理的小区列表
     */
    public static Result<List<CommunityInfo>> inviteListOwnerCommunity(int page, int size) {
        Result<List<CommunityInfo>> result = new Result<>("inviteListOwnerCommunity");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page", page + "");
            paramsMap.put("size", size + "");
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("inviteListOwnerCommunity:request:" + paramsMap.toString());
            String json = HttpUtil.get("https://api.service.example/invite/list_owner_community", paramsMap);
            AppLogger.logInfo("inviteListOwnerCommunity:response:" + json);
            // Unlike inviteListWhiteInfo, this page parses data into a List<CommunityInfo> through
            // the nested TypeReference.
            parseResult(result, json, new TypeReference<Result<List<CommunityInfo>>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        formatError(result);
        return result;
    }

    /**
     * 分享
     */
    public static Result<ShareBean> inviteShare(String communityId) {
        Result<ShareBean> result = new Result<>("inviteListOwnerCommunity");
        try {
            Map<String, String> paramsMap = new HashMap<>();
            // Only the community id and the credentials are sent; the reply data is parsed into a
            // ShareBean.
            paramsMap.put("communityid", communityId);
            paramsMap.put("userid", AppStore.currentUser.getUserid() + "");
            paramsMap.put("accesstoken", AppStore.currentUser.getAccesstoken());
            AppLogger.logInfo("inviteListOwnerCommunity:request:" + paramsMap.toString());
            String json = HttpUtil.get("https://api.service.example/invite/share", paramsMap);
            AppLogger.logInfo("inviteListOwnerCommunity:response:" + json);
            parseResult(result, json, new TypeReference<Result<ShareBean>>() {
            });
        } catch (Throwable e) {
            e.printStackTrace();
            result.setError(-1);
            result.setThrowable(e);
            ExceptionHandler.handleException(BaseApplication.getInstance(), result);
        }
        formatError(result);
        return result;
    }

    /**
     * Looks up result.headers.status with InviteError.getValue and overwrites the error message
     * only when the lookup gives non-empty text, so statuses without an entry keep the message set
     * by parseResult or ExceptionHandler. It reads result.headers directly and sits outside any
     * try, so it relies on that field being set.
     */
    public static void formatError(Result<?>  result){
        String error = InviteError.getValue(result.headers.status);
        if(!StringUtils.isEmpty(error)){
            result.setErrorMsg(error);
        }
    }
}
