// Backend replacement, home shell and Fate tab paths: index tabs, the user lists behind them, locations, heartbeat.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Home state kept by the backend replacement, one per server: user locations and heartbeats. */
public final class HomePaths {
    static final int PAGE_SIZE = 20;
    static final long ONLINE_MS = 2 * 60 * 1000, NEW_USER_MS = 7L * 24 * 3600 * 1000;

    private final BackendServer s;
    private final Map<Long, double[]> locations = new HashMap<>();
    private final Map<Long, Long> lastBeat = new HashMap<>();
    private final List<Map<String, Object>> menus = new ArrayList<>();
    private final List<Map<String, Object>> broadcasts = new ArrayList<>();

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
    }

    /** UserId (a) -> HomeTabObjectList {list: [HomeTabObject a type, b title, c param, d default flag]}: 推荐 (default), 附近, 新人. */
    private Object indexTabs(JsonObject req) {
        s.user(req, "a");
        List<Map<String, Object>> tabs = new ArrayList<>();
        tabs.add(tab(1, "推荐", 1));
        tabs.add(tab(2, "附近", 0));
        tabs.add(tab(3, "新人", 0));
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
     * Registered users of the other sex: 推荐 online first, 附近 located users nearest first, 新人 registered in the last 7 days, newest first.
     */
    private Object indexTabUsers(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        int tab = (int) BackendServer.num(req, "b");
        int page = Math.max(1, (int) BackendServer.num(req, "c"));
        long now = System.currentTimeMillis();
        List<BackendServer.User> found = new ArrayList<>();
        for (BackendServer.User u : s.users.values()) {
            if (u == me || u.registerState != 5 || u.gender == me.gender) continue;
            if (tab == 2 && !locations.containsKey(u.userId)) continue;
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
            items.add(item(found.get(i), now));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", items);
        m.put("b", PAGE_SIZE);
        m.put("c", page);
        m.put("d", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return m;
    }

    /** BelvetiaFateUserBean keys. */
    private Map<String, Object> item(BackendServer.User u, long now) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", u.userId);
        m.put("b", u.nickname);
        m.put("c", u.avatar);
        m.put("d", u.gender);
        m.put("e", u.age());
        m.put("k", online(u, now) ? "在线" : "");
        m.put("l", u.signature);
        m.put("x", true);
        m.put("z", 0);
        return m;
    }

    private boolean online(BackendServer.User u, long now) {
        Long t = lastBeat.get(u.userId);
        return u.loggedIn && t != null && now - t < ONLINE_MS;
    }

    private static double distance(double[] a, double[] b) {
        return Math.hypot(a[0] - b[0], (a[1] - b[1]) * Math.cos(Math.toRadians(a[1])));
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
}
