// Replacement of the app's backend, group/ family paths: families with their members, roles and IM groups, the plaza lists, search and
// joining, applications, settings and notice, the family gift panel, red packets, the weekly activity chests, invitations and recruiting.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMServerState;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class FamilyPaths {

    static final int LIMIT = 50;
    static final int PATRIARCH = 10, VICE = 20, ELDER = 30, MEMBER = 40;
    /** Weekly activity a chest opens at, and the coins it holds. */
    static final int[] CHEST_ACTIVE = {20, 100, 300};
    static final int[] CHEST_COINS = {10, 50, 150};
    static final int RED_MIN_NUM = 1, RED_MIN_AMOUNT = 10, RED_MAX_AMOUNT = 10000, RED_TEXT = 20;
    static final long RED_LIFE = 24 * 3600 * 1000L;
    static final int WISH_TARGET = 10;

    /** The family chat's mini games: id, name (the more panel's word), seats of one game room. */
    static final Object[][] GAMES = {{"gobang", "五子棋", 2}, {"gobangs", "多人五子棋", 4}, {"doudizhu", "经典斗地主", 3}};

    /** The family gift panel: id (the private chat's for the same gift), name, price, effect (0 none, 2 svga, 3 mp4), wish gift (1). */
    static final Object[][] GIFTS = {
            {1, "玫瑰", 10, 0, 0}, {3, "爱心", 52, 2, 0}, {5, "跑车", 520, 3, 0}, {6, "星愿瓶", 66, 0, 1}};

    /** One family as the server keeps it; its IM group id is its family id. */
    static final class Family {
        final String id;
        long ownerId;
        final long createTime;
        String name, icon, sign = "", notice = "";
        int joinType; // 0 anyone joins, 1 the patriarch approves, 2 joins on the set levels
        final Set<Long> members = new LinkedHashSet<>();
        final Map<Long, Integer> roles = new HashMap<>();
        final Map<Long, LocalDate> joined = new HashMap<>();
        final Set<Long> muted = new HashSet<>();
        final Set<Long> quiet = new HashSet<>();
        final Map<Long, LocalDate> signs = new HashMap<>();
        final Map<Long, LocalDate> kicked = new HashMap<>();
        final Set<Long> blacklist = new LinkedHashSet<>();
        final List<Apply> applies = new ArrayList<>();
        final Map<Long, Set<Integer>> chests = new HashMap<>();
        final Map<String, Integer> wishes = new HashMap<>();
        /** Per game id: the members seated in the family's room of that game, in the order they joined. */
        final Map<String, List<Long>> games = new HashMap<>();
        int active;

        Family(String id, long ownerId, String name, String icon, long createTime) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
            this.icon = icon;
            this.createTime = createTime;
        }
    }

    /** An application to join: status 1 waiting, 2 agreed, 3 refused. */
    static final class Apply {
        final long id, userId;
        int status = 1;

        Apply(long id, long userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    /** A red packet: type 1 luck (members grab), 2 recruit (grabbing joins the family); the amounts left are split at sending. */
    static final class RedPacket {
        final long id, senderId, time = System.currentTimeMillis();
        final Family family;
        final int type, amount, count;
        final String content;
        final List<Integer> left = new ArrayList<>();
        final Map<Long, Integer> grabbed = new LinkedHashMap<>();
        final Map<Long, Long> grabTimes = new HashMap<>();

        RedPacket(long id, long senderId, Family family, int type, int amount, int count, String content) {
            this.id = id;
            this.senderId = senderId;
            this.family = family;
            this.type = type;
            this.amount = amount;
            this.count = count;
            this.content = content;
        }

        boolean expired() {
            return System.currentTimeMillis() > time + RED_LIFE;
        }
    }

    /** Each server's families (other paths ask whether a user is in one). */
    private static final Map<BackendServer, List<Family>> FAMILIES = new java.util.WeakHashMap<>();

    /** Whether the user is a member of a family. */
    static boolean inFamily(BackendServer s, long userId) {
        return familyTab(s, userId) != null;
    }

    /** The user's family as group/userFamilyInfo answers it, signed in or not; none: null. */
    static Map<String, Object> familyTab(BackendServer s, long userId) {
        synchronized (s) {
            Family f = familyOf(FAMILIES.getOrDefault(s, new ArrayList<>()), userId);
            return f == null ? null : tab(f);
        }
    }

    /** The family recommended to a user in no family (HomePaths' family guide too), or null. */
    static Family recommended(BackendServer s, BackendServer.User u) {
        synchronized (s) {
            return recommended(FAMILIES.getOrDefault(s, new ArrayList<>()), u);
        }
    }

    /** Of the families the user may join without the patriarch's review, the one with the most members; none: null. */
    static Family recommended(List<Family> families, BackendServer.User u) {
        Family best = null;
        for (Family f : families) {
            try {
                mayJoin(families, f, u);
            } catch (BackendServer.Refusal notJoinable) {
                continue;
            }
            if (f.joinType != 1 && (best == null || f.members.size() > best.members.size())) best = f;
        }
        return best;
    }

    public static void add(BackendServer s) {
        List<Family> families = new ArrayList<>();
        FAMILIES.put(s, families);
        Map<Long, RedPacket> packets = new LinkedHashMap<>();
        Random random = new Random();
        long[] serial = {1};
        Map<Long, Set<Long>> invited = new HashMap<>();
        s.paths.put("group/sendStartLiveFamilyMsg", req -> LivePaths.familyLiveMsg(s, s.user(req, "a"), familyOf(families, s.user(req, "a").userId)));
        // BelvetiaFamilyHomeReq (a userId, b source) -> FamilyGuideRepo (c: may create, joinedFamily; to a user in no family the
        // family recommended to join, recommendJoinFamilyInfo and recommendFamily, and guideImg, the picture of its pop-up)
        s.paths.put("group/familyGuide", req -> {
            BackendServer.User u = s.user(req, "a");
            Family recommended = recommended(families, u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("c", familyOf(families, u.userId) == null);
            m.put("joinedFamily", familyOf(families, u.userId) != null);
            m.put("guideImg", recommended == null ? "" : s.baseUrl() + "img/familyGuide.png");
            m.put("rankUrl", "");
            if (recommended != null) {
                Map<String, Object> info = recommendInfo(s, recommended, packets);
                m.put("recommendJoinFamilyInfo", info);
                m.put("recommendFamily", info);
            }
            return m;
        });
        // UserId (a) -> FamilyTabInfo of the user's family; none: refused
        s.paths.put("group/userFamilyInfo", req -> {
            Family f = familyOf(families, s.user(req, "a").userId);
            if (f == null) throw new BackendServer.Refusal(BackendServer.FAIL, "您还没有加入家族");
            return tab(f);
        });
        // UserId (a) -> CheckCreateFamilyRepo; a member of a family may not create another
        s.paths.put("group/checkCreateFamily", req -> {
            if (familyOf(families, s.user(req, "a").userId) != null) throw new BackendServer.Refusal(BackendServer.FAIL, "您已加入家族");
            return new JsonObject();
        });
        // CreateFamilyReq (a userId, b name, c icon) -> CreateFamilyRepo (familyId); the owner's IM group is made with it
        s.paths.put("group/createFamily", req -> {
            BackendServer.User u = s.user(req, "a");
            String name = BackendServer.str(req, "b");
            if (name.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入家族名称");
            if (familyOf(families, u.userId) != null) throw new BackendServer.Refusal(BackendServer.FAIL, "您已加入家族");
            nameFree(families, name, null);
            Family f = new Family(String.valueOf(10001 + families.size()), u.userId, name, BackendServer.str(req, "c"), System.nanoTime());
            f.members.add(u.userId);
            f.joined.put(u.userId, LocalDate.now());
            families.add(f);
            V2TIMServerState.get().createGroup(f.id, "Public", name, u.imUserId());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("familyId", f.id);
            return m;
        });
        // FamilyTabBeanReq (a userId, b tab 1 recommend / 2 new / 3 week, c page, d size) -> FamilyTabListRsp; new: latest first,
        // week: most active first, else most members first
        s.paths.put("group/familyTabList", req -> {
            s.user(req, "a");
            List<Family> list = new ArrayList<>(families);
            long tab = BackendServer.num(req, "b");
            if (tab == 2) {
                list.sort(Comparator.comparingLong((Family f) -> f.createTime).reversed());
            } else if (tab == 3) {
                list.sort(Comparator.comparingInt((Family f) -> f.active).reversed());
            } else {
                list.sort(Comparator.comparingInt((Family f) -> f.members.size()).reversed());
            }
            return page(list, (int) BackendServer.num(req, "c"), (int) BackendServer.num(req, "d"), "familyList");
        });
        // SearchFamilyReq (a keyword: name or id, b page, c size, d userId) -> SearchFamilyRepo
        s.paths.put("group/searchFamilyList", req -> {
            s.user(req, "d");
            String key = BackendServer.str(req, "a");
            if (key.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入搜索内容");
            List<Family> list = new ArrayList<>();
            for (Family f : families) {
                if (f.id.equals(key) || f.name.contains(key)) list.add(f);
            }
            return page(list, (int) BackendServer.num(req, "b"), (int) BackendServer.num(req, "c"), "list");
        });
        // FamilyJoinReq (a userId, b familyId, c type 1 from an invitation, d inviter) -> JoinGroupRepo (groupId); the user enters
        // the family's IM group; a family its patriarch reviews takes invited users only, others are offered to apply (19)
        s.paths.put("group/joinFamily", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "b"));
            if (familyOf(families, u.userId) == f) return joined(f);
            mayJoin(families, f, u);
            long inviter = BackendServer.num(req, "d");
            boolean asked = BackendServer.num(req, "c") == 1 && f.members.contains(inviter) && invited.getOrDefault(inviter, Set.of()).contains(u.userId);
            if (f.joinType == 1 && !asked) {
                // 19: the app offers to apply instead (JoinGroupRepo b title, c text)
                BackendServer.Refusal review = new BackendServer.Refusal(19, "该家族需要族长审核");
                Map<String, Object> m = new LinkedHashMap<>(joined(f));
                m.put("b", "申请加入" + f.name);
                m.put("c", "该家族需要族长审核，是否提交申请？");
                review.data = m;
                throw review;
            }
            return join(s, f, u);
        });
        // FamilyJoinReq (a userId, b familyId, c type, d time): an application the patriarch and vice patriarchs audit
        s.paths.put("group/applyJoinFamily", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "b"));
            mayJoin(families, f, u);
            for (Apply a : f.applies) {
                if (a.userId == u.userId && a.status == 1) throw new BackendServer.Refusal(BackendServer.FAIL, "您已申请，请等待审核");
            }
            f.applies.add(new Apply(serial[0]++, u.userId));
            // the patriarch hears of it from the system secretary; its link (page 23) opens the applications
            Map<String, Object> jump = new LinkedHashMap<>();
            jump.put("page", 23);
            jump.put("familyId", f.id);
            jump.put("color", "#FF5A7E");
            Map<String, Object> links = new LinkedHashMap<>();
            links.put("去审核", jump);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("title", "入族申请");
            body.put("content", u.nickname + "申请加入" + f.name + "，去审核");
            body.put("highlightJumpMap", links);
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("businessID", "SystemSecretaryNotice");
            msg.put("body", body);
            BackendServer.User owner = s.user(f.ownerId);
            if (owner != null) V2TIMServerState.get().sendCustom("system_secretary", owner.imUserId(), null, new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8), null, null, null);
            return new JsonObject();
        });
        // JoinFamilyApplyListReq (a userId, b familyId, c page) -> FamilyManagerInfo (items, nextPage, currentPage); newest first
        s.paths.put("group/joinFamilyApplyList", req -> {
            Family f = managed(s, families, req, VICE);
            int page = (int) Math.max(1, BackendServer.num(req, "c"));
            List<Apply> all = new ArrayList<>(f.applies);
            java.util.Collections.reverse(all);
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) {
                Apply a = all.get(i);
                BackendServer.User w = s.user(a.userId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.id);
                m.put("joinId", a.userId);
                m.put("userId", a.userId);
                m.put("name", w == null ? "" : w.nickname);
                m.put("avatar", w == null ? "" : w.avatar);
                m.put("level", 0);
                m.put("gender", w == null ? 0 : w.gender);
                m.put("count", w == null ? 0 : w.age());
                m.put("status", a.status);
                items.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("items", items);
            m.put("currentPage", page);
            m.put("nextPage", all.size() > page * 20 ? page + 1 : page);
            return m;
        });
        // AuditJoinFamilyReq (a userId, b familyId, c 2 agree / 3 refuse, d applicant, e application id); 21: handled already
        s.paths.put("group/auditJoinFamilyApply", req -> {
            Family f = managed(s, families, req, VICE);
            Apply a = null;
            for (Apply x : f.applies) if (x.id == BackendServer.num(req, "e")) a = x;
            if (a == null || a.status != 1) throw new BackendServer.Refusal(21, "该申请已处理");
            int result = (int) BackendServer.num(req, "c");
            BackendServer.User w = s.user(a.userId);
            if (result == 2) {
                if (w == null || familyOf(families, a.userId) != null) {
                    a.status = 3;
                    throw new BackendServer.Refusal(21, "对方已加入其他家族");
                }
                if (f.members.size() >= LIMIT) throw new BackendServer.Refusal(BackendServer.FAIL, "该家族人数已满");
                join(s, f, w);
            } else if (result != 3) {
                throw new BackendServer.Refusal(BackendServer.FAIL, "请求参数错误");
            }
            a.status = result;
            return new JsonObject();
        });
        // BelvetiaFamilyHomeReq (a userId, b familyId) -> FamilyHomeRepo (role -1 not a member, 10 patriarch, 20, 30, 40 member)
        // with the week's activity (prestige, rank among the families) and chests, and who signed in today
        s.paths.put("group/familyHomePage", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "b"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("familyId", f.id);
            info.put("familyNo", f.id);
            info.put("familyName", f.name);
            info.put("avatar", f.icon);
            info.put("sign", f.sign);
            info.put("memberNum", f.members.size());
            info.put("prestige", String.valueOf(f.active));
            List<Family> ranked = new ArrayList<>(families);
            ranked.sort(Comparator.comparingInt((Family x) -> x.active).reversed());
            info.put("rank", String.valueOf(ranked.indexOf(f) + 1));
            List<Map<String, Object>> members = new ArrayList<>();
            for (long id : f.members) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", id);
                m.put("avatar", s.user(id) == null ? "" : s.user(id).avatar);
                m.put("role", role(f, id));
                m.put("title", title(role(f, id)));
                members.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("role", role(f, u.userId));
            m.put("hasSigned", LocalDate.now().equals(f.signs.get(u.userId)));
            m.put("familyInfo", info);
            m.put("memberList", members);
            m.put("chestInfo", chests(f, u.userId));
            m.put("activeInfo", activeInfo(s, f));
            m.put("chestMoreUrl", s.baseUrl() + "h5/familyChest?familyId=" + f.id);
            return m;
        });
        // DrawFamilyChestRewardReq (a userId, b chest id) -> DrawFamilyChestRewardRepo (a rewards): a member opens a chest the
        // family's weekly activity has reached, once; its coins go to the member's balance
        s.paths.put("group/drawActiveRewardApp", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = familyOf(families, u.userId);
            if (f == null) throw new BackendServer.Refusal(BackendServer.FAIL, "您还没有加入家族");
            int chest = (int) BackendServer.num(req, "b");
            if (chest < 1 || chest > CHEST_ACTIVE.length) throw new BackendServer.Refusal(BackendServer.FAIL, "宝箱不存在");
            if (f.active < CHEST_ACTIVE[chest - 1]) throw new BackendServer.Refusal(BackendServer.FAIL, "家族活跃度不足，宝箱还未开启");
            if (!f.chests.computeIfAbsent(u.userId, k -> new HashSet<>()).add(chest)) throw new BackendServer.Refusal(BackendServer.FAIL, "宝箱已领取");
            u.balance += CHEST_COINS[chest - 1];
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", rewards(chest));
            return m;
        });
        // BelvetiaFamilyHomeReq (a userId, b familyId) -> FamilySettingRepo (a role, b cover, c sign, e member limit, g no disturb,
        // h join type, k/l level choices, m name)
        s.paths.put("group/familySettingsMenu", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", role(f, u.userId));
            m.put("b", f.icon);
            m.put("c", f.sign);
            m.put("e", LIMIT);
            m.put("g", f.quiet.contains(u.userId));
            m.put("h", f.joinType);
            List<Map<String, Object>> wealth = new ArrayList<>(), charm = new ArrayList<>();
            for (int lv = 1; lv <= 5; lv++) {
                wealth.add(level(1, lv, "财富等级Lv." + lv));
                charm.add(level(2, lv, "魅力等级Lv." + lv));
            }
            m.put("k", wealth);
            m.put("l", charm);
            m.put("m", f.name);
            return m;
        });
        // FamilyEditSettingReq (a userId, b familyId, c icon, d sign, e join type, f join levels, g no disturb, h name): a member
        // sets only their own no-disturb; the rest is the patriarch's
        s.paths.put("group/editFamilySettings", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            boolean family = has(req, "c") || has(req, "d") || has(req, "e") || has(req, "h");
            if (family && u.userId != f.ownerId) throw new BackendServer.Refusal(BackendServer.FAIL, "您没有权限");
            if (has(req, "h")) {
                String name = BackendServer.str(req, "h");
                if (name.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入家族名称");
                nameFree(families, name, f);
                f.name = name;
            }
            if (has(req, "d")) f.sign = BackendServer.str(req, "d");
            if (has(req, "c")) f.icon = BackendServer.str(req, "c");
            if (has(req, "e")) f.joinType = (int) BackendServer.num(req, "e");
            if (has(req, "g")) {
                if (req.get("g").getAsBoolean()) f.quiet.add(u.userId);
                else f.quiet.remove(u.userId);
            }
            return new JsonObject();
        });
        // editFamilyNotificationReq (a userId, b familyId, c notice): the patriarch and vice patriarchs
        s.paths.put("group/editFamilyNotification", req -> {
            Family f = managed(s, families, req, VICE);
            String notice = BackendServer.str(req, "c");
            if (notice.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入家族公告");
            if (notice.length() > 200) throw new BackendServer.Refusal(BackendServer.FAIL, "家族公告最多200字");
            f.notice = notice;
            return new JsonObject();
        });
        // BelvetiaFamilyHomeReq (a userId, b familyId): the patriarch dissolves the family and its IM group
        s.paths.put("group/dissolveFamily", req -> {
            Family f = owned(s, families, req);
            families.remove(f);
            V2TIMServerState.get().dismissGroup(f.id);
            return new JsonObject();
        });
        // ChangeGroupOwnerReq (a userId, b familyId, c member): the patriarch hands the family over and becomes a member
        s.paths.put("group/changeGroupOwner", req -> {
            Family f = owned(s, families, req);
            long to = BackendServer.num(req, "c");
            if (to == f.ownerId || !f.members.contains(to)) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择家族成员");
            f.roles.remove(to);
            f.ownerId = to;
            return new JsonObject();
        });
        // BelvetiaFamilyHomeReq (a userId, b familyId): a member leaves the family and its IM group; the patriarch dissolves it instead
        s.paths.put("group/leaveFamily", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            if (u.userId == f.ownerId) throw new BackendServer.Refusal(BackendServer.FAIL, "族长不能退出家族");
            out(s, f, u.userId);
            return new JsonObject();
        });
        // FamilyMemberListReq (a userId, b familyId, d page, e size, h roles) -> FamilyMemberListByRoleRepo (a groups {b title,
        // c members}, b page, d member count, e the viewer's role); the patriarch first, then each role
        s.paths.put("group/familyMemberListByRole", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            int page = (int) Math.max(1, BackendServer.num(req, "d"));
            Set<Integer> wanted = roles(req);
            List<Map<String, Object>> groups = new ArrayList<>();
            if (page == 1) {
                for (int r : new int[]{PATRIARCH, VICE, ELDER, MEMBER}) {
                    if (wanted != null && !wanted.contains(r)) continue;
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (long id : f.members) if (role(f, id) == r) list.add(member(s, f, id));
                    if (!list.isEmpty()) groups.add(group(title(r), list));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", groups);
            m.put("b", page);
            m.put("d", f.members.size());
            m.put("e", role(f, u.userId));
            return m;
        });
        // FamilyMemberListReq (a userId, b familyId, d page, e size, f name or id searched, h roles) -> FamilyMemberListRepo (a)
        s.paths.put("group/familyMemberList", req -> {
            Family f = memberOf(s, families, req);
            String key = BackendServer.str(req, "f");
            Set<Integer> wanted = roles(req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (long id : f.members) {
                BackendServer.User m = s.user(id);
                if (wanted != null && !wanted.contains(role(f, id))) continue;
                if (!key.isEmpty() && !String.valueOf(id).equals(key) && (m == null || !m.nickname.contains(key))) continue;
                list.add(member(s, f, id));
            }
            int page = (int) Math.max(1, BackendServer.num(req, "d")), size = (int) Math.max(1, BackendServer.num(req, "e"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
            return m;
        });
        // SetRoleReq (a userId, b familyId, c member, d 20 vice patriarch / 0, e 30 elder / 0): the patriarch names both, a vice
        // patriarch elders among members and elders
        s.paths.put("group/setRole", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            long to = BackendServer.num(req, "c");
            boolean vice = has(req, "d");
            int value = (int) BackendServer.num(req, vice ? "d" : "e");
            int mine = role(f, u.userId), theirs = role(f, to);
            if (theirs < 0 || !canManage(mine, theirs) || (vice && mine != PATRIARCH)) throw new BackendServer.Refusal(BackendServer.FAIL, "您没有权限");
            int now = value == 0 ? MEMBER : vice ? VICE : ELDER;
            if (value != 0 && value != (vice ? VICE : ELDER)) throw new BackendServer.Refusal(BackendServer.FAIL, "请求参数错误");
            if (now == MEMBER) f.roles.remove(to);
            else f.roles.put(to, now);
            return new JsonObject();
        });
        // ForbidFamilyReq (a userId, b familyId, c members, d 1 mute / 0 speak again): managers over lower roles
        s.paths.put("group/forbidSendMsg", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            for (JsonElement e : req.getAsJsonArray("c")) {
                long id = e.getAsLong();
                if (!f.members.contains(id) || !canManage(role(f, u.userId), role(f, id))) throw new BackendServer.Refusal(BackendServer.FAIL, "您没有权限");
                if (BackendServer.num(req, "d") == 1) f.muted.add(id);
                else f.muted.remove(id);
            }
            return new JsonObject();
        });
        // OutFamilyReq (a userId, b familyId, c user ids, d type 0 put out: no rejoining for 7 days, 1 blacklist: none until removed);
        // managers over lower roles
        s.paths.put("group/kickOut", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            for (JsonElement e : req.getAsJsonArray("c")) {
                long id = e.getAsLong();
                if (!f.members.contains(id)) continue;
                if (!canManage(role(f, u.userId), role(f, id))) throw new BackendServer.Refusal(BackendServer.FAIL, "您没有权限");
                out(s, f, id);
                if (BackendServer.num(req, "d") == 1) {
                    f.blacklist.add(id);
                } else {
                    f.kicked.put(id, LocalDate.now().plusDays(7));
                }
            }
            return new JsonObject();
        });
        // FamilyBlacklistReq (a userId, b familyId, c page, d size) -> FamilyBlacklistRepo (list, page); the patriarch's view
        s.paths.put("group/familyBlacklist", req -> {
            Family f = owned(s, families, req);
            int page = (int) Math.max(1, BackendServer.num(req, "c")), size = (int) Math.max(1, BackendServer.num(req, "d"));
            List<Long> ids = new ArrayList<>(f.blacklist);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
                BackendServer.User b = s.user(ids.get(i));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", ids.get(i));
                m.put("nickname", b == null ? "" : b.nickname);
                m.put("avatar", b == null ? "" : b.avatar);
                m.put("age", b == null ? "" : String.valueOf(b.age()));
                m.put("gender", b == null ? 0 : b.gender);
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            m.put("page", page);
            return m;
        });
        // RemoveBlacklistReq (a userId, b familyId, c user ids)
        s.paths.put("group/removeFamilyBlacklist", req -> {
            Family f = owned(s, families, req);
            for (JsonElement e : req.getAsJsonArray("c")) f.blacklist.remove(e.getAsLong());
            return new JsonObject();
        });
        // BelvetiaFamilyHomeReq (a userId, b familyId): a member signs in once a day, which adds to the week's activity
        s.paths.put("group/executeFamilySign", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            if (LocalDate.now().equals(f.signs.get(u.userId))) throw new BackendServer.Refusal(BackendServer.FAIL, "今日已签到");
            f.signs.put(u.userId, LocalDate.now());
            raiseActive(f, u, 10);
            return new JsonObject();
        });
        // FamilyDynamicListReq (a userId, b page, c familyId) -> PersonaDynamicRespondList: the members' dynamics, newest first
        s.paths.put("core/familyDynamic", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "c"));
            List<DynamicPaths.Dynamic> list = new ArrayList<>();
            for (DynamicPaths.Dynamic d : DynamicPaths.of(s)) if (f.members.contains(d.userId)) list.add(d);
            return DynamicPaths.page(s, u, list, (int) BackendServer.num(req, "b"));
        });

        // ---- the family chat

        // FamilyImPageInfoReq (a userId, b familyId) -> FamilyImPageInfoData (a name, b notice, c role, d members, e signed today,
        // f the family box page, b1 the operation slots above the input, b2 the more panel's entries, familyBaseInfo the patriarch for the guide)
        s.paths.put("group/getFamilyImPageInfo", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            BackendServer.User owner = s.user(f.ownerId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", f.name);
            m.put("b", f.notice);
            m.put("c", role(f, u.userId));
            m.put("d", f.members.size());
            m.put("e", LocalDate.now().equals(f.signs.get(u.userId)));
            m.put("f", s.baseUrl() + "h5/familyBox?familyId=" + f.id);
            List<Map<String, Object>> slots = new ArrayList<>();
            slots.add(slot("家族主页", f.id, 41));
            slots.add(slot("家族广场", "", 20));
            m.put("b1", slots);
            List<Map<String, Object>> entries = new ArrayList<>();
            entries.add(entry(1, "红包"));
            entries.add(entry(2, "礼物"));
            for (Object[] g : GAMES) {
                Map<String, Object> game = entry(5, (String) g[1]);
                game.put("d", g[0]);
                entries.add(game);
            }
            m.put("b2", entries);
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("userHeadImg", owner == null ? "" : owner.avatar);
            base.put("userNickname", owner == null ? "" : owner.nickname);
            base.put("userSex", owner == null ? 0 : owner.gender);
            base.put("userAge", owner == null ? 0 : owner.age());
            m.put("familyBaseInfo", base);
            return m;
        });
        // FamilyGameJoinReq (a userId, b gameType, c gameId, d familyId) -> GameStartData (a the game page of my seat in the
        // family's room of that game); a full room refuses
        s.paths.put("core/game/join", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "d"));
            if (!f.members.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您不是该家族成员");
            String gameId = BackendServer.str(req, "c");
            Object[] game = null;
            for (Object[] g : GAMES) if (g[0].equals(gameId)) game = g;
            if (game == null) throw new BackendServer.Refusal(BackendServer.FAIL, "游戏不存在");
            List<Long> seats = f.games.computeIfAbsent(gameId, k -> new ArrayList<>());
            if (!seats.contains(u.userId)) {
                if (seats.size() >= (int) game[2]) throw new BackendServer.Refusal(BackendServer.FAIL, "游戏人数已满");
                seats.add(u.userId);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", s.baseUrl() + "h5/game/" + gameId + "?gameType=" + BackendServer.num(req, "b") + "&roomId=" + f.id
                    + "&userId=" + u.userId + "&seat=" + (seats.indexOf(u.userId) + 1));
            return m;
        });
        // FamilyImPageInfoReq (a userId, b familyId) -> getFamilyOnlineListData (a members signed in {a id, c avatar, f 1 online}, b count)
        s.paths.put("group/getFamilyOnlineList", req -> {
            Family f = memberOf(s, families, req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (long id : f.members) {
                BackendServer.User m = s.user(id);
                if (m == null || !m.loggedIn) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("a", id);
                row.put("c", m.avatar);
                row.put("f", 1);
                list.add(row);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", list);
            m.put("b", list.size());
            return m;
        });
        // welcomeReq (a userId, b familyId, c the new member): a member welcomes a newcomer in the group, once
        Set<String> welcomed = new HashSet<>();
        s.paths.put("group/sendFamilyWelcome", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            BackendServer.User to = s.user(BackendServer.num(req, "c"));
            if (to == null || !f.members.contains(to.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "对方已不在家族中");
            if (to.userId == u.userId) throw new BackendServer.Refusal(BackendServer.FAIL, "不能欢迎自己哦~");
            if (!welcomed.add(f.id + ":" + u.userId + ":" + to.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您已经欢迎过Ta了");
            V2TIMServerState.get().sendText(u.imUserId(), null, f.id, "欢迎 @" + to.nickname + " 加入家族，一起玩吧~");
            return new JsonObject();
        });
        // FamilyUserDataInfoReq (a userId, b familyId, c member) -> FamilyUserDataInfoRepo, the member's card in the family
        s.paths.put("group/getFamilyUserDataInfo", req -> {
            Family f = memberOf(s, families, req);
            long id = BackendServer.num(req, "c");
            BackendServer.User m = s.user(id);
            if (m == null || !f.members.contains(id)) throw new BackendServer.Refusal(BackendServer.FAIL, "对方已不在家族中");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("a", id);
            r.put("b", m.nickname);
            r.put("c", m.avatar);
            r.put("d", m.gender);
            r.put("e", m.age());
            r.put("f", -1);
            r.put("g", days(f, id));
            r.put("j", role(f, id));
            r.put("k", f.muted.contains(id) ? 1 : 0);
            r.put("l", role(f, id) == VICE ? VICE : 0);
            r.put("m", role(f, id) == ELDER ? ELDER : 0);
            r.put("q", days(f, id) < 7);
            return r;
        });
        // BelvetiaFamilyHomeReq (a userId, b familyId) -> FamilyGiftInfo (a balance, b gifts, c backpack, f wish gifts, d counts); the
        // backpack is the one core/itemListV2 and the room's panel list, each item with the count he holds (c), m 1, sent as type (j) 2
        s.paths.put("group/getFamilyGiftList", req -> {
            BackendServer.User u = s.user(req, "a");
            memberOf(s, families, req);
            List<Map<String, Object>> hot = new ArrayList<>(), wish = new ArrayList<>();
            for (Object[] g : GIFTS) ((int) g[4] == 1 ? wish : hot).add(gift(s, g));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", u.balance);
            m.put("b", hot);
            List<Map<String, Object>> backpack = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : u.backpack.entrySet()) {
                Map<String, Object> item = gift(s, held(e.getKey()));
                item.put("c", e.getValue());
                item.put("j", 2);
                item.put("m", 1);
                backpack.add(item);
            }
            m.put("c", backpack);
            m.put("f", wish);
            m.put("d", List.of(1, 10, 66, 99, 520));
            return m;
        });
        // GiveFamilyGiftReq (a user, b family, c 1, d receivers, e gift, f count, g type, h combo): checked only
        s.paths.put("group/returnGiveFamilyGiftCheck", req -> {
            checkGift(s, families, req);
            return new JsonObject();
        });
        // GiveFamilyGiftReq -> GiveFamilyGiftRepo (a balance left): the coins leave the sender's balance (type 2: the gifts leave
        // his backpack instead), the gift shows in the group
        s.paths.put("group/giveFamilyGift", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "b"));
            Object[] g = checkGift(s, families, req);
            int count = (int) BackendServer.num(req, "f");
            List<Long> to = new ArrayList<>();
            for (JsonElement e : req.getAsJsonArray("d")) to.add(e.getAsLong());
            if (BackendServer.num(req, "g") == 2) u.backpack.computeIfPresent(BackendServer.num(req, "e"), (k, c) -> c > count * to.size() ? c - count * to.size() : null);
            else u.balance -= (long) (int) g[2] * count * to.size();
            raiseActive(f, u, (int) g[2] * count * to.size() / 10);
            for (long id : to) {
                BackendServer.User r = s.user(id);
                r.income += (long) (int) g[2] * count; // the receiver's income, as a private chat's gift
                boolean wish = (int) g[4] == 1;
                int done = 0;
                if (wish) done = f.wishes.merge(id + ":" + g[0], count, Integer::sum);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("giftId", g[0]);
                body.put("giftIcon", s.baseUrl() + "gift/" + g[0] + ".png");
                body.put("giftDesc", "送给" + r.nickname + " " + g[1] + "x" + count);
                body.put("giftNum", count);
                body.put("giftTypeV2", wish ? 1 : 0);
                body.put("senderId", u.userId);
                body.put("receiverId", id);
                body.put("receiverName", r.nickname);
                body.put("receiverHeadImg", r.avatar);
                body.put("wishGiftIsSuccess", wish && done >= WISH_TARGET);
                groupMessage(f, u, "Family:Biz:Gift", body);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", u.balance);
            return m;
        });
        // FamilyWishGiftInfoReq (a member, b gift) -> FamilyWishGiftInfoBean (a title, b text, c icon, d received, e target, f progress)
        s.paths.put("group/getFamilyWishGiftInfo", req -> {
            long id = BackendServer.num(req, "a");
            Family f = familyOf(families, id);
            Object[] g = gift(BackendServer.num(req, "b"));
            if (f == null || g == null || (int) g[4] != 1) throw new BackendServer.Refusal(BackendServer.FAIL, "不是心愿礼物");
            int done = f.wishes.getOrDefault(id + ":" + g[0], 0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", "心愿礼物·" + g[1]);
            m.put("b", done >= WISH_TARGET ? "心愿已达成" : "收到" + WISH_TARGET + "个即可达成心愿");
            m.put("c", s.baseUrl() + "gift/" + g[0] + ".png");
            m.put("d", Math.min(done, WISH_TARGET));
            m.put("e", WISH_TARGET);
            m.put("f", Math.min(done, WISH_TARGET) + "/" + WISH_TARGET);
            m.put("g", "");
            return m;
        });

        // ---- red packets

        // FamilyImPageInfoReq (a userId, b familyId) -> sendFamilyRedPackagePageData: the balance and the limits; the patriarch and
        // vice patriarchs also send recruit packets
        s.paths.put("group/sendFamilyRedPackagePage", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            Map<String, Object> m = new LinkedHashMap<>(redLimits(f));
            m.put("goldCoin", u.balance);
            m.put("luckTipsNum", RED_MIN_NUM);
            if (role(f, u.userId) <= VICE) m.put("recruitConfig", redLimits(f));
            return m;
        });
        // sendFamilyRedPackageReq (a userId, b familyId, c words, d count, e coins, f 1 luck / 2 recruit): the coins leave the
        // sender's balance, split at random, and the packet shows in the group
        s.paths.put("group/sendFamilyRedPackage", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = memberOf(s, families, req);
            int type = (int) BackendServer.num(req, "f"), count = (int) BackendServer.num(req, "d"), amount = (int) BackendServer.num(req, "e");
            String words = BackendServer.str(req, "c");
            if (type == 2 && role(f, u.userId) > VICE) throw new BackendServer.Refusal(BackendServer.FAIL, "只有族长和副族长可以发招募红包");
            if (type != 1 && type != 2) throw new BackendServer.Refusal(BackendServer.FAIL, "请求参数错误");
            if (count < RED_MIN_NUM || count > LIMIT) throw new BackendServer.Refusal(BackendServer.FAIL, "红包个数需在" + RED_MIN_NUM + "-" + LIMIT + "个之间");
            if (amount < RED_MIN_AMOUNT || amount > RED_MAX_AMOUNT) throw new BackendServer.Refusal(BackendServer.FAIL, "红包金币数需在" + RED_MIN_AMOUNT + "-" + RED_MAX_AMOUNT + "之间");
            if (amount < count) throw new BackendServer.Refusal(BackendServer.FAIL, "每个红包至少1金币");
            if (words.length() > RED_TEXT) throw new BackendServer.Refusal(BackendServer.FAIL, "留言最多" + RED_TEXT + "字");
            if (u.balance < amount) throw new BackendServer.Refusal(BackendServer.FAIL, "您的金币不足哦");
            u.balance -= amount;
            raiseActive(f, u, amount / 10);
            RedPacket p = new RedPacket(serial[0]++, u.userId, f, type, amount, count, words.isEmpty() ? "恭喜发财，大吉大利" : words);
            int rest = amount;
            for (int i = count; i > 1; i--) {
                int max = rest - (i - 1);
                int share = Math.max(1, Math.min(max, 1 + random.nextInt(Math.max(1, 2 * rest / i))));
                p.left.add(share);
                rest -= share;
            }
            p.left.add(rest);
            packets.put(p.id, p);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("logId", String.valueOf(p.id));
            body.put("redPackageTitle", p.content);
            body.put("redPackageTypeDesc", type == 2 ? "招募红包" : "拼手气红包");
            body.put("expireTimestamp", p.time + RED_LIFE);
            groupMessage(f, u, "Family:Biz:RedPackage", body);
            return new JsonObject();
        });
        // FamilyImPageInfoReq (a userId, b packet): one share each; grabbing a recruit packet joins its family first
        s.paths.put("group/grabFamilyRedPackage", req -> {
            BackendServer.User u = s.user(req, "a");
            RedPacket p = packets.get(BackendServer.num(req, "b"));
            if (p == null || !families.contains(p.family)) throw new BackendServer.Refusal(BackendServer.FAIL, "红包不存在");
            if (p.grabbed.containsKey(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您已经领取过了");
            if (p.left.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "手慢了，红包已抢完");
            if (p.expired()) throw new BackendServer.Refusal(BackendServer.FAIL, "红包已过期");
            if (!p.family.members.contains(u.userId)) {
                if (p.type != 2) throw new BackendServer.Refusal(BackendServer.FAIL, "您不是该家族成员");
                mayJoin(families, p.family, u);
                join(s, p.family, u);
            }
            int share = p.left.remove(0);
            p.grabbed.put(u.userId, share);
            p.grabTimes.put(u.userId, System.currentTimeMillis());
            u.balance += share;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", share);
            return m;
        });
        // FamilyImPageInfoReq (a userId, b packet) -> FamilyRedPackageInfoData (b sender, c words, d avatar, e 0 may be recalled)
        s.paths.put("group/getFamilyRedPackageInfo", req -> {
            BackendServer.User u = s.user(req, "a");
            RedPacket p = packet(packets, req);
            BackendServer.User from = s.user(p.senderId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("b", from.nickname);
            m.put("c", p.content);
            m.put("d", from.avatar);
            m.put("e", p.senderId == u.userId && p.grabbed.isEmpty() ? 0 : 1);
            return m;
        });
        // FamilyImPageInfoReq (a userId, b packet) -> getFamilyRedPackageDetailsData (c sender, d words, f what I got, k all grabbed,
        // e shares, h avatar, a who grabbed {name, imageUrl, gold, time, best}, i/j when none did)
        s.paths.put("group/getFamilyRedPackageDetails", req -> {
            BackendServer.User u = s.user(req, "a");
            RedPacket p = packet(packets, req);
            BackendServer.User from = s.user(p.senderId);
            int best = p.left.isEmpty() ? p.grabbed.values().stream().max(Integer::compare).orElse(0) : -1;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : p.grabbed.entrySet()) {
                BackendServer.User w = s.user(e.getKey());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", w.nickname);
                row.put("imageUrl", w.avatar);
                row.put("gold", e.getValue() + "金币");
                row.put("time", new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(new java.util.Date(p.grabTimes.get(e.getKey()))));
                row.put("best", e.getValue() == best);
                list.add(row);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("c", from.nickname + "的红包");
            m.put("d", p.content);
            m.put("f", p.grabbed.containsKey(u.userId) ? p.grabbed.get(u.userId) + "金币" : p.expired() ? "红包已过期" : "未领取");
            m.put("k", true);
            m.put("e", "已领取" + p.grabbed.size() + "/" + p.count + "个");
            m.put("h", from.avatar);
            m.put("a", list);
            m.put("i", "还没有人领取");
            m.put("j", "快去家族里提醒大家吧");
            return m;
        });

        // ---- invitations and recruiting

        // invitePanelListReq (a userId, b tab: 1 everyone, 2 intimates, 3 who follow me, c page) -> invitePanelListData (a users,
        // for a family's invitation those not in a family and not invited yet, {a id, b 1 man, c avatar, d age, e name, the same
        // as userId, nickname, avatar, and for the share list uid, nickName, avatarUrl, headImg, name}, b page, c pages, d the title picture)
        s.paths.put("group/invitePanelList", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = familyOf(families, u.userId);
            int tab = (int) BackendServer.num(req, "b");
            if (f == null && tab == 1) throw new BackendServer.Refusal(BackendServer.FAIL, "您还没有加入家族");
            int page = (int) Math.max(1, BackendServer.num(req, "c"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendServer.User o : s.users()) {
                if (o.userId == u.userId || o.registerState != 5 || f != null && (familyOf(families, o.userId) != null
                        || invited.getOrDefault(u.userId, Set.of()).contains(o.userId))) continue;
                if (tab == 2 && s.intimacy(u, o) == 0 || tab == 3 && !RoomPaths.of(s).follows.contains(o.userId + ">" + u.userId)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("a", o.userId);
                row.put("b", o.gender == 1 ? 1 : 0);
                row.put("c", o.avatar);
                row.put("d", String.valueOf(o.age()));
                row.put("e", o.nickname);
                row.put("userId", o.userId);
                row.put("nickname", o.nickname);
                row.put("avatar", o.avatar);
                row.put("uid", o.userId);
                row.put("nickName", o.nickname);
                row.put("name", o.nickname);
                row.put("avatarUrl", o.avatar);
                row.put("headImg", o.avatar);
                list.add(row);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", list.subList(Math.min(list.size(), (page - 1) * 20), Math.min(list.size(), page * 20)));
            m.put("b", page);
            m.put("c", Math.max(1, (list.size() + 19) / 20));
            m.put("d", "");
            return m;
        });
        // InviteFamilyReq (a userId, b user): the invitation reaches the user as a private IM message with the family's card
        // (JoinFamilyInviteContent)
        s.paths.put("group/familyInviteOfApp", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = familyOf(families, u.userId);
            BackendServer.User to = s.user(BackendServer.num(req, "b"));
            if (f == null) throw new BackendServer.Refusal(BackendServer.FAIL, "您还没有加入家族");
            if (to == null) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
            if (familyOf(families, to.userId) != null) throw new BackendServer.Refusal(BackendServer.FAIL, "对方已加入家族");
            if (!invited.computeIfAbsent(u.userId, k -> new HashSet<>()).add(to.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "已邀请过Ta了");
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("name", f.name);
            body.put("desc", f.members.size() + "位成员");
            body.put("coverUrl", f.icon);
            body.put("bottomText", u.nickname + "邀请" + to.nickname + "加入家族");
            body.put("familyIdStr", f.id);
            MessagePaths.rowText(body, "我邀请" + to.nickname + "加入" + f.name, u.nickname + "邀请你加入" + f.name,
                    "[家族邀请]我邀请" + to.nickname + "加入家族", "[家族邀请]" + u.nickname + "邀请你加入家族");
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("type", "familyInvite");
            msg.put("body", body);
            V2TIMServerState.get().sendCustom(u.imUserId(), to.imUserId(), null, new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8), null, null, null);
            return new JsonObject();
        });
        // BelvetiaFamilyHomeReq (a userId, b family) -> JoinGroupInviteRepo (groupId): joining from an invitation skips the review
        s.paths.put("group/joinFamilyFromInvite", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "b"));
            if (familyOf(families, u.userId) != f) {
                boolean asked = false;
                for (Map.Entry<Long, Set<Long>> e : invited.entrySet()) asked |= e.getValue().contains(u.userId) && f.members.contains(e.getKey());
                if (!asked) throw new BackendServer.Refusal(BackendServer.FAIL, "邀请已失效");
                mayJoin(families, f, u);
                join(s, f, u);
            }
            return joined(f);
        });
        // BelvetiaFamilyHomeReq (a userId, b familyId) -> FamilyShareInfoRepo (b title, c text, d card {a title, b text, c image}, e link)
        s.paths.put("group/familyShareInfo", req -> {
            Family f = memberOf(s, families, req);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("a", f.name);
            card.put("b", f.sign.isEmpty() ? f.members.size() + "人的家族，快来一起玩" : f.sign);
            card.put("c", f.icon);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("b", "邀请好友加入" + f.name);
            m.put("c", "家族ID：" + f.id);
            m.put("d", card);
            m.put("e", s.baseUrl() + "h5/family?familyId=" + f.id);
            return m;
        });
        // UserId (a) -> FamilyRecruitBonusEntranceRepo (showEntrance, redPackageCount): recruit packets a user outside a family may grab
        s.paths.put("group/getRedPackageRecruitInlet", req -> {
            BackendServer.User u = s.user(req, "a");
            int n = recruits(families, packets, u).size();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("showEntrance", n > 0);
            m.put("redPackageCount", n);
            return m;
        });
        // FamilyRecruitBonusReq (a userId, b page) -> FamilyRecruitBonusRepo (list {familyId, recruitId, b name, c avatar, e level,
        // f sign, g members, h coins, i time left}, nextPage, currentPage)
        s.paths.put("group/getRedPackageRecruitList", req -> {
            BackendServer.User u = s.user(req, "a");
            List<RedPacket> all = recruits(families, packets, u);
            int page = (int) Math.max(1, BackendServer.num(req, "b"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) {
                RedPacket p = all.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("familyId", p.family.id);
                row.put("recruitId", p.id);
                row.put("b", p.family.name);
                row.put("c", p.family.icon);
                row.put("e", "1");
                row.put("f", p.family.sign);
                row.put("g", String.valueOf(p.family.members.size()));
                row.put("h", p.left.stream().mapToInt(Integer::intValue).sum() + "金币");
                row.put("i", Math.max(1, (p.time + RED_LIFE - System.currentTimeMillis()) / 3600000) + "小时后结束");
                list.add(row);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            m.put("currentPage", page);
            m.put("nextPage", all.size() > page * 20 ? page + 1 : page);
            return m;
        });
        // FamilyRecruitBonusReceiveReq (a userId, b packet) -> FamilyRecruitBonusReceiveRepo (canReceive, dialogInfo {avatar, name,
        // welcomeTips, status 0 open, amount, noBonusTips, redPacketId})
        s.paths.put("group/getRedPackageRecruitDetail", req -> {
            BackendServer.User u = s.user(req, "a");
            RedPacket p = packets.get(BackendServer.num(req, "b"));
            if (p == null || p.type != 2 || !families.contains(p.family)) throw new BackendServer.Refusal(BackendServer.FAIL, "红包不存在");
            boolean open = !p.left.isEmpty() && !p.expired() && !p.grabbed.containsKey(u.userId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("avatar", p.family.icon);
            info.put("name", p.family.name);
            info.put("welcomeTips", p.content);
            info.put("status", open ? 0 : 1);
            info.put("amount", String.valueOf(p.amount));
            info.put("noBonusTips", p.grabbed.containsKey(u.userId) ? "您已经领取过了" : "红包已抢完，加入家族一起玩吧");
            info.put("redPacketId", String.valueOf(p.id));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("canReceive", familyOf(families, u.userId) == null);
            m.put("dialogInfo", info);
            return m;
        });
    }

    /** -1 not a member, 10 patriarch, 20 vice patriarch, 30 elder, 40 member. */
    static int role(Family f, long userId) {
        return !f.members.contains(userId) ? -1 : userId == f.ownerId ? PATRIARCH : f.roles.getOrDefault(userId, MEMBER);
    }

    static String title(int role) {
        return role == PATRIARCH ? "族长" : role == VICE ? "副族长" : role == ELDER ? "长老" : "成员";
    }

    /** The patriarch manages everyone, a vice patriarch elders and members, an elder members. */
    static boolean canManage(int mine, int theirs) {
        return mine > 0 && mine < ELDER + 1 && theirs > mine;
    }

    static int days(Family f, long id) {
        LocalDate d = f.joined.get(id);
        return d == null ? 0 : (int) java.time.temporal.ChronoUnit.DAYS.between(d, LocalDate.now());
    }

    /** FamilyMemberItem (a user id, b role, e days in the family, f name, g avatar, h gender, j muted, k 20 vice, l 30 elder, p age, q new). */
    static Map<String, Object> member(BackendServer s, Family f, long id) {
        BackendServer.User u = s.user(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", id);
        m.put("b", role(f, id));
        m.put("e", String.valueOf(days(f, id)));
        m.put("f", u == null ? "" : u.nickname);
        m.put("g", u == null ? "" : u.avatar);
        m.put("h", u == null ? 0 : u.gender);
        m.put("j", f.muted.contains(id) ? 1 : 0);
        m.put("k", role(f, id) == VICE ? VICE : 0);
        m.put("l", role(f, id) == ELDER ? ELDER : 0);
        m.put("p", u == null ? "" : String.valueOf(u.age()));
        m.put("q", days(f, id) < 7);
        m.put("t", u != null && u.loggedIn);
        return m;
    }

    static Map<String, Object> group(String title, List<Map<String, Object>> members) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("b", title);
        m.put("c", members);
        return m;
    }

    static Map<String, Object> level(int kind, int lv, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", kind);
        m.put("b", String.valueOf(lv));
        m.put("c", text);
        return m;
    }

    static boolean has(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull();
    }

    /** The roles a member list asks for (h), or null for all. */
    static Set<Integer> roles(JsonObject req) {
        if (!has(req, "h")) return null;
        Set<Integer> set = new HashSet<>();
        for (JsonElement e : req.getAsJsonArray("h")) set.add(e.getAsInt());
        return set;
    }

    /** The family named by b, when the user named by a is a member. */
    static Family memberOf(BackendServer s, List<Family> families, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        Family f = family(families, BackendServer.str(req, "b"));
        if (!f.members.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您不是该家族成员");
        return f;
    }

    /** The family named by b, when the user named by a holds the role given or a higher one; else 22. */
    static Family managed(BackendServer s, List<Family> families, JsonObject req, int role) {
        BackendServer.User u = s.user(req, "a");
        Family f = family(families, BackendServer.str(req, "b"));
        int mine = role(f, u.userId);
        if (mine < 0 || mine > role) throw new BackendServer.Refusal(22, "您没有权限");
        return f;
    }

    /** The family named by b, when the user named by a is its patriarch. */
    static Family owned(BackendServer s, List<Family> families, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        Family f = family(families, BackendServer.str(req, "b"));
        if (u.userId != f.ownerId) throw new BackendServer.Refusal(BackendServer.FAIL, "您没有权限");
        return f;
    }

    static Family familyOf(List<Family> families, long userId) {
        for (Family f : families) {
            if (f.members.contains(userId)) return f;
        }
        return null;
    }

    static Family family(List<Family> families, String id) {
        for (Family f : families) {
            if (f.id.equals(id)) return f;
        }
        throw new BackendServer.Refusal(BackendServer.FAIL, "家族不存在");
    }

    static void nameFree(List<Family> families, String name, Family self) {
        for (Family f : families) {
            if (f != self && f.name.equals(name)) throw new BackendServer.Refusal(BackendServer.FAIL, "家族名称已存在");
        }
    }

    /** Refuses a user who may not join f now. */
    static void mayJoin(List<Family> families, Family f, BackendServer.User u) {
        Family mine = familyOf(families, u.userId);
        if (mine == f) throw new BackendServer.Refusal(BackendServer.FAIL, "您已是该家族成员");
        if (mine != null) throw new BackendServer.Refusal(BackendServer.FAIL, "您已加入其他家族");
        if (f.blacklist.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您已被该家族拉黑");
        if (f.kicked.containsKey(u.userId) && LocalDate.now().isBefore(f.kicked.get(u.userId))) {
            throw new BackendServer.Refusal(BackendServer.FAIL, "您被移出该家族，7天内无法加入");
        }
        if (f.members.size() >= LIMIT) throw new BackendServer.Refusal(BackendServer.FAIL, "该家族人数已满");
    }

    /** The user enters the family and its IM group, and introduces themself there (the card others welcome them on). */
    static Object join(BackendServer s, Family f, BackendServer.User u) {
        f.members.add(u.userId);
        f.joined.put(u.userId, LocalDate.now());
        V2TIMServerState.get().addGroupMember(f.id, u.imUserId());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("userId", u.userId);
        body.put("headUrl", u.avatar);
        body.put("desc", "我是" + u.nickname + "，新人报到");
        body.put("signature", u.signature.isEmpty() ? "大家好，请多关照" : u.signature);
        body.put("label1", u.gender == 0 ? "女生" : "男生");
        body.put("label2", u.age() > 0 ? u.age() + "岁" : "");
        body.put("label3", "");
        groupMessage(f, u, "Family:Biz:Tip", body);
        return joined(f);
    }

    static void out(BackendServer s, Family f, long id) {
        f.members.remove(id);
        f.roles.remove(id);
        f.muted.remove(id);
        f.signs.remove(id);
        f.joined.remove(id);
        BackendServer.User u = s.user(id);
        if (u != null) V2TIMServerState.get().removeGroupMember(f.id, u.imUserId());
    }

    /**
     * A custom group message in the app's new style, {"type", "body"}, sent as the user; the type is the family business kind
     * the chat list's preview reads ([礼物消息], [红包消息], or a tip, the newcomer card, whose cloud data holds its prefix).
     */
    static void groupMessage(Family f, BackendServer.User from, String type, Map<String, Object> body) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", type);
        msg.put("body", body);
        String cloud = type.equals("Family:Biz:Tip") ? "{\"CustomData\":{\"senderShortPrefix\":\"新人报到\",\"otherShortPrefix\":\"新人报到\"}}" : null;
        V2TIMServerState.get().sendCustom(from.imUserId(), null, f.id, new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8), cloud, null, null);
    }

    /**
     * The week's activity rises by a member's action; where it passes a chest step, the family's reward (the coins its open
     * chests hold for each member) changes, and the family's group hears of it (FamilyRewardChangeBean).
     */
    static void raiseActive(Family f, BackendServer.User u, int add) {
        int before = chestCoins(f.active);
        f.active += add;
        int after = chestCoins(f.active);
        if (after == before) return;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("titleIcon", "");
        body.put("text", "本周家族活跃度达到" + f.active + "，宝箱奖励提升啦");
        body.put("changeType", 1);
        body.put("oldRatio", String.valueOf(before));
        body.put("newRatio", String.valueOf(after));
        body.put("unit", "金币");
        body.put("awardText", "宝箱奖励");
        body.put("tipsText", "每位成员都可在家族主页打开宝箱领取");
        // the same words on every member's side
        MessagePaths.rowText(body, body.get("text"), body.get("text"), "[家族奖励]宝箱奖励提升啦", "[家族奖励]宝箱奖励提升啦");
        groupMessage(f, u, "Family:Biz:activeRewardChange", body);
    }

    static int chestCoins(int active) {
        int coins = 0;
        for (int i = 0; i < CHEST_ACTIVE.length; i++) if (active >= CHEST_ACTIVE[i]) coins += CHEST_COINS[i];
        return coins;
    }

    /** FamilyActiveChestInfo: the week's activity and the chests (status 0 closed, 1 to open, 2 opened by this member). */
    static Map<String, Object> chests(Family f, long userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < CHEST_ACTIVE.length; i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("chestId", i + 1);
            c.put("status", f.chests.getOrDefault(userId, Set.of()).contains(i + 1) ? 2 : f.active >= CHEST_ACTIVE[i] ? 1 : 0);
            c.put("icon", "");
            c.put("requiredActive", CHEST_ACTIVE[i]);
            c.put("previousActive", i == 0 ? 0 : CHEST_ACTIVE[i - 1]);
            c.put("nextActive", i + 1 < CHEST_ACTIVE.length ? CHEST_ACTIVE[i + 1] : CHEST_ACTIVE[i]);
            c.put("rewardList", rewards(i + 1));
            list.add(c);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", "本周活跃宝箱");
        m.put("activeValue", f.active);
        m.put("chestList", list);
        return m;
    }

    /** FamilyActiveInfo: a1/a2 signed in today, b1/b2 women's share, c1/c2 men's share. */
    static Map<String, Object> activeInfo(BackendServer s, Family f) {
        int signed = 0, women = 0;
        for (long id : f.members) {
            if (LocalDate.now().equals(f.signs.get(id))) signed++;
            BackendServer.User m = s.user(id);
            if (m != null && m.gender == 0) women++;
        }
        int all = f.members.size(), men = all - women;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a1", String.valueOf(signed));
        m.put("a2", "今日签到" + signed + "人");
        m.put("b1", women * 100 / all + "%");
        m.put("b2", "女生" + women + "人");
        m.put("c1", men * 100 / all + "%");
        m.put("c2", "男生" + men + "人");
        return m;
    }

    static List<Map<String, Object>> rewards(int chest) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("icon", "");
        r.put("name", "金币");
        r.put("count", CHEST_COINS[chest - 1]);
        return List.of(r);
    }

    /** An operation slot above the chat input: a icon, b text, e page, f jump info. */
    static Map<String, Object> slot(String text, String familyId, int page) {
        Map<String, Object> jump = new LinkedHashMap<>();
        jump.put("page", page);
        jump.put("familyId", familyId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", "");
        m.put("b", text);
        m.put("c", "");
        m.put("d", false);
        m.put("e", page);
        m.put("f", jump);
        return m;
    }

    static Map<String, Object> entry(int code, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", code);
        m.put("b", "");
        m.put("c", text);
        m.put("d", "");
        return m;
    }

    static Object[] gift(long id) {
        for (Object[] g : GIFTS) if ((int) g[0] == id) return g;
        return null;
    }

    /** A gift of his backpack (the private chat's ids): the family's own entry where it sells that id, else the private chat's (its effect kept, no wish). */
    static Object[] held(long id) {
        Object[] g = gift(id), c = MessagePaths.gift(id);
        return g != null || c == null ? g : new Object[]{(int) id, c[1], c[2], c[4], 0};
    }

    /** FamilyGiftItem: a id, b name, d price, e icon, j type, k effect, l effect file, n wish gift. */
    static Map<String, Object> gift(BackendServer s, Object[] g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", g[0]);
        m.put("b", g[1]);
        m.put("d", g[2]);
        m.put("e", s.baseUrl() + "gift/" + g[0] + ".png");
        m.put("j", 1);
        m.put("k", g[3]);
        m.put("l", (int) g[3] == 0 ? "" : "gift/" + g[0] + ((int) g[3] == 2 ? ".svga" : ".mp4"));
        m.put("n", g[4]);
        return m;
    }

    /** A gift request the sender's balance (type 2: his backpack) covers, to members other than the sender. */
    static Object[] checkGift(BackendServer s, List<Family> families, JsonObject req) {
        BackendServer.User u = s.user(req, "a");
        Family f = memberOf(s, families, req);
        boolean fromBackpack = BackendServer.num(req, "g") == 2;
        Object[] g = fromBackpack ? held(BackendServer.num(req, "e")) : gift(BackendServer.num(req, "e"));
        int count = (int) BackendServer.num(req, "f");
        if (g == null) throw new BackendServer.Refusal(BackendServer.FAIL, "礼物不存在");
        if (count < 1) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择礼物数量");
        int receivers = 0;
        for (JsonElement e : req.getAsJsonArray("d")) {
            long id = e.getAsLong();
            if (id == u.userId) throw new BackendServer.Refusal(BackendServer.FAIL, "不能送给自己哦~");
            if (!f.members.contains(id)) throw new BackendServer.Refusal(BackendServer.FAIL, "对方已不在家族中");
            receivers++;
        }
        if (receivers == 0) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择送礼对象");
        int holds = u.backpack.getOrDefault(BackendServer.num(req, "e"), 0);
        if (fromBackpack && holds < count * receivers) throw new BackendServer.Refusal(BackendServer.FAIL, holds == 0 ? "背包里没有这个礼物" : "背包里的礼物数量不足");
        if (!fromBackpack && u.balance < (long) (int) g[2] * count * receivers) throw new BackendServer.Refusal(BackendServer.FAIL, "您的金币不足哦");
        return g;
    }

    static Map<String, Object> redLimits(Family f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("minRedNum", RED_MIN_NUM);
        m.put("maxRedNum", LIMIT);
        m.put("minRedAmount", RED_MIN_AMOUNT);
        m.put("maxRedAmount", RED_MAX_AMOUNT);
        m.put("maxContentLength", RED_TEXT);
        return m;
    }

    static RedPacket packet(Map<Long, RedPacket> packets, JsonObject req) {
        RedPacket p = packets.get(BackendServer.num(req, "b"));
        if (p == null) throw new BackendServer.Refusal(BackendServer.FAIL, "红包不存在");
        return p;
    }

    /** Recruit packets still open, in families the user could join. */
    static List<RedPacket> recruits(List<Family> families, Map<Long, RedPacket> packets, BackendServer.User u) {
        List<RedPacket> list = new ArrayList<>();
        if (familyOf(families, u.userId) != null) return list;
        for (RedPacket p : packets.values()) {
            if (p.type == 2 && families.contains(p.family) && !p.left.isEmpty() && !p.expired() && !p.family.blacklist.contains(u.userId)) list.add(p);
        }
        return list;
    }

    /**
     * RecommendJoinFamilyInfo: a id, b name, c level, d cover, e weekly activity, f red packets sent, g coins grabbed from them,
     * h plaza level, i its lines (members, activity, members online: the third is the one the dialog shows), j join type.
     */
    static Map<String, Object> recommendInfo(BackendServer s, Family f, Map<Long, RedPacket> packets) {
        int sent = 0, grabbed = 0, online = 0;
        for (RedPacket p : packets.values()) {
            if (p.family != f) continue;
            sent++;
            for (int coins : p.grabbed.values()) grabbed += coins;
        }
        for (long id : f.members) {
            BackendServer.User m = s.user(id);
            if (m != null && m.loggedIn) online++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", f.id);
        m.put("b", f.name);
        m.put("c", 1);
        m.put("d", f.icon);
        m.put("e", String.valueOf(f.active));
        m.put("f", String.valueOf(sent));
        m.put("g", String.valueOf(grabbed));
        m.put("h", "1");
        m.put("i", List.of(f.members.size() + "位成员", "本周活跃" + f.active, online + "人热聊中"));
        m.put("j", 0);
        return m;
    }

    /** FamilyTabInfo, fields as FamilyPlazaAdapter, the search list and the plaza header read them. */
    static Map<String, Object> tab(Family f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", f.id);
        m.put("familyId", f.id);
        m.put("displayId", f.id);
        m.put("name", f.name);
        m.put("familyName", f.name);
        m.put("icon", f.icon);
        m.put("imageUrl", f.icon);
        m.put("familyAvatar", f.icon);
        m.put("level", "1");
        m.put("familyLevel", "1");
        m.put("memberCount", String.valueOf(f.members.size()));
        m.put("peopleNum", String.valueOf(f.members.size()));
        m.put("memberNum", String.valueOf(f.members.size()));
        m.put("sign", f.sign);
        m.put("familySign", f.sign);
        m.put("tags", new ArrayList<String>());
        return m;
    }

    static Map<String, Object> page(List<Family> list, int page, int size, String key) {
        page = Math.max(page, 1);
        size = size <= 0 ? 20 : size;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) rows.add(tab(list.get(i)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, rows);
        m.put("totalPage", (list.size() + size - 1) / size);
        m.put("currentPage", page);
        return m;
    }

    static Map<String, Object> joined(Family f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("groupId", f.id);
        return m;
    }
}
