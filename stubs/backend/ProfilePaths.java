// Backend replacement, profile paths: the persona page, the profile details, self-introduction, greetings and the other profile texts the server keeps for each user.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Profile state kept by the backend replacement, one per server. */
public final class ProfilePaths {

    /** A user's self-introduction: text and the photo that goes with it. */
    public static final class Introduction {
        public final String text;
        public final String photo;
        public final boolean syncToDynamic;

        Introduction(String text, String photo, boolean syncToDynamic) {
            this.text = text;
            this.photo = photo;
            this.syncToDynamic = syncToDynamic;
        }
    }

    /** One greeting ("hello") of a user: type 1 voice, 2 text, 3 photo, 4 video (cover: its picture); content is the text or the file path. */
    public static final class Hello {
        public final String id;
        public final int type;
        public String content;
        public int playTime;
        public String cover = "";

        Hello(String id, int type, String content, int playTime) {
            this.id = id;
            this.type = type;
            this.content = content;
            this.playTime = playTime;
        }
    }

    /** The profile details of the edit page (EditUserBaseInfo of the persona answer; ModifyUserInfo keys in brackets). */
    public static final class Details {
        public String emotion = "", income = "", education = "", hometown = "", profession = "", body = "", charm = "";
        public String living = "", house = "", car = "", drink = "", smoke = "", cook = "", partner = "", target = "";
        public int height, weight, acceptDate = -1, children = -1;
        /** Tag ids joined by '#' (character l, hobby m). */
        public String characters = "", hobbies = "";
        public String voiceSign = "";
        public int voiceTime;
    }

    /** Tag catalogue of the edit page (EditInfoOne a id, b name). */
    static final String[] CHARACTERS = {"开朗", "温柔", "幽默", "安静", "体贴", "独立", "可爱", "成熟"};
    static final String[] HOBBIES = {"旅行", "摄影", "美食", "音乐", "电影", "健身", "读书", "游戏"};

    static final int MAX_VOICE = 3, MAX_TEXT = 5, MAX_PHOTO = 3, MAX_TEXT_LENGTH = 30;

    private final BackendServer s;
    private final Map<Long, List<Hello>> hellos = new HashMap<>();
    private int nextHelloId = 1;
    /** The text greeting each user's pats send (im/interact/settingHello); none: a random one. */
    private final Map<Long, String> paiHello = new HashMap<>();
    private final Map<Long, Introduction> introductions = new HashMap<>();
    /** How many examples each user has been shown (core/randomSelfIntroduce goes through the others' introductions in turn). */
    private final Map<Long, Integer> examplesShown = new HashMap<>();
    private final Map<Long, Details> details = new HashMap<>();
    /** Blacklist entries "me>other" (core/blacklist toggles them). */
    final Set<String> blacklist = new LinkedHashSet<>();
    /** Visits to each user's page: visited user -> visitor -> last visit time, latest last. */
    final Map<Long, LinkedHashMap<Long, Long>> visits = new HashMap<>();
    /** Hidings "member>other" (im/updateStealth, 对TA隐身): the member's visits are left out of the other's visitors. */
    final Set<String> stealth = new LinkedHashSet<>();
    /** Guards "guardian>guarded" -> {start, end} in ms (core/guard: GUARD_DAYS days for GUARD_PRICE coins, again to extend). */
    final Map<String, long[]> guards = new LinkedHashMap<>();
    static final int GUARD_PRICE = 100, GUARD_DAYS = 7;
    static final long DAY_MS = 24L * 3600 * 1000;
    /** Users each user took off their intimacy list (core/intimacyBlacklist). */
    final Map<Long, Set<Long>> intimacyHidden = new HashMap<>();
    /** Verification invitations sent "me>other>type", one each. */
    private final Set<String> authNotices = new LinkedHashSet<>();

    private static final Map<BackendServer, ProfilePaths> STORE = new WeakHashMap<>();

    private ProfilePaths(BackendServer s) {
        this.s = s;
    }

    public static synchronized ProfilePaths of(BackendServer s) {
        return STORE.computeIfAbsent(s, ProfilePaths::new);
    }

    public static void add(BackendServer s) {
        ProfilePaths p = of(s);
        s.paths.put("core/modifySelfIntroduction", p::modifySelfIntroduction);
        s.paths.put("core/randomSelfIntroduce", p::exampleIntroduction);
        s.paths.put("core/checkRemarkNickname", p::checkRemarkNickname);
        s.paths.put("im/myHelloContentListV3", p::helloList);
        s.paths.put("im/addHelloContent", p::addHello);
        s.paths.put("im/editHelloContent", p::editHello);
        s.paths.put("im/delHelloContent", p::delHello);
        s.paths.put("im/interact/settingHello", p::settingHello);
        s.paths.put("im/myHelloContentCfg", p::helloConfig);
        s.paths.put("im/getVoiceHelloContentRecommend", p::voiceHelloLines);
        s.paths.put("im/getHelloContentAdviceList", p::voiceHelloLines);
        s.paths.put("core/uploadVoiceSign", p::uploadVoiceSign);
        s.paths.put("core/visiterList", p::visitors);
        s.paths.put("im/updateStealth", p::updateStealth);
        s.paths.put("core/myFollowList", p::relations);
        s.paths.put("core/intimacyBlacklist", p::intimacyBlacklist);
        s.paths.put("core/guard", p::guard);
        s.paths.put("core/rejectGuard", p::rejectGuard);
        s.paths.put("core/getManyRecordByUserId", p::guardRecords);
        BackendServer.Handler callFields = s.paths.get("core/homePageInfo");
        s.paths.put("core/homePageInfo", req -> p.homePage(req, callFields));
        s.paths.put("core/getNextUserList", p::nextUsers);
        s.paths.put("core/blacklist", p::blacklist);
        s.paths.put("core/introduceCheck", p::introduceCheck);
        s.paths.put("core/noticeAuth", p::noticeAuth);
        s.paths.put("core/userInfoEditCfg", p::editConfig);
        s.paths.put("core/modifyUserInfo", p::modifyUserInfo);
        s.paths.put("core/profilePercentage", p::profilePercentage);
    }

    public Details details(long userId) {
        return details.computeIfAbsent(userId, k -> new Details());
    }

    /** Whether u hides from viewer what his privacy switch key hides from others (core/updateSetting d location, e levels, p VIP icon); never from himself. */
    static boolean hides(BackendServer s, BackendServer.User u, BackendServer.User viewer, String key) {
        return u != viewer && SettingsPaths.switches(s, u.userId).getOrDefault(key, 0) == 1;
    }

    /** u's VIP (svip false) or SVIP (svip true) mark as viewer is shown it (viewer null: everyone): none while u hides it (隐藏会员图标). */
    static boolean vip(BackendServer s, BackendServer.User u, BackendServer.User viewer, boolean svip) {
        return u.vip(svip) && !hides(s, u, viewer, "p");
    }

    /** Whether viewer is shown u as a member, VIP or SVIP (the live's one flag). */
    static boolean member(BackendServer s, BackendServer.User u, BackendServer.User viewer) {
        return vip(s, u, viewer, false) || vip(s, u, viewer, true);
    }

    /** Whether a has put b on the blacklist. */
    public boolean blacklisted(long a, long b) {
        synchronized (s) {
            return blacklist.contains(a + ">" + b);
        }
    }

    /**
     * PersonaRequest (a me, b the user shown) -> PersonaRespond: the call fields (CallPaths) and what the persona page and the
     * edit page read. A visit to another user's page is counted for that user's visitors.
     */
    private Object homePage(JsonObject req, BackendServer.Handler callFields) {
        @SuppressWarnings("unchecked")
        Map<String, Object> m = (Map<String, Object>) callFields.handle(req);
        BackendServer.User me = s.user(req, "a");
        BackendServer.User u = s.users.get(BackendServer.num(req, "b"));
        Details d = details(u.userId);
        if (u != me) visits.computeIfAbsent(u.userId, k -> new LinkedHashMap<>()).remove(me.userId);
        if (u != me) visits.get(u.userId).put(me.userId, System.currentTimeMillis());
        Set<String> follows = RoomPaths.of(s).follows;
        boolean iFollow = follows.contains(me.userId + ">" + u.userId);
        Introduction intro = introductions.get(u.userId);
        int dynamics = 0;
        for (DynamicPaths.Dynamic dy : DynamicPaths.of(s)) if (dy.userId == u.userId) dynamics++;
        m.put("a", u.nickname);
        m.put("nickname", u.nickname);
        m.put("w", u.birthday);
        m.put("l", u.avatar);
        m.put("x", "");                              // no avatar waits for review: a new one is taken at once
        m.put("b", u.gender);
        m.put("c", u.age());
        m.put("e", u.signature);
        m.put("t1", u.signature);
        m.put("d5", false);
        m.put("base", base(u, d));
        m.put("s1", basicRows(d));
        m.put("i", d.hometown);
        m.put("f", u.loggedIn ? "在线" : "");
        m.put("newTag", HomePaths.isNew(u) ? 1 : 0);
        m.put("vip", vip(s, u, me, false));
        m.put("svip", vip(s, u, me, true));
        m.put("hideCharm", hides(s, u, me, "e") ? 1 : 0); // 隐藏财富等级、魅力等级
        m.put("hideWealth", hides(s, u, me, "e") ? 1 : 0);
        m.put("l1", CallPaths.settings(s, u).realVerified ? 1 : 0);
        m.put("i1", u.phone.isEmpty() ? 0 : 1);
        m.put("m1", 0);
        m.put("y", blacklist.contains(me.userId + ">" + u.userId) ? 1 : 0);
        m.put("z", iFollow ? (follows.contains(u.userId + ">" + me.userId) ? 2 : 1) : 0);
        m.put("q", dynamicPics(s, u.userId));
        m.put("v1", String.valueOf(dynamics));
        m.put("p", album(s, u.userId));
        m.put("voiceSign", d.voiceSign);
        m.put("voiceTime", d.voiceTime);
        m.put("voicePlay", 0);
        m.put("ic", intro == null ? "" : intro.text);
        m.put("im", intro == null ? "" : intro.photo);
        m.put("e5", false);
        m.put("c4", familyCard(u, u == me));
        m.put("currentVoiceRoomInfo", voiceRoom(u));
        m.put("guardNum", guardians(u.userId).size());
        putGuard(m, me.userId, u.userId);           // my guard on the user shown
        m.put("u3", new ArrayList<>());
        m.put("a4", new ArrayList<>());
        m.put("reportH5", s.baseUrl() + "h5/report?userId=" + me.userId + "&otherId=" + u.userId); // the report page, as im/getImPageInfo names it
        m.put("mixedFlow", "");                      // no mixed-stream video
        m.put("d4", "");                             // no free-call tip
        return m;
    }

    /** The first picture of each of the user's dynamics (DynamicInfo a 2 picture / 3 video cover, b the file), four at most. */
    static List<Map<String, Object>> dynamicPics(BackendServer s, long userId) {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (DynamicPaths.Dynamic dy : DynamicPaths.of(s)) {
            if (dy.userId != userId) continue;
            String file = dy.type == 3 && !dy.covers.isEmpty() ? dy.covers.get(0) : dy.files.isEmpty() ? "" : dy.files.get(0);
            if (file.isEmpty() || pics.size() >= 4) continue;
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("a", dy.type == 3 ? 3 : 2);
            pic.put("b", file);
            pics.add(pic);
        }
        return pics;
    }

    /** The user's album, as paths under the source domain (the OSS keys the album page uploaded to). */
    static List<String> album(BackendServer s, long userId) {
        List<String> photos = new ArrayList<>();
        for (String name : DynamicPaths.album(s, userId).values()) photos.add(name.startsWith("http") ? name : "personal_img/" + userId + "_" + name);
        return photos;
    }

    /** EditUserBaseInfo: a emotion, b height, c weight, d income, e education, f/g tag names by '#', h star sign, i hometown, j job, k body, l charm, m date 0 yes 1 no, n living, o children, p house, q car, r drink, s smoke, t cook, u partner, v target. */
    private Map<String, Object> base(BackendServer.User u, Details d) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("a", d.emotion);
        b.put("b", d.height);
        b.put("c", d.weight);
        b.put("d", d.income);
        b.put("e", d.education);
        b.put("f", tagNames(CHARACTERS, d.characters));
        b.put("g", tagNames(HOBBIES, d.hobbies));
        b.put("h", star(u.birthday));
        b.put("i", d.hometown);
        b.put("j", d.profession);
        b.put("k", d.body);
        b.put("l", d.charm);
        b.put("m", d.acceptDate);
        b.put("n", d.living);
        b.put("o", d.children);
        b.put("p", d.house);
        b.put("q", d.car);
        b.put("r", d.drink);
        b.put("s", d.smoke);
        b.put("t", d.cook);
        b.put("u", d.partner);
        b.put("v", d.target);
        return b;
    }

    /** The filled details as the persona page's basic-info pills. */
    private static List<String> basicRows(Details d) {
        List<String> rows = new ArrayList<>();
        if (d.height > 0) rows.add(d.height + "cm");
        if (d.weight > 0) rows.add(d.weight + "kg");
        for (String v : new String[]{d.emotion, d.income, d.education, d.hometown, d.profession, d.body}) {
            if (!v.isEmpty()) rows.add(v);
        }
        return rows;
    }

    static String tagNames(String[] catalogue, String ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split("#")) {
            int i;
            try {
                i = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (i < 1 || i > catalogue.length) continue;
            if (sb.length() > 0) sb.append('#');
            sb.append(catalogue[i - 1]);
        }
        return sb.toString();
    }

    private static final int[] STAR_START = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
    private static final String[] STARS = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /** The star sign of a birthday "yyyy-MM-dd" (or with '/'), "" without one. */
    static String star(String birthday) {
        String[] p = birthday.replace('/', '-').split("-");
        if (p.length < 3) return "";
        int md;
        try {
            md = Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2]);
        } catch (NumberFormatException e) {
            return "";
        }
        for (int i = STAR_START.length - 1; i >= 0; i--) {
            if (md >= STAR_START[i]) return STARS[i];
        }
        return STARS[11];
    }

    /** PersonFamilyInfo: the user's family; on one's own page without a family, the invitation to join one. */
    private Map<String, Object> familyCard(BackendServer.User u, boolean own) {
        Map<String, Object> f = new LinkedHashMap<>();
        Map<String, Object> family = FamilyPaths.familyTab(s, u.userId);
        if (!own && SettingsPaths.switches(s, u.userId).getOrDefault("j", 1) == 0) family = null; // 在个人主页显示家族信息 off: others see none
        f.put("showFamily", family != null || own);
        if (family != null) {
            f.put("familyId", String.valueOf(family.get("familyId")));
            f.put("familyName", family.get("familyName"));
            f.put("familyImg", family.get("familyAvatar"));
            f.put("memberNum", Integer.parseInt(String.valueOf(family.get("memberNum"))));
            f.put("level", family.get("level"));
        } else {
            f.put("subTitle", "加入家族，结识更多朋友");
            f.put("playNum", "");
        }
        return f;
    }

    /** PersonChatRoomInfo of the voice room the user is in, or null. */
    private Map<String, Object> voiceRoom(BackendServer.User u) {
        for (RoomPaths.Room r : RoomPaths.of(s).rooms.values()) {
            if (r.over || !r.inside.contains(u.userId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roomId", r.roomId);
            m.put("name", r.name);
            m.put("level", "");
            m.put("icon", "");
            return m;
        }
        return null;
    }

    /**
     * HomeFollow (a me, b page) -> visiterList (list: visiter a id, b nickname, c avatar, d age, e city, f job, g time, h real person,
     * i/j a pat or a greeting may still be sent): who opened my page, latest first.
     */
    private Object visitors(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int page = Math.max(1, (int) BackendServer.num(req, "b"));
        List<Map<String, Object>> all = new ArrayList<>();
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA);
        for (Map.Entry<Long, Long> e : visits.getOrDefault(me.userId, new LinkedHashMap<>()).entrySet()) {
            if (stealthed(e.getKey(), me.userId)) continue;
            BackendServer.User u = s.users.get(e.getKey());
            Details d = details(u.userId);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("a", u.userId);
            v.put("b", u.nickname);
            v.put("c", u.avatar);
            v.put("d", u.age());
            v.put("e", d.hometown);
            v.put("f", d.profession);
            v.put("g", time.format(new java.util.Date(e.getValue())));
            v.put("h", CallPaths.settings(s, u).realVerified);
            v.put("i", u.gender != me.gender);
            v.put("j", u.gender != me.gender);
            all.add(0, v);
        }
        int size = 20;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalPage", Math.max(1, (all.size() + size - 1) / size));
        m.put("currentPage", page);
        m.put("list", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return m;
    }

    /** HideRequest (a me, b the other, c 1 hide / 2 show): a member hides from the other (对TA隐身), or shows again. */
    private Object updateStealth(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User u = s.users.get(BackendServer.num(req, "b"));
        if (u == null) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        if (BackendServer.num(req, "c") == 2) {
            stealth.remove(me.userId + ">" + u.userId);
            return new BackendServer.Said("已取消隐身", new JsonObject()); // the app toasts msg
        }
        if (!me.vip(false) && !me.vip(true)) throw new BackendServer.Refusal(BackendServer.FAIL, "开通会员后才能对TA隐身");
        stealth.add(me.userId + ">" + u.userId);
        return new BackendServer.Said("已对TA隐身", new JsonObject());
    }

    /** Whether a hides from b (im/updateStealth). */
    boolean stealthed(long a, long b) {
        return stealth.contains(a + ">" + b);
    }

    /**
     * RelationRequest / BelvetiaRelationReq (a me, b 1 friends (both follow) / 2 I follow / 3 follow me / 4 my blacklist /
     * 5 intimate (private messages both ways), c page). Both callers post the same keys and kinds, so one answer serves both
     * beans: a the page's users, b page size, c page, d pages; a user has a id, b nickname, c avatar, e sex, f signature,
     * g/h VIP/SVIP, i online, k/l a pat / greeting may be sent, n last seen, o fans.
     */
    private Object relations(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int kind = (int) BackendServer.num(req, "b");
        int page = Math.max(1, (int) BackendServer.num(req, "c"));
        Set<String> follows = RoomPaths.of(s).follows;
        List<BackendServer.User> found = new ArrayList<>();
        for (BackendServer.User u : s.users.values()) {
            if (u == me) continue;
            boolean iFollow = follows.contains(me.userId + ">" + u.userId), followsMe = follows.contains(u.userId + ">" + me.userId);
            boolean in;
            switch (kind) {
                case 1: in = iFollow && followsMe; break;
                case 2: in = iFollow; break;
                case 3: in = followsMe; break;
                case 4: in = blacklist.contains(me.userId + ">" + u.userId); break;
                case 5: in = chatted(me, u) && !intimacyHidden.getOrDefault(me.userId, java.util.Collections.emptySet()).contains(u.userId); break;
                default: throw new BackendServer.Refusal(BackendServer.FAIL, "列表类型错误");
            }
            if (in) found.add(u);
        }
        int size = 20;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            BackendServer.User u = found.get(i);
            int fans = 0;
            for (String f : follows) if (f.endsWith(">" + u.userId)) fans++;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("a", u.userId);
            r.put("b", u.nickname);
            r.put("c", u.avatar);
            r.put("d", "");
            r.put("e", u.gender);
            r.put("f", u.signature);
            r.put("g", vip(s, u, me, false));
            r.put("h", vip(s, u, me, true));
            r.put("i", u.loggedIn);
            r.put("j", "");
            r.put("k", u.gender != me.gender);
            r.put("l", u.gender != me.gender);
            r.put("m", 0);
            r.put("n", u.loggedIn ? "在线" : "离线");
            r.put("o", fans);
            list.add(r);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", list);
        m.put("b", size);
        m.put("c", page);
        m.put("d", Math.max(1, (found.size() + size - 1) / size));
        return m;
    }

    /** Whether the two users sent each other private messages (IM). */
    private static boolean chatted(BackendServer.User a, BackendServer.User b) {
        return sentTo(a, b, 0) && sentTo(b, a, 0);
    }

    /** Whether from has sent to more than since private messages (IM). */
    static boolean sentTo(BackendServer.User from, BackendServer.User to, long since) {
        return sent(from, to) > since;
    }

    /** How many private messages (IM) from has sent to. */
    static long sent(BackendServer.User from, BackendServer.User to) {
        return com.tencent.imsdk.v2.V2TIMServerState.get().received(to.imUserId()).stream()
                .filter(msg -> msg.getGroupID() == null && from.imUserId().equals(msg.getSender())).count();
    }

    /** BelvetiaRemoveIntimacyReq (a me, b 1, c user ids): takes them off my intimacy list. */
    private Object intimacyBlacklist(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        if (!req.has("c") || !req.get("c").isJsonArray() || req.getAsJsonArray("c").size() == 0) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择用户");
        for (com.google.gson.JsonElement e : req.getAsJsonArray("c")) {
            BackendServer.User u = s.users.get(e.getAsLong());
            if (u == null) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
            intimacyHidden.computeIfAbsent(me.userId, k -> new LinkedHashSet<>()).add(u.userId);
        }
        return new BackendServer.Said("移除成功", new JsonObject()); // the relation page toasts msg
    }

    /** The users guarding this user now, earliest first. */
    private List<Long> guardians(long userId) {
        List<Long> ids = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, long[]> e : guards.entrySet()) {
            String[] k = e.getKey().split(">");
            if (Long.parseLong(k[1]) == userId && e.getValue()[1] > now) ids.add(Long.parseLong(k[0]));
        }
        return ids;
    }

    /** x's running guard on y ({start, end} ms, as core/guard keeps it), or null. */
    long[] guardOn(long x, long y) {
        long[] g = guards.get(x + ">" + y);
        return g != null && g[1] > System.currentTimeMillis() ? g : null;
    }

    /** x's guard on y as im/getImPageInfo and core/homePageInfo answer it: guardInfo (GuardInfo a 2 guarding, b guarding, c days guarded), guardType 1 a new guard, 2 extends it. */
    void putGuard(Map<String, Object> m, long x, long y) {
        long[] g = guardOn(x, y);
        boolean guarding = g != null;
        m.put("guardInfo", Map.of("a", guarding ? 2 : 0, "b", guarding, "c", guarding ? daysGuarded(g, System.currentTimeMillis()) : 0));
        m.put("guardType", guarding ? 2 : 1);
    }

    /** The days a guard has run, its first day counted. */
    static int daysGuarded(long[] g, long now) {
        return (int) ((now - g[0]) / DAY_MS) + 1;
    }

    /** OpenGuardRequest (a me, b the user to guard, c kind): GUARD_DAYS more days of guarding for GUARD_PRICE coins of my balance. */
    private Object guard(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User other = s.users.get(BackendServer.num(req, "b"));
        if (other == null || other == me) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        if (other.gender == me.gender) throw new BackendServer.Refusal(BackendServer.FAIL, "只能守护异性哦");
        if (me.balance < GUARD_PRICE) throw new BackendServer.Refusal(BackendServer.FAIL, "金币不足，守护需要" + GUARD_PRICE + "金币");
        me.balance -= GUARD_PRICE;
        long now = System.currentTimeMillis();
        long[] g = guardOn(me.userId, other.userId);
        if (g == null) g = new long[]{now, now};
        g[1] += GUARD_DAYS * DAY_MS;
        guards.put(me.userId + ">" + other.userId, g);
        return new JsonObject();
    }

    /** PersonaRequest (a me, b the guardian): ends the guard b keeps on me. */
    private Object rejectGuard(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        if (guards.remove(BackendServer.num(req, "b") + ">" + me.userId) == null) throw new BackendServer.Refusal(BackendServer.FAIL, "TA没有守护你");
        return new JsonObject();
    }

    /**
     * GuardRequest (a me, b page) -> GuardRecordList (records: GuardRecordInfo a id, b name, c avatar, d age, e city, f job,
     * g days guarded, h days left): a woman's guardians, the users a man guards; the running guards, latest first.
     */
    private Object guardRecords(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int page = Math.max(1, (int) BackendServer.num(req, "b"));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<String, long[]> e : guards.entrySet()) {
            String[] k = e.getKey().split(">");
            long guardian = Long.parseLong(k[0]), guarded = Long.parseLong(k[1]);
            long[] g = e.getValue();
            if (g[1] <= now || (me.gender == 0 ? guarded : guardian) != me.userId) continue;
            BackendServer.User u = s.users.get(me.gender == 0 ? guardian : guarded);
            Details d = details(u.userId);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("a", u.userId);
            r.put("b", u.nickname);
            r.put("c", u.avatar);
            r.put("d", u.age());
            r.put("e", d.hometown);
            r.put("f", d.profession);
            r.put("g", daysGuarded(g, now));
            r.put("h", String.valueOf((g[1] - now + DAY_MS - 1) / DAY_MS));
            all.add(0, r);
        }
        int size = 20;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalPage", Math.max(1, (all.size() + size - 1) / size));
        m.put("currentPage", page);
        m.put("records", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return m;
    }

    /** Test (a me) -> NextUserList {a: ids}: the completed profiles of the other sex that the page swipes through, minus my blacklist. */
    private Object nextUsers(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        List<Long> ids = new ArrayList<>();
        for (BackendServer.User u : s.users.values()) {
            if (u == me || u.registerState != 5 || u.gender == me.gender || blacklist.contains(me.userId + ">" + u.userId)) continue;
            ids.add(u.userId);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", ids);
        return m;
    }

    /** AddBlack (a me, b other): puts the other user on my blacklist, or takes them off when they are on it. */
    private Object blacklist(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User other = s.users.get(BackendServer.num(req, "b"));
        if (other == null || other == me) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        String key = me.userId + ">" + other.userId;
        if (blacklist.remove(key)) return new BackendServer.Said("已移出黑名单", new JsonObject()); // the relation page toasts msg
        blacklist.add(key);
        return new BackendServer.Said("已加入黑名单", new JsonObject());
    }

    static final String EMOTIONS = "单身#恋爱中#已婚#离异#保密";
    static final String INCOMES = "3000以下#3000-5000#5000-8000#8000-12000#12000-20000#20000以上";
    static final String EDUCATIONS = "高中及以下#大专#本科#硕士#博士";
    static final String BODIES = "偏瘦#匀称#苗条#健壮#微胖#丰满#保密";
    static final String CHARMS = "眼睛#笑容#嘴唇#长腿#锁骨#手#头发";

    /** EditUserDetailRequest (a me) -> EditUserDetailInfo: the options of the edit page with my current choice (b), the tag catalogues; no reward tasks (j..q empty). */
    private Object editConfig(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Details d = details(me.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", options(EMOTIONS, d.emotion));
        m.put("b", range(140, 200, 1, d.height == 0 ? 165 : d.height));
        m.put("c", range(35, 120, 1, d.weight == 0 ? 55 : d.weight));
        m.put("d", options(INCOMES, d.income));
        m.put("e", options(EDUCATIONS, d.education));
        m.put("f", catalogue(CHARACTERS));
        m.put("g", catalogue(HOBBIES));
        m.put("h", options(BODIES, d.body));
        m.put("i", options(CHARMS, d.charm));
        for (String k : new String[]{"j", "k", "l", "m", "n", "o", "p", "q"}) m.put(k, "");
        return m;
    }

    private static Map<String, Object> options(String all, String current) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", all);
        m.put("b", current);
        return m;
    }

    private static Map<String, Object> range(int min, int max, int step, int current) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", min);
        m.put("b", max);
        m.put("c", step);
        m.put("d", current);
        return m;
    }

    private static List<Map<String, Object>> catalogue(String[] names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", String.valueOf(i + 1));
            m.put("b", names[i]);
            list.add(m);
        }
        return list;
    }

    /**
     * ModifyUserInfo (a me; the one field the page changed, the others "" or -1): b nickname, c avatar, e birthday, f love sign,
     * g emotion, h height, i weight, j income, k education, l/m character/hobby tag ids by '#' ("0" clears), n hometown, o job,
     * p body, q charm, r date 0 yes 1 no, s living, t children 0 no 1 yes, u house, v car, w drink, x smoke, y cook, z partner,
     * aa purpose. -> ModifyInfoRes (a reward coins, b reward text: none here).
     */
    private Object modifyUserInfo(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Details d = details(me.userId);
        String nick = BackendServer.str(req, "b");
        if (!nick.isEmpty()) {
            if (nick.length() > 16) throw new BackendServer.Refusal(BackendServer.FAIL, "昵称过长");
            for (BackendServer.User u : s.users.values()) {
                if (u != me && u.nickname.equals(nick)) throw new BackendServer.Refusal(BackendServer.FAIL, "昵称已被使用");
            }
            me.nickname = nick;
        }
        if (!BackendServer.str(req, "c").isEmpty()) me.avatar = BackendServer.str(req, "c");
        if (!BackendServer.str(req, "e").isEmpty()) me.birthday = BackendServer.str(req, "e");
        if (!BackendServer.str(req, "f").isEmpty()) {
            String sign = BackendServer.str(req, "f");
            if (sign.length() > 40) throw new BackendServer.Refusal(BackendServer.FAIL, "真爱宣言不能超过40字");
            me.signature = "0".equals(sign) ? "" : sign; // "0": the page cleared it
        }
        int height = (int) BackendServer.num(req, "h"), weight = (int) BackendServer.num(req, "i");
        if (height > 0) d.height = height;
        if (weight > 0) d.weight = weight;
        if (req.has("l") && !BackendServer.str(req, "l").isEmpty()) d.characters = tagIds(CHARACTERS, BackendServer.str(req, "l"));
        if (req.has("m") && !BackendServer.str(req, "m").isEmpty()) d.hobbies = tagIds(HOBBIES, BackendServer.str(req, "m"));
        if (BackendServer.num(req, "r") >= 0 && req.has("r")) d.acceptDate = (int) BackendServer.num(req, "r");
        if (BackendServer.num(req, "t") >= 0 && req.has("t")) d.children = (int) BackendServer.num(req, "t");
        d.emotion = pick(req, "g", d.emotion);
        d.income = pick(req, "j", d.income);
        d.education = pick(req, "k", d.education);
        d.hometown = pick(req, "n", d.hometown);
        d.profession = pick(req, "o", d.profession);
        d.body = pick(req, "p", d.body);
        d.charm = pick(req, "q", d.charm);
        d.living = pick(req, "s", d.living);
        d.house = pick(req, "u", d.house);
        d.car = pick(req, "v", d.car);
        d.drink = pick(req, "w", d.drink);
        d.smoke = pick(req, "x", d.smoke);
        d.cook = pick(req, "y", d.cook);
        d.partner = pick(req, "z", d.partner);
        d.target = pick(req, "aa", d.target);
        s.profileChanged(me);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", 0);
        m.put("b", "");
        return new BackendServer.Said("修改成功", m); // BelvetiaEditInfoManager toasts msg
    }

    private static String pick(JsonObject req, String key, String old) {
        String v = BackendServer.str(req, key);
        return v.isEmpty() ? old : v;
    }

    /** Tag ids by '#' checked against the catalogue (at most 9); "0" clears. */
    private static String tagIds(String[] catalogue, String ids) {
        if ("0".equals(ids)) return "";
        String names = tagNames(catalogue, ids);
        if (names.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "标签不存在");
        if (names.split("#").length > 9) throw new BackendServer.Refusal(BackendServer.FAIL, "最多选择9个标签");
        return ids;
    }

    /** UserId (a) -> CompleteRepo: how much of the profile is filled, shown while not complete, with the first missing item as the tip. */
    private Object profilePercentage(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Details d = details(me.userId);
        Introduction intro = introductions.get(me.userId);
        String[][] items = {
                {me.avatar, "上传头像"}, {me.nickname, "填写昵称"}, {me.birthday, "填写生日"}, {me.signature, "填写情感签名"},
                {d.voiceSign, "录制语音签名"}, {intro == null ? "" : intro.text, "填写自我介绍"},
                {DynamicPaths.album(s, me.userId).isEmpty() ? "" : "1", "上传相册照片"}, {d.height > 0 ? "1" : "", "填写身高"},
                {d.emotion, "填写情感状况"}, {d.characters, "选择性格标签"}, {d.hobbies, "选择兴趣标签"}, {d.profession, "填写职业"}};
        int filled = 0;
        String tip = "";
        for (String[] item : items) {
            if (!item[0].isEmpty()) filled++;
            else if (tip.isEmpty()) tip = item[1] + "，让更多人了解你";
        }
        int percentage = filled * 100 / items.length;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("show", percentage < 100);
        m.put("percentage", percentage);
        m.put("tips", tip);
        return m;
    }

    /** MyInfo (a me, b ui type, c channel): whether the self-introduction may be edited now (none waits for review here). */
    private Object introduceCheck(JsonObject req) {
        s.user(req, "a");
        return new JsonObject();
    }

    /** NoticeAuthRequest (a me, b other, c 1 real person / 2 phone / 3 real name): invites the other user to verify, once per kind. */
    private Object noticeAuth(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User other = s.users.get(BackendServer.num(req, "b"));
        int type = (int) BackendServer.num(req, "c");
        if (other == null || other == me) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        if (type < 1 || type > 3) throw new BackendServer.Refusal(BackendServer.FAIL, "认证类型错误");
        boolean done = type == 1 ? CallPaths.settings(s, other).realVerified : type == 2 && !other.phone.isEmpty();
        if (done) throw new BackendServer.Refusal(BackendServer.FAIL, "对方已完成认证");
        if (!authNotices.add(me.userId + ">" + other.userId + ">" + type)) throw new BackendServer.Refusal(BackendServer.FAIL, "已邀请过ta，请耐心等待");
        return new JsonObject();
    }

    /** SelfIntroductionReq (a userId, b text, c photo, d also publish as a dynamic): 20 to 200 characters and a photo. */
    private Object modifySelfIntroduction(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String text = BackendServer.str(req, "b");
        String photo = BackendServer.str(req, "c");
        if (text.length() < 20) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入不少于20字的自我介绍内容哟~");
        if (text.length() > 200) throw new BackendServer.Refusal(BackendServer.FAIL, "自我介绍不能超过200字");
        if (photo.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请上传清晰的本人照片哟~");
        introductions.put(me.userId, new Introduction(text, photo, req.has("d") && req.get("d").getAsBoolean()));
        return new BackendServer.Said("提交成功", new JsonObject()); // the page (its button 提交) toasts msg
    }

    /** UserId (a) -> randomSelfIntroduceData (a name, c avatar, d text, e photo): another user's self-introduction, the next one on each call. */
    private Object exampleIntroduction(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        List<Long> authors = new ArrayList<>();
        for (Long id : introductions.keySet()) if (id != me.userId) authors.add(id);
        if (authors.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "暂无自我介绍示例");
        java.util.Collections.sort(authors);
        int shown = examplesShown.merge(me.userId, 1, Integer::sum) - 1;
        BackendServer.User author = s.users.get(authors.get(shown % authors.size()));
        Introduction intro = introductions.get(author.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", author.nickname);
        m.put("c", author.avatar);
        m.put("d", intro.text);
        m.put("e", intro.photo);
        return m;
    }

    /** RemarkNameRes (a me, b remark, c the other user): a remark of 1 to 10 characters for another existing user (kept in IM as the friend remark). */
    private Object checkRemarkNickname(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String remark = BackendServer.str(req, "b");
        BackendServer.User other = s.users.get(BackendServer.num(req, "c"));
        if (other == null || other == me) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        if (remark.isEmpty() || remark.length() > 10) throw new BackendServer.Refusal(BackendServer.FAIL, "备注需为1-10个字");
        return remark; // refreshHello reads data as a string
    }

    /** UserId (a) -> HelloContentListV3: a1/b1/c1 my voice/photo/text greetings with their limits (a2/b2/c2) and limit tips (a3/b3/c3), d/e/f card states. */
    private Object helloList(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a1", helloItems(me.userId, 1));
        m.put("a2", MAX_VOICE);
        m.put("a3", "语音招呼最多可添加" + MAX_VOICE + "条");
        m.put("b1", helloItems(me.userId, 3));
        m.put("b2", MAX_PHOTO);
        m.put("b3", "图片招呼最多可添加" + MAX_PHOTO + "条");
        m.put("c1", helloItems(me.userId, 2));
        m.put("c2", MAX_TEXT);
        m.put("c3", "文字招呼最多可添加" + MAX_TEXT + "条");
        m.put("d", cardState(me.userId, 1));
        m.put("e", cardState(me.userId, 3));
        m.put("f", cardState(me.userId, 2));
        Hello pai = hello(me.userId, paiHello.getOrDefault(me.userId, ""));
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("a", pai == null ? "随机" : pai.content);
        m.put("g", g);
        if (pai != null) m.put("k", item(pai));
        return m;
    }

    private List<Map<String, Object>> helloItems(long userId, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Hello h : hellos(userId)) {
            if (h.type == type || type == 3 && h.type == 4) list.add(item(h)); // pictures and videos share one list
        }
        return list;
    }

    /** UserHelloContentVoV3 of a greeting: a/id/helloId, b/status 1 (no review here: taken at once), c/content/url, the type and the voice length. */
    private static Map<String, Object> item(Hello h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", h.id);
        m.put("id", h.id);
        m.put("helloId", h.id);
        m.put("b", 1);
        m.put("status", 1);
        m.put("c", h.content);
        m.put("content", h.content);
        m.put("url", h.content);
        m.put("contentType", h.type);
        m.put("type", h.type);
        m.put("mediaType", h.type);
        m.put("videoCover", h.cover);
        m.put("f", String.valueOf(h.playTime));
        m.put("voiceText", h.playTime + "''");
        return m;
    }

    private Hello hello(long userId, String id) {
        for (Hello h : hellos(userId)) if (h.id.equals(id)) return h;
        return null;
    }

    /** editHelloContentRequest (a me, b greeting id, c new text, d voice seconds). */
    private Object editHello(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Hello h = hello(me.userId, BackendServer.str(req, "b"));
        String content = BackendServer.str(req, "c");
        if (h == null) throw new BackendServer.Refusal(BackendServer.FAIL, "招呼不存在");
        if (content.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入招呼内容");
        if (h.type == 2 && content.length() > MAX_TEXT_LENGTH) throw new BackendServer.Refusal(BackendServer.FAIL, "招呼内容不能超过" + MAX_TEXT_LENGTH + "字");
        h.content = content;
        if (BackendServer.num(req, "d") > 0) h.playTime = (int) BackendServer.num(req, "d");
        return new BackendServer.Said("修改成功", new JsonObject());
    }

    /** delHelloContentRequest (a me, b greeting id, c 0). */
    private Object delHello(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Hello h = hello(me.userId, BackendServer.str(req, "b"));
        if (h == null) throw new BackendServer.Refusal(BackendServer.FAIL, "招呼不存在");
        hellos(me.userId).remove(h);
        if (h.id.equals(paiHello.get(me.userId))) paiHello.remove(me.userId);
        return new BackendServer.Said("删除成功", new JsonObject());
    }

    /** SettingHelloReq (a me, b text greeting id, "" random): the greeting a pat (拍一拍) sends. */
    private Object settingHello(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String id = BackendServer.str(req, "b");
        if (id.isEmpty()) {
            paiHello.remove(me.userId);
        } else {
            Hello h = hello(me.userId, id);
            if (h == null || h.type != 2) throw new BackendServer.Refusal(BackendServer.FAIL, "招呼不存在");
            paiHello.put(me.userId, id);
        }
        return new JsonObject();
    }

    /** HelloCfgReq (a me, b page, c size) -> MyHelloContentCfg: my greetings by type and the rule of the quick greeting (one of any type). */
    private Object helloConfig(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a1", helloItems(me.userId, 1));
        m.put("voiceList", helloItems(me.userId, 1));
        m.put("b1", helloItems(me.userId, 3));
        m.put("photoList", helloItems(me.userId, 3));
        m.put("c1", helloItems(me.userId, 2));
        m.put("textList", helloItems(me.userId, 2));
        chooseFirst(m, "c1", "textList", "a1", "voiceList", "b1", "photoList");
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("a", hellos(me.userId).isEmpty() ? 0 : 1);
        rule.put("b", "设置任意一条招呼即可一键打招呼");
        rule.put("c", java.util.Collections.singletonList("任意一条"));
        rule.put("d", "请先设置招呼内容");
        List<List<Integer>> combos = new ArrayList<>();
        for (int t = 1; t <= 3; t++) combos.add(java.util.Collections.singletonList(t));
        rule.put("e", combos);
        m.put("d", rule);
        m.put("checkInfo", rule);
        m.put("voiceTip", cardState(me.userId, 1));
        m.put("photoTip", cardState(me.userId, 3));
        return m;
    }

    /** The quick greeting's default choice (d / selected): the first greeting of the first kind the user has (pairs of list keys: text, voice, photo). */
    @SuppressWarnings("unchecked")
    private static void chooseFirst(Map<String, Object> cfg, String... keys) {
        for (int i = 0; i < keys.length; i += 2) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) cfg.get(keys[i]);
            if (list.isEmpty()) continue;
            list.get(0).put("d", true);
            ((List<Map<String, Object>>) cfg.get(keys[i + 1])).get(0).put("selected", true);
            return;
        }
    }

    /** Lines to read aloud for a voice greeting or signature (HelloContentAdviceList contentList / VoiceRecordRandomRepo a), for the user's sex. */
    private Object voiceHelloLines(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        List<String> lines = java.util.Arrays.asList(me.gender == 0 ? LINES_WOMAN : LINES_MAN);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contentList", lines);
        m.put("a", lines);
        return m;
    }

    static final String[] LINES_MAN = {"你好，很高兴认识你，周末一起去看场电影吗？", "我喜欢旅行和摄影，想听听你的故事。", "今天天气不错，适合和有趣的人聊聊天。"};
    static final String[] LINES_WOMAN = {"嗨，看到你的资料觉得很有眼缘，聊聊吧~", "我喜欢美食和音乐，你呢？", "希望能认识一个温暖的你。"};

    /** delHelloContentRequest (a me, b the uploaded file "voiceSign/<me>_<name>", c seconds) -> refreshHello2: my voice signature, 2 to 60 seconds. */
    private Object uploadVoiceSign(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String file = BackendServer.str(req, "b");
        int seconds = (int) BackendServer.num(req, "c");
        if (!file.startsWith("voiceSign/" + me.userId + "_")) throw new BackendServer.Refusal(BackendServer.FAIL, "请先上传语音");
        if (seconds < 2 || seconds > 60) throw new BackendServer.Refusal(BackendServer.FAIL, "语音时长需在2-60秒之间");
        Details d = details(me.userId);
        d.voiceSign = file;
        d.voiceTime = seconds;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contentList", new ArrayList<>());
        return m;
    }

    private String cardState(long userId, int type) {
        int n = helloItems(userId, type).size();
        return n == 0 ? "未设置" : "已设置" + n + "条";
    }

    private List<Hello> hellos(long userId) {
        return hellos.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** addHelloContentRequest (a userId, b type 1 voice / 2 text / 3 photo / 4 video, c text or file, d voice seconds, e/f photo size, g video cover). */
    private Object addHello(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int type = (int) BackendServer.num(req, "b");
        String content = BackendServer.str(req, "c");
        if (type < 1 || type > 4) throw new BackendServer.Refusal(BackendServer.FAIL, "招呼类型错误");
        if (content.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, type == 2 ? "请输入招呼内容" : "请先上传文件");
        if (type == 2 && content.length() > MAX_TEXT_LENGTH) throw new BackendServer.Refusal(BackendServer.FAIL, "招呼内容不能超过" + MAX_TEXT_LENGTH + "字");
        int max = type == 1 ? MAX_VOICE : type == 2 ? MAX_TEXT : MAX_PHOTO;
        if (helloItems(me.userId, type == 4 ? 3 : type).size() >= max) throw new BackendServer.Refusal(BackendServer.FAIL, "最多可添加" + max + "条");
        Hello h = new Hello(String.valueOf(nextHelloId++), type, content, (int) BackendServer.num(req, "d"));
        h.cover = BackendServer.str(req, "g");
        hellos(me.userId).add(h);
        return new BackendServer.Said("添加成功", new JsonObject()); // the greeting pages toast msg (EditHelloManager.addHelloSuccess)
    }

    /** The user's greetings, oldest first. */
    public List<Hello> hellosOf(long userId) {
        synchronized (s) {
            return new ArrayList<>(hellos(userId));
        }
    }

    /** The user's saved self-introduction, or null. */
    public Introduction introduction(long userId) {
        synchronized (s) {
            return introductions.get(userId);
        }
    }
}
