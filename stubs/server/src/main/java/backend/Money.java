// Part of the stand-in for the app's backend (the real one can't be had here); see stubs/server/README.md.
package backend;

import backend.Backend.Fail;
import backend.StandInServer.Req;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static backend.Backend.*;

/**
 * Each user's accounts: coins (balance, fen), cash (income of stall owners, fen), their trades, coupons,
 * recharges, order payments, withdrawals and owners' stall bills. Payments by Alipay/WeChat/ICBC stay unpaid
 * until the provider's notice arrives (Backend.notifyPaid, or POST http://standin.example/paid {id}).
 */
final class Money {
    private final Backend b;
    final Map<Long, long[]> balances = new HashMap<>(); // [coins, cash]
    final Map<Long, List<JSONObject>> coinTrades = new HashMap<>(), cashTrades = new HashMap<>(), coupons = new HashMap<>(), bills = new HashMap<>();
    /** Payment requests by id: kind (order, recharge, classifieds), ref, userId, amount, payMethod, paid. */
    final Map<Long, JSONObject> payments = new LinkedHashMap<>();
    private final Map<Long, Long> lastWithdraw = new HashMap<>();

    private Money(Backend b) {
        this.b = b;
    }

    static void install(Backend b) {
        Money m = new Money(b);
        b.money = m;
        b.on("GET", "S", "/account/balance", r -> obj("balance", m.acc(b.uid(r))[0]));
        b.on("GET", "S", "/account/cash_balance", r -> obj("balance", m.acc(b.uid(r))[1]));
        b.on("GET", "S", "/account/balance/trade", r -> page(m.coinTrades.getOrDefault(b.uid(r), new ArrayList<>()), r));
        b.on("GET", "S", "/account/cash_account_trade", r -> page(m.cashTrades.getOrDefault(b.uid(r), new ArrayList<>()), r));
        b.on("GET", "S", "/coupon", r -> {
            long uid = b.uid(r);
            boolean history = "true".equals(p(r, "history"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : m.coupons(uid)) if (history != "AVAILABLE".equals(c.getString("status"))) out.add(m.couponView(c));
            return page(out, r);
        });
        b.on("GET", "S", "/recharge/types", r -> {
            b.user(r);
            return b.ref("rechargeTypes");
        });
        b.on("POST", "S", "/recharge/request_pay", r -> {
            long uid = b.uid(r);
            JSONObject type = null;
            for (Object o : b.ref("rechargeTypes")) if (((JSONObject) o).getString("id").equals(p(r, "typeId"))) type = (JSONObject) o;
            if (type == null) throw new Fail(1003, "页面已过期");
            String method = m.method(r, false);
            return m.request(uid, "recharge", type.getString("id"), type.getLongValue("money"), method);
        });
        b.on("POST", "S", "/recharge/complete_pay", r -> {
            JSONObject pay = m.payments.get(needNum(r, "id"));
            if (pay == null || pay.getLongValue("userId") != b.uid(r) || !"recharge".equals(pay.getString("kind"))) throw new Fail(2008, "充值记录不存在");
            return obj("success", pay.getBooleanValue("paid"));
        });
        b.on("POST", "S", "/order/request_pay", r -> {
            long uid = b.uid(r);
            JSONObject o = b.parking.orders.get(need(r, "orderNo"));
            if (o == null) throw new Fail(2001, "订单号不存在");
            if (o.getLongValue("userId") != uid) throw new Fail(2003, "不能结算别人的订单");
            String st = o.getString("status");
            if ("CANCLED".equals(st)) throw new Fail(1401, "订单已自动取消");
            if ("DISCARD".equals(st)) throw new Fail(1404, "订单已作废");
            if ("PAID".equals(st) || "END".equals(st)) throw new Fail(1403, "订单已支付");
            if (!"SETTLEMENT".equals(st)) throw new Fail(1402, "订单未结算");
            m.price(o, o.getString("currentCoupon") == null ? "-1" : o.getString("currentCoupon"));
            String method = m.method(r, true);
            if ("BALANCE".equals(method)) {
                long need = o.getLongValue("dueMoney") + o.getLongValue("balanceDueMoney");
                if (m.acc(uid)[0] < need) throw new Fail(2012, "余额不足");
                JSONObject pay = m.request(uid, "order", o.getString("orderNo"), need, method);
                m.notifyPaid(pay.getLongValue("id"));
                return pay;
            }
            return m.request(uid, "order", o.getString("orderNo"), o.getLongValue("dueMoney"), method);
        });
        b.on("POST", "S", "/account/apply_withdraw", r -> {
            long uid = b.uid(r);
            long money = needNum(r, "money");
            String account = need(r, "account"), type = need(r, "accountType");
            boolean known = false;
            for (JSONObject a : b.accounts.payout.getOrDefault(uid, new ArrayList<>())) known |= a.getString("account").equals(account) && a.getString("accountType").equals(type);
            if (!known) throw new Fail(2008, "提现账户不存在");
            if (money < 500) throw new Fail(2002, "提现金额至少5元");
            Long last = m.lastWithdraw.get(uid);
            if (last != null && now() - last < 10_000) throw new Fail(1000, "操作太频繁");
            if (m.acc(uid)[1] < money) throw new Fail(2012, "现金帐户余额不足");
            m.acc(uid)[1] -= money;
            m.lastWithdraw.put(uid, now());
            m.trade(m.cashTrades, uid, -money, "提现", "WithdrawIng", "提现到" + ("ALIPAY".equals(type) ? "支付宝" : "微信") + " " + account);
            return obj("success", true);
        });
        b.on("GET", "C", "/account/stall/profit", r -> {
            long uid = b.uid(r);
            List<JSONObject> rows = m.bills.getOrDefault(uid, new ArrayList<>());
            long total = 0;
            for (JSONObject x : rows) total += x.getLongValue("profitMoney");
            JSONObject body = page(rows, r);
            body.put("totalMoney", total);
            return body;
        });
    }

    void openAccount(long uid) {
        balances.put(uid, new long[]{0, 0});
        List<JSONObject> list = new ArrayList<>();
        for (Object o : b.ref("newUserCoupons")) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            c.put("id", b.nextId());
            c.put("couponNo", "C" + c.get("id"));
            c.put("status", "AVAILABLE");
            c.put("expire", now() + c.getLongValue("days") * DAY);
            list.add(c);
        }
        coupons.put(uid, list);
    }

    long[] acc(long uid) {
        long[] a = balances.get(uid);
        if (a == null) throw new Fail(1000, "资金账户不存在");
        return a;
    }

    List<JSONObject> coupons(long uid) {
        List<JSONObject> list = coupons.getOrDefault(uid, new ArrayList<>());
        for (JSONObject c : list) if ("AVAILABLE".equals(c.getString("status")) && c.getLongValue("expire") < now()) c.put("status", "OVERDUE");
        return list;
    }

    private JSONObject couponView(JSONObject c) {
        JSONObject v = (JSONObject) c.clone();
        v.put("existsCoupon", true);
        v.put("indateNote", String.format("有效期至%tF", new Date(c.getLongValue("expire"))));
        return v;
    }

    List<JSONObject> usableCoupons(long uid, long money) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : coupons(uid)) if ("AVAILABLE".equals(c.getString("status")) && money >= c.getLongValue("minMoney")) out.add(couponView(c));
        return out;
    }

    private long discount(JSONObject c, long total) {
        if (c == null) return 0;
        return "DISCOUNT".equals(c.getString("type")) ? total * (100 - c.getIntValue("discount")) / 100 : Math.min(total, c.getLongValue("remit"));
    }

    /** Prices a settled order: coupon (couponId, "-1" none, absent = the best one), coins, what is left. */
    void price(JSONObject o, String couponId) {
        long uid = o.getLongValue("userId"), total = o.getLongValue("accumulatedMoney");
        List<JSONObject> usable = usableCoupons(uid, total);
        JSONObject chosen = null;
        if (couponId == null) {
            for (JSONObject c : usable) if (chosen == null || discount(c, total) > discount(chosen, total)) chosen = c;
        } else if (!"-1".equals(couponId)) {
            for (JSONObject c : usable) if (c.getString("id").equals(couponId)) chosen = c;
            if (chosen == null) throw new Fail(2008, "优惠券不可用");
        }
        long disc = discount(chosen, total), rest = total - disc, coins = Math.min(acc(uid)[0], rest);
        o.put("useCoupon", !usable.isEmpty());
        o.put("currentCoupon", chosen == null ? null : chosen.getLong("id"));
        o.put("discount", disc);
        o.put("discountNote", chosen == null ? null : chosen.getString("remitNote"));
        o.put("balanceDueMoney", coins);
        o.put("dueMoney", rest - coins);
        o.put("useBalancePay", rest - coins == 0);
        o.put("free", rest == 0);
        o.put("freeTip", rest == 0 ? "本次停车免费" : null);
    }

    private String method(Req r, boolean balanceAllowed) {
        String m = need(r, "payMethod");
        Set<String> ok = new HashSet<>(Arrays.asList("ALIPAY", "WECHAT", "ICBC_ANDROID", "ICBC_WAP", "ICBC_ALIPAY", "ICBC_WECHAT"));
        if (balanceAllowed) ok.add("BALANCE");
        if (!ok.contains(m)) throw new Fail(2002, "支付方式不正确");
        return m;
    }

    /** A payment request and its RequestPayResult (paymentData: Base64 of what the pay SDK takes). */
    JSONObject request(long uid, String kind, String ref, long amount, String method) {
        long id = b.nextId();
        payments.put(id, obj("id", id, "kind", kind, "ref", ref, "userId", uid, "amount", amount, "payMethod", method, "paid", false));
        String data;
        String nonce = b.token();
        if (method.equals("WECHAT")) {
            data = JSON.toJSONString(obj("appId", b.data.getString("wechatAppId"), "partnerId", "1900000109", "prepayId", "wx" + id,
                    "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", String.valueOf(now() / 1000), "sign", nonce.toUpperCase(Locale.ROOT)));
        } else if (method.startsWith("ICBC")) {
            data = JSON.toJSONString(obj("interfaceName", "ICBC_PEEBANK_B2C", "interfaceVersion", "1.0.0.11", "tranData",
                    Base64.getEncoder().encodeToString(("orderid=" + id + "&amount=" + amount).getBytes(StandardCharsets.UTF_8)),
                    "merSignMsg", nonce, "merCert", "", "clientType", method.equals("ICBC_WECHAT") ? 23 : method.equals("ICBC_ALIPAY") ? 24 : 22));
        } else if (method.equals("ALIPAY")) {
            data = "partner=\"2088000000000000\"&out_trade_no=\"" + id + "\"&subject=\"" + kind + "\"&total_fee=\""
                    + String.format(Locale.ROOT, "%.2f", amount / 100.0) + "\"&sign=\"" + nonce + "\"";
        } else data = "";
        JSONObject res = obj("id", id, "payMethod", method, "paymentData", data.isEmpty() ? "" : Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8)));
        if (kind.equals("classifieds")) res.put("classifiedsId", Long.parseLong(ref));
        if (kind.equals("order")) res.put("orderNo", ref);
        return res;
    }

    /** The pay provider's notice that a payment went through: books it on what it paid for. */
    public void notifyPaid(long id) {
        synchronized (b) {
            JSONObject pay = payments.get(id);
            if (pay == null) throw new Fail(2008, "支付记录不存在");
            if (pay.getBooleanValue("paid")) return;
            pay.put("paid", true);
            long uid = pay.getLongValue("userId"), amount = pay.getLongValue("amount");
            switch (pay.getString("kind")) {
                case "recharge":
                    for (Object o : b.ref("rechargeTypes")) {
                        JSONObject t = (JSONObject) o;
                        if (!t.getString("id").equals(pay.getString("ref"))) continue;
                        acc(uid)[0] += t.getLongValue("money") + t.getLongValue("gift");
                        trade(coinTrades, uid, t.getLongValue("money") + t.getLongValue("gift"), "充值", "SUCCESS", "充值" + t.getLongValue("money") / 100 + "元，赠送" + t.getLongValue("gift") / 100 + "元");
                    }
                    break;
                case "order": {
                    JSONObject o = b.parking.orders.get(pay.getString("ref"));
                    long coins = "BALANCE".equals(pay.getString("payMethod")) ? amount : o.getLongValue("balanceDueMoney");
                    acc(uid)[0] -= coins;
                    if (coins > 0) trade(coinTrades, uid, -coins, "停车消费", "SUCCESS", o.getString("depotName") + " " + o.getString("stallNo"));
                    for (JSONObject c : coupons(uid)) if (c.getLong("id").equals(o.getLong("currentCoupon"))) c.put("status", "USED");
                    o.put("paidMoney", o.getLongValue("accumulatedMoney") - o.getLongValue("discount"));
                    o.put("balancePaidMoney", coins);
                    o.put("payMethod", pay.getString("payMethod"));
                    o.put("userPayAccount", pay.getString("payMethod"));
                    o.put("status", "PAID");
                    break;
                }
                case "classifieds":
                    b.social.paid(Long.parseLong(pay.getString("ref")));
                    break;
                default:
            }
        }
    }

    void trade(Map<Long, List<JSONObject>> book, long uid, long money, String typeName, String status, String note) {
        String statusName = "SUCCESS".equals(status) ? "成功" : "WithdrawIng".equals(status) ? "提现中" : status;
        book.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, obj("tradeMoney", money, "tradeTypeName", typeName,
                "tradeStatus", status, "tradeStatusName", statusName, "note", note, "tradeTime", now()));
    }

    /** The stall's owner gets his share of a paid order in cash, and a bill row. */
    void ownerProfit(long owner, JSONObject o) {
        long share = o.getLongValue("accumulatedMoney") * b.data.getIntValue("ownerSharePercent") / 100;
        acc(owner)[1] += share;
        trade(cashTrades, owner, share, "车位收益", "SUCCESS", o.getString("depotName") + " " + o.getString("stallNo"));
        JSONObject parker = b.users.get(o.getLong("userId"));
        Calendar monday = Calendar.getInstance(Locale.CHINA); // the bill's week, Monday to Sunday
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.setTimeInMillis(o.getLongValue("parkEndTime"));
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String week = String.format(Locale.CHINA, "%tm月%<td日-%tm月%<td日", monday, monday.getTimeInMillis() + 6 * DAY);
        List<JSONObject> book = bills.computeIfAbsent(owner, k -> new ArrayList<>());
        long weekTotal = share;
        for (JSONObject x : book) if (week.equals(x.getString("week"))) weekTotal += x.getLongValue("profitMoney");
        for (JSONObject x : book) if (week.equals(x.getString("week"))) x.put("settleTotalMoney", weekTotal);
        book.add(0, obj("profit", true, "orderNo", o.get("orderNo"), "carNo", o.get("carNo"),
                "consumerName", parker.get("nickname"), "consumerPhone", parker.get("phone"), "stallNo", o.get("stallNo"),
                "parkBeginTime", o.get("parkBeginTime"), "parkEndTime", o.get("parkEndTime"), "profitMoney", share, "settle", true,
                "settleTotalMoney", weekTotal, "type", "车位收益", "note", o.get("depotName"), "pay", true,
                "week", week));
    }
}
