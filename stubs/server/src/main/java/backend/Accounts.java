// Part of the stand-in for the app's backend (the real one can't be had here); see stubs/server/README.md.
package backend;

import backend.Backend.Fail;
import backend.Backend.Raw;
import backend.StandInServer.Req;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static backend.Backend.*;

/** Start-up data, SMS codes, sign-up/login/logout, passwords, profile, payout accounts, files, areas. */
final class Accounts {
    /**
     * The shared backend: its users, passwords, tokens, data, money and parking are read and
     * written by the handlers below.
     */
    private final Backend b;
    /** Sync times handed out by oauth/sync_time_ (value → issue time). */
    private final Map<String, Long> syncTimes = new HashMap<>();
    /** Last SMS code per phone: [code, sent at]. */
    final Map<String, Object[]> smsCodes = new HashMap<>();
    /** Tokens from oauth/checkPasswd (token → userid) and their issue times. */
    private final Map<String, Long> changeTokens = new HashMap<>(), changeTimes = new HashMap<>();
    /**
     * Upload name (random token plus extension) → the [original file name, bytes] pair from the
     * request; entries are never removed.
     */
    private final Map<String, Object[]> uploads = new HashMap<>();

    private Accounts(Backend b) {
        this.b = b;
    }

    /**
     * Builds the one Accounts, stores it in b.accounts, then registers each route with
     * b.on(method, tag, path, handler); a handler answers with an object, a Raw body, or by
     * throwing Fail with a code and message.
     */
    static void install(Backend b) {
        Accounts a = new Accounts(b);
        b.accounts = a;
        // --- start-up ---
        b.on("GET", "S", "/version", r -> new Raw("application/json;charset=UTF-8",
                JSON.toJSONString(b.data.getJSONObject("version").getJSONObject(String.valueOf(p(r, "platform") == null ? "android" : p(r, "platform"))))
                        .getBytes(StandardCharsets.UTF_8)));
        b.on("GET", "S", "/reg", r -> b.data.getJSONObject("reg"));
        b.on("GET", "S", "/common/update", r -> b.data.getJSONObject("commonPara"));
        b.on("GET", "S", "/common/getLaunchImages", r -> obj("images", b.ref("launchImages")));
        b.on("GET", "S", "/common/banner", a::banner);
        // Each ad is cloned so the added tip and empty keys don't change the shared data; tip is
        // true when the ad is newer than the client's version (client 3, ad 4 → true; ad 3 →
        // false); ads of another type are skipped.
        b.on("GET", "S", "/common/ad", r -> {
            long type = num(r, "", 1), version = num(r, "version", 0);
            List<Object> out = new ArrayList<>();
            for (Object o : b.ref("ads")) {
                JSONObject ad = (JSONObject) ((JSONObject) o).clone();
                if (ad.getLongValue("type") != type) continue;
                ad.put("tip", ad.getLongValue("version") > version);
                ad.put("empty", false);
                out.add(ad);
            }
            return out;
        });
        // Only the exact string "true" turns on the opened filter; parent is compared as a string;
        // the shared area objects are returned without copying.
        b.on("GET", "S", "/area", r -> {
            List<Object> out = new ArrayList<>();
            boolean opened = "true".equals(p(r, "opened"));
            for (Object o : b.ref("areas")) {
                JSONObject ar = (JSONObject) o;
                if (opened && !ar.getBooleanValue("opened")) continue;
                if (p(r, "parent") != null && !p(r, "parent").equals(ar.getString("parent"))) continue;
                out.add(ar);
            }
            return out;
        });
        // --- SMS ---
        b.on("POST", "S", "/oauth/sync_time_", r -> {
            need(r, "msgId");
            String t = String.valueOf(now());
            a.syncTimes.put(t, now());
            return t;
        });
        b.on("POST", "S", "/oauth/gen_sms_code", a::genSms);
        b.on("POST", "S", "/oauth/verify_sms_code", r -> {
            // consume is false, so the code stays valid for a later login_code,
            // phone_update_passwd or phone change.
            a.checkCode(need(r, "phone"), need(r, "code"), false);
            return obj("success", true);
        });
        // --- sign-up and login ---
        b.on("POST", "S", "/oauth/check_phone_exists", r -> obj("exists", a.byPhone(need(r, "phone")) != null));
        b.on("POST", "S", "/oauth/check_email_exists", r -> obj("exists", a.byField("email", need(r, "email")) != null));
        b.on("POST", "S", "/oauth/check_cid_exists", r -> obj("exists", a.byField("cid", need(r, "")) != null));
        b.on("POST", "S", "/user/registe", a::register);
        // The name is tried as phone, then as name, then as email; a user with no stored password
        // gets null from passwords.get, so any password fails with 2002.
        b.on("POST", "S", "/oauth/login", r -> {
            String name = need(r, "username"), pw = need(r, "password");
            JSONObject u = a.byPhone(name);
            if (u == null) u = a.byField("name", name);
            if (u == null) u = a.byField("email", name);
            if (u == null) throw new Fail(2001, "用户名或密码错误");
            if (!pw.equals(b.passwords.get(u.getLong("userid")))) throw new Fail(2002, "用户名或密码错误");
            return a.session(u);
        });
        // The code is used up here; an unknown phone gets a new user with no name and no password,
        // so its answer carries a passwdToken and needSetPsw true.
        b.on("POST", "S", "/oauth/login_code", r -> {
            String phone = need(r, "phone");
            a.checkCode(phone, need(r, "code"), true);
            JSONObject u = a.byPhone(phone);
            if (u == null) u = a.newUser(null, phone, null);
            return a.session(u);
        });
        // Unlike login, email is not searched; SUCCESS means a password is stored, NEED_PASSWD
        // means the user exists without one.
        b.on("POST", "S", "/oauth/checkUsername", r -> {
            String name = need(r, "username");
            JSONObject u = a.byPhone(name) != null ? a.byPhone(name) : a.byField("name", name);
            String code = u == null ? "NOT_EXIST" : b.passwords.containsKey(u.getLong("userid")) ? "SUCCESS" : "NEED_PASSWD";
            return obj("returnCode", code, "username", name);
        });
        // The new password's length is checked before the token lookup, so a bad length gives 2001
        // even with an unknown token; a matched token is removed, so it works once.
        b.on("POST", "S", "/oauth/createPasswd", r -> {
            String token = need(r, "token"), pw = a.password(r, "password");
            for (JSONObject u : b.users.values()) {
                if (token.equals(a.passwdTokens.get(u.getLong("userid")))) {
                    a.passwdTokens.remove(u.getLong("userid"));
                    b.passwords.put(u.getLong("userid"), pw);
                    if (p(r, "nickname") != null) u.put("nickname", p(r, "nickname"));
                    // For a code-login user with no nickname parameter, nickname is null as well,
                    // so name stays null.
                    if (u.getString("name") == null) u.put("name", u.getString("nickname"));
                    return obj("success", true);
                }
            }
            throw new Fail(2006, "没有操作当前用户资料的权限");
        });
        b.on("POST", "S", "/oauth/logout", r -> {
            long uid = b.uid(r);
            b.staleTokens.add(b.tokens.remove(uid));
            return obj("success", true);
        });
        // --- passwords and phone ---
        b.on("POST", "S", "/oauth/phone_update_passwd", r -> {
            String phone = need(r, "phone"), pw = a.password(r, "newPassword");
            JSONObject u = a.byPhone(phone);
            if (u == null) throw new Fail(2003, "用户不存在");
            a.checkCode(phone, need(r, "phoneVerifyCode"), true);
            b.passwords.put(u.getLong("userid"), pw);
            return obj("success", true);
        });
        b.on("POST", "S", "/oauth/user_update_passwd", r -> {
            long uid = b.uid(r);
            // The old password is checked before the new one's length.
            if (!need(r, "password").equals(b.passwords.get(uid))) throw new Fail(2002, "原密码错误");
            b.passwords.put(uid, a.password(r, "newPassword"));
            return obj("success", true);
        });
        // The token issued here is the one passwdUpdatePhone requires; a wrong password answers
        // 403 rather than 2002.
        b.on("POST", "S", "/oauth/checkPasswd", r -> {
            long uid = b.uid(r);
            if (!need(r, "password").equals(b.passwords.get(uid))) throw new Fail(403, "请输入正确密码");
            String t = b.token();
            a.changeTokens.put(t, uid);
            a.changeTimes.put(t, now());
            return obj("token", t, "success", true);
        });
        b.on("POST", "S", "/oauth/passwdUpdatePhone", r -> {
            long uid = b.uid(r);
            String t = need(r, "token"), phone = need(r, "phone");
            Long owner = a.changeTokens.get(t);
            // owner is unboxed for the comparison, so values are compared; the token must belong
            // to the caller and be at most 10 minutes old.
            if (owner == null || owner != uid || now() - a.changeTimes.get(t) > 10 * MINUTE) throw new Fail(2006, "没有操作当前用户资料的权限");
            a.changePhone(uid, phone, need(r, "code"));
            // Removed only after changePhone succeeds, so a wrong code can be retried with the
            // same token within the 10 minutes.
            a.changeTokens.remove(t);
            return obj("success", true, "phone", phone);
        });
        // Needs only the SMS code for the new phone, with no checkPasswd token.
        b.on("PUT", "S", "/oauth/updatePhone", r -> {
            long uid = b.uid(r);
            a.changePhone(uid, need(r, "phone"), need(r, "code"));
            return need(r, "phone");
        });
        // --- profile ---
        b.on("GET", "S", "/user/*", r -> {
            long uid = b.uid(r);
            // The id comes from the path tail, or from the parameter when the tail is empty; only
            // the caller's own profile is returned.
            String id = tail(r).isEmpty() ? p(r, "") : tail(r);
            if (id == null) throw new Fail(2000, "参数不能为空");
            if (!id.equals(String.valueOf(uid))) throw new Fail(2002, "没有操作当前用户资料的权限");
            return a.account(b.users.get(uid));
        });
        b.on("PUT", "S", "/user", r -> {
            long uid = b.uid(r);
            String target = p(r, "");
            if (target != null && !target.equals(String.valueOf(uid))) throw new Fail(2006, "没有操作当前用户资料的权限");
            JSONObject u = b.users.get(uid);
            String phone = p(r, "phone");
            // The phone changes here with no SMS code; giving the current phone again changes
            // nothing.
            if (phone != null && !phone.equals(u.getString("phone"))) {
                if (a.byPhone(phone) != null) throw new Fail(2004, "手机号已被注册");
                u.put("phone", phone);
            }
            if (p(r, "name") != null) u.put("name", p(r, "name"));
            return null;
        });
        b.on("PUT", "S", "/user/updateNickName", r -> {
            JSONObject u = b.user(r);
            String nick = need(r, "nickname");
            // length counts UTF-16 units, so 20 is the limit in chars, not bytes.
            if (nick.length() > 20) throw new Fail(2001, "参数长度不正确");
            u.put("nickname", nick);
            return nick;
        });
        b.on("POST", "S", "/user/location", r -> {
            JSONObject u = b.user(r);
            // lat and lng are overwritten on every call, even when the request omits them.
            u.put("lat", dbl(r, "lat", 0));
            u.put("lng", dbl(r, "lng", 0));
            if (p(r, "city") != null) u.put("cityName", p(r, "city"));
            return obj("success", true);
        });
        // The stored list itself is returned; a user with none gets a fresh empty list that is not
        // stored.
        b.on("GET", "S", "/user/income_account", r -> a.payout.getOrDefault(b.uid(r), new ArrayList<>()));
        b.on("POST", "S", "/user/add_income_account", r -> {
            long uid = b.uid(r);
            String type = need(r, "accountType"), acc = need(r, "account");
            if (!type.equals("ALIPAY") && !type.equals("WECHAT")) throw new Fail(2002, "参数格式不正确");
            List<JSONObject> list = a.payout.computeIfAbsent(uid, k -> new ArrayList<>());
            // At most one account per type: an older one of that type is dropped and the new one
            // goes first, e.g. [WECHAT w1] + ALIPAY a1 → [ALIPAY a1, WECHAT w1], then + WECHAT w2
            // → [WECHAT w2, ALIPAY a1].
            list.removeIf(x -> x.getString("accountType").equals(type));
            list.add(0, obj("account", acc, "accountType", type));
            return obj("success", true);
        });
        // --- files ---
        b.on("POST", "S", "/files/upload", r -> {
            // Called only to run its user lookup; the result is not kept.
            b.user(r);
            Object[] f = r.files.get("file");
            if (f == null) throw new Fail(2000, "参数错误: file");
            String name = b.token() + ext((String) f[0]);
            a.uploads.put(name, f);
            return obj("url", "https://api.service.example/files/" + name, "success", true);
        });
        b.on("GET", "S", "/files/*", r -> {
            Object[] f = a.uploads.get(tail(r));
            if (f == null) throw new Fail(2008, "文件不存在");
            // The content type is image/png only when the stored original name ends in "png";
            // every other file is served as image/jpeg. No login is asked.
            String n = ((String) f[0]).toLowerCase(Locale.ROOT);
            return new Raw(n.endsWith("png") ? "image/png" : "image/jpeg", (byte[]) f[1]);
        });
        b.on("GET", "S", "/share_link", r -> {
            JSONObject u = b.user(r);
            String tag = need(r, "appTag");
            JSONObject s = b.data.getJSONObject("share").getJSONObject(tag);
            if (s == null) throw new Fail(2002, "参数格式不正确");
            // Cloned so the shared share entry keeps its base url; with url "u", tag "t", userid 7
            // and orderNo 9 the link is "u?appTag=t&inviter=7&orderNo=9".
            s = (JSONObject) s.clone();
            String link = s.getString("url") + "?appTag=" + tag + "&inviter=" + u.getLongValue("userid")
                    + (p(r, "orderNo") == null ? "" : "&orderNo=" + p(r, "orderNo"));
            s.put("url", link);
            s.put("shareLink", link);
            return s;
        });
        // Web pages (help, partner, depot details) and images: a plain page, and a PNG of one colour made from the name.
        b.on("GET", "W", "/**", r -> new Raw("text/html;charset=UTF-8",
                ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + r.path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8)));
        // TYPE_INT_RGB ignores the hash's top byte, so the same name always gives the same one of
        // 2^24 colours.
        b.on("GET", "S", "/static/*", r -> new Raw("image/png", png(tail(r).hashCode())));
    }

    /** Each user's payout accounts (AccountPay: account, accountType). */
    final Map<Long, List<JSONObject>> payout = new HashMap<>();
    /** Password tokens of users made by a code login, until createPasswd. */
    final Map<Long, String> passwdTokens = new HashMap<>();

    /**
     * A 64×64 image in which every pixel has the given colour, encoded as PNG.
     */
    static byte[] png(int rgb) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Keeps the text from the last dot and drops anything but dots, letters and digits: "a.tar.gz"
     * → ".gz", "x.J P!g" → ".JPg"; no dot → ".jpg".
     */
    private static String ext(String file) {
        int dot = file.lastIndexOf('.');
        return dot < 0 ? ".jpg" : file.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
    }

    private Object genSms(Req r) {
        String phone = need(r, "phone"), sync = need(r, "syncTime");
        // The sync time is removed before any check, so it is used up even when this request then
        // fails; it must be at most 5 minutes old.
        Long issued = syncTimes.remove(sync);
        if (issued == null || now() - issued > 5 * MINUTE) throw new Fail(2008, "验证码发送失败");
        if (!phone.matches(b.data.getJSONObject("reg").getString("phoneReg"))) throw new Fail(2002, "参数格式不正确");
        Object[] last = smsCodes.get(phone);
        // At most one code per phone every 120 s, counted from the last code sent.
        if (last != null && now() - (Long) last[1] < 120_000) throw new Fail(2013, "验证码已发送，请不要在120s内频繁提交");
        // nextInt(9000) gives 0..8999, so codes are four digits from 1000 to 9999; the code is
        // only logged, not sent.
        String code = String.valueOf(1000 + b.random.nextInt(9000));
        smsCodes.put(phone, new Object[]{code, now()});
        StandInServer.log("SMS to " + phone + ": 您的验证码是" + code);
        return obj("success", true);
    }

    /** Checks an SMS code: none sent or older than 10 min → 2012, wrong → 2010; consume = use it up. */
    void checkCode(String phone, String code, boolean consume) {
        Object[] c = smsCodes.get(phone);
        // Expiry is checked before the match, so an old code gives 2012 even when it is right.
        if (c == null || now() - (Long) c[1] > 10 * MINUTE) throw new Fail(2012, "验证码已过期，请重新获取");
        if (!c[0].equals(code)) throw new Fail(2010, "验证码错误");
        // Only a successful check with consume removes the code; a wrong code leaves it for
        // another try.
        if (consume) smsCodes.remove(phone);
    }

    /** The last SMS code sent to a phone (what the SMS would say), or null. */
    String lastCode(String phone) {
        Object[] c = smsCodes.get(phone);
        return c == null ? null : (String) c[0];
    }

    private String password(Req r, String k) {
        String pw = need(r, k);
        // Allowed lengths are 6 to 16 inclusive.
        if (pw.length() < 6 || pw.length() > 16) throw new Fail(2001, "参数长度不正确");
        return pw;
    }

    /**
     * Neither an SMS code nor a unique name is checked; only the phone's format and that it is not
     * already registered.
     */
    private Object register(Req r) {
        String name = need(r, "name"), phone = need(r, "phone"), pw = password(r, "password");
        if (!phone.matches(b.data.getJSONObject("reg").getString("phoneReg"))) throw new Fail(2002, "参数格式不正确");
        if (byPhone(phone) != null) throw new Fail(2004, "手机号已被注册");
        JSONObject u = newUser(name, phone, pw);
        return obj("id", u.getLong("userid"), "success", true);
    }

    JSONObject newUser(String name, String phone, String pw) {
        long id = b.nextId();
        // surname is the name's first UTF-16 unit; a user made without a name gets null for name,
        // nickname and surname.
        JSONObject u = obj("userid", id, "name", name, "nickname", name, "phone", phone, "email", null,
                "surname", name == null ? null : name.substring(0, 1), "cid", null, "cityName", null, "createTime", now());
        b.users.put(id, u);
        // Each new user gets either a password or a passwdToken for createPasswd, never both.
        if (pw != null) b.passwords.put(id, pw);
        else passwdTokens.put(id, b.token());
        // A money account is opened for every new user.
        b.money.openAccount(id);
        return u;
    }

    /** A new access token (the old one goes stale) and the User answer. */
    private JSONObject session(JSONObject u) {
        long uid = u.getLongValue("userid");
        String old = b.tokens.get(uid), t = b.token();
        if (old != null) b.staleTokens.add(old);
        b.tokens.put(uid, t);
        b.tokenTimes.put(uid, now());
        boolean hasPw = b.passwords.containsKey(uid);
        // passwdToken is non-null only for a user still without a password; formal and needSetPsw
        // are always opposites.
        return obj("userid", uid, "accesstoken", t, "name", u.getString("name"), "nickname", u.getString("nickname"),
                "phone", u.getString("phone"), "passwdToken", passwdTokens.get(uid), "formal", hasPw, "needSetPsw", !hasPw);
    }

    /**
     * A shallow copy of the user with id added, equal to userid; nested values are shared with the
     * stored user.
     */
    JSONObject account(JSONObject u) {
        JSONObject a = (JSONObject) u.clone();
        a.put("id", u.getLong("userid"));
        return a;
    }

    private void changePhone(long uid, String phone, String code) {
        JSONObject other = byPhone(phone);
        // The phone already on the caller's own account gives 2015, on another account 2014; the
        // code is checked and used up only after this.
        if (other != null) throw new Fail(other.getLongValue("userid") == uid ? 2015 : 2014, other.getLongValue("userid") == uid ? "手机号修改失败" : "手机号已被注册");
        checkCode(phone, code, true);
        b.users.get(uid).put("phone", phone);
    }

    JSONObject byPhone(String phone) {
        return byField("phone", phone);
    }

    /**
     * A linear scan returning the first match in users.values() order; v must not be null, since
     * v.equals is called.
     */
    JSONObject byField(String k, String v) {
        for (JSONObject u : b.users.values()) if (v.equals(u.getString(k))) return u;
        return null;
    }

    /** The banner: a message of the logged-in user's state where there is one, else data.json's. */
    private Object banner(Req r) {
        long uid = b.uid(r);
        String type = need(r, "bannerType");
        // The codes "1" and "2" map to the names; with no cars, CarBanner answers the NoCar
        // message, and a type data.json lacks answers NullBanner with a null message.
        type = "1".equals(type) ? "CarBanner" : "2".equals(type) ? "StallBanner" : type; // BannerTypeEnum's codes
        JSONObject given = b.data.getJSONObject("banners");
        if ("CarBanner".equals(type) && b.parking.cars(uid).isEmpty()) return obj("bannerMsg", given.getString("NoCar"), "bannerType", "CarBanner");
        String msg = given.getString(type);
        return msg == null ? obj("bannerMsg", null, "bannerType", "NullBanner") : obj("bannerMsg", msg, "bannerType", type);
    }

    /**
     * The elements are copied into a new list, so later changes to c don't show in the array.
     */
    static JSONArray list(Collection<?> c) {
        return new JSONArray(new ArrayList<>(c));
    }
}
