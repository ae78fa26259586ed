// Part of the stand-in for the app's backend (the real one can't be had here); see stubs/server/README.md.
package backend;

import backend.Backend.Fail;
import backend.StandInServer.Req;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static backend.Backend.*;

/** Stall classifieds (listings, replies, paid publishing), gardens, owner communities and white lists, credit, complaints. */
final class Social {
    private final Backend b;
    final Map<Long, JSONObject> classifieds = new LinkedHashMap<>();
    final Map<Long, List<JSONObject>> replies = new HashMap<>();
    /** Phone look-ups per user per day: "uid/yyyy-MM-dd" → count. */
    private final Map<String, Integer> lookups = new HashMap<>();
    /** Owner records: userId, communityid, roomNum, nickName, status, statusCode. */
    final List<JSONObject> owners = new ArrayList<>();
    /** White-list entries: id, communityid, owner (userid), info (phone). */
    final List<JSONObject> whiteList = new ArrayList<>();
    final List<JSONObject> complaints = new ArrayList<>();

    private Social(Backend b) {
        this.b = b;
    }

    static void install(Backend b) {
        Social s = new Social(b);
        b.social = s;
        // --- classifieds ---
        b.on("GET", "C", "/classifieds/types", r -> b.ref("classifiedTypes"));
        b.on("GET", "C", "/classifieds", r -> {
            String type = p(r, "type"), city = p(r, "city"), garden = p(r, "garden"), kw = p(r, "keyword");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.classifieds.values()) {
                s.expire(c);
                if (!"PUBLISH".equals(c.getString("status")) || type != null && !type.equals(c.getString("typeEnumTag")) && !type.equals(c.getString("type"))) continue;
                if (city != null && !city.equals(c.getString("city")) || garden != null && !garden.equals(c.getString("garden")) && !garden.equals(c.getString("gardenName"))) continue;
                if (kw != null && !(c.getString("subject") + c.getString("note")).contains(kw)) continue;
                rows.add(0, s.view(c, false));
            }
            JSONObject body = page(rows, r);
            body.put("ads", b.ref("classifiedAds"));
            return body;
        });
        b.on("POST", "C", "/classifieds", r -> {
            long uid = b.uid(r);
            JSONObject type = null, price = null;
            for (Object o : b.ref("classifiedTypes")) if (((JSONObject) o).getString("id").equals(p(r, "type"))) type = (JSONObject) o;
            if (type == null) throw new Fail(2002, "信息类型不存在");
            for (Object o : type.getJSONArray("prices")) if (((JSONObject) o).getString("id").equals(p(r, "priceId"))) price = (JSONObject) o;
            if (price == null) throw new Fail(2002, "价格不存在");
            String phone = need(r, "phone");
            if (!phone.matches(b.data.getJSONObject("reg").getString("phoneReg"))) throw new Fail(2002, "手机号格式不正确");
            long id = b.nextId();
            String gardenName = p(r, "gardenName") != null ? p(r, "gardenName") : need(r, "garden");
            JSONObject c = obj("id", id, "userId", uid, "type", type.get("id"), "typeName", type.get("name"), "typeEnumTag", type.get("typeEnumTag"),
                    "province", p(r, "province"), "city", p(r, "city"), "county", p(r, "county"), "garden", p(r, "garden"), "gardenName", gardenName,
                    "surname", need(r, "surname"), "sex", p(r, "sex"), "phone", phone, "privacy", p(r, "privacy") == null ? "OPEN" : p(r, "privacy"),
                    "note", p(r, "note"), "days", price.get("days"), "price", price.get("price"), "status", "UNPAY", "createTime", now(),
                    "subject", gardenName + " " + type.getString("name"));
            s.classifieds.put(id, c);
            return obj("id", id, "success", true);
        });
        b.on("POST", "C", "/trade/request_classifieds_pay", r -> {
            long uid = b.uid(r);
            JSONObject c = s.own(uid, r);
            if (!"UNPAY".equals(c.getString("status")) && !"PAYING".equals(c.getString("status"))) throw new Fail(2012, "信息状态已变更");
            String method = need(r, "payMethod");
            c.put("status", "PAYING");
            if ("BALANCE".equals(method)) {
                if (b.money.acc(uid)[0] < c.getLongValue("price")) throw new Fail(2012, "余额不足");
                b.money.acc(uid)[0] -= c.getLongValue("price");
                b.money.trade(b.money.coinTrades, uid, -c.getLongValue("price"), "发布信息", "SUCCESS", c.getString("subject"));
                s.paid(c.getLongValue("id"));
            }
            return b.money.request(uid, "classifieds", c.getString("id"), c.getLongValue("price"), method);
        });
        b.on("POST", "C", "/trade/complete_classifieds_pay", r -> obj("success", "PUBLISH".equals(s.own(b.uid(r), r).getString("status"))));
        b.on("GET", "C", "/classifieds/me", r -> {
            long uid = b.uid(r);
            List<JSONObject> rows = new ArrayList<>();
            int version = 0;
            for (JSONObject c : s.classifieds.values()) {
                if (c.getLongValue("userId") != uid) continue;
                s.expire(c);
                rows.add(0, s.view(c, true));
                version += s.replies.getOrDefault(c.getLong("id"), new ArrayList<>()).size();
            }
            JSONObject body = page(rows, r);
            body.put("version", version);
            return body;
        });
        b.on("POST", "C", "/classifieds/revocation", r -> {
            JSONObject c = s.own(b.uid(r), r);
            if (!"PUBLISH".equals(c.getString("status"))) throw new Fail(2012, "信息状态已变更");
            c.put("status", "REVOCATION");
            c.put("revocationTime", now());
            return obj("success", true);
        });
        b.on("GET", "C", "/classifieds/reply", r -> {
            JSONObject c = s.own(b.uid(r), r);
            List<JSONObject> list = s.replies.getOrDefault(c.getLong("id"), new ArrayList<>());
            for (JSONObject x : list) x.put("read", true);
            return page(list, r);
        });
        b.on("POST", "C", "/classifieds/reply", r -> {
            long uid = b.uid(r);
            JSONObject c = s.classifieds.get(needNum(r, "classifiedsId"));
            if (c == null || !"PUBLISH".equals(c.getString("status"))) throw new Fail(2008, "信息不存在");
            if (c.getLongValue("userId") == uid) throw new Fail(2006, "不能回复自己的信息");
            s.replies.computeIfAbsent(c.getLong("id"), k -> new ArrayList<>()).add(0, obj("id", b.nextId(), "phone", need(r, "phone"),
                    "content", p(r, "message") == null ? "" : p(r, "message"), "dateline", now(), "userId", uid, "read", false));
            return obj("success", true);
        });
        b.on("GET", "C", "/classifieds/countNewClassifiedsReply", r -> {
            long uid = b.uid(r);
            int n = 0;
            for (JSONObject c : s.classifieds.values())
                if (c.getLongValue("userId") == uid) for (JSONObject x : s.replies.getOrDefault(c.getLong("id"), new ArrayList<>())) if (!x.getBooleanValue("read")) n++;
            return n;
        });
        b.on("GET", "C", "/classifieds/phone", r -> {
            long uid = b.uid(r);
            JSONObject c = s.classifieds.get(needNum(r, "classifiedsId"));
            if (c == null || !"PUBLISH".equals(c.getString("status"))) throw new Fail(2008, "信息不存在");
            if (!"OPEN".equals(c.getString("privacy")) && c.getLongValue("userId") != uid) throw new Fail(2006, "发布者未公开电话");
            String key = uid + "/" + String.format("%tF", new Date());
            int n = s.lookups.getOrDefault(key, 0);
            if (n >= b.data.getIntValue("phoneLookupsPerDay")) throw new Fail(2100, "今日查看联系方式次数已用完");
            s.lookups.put(key, n + 1);
            return obj("phone", c.get("phone"), "success", true);
        });
        b.on("GET", "C", "/garden", r -> {
            String kw = p(r, "keyword"), city = p(r, "city"), county = p(r, "county");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : b.ref("gardens")) {
                JSONObject g = (JSONObject) o;
                if (kw != null && !g.getString("name").contains(kw) || city != null && !city.equals(g.getString("city")) && !city.equals(g.getString("cityName"))) continue;
                if (county != null && !county.equals(g.getString("county"))) continue;
                rows.add(g);
            }
            return page(rows, r);
        });
        // --- communities, owners, white lists ---
        b.on("GET", "S", "/invite/list_community", r -> {
            b.user(r);
            List<Object> list = new ArrayList<>();
            for (Object o : b.ref("communities")) {
                JSONObject c = (JSONObject) o;
                if (p(r, "cityid") == null || p(r, "cityid").equals(c.getString("cityid")))
                    list.add(obj("id", c.get("id"), "communityName", c.get("name"), "letter", c.get("letter"), "phone", c.get("phone")));
            }
            return obj("communityList", list, "howOpen", b.data.getString("howOpenCommunity"));
        });
        b.on("POST", "S", "/invite/auth_by_code", r -> {
            long uid = b.uid(r);
            JSONObject c = s.community(need(r, "communityid"));
            String room = need(r, "roomNum");
            if (!need(r, "codeNum").equals(c.getJSONObject("roomCodes").getString(room))) throw new Fail(2010, "验证码错误");
            s.owner(uid, c, room, p(r, "nickName"), 3);
            return "success";
        });
        b.on("POST", "S", "/invite/auth_by_img", r -> {
            long uid = b.uid(r);
            JSONObject c = s.community(need(r, "communityid"));
            need(r, "proof");
            s.owner(uid, c, need(r, "roomNum"), p(r, "nickName"), 1);
            return "success";
        });
        b.on("GET", "S", "/invite/list_owner_community", r -> {
            long uid = b.uid(r);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject o : s.owners) if (o.getLongValue("userId") == uid) mine.add(s.info(o));
            return page(mine, r).getJSONArray("rows");
        });
        b.on("GET", "S", "/invite/is_owner", r -> {
            long uid = b.uid(r);
            JSONObject d = b.parking.depot(needNum(r, "depotid"));
            return obj("result", s.authedOwner(uid, d.getString("community")) != null, "success", true);
        });
        b.on("GET", "S", "/invite/is_in_white_list", r -> {
            JSONObject u = b.user(r);
            JSONObject d = b.parking.depot(needNum(r, "depotId"));
            String cid = d.getString("community");
            if (cid == null || "EXTERNAL_PUBLIC".equals(d.getString("openness"))) return null;
            if (s.authedOwner(u.getLongValue("userid"), cid) != null) return null;
            String plate = p(r, "carNo") == null ? "" : p(r, "carNo").replace(" ", "").toUpperCase(Locale.ROOT);
            for (JSONObject w : s.whiteList)
                if (w.getString("communityid").equals(cid) && (w.getString("info").equals(u.getString("phone")) || w.getString("info").equals(plate))) return null;
            JSONObject c = s.community(cid), mine = s.anyOwner(u.getLongValue("userid"), cid);
            return obj("communityid", cid, "communityName", c.get("name"), "propertyTel", c.get("phone"), "hasInfo", mine != null,
                    "statusCode", mine == null ? 0 : mine.get("statusCode"), "carNo", p(r, "carNo"));
        });
        b.on("POST", "S", "/invite/add", r -> {
            long uid = b.uid(r);
            // A white-list entry is a phone number or a plate.
            String cid = need(r, "communityid"), phone = need(r, "whiteListInfo").replace(" ", "").toUpperCase(Locale.ROOT);
            if (s.authedOwner(uid, cid) == null) throw new Fail(2006, "您还不是该小区的认证业主");
            if (!phone.matches(b.data.getJSONObject("reg").getString("phoneReg"))) phone = Parking.plate(b, phone);
            for (JSONObject w : s.whiteList) if (w.getString("communityid").equals(cid) && w.getString("info").equals(phone)) throw new Fail(2005, "已在白名单中");
            s.whiteList.add(obj("id", b.nextId(), "communityid", cid, "owner", uid, "info", phone, "createTime", now()));
            return "success";
        });
        b.on("DELETE", "S", "/invite/remove", r -> {
            long uid = b.uid(r), id = needNum(r, "id");
            for (Iterator<JSONObject> it = s.whiteList.iterator(); it.hasNext(); ) {
                JSONObject w = it.next();
                if (w.getLongValue("id") != id) continue;
                if (w.getLongValue("owner") != uid) throw new Fail(2006, "没有权限");
                it.remove();
                return "success";
            }
            throw new Fail(2008, "白名单不存在");
        });
        b.on("GET", "S", "/invite/list_white_info", r -> {
            long uid = b.uid(r);
            String cid = need(r, "communityid");
            JSONObject owner = s.anyOwner(uid, cid);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : s.whiteList) if (w.getString("communityid").equals(cid) && w.getLongValue("owner") == uid) rows.add(s.whiteView(w));
            JSONObject pg = page(rows, r), c = s.community(cid);
            return obj("communityid", cid, "communityName", c.get("name"), "propertyTel", c.get("phone"), "hasInfo", owner != null,
                    "statusCode", owner == null ? 0 : owner.get("statusCode"), "whiteList", pg.get("rows"), "total", rows.size());
        });
        b.on("GET", "S", "/invite/share", r -> {
            JSONObject u = b.user(r), c = s.community(need(r, "communityid"));
            String url = b.data.getJSONObject("share").getJSONObject("Invite").getString("url") + "?communityid=" + c.get("id") + "&inviter=" + u.get("userid");
            return obj("title", c.getString("name") + "业主邀请", "content", u.getString("nickname") + "邀请您加入" + c.getString("name") + "停车白名单",
                    "url", url, "shareLink", url, "logo", b.data.getJSONObject("share").getJSONObject("Invite").get("logo"));
        });
        // --- credit ---
        b.on("GET", "R", "/credit/record/*", r -> {
            long uid = b.uid(r);
            if (!tail(r).equals(String.valueOf(uid))) throw new Fail(2006, "没有权限");
            return s.credit(uid);
        });
        b.on("GET", "R", "/credit/rule", r -> {
            b.user(r);
            return b.ref("creditRules");
        });
        // --- complaints ---
        b.on("GET", "S", "/suggest/params", r -> {
            b.user(r);
            return b.ref("suggestParams");
        });
        b.on("POST", "S", "/suggest/post_new", r -> {
            long uid = b.uid(r);
            String order = p(r, "orderCode");
            // a code that names no order is the app's own key of a general complaint with a photo ("complaint" + time)
            if (order != null && b.parking.orders.get(order) != null && b.parking.orders.get(order).getLongValue("userId") != uid) throw new Fail(2001, "订单号不存在");
            if (need(r, "reason").length() < 2) throw new Fail(2001, "参数长度不正确");
            s.complaints.add(obj("id", b.nextId(), "userId", uid, "orderCode", order, "question", p(r, "question"), "reason", p(r, "reason"),
                    "suggestImg", p(r, "suggestImg"), "time", now()));
            return obj("success", true);
        });
    }

    private JSONObject own(long uid, Req r) {
        JSONObject c = classifieds.get(needNum(r, "classifiedsId"));
        if (c == null) throw new Fail(2008, "信息不存在");
        if (c.getLongValue("userId") != uid) throw new Fail(2006, "没有操作该信息的权限");
        return c;
    }

    void paid(long id) {
        JSONObject c = classifieds.get(id);
        if (c == null || "PUBLISH".equals(c.getString("status"))) return;
        c.put("status", "PUBLISH");
        c.put("publishTime", now());
        c.put("expireTime", now() + c.getLongValue("days") * DAY);
    }

    private void expire(JSONObject c) {
        if ("PUBLISH".equals(c.getString("status")) && c.getLongValue("expireTime") < now()) c.put("status", "EXPIRE");
    }

    private static final Map<String, String> STATUS_NAMES = new HashMap<>();

    static {
        String[] n = {"UNPAY", "未支付", "PAYING", "支付中", "PUBLISH", "发布中", "REVOCATION", "已撤销", "EXPIRE", "已过期", "EXCEPTION", "异常"};
        for (int i = 0; i < n.length; i += 2) STATUS_NAMES.put(n[i], n[i + 1]);
    }

    /** A listing as DepotRented; the phone only for its owner or when it is open. */
    private JSONObject view(JSONObject c, boolean mine) {
        JSONObject v = (JSONObject) c.clone();
        v.put("statusName", STATUS_NAMES.get(c.getString("status")));
        v.put("replys", replies.getOrDefault(c.getLong("id"), new ArrayList<>()).size());
        v.put("version", v.get("replys"));
        if (!mine && !"OPEN".equals(c.getString("privacy"))) v.remove("phone");
        if (!mine) v.remove("userId");
        return v;
    }

    private JSONObject community(String id) {
        for (Object o : b.ref("communities")) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        throw new Fail(2008, "小区不存在");
    }

    /** Records an owner application; statusCode as CommunityInfo's: 0 not applied, 1 applying, 2 failed, 3 approved. */
    private void owner(long uid, JSONObject c, String room, String nick, int code) {
        owners.removeIf(o -> o.getLongValue("userId") == uid && o.getString("communityid").equals(c.getString("id")));
        owners.add(obj("userId", uid, "communityid", c.getString("id"), "communityName", c.get("name"), "propertyTel", c.get("phone"),
                "roomNum", room, "nickName", nick, "statusCode", code));
    }

    private JSONObject authedOwner(long uid, String cid) {
        for (JSONObject o : owners) if (o.getLongValue("userId") == uid && o.getString("communityid").equals(cid) && o.getIntValue("statusCode") == 3) return o;
        return null;
    }

    private JSONObject anyOwner(long uid, String cid) {
        for (JSONObject o : owners) if (o.getLongValue("userId") == uid && o.getString("communityid").equals(cid)) return o;
        return null;
    }

    private JSONObject info(JSONObject o) {
        JSONObject v = (JSONObject) o.clone();
        v.put("hasInfo", true);
        v.put("total", whiteList.stream().filter(w -> w.getString("communityid").equals(o.getString("communityid")) && w.getLongValue("owner") == o.getLongValue("userId")).count());
        return v;
    }

    /** A white-list entry: how many orders the listed phone's user (or plate) parked in the community's depots. */
    private JSONObject whiteView(JSONObject w) {
        int count = 0;
        JSONObject u = b.accounts.byPhone(w.getString("info"));
        for (JSONObject o : b.parking.orders.values()) {
            JSONObject d = b.parking.depots.get(o.getLong("depotId"));
            boolean his = u != null ? o.getLongValue("userId") == u.getLongValue("userid") : w.getString("info").equals(o.getString("carNo"));
            if (his && d != null && w.getString("communityid").equals(d.getString("community"))) count++;
        }
        return obj("id", w.get("id"), "info", w.get("info"), "count", count, "deletable", true);
    }

    /** Credit: a base score, plus/minus per order outcome (rules from data.json), and its log. */
    private JSONObject credit(long uid) {
        JSONObject rules = b.data.getJSONObject("credit");
        int score = rules.getIntValue("base");
        List<JSONObject> log = new ArrayList<>();
        Map<String, Integer> times = new HashMap<>(); // counts: the how-manieth time of this action (the app shows 第N次)
        for (JSONObject o : b.parking.orders.values()) {
            if (o.getLongValue("userId") != uid) continue;
            String st = o.getString("status");
            int delta = "END".equals(st) ? rules.getIntValue("finished") : "CANCLED".equals(st) ? rules.getIntValue("cancelled") : 0;
            if (delta != 0 && o.getBooleanValue("excess")) delta += rules.getIntValue("overtime");
            if (delta == 0) continue;
            score += delta;
            log.add(0, obj("actionDescription", ("END".equals(st) ? "完成停车 " : "取消订单 ") + o.getString("depotName"), "counts", times.merge(st, 1, Integer::sum),
                    "logTime", o.containsKey("doneTime") ? o.get("doneTime") : o.get("createTime")));
        }
        String title = null;
        for (Object l : rules.getJSONArray("levels")) if (score >= ((JSONObject) l).getIntValue("min")) title = ((JSONObject) l).getString("title");
        return obj("score", score, "title", title, "logList", new JSONArray(new ArrayList<>(log)));
    }
}
