// Replacement of the app's own backend (the real server can't be had): the messages-tab and private-chat paths (im/), with the chat state kept in the server.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Messages tab and private chat: the men's online notice, the chat page's peer card and the send check every message goes through before the IM send. */
final class MessagePaths {
    private MessagePaths() {}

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
            CallPaths.of(s).callCard(me, peer, m);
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
}
