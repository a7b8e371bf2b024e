// Replacement of the app's backend, the daily rewards: the seven-day sign-in (core/doDaySign) and the daily tasks
// (core/taskPageInfo, core/taskReward), computed from what the user did today.
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class WebPaths {

    /** Coins of the 1st..7th day of a sign-in run; the 8th day starts again at the 1st. */
    static final int[] SIGN_COINS = {10, 20, 30, 40, 50, 60, 100};
    /** Daily tasks: id, title, description, coins, page that completes it (BelvetiaDailyRewardActivity.toCompleteTaskJump). */
    private static final String[][] TASKS = {
            {"101", "每日签到", "每天签到领金币", "10", "0"},
            {"102", "完善个性签名", "让更多人认识你", "20", "7"},
            {"103", "发布一条动态", "分享你的生活", "30", "2"},
    };

    /** The task the daily sign-in itself does (its coins come with the sign-in). */
    private static final String SIGN_TASK = "101";

    private final BackendServer s;
    private final Map<Long, Sign> signs = new HashMap<>();
    /** Per user: "date:task id" of the task rewards taken. */
    private final Map<Long, Set<String>> rewarded = new HashMap<>();

    private static final Map<BackendServer, WebPaths> STORE = new WeakHashMap<>();

    /** A user's sign-in run: days signed one after another, up to the last one. */
    private static final class Sign {
        int run;
        LocalDate last;
    }

    private WebPaths(BackendServer s) {
        this.s = s;
    }

    public static synchronized WebPaths of(BackendServer s) {
        return STORE.computeIfAbsent(s, WebPaths::new);
    }

    static void add(BackendServer s) {
        WebPaths p = of(s);
        s.paths.put("core/taskPageInfo", p::taskPage);
        s.paths.put("core/doDaySign", p::daySign);
        // The newcomer tasks' rewards may be served on the same path already: their ids go on to that handler.
        BackendServer.Handler other = s.paths.get("core/taskReward");
        s.paths.put("core/taskReward", req -> other == null || task((int) BackendServer.num(req, "b")) != null ? p.taskReward(req) : other.handle(req));
    }

    /** Days of the user's current run (0 when the last sign-in is older than yesterday). */
    public synchronized int signRun(long userId) {
        Sign g = signs.get(userId);
        if (g == null || g.last == null || g.last.isBefore(LocalDate.now().minusDays(1))) return 0;
        return g.run;
    }

    public synchronized boolean signedToday(long userId) {
        Sign g = signs.get(userId);
        return g != null && LocalDate.now().equals(g.last);
    }

    /** Daily tasks done today whose reward is not taken yet. */
    public synchronized int rewardsWaiting(BackendServer.User u) {
        int n = 0;
        for (String[] t : TASKS) if (status(u, t) == 1) n++;
        return n;
    }

    /** UserId (a) -> TaskResponds: a/d VIP tiers, b SignInfo, c the daily tasks, e the real-time tasks. */
    private synchronized Object taskPage(JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        boolean today = signedToday(u.userId);
        int run = signRun(u.userId);
        // Cells of this week already signed; a run of 7 signed today shows the whole week signed.
        int done = run % 7 == 0 && run > 0 && today ? 7 : run % 7;
        int todayCell = today ? done - 1 : done;
        List<Object> items = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("a", "第" + (i + 1) + "天");
            item.put("b", "+" + SIGN_COINS[i] + "金币");
            item.put("c", "");
            item.put("d", i < done);
            item.put("e", i == todayCell);
            item.put("f", "1");
            items.add(item);
            texts.add("d" + (i + 1) + ":" + SIGN_COINS[i]);
        }
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("a", true);
        sign.put("c", run);
        sign.put("d", today);
        sign.put("g", items);
        sign.put("h", today ? "明天再来领取" : "今日签到可领" + SIGN_COINS[done % 7] + "金币");
        sign.put("j", "已连续签到(天)");
        sign.put("l", "");
        sign.put("o", texts);
        List<Object> tasks = new ArrayList<>();
        for (String[] t : TASKS) {
            int status = status(u, t);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", t[0]);
            m.put("b", t[1]);
            m.put("c", t[2]);
            m.put("d", "+" + t[3] + "金币");
            m.put("e", "");
            m.put("f", "1");
            m.put("g", status);
            m.put("h", status == 2 ? "已完成" : status == 1 ? "可领取" : "未完成");
            m.put("i", status == 2 ? "已完成" : status == 1 ? "领取" : "去完成");
            m.put("j", Integer.parseInt(t[4]));
            m.put("k", "");
            tasks.add(m);
        }
        Map<String, Object> daily = new LinkedHashMap<>();
        daily.put("b", tasks);
        Map<String, Object> realTime = new LinkedHashMap<>();
        realTime.put("b", new ArrayList<>());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", u.vip(false));                 // the user's VIP / SVIP expiry, which only a paid order sets
        m.put("b", sign);
        m.put("c", daily);
        m.put("d", u.vip(true));
        m.put("e", realTime);
        m.put("g", false);
        return m;
    }

    /** H5menuResult (a userId) -> DaySignResponse {a message}: signs today in, the run's day decides the coins. */
    private synchronized Object daySign(JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        if (signedToday(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "今天已经签到过了，明天再来吧");
        int run = signRun(u.userId) + 1;
        Sign g = signs.computeIfAbsent(u.userId, k -> new Sign());
        g.run = run;
        g.last = LocalDate.now();
        int coins = SIGN_COINS[(run - 1) % 7];
        u.balance += coins;
        // the sign-in pays the 每日签到 task with it: its reward counts as taken today
        rewarded.computeIfAbsent(u.userId, k -> new HashSet<>()).add(LocalDate.now() + ":" + SIGN_TASK);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", "签到成功，获得" + coins + "金币");
        return m;
    }

    /** TaskInfoRequest (a userId, b task id) -> TaskInfoResponds {b {a task id, b title, c coins}}: a done task's coins, once a day. */
    private synchronized Object taskReward(JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        String[] t = task((int) BackendServer.num(req, "b"));
        if (t == null) throw new BackendServer.Refusal(BackendServer.FAIL, "任务不存在");
        int status = status(u, t);
        if (status == 2) throw new BackendServer.Refusal(BackendServer.FAIL, "今天的奖励已领取");
        if (status == 0) throw new BackendServer.Refusal(BackendServer.FAIL, "任务还未完成");
        rewarded.computeIfAbsent(u.userId, k -> new HashSet<>()).add(LocalDate.now() + ":" + t[0]);
        u.balance += Integer.parseInt(t[3]);
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("a", t[0]);
        reward.put("b", t[1]);
        reward.put("c", t[3] + "金币");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("b", reward);
        return m;
    }

    private static String[] task(int id) {
        for (String[] t : TASKS) if (Integer.parseInt(t[0]) == id) return t;
        return null;
    }

    /** 0 not done today, 1 done and its reward waiting, 2 reward taken today. */
    private int status(BackendServer.User u, String[] t) {
        if (rewarded.getOrDefault(u.userId, Set.of()).contains(LocalDate.now() + ":" + t[0])) return 2;
        return done(u, Integer.parseInt(t[0])) ? 1 : 0;
    }

    private boolean done(BackendServer.User u, int task) {
        switch (task) {
            case 101: return signedToday(u.userId);
            case 102: return !u.signature.isEmpty();
            case 103:
                long dayStart = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                for (DynamicPaths.Dynamic d : DynamicPaths.of(s)) if (d.userId == u.userId && d.time >= dayStart) return true;
                return false;
            default: return false;
        }
    }
}
