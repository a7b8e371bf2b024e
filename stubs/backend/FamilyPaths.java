// Replacement of the app's backend, group/ family paths: families with their members and IM groups, the plaza lists, search and joining.
package backend;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMServerState;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FamilyPaths {

    static final int LIMIT = 50;

    /** One family as the server keeps it; its IM group id is its family id. */
    static final class Family {
        final String id;
        final long ownerId, createTime;
        String name, icon, sign = "";
        final Set<Long> members = new LinkedHashSet<>();
        final Map<Long, LocalDate> signs = new HashMap<>();
        final Map<Long, LocalDate> kicked = new HashMap<>();
        final Set<Long> blacklist = new LinkedHashSet<>();

        Family(String id, long ownerId, String name, String icon, long createTime) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
            this.icon = icon;
            this.createTime = createTime;
        }
    }

    public static void add(BackendServer s) {
        List<Family> families = new ArrayList<>();
        // BelvetiaFamilyHomeReq (a userId, b source) -> FamilyGuideRepo (c: may create, joinedFamily)
        s.paths.put("group/familyGuide", req -> {
            BackendServer.User u = s.user(req, "a");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("c", familyOf(families, u.userId) == null);
            m.put("joinedFamily", familyOf(families, u.userId) != null);
            m.put("guideImg", "");
            m.put("rankUrl", "");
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
            for (Family f : families) {
                if (f.name.equals(name)) throw new BackendServer.Refusal(BackendServer.FAIL, "家族名称已存在");
            }
            Family f = new Family(String.valueOf(10001 + families.size()), u.userId, name, BackendServer.str(req, "c"), System.nanoTime());
            f.members.add(u.userId);
            families.add(f);
            V2TIMServerState.get().createGroup(f.id, "Public", name, u.imUserId());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("familyId", f.id);
            return m;
        });
        // FamilyTabBeanReq (a userId, b tab 1 recommend / 2 new / 3 week, c page, d size) -> FamilyTabListRsp; new: latest first, else most members first
        s.paths.put("group/familyTabList", req -> {
            s.user(req, "a");
            List<Family> list = new ArrayList<>(families);
            if (BackendServer.num(req, "b") == 2) {
                list.sort(Comparator.comparingLong((Family f) -> f.createTime).reversed());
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
        // FamilyJoinReq (a userId, b familyId, c type, d inviter) -> JoinGroupRepo (groupId); the user enters the family's IM group
        s.paths.put("group/joinFamily", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "b"));
            Family mine = familyOf(families, u.userId);
            if (mine == f) return joined(f);
            if (mine != null) throw new BackendServer.Refusal(BackendServer.FAIL, "您已加入其他家族");
            if (f.blacklist.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您已被该家族拉黑");
            if (f.kicked.containsKey(u.userId) && LocalDate.now().isBefore(f.kicked.get(u.userId))) {
                throw new BackendServer.Refusal(BackendServer.FAIL, "您被移出该家族，7天内无法加入");
            }
            if (f.members.size() >= LIMIT) throw new BackendServer.Refusal(BackendServer.FAIL, "该家族人数已满");
            f.members.add(u.userId);
            V2TIMServerState.get().addGroupMember(f.id, u.imUserId());
            return joined(f);
        });
        // BelvetiaFamilyHomeReq (a userId, b familyId) -> FamilyHomeRepo (role -1 not a member, 10 patriarch, 0 member)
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
            List<Map<String, Object>> members = new ArrayList<>();
            for (long id : f.members) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", id);
                m.put("avatar", s.user(id) == null ? "" : s.user(id).avatar);
                m.put("role", role(f, id));
                members.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("role", role(f, u.userId));
            m.put("hasSigned", LocalDate.now().equals(f.signs.get(u.userId)));
            m.put("familyInfo", info);
            m.put("memberList", members);
            return m;
        });
        // BelvetiaFamilyHomeReq (a userId, b familyId) -> FamilySettingRepo (a role, b cover, c sign, e member limit, m name)
        s.paths.put("group/familySettingsMenu", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "b"));
            if (!f.members.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您不是该家族成员");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", role(f, u.userId));
            m.put("b", f.icon);
            m.put("c", f.sign);
            m.put("e", LIMIT);
            m.put("m", f.name);
            return m;
        });
        // BelvetiaFamilyHomeReq (a userId, b familyId): a member leaves the family and its IM group; the patriarch dissolves it instead
        s.paths.put("group/leaveFamily", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "b"));
            if (!f.members.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您不是该家族成员");
            if (u.userId == f.ownerId) throw new BackendServer.Refusal(BackendServer.FAIL, "族长不能退出家族");
            f.members.remove(u.userId);
            f.signs.remove(u.userId);
            V2TIMServerState.get().removeGroupMember(f.id, u.imUserId());
            return new JsonObject();
        });
        // FamilyMemberListReq (a userId, b familyId, d page, e size) -> FamilyMemberListByRoleRepo (a groups {b title, c members},
        // b page, d member count, e the viewer's role); the patriarch first, then the members
        s.paths.put("group/familyMemberListByRole", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "b"));
            if (!f.members.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您不是该家族成员");
            int page = (int) Math.max(1, BackendServer.num(req, "d"));
            List<Map<String, Object>> groups = new ArrayList<>();
            if (page == 1) {
                List<Map<String, Object>> owner = new ArrayList<>(), rest = new ArrayList<>();
                for (long id : f.members) (id == f.ownerId ? owner : rest).add(member(s, f, id));
                groups.add(group("族长", owner));
                if (!rest.isEmpty()) groups.add(group("成员", rest));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", groups);
            m.put("b", page);
            m.put("d", f.members.size());
            m.put("e", role(f, u.userId));
            return m;
        });
        // OutFamilyReq (a userId, b familyId, c user ids, d type 0 put out: no rejoining for 7 days, 1 blacklist: none until removed)
        s.paths.put("group/kickOut", req -> {
            Family f = owned(s, families, req);
            for (com.google.gson.JsonElement e : req.getAsJsonArray("c")) {
                long id = e.getAsLong();
                if (id == f.ownerId || !f.members.remove(id)) continue;
                if (BackendServer.num(req, "d") == 1) {
                    f.blacklist.add(id);
                } else {
                    f.kicked.put(id, LocalDate.now().plusDays(7));
                }
                BackendServer.User out = s.user(id);
                if (out != null) V2TIMServerState.get().removeGroupMember(f.id, out.imUserId());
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
            for (com.google.gson.JsonElement e : req.getAsJsonArray("c")) f.blacklist.remove(e.getAsLong());
            return new JsonObject();
        });
        // BelvetiaFamilyHomeReq (a userId, b familyId): a member signs in once a day
        s.paths.put("group/executeFamilySign", req -> {
            BackendServer.User u = s.user(req, "a");
            Family f = family(families, BackendServer.str(req, "b"));
            if (!f.members.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "您不是该家族成员");
            if (LocalDate.now().equals(f.signs.get(u.userId))) throw new BackendServer.Refusal(BackendServer.FAIL, "今日已签到");
            f.signs.put(u.userId, LocalDate.now());
            return new JsonObject();
        });
    }

    /** -1 not a member, 10 patriarch, 0 member. */
    static int role(Family f, long userId) {
        return !f.members.contains(userId) ? -1 : userId == f.ownerId ? 10 : 0;
    }

    /** FamilyMemberItem (a user id, b role, f name, g avatar, h gender). */
    static Map<String, Object> member(BackendServer s, Family f, long id) {
        BackendServer.User u = s.user(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", id);
        m.put("b", role(f, id));
        m.put("f", u == null ? "" : u.nickname);
        m.put("g", u == null ? "" : u.avatar);
        m.put("h", u == null ? 0 : u.gender);
        return m;
    }

    static Map<String, Object> group(String title, List<Map<String, Object>> members) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("b", title);
        m.put("c", members);
        return m;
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
