// Part of the stand-in for the app's backend (the real one can't be had here); see stubs/server/README.md.
package backend;

import backend.Backend.Fail;
import backend.StandInServer.Req;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import static backend.Backend.*;

/**
 * Depots (from data.json) and their stalls, cars, orders billed from their start, gates, owners' stalls
 * (certify, share, withdraw), favourite stalls and the parking history.
 */
final class Parking {
    private final Backend b;
    final Map<Long, JSONObject> depots = new LinkedHashMap<>();
    /** Stalls by id: the depots' own (owner 0) and those certified by users. */
    final Map<Long, JSONObject> stalls = new LinkedHashMap<>();
    final Map<Long, JSONObject> cars = new LinkedHashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Favourite stalls per user (stall ids). */
    final Map<Long, List<Long>> frequent = new HashMap<>();
    /** Users banned from parking until a time (status 3000). */
    final Map<Long, Long> banned = new HashMap<>();

    private Parking(Backend b) {
        this.b = b;
        for (Object o : b.ref("depots")) {
            JSONObject d = (JSONObject) o;
            depots.put(d.getLong("id"), d);
            JSONObject rules = d.getJSONObject("billingRules");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.set(Calendar.HOUR_OF_DAY, rules.getIntValue("dayBeginHour"));
            long begin = c.getTimeInMillis();
            c.set(Calendar.HOUR_OF_DAY, rules.getIntValue("dayEndHour"));
            long end = c.getTimeInMillis();
            rules.put("daylightOpenTimes", obj("begin", begin, "end", end));
            rules.put("nightOpenTimes", obj("begin", end, "end", begin + DAY));
            for (Object no : d.getJSONArray("stalls")) {
                long id = b.nextId();
                stalls.put(id, obj("id", id, "stallNo", no, "type", 1, "typeName", b.data.getJSONObject("stallTypes").getString("1"), "depot", d.getLong("id"),
                        "depotName", d.getString("name"), "depotAddress", d.getString("address"), "owner", 0L,
                        "status", "UNUSED", "authStatus", "AUTHED", "rentStatus", "RENT", "evaluateScore", 5));
            }
        }
    }

    static void install(Backend b) {
        Parking p = new Parking(b);
        b.parking = p;
        // --- depots ---
        b.on("GET", "C", "/depot/find", p::find);
        b.on("GET", "C", "/depot", p::depotsAround);
        b.on("GET", "C", "/depot/search", r -> {
            b.user(r);
            String name = p(r, "name"), addr = p(r, "address");
            List<Object> out = new ArrayList<>();
            for (JSONObject d : p.depots.values()) {
                if (name != null && !d.getString("name").contains(name)) continue;
                // the app sends the region as city and county run together ("成都市锦江区")
                if (addr != null && !d.getString("address").replace("-", "").contains(addr)) continue;
                out.add(p.depotView(d, null, 0));
            }
            return out;
        });
        // --- cars ---
        b.on("GET", "S", "/car/user", r -> p.cars(b.uid(r)));
        b.on("GET", "S", "/car/*", r -> p.car(b.uid(r), tail(r).isEmpty() ? need(r, "") : tail(r)));
        b.on("POST", "S", "/car", r -> {
            long uid = b.uid(r);
            String no = plate(b, need(r, ""));
            if (p.cars(uid).size() >= b.data.getIntValue("maxCars")) throw new Fail(2004, "用户拥有的车辆数已经达到最大值");
            for (JSONObject c : p.cars(uid)) if (c.getString("no").equals(no)) throw new Fail(2005, "用户已经注册了该车牌号");
            long id = b.nextId();
            JSONObject c = obj("id", id, "no", no, "owner", uid);
            p.setBrand(c, r);
            p.cars.put(id, c);
            return c;
        });
        b.on("PUT", "S", "/car", r -> {
            long uid = b.uid(r);
            String no = plate(b, need(r, ""));
            // Only the plate arrives under the unnamed field: the car is the user's one with that plate, else his only car.
            JSONObject c = null;
            List<JSONObject> mine = p.cars(uid);
            for (JSONObject x : mine) if (x.getString("no").equals(no)) c = x;
            if (c == null && mine.size() == 1) c = mine.get(0);
            if (c == null) throw new Fail(2008, "车辆信息不存在");
            if (p.activeOrder(uid) != null && p.activeOrder(uid).getLongValue("carId") == c.getLongValue("id")) throw new Fail(2007, "车辆处于停车状态，不允许修改车辆信息");
            c.put("no", no);
            p.setBrand(c, r);
            return c;
        });
        b.on("DELETE", "S", "/car", r -> {
            long uid = b.uid(r);
            JSONObject c = p.car(uid, need(r, ""));
            JSONObject o = p.activeOrder(uid);
            if (o != null && o.getLongValue("carId") == c.getLongValue("id")) throw new Fail(2009, "车辆处于停车状态，不允许删除车辆信息");
            p.cars.remove(c.getLong("id"));
            return obj("success", true);
        });
        // --- orders ---
        b.on("POST", "C", "/order", r -> {
            long uid = b.uid(r);
            JSONObject d = p.depot(needNum(r, "depotId"));
            long end = p.endTime(r, "endTime");
            JSONObject stall = null;
            for (JSONObject s : p.free(d.getLongValue("id"), end, uid)) if (stall == null || s.getLongValue("owner") != 0 && stall.getLongValue("owner") == 0) stall = s;
            if (stall == null) throw new Fail(2017, "该车场暂无可用车位");
            return p.createOrder(uid, r, stall, end);
        });
        b.on("POST", "C", "/order/create_order_by_stall", r -> {
            long uid = b.uid(r);
            long end = p.endTime(r, "endTime");
            JSONObject s = p.stalls.get(needNum(r, "stallId"));
            if (s == null) throw new Fail(2008, "车位信息不存在");
            if (!p.free(s.getLongValue("depot"), end, uid).contains(s)) throw new Fail(2202, "该车位已被人抢走了");
            return p.createOrder(uid, r, s, end);
        });
        b.on("GET", "C", "/stall/car/avl_stall_list", r -> {
            long uid = b.uid(r);
            p.car(uid, need(r, "carId"));
            List<JSONObject> free = new ArrayList<>();
            for (JSONObject s : p.free(needNum(r, "depotId"), p.endTime(r, "endTime"), uid)) if (s.getLongValue("owner") != 0) free.add(p.stallView(s));
            return page(free, r);
        });
        b.on("GET", "S", "/order/unfinished", r -> {
            long uid = b.uid(r);
            for (JSONObject o : p.orders.values()) {
                String st = o.getString("status");
                if (o.getLongValue("userId") == uid && "CANCLED".equals(st) && o.remove("gateCancelled") != null) return p.view(o);
                if (o.getLongValue("userId") == uid && ("BEGIN".equals(st) || "SETTLEMENT".equals(st) || "PAID".equals(st) || "END".equals(st) && !o.getBooleanValue("evaluate"))) return p.view(o);
            }
            return null;
        });
        b.on("GET", "S", "/order/*", r -> p.view(p.own(b.uid(r), tail(r).isEmpty() ? p(r, "orderNo") : tail(r))));
        b.on("DELETE", "S", "/order", r -> {
            JSONObject o = p.own(b.uid(r), p(r, "orderNo"));
            p.checkOpen(o);
            if (now() >= o.getLongValue("billingFrom")) { // too late to cancel: the order is settled instead
                p.settle(o, null);
                throw new Fail(1402, "订单已开始计费，已自动结算");
            }
            o.put("status", "CANCLED");
            o.put("doneTime", now());
            p.release(o);
            int cancels = 0; // parking rule: too many cancellations within a day bans the user for some days (status 3000)
            for (JSONObject x : p.orders.values())
                if (x.getLongValue("userId") == o.getLongValue("userId") && "CANCLED".equals(x.getString("status")) && now() - x.getLongValue("doneTime") < DAY) cancels++;
            if (cancels >= b.data.getIntValue("maxCancelsPerDay")) p.banned.put(o.getLong("userId"), now() + b.data.getIntValue("banDays") * DAY);
            return obj("cancel", true, "success", true);
        });
        b.on("POST", "S", "/order/settlement", r -> {
            JSONObject o = p.own(b.uid(r), p(r, "orderNo"));
            if (!"SETTLEMENT".equals(o.getString("status"))) p.checkOpen(o);
            p.settle(o, p(r, "couponId"));
            return p.view(o);
        });
        b.on("POST", "S", "/order/complete", r -> {
            JSONObject o = p.own(b.uid(r), p(r, "orderNo"));
            if ("PAID".equals(o.getString("status"))) p.finish(o);
            return obj("close", "END".equals(o.getString("status")), "success", true);
        });
        b.on("GET", "S", "/order/getDepotGateBeaconList", r -> {
            JSONObject o = p.own(b.uid(r), p(r, "orderNo"));
            long dir = num(r, "direction", 1);
            List<Object> out = new ArrayList<>();
            JSONArray gates = p.depot(o.getLongValue("depotId")).getJSONArray("gates");
            if (gates != null) for (Object g : gates) if (((JSONObject) g).getLongValue("direction") == dir) out.add(g);
            return out;
        });
        b.on("GET", "S", "/order/openPassages", r -> {
            JSONObject o = p.own(b.uid(r), p(r, "orderNo"));
            long dir = num(r, "direction", 1);
            p.checkOpen(o);
            if (dir == 2 && now() >= o.getLongValue("billingFrom")) p.settle(o, null);
            else if (dir == 2) { // left within the free minutes: the next /order/unfinished shows the cancelled order once
                o.put("status", "CANCLED");
                o.put("gateCancelled", true);
                o.put("doneTime", now());
                p.release(o);
            } else o.put("entered", now());
            return obj("success", true);
        });
        b.on("POST", "S", "/evaluation", r -> {
            long uid = b.uid(r);
            JSONObject o = p.orders.get(need(r, "orderNo"));
            if (o == null) throw new Fail(2004, "评价的订单不存在");
            if (o.getLongValue("userId") != uid) throw new Fail(2003, "不能评价别人的订单");
            String ids = p(r, "estimateTypeId");
            int minus = 0;
            if (ids != null) for (String id : ids.split(",")) {
                boolean known = false;
                for (Object it : b.ref("evaluationItems")) known |= ((JSONObject) it).getString("id").equals(id.trim());
                if (!known) throw new Fail(2006, "扣分选项不存在");
                minus++;
            }
            if (o.getBooleanValue("evaluate")) return obj("success", true);
            o.put("evaluate", true);
            o.put("evaluateScore", Math.max(0, 5 - minus));
            o.put("suggest", p(r, "suggest"));
            JSONObject s = p.stalls.get(o.getLong("stall"));
            if (s != null) s.put("evaluateScore", (s.getDoubleValue("evaluateScore") * 4 + Math.max(0, 5 - minus)) / 5.0);
            return obj("success", true);
        });
        b.on("GET", "S", "/evaluation/items", r -> {
            b.user(r);
            return b.ref("evaluationItems");
        });
        b.on("GET", "S", "/account/car/consume", r -> {
            long uid = b.uid(r);
            boolean onlyEnd = "true".equals(p(r, "onlyEnd"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : p.orders.values()) {
                if (o.getLongValue("userId") != uid || onlyEnd && !"END".equals(o.getString("status")) && !"CANCLED".equals(o.getString("status"))) continue;
                rows.add(0, obj("orderNo", o.get("orderNo"), "depotName", o.get("depotName"), "stallNo", o.get("stallNo"), "carNo", o.get("carNo"),
                        "pay", o.getLongValue("paidMoney") > 0, "evaluateScore", o.getIntValue("evaluateScore"), "parkBeginTime", o.get("parkBeginTime"),
                        "parkEndTime", o.get("parkEndTime"), "paidMoney", o.getLongValue("paidMoney"), "evaluate", o.getBooleanValue("evaluate"), "orderStatus", o.get("status")));
            }
            return page(rows, r);
        });
        // --- owners' stalls ---
        b.on("POST", "C", "/stall", r -> p.saveStall(b.uid(r), r, null));
        b.on("PUT", "C", "/stall", r -> {
            long uid = b.uid(r);
            return p.saveStall(uid, r, p.ownStall(uid, r));
        });
        b.on("GET", "C", "/stall/user", r -> {
            long uid = b.uid(r);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject s : p.stalls.values()) if (s.getLongValue("owner") == uid) mine.add(p.stallView(s));
            return page(mine, r).getJSONArray("rows");
        });
        b.on("GET", "C", "/stall", r -> {
            long uid = b.uid(r);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject s : p.stalls.values()) if (s.getLongValue("owner") == uid) mine.add(p.stallView(s));
            return page(mine, r);
        });
        b.on("GET", "C", "/stall/*", r -> {
            long uid = b.uid(r);
            JSONObject s = p.stalls.get(Long.parseLong(tail(r).isEmpty() ? need(r, "id") : tail(r)));
            if (s == null) throw new Fail(2008, "车位信息不存在");
            if (s.getLongValue("owner") != uid) throw new Fail(2003, "用户没有查询车位信息的权限");
            return p.stallView(s);
        });
        b.on("DELETE", "C", "/stall", r -> {
            JSONObject s = p.ownStall(b.uid(r), r);
            if ("USING".equals(s.getString("status"))) throw new Fail(2012, "车位使用中，不能删除");
            p.stalls.remove(s.getLong("id"));
            return obj("success", true);
        });
        b.on("POST", "C", "/stall/rent", r -> {
            JSONObject s = p.ownStall(b.uid(r), r);
            long open = p.endTime(r, "openTime"), close = p.endTime(r, "colseTime");
            if (!"AUTHED".equals(s.getString("authStatus")) || !"UNUSED".equals(s.getString("status"))) throw new Fail(2012, "车位状态已变更");
            if (close <= open || close <= now()) throw new Fail(2002, "参数格式不正确");
            s.put("rentStatus", "RENT");
            s.put("openTime", open);
            s.put("colseTime", close);
            return obj("success", true);
        });
        b.on("POST", "C", "/stall/withdraw", r -> {
            JSONObject s = p.ownStall(b.uid(r), r);
            if ("USING".equals(s.getString("status")) || !"RENT".equals(s.getString("rentStatus"))) throw new Fail(2012, "车位状态已变更");
            s.put("rentStatus", "UNRENT");
            return obj("success", true);
        });
        b.on("POST", "C", "/stall/auth", r -> {
            b.user(r);
            JSONObject s = p.stalls.get(needNum(r, "id"));
            if (s == null) throw new Fail(2008, "车位信息不存在");
            boolean allow = "true".equals(p(r, "allow"));
            s.put("authStatus", allow ? "AUTHED" : "REJECT");
            s.put("authReason", allow ? null : p(r, "rejectReason"));
            return obj("success", true);
        });
        // --- favourite stalls ---
        b.on("GET", "C", "/stall/user_frequent_list", r -> page(p.frequentViews(b.uid(r), null), r));
        b.on("GET", "C", "/stall/depot_frequent_list", r -> p.frequentViews(b.uid(r), needNum(r, "depotId")));
        b.on("GET", "C", "/stall/frequent_stall_max_count", r -> {
            b.user(r);
            return obj("maxCount", b.data.getIntValue("maxFrequentStalls"));
        });
        b.on("GET", "C", "/stall/check_frequent_stall", r -> obj("result", p.frequent.getOrDefault(b.uid(r), new ArrayList<>()).contains(needNum(r, "stallId"))));
        b.on("POST", "C", "/stall/add_frequent_stall", r -> {
            long uid = b.uid(r);
            JSONObject s = p.stalls.get(needNum(r, "stallId"));
            if (s == null) throw new Fail(2008, "车位信息不存在");
            List<Long> mine = p.frequent.computeIfAbsent(uid, k -> new ArrayList<>());
            if (mine.contains(s.getLong("id"))) return obj("success", true);
            if (p.frequentViews(uid, s.getLong("depot")).size() >= b.data.getIntValue("maxFrequentStalls")) throw new Fail(2018, "该车场常用车位已达上限");
            mine.add(s.getLong("id"));
            return obj("success", true);
        });
        b.on("POST", "C", "/stall/remove_frequent_stall", r -> {
            p.frequent.getOrDefault(b.uid(r), new ArrayList<>()).remove((Long) needNum(r, "stallId"));
            return obj("success", true);
        });
    }

    // ---- depots ----

    JSONObject depot(long id) {
        JSONObject d = depots.get(id);
        if (d == null) throw new Fail(2008, "车场不存在");
        return d;
    }

    /** A depot as the app's Depot: summary as JSON text, distance in metres, expected cost in fen. */
    JSONObject depotView(JSONObject d, double[] from, long until) {
        JSONObject v = obj("id", d.get("id"), "name", d.get("name"), "address", d.get("address"), "lat", d.get("lat"), "lng", d.get("lng"),
                "openness", d.get("openness"), "icon", d.get("icon"), "detail", d.get("detail"), "phone", d.get("phone"));
        JSONObject rules = d.getJSONObject("billingRules");
        v.put("summary", JSON.toJSONString(obj("depotName", d.get("name"), "daylightPrice", fen(rules.getLongValue("daylightPrice")),
                "nightPrice", fen(rules.getLongValue("nightPrice")), "note", d.get("note"))));
        if (from != null) v.put("distance", Math.round(metres(from[0], from[1], d.getDoubleValue("lat"), d.getDoubleValue("lng"))));
        long start = now() + d.getLongValue("freeMinutes") * MINUTE;
        v.put("expectedCost", until > start ? cost(rules, start, until) : 0);
        v.put("freeStalls", free(d.getLongValue("id"), Math.max(until, now()), -1).size());
        return v;
    }

    private static String fen(long f) {
        return String.format(Locale.ROOT, "%.2f", f / 100.0);
    }

    private Object find(Req r) {
        double lat = dbl(r, "lat", 0), lng = dbl(r, "lng", 0);
        String dist = p(r, "distance"), city = p(r, "city");
        long until = 0;
        if (p(r, "carId") != null) {
            car(b.uid(r), p(r, "carId"));
            until = p(r, "parkEndTime") == null ? 0 : endTime(r, "parkEndTime");
        }
        List<Object> out = new ArrayList<>();
        for (JSONObject d : depots.values()) {
            double m = metres(lat, lng, d.getDoubleValue("lat"), d.getDoubleValue("lng"));
            if (dist != null && dist.matches("\\d+(\\.\\d+)?")) {
                if (m > Double.parseDouble(dist)) continue;
            } else if (dist != null) {
                if (!d.getString("name").contains(dist) && !d.getString("address").contains(dist)) continue;
            } else if (city != null && !city.equals(d.getString("city")) || city == null && m > 20000) continue;
            out.add(depotView(d, new double[]{lat, lng}, until));
        }
        return out;
    }

    /** GET C/depot: depots within reach of the target point that have a free stall until parkEndTime. */
    private Object depotsAround(Req r) {
        long uid = b.uid(r);
        double lat = dbl(r, "lat", 0), lng = dbl(r, "lng", 0);
        long until = p(r, "parkEndTime") == null ? now() + HOUR : endTime(r, "parkEndTime");
        if (p(r, "carId") != null) car(uid, p(r, "carId"));
        double radius = p(r, "distance") == null ? b.data.getDoubleValue("searchRadius") : dbl(r, "distance", 3000);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : depots.values()) {
            if (metres(lat, lng, d.getDoubleValue("lat"), d.getDoubleValue("lng")) > radius) continue;
            JSONObject v = depotView(d, new double[]{lat, lng}, until);
            if (v.getIntValue("freeStalls") > 0) list.add(v);
        }
        list.sort(Comparator.comparingLong(v -> v.getLongValue("distance")));
        JSONObject pg = page(list, r);
        return obj("depots", pg.get("rows"), "total", list.size(), "totoal", list.size(), "hasInfo", !list.isEmpty());
    }

    // ---- stalls ----

    /** Stalls of a depot free from now until `until`: the depot's own, and users' shared ones whose window covers it. */
    List<JSONObject> free(long depot, long until, long forUser) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : stalls.values()) {
            if (s.getLongValue("depot") != depot || !"UNUSED".equals(s.getString("status")) || !"AUTHED".equals(s.getString("authStatus"))
                    || !"RENT".equals(s.getString("rentStatus")) || s.getLongValue("owner") == forUser) continue;
            if (s.getLongValue("owner") != 0 && (s.getLongValue("openTime") > now() || s.getLongValue("colseTime") < until)) continue;
            out.add(s);
        }
        return out;
    }

    JSONObject stallView(JSONObject s) {
        JSONObject v = (JSONObject) s.clone();
        v.put("outOfRentTime", "RENT".equals(s.getString("rentStatus")) && s.getLongValue("owner") != 0
                && (now() < s.getLongValue("openTime") || now() > s.getLongValue("colseTime")));
        JSONObject d = depots.get(s.getLong("depot"));
        if (d != null) v.put("depotDetail", d.getString("detail"));
        v.put("openess", d == null ? null : "EXTERNAL_PUBLIC".equals(d.getString("openness")) ? "ExternalPublic" : "InternalPublic");
        v.put("howOpenURL", d == null ? b.data.getString("howOpenStall") : null);
        v.put("naviImage", d == null ? null : d.getString("navImg"));
        long shared = 0; // seconds this stall was parked in by others
        for (JSONObject o : orders.values())
            if (o.getLongValue("stall") == s.getLongValue("id") && !"CANCLED".equals(o.getString("status")))
                shared += ((o.containsKey("parkEndTime") ? o.getLongValue("parkEndTime") : now()) - o.getLongValue("parkBeginTime")) / 1000;
        v.put("totalTime", shared);
        JSONObject o = s.getString("order") == null ? null : orders.get(s.getString("order"));
        if (o != null) {
            JSONObject parker = b.users.get(o.getLong("userId"));
            v.put("parkerCarNo", o.get("carNo"));
            v.put("parkerNick", parker.getString("nickname"));
            v.put("parkerPhone", parker.getString("phone"));
            v.put("parkBeginTime", o.get("parkBeginTime"));
            v.put("parkEndTime", o.get("expectedEndTime"));
        }
        JSONObject owner = b.users.get(s.getLong("owner"));
        if (owner != null) v.put("ownerName", owner.getString("nickname"));
        v.remove("order");
        return v;
    }

    private JSONObject ownStall(long uid, Req r) {
        JSONObject s = stalls.get(needNum(r, "id"));
        if (s == null) throw new Fail(2008, "车位信息不存在");
        if (s.getLongValue("owner") != uid) throw new Fail(2003, "用户没有操作该车位的权限");
        return s;
    }

    private Object saveStall(long uid, Req r, JSONObject s) {
        // A depot the backend does not know comes by name only (depot ""): depot 0, reviewed later (stall/auth).
        long depot = num(r, "depot", 0);
        String no = need(r, "stallNo"), name = depot == 0 ? need(r, "depotName") : null;
        JSONObject d = depots.get(depot);
        if (depot != 0 && d == null) throw new Fail(2008, "车场不存在");
        for (JSONObject x : stalls.values())
            if (x != s && x.getLongValue("depot") == depot && (depot != 0 || name.equals(x.getString("depotName")))
                    && no.equalsIgnoreCase(x.getString("stallNo"))) throw new Fail(2016, "该车位号已被认证");
        if (s == null) {
            long id = b.nextId();
            s = obj("id", id, "owner", uid, "status", "UNUSED", "rentStatus", "UNRENT", "evaluateScore", 5.0, "createTime", now());
            stalls.put(id, s);
        } else if ("USING".equals(s.getString("status"))) throw new Fail(2012, "车位使用中");
        s.put("stallNo", no);
        s.put("depot", depot);
        s.put("depotName", d != null ? d.getString("name") : p(r, "depotName"));
        s.put("depotAddress", d != null ? d.getString("address") : p(r, "depotAddress"));
        s.put("type", num(r, "type", 0));
        s.put("typeName", b.data.getJSONObject("stallTypes").getString(String.valueOf(num(r, "type", 0))));
        s.put("ownership", num(r, "ownership", 0));
        s.put("ownershipName", b.data.getJSONObject("ownerships").getString(String.valueOf(num(r, "ownership", 0))));
        s.put("carNo", p(r, "carNo"));
        s.put("cersImg", p(r, "cersImg"));
        s.put("leaseBeginTime", num(r, "leaseBeginTime", 0));
        s.put("leaseEndTime", num(r, "leaseEndTime", 0));
        s.put("description", p(r, "description"));
        // Certification: the depot's own staff review it; a stall in a depot the backend knows is accepted at once.
        s.put("authStatus", d != null ? "AUTHED" : "AUTHING");
        s.put("depotRegist", d != null);
        s.put("depotOnline", d != null);
        return stallView(s);
    }

    private List<JSONObject> frequentViews(long uid, Long depot) {
        List<JSONObject> out = new ArrayList<>();
        for (Long id : frequent.getOrDefault(uid, new ArrayList<>())) {
            JSONObject s = stalls.get(id);
            if (s == null || depot != null && s.getLongValue("depot") != depot) continue;
            out.add(obj("id", id, "stallNo", s.get("stallNo"), "depotName", s.get("depotName"), "depot", s.get("depot"),
                    "depotAddress", s.get("depotAddress"), "evaluateScore", s.get("evaluateScore")));
        }
        return out;
    }

    // ---- cars ----

    List<JSONObject> cars(long uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : cars.values()) if (c.getLongValue("owner") == uid) out.add(c);
        return out;
    }

    JSONObject car(long uid, String id) {
        JSONObject c = null;
        try {
            c = cars.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            for (JSONObject x : cars(uid)) if (x.getString("no").equals(plate(b, id))) c = x;
        }
        if (c == null) throw new Fail(2008, "车辆信息不存在");
        if (c.getLongValue("owner") != uid) throw new Fail(2006, "用户没有操作该车辆的权限");
        return c;
    }

    private void setBrand(JSONObject c, Req r) {
        c.put("brand", p(r, "brand"));
        c.put("series", p(r, "series"));
        c.put("brandName", b.data.getJSONObject("carBrands").getString(String.valueOf(p(r, "brand"))));
        c.put("seriesName", b.data.getJSONObject("carSeries").getString(String.valueOf(p(r, "series"))));
    }

    /** A plate without spaces, upper case, checked against the plate pattern (2002 if it does not fit). */
    static String plate(Backend b, String no) {
        String n = no.replace(" ", "").toUpperCase(Locale.ROOT);
        if (!n.matches(b.data.getJSONObject("reg").getString("carNoReg"))) throw new Fail(2002, "车牌号格式不正确");
        return n;
    }

    // ---- orders ----

    /** Reads a time given as millis or as "yyyy-MM-dd HH:mm[:ss]". */
    long endTime(Req r, String k) {
        String v = need(r, k);
        if (v.matches("\\d{10,}")) return Long.parseLong(v);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(f).parse(v).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new Fail(2002, "时间格式不正确: " + k);
    }

    JSONObject activeOrder(long uid) {
        for (JSONObject o : orders.values()) {
            String st = o.getString("status");
            if (o.getLongValue("userId") == uid && ("BEGIN".equals(st) || "SETTLEMENT".equals(st) || "PAID".equals(st))) return o;
        }
        return null;
    }

    private JSONObject createOrder(long uid, Req r, JSONObject stall, long end) {
        Long ban = banned.get(uid);
        if (ban != null && ban > now()) throw new Fail(3000, "您已被禁停");
        if (activeOrder(uid) != null) throw new Fail(2015, "您有其他进行的订单，请先结束再操作");
        JSONObject car = car(uid, need(r, "carId"));
        if (end < now() / MINUTE * MINUTE + 15 * MINUTE) throw new Fail(2002, "结束时间至少在15分钟之后"); // to the minute, as the app sets it
        JSONObject d = depot(stall.getLongValue("depot"));
        long t = now();
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(t)) + b.nextId();
        JSONObject owner = b.users.get(stall.getLong("owner"));
        JSONObject o = obj("orderNo", no, "owno", no, "userId", uid, "carId", car.get("id"), "carNo", car.get("no"), "status", "BEGIN",
                "depot", String.valueOf(d.get("id")), "depotId", d.get("id"), "depotName", d.get("name"), "depotAddress", d.get("address"),
                "lat", d.get("lat"), "lng", d.get("lng"), "notice", d.get("notice"), "depotLink", d.get("detail"), "depotPhotos", d.get("photos"),
                "depotNavImg", d.get("navImg"), "gateType", d.get("gateType"), "billingRules", d.get("billingRules"), "depotEvaluation", d.get("evaluation"),
                "stall", stall.get("id"), "stallNo", stall.get("stallNo"), "stallType", stall.get("typeName"), "stallCarNo", stall.get("carNo"),
                "stallEvaluation", stall.get("evaluateScore"), "stallBeginRentalTime", stall.get("openTime") == null ? t : stall.get("openTime"), "stallEndRentalTime", stall.get("colseTime") == null ? end : stall.get("colseTime"), // a depot's own stall is held for the order until its expected end
                "stallOwnerNick", owner == null ? null : owner.get("nickname"), "stallOwnerPhone", owner == null ? d.get("phone") : owner.get("phone"),
                "createTime", t, "parkBeginTime", t, "expectedEndTime", end, "billingFrom", t + d.getLongValue("freeMinutes") * MINUTE,
                "tip", d.get("tip"), "description", d.get("note"));
        o.put("expectedCost", cost(d.getJSONObject("billingRules"), o.getLongValue("billingFrom"), end));
        orders.put(no, o);
        stall.put("status", "USING");
        stall.put("order", no);
        return view(o);
    }

    private JSONObject own(long uid, String orderNo) {
        if (orderNo == null) throw new Fail(2000, "订单号不能为空");
        JSONObject o = orders.get(orderNo);
        if (o == null) throw new Fail(2001, "订单号不存在");
        if (o.getLongValue("userId") != uid) throw new Fail(2003, "不能操作别人的订单");
        return o;
    }

    /** An order that is no longer in progress: 1401 cancelled, 1404 discarded, 1402 settled, 1403 paid/ended. */
    private void checkOpen(JSONObject o) {
        switch (o.getString("status")) {
            case "CANCLED": throw new Fail(1401, "订单已自动取消");
            case "DISCARD": throw new Fail(1404, "订单已作废");
            case "SETTLEMENT": throw new Fail(1402, "订单已结算");
            case "PAID": case "END": throw new Fail(1403, "订单已支付");
            default:
        }
    }

    /** The order as the app's Order: money so far, seconds until billing starts, server time. */
    JSONObject view(JSONObject o) {
        if ("BEGIN".equals(o.getString("status"))) bill(o, now());
        // a settled order is priced again with the coins the user has now (a top-up on the pay screen), as request_pay does
        else if ("SETTLEMENT".equals(o.getString("status"))) b.money.price(o, o.getString("currentCoupon") == null ? "-1" : o.getString("currentCoupon"));
        JSONObject v = (JSONObject) o.clone();
        v.put("startBillingTimes", Math.max(0, (o.getLongValue("billingFrom") - now()) / 1000));
        v.put("timestamp", now());
        if (!"END".equals(o.getString("status")) && !"PAID".equals(o.getString("status")))
            v.put("coupons", b.money.usableCoupons(o.getLongValue("userId"), o.getLongValue("accumulatedMoney")));
        return v;
    }

    /** Ends the parking (if not yet) and prices it: coupon, then coins, then what is left to pay. */
    void settle(JSONObject o, String couponId) {
        if ("BEGIN".equals(o.getString("status"))) {
            o.put("parkEndTime", now());
            bill(o, now());
            o.put("status", "SETTLEMENT");
            release(o);
        }
        b.money.price(o, couponId);
    }

    /** After payment: END, the stall's owner is credited. */
    void finish(JSONObject o) {
        o.put("status", "END");
        o.put("doneTime", now());
        JSONObject s = stalls.get(o.getLong("stall"));
        if (s != null && s.getLongValue("owner") != 0) b.money.ownerProfit(s.getLongValue("owner"), o);
    }

    /** Frees the order's stall. */
    void release(JSONObject o) {
        JSONObject s = stalls.get(o.getLong("stall"));
        if (s != null && o.getString("orderNo").equals(s.getString("order"))) {
            s.put("status", "UNUSED");
            s.remove("order");
        }
    }

    /** Fee in fen from `from` to `to`: the sum of {@link #bill}. */
    static long cost(JSONObject rules, long from, long to) {
        long[] m = bill(rules, from, to, Long.MAX_VALUE);
        return m[0] + m[1] + m[2] + m[3];
    }

    static boolean daytime(JSONObject rules, long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        int h = c.get(Calendar.HOUR_OF_DAY);
        return h >= rules.getIntValue("dayBeginHour") && h < rules.getIntValue("dayEndHour");
    }

    /**
     * The fee in fen per started hour from `from` to `to`, as {start, daylight, night, timeout}: the first
     * daylightStartTimes (nightStartTimes by night) hours cost daylightStartPrice (nightStartPrice) once, then
     * daylightPrice / nightPrice per hour; hours from expectedEnd on count as timeout; night money is capped by
     * nightCostCeiling per started day.
     */
    static long[] bill(JSONObject rules, long from, long to, long expectedEnd) {
        long[] m = new long[4];
        if (to <= from) return m;
        boolean startDay = daytime(rules, from);
        int startHours = rules.getIntValue(startDay ? "daylightStartTimes" : "nightStartTimes");
        m[0] = rules.getLongValue(startDay ? "daylightStartPrice" : "nightStartPrice");
        int hour = 0;
        for (long t = from; t < to; t += HOUR, hour++) {
            if (hour < Math.max(1, startHours)) continue;
            boolean day = daytime(rules, t);
            m[t >= expectedEnd ? 3 : day ? 1 : 2] += rules.getLongValue(day ? "daylightPrice" : "nightPrice");
        }
        long cap = rules.getLongValue("nightCostCeiling") * (1 + (to - from) / DAY);
        if (cap > 0 && m[2] > cap) m[2] = cap;
        return m;
    }

    /** Puts the order's money so far (or up to its end) and times into it; parkTimes and timeout in minutes. */
    void bill(JSONObject o, long to) {
        JSONObject rules = o.getJSONObject("billingRules");
        long[] m = bill(rules, o.getLongValue("billingFrom"), to, o.getLongValue("expectedEndTime"));
        o.put("startMoney", m[0]);
        o.put("daylightMoney", m[1]);
        o.put("nightMoney", m[2]);
        o.put("timeoutMoney", m[3]);
        o.put("accumulatedMoney", to <= o.getLongValue("billingFrom") ? 0 : m[0] + m[1] + m[2] + m[3]);
        o.put("startPeriod", daytime(rules, o.getLongValue("billingFrom")) ? "DAYLIGHT" : "NIGHT");
        o.put("parkTimes", (to - o.getLongValue("parkBeginTime")) / MINUTE);
        o.put("excess", to > o.getLongValue("expectedEndTime"));
        o.put("timeout", Math.max(0, (to - o.getLongValue("expectedEndTime")) / MINUTE));
    }
}
