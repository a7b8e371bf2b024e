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
        final int goodsId, payType;
        boolean paid, cancelled;

        Order(long orderId, long userId, int goodsId, int payType) {
            this.orderId = orderId;
            this.userId = userId;
            this.goodsId = goodsId;
            this.payType = payType;
        }
    }

    /** Goods: id, type (0 coins, 4 VIP, 5 SVIP), coins or days, price in yuan, hot (1 = chosen by default). */
    static final int[][] GOODS = {{1, 0, 60, 6, 0}, {2, 0, 300, 30, 1}, {3, 0, 980, 98, 0}, {4, 0, 1980, 198, 0},
            {5, 0, 2980, 298, 0}, {6, 0, 5180, 518, 0}, {41, 4, 30, 30, 0}, {42, 4, 90, 78, 1}, {43, 4, 365, 268, 0},
            {51, 5, 30, 68, 0}, {52, 5, 90, 178, 1}, {53, 5, 365, 588, 0}};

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
                if (g[1] != type) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("a", g[0]);
                m.put("b", type == 0 ? g[2] + "金币" : g[2] + "天");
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
                unpaid |= !o.paid && !o.cancelled;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", goods);
            m.put("b", u.balance);
            m.put("c", 0);
            m.put("d", 0);
            m.put("e", -1);
            m.put("f", lastPayType);
            m.put("i", unpaid);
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
            Object params;
            if (type == 11) {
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
        };
        s.paths.put("pay/saveOrder", save);
        s.paths.put("pay/payOrder", save);
        // UserId (sent with Gson: userId) -> BelvetiaRechargeUnPaidOrderBean of the last open order
        s.paths.put("pay/queryUnPaidOrder", req -> {
            BackendServer.User u = s.user(req, req.has("userId") ? "userId" : "a");
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.userId != u.userId || o.paid || o.cancelled) continue;
                int[] g = goods(o.goodsId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("a", o.orderId);
                m.put("b", o.goodsId);
                m.put("c", "您有一笔订单未支付");
                m.put("d", g[1] == 0 ? g[2] + "金币" : g[2] + "天会员");
                m.put("e", String.valueOf(g[3]));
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
