// Replacement of the app's backend, the Mine tab's paths: the signed-in user's page data, its prompts, red points and the H5 links of its entries.
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class MinePaths {

    private final BackendServer s;
    /** Per user: red-point node (1 the backpack) -> new items not seen yet. */
    private final Map<Long, Map<Integer, Integer>> redPoints = new HashMap<>();

    private static final Map<BackendServer, MinePaths> STORE = new WeakHashMap<>();

    private MinePaths(BackendServer s) {
        this.s = s;
    }

    public static synchronized MinePaths of(BackendServer s) {
        return STORE.computeIfAbsent(s, MinePaths::new);
    }

    public static void add(BackendServer s) {
        MinePaths p = of(s);
        s.paths.put("core/userInfo", p::userInfo);
        s.paths.put("core/myTab", p::myTab);
        s.paths.put("core/redPoint", p::redPoint);
        s.paths.put("core/getH5MenuCfg", p::h5Menu);
    }

    /** A new item under a red-point node of the user (what puts it in the backpack calls this). */
    public void addRedPoint(long userId, int node) {
        synchronized (s) {
            redPoints.computeIfAbsent(userId, k -> new HashMap<>()).merge(node, 1, Integer::sum);
        }
    }

    /** UserInfoRequest (a userId, b 0, c userId) -> UserInfo, fields as RequestManager.requestMinePageInfo and the Mine tab read them. */
    private Object userInfo(JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        BackendServer.User u = s.users.getOrDefault(BackendServer.num(req, "c"), me);
        int hellos = ProfilePaths.of(s).hellosOf(u.userId).size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("nickName", u.nickname);
        m.put("avatar", u.avatar);
        m.put("avatarUrl", u.avatar);
        m.put("sign", u.signature);
        m.put("teenModel", u.teenModel);          // the settings' teen-mode entry
        m.put("goldNum", String.valueOf(u.balance));
        m.put("goldUnit", "金币");
        m.put("paySub", "余额" + u.balance + "金币");
        m.put("vipInOff", 1);                     // VIP is sold (PayPaths' goods of type 4 and 5)
        m.put("vipSub", u.vip(true) || u.vip(false) // from the user's expiry, which only a paid order sets
                ? java.time.Instant.ofEpochMilli(Math.max(u.vipUntil, u.svipUntil)).atZone(java.time.ZoneId.systemDefault()).toLocalDate() + "到期"
                : "开通会员");
        int rewards = WebPaths.of(s).rewardsWaiting(u);
        m.put("dailySub", rewards > 0 ? rewards + "个奖励待领取" : "");
        m.put("inviteSub", "邀请好友赚奖励");
        m.put("inviteSubtitle", "");
        m.put("inviteTag", 1);                    // the invite entry: the H5 invitation page (inviteH5 / inviteUrl)
        m.put("videoCoverOff", u.gender == 0);    // a woman's card shows her video cover (CallPaths keeps them)
        m.put("helloContentOff", true);
        m.put("helloTips", hellos == 0 ? "未设置" : "已设置" + hellos + "条");
        m.put("isShowTaskMenu", true);             // the daily rewards page (WebPaths)
        m.put("isHaveTaskReward", rewards > 0);
        m.put("isHaveBindInviteCodeOff", u.invitedBy == 0);
        m.put("hideLevCfg", 0);
        m.put("charmValue", 0);
        m.put("charmLev", 0);
        m.put("url", "");
        Map<String, Object> charm = new LinkedHashMap<>();
        charm.put("enabled", false);
        m.put("charmInfo", charm);
        Map<String, Object> family = family(u);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("familyId", family == null ? "" : family.get("familyId"));
        f.put("isJoined", family != null);
        f.put("familyName", family == null ? "" : family.get("familyName"));
        f.put("familyCover", family == null ? "" : family.get("familyAvatar"));
        m.put("familyInfo", f);
        return m;
    }

    /** UserId (a) -> MyTabRes: the prompts of the Mine tab; the avatar prompt while the account has no avatar. */
    private Object myTab(JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        Map<String, Object> family = family(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("show", false);
        m.put("title", "");
        m.put("content", "");
        m.put("videoShow", false);
        m.put("avatarUpload", u.avatar.isEmpty());
        m.put("familyId", family == null ? 0L : Long.parseLong(family.get("familyId").toString()));
        m.put("daySignWindowSwitch", !WebPaths.of(s).signedToday(u.userId));
        return m;
    }

    /** RedPointReq (a userId, b channel, c version, d 1 ask / 2 seen, e node) -> RedPointRsp {a new items}. */
    private Object redPoint(JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        int node = (int) BackendServer.num(req, "e");
        Map<Integer, Integer> mine = redPoints.computeIfAbsent(u.userId, k -> new HashMap<>());
        if (BackendServer.num(req, "d") == 2) mine.remove(node);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", mine.getOrDefault(node, 0));
        return m;
    }

    /** UserId (a) -> HtmlInfo / BelvetiaHtmlInfoBean: the H5 pages of the Mine entries, on this server. */
    private Object h5Menu(JsonObject req) {
        s.user(req, "a");
        String h5 = s.baseUrl() + "h5/";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("helpCenter", h5 + "help.html");
        m.put("videoConver", h5 + "video-cover.html");
        m.put("incomeUrl", h5 + "income.html");
        m.put("inviteH5", h5 + "invite.html");
        m.put("inviteUrl", h5 + "invite.html");
        m.put("superUserV2", h5 + "goddess.html");
        m.put("logoutH5", h5 + "logout.html");
        m.put("payRecord", h5 + "pay-record.html");
        m.put("payRecordUrl", h5 + "pay-record.html");
        m.put("protocolInfoPersonUrl", h5 + "personal-info.html"); // the settings' 个人信息收集清单
        m.put("protocolInfoShareUrl", h5 + "info-share.html");     // the settings' 第三方信息共享清单
        m.put("icpLicensUrl", h5 + "icp.html");  // the app filing page (agreement page type 12)
        m.put("familyRankURL", h5 + "family-rank.html");
        m.put("loveShackIndex", h5 + "love-shack.html"); // the chat's love-house entry (BelvetiaLoveHouseEnterDialog adds the pair)
        m.put("complaintsCenter", "");            // no H5 report centre: the app's own page
        return m;
    }

    /** The user's family as group/userFamilyInfo answers it, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> family(BackendServer.User u) {
        JsonObject req = new JsonObject();
        req.addProperty("a", u.userId);
        try {
            return (Map<String, Object>) s.paths.get("group/userFamilyInfo").handle(req);
        } catch (BackendServer.Refusal notInFamily) {
            return null;
        }
    }
}
