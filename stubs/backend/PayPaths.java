// Replacement of the app's backend, pay/ paths: coin goods and orders. No payment provider answers here, so an order stays unpaid and nothing is credited.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class PayPaths {

    /** One order as the server keeps it; paid only when the payment provider confirms it, which never happens here. */
    static final class Order {
        final long orderId, userId;
        long time = System.currentTimeMillis();
        final int goodsId;
        int payType;
        boolean paid, cancelled;

        Order(long orderId, long userId, int goodsId, int payType) {
            this.orderId = orderId;
            this.userId = userId;
            this.goodsId = goodsId;
            this.payType = payType;
        }

        /** Seconds the order stays open to pay: 15 minutes from its placing, none once paid or cancelled. */
        int secondsLeft() {
            return paid || cancelled ? 0 : (int) (15 * 60 - (System.currentTimeMillis() - time) / 1000);
        }
    }

    /** Goods type of the newcomer pack: offered with the recharge centre's goods for a day after sign-up, until a paid order. */
    static final int NEWCOMER_PACK = 9;

    /** Goods: id, type (0 coins, 4 VIP, 5 SVIP, 9 newcomer pack, 12 first-recharge coins), coins or days, price in yuan, hot (1 = chosen by default). */
    static final int[][] GOODS = {{1, 0, 60, 6, 0}, {2, 0, 300, 30, 1}, {3, 0, 980, 98, 0}, {4, 0, 1980, 198, 0},
            {5, 0, 2980, 298, 0}, {6, 0, 5180, 518, 0}, {41, 4, 30, 30, 0}, {42, 4, 90, 78, 1}, {43, 4, 365, 268, 0},
            {51, 5, 30, 68, 0}, {52, 5, 90, 178, 1}, {53, 5, 365, 588, 0}, {7, NEWCOMER_PACK, 300, 6, 0},
            {81, 12, 120, 6, 1}, {82, 12, 700, 30, 0}, {83, 12, 1500, 68, 0}};


    private static final Map<BackendServer, List<Order>> ORDERS = new WeakHashMap<>();

    /** Whether the user has a paid order (the first-recharge offer ends with it). */
    static boolean hasPaid(BackendServer s, long userId) {
        List<Order> orders = ORDERS.get(s);
        if (orders != null) for (Order o : orders) if (o.userId == userId && o.paid) return true;
        return false;
    }

    /** For tests: the user's orders that are neither paid nor cancelled. */
    public static int openOrders(BackendServer s, long userId) {
        List<Order> orders;
        synchronized (ORDERS) {
            orders = ORDERS.get(s);
        }
        synchronized (s) {
            int n = 0;
            for (Order o : orders) n += o.userId == userId && !o.paid && !o.cancelled ? 1 : 0;
            return n;
        }
    }

    /** For tests: the user's orders placed the given minutes earlier. */
    public static void backdate(BackendServer s, long userId, int minutes) {
        synchronized (s) {
            for (Order o : ORDERS.get(s)) if (o.userId == userId) o.time -= minutes * 60_000L;
        }
    }

    /** For tests: the goods id and pay type of the user's latest order, or null. */
    public static int[] lastOrder(BackendServer s, long userId) {
        int[] last = null;
        synchronized (s) {
            for (Order o : ORDERS.get(s)) if (o.userId == userId) last = new int[]{o.goodsId, o.payType};
        }
        return last;
    }

    /**
     * The operators' recharge notice to a user (a system notice of nights_service, as the real server's campaigns send one):
     * the user's balance and the cheapest coin goods; a tap on it opens the recharge centre (globalJumpConfig page 9).
     */
    public static void rechargeNotice(BackendServer s, BackendServer.User to) {
        int[] cheapest = null;
        for (int[] g : GOODS) if (g[1] == 0 && (cheapest == null || g[3] < cheapest[3])) cheapest = g;
        Map<String, Object> jump = new LinkedHashMap<>();
        jump.put("page", 9);
        Map<String, Object> body = new LinkedHashMap<>();
        synchronized (s) {
            body.put("content", "你的金币余额为" + to.balance + "，" + cheapest[3] + "元即可充值" + cheapest[2] + "金币，点击前往充值中心");
        }
        body.put("contentHrefList", new ArrayList<>());
        body.put("timeStamp", System.currentTimeMillis() / 1000);
        body.put("globalJumpConfig", jump);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "system");
        msg.put("uid", "nights_service");
        msg.put("body", body);
        com.tencent.imsdk.v2.V2TIMServerState.get().sendCustom("nights_service", to.imUserId(), null,
                new com.google.gson.Gson().toJson(msg).getBytes(java.nio.charset.StandardCharsets.UTF_8), null, null, null);
    }

    public static void add(BackendServer s) {
        List<Order> orders = new ArrayList<>();
        synchronized (ORDERS) {
            ORDERS.put(s, orders);
        }
        // RechargeData / BelvetiaRechargeDataReq (a userId, b goods type) -> RechargeInfo (a goods, b balance, c reward, d trial
        // money, e failed WeChat payments before the H5 cashier: -1 never, f last pay type, i an order is open)
        s.paths.put("pay/getGoodsListV2", req -> {
            BackendServer.User u = s.user(req, "a");
            long type = BackendServer.num(req, "b");
            List<Map<String, Object>> goods = new ArrayList<>();
            for (int[] g : GOODS) {
                if (g[1] != (type == 13 ? 0 : type)) continue; // 13: the coin goods of the low-balance dialog
                if (type == 12 && hasPaid(s, u.userId)) continue; // the first-recharge offer ends with a paid order
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("a", g[0]);
                m.put("b", g[1] == 4 || g[1] == 5 ? g[2] + "天" : g[2] + "金币");
                m.put("c", g[2]);
                m.put("d", String.valueOf(g[3]));
                m.put("i", g[4]);
                goods.add(m);
            }
            int lastPayType = 0;
            boolean unpaid = false;
            for (Order o : orders) {
                if (o.userId != u.userId) continue;
                lastPayType = o.payType;
                unpaid |= o.secondsLeft() > 0;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", goods);
            m.put("b", u.balance);
            m.put("c", 0);
            m.put("d", 0);
            m.put("e", -1);
            m.put("f", lastPayType);
            m.put("i", unpaid);
            long expires = u.registerTime + 24 * 3600 * 1000L;
            if (type == 0 && !hasPaid(s, u.userId) && System.currentTimeMillis() < expires) m.put("k", newcomerPack(s, expires));
            return m;
        });
        // BelvetiaOrderPayReq (a userId, b goodsId, c payType, d source) -> BelvetiaRechargePreCheckBean (a title: empty = go on)
        s.paths.put("pay/payPreCheck", req -> {
            s.user(req, "a");
            goods((int) BackendServer.num(req, "b"));
            payType((int) BackendServer.num(req, "c"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", "");
            return m;
        });
        // OrderRequest (a userId, b goodsId, c payType, d note) -> OrderResponds (a orderId, b, c pay parameters, d price, e report)
        BackendServer.Handler save = req -> {
            BackendServer.User u = s.user(req, "a");
            int[] g = goods((int) BackendServer.num(req, "b"));
            int type = payType((int) BackendServer.num(req, "c"));
            Order o = new Order(System.currentTimeMillis() * 10 + orders.size(), u.userId, g[0], type);
            orders.add(o);
            return respond(o);
        };
        s.paths.put("pay/saveOrder", save);
        // OrderRequest (a userId, b the order's id from pay/queryUnPaidOrder, c payType) -> OrderResponds: the open order paid again
        s.paths.put("pay/payOrder", req -> {
            BackendServer.User u = s.user(req, "a");
            int id = (int) BackendServer.num(req, "b");
            Order o = id > 0 && id <= orders.size() ? orders.get(id - 1) : null;
            if (o == null || o.userId != u.userId || o.secondsLeft() <= 0) throw new BackendServer.Refusal(BackendServer.FAIL, "订单不存在");
            o.payType = payType((int) BackendServer.num(req, "c"));
            return respond(o);
        });
        s.paths.put("pay/saveGiftOrder", req -> {
            if (goods((int) BackendServer.num(req, "b"))[1] != NEWCOMER_PACK) throw new BackendServer.Refusal(BackendServer.FAIL, "礼包不存在");
            return save.handle(req);
        });
        // UserId (sent with Gson: userId) -> queryUnPaidOrderData / BelvetiaRechargeUnPaidOrderBean of the last open order, left
        // open 15 minutes: a its id (its place in the server's orders, from 1), b its number, c pay type, d goods, e gift,
        // f/g price, h discount, i/j ticket (none), k seconds left
        s.paths.put("pay/queryUnPaidOrder", req -> {
            BackendServer.User u = s.user(req, req.has("userId") ? "userId" : "a");
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                int left = o.secondsLeft();
                if (o.userId != u.userId || left <= 0) continue;
                int[] g = goods(o.goodsId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("a", i + 1);
                m.put("b", String.valueOf(o.orderId));
                m.put("c", o.payType);
                m.put("d", g[1] == 4 || g[1] == 5 ? g[2] + "天会员" : g[2] + "金币");
                m.put("e", "");
                m.put("f", "¥");
                m.put("g", String.valueOf(g[3]));
                m.put("h", "0");
                m.put("i", 0);
                m.put("j", "");
                m.put("k", left);
                return m;
            }
            throw new BackendServer.Refusal(BackendServer.FAIL, "没有未支付订单");
        });
        // OrderStateRequest (a userId, b orderId) -> OrderStateRespond (b paid)
        s.paths.put("pay/queryOrder", req -> state(order(s, orders, req)));
        s.paths.put("pay/cancelOrder", req -> {
            Order o = order(s, orders, req);
            if (!o.paid) o.cancelled = true;
            return state(o);
        });
        addMembership(s);
    }

    /** OrderResponds of an order: a orderId, b, c pay parameters (WeChat's, or Alipay's order string), d price, e report. */
    static Map<String, Object> respond(Order o) {
        int[] g = goods(o.goodsId);
        Object params;
        if (o.payType == 11) {
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("partnerid", "0");
            wx.put("prepayid", "wx" + o.orderId);
            wx.put("noncestr", Long.toHexString(o.orderId));
            wx.put("timestamp", String.valueOf(o.orderId / 10000));
            wx.put("sign", "unsigned");
            params = wx;
        } else {
            params = "out_trade_no=" + o.orderId + "&total_amount=" + g[3];
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", o.orderId);
        m.put("b", o.orderId);
        m.put("c", params);
        m.put("d", (float) g[3]);
        m.put("e", false);
        return m;
    }

    /** Dresses the server sells (bought on the H5 dress shop): id, kind (0 avatar frame, 1 chat bubble, 2 ride), name. */
    static final Object[][] DRESSES = {{101, 0, "星光头像框"}, {102, 0, "玫瑰头像框"}, {201, 1, "粉色气泡"}, {202, 1, "海洋气泡"},
            {301, 2, "跑车"}, {302, 2, "游艇"}};

    /** VIP and SVIP privileges, only what the app does: title, subtitle; SVIP has all of VIP's and its own. */
    static final String[][] VIP_PRIVILEGES = {{"专属标识", "尊贵身份标识"}, {"访客记录", "查看谁看过我"}},
            SVIP_PRIVILEGES = {{"消息免打扰", "常用设置中可开启"}};

    static Object[] dress(int id) {
        for (Object[] d : DRESSES) {
            if ((int) d[0] == id) return d;
        }
        throw new BackendServer.Refusal(BackendServer.FAIL, "装扮不存在");
    }

    /** core/vipBuyInfo, core/mydress, core/dressSet, core/rideSet, core/wechatTakeout. */
    static void addMembership(BackendServer s) {
        // UserId (a) -> vipBuyInfoData (info VIP page, b SVIP page: a privileges, e/f the leave prompt, g/h its buttons)
        s.paths.put("core/vipBuyInfo", req -> {
            s.user(req, "a");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("info", vipPage(s, 4, "VIP", VIP_PRIVILEGES));
            m.put("b", vipPage(s, 5, "SVIP", VIP_PRIVILEGES, SVIP_PRIVILEGES));
            return m;
        });
        // The user's dresses (dress ids, in the order bought) and the ride on show.
        Map<Long, List<Integer>> owned = new java.util.HashMap<>();
        Map<Long, Integer> rides = new java.util.HashMap<>();
        // MyInfo (a userId, b ui type, c channel) -> MyDressRespond (a frames, b bubbles, c rides; each a name, b url), the ride on show first
        s.paths.put("core/mydress", req -> {
            BackendServer.User u = s.user(req, "a");
            List<List<Map<String, Object>>> kinds = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            for (int id : owned.getOrDefault(u.userId, List.of())) {
                Object[] d = dress(id);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("a", d[2]);
                item.put("b", s.baseUrl() + "img/dress_" + id + ".svga");
                kinds.get((int) d[1]).add(java.util.Objects.equals(rides.get(u.userId), id) ? 0 : kinds.get((int) d[1]).size(), item);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", kinds.get(0));
            m.put("b", kinds.get(1));
            m.put("c", kinds.get(2));
            return m;
        });
        // MyDressUpdateRequest (a userId, b dress id, c name, d, e) from the dress shop's H5: the dress is the user's
        s.paths.put("core/dressSet", req -> {
            BackendServer.User u = s.user(req, "a");
            int id = (int) dress((int) BackendServer.num(req, "b"))[0];
            List<Integer> mine = owned.computeIfAbsent(u.userId, k -> new ArrayList<>());
            if (!mine.contains(id)) mine.add(id);
            return new LinkedHashMap<>();
        });
        // LongIntRequest (a userId, b ride id): shows one of the user's rides
        s.paths.put("core/rideSet", req -> {
            BackendServer.User u = s.user(req, "a");
            Object[] d = dress((int) BackendServer.num(req, "b"));
            if ((int) d[1] != 2 || !owned.getOrDefault(u.userId, List.of()).contains((Integer) d[0])) {
                throw new BackendServer.Refusal(BackendServer.FAIL, "您还没有该座驾");
            }
            rides.put(u.userId, (Integer) d[0]);
            return new LinkedHashMap<>();
        });
        // RecommListRequest (a userId, b yuan) -> refreshHello: her income goes to WeChat, 10 coins a yuan
        s.paths.put("core/wechatTakeout", req -> {
            BackendServer.User u = s.user(req, "a");
            long yuan = BackendServer.num(req, "b");
            String refused = yuan <= 0 ? "请选择提现金额" : u.income < yuan * 10 ? "可提现收益不足" : null;
            if (refused != null) throw new BackendServer.Refusal(BackendServer.FAIL, refused);
            u.income -= yuan * 10;
            return new BackendServer.Said("提现申请已提交", "已提现" + yuan + "元"); // the income page toasts msg
        });
    }

    @SafeVarargs
    static Map<String, Object> vipPage(BackendServer s, int type, String name, String[][]... privileges) {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String[][] group : privileges) {
            for (String[] p : group) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("a", s.baseUrl() + "img/vip_" + tags.size() + ".png");
                t.put("b", p[0]);
                t.put("c", p[1]);
                tags.add(t);
            }
        }
        float perDay = Float.MAX_VALUE;
        for (int[] g : GOODS) if (g[1] == type) perDay = Math.min(perDay, (float) g[3] / g[2]);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", tags);
        m.put("e", "确定放弃" + name + "特权吗？");
        m.put("f", String.format("开通" + name + "低至%.1f元/天，享" + tags.size() + "项特权", perDay));
        m.put("g", "残忍放弃");
        m.put("h", "继续开通");
        return m;
    }

    /** NewcomerGiftPackGoodsRes as the recharge centre's Gson reads it: the pack goods and what it holds. */
    static Map<String, Object> newcomerPack(BackendServer s, long expires) {
        int[] g = goods(7);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] it : new Object[][]{{"coin", g[2], "金币"}, {"vip", 3, "天VIP"}}) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("cornerMark", "");
            i.put("icon", s.baseUrl() + "img/pack_" + it[0] + ".png");
            i.put("itemNum", it[1]);
            i.put("desc", it[1] + (String) it[2]);
            items.add(i);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mainTitleImg", s.baseUrl() + "img/pack_title.png");
        m.put("subTitleText", "新人专享 " + g[3] + "元得" + g[2] + "金币");
        m.put("buttonText", g[3] + "元抢购");
        m.put("itemList", items);
        m.put("goodsId", g[0]);
        m.put("expireTimestamp", expires);
        return m;
    }

    static int[] goods(int id) {
        for (int[] g : GOODS) {
            if (g[0] == id) return g;
        }
        throw new BackendServer.Refusal(BackendServer.FAIL, "商品不存在");
    }

    static int payType(int type) {
        if (type != 11 && type != 15) throw new BackendServer.Refusal(BackendServer.FAIL, "暂不支持该支付方式");
        return type;
    }

    static Order order(BackendServer s, List<Order> orders, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        for (Order o : orders) {
            if (o.userId == u.userId && String.valueOf(o.orderId).equals(BackendServer.str(req, "b"))) return o;
        }
        throw new BackendServer.Refusal(BackendServer.FAIL, "订单不存在");
    }

    static Map<String, Object> state(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("b", o.paid);
        return m;
    }
}
