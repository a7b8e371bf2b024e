// Backend replacement, home shell and Fate tab paths: index tabs, the user lists behind them, locations, heartbeat, splash ad, the newcomer guide and its rewards, WeChat binding, today's greetings.
package backend;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMServerState;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Home state kept by the backend replacement, one per server: locations, heartbeats, banners, each user's home, WeChat accounts. */
public final class HomePaths {
    static final int PAGE_SIZE = 20;
    static final long ONLINE_MS = 2 * 60 * 1000, NEW_USER_MS = 7L * 24 * 3600 * 1000;

    private final BackendServer s;
    private final Map<Long, double[]> locations = new HashMap<>();
    private final Map<Long, Long> lastBeat = new HashMap<>();
    private final List<Map<String, Object>> menus = new ArrayList<>();
    private final List<Map<String, Object>> broadcasts = new ArrayList<>();
    private final Map<Long, Home> homes = new HashMap<>();
    private final Map<String, WeChat> weChats = new HashMap<>();
    private final Map<String, WeChat> codes = new HashMap<>();
    private final List<Map<String, Object>> nodes = new ArrayList<>();
    private final List<Map<String, Object>> barrages = new ArrayList<>();

    private static final Map<BackendServer, HomePaths> STORE = new WeakHashMap<>();

    private HomePaths(BackendServer s) {
        this.s = s;
    }

    public static synchronized HomePaths of(BackendServer s) {
        return STORE.computeIfAbsent(s, HomePaths::new);
    }

    public static void add(BackendServer s) {
        HomePaths h = of(s);
        s.paths.put("core/getIndexTab", h::indexTabs);
        s.paths.put("core/getIndexTabUserList", h::indexTabUsers);
        s.paths.put("core/inletListV2", h::topMenu);
        s.paths.put("core/uploadLocation", h::uploadLocation);
        s.paths.put("core/heartbeat", h::heartbeat);
        s.paths.put("core/searchUser", h::searchUser);
        s.paths.put("core/getTVNotifyContent", h::tvNotify);
        s.paths.put("core/syncUserStartAppIndex", h::homeStart);
        s.paths.put("im/getOnlineServiceInfo", h::onlineService);
        s.paths.put("core/initItemConfig", h::itemConfig);
        s.paths.put("core/volcEngineLicenseConfig", h::volcLicense);
        s.paths.put("core/getIndexTabTips", h::indexTabTips);
        s.paths.put("core/getNewUserTaskTipsWindow", h::newUserTasks);
        s.paths.put("core/taskReward", h::taskReward);
        s.paths.put("core/getWindowInfo", h::windowInfo);
        s.paths.put("core/awardUserNewGuide", h::awardGuide);
        s.paths.put("core/getCashRedPackageInfo", h::cashRedPacket);
        s.paths.put("core/rewardCashRedPackage", h::takeRedPacket);
        s.paths.put("login/bindWeiChat", h::bindWeChat);
        s.paths.put("core/wechatAuthor", h::weChatAuthor);
        s.paths.put("im/getHelloRecommend", h::helloRecommend);
        s.paths.put("im/sendMsgToHelloRecommendUserV2", h::helloSend);
        s.paths.put("im/quickAccostToUser", h::quickAccost);
        s.paths.put("im/getQuickAccostUserManV2", h::accostUsersForMan);
        s.paths.put("im/quickAccostToUserByMan", h::accostByMan);
        s.paths.put("im/interact", h::interact);
        s.paths.put("core/getBarrageNotifyContent", h::barrages);
        V2TIMServerState.get().createGroup(FLOAT_GROUP, "AVChatRoom", "全站飘屏", "full_system"); // its messages come from full_system
    }

    /** UserId (a) -> HomeTabObjectList {list: [HomeTabObject a type, b title, c param, d default flag]}: 推荐 (default), 附近, 新人, 家族 (the family plaza is open). */
    private Object indexTabs(JsonObject req) {
        s.user(req, "a");
        List<Map<String, Object>> tabs = new ArrayList<>();
        tabs.add(tab(1, "推荐", 1));
        tabs.add(tab(2, "附近", 0));
        tabs.add(tab(3, "新人", 0));
        tabs.add(tab(7, "家族", 0));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", tabs);
        m.put("tabs", entertainmentTabs());
        m.put("f", true); // the family plaza is open
        List<Map<String, Object>> pools = new ArrayList<>(); // the dating pools' tabs (DatingFra, a pool type 100 discount, 101 high beauty, 102 active)
        pools.add(tab(100, "特惠", 0));
        pools.add(tab(101, "高颜", 0));
        pools.add(tab(102, "活跃", 0));
        m.put("d", pools);
        return m;
    }

    /** The Entertainment tab's sub-tabs (HomeDatingFragment, type e): chat rooms (5), the family plaza (2), then dating (3) and live (4) as login/initApp switches them on. */
    private List<Map<String, Object>> entertainmentTabs() {
        JsonObject init = s.config("login/initApp");
        List<Map<String, Object>> tabs = new ArrayList<>();
        tabs.add(tab(5, "语聊房", 0));
        tabs.add(tab(2, "家族广场", 0));
        if (init.get("t").getAsBoolean()) tabs.add(tab(3, "约会", 0));
        if (init.get("q").getAsBoolean()) tabs.add(tab(4, "直播", 0));
        return tabs;
    }

    private static Map<String, Object> tab(int type, String title, int defaultFlag) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("a", type);
        t.put("b", title);
        t.put("c", false);
        t.put("d", defaultFlag);
        t.put("e", type);
        return t;
    }

    /**
     * BelvetiaFateOnlineUserReq (a userId, b tab, c page) -> BelvetiaFateUserListBean (a users, b page size, c page, d pages).
     * Registered users of the other sex: 推荐 online first, 附近 located users not hiding their location (隐藏位置) nearest first, 新人 registered in the last 7 days, newest first.
     */
    private Object indexTabUsers(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int tab = (int) BackendServer.num(req, "b");
        int page = Math.max(1, (int) BackendServer.num(req, "c"));
        long now = System.currentTimeMillis();
        List<BackendServer.User> found = new ArrayList<>();
        for (BackendServer.User u : s.users.values()) {
            if (u == me || u.registerState != 5 || u.gender == me.gender) continue;
            if (tab == 2 && (!locations.containsKey(u.userId) || ProfilePaths.hides(s, u, me, "d"))) continue;
            if (tab == 3 && now - u.registerTime > NEW_USER_MS) continue;
            found.add(u);
        }
        if (tab == 2) {
            if (!locations.containsKey(me.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "请先开启定位");
            found.sort(Comparator.comparingDouble(u -> distance(locations.get(me.userId), locations.get(u.userId))));
        } else if (tab == 3) {
            found.sort(Comparator.comparingLong((BackendServer.User u) -> u.registerTime).reversed());
        } else {
            found.sort(Comparator.comparing((BackendServer.User u) -> !online(u, now)));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            items.add(item(me, found.get(i), now));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", items);
        m.put("b", PAGE_SIZE);
        m.put("c", page);
        m.put("d", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return m;
    }

    /** BelvetiaFateUserBean keys, from what her profile shows and her live (LivePaths); no city (locations are bare coordinates) or high-quality mark. */
    private Map<String, Object> item(BackendServer.User me, BackendServer.User u, long now) {
        ProfilePaths.Details d = ProfilePaths.of(s).details(u.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", u.userId);
        m.put("b", u.nickname);
        m.put("c", u.avatar);
        m.put("d", u.gender);
        m.put("e", u.age());
        m.put("f", d.height);
        m.put("g", d.profession);
        m.put("k", online(u, now) ? "在线" : "");
        m.put("l", u.signature);
        m.put("m", d.voiceSign);
        m.put("n", d.voiceTime);
        m.put("p", ProfilePaths.dynamicPics(s, u.userId));
        m.put("q", ProfilePaths.album(s, u.userId));
        m.put("r", CallPaths.settings(s, u).realVerified ? 1 : 0);
        m.put("s", ProfilePaths.vip(s, u, me, false));
        m.put("t", ProfilePaths.vip(s, u, me, true));
        LivePaths.Live live = LivePaths.live(s, u.userId);
        m.put("u", live != null && !live.ended); // on air: the card's live mark, a tap opens it
        m.put("v", isNew(u));
        m.put("x", !greetedToday(me, u.userId)); // not greeted today: 搭讪 / 拍一拍, else 私聊
        m.put("z", 0);
        return m;
    }

    private boolean online(BackendServer.User u, long now) {
        Long t = lastBeat.get(u.userId);
        return u.loggedIn && t != null && now - t < ONLINE_MS;
    }

    private static double distance(double[] a, double[] b) {
        return Math.hypot((a[0] - b[0]) * Math.cos(Math.toRadians(a[1])), a[1] - b[1]);
    }

    /** HomeTopInfoReq (a userId, b ui type) -> HomeTopInfoRes (a the menu entries the operators configured, b banner: none). */
    private Object topMenu(JsonObject req) {
        s.user(req, "a");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", new ArrayList<>(menus));
        return m;
    }

    /**
     * Configures a Fate-tab top menu entry (HomeTopInfo: a title, b subtitle, c icon, e jump type, f page, g route, h link):
     * routeType 1 opens the web link, otherwise the page named by its class name.
     */
    public void addMenu(String title, String subtitle, int routeType, String page, String link) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", title);
        m.put("b", subtitle);
        m.put("c", "");
        m.put("e", "");
        m.put("f", page);
        m.put("g", routeType);
        m.put("h", link);
        synchronized (s) {
            menus.add(m);
        }
    }

    /** BelvetiaUploadLocationReq (a userId, b longitude, c latitude) -> BelvetiaMapLocationBean (a, b). */
    private Object uploadLocation(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        double lon = Double.parseDouble(BackendServer.str(req, "b"));
        double lat = Double.parseDouble(BackendServer.str(req, "c"));
        if (Math.abs(lon) > 180 || Math.abs(lat) > 90) throw new BackendServer.Refusal(BackendServer.FAIL, "位置信息错误");
        locations.put(me.userId, new double[]{lon, lat});
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", lon);
        m.put("b", lat);
        return m;
    }

    /** Heart (a userId, b 0, c page type, d "", e version) -> HeartTime (a ticks to the next beat, c cut-off s, d location interval s). */
    private Object heartbeat(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        lastBeat.put(me.userId, System.currentTimeMillis());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", 5);
        m.put("c", 0);
        m.put("d", 30);
        return m;
    }

    /** HomeSearch (a userId, b text, c page, d channel) -> HomeSearchList {totalPage, list: [a id, b nickname, c avatar, d age, e sex]}: a user id matches exactly, else nicknames containing the text. */
    private Object searchUser(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        String text = BackendServer.str(req, "b");
        int page = Math.max(1, (int) BackendServer.num(req, "c"));
        if (text.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入搜索内容");
        List<Map<String, Object>> found = new ArrayList<>();
        for (BackendServer.User u : s.users.values()) {
            if (u == me || u.registerState != 5) continue;
            if (!String.valueOf(u.userId).equals(text) && !u.nickname.contains(text)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", u.userId);
            m.put("b", u.nickname);
            m.put("c", u.avatar);
            m.put("d", u.age());
            m.put("e", u.gender);
            found.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalPage", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        m.put("list", found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE)));
        return m;
    }

    /** BelvetiaTVNotifyContentReq (a userId) -> BelvetiaTvNotifyContentBean {a: the TV-wall broadcasts still on air (a type, b seconds left, c sender, e text, f receiver, g gift)}. */
    private Object tvNotify(JsonObject req) {
        s.user(req, "a");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : broadcasts) {
            long left = ((Long) b.get("until") - now) / 1000;
            if (left <= 0) continue;
            Map<String, Object> item = new LinkedHashMap<>(b);
            item.remove("until");
            item.put("b", left);
            list.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", list);
        return m;
    }

    /** Puts a broadcast on the TV wall for ttl seconds (what a big gift or an operator notice does on the real server). */
    public void broadcast(String sender, String text, String receiver, String gift, int ttlSeconds) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("a", 1);
        b.put("c", sender);
        b.put("e", text);
        b.put("f", receiver);
        b.put("g", gift);
        b.put("until", System.currentTimeMillis() + ttlSeconds * 1000L);
        synchronized (s) {
            broadcasts.add(b);
        }
    }

    /** The time of the user's last heartbeat (ms), 0 if none. */
    public long lastHeartbeat(long userId) {
        synchronized (s) {
            return lastBeat.getOrDefault(userId, 0L);
        }
    }

    /** The user's last uploaded {longitude, latitude}, or null. */
    public double[] location(long userId) {
        synchronized (s) {
            return locations.get(userId);
        }
    }

    // ---------------------------------------------------------------- the user's own home state

    /** What the server keeps of one user's home: starts, greetings, newcomer rewards, WeChat binding. */
    static final class Home {
        int starts;
        final Map<Long, LocalDate> greeted = new HashMap<>();
        final Set<Integer> tasksRewarded = new HashSet<>();
        final Set<Integer> guideAwarded = new HashSet<>();
        boolean redPacketTaken;
        String weChat = "";
    }

    /** One WeChat account as WeChat's auth server (stood in for here) knows it. */
    static final class WeChat {
        final String openId, nickname, avatar;
        long userId;

        WeChat(String openId, String nickname, String avatar) {
            this.openId = openId;
            this.nickname = nickname;
            this.avatar = avatar;
        }
    }

    private Home home(long userId) {
        return homes.computeIfAbsent(userId, k -> new Home());
    }

    /** Registered within the week: the 新人 tab lists the user, and the card and the profile mark a newcomer. */
    static boolean isNew(BackendServer.User u) {
        return System.currentTimeMillis() - u.registerTime <= NEW_USER_MS;
    }

    /** UserId (a): the home page was opened once more. */
    private Object homeStart(JsonObject req) {
        home(s.user(req, "a").userId).starts++;
        return new JsonObject();
    }

    // ---------------------------------------------------------------- banners and the splash ad

    /**
     * Puts up a banner at a place, by the key of core/bannerList's answer (bannerList: d splash, f home top, g energy,
     * b chat list top, i mine, m family plaza...; BelvetiaBannerListBean: homePageBanner, homeGiftBanner,
     * chatRoomListBanner, rechargeBanner...). expireTime in seconds, 0 for none.
     */
    public void addBanner(String place, String img, String url, int jumpType, long expireTime) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("img", img);
        b.put("url", url);
        b.put("jumpType", jumpType);
        b.put("page", 0);
        b.put("expireTime", expireTime);
        b.put("title", "");
        synchronized (s) {
            DynamicPaths.banners(s).computeIfAbsent(place, k -> new ArrayList<>()).add(b);
        }
    }

    private List<Map<String, Object>> live(String place) {
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : DynamicPaths.banners(s).getOrDefault(place, new ArrayList<>())) {
            Object e = b.get("expireTime");
            long expire = e instanceof Number ? ((Number) e).longValue() : 0;
            if (expire == 0 || expire > now) list.add(b);
        }
        return list;
    }

    /** The splash advert still up (place d), as login/checkServer hands it out: {i image, j expiry s, k link}; empty without one. */
    Map<String, Object> splashAd() {
        List<Map<String, Object>> ads = live("d");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("i", ads.isEmpty() ? "" : ads.get(0).get("img"));
        m.put("j", ads.isEmpty() ? "" : String.valueOf(ads.get(0).get("expireTime")));
        m.put("k", ads.isEmpty() ? "" : ads.get(0).get("url"));
        return m;
    }

    // ---------------------------------------------------------------- newcomer guide and rewards

    private static final String[][] TASKS = {
            // id, title, reward (coins), page the guide opens (BelvetiaGuideDialogPre.jumpPage), gift its reward bag puts in the backpack
            {"1", "上传真实头像", "20", "3", "1"},
            {"2", "填写个性签名", "20", "3", "1"},
            {"3", "设置打招呼内容", "30", "11", "2"},
            {"4", "向新朋友打招呼", "30", "0", "3"},
    };

    private boolean taskDone(BackendServer.User u, int task) {
        switch (task) {
            case 1: return !u.avatar.isEmpty();
            case 2: return !u.signature.isEmpty();
            case 3: return !helloIds(u, "c1").isEmpty() || !helloIds(u, "a1").isEmpty();
            default: return !home(u.userId).greeted.isEmpty();
        }
    }

    /** 0 to do, 1 done and its reward waiting, 2 rewarded. */
    private int taskStatus(BackendServer.User u, int task) {
        if (home(u.userId).tasksRewarded.contains(task)) return 2;
        return taskDone(u, task) ? 1 : 0;
    }

    /** UserId (a) -> BelvetiaIndexTabTipsBean: the Fate tab's profile prompt, newcomer task progress and newcomer guide. */
    private Object indexTabTips(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        boolean profileMissing = me.avatar.isEmpty() || me.signature.isEmpty();
        Map<String, Object> complete = new LinkedHashMap<>();
        complete.put("show", profileMissing);
        complete.put("iconUrl", me.avatar);
        complete.put("desc", me.avatar.isEmpty() ? "上传头像，获得更多推荐" : "填写签名，让更多人认识你");
        complete.put("btnText", "去完善");
        complete.put("jumpType", 3);
        complete.put("jumpUrl", "");
        int rewarded = 0;
        for (String[] t : TASKS) if (taskStatus(me, Integer.parseInt(t[0])) == 2) rewarded++;
        Map<String, Object> oneYuan = new LinkedHashMap<>();
        oneYuan.put("show", isNew(me) && rewarded < TASKS.length);
        oneYuan.put("amount", String.valueOf(rewardTotal()));
        oneYuan.put("unit", "金币");
        oneYuan.put("currentProgress", rewarded);
        oneYuan.put("totalProgress", TASKS.length);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("completeInfo", complete);
        m.put("oneYuan", oneYuan);
        m.put("newPeople", isNew(me) ? newPeople(me) : null);
        m.put("show", profileMissing || (Boolean) oneYuan.get("show"));
        return m;
    }

    private int rewardTotal() {
        int sum = 0;
        for (String[] t : TASKS) sum += Integer.parseInt(t[2]);
        return sum;
    }

    /** The newcomer guide: the tasks with their marks, the first open one behind the button; null when all are done. */
    private Map<String, Object> newPeople(BackendServer.User me) {
        List<Map<String, Object>> steps = new ArrayList<>();
        String[] next = null;
        for (String[] t : TASKS) {
            boolean done = taskDone(me, Integer.parseInt(t[0]));
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("a", t[0]);
            step.put("b", done);
            step.put("c", t[1]);
            steps.add(step);
            if (!done && next == null) next = t;
        }
        if (next == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("b", "新人任务：" + next[1]);
        m.put("c", "去完成");
        m.put("d", Integer.parseInt(next[3]));
        m.put("url", "");
        m.put("param", "");
        m.put("list", steps);
        return m;
    }

    /** UserId (a) -> NewUserTaskWindowRepo {title, taskList: OneYuanTaskInfo a id, b title, c text, e coins, f status, g page, h param}. */
    private Object newUserTasks(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        if (!isNew(me)) throw new BackendServer.Refusal(BackendServer.FAIL, "新手任务已结束");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : TASKS) {
            int status = taskStatus(me, Integer.parseInt(t[0]));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", Integer.parseInt(t[0]));
            m.put("b", t[1]);
            m.put("c", status == 0 ? "去完成" : status == 1 ? "领取奖励" : "已领取");
            m.put("d", "");
            m.put("e", t[2]);
            m.put("f", status);
            m.put("g", Integer.parseInt(t[3]));
            m.put("h", "");
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", "新手任务，最高得" + rewardTotal() + "金币");
        m.put("taskList", list);
        return m;
    }

    /** TaskInfoRequest (a userId, b task id) -> TaskInfoResponds {b reward, bag {title, amount}}: a done task's coins, and its gift into the backpack. */
    private Object taskReward(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int task = (int) BackendServer.num(req, "b");
        String[] t = null;
        for (String[] x : TASKS) if (Integer.parseInt(x[0]) == task) t = x;
        if (t == null) throw new BackendServer.Refusal(BackendServer.FAIL, "任务不存在");
        int status = taskStatus(me, task);
        if (status == 2) throw new BackendServer.Refusal(BackendServer.FAIL, "奖励已领取");
        if (status == 0) throw new BackendServer.Refusal(BackendServer.FAIL, "任务还未完成");
        home(me.userId).tasksRewarded.add(task);
        me.balance += Integer.parseInt(t[2]);
        long gift = Long.parseLong(t[4]);
        me.backpack.merge(gift, 1, Integer::sum);
        Map<String, Object> bag = new LinkedHashMap<>();
        bag.put("title", t[1]);
        bag.put("amount", t[2] + "金币 + " + MessagePaths.giftName(gift) + "x1（已放入背包）");
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("a", t[2]);
        reward.put("b", "金币");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bag", bag);
        m.put("b", reward);
        return m;
    }

    static final int GUIDE_AWARD = 50;

    /**
     * WindowInfoReq (a userId, b page: 1 chat tab, 2 chat tab family, 3 chat page, 4 mine tab, 5 dynamics tab) -> WindowInfoRepo
     * (a show, b style, c title, e text, f amount, g unit, h image, i button, j page to open, k link, l its id). Page 1: style 1,
     * someone to chat with today; page 2: style 2, the family a user in no family is recommended (its plaza opens); the other
     * pages offer nothing: their newcomer guide reward is paid only on the official assistant's page, which no page opens.
     */
    private Object windowInfo(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int type = (int) BackendServer.num(req, "b");
        Map<String, Object> m = new LinkedHashMap<>();
        if (type == 1) {
            List<BackendServer.User> people = helloCandidates(me);
            m.put("a", !people.isEmpty());
            m.put("b", 1);
            m.put("c", "交友小提示");
            m.put("e", people.isEmpty() ? "" : "和" + people.get(0).nickname + "聊聊吧，聊的多，奖励越多！");
            m.put("h", people.isEmpty() ? "" : people.get(0).avatar);
            m.put("i", "去聊天");
            m.put("j", 15);
            m.put("k", "");
            m.put("l", people.isEmpty() ? "" : String.valueOf(people.get(0).userId));
            return m;
        }
        FamilyPaths.Family family = type == 2 ? FamilyPaths.recommended(s, me) : null;
        m.put("a", family != null);
        m.put("b", 2);
        m.put("c", "家族群聊");
        m.put("e", family == null ? "" : "加入「" + family.name + "」，多人聊天，奖励丰富！");
        m.put("h", s.baseUrl() + "img/familyGuide.png");
        m.put("i", "去看看");
        m.put("j", 20);
        m.put("k", "");
        m.put("l", family == null ? "" : family.id);
        return m;
    }

    /** AwardUserNewGuideReq (a userId, b page type): the guide reward of that page, once. */
    private Object awardGuide(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int type = (int) BackendServer.num(req, "b");
        if (!isNew(me)) throw new BackendServer.Refusal(BackendServer.FAIL, "新人奖励已过期");
        if (!home(me.userId).guideAwarded.add(type)) throw new BackendServer.Refusal(BackendServer.FAIL, "奖励已领取");
        me.balance += GUIDE_AWARD;
        return new JsonObject();
    }

    static final String RED_PACKET = "1.00";

    /** UserId (a) -> CashRedPackageRepo: a newcomer's cash red packet (a there is one, amount, packageId, isWxBound). */
    private Object cashRedPacket(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Home h = home(me.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", isNew(me) && !h.redPacketTaken);
        m.put("title", "新人现金红包");
        m.put("amount", RED_PACKET);
        m.put("rewardAmount", RED_PACKET);
        m.put("packageId", me.userId);
        m.put("redPackageId", me.userId);
        m.put("isLogin", true);
        m.put("isWxBound", !h.weChat.isEmpty());
        return m;
    }

    /** RewardCashRedReq (a userId, b packet id): the cash goes to the bound WeChat. */
    private Object takeRedPacket(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        Home h = home(me.userId);
        if (BackendServer.num(req, "b") != me.userId || !isNew(me)) throw new BackendServer.Refusal(BackendServer.FAIL, "红包不存在");
        if (h.redPacketTaken) throw new BackendServer.Refusal(BackendServer.FAIL, "红包已领取");
        if (h.weChat.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请先绑定微信");
        h.redPacketTaken = true;
        return new JsonObject();
    }

    // ---------------------------------------------------------------- WeChat

    /** What WeChat hands the app after its user agreed to log in: a one-time code for that WeChat account. */
    public String weChatCode(String openId, String nickname, String avatar) {
        synchronized (s) {
            WeChat wx = weChats.computeIfAbsent(openId, k -> new WeChat(openId, nickname, avatar));
            String code = "wx" + (codes.size() + 1) + openId.hashCode();
            codes.put(code, wx);
            return code;
        }
    }

    /** The WeChat account a code stands for (used once); an unknown code is refused. */
    WeChat weChatOf(String code) {
        WeChat wx = codes.remove(code);
        if (wx == null) throw new BackendServer.Refusal(BackendServer.FAIL, "微信授权失败，请重试");
        return wx;
    }

    /** The open id of the WeChat bound to the user, "" for none. */
    public String weChatOfUser(long userId) {
        synchronized (s) {
            return home(userId).weChat;
        }
    }

    private WeChat bind(BackendServer.User me, String code) {
        WeChat wx = weChatOf(code);
        if (wx.userId != 0 && wx.userId != me.userId) throw new BackendServer.Refusal(BackendServer.FAIL, "该微信已绑定其他账号");
        bindWeChat(wx, me);
        return wx;
    }

    /** The WeChat account and the user are bound to each other. */
    void bindWeChat(WeChat wx, BackendServer.User u) {
        wx.userId = u.userId;
        home(u.userId).weChat = wx.openId;
    }

    /** BindWeiChatReq (a userId, b WeChat code) -> BindWeiChatRepo (a nickname, b avatar of the WeChat account). */
    private Object bindWeChat(JsonObject req) {
        WeChat wx = bind(s.user(req, "a"), BackendServer.str(req, "b"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", wx.nickname);
        m.put("b", wx.avatar);
        return m;
    }

    /** bannerRequest (a userId, b WeChat code): binds the user's WeChat (income withdrawals). */
    private Object weChatAuthor(JsonObject req) {
        WeChat wx = bind(s.user(req, "a"), BackendServer.str(req, "b"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", wx.nickname);
        m.put("b", wx.avatar);
        return m;
    }

    // ---------------------------------------------------------------- greetings

    /** The ids of one kind of the user's own greetings (a1 voice, b1 photo, c1 text), from ProfilePaths. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> helloIds(BackendServer.User u, String kind) {
        return (List<Map<String, Object>>) hellos(u).get(kind);
    }

    /** The user's greetings (im/myHelloContentListV3; k the text chosen for a pat), from ProfilePaths. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> hellos(BackendServer.User u) {
        JsonObject q = new JsonObject();
        q.addProperty("a", u.userId);
        return (Map<String, Object>) s.paths.get("im/myHelloContentListV3").handle(q);
    }

    private boolean greetedToday(BackendServer.User me, long other) {
        return LocalDate.now().equals(home(me.userId).greeted.get(other));
    }

    /** Today's people for a quick hello: registered users of the other sex not greeted today, online first, at most 9. */
    private List<BackendServer.User> helloCandidates(BackendServer.User me) {
        long now = System.currentTimeMillis();
        List<BackendServer.User> found = new ArrayList<>();
        for (BackendServer.User u : s.users.values()) {
            if (u == me || u.registerState != 5 || u.gender == me.gender || greetedToday(me, u.userId)) continue;
            found.add(u);
        }
        found.sort(Comparator.comparing((BackendServer.User u) -> !online(u, now)));
        return found.subList(0, Math.min(9, found.size()));
    }

    /** Test (a userId) -> ChatUpUserList {a: ChatUpUser a id, b nickname, c avatar, d online, e newcomer}: a woman's men of today. */
    private Object helloRecommend(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        if (me.gender != 0) throw new BackendServer.Refusal(BackendServer.FAIL, "暂无推荐用户");
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (BackendServer.User u : helloCandidates(me)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", u.userId);
            m.put("b", u.nickname);
            m.put("c", u.avatar);
            m.put("d", online(u, now));
            m.put("e", isNew(u));
            list.add(m);
        }
        if (list.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "今日缘分已打完招呼啦~");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", list);
        return m;
    }

    /** My greeting chosen by id (the text of textId, else a voice / photo greeting) to each user. */
    private int greet(BackendServer.User me, List<Long> ids, String voiceId, String textId, String photoId) {
        String text = null;
        for (Map<String, Object> h : helloIds(me, "c1")) if (String.valueOf(h.get("a")).equals(textId)) text = String.valueOf(h.get("c"));
        if (text == null && !voiceId.isEmpty()) text = "[语音招呼]";
        if (text == null && !photoId.isEmpty()) text = "[图片招呼]";
        if (text == null && textId.isEmpty()) text = helloText(me); // none named (a card's 搭讪 / 拍一拍)
        if (text == null) throw new BackendServer.Refusal(BackendServer.FAIL, "语音和文字至少选择一项哦~");
        return greetWith(me, ids, text);
    }

    /** Sends the greeting to each user not greeted today, through IM; none left: refused. */
    private int greetWith(BackendServer.User me, List<Long> ids, String text) {
        int sent = 0;
        for (long id : ids) {
            BackendServer.User u = s.users.get(id);
            if (u == null || u == me || greetedToday(me, id)) continue;
            V2TIMServerState.get().sendText(me.imUserId(), u.imUserId(), null, text);
            home(me.userId).greeted.put(id, LocalDate.now());
            sent++;
        }
        if (sent == 0) throw new BackendServer.Refusal(BackendServer.FAIL, "今天已经和TA打过招呼啦~");
        return sent;
    }

    private static List<Long> ids(JsonObject req, String key) {
        List<Long> ids = new ArrayList<>();
        if (req.has(key) && req.get(key).isJsonArray()) {
            for (com.google.gson.JsonElement e : req.getAsJsonArray(key)) ids.add(e.getAsLong());
        }
        return ids;
    }

    /** HelloData (a: the VIP's "no longer hidden" notice; no one is hidden here) with the words the app toasts as msg. */
    private static BackendServer.Said helloData(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", "");
        return new BackendServer.Said(text, m);
    }

    /** sendchatupHttpResultV2 (a userId, b user ids, c voice id, d text id, e 0, f true, g photo id) -> HelloData (a). */
    private Object helloSend(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int n = greet(me, ids(req, "b"), BackendServer.str(req, "c"), BackendServer.str(req, "d"), BackendServer.str(req, "g"));
        return helloData("已向" + n + "位用户打招呼");
    }

    /** QuickAccostToUserRequest (a userId, b voice id, c user ids, d text id, e photo id) -> HelloData. */
    private Object quickAccost(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int n = greet(me, ids(req, "c"), BackendServer.str(req, "b"), BackendServer.str(req, "d"), BackendServer.str(req, "e"));
        return helloData("已向" + n + "位用户打招呼");
    }

    /** quickAccostRequest (a userId, b page) -> ChatUpUserList2 (userList: ChatUpUser2 a id, b nickname, c avatar, d place, e newcomer): today's people to accost. */
    private Object accostUsersForMan(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendServer.User u : helloCandidates(me)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", u.userId);
            m.put("b", u.nickname);
            m.put("c", u.avatar);
            m.put("d", "");
            m.put("e", isNew(u));
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("showCount", list.size());
        m.put("userList", list);
        m.put("freeCount", list.size());
        m.put("tipsText", list.isEmpty() ? "今日缘分已打完招呼啦~" : "一键和" + list.size() + "位有缘人打招呼");
        return m;
    }

    static final String DEFAULT_HELLO = "你好，很高兴认识你~";

    /** The user's chosen text greeting, else the first, else the default one. */
    @SuppressWarnings("unchecked")
    private String helloText(BackendServer.User me) {
        Map<String, Object> all = hellos(me);
        List<Map<String, Object>> texts = (List<Map<String, Object>>) all.get("c1");
        Map<String, Object> chosen = (Map<String, Object>) all.get("k");
        if (chosen == null && !texts.isEmpty()) chosen = texts.get(0);
        return chosen == null ? DEFAULT_HELLO : String.valueOf(chosen.get("c"));
    }

    /** sendChatUpUser2 (a userId, b user ids) -> HelloData: a man's chosen or first text greeting (or the default one) to them. */
    private Object accostByMan(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        return helloData("已向" + greetWith(me, ids(req, "b"), helloText(me)) + "位用户打招呼");
    }

    /** BelvetiaInteractReq (a me, b other, c kind, d source, e remark) -> PaiResult / BelvetiaPaiBean (a kind, b text, e text): a nudge sent through IM. */
    private Object interact(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User other = s.users.get(BackendServer.num(req, "b"));
        if (other == null || other == me) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        String text = me.nickname + "拍了拍" + other.nickname;
        V2TIMServerState.get().sendText(me.imUserId(), other.imUserId(), null, text);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", (int) BackendServer.num(req, "c"));
        m.put("b", text);
        m.put("e", text);
        return m;
    }

    // ---------------------------------------------------------------- posted on every home start

    /** UserId (a) -> OnlineCustomerInfo (nothing the app reads yet): the user must be signed in. */
    private Object onlineService(JsonObject req) {
        s.user(req, "a");
        return new JsonObject();
    }

    /** MyInfo (a userId) -> ChatResourceInfo: the item resources (none put up on this server). */
    private Object itemConfig(JsonObject req) {
        s.user(req, "a");
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"a", "b", "c", "d"}) m.put(k, new ArrayList<>());
        return m;
    }

    /** BelvetiaVolcEngineLicenseConfigReq (a userId, b package) -> {a licence file}: no effect licence is issued here. */
    private Object volcLicense(JsonObject req) {
        s.user(req, "a");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", "");
        return m;
    }

    // ---------------------------------------------------------------- network lines

    /** Lists a server as a line of the operators' node list: its name and the addresses its host may resolve to. */
    public void addNode(String name, BackendServer node, String... legalIps) {
        java.net.URI uri = java.net.URI.create(node.baseUrl());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("domain", uri.getHost());
        m.put("https_protocol_header", uri.getScheme() + "://");
        m.put("legal_ip", java.util.Arrays.asList(legalIps));
        m.put("formalDomain", node.baseUrl());
        m.put("isUseful", false);
        m.put("isCheck", false);
        synchronized (s) {
            nodes.add(m);
        }
    }

    /** The node list in the form the app keeps it after a download (ChangeNetInfo {a: ChangeNetItem...}). */
    public String nodeInfo() {
        synchronized (s) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", nodes);
            return new com.google.gson.Gson().toJson(m);
        }
    }

    // ---------------------------------------------------------------- float screens

    /** The IM group every app joins for the site-wide float screens (AppInit.getFullScreenGroupId on the normal server). */
    static final String FLOAT_GROUP = "full_service";

    /**
     * Puts a site-wide float screen about a user up for ttl seconds (what a big gift does on the real server): sent as a
     * full_system message to the float-screen group, and kept for core/getBarrageNotifyContent. Its title is the user's
     * name, its avatar the user's, and its jump config (k, a JumpInfo) opens that user's page (page 12, targetId).
     */
    public void floatScreen(BackendServer.User about, String content, int ttlSeconds) {
        String title = about.nickname;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("s1", title);
        item.put("s2", content);
        item.put("type", 1);
        item.put("until", System.currentTimeMillis() + ttlSeconds * 1000L);
        synchronized (s) {
            barrages.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("e", title);
        body.put("f", content);
        body.put("h", ttlSeconds);
        body.put("j", java.util.Arrays.asList("ALL")); // on every page
        body.put("l", title);
        body.put("a", about.avatar);
        Map<String, Object> jump = new LinkedHashMap<>();
        jump.put("page", 12);
        jump.put("targetId", about.userId);
        body.put("k", jump);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "BARRAGE_NOTICE_V2");
        msg.put("body", body);
        byte[] data = new com.google.gson.Gson().toJson(msg).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        V2TIMServerState.get().sendCustom("full_system", null, FLOAT_GROUP, data, null, null, null);
    }

    /** UserId (a) -> TvResInfo {list: TvResInfoItem s1 title, s2 text, type, ttl seconds left}: the float screens still up. */
    private Object barrages(JsonObject req) {
        s.user(req, "a");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : barrages) {
            long left = ((Long) b.get("until") - now) / 1000;
            if (left <= 0) continue;
            Map<String, Object> item = new LinkedHashMap<>(b);
            item.remove("until");
            item.put("ttl", left);
            list.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        return m;
    }
}
