// Live streaming, speed-dating pool and dating discount-pool paths of the backend replacement (the Entertainment tab): the live
// rooms anchors have open, kept in the server and listed; who waits in the speed-dating pools and the discount video pool.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMServerState;

import java.nio.charset.StandardCharsets;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static backend.RoomPaths.map;

public final class LivePaths {

    /** One anchor's live room; the room id is the anchor's user id (the list's a, the live room's user id). */
    public static final class Live {
        public final long roomId;
        public final BackendServer.User anchor;
        public String title;
        public String cover = "";
        public String city = "";
        public boolean ended;
        public final Set<Long> audience = new LinkedHashSet<>();
        /** Everyone who watched, the room managers, who may not speak (user id -> until, ms; Long.MAX_VALUE for good), who was kicked. */
        final Set<Long> viewers = new LinkedHashSet<>();
        public final Set<Long> admins = new LinkedHashSet<>();
        public final Map<Long, Long> muted = new LinkedHashMap<>();
        public final Set<Long> kicked = new LinkedHashSet<>();
        /** Coins given in this live per giver, chat lines sent, the most watching at once. */
        final Map<Long, Long> coins = new LinkedHashMap<>();
        final long startedAt = System.currentTimeMillis();
        int messages, peak;

        Live(long roomId, BackendServer.User anchor, String title) {
            this.roomId = roomId;
            this.anchor = anchor;
            this.title = title;
        }

        public String groupId() {
            return "live_" + anchor.userId;
        }

        boolean isMuted(long userId) {
            Long until = muted.get(userId);
            return until != null && until > System.currentTimeMillis();
        }
    }

    private static final Map<BackendServer, LivePaths> ALL = new WeakHashMap<>();
    static final int PAGE_SIZE = 20;
    final Map<Long, Live> lives = new LinkedHashMap<>();
    /** Each anchor's cover (kept across lives) and last title. */
    final Map<Long, String> covers = new LinkedHashMap<>();
    final Map<Long, String> titles = new LinkedHashMap<>();
    /** Coins given to each anchor in their lives: anchor id -> epoch day -> giver -> coins (the donation ranks). */
    final Map<Long, Map<Long, Map<Long, Long>>> donations = new LinkedHashMap<>();
    static final String SYSTEM = "live_system";
    static final int HEARTBEAT_SECONDS = 10, ADMIN_MAX = 5, GUEST_SEATS = 3;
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
        s.paths.put("im/getNextLiveList", req -> l.nextList(s, req));
        s.paths.put("im/getLiveRoomInfo", req -> l.roomInfo(s, req));
        s.paths.put("im/refreshLiveRoomData", req -> l.refresh(s, req));
        s.paths.put("im/sendLiveRoomMessage", req -> l.sendMessage(s, req));
        s.paths.put("im/getLiveRoomUserInfo", req -> l.userCard(s, req));
        s.paths.put("im/exitLiveRoom", req -> l.exit(s, req));
        s.paths.put("im/audienceEndLivePage", req -> l.audienceEndPage(s, req));
        s.paths.put("im/startLivePage", req -> l.startPage(s, req));
        s.paths.put("im/uploadLiveRoomCover", req -> l.uploadCover(s, req));
        s.paths.put("im/startLive", req -> l.start(s, req));
        s.paths.put("im/endLive", req -> l.endLive(s, req));
        s.paths.put("im/muteLiveRoomUser", req -> l.mute(s, req));
        s.paths.put("im/kickedLiveRoomUser", req -> l.kick(s, req));
        s.paths.put("im/forbidUser", req -> l.forbid(s, req));
        s.paths.put("im/setLiveRoomAdmin", req -> l.setAdmin(s, req));
        s.paths.put("im/getLiveRoomAdminList", req -> l.adminList(s, req));
        s.paths.put("im/getLiveRoomDonationRank", req -> l.donationRank(s, req));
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
            return l.open(anchor, title);
        }
    }

    /** A viewer gave coins in the live from their own app (for tests: the other side). */
    public static void donate(BackendServer s, Live live, BackendServer.User giver, long coins) {
        LivePaths l = ALL.get(s);
        synchronized (s) {
            live.coins.merge(giver.userId, coins, Long::sum);
            l.donations.computeIfAbsent(live.anchor.userId, a -> new LinkedHashMap<>())
                    .computeIfAbsent(LocalDate.now().toEpochDay(), d -> new LinkedHashMap<>()).merge(giver.userId, coins, Long::sum);
        }
    }

    /** The anchor's live, on air or not (the fate cards' live mark, and tests). */
    public static Live live(BackendServer s, long anchorId) {
        return ALL.get(s).lives.get(anchorId);
    }

    /** Opens the anchor's live room and its IM group (a live of the anchor still on air ends first). */
    private Live open(BackendServer.User anchor, String title) {
        Live before = lives.get(anchor.userId);
        if (before != null && !before.ended) end(before);
        Live live = new Live(anchor.userId, anchor, title);
        if (before != null) live.admins.addAll(before.admins);
        lives.put(live.roomId, live);
        titles.put(anchor.userId, title);
        live.cover = covers.getOrDefault(anchor.userId, anchor.avatar);
        V2TIMServerState.get().createGroup(live.groupId(), "AVChatRoom", title, anchor.imUserId());
        V2TIMServerState.get().addGroupMember(live.groupId(), SYSTEM);
        return live;
    }

    /** Ends the live: it leaves the lists and its IM group is dismissed, which ends it for the watchers. */
    private void end(Live live) {
        live.ended = true;
        live.audience.clear();
        V2TIMServerState.get().dismissGroup(live.groupId());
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

    // ---------------------------------------------------------------- watching a live

    /** The anchor's live on air, or a refusal the live room shows before it closes. */
    private Live onAir(long anchorId) {
        Live live = lives.get(anchorId);
        if (live == null || live.ended) throw new BackendServer.Refusal(BackendServer.FAIL, "直播已结束");
        return live;
    }

    private Live watching(BackendServer.User u, long anchorId) {
        Live live = onAir(anchorId);
        if (live.kicked.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您已被踢出直播间");
        return live;
    }

    /** 1 the anchor, 2 a room manager, 0 a viewer. */
    private static int role(Live live, long userId) {
        if (live == null) return 0;
        return live.anchor.userId == userId ? 1 : live.admins.contains(userId) ? 2 : 0;
    }

    private static boolean follows(BackendServer s, long from, long to) {
        return RoomPaths.of(s).follows.contains(from + ">" + to);
    }

    /** A custom message of the live room (Live:Text, Live:System, ...), sent by the server to the room's IM group. */
    private static void tell(Live live, String type, Map<String, Object> body) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", type);
        msg.put("body", body);
        V2TIMServerState.get().sendCustom(SYSTEM, null, live.groupId(), new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8), null, null, null);
    }

    private static void system(Live live, String content) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("title", "系统消息");
        body.put("content", content);
        body.put("contentColor", "#FFE05A");
        tell(live, "Live:System", body);
    }

    /** LiveRoomTextMsg: type 1 a chat line, 2 an entry, 4 a member's entry banner. */
    private static Map<String, Object> textMsg(BackendServer s, Live live, BackendServer.User u, int type, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("userId", u.userId);
        m.put("sex", u.gender);
        m.put("identity", role(live, u.userId));
        m.put("wealthLevel", 0);
        m.put("nickname", u.nickname);
        m.put("content", content);
        m.put("headImg", u.avatar);
        m.put("isVip", ProfilePaths.member(s, u, null)); // the whole room is told
        m.put("isMystery", false);
        m.put("vipLevel", 0);
        m.put("rideUrl", "");
        m.put("comeBg", "");
        return m;
    }

    /** The lives on air other than the user's own, fullest first. */
    private List<Live> onAirFor(BackendServer.User me) {
        List<Live> on = new ArrayList<>();
        for (Live live : lives.values()) if (!live.ended && live.anchor.userId != me.userId && !live.kicked.contains(me.userId)) on.add(live);
        on.sort((x, y) -> Integer.compare(y.audience.size(), x.audience.size()));
        return on;
    }

    /** UserReq (a userId, b the anchor tapped) -> getNextLiveListData {a anchor ids}: the tapped live first, then the others on air to swipe to. */
    private Object nextList(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        long first = BackendServer.num(req, "b");
        List<Long> ids = new ArrayList<>();
        ids.add(first);
        for (Live live : onAirFor(me)) if (live.anchor.userId != first) ids.add(live.anchor.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", ids);
        return m;
    }

    private String shareUrl(BackendServer s, Live live) {
        return s.baseUrl() + "h5/live/share?anchorId=" + live.anchor.userId;
    }

    /** getLiveRoomInfoRqe (a userId, b anchor, c the live swiped from) -> getLiveRoomInfoData: the viewer enters the live (and leaves the one before). */
    private Object roomInfo(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Live live = watching(me, BackendServer.num(req, "b"));
        Live before = lives.get(BackendServer.num(req, "c"));
        if (before != null && before != live) before.audience.remove(me.userId);
        if (me.userId != live.anchor.userId) {
            live.audience.add(me.userId);
            live.viewers.add(me.userId);
            live.peak = Math.max(live.peak, live.audience.size());
            tell(live, "Live:Text", textMsg(s, live, me, 2, "加入了直播间"));
            if (ProfilePaths.member(s, me, null)) tell(live, "Live:Text", textMsg(s, live, me, 4, "加入了直播间"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", "rtmp://live.replacement/live/" + live.anchor.userId);
        m.put("b", live.groupId());
        m.put("c", live.anchor.nickname);
        m.put("d", live.anchor.avatar);
        m.put("e", follows(s, me.userId, live.anchor.userId));
        m.put("f", "欢迎来到「" + live.title + "」，请文明聊天，禁止发布违规内容");
        m.put("g", shareUrl(s, live));
        m.put("h", live.anchor.nickname + "正在直播");
        m.put("i", live.title);
        m.put("j", live.anchor.avatar);
        m.put("k", 0);
        m.put("l", 0);
        m.put("m", "");
        m.put("n", "");
        m.put("o", "进入了直播间");
        return m;
    }

    /** Coins given to the anchor per giver over the days from..to (epoch days). */
    private Map<Long, Long> given(long anchorId, long from, long to) {
        Map<Long, Long> sum = new LinkedHashMap<>();
        for (Map.Entry<Long, Map<Long, Long>> day : donations.getOrDefault(anchorId, new LinkedHashMap<>()).entrySet()) {
            if (day.getKey() >= from && day.getKey() <= to) day.getValue().forEach((k, v) -> sum.merge(k, v, Long::sum));
        }
        return sum;
    }

    private static List<Map.Entry<Long, Long>> ranked(Map<Long, Long> coins) {
        List<Map.Entry<Long, Long>> list = new ArrayList<>(coins.entrySet());
        list.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        return list;
    }

    private static long total(Map<Long, Long> coins) {
        long t = 0;
        for (long c : coins.values()) t += c;
        return t;
    }

    /** UserReq (a userId, b anchor) -> refreshLiveRoomData, the viewer's heartbeat: next beat, audience, anchor level, starlight, the top givers' seats, the viewer's role. */
    private Object refresh(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Live live = watching(me, BackendServer.num(req, "b"));
        if (me.userId != live.anchor.userId && live.audience.add(me.userId)) live.peak = Math.max(live.peak, live.audience.size());
        List<Map<String, Object>> seats = new ArrayList<>();
        for (Map.Entry<Long, Long> e : ranked(live.coins)) {
            if (seats.size() == GUEST_SEATS) break;
            BackendServer.User g = s.users.get(e.getKey());
            seats.add(map("a", g.userId, "b", g.avatar, "d", String.valueOf(e.getValue())));
        }
        while (seats.size() < GUEST_SEATS) seats.add(map("a", 0, "b", "", "d", "0"));
        long received = total(given(live.anchor.userId, Long.MIN_VALUE, Long.MAX_VALUE));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", HEARTBEAT_SECONDS);
        m.put("b", live.audience.size() + "人");
        m.put("c", (int) (received / 1000));
        m.put("d", String.valueOf(total(live.coins)));
        m.put("e", seats);
        m.put("f", "");
        m.put("g", role(live, me.userId));
        return m;
    }

    /** sendLiveRoomMessageReq (a userId, b anchor, c type 1 text, d text): the line goes to the room's IM group, the sender sees it come back. */
    private Object sendMessage(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Live live = watching(me, BackendServer.num(req, "b"));
        String text = BackendServer.str(req, "d");
        if (text.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入聊天内容");
        if (live.isMuted(me.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您已被禁言");
        live.messages++;
        tell(live, "Live:Text", textMsg(s, live, me, 1, text));
        return new JsonObject();
    }

    /** getLiveRoomUserInfoReq (a userId, b anchor, c the user tapped) -> getLiveRoomUserInfoData, the user card (with the viewer's and the user's room roles). */
    private Object userCard(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Live live = lives.get(BackendServer.num(req, "b"));
        BackendServer.User u = s.users.get(BackendServer.num(req, "c"));
        if (u == null) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        int fans = 0, followed = 0;
        for (String f : RoomPaths.of(s).follows) {
            if (f.endsWith(">" + u.userId)) fans++;
            if (f.startsWith(u.userId + ">")) followed++;
        }
        int role = role(live, u.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("nickname", u.nickname);
        m.put("country", "");
        m.put("sign", u.signature);
        m.put("fansCount", fans);
        m.put("followCount", followed);
        m.put("followed", follows(s, me.userId, u.userId));
        m.put("muted", live != null && live.isMuted(u.userId));
        m.put("reportUrl", s.baseUrl() + "h5/report?userId=" + u.userId);
        m.put("role", role);
        m.put("viewerRole", role(live, me.userId));
        m.put("adminType", role == 2 ? 2 : 0);
        m.put("avatar", u.avatar);
        m.put("age", u.age());
        m.put("sex", u.gender);
        m.put("anchorLevel", role == 1 ? (int) (total(given(u.userId, Long.MIN_VALUE, Long.MAX_VALUE)) / 1000) : 0);
        m.put("anchorLevelIcon", "");
        m.put("wealthLevel", 0);
        m.put("charmLevel", 0);
        m.put("vip", ProfilePaths.member(s, u, me));
        return m;
    }

    /** UserReq (a userId, b anchor): the viewer leaves the live and its IM group. */
    private Object exit(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Live live = lives.get(BackendServer.num(req, "b"));
        if (live != null && live.audience.remove(me.userId)) V2TIMServerState.get().removeGroupMember(live.groupId(), me.imUserId());
        return new JsonObject();
    }

    private static Map<String, Object> listRow(Live live) {
        return map("a", live.anchor.userId, "b", live.title, "c", live.cover, "e", live.city, "f", live.audience.size(), "h", 0);
    }

    /** UserReq (a userId, b anchor) -> audienceEndLivePageData: the ended live's anchor (a name, b avatar, c charm, d level, e icon, f followed) and g the lives still on air. */
    private Object audienceEndPage(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Live live = lives.get(BackendServer.num(req, "b"));
        if (live == null) throw new BackendServer.Refusal(BackendServer.FAIL, "直播间不存在");
        List<Map<String, Object>> others = new ArrayList<>();
        for (Live o : onAirFor(me)) if (o != live) others.add(listRow(o));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", live.anchor.nickname);
        m.put("b", live.anchor.avatar);
        m.put("c", 0);
        m.put("d", String.valueOf(total(given(live.anchor.userId, Long.MIN_VALUE, Long.MAX_VALUE)) / 1000));
        m.put("e", "");
        m.put("f", follows(s, me.userId, live.anchor.userId));
        m.put("g", others);
        return m;
    }

    // ---------------------------------------------------------------- going live

    /** UserId (a) -> startlivepageData: a cover, b live agreement, c location switch offered, d-g share (url, title, text, image), h the last title. */
    private Object startPage(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", covers.getOrDefault(me.userId, me.avatar));
        m.put("b", s.baseUrl() + "h5/live/agreement");
        m.put("c", true);
        m.put("d", s.baseUrl() + "h5/live/share?anchorId=" + me.userId);
        m.put("e", me.nickname + "正在直播");
        m.put("f", titles.getOrDefault(me.userId, "快来看我的直播"));
        m.put("g", me.avatar);
        m.put("h", titles.getOrDefault(me.userId, ""));
        return m;
    }

    /** uploadLiveRoomCoverReq (a userId, b the OSS key uploaded): the anchor's cover. */
    private Object uploadCover(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String key = BackendServer.str(req, "b");
        if (!OssPaths.of(s).has(key)) throw new BackendServer.Refusal(BackendServer.FAIL, "封面上传失败，请重试");
        covers.put(me.userId, OssPaths.domain(s) + key);
        Live live = lives.get(me.userId);
        if (live != null && !live.ended) live.cover = covers.get(me.userId);
        return new BackendServer.Said("上传成功", new JsonObject()); // the live page toasts msg
    }

    /** startliveRqe (a userId, b title, c -, d 1 show the city) -> startliveData (a push url, b IM group, c notice, d/e the anchor): the live is listed for others. */
    private Object start(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String title = BackendServer.str(req, "b");
        if (title.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请填写直播标题");
        if (me.registerState != 5) throw new BackendServer.Refusal(BackendServer.FAIL, "请先完善资料");
        Live live = open(me, title);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", "rtmp://live.replacement/push/" + me.userId);
        m.put("b", live.groupId());
        m.put("c", "直播中请文明用语，禁止发布违规内容");
        m.put("d", me.nickname);
        m.put("e", me.avatar);
        return m;
    }

    /** UserId (a) -> endLiveData, the anchor ends the live: it leaves the lists and ends for the watchers; the live's figures. */
    private Object endLive(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Live live = lives.get(me.userId);
        if (live == null || live.ended) throw new BackendServer.Refusal(BackendServer.FAIL, "您当前没有在直播");
        int fans = 0;
        for (long v : live.viewers) if (follows(s, v, me.userId)) fans++;
        end(live);
        long secs = (System.currentTimeMillis() - live.startedAt) / 1000;
        List<Map.Entry<Long, Long>> givers = ranked(live.coins);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", String.valueOf(me.userId));
        m.put("b", me.nickname);
        m.put("c", me.avatar);
        m.put("d", 0);
        m.put("e", String.valueOf(total(given(me.userId, Long.MIN_VALUE, Long.MAX_VALUE)) / 1000));
        m.put("s", "");
        m.put("f", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
        m.put("g", String.valueOf(live.viewers.size()));
        m.put("h", String.valueOf(fans));
        m.put("i", String.valueOf(total(live.coins)));
        m.put("j", String.valueOf(givers.size()));
        m.put("k", String.valueOf(live.messages));
        m.put("l", String.valueOf(live.peak));
        m.put("n", String.valueOf(live.admins.size()));
        m.put("m", String.valueOf(live.muted.size()));
        m.put("o", String.valueOf(live.kicked.size()));
        m.put("p", String.valueOf(givers.isEmpty() ? 0 : givers.get(0).getValue()));
        m.put("r", String.valueOf(total(given(me.userId, LocalDate.now().toEpochDay(), LocalDate.now().toEpochDay()))));
        m.put("q", live.title);
        return m;
    }

    /** UserId (a), group/sendStartLiveFamilyMsg: the anchor tells their family's group chat of the live (a FamilyLiveShareBody). */
    static Object familyLiveMsg(BackendServer s, BackendServer.User u, FamilyPaths.Family family) {
        Live live = ALL.get(s).lives.get(u.userId);
        if (live == null || live.ended) throw new BackendServer.Refusal(BackendServer.FAIL, "您当前没有在直播");
        if (family == null) throw new BackendServer.Refusal(BackendServer.FAIL, "您还没有加入家族");
        String text = u.nickname + "正在直播「" + live.title + "」";
        FamilyPaths.groupMessage(family, u, "Family:Biz:LiveShare", map("liveId", u.userId, "roomCover", live.cover, "text", text, "buttonText", "去看看",
                // the chat tab's row shows the short text of its side (BelvetiaConversationUtil reads all four)
                "senderContent", "我分享了直播「" + live.title + "」", "receiverContent", text,
                "senderShort", "[直播分享]我正在直播", "receiverShort", "[直播分享]" + u.nickname + "正在直播"));
        return new BackendServer.Said("分享成功", new JsonObject()); // the share dialog toasts msg
    }

    // ---------------------------------------------------------------- managing the live room

    /** The live the operator may manage (the anchor, or one of the room managers) and the target in it. */
    private Live managed(BackendServer s, BackendServer.User op, long anchorId, BackendServer.User target) {
        Live live = onAir(anchorId);
        if (role(live, op.userId) == 0) throw new BackendServer.Refusal(BackendServer.FAIL, "您没有管理权限");
        if (target == null) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        if (target.userId == anchorId || target.userId == op.userId) throw new BackendServer.Refusal(BackendServer.FAIL, "不能对该用户操作");
        if (role(live, op.userId) == 2 && role(live, target.userId) == 2) throw new BackendServer.Refusal(BackendServer.FAIL, "房管之间不能互相操作");
        return live;
    }

    /** muteLiveRoomUserReq (a operator, b anchor, c target, d minutes: 0 lifts the mute, -1 for good). */
    private Object mute(BackendServer s, JsonObject req) {
        BackendServer.User op = s.user(req, "a");
        BackendServer.User target = s.users.get(BackendServer.num(req, "c"));
        Live live = managed(s, op, BackendServer.num(req, "b"), target);
        long minutes = BackendServer.num(req, "d");
        if (minutes == 0) {
            if (live.muted.remove(target.userId) == null) throw new BackendServer.Refusal(BackendServer.FAIL, "TA没有被禁言");
            system(live, target.nickname + "已被解除禁言");
        } else {
            live.muted.put(target.userId, minutes < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + minutes * 60_000);
            system(live, target.nickname + (minutes < 0 ? "已被禁言" : "已被禁言" + minutes + "分钟"));
        }
        return new BackendServer.Said(minutes == 0 ? "已解除禁言" : "禁言成功", new JsonObject()); // the manage dialogs toast msg
    }

    /** muteLiveRoomUserReq (a operator, b anchor, c target): the target leaves the live and may not come back to it. */
    private Object kick(BackendServer s, JsonObject req) {
        BackendServer.User op = s.user(req, "a");
        BackendServer.User target = s.users.get(BackendServer.num(req, "c"));
        Live live = managed(s, op, BackendServer.num(req, "b"), target);
        live.kicked.add(target.userId);
        live.audience.remove(target.userId);
        system(live, target.nickname + "已被踢出直播间");
        V2TIMServerState.get().removeGroupMember(live.groupId(), target.imUserId());
        return new BackendServer.Said("已踢出直播间", new JsonObject()); // the manage dialog toasts msg
    }

    /** forbidUserReq (a operator, b target): a manager of a live the target watched bans the account; it can no longer log in. */
    private Object forbid(BackendServer s, JsonObject req) {
        BackendServer.User op = s.user(req, "a");
        BackendServer.User target = s.users.get(BackendServer.num(req, "b"));
        for (Live live : lives.values()) {
            if (live.ended || role(live, op.userId) == 0 || target == null || !live.viewers.contains(target.userId)) continue;
            managed(s, op, live.anchor.userId, target);
            target.banReason = "直播间" + live.anchor.userId + "封号";
            return new BackendServer.Said("封号成功", new JsonObject()); // the manage dialog toasts msg
        }
        throw new BackendServer.Refusal(BackendServer.FAIL, "您没有管理权限");
    }

    /** setLiveRoomAdminReq (a the anchor, b target, c 1 make a room manager / 2 revoke). */
    private Object setAdmin(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User target = s.users.get(BackendServer.num(req, "b"));
        Live live = lives.get(me.userId);
        if (live == null || live.ended) throw new BackendServer.Refusal(BackendServer.FAIL, "仅主播可设置房管");
        if (target == null || target.userId == me.userId) throw new BackendServer.Refusal(BackendServer.FAIL, "不能对该用户操作");
        if (BackendServer.num(req, "c") == 2) {
            if (!live.admins.remove(target.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "TA不是房管");
            system(live, target.nickname + "已被撤销房管");
        } else {
            if (live.admins.contains(target.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "TA已经是房管");
            if (live.admins.size() >= ADMIN_MAX) throw new BackendServer.Refusal(BackendServer.FAIL, "房管人数已达上限");
            live.admins.add(target.userId);
            system(live, target.nickname + "被设为房管");
        }
        return new BackendServer.Said(BackendServer.num(req, "c") == 2 ? "已撤销房管" : "已设为房管", new JsonObject()); // the manage dialogs toast msg
    }

    private Map<String, Object> adminRow(BackendServer s, long userId, Live live) {
        BackendServer.User u = s.users.get(userId);
        return map("a", userId, "b", u.nickname, "c", u.avatar, "d", 0, "e", String.valueOf(live.coins.getOrDefault(userId, 0L)));
    }

    /** UserReq (a userId, b anchor) -> getLiveRoomAdminListData: room managers and muted users; e 1 the anchor sees both lists, 2 a manager the muted ones. */
    private Object adminList(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Live live = onAir(BackendServer.num(req, "b"));
        int role = role(live, me.userId);
        if (role == 0) throw new BackendServer.Refusal(BackendServer.FAIL, "您没有管理权限");
        List<Map<String, Object>> admins = new ArrayList<>(), muted = new ArrayList<>();
        for (long id : live.admins) admins.add(adminRow(s, id, live));
        for (long id : live.muted.keySet()) if (live.isMuted(id)) muted.add(adminRow(s, id, live));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("e", role);
        m.put("adminList", admins);
        m.put("muteList", muted);
        m.put("adminCount", admins.size());
        m.put("adminMax", ADMIN_MAX);
        return m;
    }

    /** UserReq (a userId, b anchor) -> getLiveRoomDonationRankData: who gave the anchor most today (a), this week (b), this month (c). */
    private Object donationRank(BackendServer s, JsonObject req) {
        s.user(req, "a");
        long anchorId = BackendServer.num(req, "b");
        LocalDate today = LocalDate.now();
        long day = today.toEpochDay();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", rankRows(s, given(anchorId, day, day)));
        m.put("b", rankRows(s, given(anchorId, today.with(java.time.DayOfWeek.MONDAY).toEpochDay(), day)));
        m.put("c", rankRows(s, given(anchorId, today.withDayOfMonth(1).toEpochDay(), day)));
        return m;
    }

    private static List<Map<String, Object>> rankRows(BackendServer s, Map<Long, Long> coins) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Long, Long> e : ranked(coins)) {
            BackendServer.User u = s.users.get(e.getKey());
            rows.add(map("a", u.userId, "nickname", u.nickname, "avatar", u.avatar, "wealthLevel", 0, "amount", e.getValue()));
        }
        return rows;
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
            return new BackendServer.Said("已退出特惠", new JsonObject()); // the dating page toasts msg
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
        return new BackendServer.Said("已加入特惠", new JsonObject());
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
