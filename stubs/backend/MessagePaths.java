// Replacement of the app's own backend (the real server can't be had): the messages-tab and private-chat paths (im/), with the chat state kept in the server.
package backend;

import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Messages tab and private chat: the men's and women's online notices, the chat page's peer card, the send check every
 * message goes through before the IM send, the chat tab's switches, the conversations' intimacy and online state, the
 * call records and the intimate friends (the peers a user has intimacy with).
 */
public final class MessagePaths {
    private MessagePaths() {}

    private static final Map<BackendServer, Map<Long, Long>> VISITORS_SEEN = new WeakHashMap<>();

    private static final Map<BackendServer, Map<Long, Set<Long>>> GREETED = new WeakHashMap<>();

    /** The men a woman greeted through her accost assistant (im/updateChatV2). */
    public static synchronized Set<Long> greeted(BackendServer s, long userId) {
        return GREETED.computeIfAbsent(s, k -> new HashMap<>()).computeIfAbsent(userId, k -> new HashSet<>());
    }

    /** When the user last marked the visitors seen (core/initVisitor), or null. */
    public static synchronized Long visitorsSeen(BackendServer s, long userId) {
        return VISITORS_SEEN.getOrDefault(s, new HashMap<>()).get(userId);
    }

    static void add(BackendServer s) {
        // QuickTipsRequest (a me, b peer) -> impageinfo: the peer's card as the chat page shows it
        s.paths.put("im/getImPageInfo", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("TName", peer.nickname);
            m.put("avatar", peer.avatar);
            m.put("age", peer.age());
            m.put("gender", peer.gender);
            m.put("sign", peer.signature);
            m.put("online", peer.loggedIn);
            m.put("intimacy", s.intimacy(me, peer));
            m.put("v1", false);              // anti-cheat copy of each message (YiDun) not asked for
            m.put("cache", false);
            return m;
        });

        // Test (a me) -> QuickAccostUserManResult: the men's online notice, the women online now
        s.paths.put("im/getQuickAccostUserMan", req -> {
            BackendServer.User me = s.user(req, "a");
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendServer.User u : s.users.values()) {
                if (u != me && u.loggedIn && u.gender == 0) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("userId", u.userId);
                    m.put("nickname", u.nickname);
                    m.put("avatar", u.avatar);
                    m.put("age", u.age());
                    m.put("city", "");
                    list.add(m);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userList", list);
            return m;
        });

        // IntimacyInfoRequest (a me, b peer ids) -> IntimacyInfoRespond {a: [{a peer, b intimacy, o online}], b: no new unreplied list}
        s.paths.put("core/batchUserInfoV2", req -> {
            BackendServer.User me = s.user(req, "a");
            List<Map<String, Object>> list = new ArrayList<>();
            if (req.has("b") && req.get("b").isJsonArray()) {
                for (com.google.gson.JsonElement id : req.getAsJsonArray("b")) {
                    BackendServer.User peer = s.users.get(id.isJsonPrimitive() && id.getAsString().matches("\\d+") ? id.getAsLong() : 0L);
                    if (peer == null) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("a", peer.userId);
                    m.put("b", s.intimacy(me, peer));
                    m.put("o", peer.loggedIn);
                    list.add(m);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", list);
            m.put("b", false);
            return m;
        });

        // UserId (a) -> switchImTabData: d the user's family (its IM group), f the intimacy under which "clean messages" removes a chat
        s.paths.put("im/switchImTab", req -> {
            s.user(req, "a");
            Map<String, Object> m = new LinkedHashMap<>();
            try {
                Map<?, ?> f = (Map<?, ?>) s.paths.get("group/userFamilyInfo").handle(req);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("b", f.get("name"));
                d.put("d", f.get("icon"));
                d.put("f", f.get("id"));
                m.put("d", d);
            } catch (BackendServer.Refusal notInFamily) {
                // no family: no family row
            }
            m.put("f", 30);
            return m;
        });

        // UserId (a): the user has looked at the visitors (all read); the time is kept as the user's "seen up to"
        s.paths.put("core/initVisitor", req -> {
            BackendServer.User me = s.user(req, "a");
            synchronized (MessagePaths.class) {
                VISITORS_SEEN.computeIfAbsent(s, k -> new HashMap<>()).put(me.userId, System.currentTimeMillis());
            }
            return new JsonObject();
        });

        // BelvetiaQuickAccostUserReq (a woman) -> BelvetiaQuickAccostUserBean: the women's online notice, one batch of the men
        // who are online and not in an earlier batch for her (a title, b tip, c users {a id, b name, c new}, d next pull in s, e batch id, f time)
        Map<Long, Set<Long>> announced = new HashMap<>();
        long[] batch = {0};
        s.paths.put("im/getQuickAccostUser", req -> {
            BackendServer.User me = s.user(req, "a");
            Set<Long> seen = announced.computeIfAbsent(me.userId, k -> new HashSet<>());
            List<Map<String, Object>> users = new ArrayList<>();
            for (BackendServer.User u : s.users.values()) {
                if (u != me && u.loggedIn && u.gender == 1 && seen.add(u.userId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("a", u.userId);
                    m.put("b", u.nickname);
                    m.put("c", System.currentTimeMillis() - u.registerTime < 24 * 3600_000L);
                    users.add(m);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", users.size() + "位男士刚刚上线");
            m.put("b", "按住说话，给他们发一段语音招呼");
            m.put("c", users);
            m.put("d", 60);
            m.put("e", users.isEmpty() ? "" : String.valueOf(++batch[0]));
            m.put("f", LocalTime.now().withNano(0).toString().substring(0, 5));
            return m;
        });

        // Follow (a woman, b men): her voice greeting to a batch of the online notice; each man once
        s.paths.put("im/updateChatV2", req -> {
            BackendServer.User me = s.user(req, "a");
            List<Long> to = new ArrayList<>();
            if (req.has("b") && req.get("b").isJsonArray()) req.getAsJsonArray("b").forEach(e -> to.add(e.getAsLong()));
            if (to.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择打招呼的用户");
            Set<Long> done = greeted(s, me.userId);
            for (long id : to) {
                if (!s.users.containsKey(id)) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
                if (done.contains(id)) throw new BackendServer.Refusal(BackendServer.FAIL, "已经和他打过招呼了");
            }
            done.addAll(to);
            return new JsonObject();
        });

        // HomeFollow (a me, b page) -> CallRecordList {a: [{b peer, c name, d avatar, callStatus, showUserState}], b page, c pages}:
        // the calls the server let through its pre-check, newest first; 1 my call, 2 a call to me
        s.paths.put("core/callRecord", req -> {
            BackendServer.User me = s.user(req, "a");
            List<Map<String, Object>> all = new ArrayList<>();
            for (CallPaths.Call c : CallPaths.calls(s)) {
                if (c.caller != me.userId && c.callee != me.userId) continue;
                BackendServer.User peer = s.users.get(c.caller == me.userId ? c.callee : c.caller);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("b", peer.userId);
                m.put("c", peer.nickname);
                m.put("d", peer.avatar);
                m.put("callStatus", c.caller == me.userId ? 1 : 2);
                m.put("showUserState", peer.loggedIn);
                all.add(0, m);
            }
            return page(all, "a", (int) BackendServer.num(req, "b"), "b", "c");
        });

        // GuardRequest (a me, b page) -> MyLoveList {list, page, nextPage}: the peers I have intimacy with, most intimate first
        s.paths.put("core/myLoveListPage", req -> {
            BackendServer.User me = s.user(req, "a");
            List<BackendServer.User> peers = new ArrayList<>();
            for (BackendServer.User u : s.users.values()) {
                if (u != me && s.intimacy(me, u) > 0) peers.add(u);
            }
            peers.sort((x, y) -> Long.compare(s.intimacy(me, y), s.intimacy(me, x)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendServer.User u : peers) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", u.userId);
                m.put("nickName", u.nickname);
                m.put("avatar", u.avatar);
                m.put("age", u.age());
                m.put("sweetValue", String.valueOf(s.intimacy(me, u)));
                list.add(m);
            }
            int page = Math.max(1, (int) BackendServer.num(req, "b"));
            Map<String, Object> m = page(list, "list", page, "page", "totalPage");
            m.put("nextPage", Math.min(page + 1, (int) m.get("totalPage")));
            return m;
        });

        // sendImMessageRequest (a me, b peer, c uuid, d content, e type, f "", g reply id) -> LiveAct: allows the IM send
        s.paths.put("im/sendImMessageV2", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            if (peer == me) throw new BackendServer.Refusal(BackendServer.FAIL, "不能给自己发消息");
            if (BackendServer.num(req, "e") == 1 && BackendServer.str(req, "d").isEmpty()) {
                throw new BackendServer.Refusal(BackendServer.FAIL, "发送内容不能为空");
            }
            long intimacy = s.addIntimacy(me, peer, 1);
            JsonObject o = new JsonObject();
            o.addProperty("e", intimacy);
            o.addProperty("uuid", BackendServer.str(req, "c"));
            o.addProperty("t", false);         // the text is not rewritten
            o.addProperty("f4", false);        // the message is sent, not only kept locally
            return o;
        });
    }

    private static BackendServer.User peer(BackendServer s, JsonObject req) {
        BackendServer.User peer = s.users.get(BackendServer.num(req, "b"));
        if (peer == null) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        return peer;
    }

    /** One page of 20 rows: the rows under listKey, the page under pageKey and the page count under pagesKey. */
    private static Map<String, Object> page(List<Map<String, Object>> all, String listKey, int page, String pageKey, String pagesKey) {
        page = Math.max(1, page);
        int pages = Math.max(1, (all.size() + 19) / 20);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(listKey, all.subList(Math.min(all.size(), (page - 1) * 20), Math.min(all.size(), page * 20)));
        m.put(pageKey, page);
        m.put(pagesKey, pages);
        return m;
    }
}
