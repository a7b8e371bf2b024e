// One-to-one call paths of the backend replacement: the callee's card for a call, prices, balance, intimacy, the calls themselves (ring, answer, per-minute charge, hang-up, records), in-call gifts and the quick match, with the calls kept in the server.
package backend;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMServerState;

import java.nio.charset.StandardCharsets;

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
        /** In the speed-dating heartbeat pool (type 8). */
        public boolean inHeartPool;
        /** In the dating video pool (women who wait for video calls). */
        public boolean inVideoPool;
        /** Warned before a gift in a call (im/getImPageInfo isPayWarn): the call page asks before its gift panel. */
        public boolean payWarn;
    }

    /** A call from core/callToUser on: ringing, then answered (charged each started minute) until it ends; kept for the call records. */
    public static final class Call {
        public static final String CALLING = "calling", CONNECTED = "connected", CANCELLED = "cancelled",
                REJECTED = "rejected", MISSED = "missed", ENDED = "ended";
        public final long id, caller, callee, payer;
        /** 1 voice, 2 video; type is what the caller asked for (1, 2, 3/4 quick match, 7/8 speed dating). */
        public final int mediaType, type, price;
        public final long createdAt = System.currentTimeMillis();
        public String state = CALLING;
        /** When the callee answered and when the call ended (ms). */
        public long connectedAt, endedAt;
        /** Minutes charged so far and what they cost the payer. */
        public int minutes;
        public long cost;

        Call(long id, long caller, long callee, long payer, int type, int price) {
            this.id = id;
            this.caller = caller;
            this.callee = callee;
            this.payer = payer;
            this.type = type;
            this.mediaType = type == 1 || type == 3 ? 1 : 2;
            this.price = price;
        }

        public String roomId() {
            return "room_" + id;
        }

        /** Seconds talked (0 for a call never answered). */
        public long seconds() {
            return connectedAt == 0 ? 0 : ((endedAt == 0 ? System.currentTimeMillis() : endedAt) - connectedAt) / 1000;
        }

        public boolean active() {
            return CALLING.equals(state) || CONNECTED.equals(state);
        }

        long earner() {
            return payer == caller ? callee : caller;
        }
    }

    /** A ringing call nobody answers is missed after this long (the app's invitation times out after 30 s). */
    static final long RING_MS = 60_000;
    /** Either side that ends a ringing call after the invitation timed out (30 s) leaves a missed call. */
    static final long RING_MISSED_MS = 30_000;

    private static final Map<BackendServer, CallPaths> ALL = new WeakHashMap<>();
    final Map<Long, CallSettings> settings = new HashMap<>();
    final List<Call> calls = new ArrayList<>();
    /** A video cover (the video shown on a user's card): the video and its thumbnail as stored on OSS; in use or not. */
    public static final class VideoCover {
        public final long id, owner;
        public final String video, thumb;
        public boolean inUse;

        VideoCover(long id, long owner, String video, String thumb) {
            this.id = id;
            this.owner = owner;
            this.video = video;
            this.thumb = thumb;
        }
    }

    public final List<VideoCover> covers = new ArrayList<>();
    private long nextCoverId = 1;
    static final int MAX_COVERS = 5;
    /** The sample videos the operators put up for the video covers page (myVideoCoverList's demoList): full URLs. Tests add them. */
    public final List<String> demoVideos = new ArrayList<>();
    /** Speed-dating matches the server made: {man, woman}. */
    public final List<long[]> matches = new ArrayList<>();
    /** Users waiting in the quick random match, by user id -> {match id, call type}. */
    public final Map<Long, long[]> quickMatching = new LinkedHashMap<>();
    private long nextMatchId = 5001;
    private long nextCallId = 9001;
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
        s.paths.put("core/callToUser", req -> c.callToUser(s, req));
        s.paths.put("core/callDisplay", req -> c.callDisplay(s, req));
        s.paths.put("core/getCallInfo", req -> c.callInfo(s, req));
        s.paths.put("core/connectCallPreCheck", req -> c.answerPreCheck(s, req));
        s.paths.put("core/connectCall", req -> c.connectCall(s, req));
        s.paths.put("core/connectCallBeforeUpload", req -> c.callComing(s, req));
        s.paths.put("core/rejectCall", req -> c.endCall(s, req));
        s.paths.put("core/cancelCall", req -> c.endCall(s, req));
        s.paths.put("core/disconnectCall", req -> c.endCall(s, req));
        s.paths.put("core/callReceiveHeartbeat", req -> c.heartbeat(s, req, true));
        s.paths.put("core/heartbeat1v1", req -> c.heartbeat(s, req, false));
        s.paths.put("core/c2cRoomInfo", req -> c.c2cRoomInfo(s, req));
        s.paths.put("core/weekCallDetail", req -> c.weekCallDetail(s, req));
        s.paths.put("core/itemList", req -> c.itemList(s, req));
        s.paths.put("core/myVideoCoverList", req -> c.videoCovers(s, req));
        s.paths.put("core/uploadVideoCover", req -> c.uploadVideoCover(s, req));
        s.paths.put("core/useVideoCover", req -> c.useVideoCover(s, req));
        s.paths.put("core/delVideoCover", req -> c.delVideoCover(s, req));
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

    /** A minute's price: the one who is paid sets it (type 7/8, a speed-dating match, has the match price). */
    private int price(BackendServer.User caller, BackendServer.User callee, int type) {
        if (type == 7 || type == 8 || type == 4) return speedDatingPrice;
        CallSettings cs = of(payer(caller, callee) == caller ? callee : caller);
        return type == 1 || type == 3 ? cs.audioPrice : cs.videoPrice;
    }

    /** What the call pages read from im/getImPageInfo: the peer's avatar (z), the voice (d) and video (e) price, the payer, my balance (f), the notice that opens the call's message list (p), the stream mix and the location line. */
    void callCard(BackendServer.User me, BackendServer.User peer, Map<String, Object> m) {
        m.put("p", "平台提倡文明通话，请勿轻信转账、借钱等要求，谨防诈骗");
        m.put("mixedFlow", "0"); // the peer's stream is not mixed (a TRTC setting)
        m.put("l", "");
        m.put("z", peer.avatar);
        m.put("d", price(me, peer, 1));
        m.put("e", price(me, peer, 2));
        m.put("payUserId", payer(me, peer).userId);
        m.put("f", me.balance);
        m.put("isPayWarn", of(me).payWarn);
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
        for (VideoCover v : covers) {
            if (v.owner == u.userId && v.inUse) {
                m.put("videoCover", v.video);
                m.put("videoCoverThumb", v.thumb);
            }
        }
        m.put("m", cs.videoPrice);
        m.put("n", cs.audioPrice);
        m.put("ban", u.banReason.isEmpty() ? 0 : 1);                                   // 1: banned
        m.put("logout", SettingsPaths.cancelling(s).containsKey(u.userId) ? 2 : 0);    // 2: the account's cancellation is applied for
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
        m.put("d", u.balance);
        m.put("e", 0);
        m.put("p", false);
        return m;
    }

    /** IntimacyRequest (a me, b other) -> IntimacyInfo {intimacy, threshold, content1, content1Icon, content2}. */
    private Object intimacy(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User u = other(s, req, "b");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("intimacy", s.intimacy(me, u));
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
        if (payer(caller, callee).balance < price(caller, callee, media)) throw new BackendServer.Refusal(BackendServer.FAIL, "您的金币不足哦");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", true);
        return m;
    }

    /**
     * VideoPoolReq (a userId, b pool type, c page, d size) -> VideoPoolList {a items, b total, c page}: the users in the video pool;
     * 1 discount: those who joined the discount pool, at their discount price; 2 high beauty: those with a photo, most followed
     * first; 3 active: online first, then by their latest call.
     */
    private Object videoPool(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int type = (int) BackendServer.num(req, "b");
        java.util.Set<String> follows = RoomPaths.of(s).follows;
        Map<Long, Integer> discount = LivePaths.discountPool(s);
        List<BackendServer.User> pool = new ArrayList<>();
        for (BackendServer.User u : s.users.values()) {
            if (u == me || !(of(u).inVideoPool || discount.containsKey(u.userId))) continue;
            if (type == 1 ? discount.containsKey(u.userId) : type != 2 || !u.avatar.isEmpty()) pool.add(u);
        }
        Map<Long, Long> lastCall = new HashMap<>();
        Map<Long, Integer> fans = new HashMap<>();
        for (Call c : calls) {
            lastCall.merge(c.caller, c.createdAt, Math::max);
            lastCall.merge(c.callee, c.createdAt, Math::max);
        }
        for (String f : follows) fans.merge(Long.parseLong(f.substring(f.indexOf('>') + 1)), 1, Integer::sum);
        if (type == 2) pool.sort((x, y) -> Integer.compare(fans.getOrDefault(y.userId, 0), fans.getOrDefault(x.userId, 0)));
        if (type == 3) pool.sort(java.util.Comparator.comparing((BackendServer.User u) -> !u.loggedIn)
                .thenComparing(u -> -lastCall.getOrDefault(u.userId, 0L)));
        int page = (int) Math.max(1, BackendServer.num(req, "c"));
        int size = (int) Math.max(1, BackendServer.num(req, "d"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(pool.size(), page * size); i++) {
            BackendServer.User u = pool.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", u.userId);
            m.put("f", u.nickname);
            m.put("g", u.avatar);
            m.put("h", u.avatar);
            m.put("j", type == 1 ? discount.get(u.userId) : of(u).videoPrice);
            m.put("k", u.loggedIn);
            m.put("o", follows.contains(me.userId + ">" + u.userId));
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
        return new BackendServer.Said("设置成功", new JsonObject()); // the price pages toast msg
    }

    private boolean busy(long userId) {
        for (Call c : calls) if (live(c) && (c.caller == userId || c.callee == userId)) return true;
        return false;
    }

    /** A call still ringing or talking; one that rang too long without an answer is missed. */
    private boolean live(Call c) {
        if (Call.CALLING.equals(c.state) && System.currentTimeMillis() - c.createdAt > RING_MS) {
            end(c, Call.MISSED);
        }
        return c.active();
    }

    /** BelvetiaUserIdReq (userId) -> SpeedDatingInitBean: the price (man) or income (woman) and her pool state. */
    private Object matchPage(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("feeDesc", speedDatingPrice + "金币/分钟");
        m.put("incomeDesc", "速配视频 " + speedDatingPrice + "金币/分钟");
        m.put("clickType", 0);
        m.put("quickPoolStatus", of(u).inSpeedPool);
        m.put("heartbeatPoolStatus", of(u).inHeartPool);
        m.put("matchMin", 3);
        m.put("matchMax", 10);
        return m;
    }

    /**
     * BelvetiaUserIdReq (userId of the man) -> SpeedDatingResultBean {matchResultInfo: {userId, type}}: a free woman from a pool,
     * with the pool's speed-dating type (7 video pool, 8 heartbeat pool), which his call then carries.
     */
    private Object matchBegin(BackendServer s, JsonObject req) {
        BackendServer.User man = s.user(req, "userId");
        if (man.balance < speedDatingPrice) throw new BackendServer.Refusal(BackendServer.FAIL, "您的金币不足哦");
        for (BackendServer.User u : s.users.values()) {
            if (u != man && u.loggedIn && (of(u).inSpeedPool || of(u).inHeartPool) && !busy(u.userId)) {
                int type = of(u).inSpeedPool ? 7 : 8;
                if (type == 7) of(u).inSpeedPool = false;
                else of(u).inHeartPool = false;
                matches.add(new long[]{man.userId, u.userId});
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("userId", u.userId);
                info.put("type", type);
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
        for (Map.Entry<Long, long[]> e : quickMatching.entrySet()) {
            BackendServer.User other = s.users.get(e.getKey());
            if (other != u && e.getValue()[1] == type && other != null && other.loggedIn && !busy(other.userId)) {
                // a pair: both leave the queue and each is offered the other (QUICK_MATCH_PUSH); whoever takes it calls
                quickMatching.remove(u.userId);
                quickMatching.remove(other.userId);
                pushMatch(u, other, type, match[0]);
                pushMatch(other, u, type, match[0]);
                break;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", String.valueOf(type == 1 ? of(u).audioPrice : speedDatingPrice));
        m.put("b", String.valueOf(match[0]));
        return m;
    }

    /** Offers [to] a quick match with [with] (matchMsg, as BasePage and BaseActivity read it). */
    private void pushMatch(BackendServer.User to, BackendServer.User with, int type, long matchId) {
        JsonObject o = new JsonObject();
        o.addProperty("businessID", "QUICK_MATCH_PUSH");
        o.addProperty("type", type);
        o.addProperty("price", price(to, with, type == 1 ? 3 : 4));
        o.addProperty("headImage", with.avatar);
        o.addProperty("nickname", with.nickname);
        o.addProperty("userId", with.userId);
        o.addProperty("orderId", String.valueOf(matchId));
        V2TIMServerState.get().sendOnlineCustom("notify_service", to.imUserId(), o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Test (a userId): leaves the quick match. The app reads this answer as refreshHello, whose data is text. */
    private Object cancelQuickMatch(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        if (quickMatching.remove(u.userId) == null) throw new BackendServer.Refusal(BackendServer.FAIL, "未在速配中");
        return "";
    }

    // ---------------------------------------------------------------- the call itself

    /** The newest call between two users (either way round), or null. */
    private Call between(long x, long y) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call c = calls.get(i);
            if ((c.caller == x && c.callee == y) || (c.caller == y && c.callee == x)) return c;
        }
        return null;
    }

    /** The newest call between the two users that still rings or talks; refused ("通话已结束") when there is none. */
    private Call live(long x, long y) {
        Call c = between(x, y);
        if (c == null || !live(c)) throw new BackendServer.Refusal(BackendServer.FAIL, "通话已结束");
        return c;
    }

    /** Charges the payer each started minute of a connected call and credits it to the earner's income; a payer who cannot pay the next minute ends it. */
    private void bill(BackendServer s, Call c) {
        if (!Call.CONNECTED.equals(c.state)) return;
        BackendServer.User payer = s.users.get(c.payer);
        BackendServer.User earner = s.users.get(c.earner());
        long due = c.seconds() / 60 + 1;
        while (c.minutes < due) {
            if (payer.balance < c.price) {
                end(c, Call.ENDED);
                return;
            }
            payer.balance -= c.price;
            earner.income += c.price;
            c.cost += c.price;
            c.minutes++;
        }
    }

    /** The call is over: its record goes into the pair's conversation as a message from the caller (BelvetiaIMNCallBean). */
    private static void end(Call c, String state) {
        c.endedAt = System.currentTimeMillis();
        c.state = state;
        long secs = c.seconds();
        JsonObject o = new JsonObject();
        o.addProperty("businessID", "1v1_call");
        o.addProperty("timeout", 30);
        o.addProperty("callTitle", c.mediaType == 1 ? "语音通话" : "视频通话");
        o.addProperty("callDesc", Call.ENDED.equals(state) ? String.format("通话时长 %02d:%02d", secs / 60, secs % 60)
                : Call.REJECTED.equals(state) ? "已拒绝" : Call.CANCELLED.equals(state) ? "已取消" : "未接听");
        // BelvetiaIMNCallEvent: 4 hung up, 5 refused, 2 cancelled, 3 rang out (the notifiers push the last two as missed)
        o.addProperty("eventType", Call.ENDED.equals(state) ? 4 : Call.REJECTED.equals(state) ? 5 : Call.CANCELLED.equals(state) ? 2 : 3);
        o.addProperty("calledTime", Call.ENDED.equals(state) ? secs : -1);
        o.addProperty("calledTimeFormat", String.format("%02d:%02d", secs / 60, secs % 60));
        o.addProperty("calledType", c.mediaType);
        o.addProperty("income", c.cost);
        o.addProperty("incomeUserId", c.earner());
        o.addProperty("isCalledVideo", c.mediaType == 2);
        V2TIMServerState.get().sendCustom(String.valueOf(c.caller), String.valueOf(c.callee), null,
                o.toString().getBytes(StandardCharsets.UTF_8), null, null, null);
    }

    /**
     * VideoInfoRequest (a caller, b callee, c type: 1 voice, 2 video, 3/4 quick match, 7/8 speed dating, d match id, e discount,
     * f YiDun token, g "") -> RoomConfig {roomId, j TRTC room, b inviter, type, incomeUserId, cancelHideTip, p/q the callee's nickname/avatar}: the call rings.
     */
    private Object callToUser(BackendServer s, JsonObject req) {
        BackendServer.User caller = s.user(req, "a");
        BackendServer.User callee = other(s, req, "b");
        if (callee == caller) throw new BackendServer.Refusal(BackendServer.FAIL, "不能呼叫自己");
        int type = (int) BackendServer.num(req, "c");
        CallSettings cs = of(callee);
        if (type == 1 || type == 3 ? !cs.audioAllowed : !cs.videoAllowed) throw new BackendServer.Refusal(BackendServer.FAIL, "对方暂时不方便接听");
        if (busy(caller.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "正在通话中");
        BackendServer.User payer = payer(caller, callee);
        int price = price(caller, callee, type);
        if (payer.balance < price) throw new BackendServer.Refusal(BackendServer.FAIL, "您的金币不足哦");
        Call c = new Call(nextCallId++, caller.userId, callee.userId, payer.userId, type, price);
        calls.add(c);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomId", String.valueOf(c.id));
        m.put("j", c.roomId());
        m.put("b", caller.imUserId());
        m.put("type", type);
        m.put("incomeUserId", c.earner());
        m.put("cancelHideTip", "");
        m.put("p", callee.nickname);
        m.put("q", callee.avatar);
        return m;
    }

    /** callDisplayReq (a callee, b caller, c 2, d room) -> callDisplayBean: a 1 asks a woman in a video call on the small answer card, 0 opens the answer page. */
    private Object callDisplay(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User caller = other(s, req, "b");
        Call c = live(me.userId, caller.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", me.gender == 0 && c.mediaType == 2 ? 1 : 0);
        m.put("b", caller.nickname);
        m.put("c", caller.avatar);
        m.put("d", false);
        m.put("f", caller.age());
        m.put("j", "邀请你进行" + (c.mediaType == 1 ? "语音" : "视频") + "通话");
        return m;
    }

    /** VideoCall2 (a me, b peer, c type, d match id, e discount) -> RoomSig: the room, who pays and who earns how much a minute, whether I follow the peer. */
    private Object callInfo(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User peer = other(s, req, "b");
        Call c = live(me.userId, peer.userId);
        RoomPaths rooms = RoomPaths.of(s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomNumber", c.roomId());
        m.put("roomId", String.valueOf(c.id));
        m.put("keyMap", "");
        m.put("follow", rooms != null && rooms.follows.contains(me.userId + ">" + peer.userId));
        m.put("incomeUserId", c.earner());
        m.put("incomeMoney", c.price);
        m.put("payUserId", c.payer);
        m.put("payMoney", c.price);
        m.put("n", c.earner());
        m.put("p", c.id);
        return m;
    }

    /**
     * VideoCall2 (a callee, b caller, c type) -> PrepareVideoResult {a}: the call still rings and the callee may answer it. Too few
     * coins is not refused here: the app reads this check's codes 9, 10, 12 and 23 only (verification and profile steps), then
     * checks the payer's package itself (core/userPackage) and opens its recharge step; core/connectCall still refuses an unpaid answer.
     */
    private Object answerPreCheck(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Call c = live(me.userId, other(s, req, "b").userId);
        if (c.callee != me.userId || !Call.CALLING.equals(c.state)) throw new BackendServer.Refusal(BackendServer.FAIL, "通话已结束");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", true);
        return m;
    }

    /** VideoInfoRequest (a callee, b caller, c type, ...) -> IdT2 {a record id, d the peer's app version}: the call is answered and its first minute charged. */
    private Object connectCall(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Call c = between(me.userId, other(s, req, "b").userId);
        if (c == null || c.callee != me.userId || !live(c) || !Call.CALLING.equals(c.state)) throw new BackendServer.Refusal(BackendServer.FAIL, "对方已取消");
        if (s.users.get(c.payer).balance < c.price) throw new BackendServer.Refusal(BackendServer.FAIL, "余额不足，无法接通");
        c.state = Call.CONNECTED;
        c.connectedAt = System.currentTimeMillis();
        bill(s, c);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", c.id);
        m.put("d", "");
        return m;
    }

    /**
     * VideoComeReportRequest (a me, b caller, c source) -> VideoComeReportRes {a title, b text}: the reminder for a call that is
     * over and was not answered (none for another).
     */
    private Object callComing(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User caller = other(s, req, "b");
        Call c = between(me.userId, caller.userId);
        boolean missed = c != null && c.connectedAt == 0 && !c.active();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", missed ? caller.nickname + "给你打过电话" : "");
        m.put("b", missed ? "错过了来电，回拨给TA吧" : "");
        return m;
    }

    /**
     * VideoCall (a me, b peer, c type, d match id, e room) -> {}: rejectCall, cancelCall and disconnectCall. A ringing call
     * ends missed once it rang out, whichever side ends it; before, cancelled when the caller ends it, rejected when the callee does; a connected one is
     * charged to its last started minute and ended. A call already over stays as it ended.
     */
    private Object endCall(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Call c = between(me.userId, other(s, req, "b").userId);
        if (c == null) throw new BackendServer.Refusal(BackendServer.FAIL, "通话不存在");
        if (live(c)) {
            if (Call.CONNECTED.equals(c.state)) {
                bill(s, c);
                if (c.active()) end(c, Call.ENDED);
            } else {
                end(c, System.currentTimeMillis() - c.createdAt >= RING_MISSED_MS ? Call.MISSED
                        : c.caller != me.userId ? Call.REJECTED : Call.CANCELLED);
            }
        }
        return new JsonObject();
    }

    /**
     * VideoHeartReq (a me, b peer, c type, d TRTC room, e room) -> AnswerHeartRsp {tips, b text, c price} (callReceiveHeartbeat,
     * the answering side) or {} (heartbeat1v1, the calling side): charges the minutes talked; "通话已结束" once the call is over.
     */
    private Object heartbeat(BackendServer s, JsonObject req, boolean answering) {
        BackendServer.User me = s.user(req, "a");
        Call c = live(me.userId, other(s, req, "b").userId);
        bill(s, c);
        if (!Call.CONNECTED.equals(c.state)) throw new BackendServer.Refusal(BackendServer.FAIL, "通话已结束");
        Map<String, Object> m = new LinkedHashMap<>();
        if (answering) {
            m.put("tips", "");
            m.put("b", "");
            m.put("c", c.price);
        }
        return m;
    }

    /** SpeedDatingVideoUserInfoReq (roomId) -> SpeedDatingVideoUserInfoBean: the caller's card while it rings, the match's end card after. */
    private Object c2cRoomInfo(BackendServer s, JsonObject req) {
        Call c = null;
        for (Call x : calls) if (String.valueOf(x.id).equals(BackendServer.str(req, "roomId"))) c = x;
        if (c == null) throw new BackendServer.Refusal(BackendServer.FAIL, "房间不存在");
        BackendServer.User caller = s.users.get(c.caller);
        BackendServer.User woman = s.users.get(c.payer == c.caller ? c.callee : c.caller);
        Map<String, Object> callerInfo = new LinkedHashMap<>();
        callerInfo.put("displayTitle", caller.nickname);
        callerInfo.put("headImgURL", caller.avatar);
        callerInfo.put("buttonDesc", "接听 " + c.price + "金币/分钟");
        List<Map<String, Object>> tags = new ArrayList<>();
        if (caller.age() > 0) tags.add(Map.of("desc", caller.age() + "岁", "icon", ""));
        if (!caller.signature.isEmpty()) tags.add(Map.of("desc", caller.signature, "icon", ""));
        callerInfo.put("aboutInfoList", tags);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("callerInfo", callerInfo);
        if (!c.active()) {
            RoomPaths rooms = RoomPaths.of(s);
            Map<String, Object> end = new LinkedHashMap<>();
            end.put("femaleId", woman.userId);
            end.put("femaleHeadImgURL", woman.avatar);
            end.put("femaleNickname", woman.nickname);
            end.put("endTime", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(c.endedAt)));
            end.put("callDuration", c.seconds() / 60 + "分" + c.seconds() % 60 + "秒");
            end.put("feeDesc", "消耗" + c.cost + "金币");
            end.put("follow", rooms != null && rooms.follows.contains(c.payer + ">" + woman.userId));
            m.put("matchEndInfo", end);
        }
        return m;
    }

    /** Minutes from which each level (S1, S2, ...) holds for a week's answered video calls. */
    static final int[] LEVEL_MINUTES = {10, 60, 300};

    /**
     * WeekCallRequest (a me, b room id, c room) -> WeekCallDetailBean: that call's length, this week's answered minutes, the level
     * they reach (e; f the next, g its minutes, i minutes so far, j still needed, k the top), the price and a tip.
     */
    private Object weekCallDetail(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String room = BackendServer.str(req, "c").isEmpty() ? BackendServer.str(req, "b") : BackendServer.str(req, "c");
        Call call = null;
        long weekSeconds = 0;
        long since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        for (Call c : calls) {
            if (String.valueOf(c.id).equals(room) && (c.caller == me.userId || c.callee == me.userId)) call = c;
            if (c.earner() == me.userId && c.mediaType == 2 && c.connectedAt >= since) weekSeconds += c.seconds();
        }
        if (call == null) throw new BackendServer.Refusal(BackendServer.FAIL, "通话不存在");
        int minutes = (int) (weekSeconds / 60);
        int level = 0;
        while (level < LEVEL_MINUTES.length && minutes >= LEVEL_MINUTES[level]) level++;
        boolean top = level == LEVEL_MINUTES.length;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", call.seconds() / 60 + "分" + call.seconds() % 60 + "秒");
        m.put("b", minutes + "分钟");
        m.put("c", String.valueOf(call.price));
        m.put("d", call.cost > 0 ? "本次通话收益" + call.cost + "金币" : "通话未计费");
        m.put("e", "S" + level);
        m.put("f", top ? "" : "S" + (level + 1));
        m.put("g", top ? LEVEL_MINUTES[LEVEL_MINUTES.length - 1] : LEVEL_MINUTES[level]);
        m.put("h", String.valueOf(of(me).videoPrice));
        m.put("i", minutes);
        m.put("j", top ? 0 : LEVEL_MINUTES[level] - minutes);
        m.put("k", top);
        return m;
    }

    // ---------------------------------------------------------------- gifts in a call

    /** giftlistReq (a me, b type) -> GiftList {gold: my balance, gifts}: the gift catalogue the chat's core/sendGift sells from (MessagePaths). */
    private Object itemList(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (Object[] g : MessagePaths.ChatPage.GIFTS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g[0]);
            m.put("icon", "gift_" + g[0]);
            m.put("name", g[1]);
            m.put("price", String.valueOf(g[2]));
            m.put("effect", "");
            m.put("type", g[4]);
            m.put("tag", "");
            m.put("numbers", List.of(1, 10, 66));
            gifts.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gold", String.valueOf(me.balance));
        m.put("gifts", gifts);
        return m;
    }

    // ---------------------------------------------------------------- video covers

    /** Test (a me) -> myVideoCoverList {a: [{a id, b video, c thumbnail, d 1 ready / 2 in use}], demoList}: my covers, newest first; the operators' sample videos. */
    private Object videoCovers(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = covers.size() - 1; i >= 0; i--) {
            VideoCover v = covers.get(i);
            if (v.owner != me.userId) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", v.id);
            m.put("b", v.video);
            m.put("c", v.thumb);
            m.put("d", v.inUse ? 2 : 1);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", list);
        m.put("demoList", demoVideos);
        return m;
    }

    /** uploadVideoCoverRequest (a me, b video key, c thumbnail key, both under "userVideoCover/<me>_"): a new cover; the first one is used at once. */
    private Object uploadVideoCover(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String prefix = "userVideoCover/" + me.userId + "_";
        String video = BackendServer.str(req, "b"), thumb = BackendServer.str(req, "c");
        if (!video.startsWith(prefix) || !thumb.startsWith(prefix)) throw new BackendServer.Refusal(BackendServer.FAIL, "视频地址错误");
        int mine = 0;
        boolean used = false;
        for (VideoCover v : covers) {
            if (v.owner == me.userId) {
                mine++;
                used |= v.inUse;
            }
        }
        if (mine >= MAX_COVERS) throw new BackendServer.Refusal(BackendServer.FAIL, "最多只能上传" + MAX_COVERS + "段视频哦");
        VideoCover v = new VideoCover(nextCoverId++, me.userId, video, thumb);
        v.inUse = !used;
        covers.add(v);
        return new BackendServer.Said("上传成功", ""); // the preview page toasts msg
    }

    private VideoCover cover(BackendServer.User me, JsonObject req) {
        for (VideoCover v : covers) if (v.owner == me.userId && v.id == BackendServer.num(req, "b")) return v;
        throw new BackendServer.Refusal(BackendServer.FAIL, "视频不存在");
    }

    /** RequestUserInfo (a me, b cover id): that cover is the one my card shows. */
    private Object useVideoCover(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        VideoCover chosen = cover(me, req);
        for (VideoCover v : covers) if (v.owner == me.userId) v.inUse = v == chosen;
        return "设置成功";
    }

    /** RequestUserInfo (a me, b cover id): removes a cover; the one in use stays until another is used. */
    private Object delVideoCover(BackendServer s, JsonObject req) {
        VideoCover v = cover(s.user(req, "a"), req);
        if (v.inUse) throw new BackendServer.Refusal(BackendServer.FAIL, "使用中的视频不能删除");
        covers.remove(v);
        return new BackendServer.Said("删除成功", "删除成功"); // the video page toasts msg
    }
}
