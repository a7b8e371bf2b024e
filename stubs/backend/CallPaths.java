// One-to-one call paths of the backend replacement: the callee's card for a call, prices, balance, intimacy and the call pre-check, with the calls kept in the server.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class CallPaths {

    /** What a user set for being called (the real server keeps it with the profile). */
    public static final class CallSettings {
        public int videoPrice = 30;
        public int audioPrice = 15;
        public boolean realVerified;
        public boolean videoAllowed = true;
        public boolean audioAllowed = true;
        public int textPrice = 0;
        public int contactPrice = 0;
        public int discountVideoPrice = -1;
        /** Price changes made today (a user may change their prices 3 times a day). */
        public int changesToday;
        /** In the speed-dating video pool (women waiting to be matched with a caller). */
        public boolean inSpeedPool;
        /** In the dating video pool (women who wait for video calls). */
        public boolean inVideoPool;
    }

    /** A call the server let through its pre-check. */
    public static final class Call {
        public final long caller, callee, payer;
        public final int mediaType, price;

        Call(long caller, long callee, long payer, int mediaType, int price) {
            this.caller = caller;
            this.callee = callee;
            this.payer = payer;
            this.mediaType = mediaType;
            this.price = price;
        }
    }

    private static final Map<BackendServer, CallPaths> ALL = new WeakHashMap<>();
    final Map<Long, CallSettings> settings = new HashMap<>();
    final List<Call> calls = new ArrayList<>();
    /** Speed-dating matches the server made: {man, woman}. */
    public final List<long[]> matches = new ArrayList<>();
    /** Users waiting in the quick random match, by user id -> {match id, call type}. */
    public final Map<Long, long[]> quickMatching = new LinkedHashMap<>();
    private long nextMatchId = 5001;
    /** What a speed-dating minute costs the man. */
    public int speedDatingPrice = 30;
    static final int[] VIDEO_PRICES = {20, 30, 50, 80, 100};
    static final int[] TEXT_PRICES = {0, 10, 20};
    static final int CHANGES_PER_DAY = 3;
    /** Intimacy a pair needs before a video call (0: none). */
    public int intimacyThreshold;

    public static void add(BackendServer s) {
        CallPaths c = new CallPaths();
        ALL.put(s, c);
        s.paths.put("core/homePageInfo", req -> c.homePage(s, req));
        s.paths.put("core/serverInfo", req -> c.serverInfo(s, req));
        s.paths.put("core/userPackage", req -> c.userPackage(s, req));
        s.paths.put("core/getIntimacy", req -> c.intimacy(s, req));
        s.paths.put("core/callPreCheck", req -> c.callPreCheck(s, req));
        s.paths.put("core/getVideoPoolList", req -> c.videoPool(s, req));
        s.paths.put("core/videoInfo", req -> c.videoInfo(s, req));
        s.paths.put("core/match/beginPage", req -> c.matchPage(s, req));
        s.paths.put("core/match/begin", req -> c.matchBegin(s, req));
        s.paths.put("core/startQuickMatch", req -> c.startQuickMatch(s, req));
        s.paths.put("core/cancelQuickMatch", req -> c.cancelQuickMatch(s, req));
        s.paths.put("core/videoConfig", req -> c.videoConfig(s, req));
    }

    /** The call settings of a user (for tests: what that user chose in their own app). */
    public static CallSettings settings(BackendServer s, BackendServer.User u) {
        synchronized (s) {
            return ALL.get(s).settings.computeIfAbsent(u.userId, k -> new CallSettings());
        }
    }

    public static CallPaths of(BackendServer s) {
        return ALL.get(s);
    }

    public static List<Call> calls(BackendServer s) {
        synchronized (s) {
            return new ArrayList<>(ALL.get(s).calls);
        }
    }

    private CallSettings of(BackendServer.User u) {
        return settings.computeIfAbsent(u.userId, k -> new CallSettings());
    }

    private static BackendServer.User other(BackendServer s, JsonObject req, String key) {
        BackendServer.User u = s.users.get(BackendServer.num(req, key));
        if (u == null) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        return u;
    }

    /** Of two users the man pays for a call; between two of the same sex the caller pays. */
    private static BackendServer.User payer(BackendServer.User caller, BackendServer.User callee) {
        return callee.gender == 1 && caller.gender != 1 ? callee : caller;
    }

    /** PersonaRequest (a me, b other) -> PersonaRespond, the fields a call checks (and the card's name, avatar, sex). */
    private Object homePage(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User u = other(s, req, "b");
        CallSettings cs = of(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", String.valueOf(u.userId));
        m.put("nickName", u.nickname);
        m.put("avatar", u.avatar);
        m.put("sex", u.gender);
        m.put("e", u.signature);
        m.put("videoPrice", cs.videoPrice);
        m.put("audioPrice", cs.audioPrice);
        m.put("ban", 0);
        m.put("logout", 0);
        m.put("payUserId", payer(me, u).userId);
        m.put("realVerified", cs.realVerified);
        m.put("selfRealVerified", of(me).realVerified ? "1" : "0");
        m.put("verifyState", 0);
        m.put("communicateSwitch", (cs.audioAllowed ? "1" : "0") + "#" + (cs.videoAllowed ? "1" : "0"));
        m.put("sta", 0);
        m.put("skipCoinCheck", false);
        m.put("remindPayUserId", 0);
        m.put("showPayRemind", false);
        return m;
    }

    /** Test (a userId) or the room's BelvetiaUserIdReq (userId) -> ServerTimeRes {a: the server time in ms}. */
    private Object serverInfo(BackendServer s, JsonObject req) {
        s.user(req, req.has("userId") ? "userId" : "a");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", System.currentTimeMillis());
        return m;
    }

    /** PackageRes (a userId) -> UserMoney {a coins, giftCoins, rechargeCoins, bind}: the balance the server keeps. */
    private Object userPackage(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", u.balance);
        m.put("giftCoins", 0);
        m.put("rechargeCoins", u.balance);
        m.put("bind", false);
        m.put("goldCoin", String.valueOf(u.balance));
        return m;
    }

    /** IntimacyRequest (a me, b other) -> IntimacyInfo {intimacy, threshold, content1, content1Icon, content2}. */
    private Object intimacy(BackendServer s, JsonObject req) {
        s.user(req, "a");
        other(s, req, "b");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("intimacy", 0);
        m.put("threshold", intimacyThreshold);
        m.put("content1", "亲密度达到" + intimacyThreshold + "才能视频通话");
        m.put("content1Icon", "");
        m.put("content2", "送礼或私聊可以提升亲密度");
        return m;
    }

    /** VideoCall2 (a caller, b callee, c media type 1 voice / 2 video, d order, e discount) -> PrepareVideoResult {a}. */
    private Object callPreCheck(BackendServer s, JsonObject req) {
        BackendServer.User caller = s.user(req, "a");
        BackendServer.User callee = other(s, req, "b");
        if (callee == caller) throw new BackendServer.Refusal(BackendServer.FAIL, "不能呼叫自己");
        int media = (int) BackendServer.num(req, "c");
        CallSettings cs = of(callee);
        if (media == 1 ? !cs.audioAllowed : !cs.videoAllowed) throw new BackendServer.Refusal(BackendServer.FAIL, "对方暂时不方便接听");
        for (Call c : calls) {
            if (c.callee == callee.userId || c.caller == callee.userId) throw new BackendServer.Refusal(BackendServer.FAIL, "对方正在通话中，请稍后再试");
        }
        int price = media == 1 ? cs.audioPrice : cs.videoPrice;
        BackendServer.User payer = payer(caller, callee);
        if (payer.balance < price) throw new BackendServer.Refusal(BackendServer.FAIL, "您的金币不足哦");
        calls.add(new Call(caller.userId, callee.userId, payer.userId, media, price));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", true);
        return m;
    }

    /** VideoPoolReq (a userId, b pool type, c page, d size) -> VideoPoolList {a items, b total, c page}: the users in the video pool. */
    private Object videoPool(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        List<BackendServer.User> pool = new ArrayList<>();
        for (BackendServer.User u : s.users.values()) if (u != me && of(u).inVideoPool) pool.add(u);
        int page = (int) Math.max(1, BackendServer.num(req, "c"));
        int size = (int) Math.max(1, BackendServer.num(req, "d"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(pool.size(), page * size); i++) {
            BackendServer.User u = pool.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", u.userId);
            m.put("f", u.nickname);
            m.put("g", u.avatar);
            m.put("j", of(u).videoPrice);
            m.put("k", u.loggedIn);
            items.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", items);
        m.put("b", pool.size());
        m.put("c", page);
        return m;
    }

    private static List<Map<String, Object>> options(int[] prices, int current, String unit) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int p : prices) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("price", p);
            m.put("currentFlag", p == current ? 1 : 0);
            m.put("text", p + unit);
            list.add(m);
        }
        return list;
    }

    /** User (userId) -> VideoConfigInfo: the user's prices, the choices and how many changes are left today. */
    private Object videoInfo(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        CallSettings cs = of(u);
        int left = CHANGES_PER_DAY - cs.changesToday;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("videoPrice", cs.videoPrice);
        m.put("discountVideoPrice", cs.discountVideoPrice);
        m.put("textPrice", cs.textPrice);
        m.put("voicePrice", cs.audioPrice);
        m.put("contactPrice", cs.contactPrice);
        m.put("videoPrices", options(VIDEO_PRICES, cs.videoPrice, "金币/分钟"));
        m.put("discountVideoPrices", options(VIDEO_PRICES, cs.discountVideoPrice, "金币/分钟"));
        m.put("chatPrices", options(TEXT_PRICES, cs.textPrice, "金币/条"));
        m.put("soundPrices", new ArrayList<>());
        m.put("contactPrices", new ArrayList<>());
        m.put("verified", cs.realVerified);
        m.put("videoPriceText", cs.videoPrice + "金币/分钟");
        m.put("textPriceText", cs.textPrice + "金币/条");
        m.put("discountVideoPriceText", cs.discountVideoPrice + "金币/分钟");
        m.put("textSetTimes", left);
        m.put("videoSetTimes", left);
        m.put("discountVideoSetTimes", left);
        return m;
    }

    private static boolean allowed(int[] prices, int p) {
        for (int x : prices) if (x == p) return true;
        return false;
    }

    /** VideoConfig (a userId, e video, f text, g contact, h discount video price; only the one changed is set). */
    private Object videoConfig(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        CallSettings cs = of(u);
        if (u.gender == 1 && !cs.realVerified) throw new BackendServer.Refusal(BackendServer.FAIL, "请先认证");
        if (cs.changesToday >= CHANGES_PER_DAY) throw new BackendServer.Refusal(BackendServer.FAIL, "今日修改次数已用完");
        boolean has = false;
        if (req.has("e") && !req.get("e").isJsonNull()) {
            int p = (int) BackendServer.num(req, "e");
            if (!allowed(VIDEO_PRICES, p)) throw new BackendServer.Refusal(BackendServer.FAIL, "价格不可用");
            cs.videoPrice = p;
            has = true;
        }
        if (req.has("f") && !req.get("f").isJsonNull()) {
            int p = (int) BackendServer.num(req, "f");
            if (!allowed(TEXT_PRICES, p)) throw new BackendServer.Refusal(BackendServer.FAIL, "价格不可用");
            cs.textPrice = p;
            has = true;
        }
        if (req.has("h") && !req.get("h").isJsonNull()) {
            int p = (int) BackendServer.num(req, "h");
            if (!allowed(VIDEO_PRICES, p)) throw new BackendServer.Refusal(BackendServer.FAIL, "价格不可用");
            cs.discountVideoPrice = p;
            has = true;
        }
        if (req.has("g") && !req.get("g").isJsonNull()) {
            cs.contactPrice = (int) BackendServer.num(req, "g");
            has = true;
        }
        if (!has) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择价格");
        cs.changesToday++;
        return new JsonObject();
    }

    private boolean busy(long userId) {
        for (Call c : calls) if (c.caller == userId || c.callee == userId) return true;
        return false;
    }

    /** BelvetiaUserIdReq (userId) -> SpeedDatingInitBean: the price (man) or income (woman) and her pool state. */
    private Object matchPage(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("feeDesc", speedDatingPrice + "金币/分钟");
        m.put("incomeDesc", "速配视频 " + speedDatingPrice + "金币/分钟");
        m.put("clickType", 0);
        m.put("quickPoolStatus", of(u).inSpeedPool);
        m.put("heartbeatPoolStatus", false);
        m.put("matchMin", 3);
        m.put("matchMax", 10);
        return m;
    }

    /** BelvetiaUserIdReq (userId of the man) -> SpeedDatingResultBean {matchResultInfo: {userId, type}}: a free woman from the pool. */
    private Object matchBegin(BackendServer s, JsonObject req) {
        BackendServer.User man = s.user(req, "userId");
        if (man.balance < speedDatingPrice) throw new BackendServer.Refusal(BackendServer.FAIL, "您的金币不足哦");
        for (BackendServer.User u : s.users.values()) {
            if (u != man && u.loggedIn && of(u).inSpeedPool && !busy(u.userId)) {
                of(u).inSpeedPool = false;
                matches.add(new long[]{man.userId, u.userId});
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("userId", u.userId);
                info.put("type", 2);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("matchResultInfo", info);
                return m;
            }
        }
        throw new BackendServer.Refusal(BackendServer.FAIL, "暂时没有匹配到，请稍后再试");
    }

    /** startmatchRequest (a userId, b call type 1 voice / 2 video) -> startmatch {a price, b match id}: the user waits for a random match. */
    private Object startQuickMatch(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        int type = (int) BackendServer.num(req, "b");
        if (busy(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "正在通话中");
        long[] match = quickMatching.computeIfAbsent(u.userId, k -> new long[]{nextMatchId++, type});
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", String.valueOf(type == 1 ? of(u).audioPrice : speedDatingPrice));
        m.put("b", String.valueOf(match[0]));
        return m;
    }

    /** Test (a userId): leaves the quick match. The app reads this answer as refreshHello, whose data is text. */
    private Object cancelQuickMatch(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        if (quickMatching.remove(u.userId) == null) throw new BackendServer.Refusal(BackendServer.FAIL, "未在速配中");
        return "";
    }
}
