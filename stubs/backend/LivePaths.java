// Live streaming, speed-dating pool and dating discount-pool paths of the backend replacement (the Entertainment tab): the live
// rooms anchors have open, kept in the server and listed; who waits in the speed-dating pools and the discount video pool.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class LivePaths {

    /** One anchor's live room. */
    public static final class Live {
        public final long roomId;
        public final BackendServer.User anchor;
        public String title;
        public String cover = "";
        public String city = "";
        public boolean ended;
        public final Set<Long> audience = new LinkedHashSet<>();

        Live(long roomId, BackendServer.User anchor, String title) {
            this.roomId = roomId;
            this.anchor = anchor;
            this.title = title;
        }
    }

    private static final Map<BackendServer, LivePaths> ALL = new WeakHashMap<>();
    static final int PAGE_SIZE = 20;
    final Map<Long, Live> lives = new LinkedHashMap<>();
    private long nextRoomId = 6001;
    /** Women in the discount video pool: user id -> discount price a minute. */
    final Map<Long, Integer> discount = new LinkedHashMap<>();
    /** Joins of the discount pool per user (each join uses one of the day's JOINS_PER_DAY). */
    final Map<Long, Integer> discountJoins = new LinkedHashMap<>();
    static final int DISCOUNT_JOINS_PER_DAY = 3;
    /** The home tab each user last switched to (login/changeTab), and who was reminded of the chat rooms already. */
    final Map<Long, Integer> homeTab = new LinkedHashMap<>();
    final Set<Long> reminded = new LinkedHashSet<>();
    static final int ENTERTAINMENT_TAB = 3;

    public static void add(BackendServer s) {
        LivePaths l = new LivePaths();
        ALL.put(s, l);
        s.paths.put("im/getLiveRoomList", req -> l.liveList(s, req));
        s.paths.put("core/match/joinPool", req -> l.speedPool(s, req, true));
        s.paths.put("core/match/quitPool", req -> l.speedPool(s, req, false));
        s.paths.put("core/match/stop", req -> l.speedStop(s, req));
        s.paths.put("core/getDiscountsVideoPoolStatus", req -> l.discountStatus(s, req));
        s.paths.put("core/checkDiscountsVideoPoolResult", req -> l.discountCheck(s, req));
        s.paths.put("core/updateDiscountsVideoPool", req -> l.discountUpdate(s, req));
        s.paths.put("login/changeTab", req -> l.changeTab(s, req));
    }

    /** A live the anchor started from their own app (for tests: the other side). */
    public static Live startLive(BackendServer s, BackendServer.User anchor, String title) {
        LivePaths l = ALL.get(s);
        synchronized (s) {
            Live live = new Live(l.nextRoomId++, anchor, title);
            l.lives.put(live.roomId, live);
            return live;
        }
    }

    /** The discount pool (user id -> price), as core/getVideoPoolList lists it. */
    static Map<Long, Integer> discountPool(BackendServer s) {
        return ALL.get(s).discount;
    }

    /** GetLiveRoomListReq (a userId, b list type 1 recommended / 2 followed, c page) -> {a rooms, b page size, c page, d pages, f banner position, g banners}: lives on air, fullest first. */
    private Object liveList(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        boolean followed = BackendServer.num(req, "b") == 2;
        Set<String> follows = RoomPaths.of(s).follows;
        List<Live> on = new ArrayList<>();
        for (Live live : lives.values()) {
            if (!live.ended && (!followed || follows.contains(me.userId + ">" + live.anchor.userId))) on.add(live);
        }
        on.sort((x, y) -> Integer.compare(y.audience.size(), x.audience.size()));
        int page = (int) Math.max(1, BackendServer.num(req, "c"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(on.size(), page * PAGE_SIZE); i++) {
            Live live = on.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", live.roomId);
            m.put("b", live.title);
            m.put("c", live.cover);
            m.put("e", live.city);
            m.put("f", live.audience.size());
            m.put("h", 0);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", list);
        m.put("b", PAGE_SIZE);
        m.put("c", page);
        m.put("d", Math.max(1, (on.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        m.put("e", false);
        m.put("f", 0);
        m.put("g", new ArrayList<>());
        return m;
    }

    // ---------------------------------------------------------------- speed dating pools

    /** SpeedDatingJoinPoolRequest (userId, type 7 video pool / 8 heartbeat pool): a woman waits to be matched, or stops waiting. */
    private Object speedPool(BackendServer s, JsonObject req, boolean join) {
        BackendServer.User u = s.user(req, "userId");
        int type = (int) BackendServer.num(req, "type");
        if (type != 7 && type != 8) throw new BackendServer.Refusal(BackendServer.FAIL, "速配类型错误");
        if (join && u.gender != 0) throw new BackendServer.Refusal(BackendServer.FAIL, "仅女用户可加入速配");
        CallPaths.CallSettings cs = CallPaths.settings(s, u);
        if (type == 7) cs.inSpeedPool = join;
        else cs.inHeartPool = join;
        return new JsonObject();
    }

    /** SpeedDatingStopReq (a userId): the man leaves speed dating; his matches that were never called are dropped. */
    private Object speedStop(BackendServer s, JsonObject req) {
        BackendServer.User man = s.user(req, "a");
        CallPaths calls = CallPaths.of(s);
        List<CallPaths.Call> all = CallPaths.calls(s);
        calls.matches.removeIf(m -> {
            if (m[0] != man.userId) return false;
            for (CallPaths.Call c : all) if (c.caller == m[0] && c.callee == m[1]) return false;
            return true;
        });
        return new JsonObject();
    }

    // ---------------------------------------------------------------- discount video pool

    /** UserId (a) -> GetDiscountsVideoPoolStatusRes {a}: true while the user is in the discount pool (the page offers to quit). */
    private Object discountStatus(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        JsonObject o = new JsonObject();
        o.addProperty("a", discount.containsKey(u.userId));
        return o;
    }

    /** UserId (a) -> CheckDiscountsVideoPoolRes {a joins left today, b price options below her video price: {id, content}}. */
    private Object discountCheck(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        if (u.gender != 0) throw new BackendServer.Refusal(BackendServer.FAIL, "仅女用户可加入特惠");
        int price = CallPaths.settings(s, u).videoPrice;
        List<Map<String, Object>> prices = new ArrayList<>();
        for (int p : CallPaths.VIDEO_PRICES) {
            if (p >= price) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(p));
            m.put("content", p + "金币/分钟");
            prices.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", DISCOUNT_JOINS_PER_DAY - discountJoins.getOrDefault(u.userId, 0));
        m.put("b", prices);
        return m;
    }

    /** DisCountVideoPoolReq (a userId, b 1 join / 2 quit, c the chosen discount price; 0: her video price). */
    private Object discountUpdate(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        int type = (int) BackendServer.num(req, "b");
        if (type == 2) {
            if (discount.remove(u.userId) == null) throw new BackendServer.Refusal(BackendServer.FAIL, "您未加入特惠");
            return new JsonObject();
        }
        if (u.gender != 0) throw new BackendServer.Refusal(BackendServer.FAIL, "仅女用户可加入特惠");
        if (discount.containsKey(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您已加入特惠");
        int joins = discountJoins.getOrDefault(u.userId, 0);
        if (joins >= DISCOUNT_JOINS_PER_DAY) throw new BackendServer.Refusal(BackendServer.FAIL, "今日加入次数已用完");
        CallPaths.CallSettings cs = CallPaths.settings(s, u);
        int price = (int) BackendServer.num(req, "c");
        if (price <= 0) price = cs.videoPrice;
        if (price > cs.videoPrice) throw new BackendServer.Refusal(BackendServer.FAIL, "特惠价格不能高于视频价格");
        discount.put(u.userId, price);
        discountJoins.put(u.userId, joins + 1);
        cs.discountVideoPrice = price;
        return new JsonObject();
    }

    // ---------------------------------------------------------------- home tab switches

    /**
     * HomeTabSwitchBean (tabIndex, the home tab position + 1): the server keeps the user's tab; the first time the user leaves
     * the Entertainment tab while a voice room is open, the night service reminds them of it (a TIPS_OF_BUBBLE over the home
     * page, a tap opens the chat-room tab: jump page 46).
     */
    private Object changeTab(BackendServer s, JsonObject req) {
        BackendServer.User u = s.sessionUser();
        int tab = (int) BackendServer.num(req, "tabIndex");
        Integer before = homeTab.put(u.userId, tab);
        RoomPaths.Room open = null;
        for (RoomPaths.Room r : RoomPaths.of(s).rooms.values()) if (!r.over && (open == null || r.inside.size() > open.inside.size())) open = r;
        if (before != null && before == ENTERTAINMENT_TAB && tab != ENTERTAINMENT_TAB && open != null && reminded.add(u.userId)) {
            Map<String, Object> jump = new LinkedHashMap<>();
            jump.put("page", 46);
            jump.put("url", "");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("content", "「" + open.name + "」正在热聊，快来看看");
            info.put("jumpConfig", jump);
            info.put("showTime", 3);
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("type", "TIPS_OF_BUBBLE");
            msg.put("body", info);
            com.tencent.imsdk.v2.V2TIMServerState.get().sendOnlineCustom("nights_service", u.imUserId(),
                    new com.google.gson.Gson().toJson(msg).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new JsonObject();
    }
}
