// Replacement of the app's own backend (the real server can't be had): the messages-tab and private-chat paths (im/), with the chat state kept in the server.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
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
            m.put("vipA", me.vip(false));    // the viewer's own: they unlock the page's member tools
            m.put("svipA", me.vip(true));
            m.put("t1", ProfilePaths.of(s).stealthed(me.userId, peer.userId) ? 1 : 0); // 对TA隐身 (im/updateStealth): 1 I hide from the peer, 0 not
            m.put("vipB", ProfilePaths.vip(s, peer, me, false));
            m.put("svipB", ProfilePaths.vip(s, peer, me, true));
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

        // HomeFollow (a me, b page) -> CallRecordList {a: [{b peer, c name, d avatar, callStatus, duration, date, showUserState}], b page, c pages}:
        // the calls placed through the server (core/callToUser), newest first; 1 my call, 2 a call to me (missed),
        // 3 a call to me that I answered, 4 my call she answered (these two with the seconds talked); date: when it was placed
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA);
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
                boolean mine = c.caller == me.userId;
                m.put("callStatus", c.connectedAt == 0 ? (mine ? 1 : 2) : (mine ? 4 : 3));
                m.put("duration", c.seconds());
                m.put("date", day.format(new java.util.Date(c.createdAt)));
                m.put("showUserState", peer.loggedIn);
                m.put("vip", ProfilePaths.vip(s, peer, me, false));
                m.put("svip", ProfilePaths.vip(s, peer, me, true));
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
        addChatPage(s);
    }

    // ---------------------------------------------------------------- the private chat page

    /** What the server keeps for the private chat page (per server). */
    static final class ChatPage {
        /** Gifts on sale: id, name, price in coins, intimacy it adds, animation type (0 picture, 2 svga). */
        static final Object[][] GIFTS = {{1L, "玫瑰", 10, 1, 0}, {2L, "棒棒糖", 20, 2, 0}, {3L, "爱心", 52, 5, 0},
                {4L, "告白气球", 99, 10, 0}, {5L, "跑车", 520, 52, 2}};
        /** Emotes (GIF stickers): key, words they are found by. */
        static final String[][] EMOTES = {{"hello", "你好 嗨 招呼"}, {"love", "爱你 喜欢 比心"}, {"night", "晚安 睡觉"},
                {"haha", "哈哈 开心 笑"}, {"cry", "哭 难过 委屈"}, {"eat", "吃饭 饿了"}};
        /** Men's red-packet task: replies to her messages needed, and the coins it pays. */
        static final int RED_TARGET = 3, RED_REWARD = 20;
        /** Women's income task steps: replies to men it starts at, and the diamonds reaching it pays. */
        static final int[][] INCOME_STEPS = {{0, 0}, {5, 10}, {10, 20}, {20, 50}};
        /** Summon-online choices: coins, minutes the summon waits. */
        static final int[][] SUMMON = {{10, 10}, {30, 30}, {60, 60}};
        /** Intimacy a pair needs before pictures may be sent. */
        static final long PICTURE_INTIMACY = 10;

        final Map<String, int[]> redTask = new HashMap<>();           // "man:woman" -> {replies counted, reward pending, claimed}
        final Map<String, Long> lastSender = new HashMap<>();          // pair -> who wrote last
        final Map<Long, Integer> replies = new HashMap<>();            // woman -> replies she sent to men
        final Map<Long, Set<Long>> collected = new HashMap<>();        // user -> collected emote ids
        final Map<String, long[]> aiTokens = new HashMap<>();          // token -> {user, peer, uses}
        final Map<String, long[]> dice = new HashMap<>();              // msgKey -> {inviter, invitee, expires}
        final Map<String, Long> confessions = new HashMap<>();         // "from:to" -> expires; answered ones removed
        final Set<String> lovers = new HashSet<>();                     // pairs in a love house
        final List<long[]> summons = new ArrayList<>();                 // {who summoned, target, coins, until, her private messages to him}
        final Map<long[], V2TIMMessage> summoned = new HashMap<>();    // summon -> its SUMMON_ONLINE message
        final Set<String> invites = new HashSet<>();                    // "me:peer:kind" verification invites sent
        private int nextKey = 1;

        String key() {
            return Long.toString(nextKey++, 36) + System.nanoTime() % 100000;
        }
    }

    private static final Map<BackendServer, ChatPage> CHAT_PAGES = new WeakHashMap<>();

    /** The chat-page state of a server (for tests: what the server holds after the app's requests). */
    static ChatPage chatPage(BackendServer s) {
        return CHAT_PAGES.get(s);
    }

    /** The chat page's own paths; the card and the send check of add() get the chat page's fields through wrappers. */
    static void addChatPage(BackendServer s) {
        ChatPage c = new ChatPage();
        CHAT_PAGES.put(s, c);
        addCard(s, c);
        addSend(s, c);
        addGifts(s);
        addRedPackets(s, c);
        addEmotes(s, c);
        addAiWords(s, c);
        addPrices(s);
        addIncomeTasks(s, c);
        addGames(s, c);
        addLoveHouse(s, c);
        addSummon(s, c);
    }

    private static boolean opposite(BackendServer.User x, BackendServer.User y) {
        return x.gender >= 0 && y.gender >= 0 && x.gender != y.gender;
    }

    private static BackendServer.User man(BackendServer.User x, BackendServer.User y) {
        return x.gender == 1 ? x : y;
    }

    private static V2TIMMessage sendCustom(BackendServer.User from, BackendServer.User to, Map<String, Object> payload) {
        return V2TIMServerState.get().sendCustom(from.imUserId(), to.imUserId(), null,
                new Gson().toJson(payload).getBytes(StandardCharsets.UTF_8), null, null, null);
    }

    /** As sendCustom, for a message addressed to its receiver alone (its sender's app and chat don't get it). */
    private static void sendToTarget(BackendServer.User from, BackendServer.User to, Map<String, Object> payload) {
        V2TIMServerState.get().sendTargetedCustom(from.imUserId(), to.imUserId(), null,
                new Gson().toJson(payload).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The short texts the chat tab's row shows on each side (BelvetiaConversationUtil's generic reader wants all four; its dice
     * reader, which takes them the other way round, reads the two shorts, so a dice message gives both sides the same words).
     */
    static void rowText(Map<String, Object> body, Object senderContent, Object receiverContent, String senderShort, String receiverShort) {
        body.put("senderContent", senderContent);
        body.put("receiverContent", receiverContent);
        body.put("senderShort", senderShort);
        body.put("receiverShort", receiverShort);
    }

    private static Map<String, Object> message(String businessID, Map<String, Object> body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("businessID", businessID);
        m.put("body", body);
        return m;
    }

    /** im/getImPageInfo gets what the page's helpers read; core/getC2cCommonInfo, core/userSummary, core/interactEffect, im/getImPageInfoTipsContent and im/getBottomPanelInfo. */
    @SuppressWarnings("unchecked")
    private static void addCard(BackendServer s, ChatPage c) {
        BackendServer.Handler card = s.paths.get("im/getImPageInfo");
        s.paths.put("im/getImPageInfo", req -> {
            Map<String, Object> m = (Map<String, Object>) card.handle(req);
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            long intimacy = s.intimacy(me, peer);
            boolean boyToGirl = me.gender == 1 && peer.gender == 0;
            m.put("r", intimacy);                              // intimacy, and what pictures need
            m.put("u", ChatPage.PICTURE_INTIMACY);
            m.put("p2", boyToGirl);                            // his red-packet task with her
            m.put("redPkgTaskOpen", boyToGirl);
            m.put("r4", me.gender == 0 && peer.gender == 1);  // her income tasks
            m.put("reportH5", s.baseUrl() + "h5/report?userId=" + me.userId + "&otherId=" + peer.userId);
            m.put("riskTip", peer.loggedIn ? "" : "对方暂时不在线");
            m.put("h2", me.balance > 0 ? "送TA一份礼物吧" : "");
            m.put("relationDesc", c.lovers.contains(pair(me, peer)) ? "爱情小屋" : "");
            ProfilePaths.of(s).putGuard(m, me.userId, peer.userId);   // my guard on the peer (core/guard)
            SettingsPaths.Verify v = SettingsPaths.verify(s, peer.userId); // the card's badges
            m.put("realPersonVerified", v.realPerson == 1);
            m.put("realNameVerified", v.realName == 1);
            m.put("phoneVerified", !peer.phone.isEmpty());
            return m;
        });

        // LongLongIntRequest (a me, b peer, c 0 real person / 1 real name / 2 photos / 3 phone): the invite to verify, counted once a kind
        s.paths.put("im/sendInviteCompleteAuthMessage", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            String kind = new String[]{"真人", "实名", "照片", "手机"}[(int) BackendServer.num(req, "c")];
            if (!c.invites.add(me.userId + ":" + peer.userId + ":" + BackendServer.num(req, "c"))) {
                throw new BackendServer.Refusal(BackendServer.FAIL, "已经邀请过了，等等对方吧");
            }
            return new BackendServer.Said("已成功邀请ta去" + kind + "认证", new LinkedHashMap<>()); // the chat page toasts msg
        });

        // UserReq (a me, b peer) -> C2cCommonInfo (b quick hello shown, c quick messages shown, d my family's IM group): only before the first message of the pair
        s.paths.put("core/getC2cCommonInfo", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            boolean fresh = s.intimacy(me, peer) == 0;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("b", fresh && me.gender == 0);
            m.put("c", fresh);
            Object family = ""; // the user's family IM group (the home page asks for its own)
            try {
                family = ((Map<?, ?>) s.paths.get("group/userFamilyInfo").handle(req)).get("id");
            } catch (BackendServer.Refusal notInFamily) {
                // no family
            }
            m.put("d", String.valueOf(family));
            return m;
        });

        // LongLongRequest (a me, b peer) -> VideoShowRespond: the peer's summary for the floating video card
        s.paths.put("core/userSummary", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("avatar", peer.avatar);
            m.put("onlineStatus", peer.loggedIn ? 1 : 0);
            m.put("followStatus", RoomPaths.of(s).follows.contains(me.userId + ">" + peer.userId) ? 1 : 0);
            m.put("coverUrl", "");
            m.put("videoUrl", "");
            m.put("sex", peer.gender);
            m.put("userType", ProfilePaths.vip(s, peer, me, true) ? 2 : ProfilePaths.vip(s, peer, me, false) ? 1 : 0); // the name: 0 plain, 1 VIP, 2 SVIP
            return m;
        });

        // UserReq (a me, b peer) -> ReciprocalUrlInfo (a: effects to play; one heart once the pair's intimacy reaches 10)
        s.paths.put("core/interactEffect", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            List<String> effects = new ArrayList<>();
            if (s.intimacy(me, peer) >= ChatPage.PICTURE_INTIMACY) effects.add(s.baseUrl() + "effect/heart.svga");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", effects);
            return m;
        });

        // UserReq (a me, b peer) -> ImPageInfoTasksInfo (a shown, b name, c desc, d button, e task type): the first-message task of the pair
        s.paths.put("im/getImPageInfoTipsContent", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            long count = s.intimacy(me, peer);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", count < 3);
            m.put("b", "聊天任务");
            m.put("c", "和" + peer.nickname + "互发3条消息，已完成<font color='#FF4081'>" + count + "</font>/3");
            m.put("d", "去完成");
            m.put("e", 28);
            return m;
        });

        // ChatBottomMoreReq (a me, b peer, c ui type) -> ChatBottomInfo: the "+" panel entries and the guard switch
        s.paths.put("im/getBottomPanelInfo", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            long intimacy = s.intimacy(me, peer);
            List<Map<String, Object>> tabs = new ArrayList<>();
            if (opposite(me, peer)) tabs.add(tab(s, 1, "爱情小屋"));
            tabs.add(tab(s, 2, "真心话"));
            tabs.add(tab(s, 3, "话匣子"));
            tabs.add(tab(s, 4, "守护"));
            if (!peer.loggedIn) tabs.add(tab(s, 9, "召唤上线"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("guardEnable", intimacy >= 50);
            m.put("guardTip", "亲密度达到50℃才能守护TA");
            m.put("list", tabs);
            return m;
        });
    }

    private static Map<String, Object> tab(BackendServer s, int type, String title) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("title", title);
        m.put("icon", s.baseUrl() + "img/tab" + type + ".png");
        m.put("unreadCount", 0);
        return m;
    }

    /**
     * im/sendImMessageV2 on top of add()'s check: a man's message to a woman costs her chat price (her income), his
     * replies count for his red-packet task, hers for her income task; a GIF (type 4) reaches the peer as the ChatGIF
     * message the app parses. im/sendImMessageV2ByYiDun is the anti-cheat copy of a message.
     */
    private static void addSend(BackendServer s, ChatPage c) {
        BackendServer.Handler check = s.paths.get("im/sendImMessageV2");
        s.paths.put("im/sendImMessageV2", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            int type = (int) BackendServer.num(req, "e");
            int price = me.gender == 1 && peer.gender == 0 ? CallPaths.settings(s, peer).textPrice : 0;
            if (price > 0 && me.balance < price) throw new BackendServer.Refusal(5, "金币不足，请先充值");
            String gif = null;
            if (type == 4) {
                int id = emote(BackendServer.str(req, "d"));
                if (id < 0) throw new BackendServer.Refusal(BackendServer.FAIL, "表情不存在");
                gif = emoteUrl(s, id);
            }
            JsonObject o = (JsonObject) check.handle(req);
            me.balance -= price;
            peer.income += price;
            o.addProperty("n", price > 0 ? price : -1); // what the message earns its receiver (m); none hides the diamond
            o.addProperty("m", peer.userId);
            String p = pair(me, peer);
            boolean reply = Long.valueOf(peer.userId).equals(c.lastSender.get(p));
            c.lastSender.put(p, me.userId);
            if (reply && me.gender == 1 && peer.gender == 0) {
                int[] task = c.redTask.computeIfAbsent(me.userId + ":" + peer.userId, k -> new int[3]);
                if (task[0] < ChatPage.RED_TARGET && ++task[0] == ChatPage.RED_TARGET) {
                    task[1] = ChatPage.RED_REWARD;
                    o.addProperty("b3", "恋爱补贴红包 +" + ChatPage.RED_REWARD + "金币，点我领取");
                }
            }
            if (me.gender == 0 && peer.gender == 1) {
                int replies = c.replies.merge(me.userId, 1, Integer::sum);
                for (int[] step : ChatPage.INCOME_STEPS) if (replies == step[0]) me.income += step[1]; // a step pays once, on reaching it
            }
            if (gif != null) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("gifUrl", gif);
                body.put("emoteType", 1);
                body.put("desc", "[动画表情]");
                sendCustom(me, peer, message("ChatGIF", body));
            }
            return o;
        });

        // sendImMessageRequestYIDUN (a me, b peer, c uuid, d content, e type, f 1, g YiDun token) -> MessageYiDunData (a: the copy is clean)
        s.paths.put("im/sendImMessageV2ByYiDun", req -> {
            s.user(req, "a");
            peer(s, req);
            String text = BackendServer.str(req, "d");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", !text.matches(".*\\d{11}.*") && !text.toLowerCase().contains("weixin"));
            return m;
        });
    }

    /** The name of a gift of the catalogue. */
    static String giftName(long id) {
        return (String) gift(id)[1];
    }

    static Object[] gift(long id) {
        for (Object[] g : ChatPage.GIFTS) if ((long) g[0] == id) return g;
        return null;
    }

    private static Map<String, Object> giftItem(BackendServer s, Object[] g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", g[0]);
        m.put("b", g[2] + ":1");
        m.put("c", g[1]);
        m.put("e", g[4]);
        m.put("f", s.baseUrl() + "gift/");
        m.put("l1", "亲密度+" + g[3] + "℃");
        m.put("l", 0);
        return m;
    }

    /**
     * core/itemListV2, core/sendGift and core/usePackageItem: a gift moves its price from the sender's balance to the
     * receiver's income and raises the pair's intimacy; the app then sends the chatGift message itself.
     * pay/firstPayGiftCheck tells the recharge sheet whether the first-recharge offer applies.
     */
    private static void addGifts(BackendServer s) {
        // RequestUserInfo (a me, b peer) -> GiftListInfo (a balance, b all gifts, c intimacy gifts, d guard gifts, f backpack, g backpack count)
        s.paths.put("core/itemListV2", req -> {
            BackendServer.User me = s.user(req, "a");
            peer(s, req);
            List<Map<String, Object>> all = new ArrayList<>(), close = new ArrayList<>();
            for (Object[] g : ChatPage.GIFTS) {
                all.add(giftItem(s, g));
                if ((int) g[3] >= 5) close.add(giftItem(s, g));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", me.balance);
            m.put("b", all);
            m.put("c", close);
            m.put("d", new ArrayList<>());
            List<Map<String, Object>> backpack = new ArrayList<>();
            int items = 0;
            for (Map.Entry<Long, Integer> e : me.backpack.entrySet()) {
                Object[] g = gift(e.getKey());
                Map<String, Object> item = giftItem(s, g);
                item.put("b", g[2] + ":" + e.getValue()); // price:count held
                item.put("j", e.getKey());
                item.put("l", 1);
                backpack.add(item);
                items += e.getValue();
            }
            m.put("f", backpack);
            m.put("g", items);
            m.put("h", new ArrayList<>());
            return m;
        });

        // SendGift (a sender, b ["giftId:count"], c receiver, d 0) -> Gold (a balance left, e coins spent, f intimacy gained)
        s.paths.put("core/sendGift", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User to = s.users.get(BackendServer.num(req, "c"));
            if (to == null || to == me) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
            long cost = 0, intimacy = 0;
            for (com.google.gson.JsonElement e : req.getAsJsonArray("b")) {
                String[] idCount = e.getAsString().split(":");
                Object[] g = gift(Long.parseLong(idCount[0]));
                int count = Integer.parseInt(idCount[1]);
                if (g == null || count <= 0) throw new BackendServer.Refusal(BackendServer.FAIL, "礼物不存在");
                cost += (long) (int) g[2] * count;
                intimacy += (long) (int) g[3] * count;
            }
            if (me.balance < cost) throw new BackendServer.Refusal(5, "金币不足，请先充值");
            me.balance -= cost;
            to.income += cost;
            long now = s.addIntimacy(me, to, intimacy);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", me.balance);
            m.put("e", String.valueOf(cost));
            m.put("g", "亲密度+" + intimacy + "℃，当前" + now + "℃");
            return m;
        });

        // usePackageItemReq (a me, b peer, c item id, d 0) -> usePackageItemResult (b {a item id, b intimacy gained}):
        // one of the items the server handed out (HomePaths' newcomer task rewards) goes to the peer like a bought gift
        s.paths.put("core/usePackageItem", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User to = peer(s, req);
            long id = BackendServer.num(req, "c");
            Integer count = me.backpack.get(id);
            if (count == null || to == me) throw new BackendServer.Refusal(BackendServer.FAIL, "背包里没有这个礼物");
            if (count == 1) me.backpack.remove(id);
            else me.backpack.put(id, count - 1);
            Object[] g = gift(id);
            to.income += (int) g[2];
            s.addIntimacy(me, to, (int) g[3]);
            Map<String, Object> used = new LinkedHashMap<>();
            used.put("a", id);
            used.put("b", g[3]);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("b", used);
            return m;
        });

        // UserId (a) -> FirstPayGiftCheckRes (a first recharge offered: the user has no paid order)
        s.paths.put("pay/firstPayGiftCheck", req -> {
            BackendServer.User me = s.user(req, "a");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", !PayPaths.hasPaid(s, me.userId));
            m.put("b", false);
            return m;
        });
    }

    /** im/manUserTaskSchdule, im/uploadManUserTaskSchdule, im/redPacketReward: his replies to her earn a red packet. */
    private static void addRedPackets(BackendServer s, ChatPage c) {
        // UserReq (a me, b peer) -> RedPkgTaskInfo (a task, f replies counted, g text, l_Finish); a man chatting a woman only
        s.paths.put("im/manUserTaskSchdule", req -> redTask(s, c, req, s.user(req, "a"), peer(s, req), -1));
        // RedPkgTaskRes (a me, b peer, c progress the page shows, d task): answers the server's count, refuses a count it did not see
        s.paths.put("im/uploadManUserTaskSchdule", req -> redTask(s, c, req, s.user(req, "a"), peer(s, req), (int) BackendServer.num(req, "c")));
        // UserReq (a me, b peer) -> the red packet the finished task left, credited to the balance
        s.paths.put("im/redPacketReward", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            int[] task = c.redTask.get(me.userId + ":" + peer.userId);
            if (task == null || task[1] == 0) throw new BackendServer.Refusal(BackendServer.FAIL, "暂无可领取的红包");
            me.balance += task[1];
            task[2] += task[1];
            task[1] = 0;
            return new BackendServer.Said("领取成功", new LinkedHashMap<>()); // the chat page toasts msg
        });
    }

    private static Object redTask(BackendServer s, ChatPage c, JsonObject req, BackendServer.User me, BackendServer.User peer, int claimed) {
        if (!(me.gender == 1 && peer.gender == 0)) throw new BackendServer.Refusal(BackendServer.FAIL, "暂无任务");
        int[] task = c.redTask.computeIfAbsent(me.userId + ":" + peer.userId, k -> new int[3]);
        if (claimed > task[0] + 1) throw new BackendServer.Refusal(BackendServer.FAIL, "任务进度有误");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", 1);
        m.put("f", task[0]);
        m.put("g", task[0] >= ChatPage.RED_TARGET ? "任务完成，红包已发放" : "回复她的消息 " + task[0] + "/" + ChatPage.RED_TARGET + "，得恋爱补贴红包");
        m.put("l_Finish", task[0] >= ChatPage.RED_TARGET);
        return m;
    }

    private static int emote(String key) {
        for (int i = 0; i < ChatPage.EMOTES.length; i++) if (ChatPage.EMOTES[i][0].equals(key)) return i;
        return -1;
    }

    private static String emoteUrl(BackendServer s, int id) {
        return s.baseUrl() + "emote/" + ChatPage.EMOTES[id][0] + ".gif";
    }

    private static Map<String, Object> emoteItem(BackendServer s, int id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a", ChatPage.EMOTES[id][0]);
        m.put("id", id + 1);
        m.put("b", emoteUrl(s, id));
        m.put("e", 1);
        m.put("url", emoteUrl(s, id));
        return m;
    }

    /** im/emoteList (hot or collected GIF stickers) and im/emoteSearch (stickers found by the typed words). */
    private static void addEmotes(BackendServer s, ChatPage c) {
        // emjReq (a me, b 1 collected / 0 hot, c 1) -> emoteHotImgList (list)
        s.paths.put("im/emoteList", req -> {
            BackendServer.User me = s.user(req, "a");
            Set<Long> mine = c.collected.getOrDefault(me.userId, new HashSet<>());
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < ChatPage.EMOTES.length; i++) {
                if (BackendServer.num(req, "b") == 0 || mine.contains((long) i + 1)) list.add(emoteItem(s, i));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            return m;
        });
        // emoteSearchReq (a me, b words, c page size, d page) -> emoteHotImgList: the stickers whose words contain the typed ones
        s.paths.put("im/emoteSearch", req -> {
            s.user(req, "a");
            String words = BackendServer.str(req, "b");
            int size = (int) Math.max(1, BackendServer.num(req, "c"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < ChatPage.EMOTES.length && list.size() < size; i++) {
                if (!words.isEmpty() && ChatPage.EMOTES[i][1].contains(words)) list.add(emoteItem(s, i));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            return list.isEmpty() ? new BackendServer.Said("暂无表情", m) : m; // the chat page toasts msg when none is found
        });
    }

    /** im/applyAiContentToken, im/getAiContentByToken: reply suggestions made from the peer's last message, one use a token. */
    private static void addAiWords(BackendServer s, ChatPage c) {
        // LongLongIntRequest (a me, b peer, c scene) -> GetAiTokenRsp (a token, b retries, c seconds between them)
        s.paths.put("im/applyAiContentToken", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            String token = "ai" + c.key();
            c.aiTokens.put(token, new long[]{me.userId, peer.userId, 0});
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", token);
            m.put("b", 3);
            m.put("c", 1);
            return m;
        });
        // AiBreakRequest (a me, b token) -> AiBreakWordsList (a: [{a id, b words}])
        s.paths.put("im/getAiContentByToken", req -> {
            BackendServer.User me = s.user(req, "a");
            long[] t = c.aiTokens.get(BackendServer.str(req, "b"));
            if (t == null || t[0] != me.userId || t[2] > 0) throw new BackendServer.Refusal(BackendServer.FAIL, "灵感已失效，请重新获取");
            t[2]++;
            BackendServer.User peer = s.users.get(t[1]);
            String last = "";
            for (com.tencent.imsdk.v2.V2TIMMessage msg : V2TIMServerState.get().received(me.imUserId())) {
                if (peer.imUserId().equals(msg.getSender()) && msg.getTextElem() != null) last = msg.getTextElem().getText();
            }
            List<String> words = new ArrayList<>();
            if (last.isEmpty()) {
                words.add("你好" + peer.nickname + "，很高兴认识你");
                words.add("看了你的资料，感觉我们很聊得来");
            } else {
                words.add("你说「" + last + "」，我也是这么想的");
                words.add("关于「" + last + "」，能多和我说说吗？");
            }
            words.add("今天过得怎么样？");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < words.size(); i++) {
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("a", i + 1);
                w.put("b", words.get(i));
                list.add(w);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", list);
            return m;
        });
    }

    private static List<Map<String, Object>> priceItems(int[] prices, String unit) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int p : prices) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("value", p);
            m.put("label", p == 0 ? "免费" : unit);
            list.add(m);
        }
        return list;
    }

    /** im/get/c2c/price/info and im/set/c2c/price: the chat and video prices a woman asks, kept with her call settings. */
    private static void addPrices(BackendServer s) {
        // UserReq (a me, b peer) -> PriceSettingInfo (c chat price, d video price, e chat choices, f video choices)
        s.paths.put("im/get/c2c/price/info", req -> {
            BackendServer.User me = s.user(req, "a");
            CallPaths.CallSettings cs = CallPaths.settings(s, me);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("c", cs.textPrice);
            m.put("d", cs.videoPrice);
            m.put("e", priceItems(CallPaths.TEXT_PRICES, "金币/条"));
            m.put("f", priceItems(CallPaths.VIDEO_PRICES, "金币/分钟"));
            return m;
        });
        // PriceSettingResult (a me, b peer, c 1 chat / 3 video, d index of the chosen price) -> SingleRespond (a the words the app toasts)
        s.paths.put("im/set/c2c/price", req -> {
            BackendServer.User me = s.user(req, "a");
            CallPaths.CallSettings cs = CallPaths.settings(s, me);
            if (me.gender != 0) throw new BackendServer.Refusal(BackendServer.FAIL, "只有女生可以设置价格");
            if (cs.changesToday >= CallPaths.CHANGES_PER_DAY) throw new BackendServer.Refusal(BackendServer.FAIL, "今日修改次数已用完");
            int kind = (int) BackendServer.num(req, "c"), index = (int) BackendServer.num(req, "d");
            int[] prices = kind == 3 ? CallPaths.VIDEO_PRICES : CallPaths.TEXT_PRICES;
            if (index < 0 || index >= prices.length) throw new BackendServer.Refusal(BackendServer.FAIL, "价格不可用");
            if (kind == 3) cs.videoPrice = prices[index];
            else cs.textPrice = prices[index];
            cs.changesToday++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("a", kind == 3 ? "视频价格已设为" + cs.videoPrice + "金币/分钟" : "聊天价格已设为" + cs.textPrice + "金币/条");
            return m;
        });
    }

    /** im/incomeSubsidyPlanQuery: a woman's reply steps of the day and where she stands. */
    private static void addIncomeTasks(BackendServer s, ChatPage c) {
        // UserReq (a me, b peer) -> IncomeDiamondTaskInfo (currentIndex, currentValue, list [{index, target, content, countText}])
        s.paths.put("im/incomeSubsidyPlanQuery", req -> {
            BackendServer.User me = s.user(req, "a");
            if (me.gender != 0) throw new BackendServer.Refusal(BackendServer.FAIL, "暂无任务");
            int value = c.replies.getOrDefault(me.userId, 0);
            int current = 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < ChatPage.INCOME_STEPS.length; i++) {
                int[] step = ChatPage.INCOME_STEPS[i];
                if (value >= step[0]) current = i;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("index", i);
                m.put("target", step[0]);
                m.put("content", step[1] == 0 ? "" : "+" + step[1] + "钻石");
                m.put("countText", step[0] + "条");
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("currentIndex", current);
            m.put("currentValue", value);
            m.put("list", list);
            return m;
        });
    }

    /**
     * im/sendImInteractQA: true words (c 3) sends the peer a question with answers (FunQuestion), the chat box (c 4) a
     * dice invitation (ChatDiceQ, d 1); the invitee's roll (d 2, e msgKey) throws both dice and sends the result to both
     * (one message, in the inviter's name).
     * im/sendImQA: an answer to a question reaches the asker.
     */
    private static void addGames(BackendServer s, ChatPage c) {
        String[][] questions = {{"你更喜欢哪种约会？", "看电影", "去旅行", "宅在家"}, {"周末你一般做什么？", "睡懒觉", "运动", "逛街"}};
        // LongLongIntIntRequest (a me, b peer, c 3 true words / 4 chat box, d 1 ask / 2 roll, e msgKey, f remark)
        s.paths.put("im/sendImInteractQA", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            int game = (int) BackendServer.num(req, "c"), op = (int) BackendServer.num(req, "d");
            if (game == 3 && op == 1) {
                String[] q = questions[(int) (me.userId + peer.userId) % questions.length];
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("question", q[0]);
                body.put("answerOption", Arrays.asList(q[1], q[2], q[3]));
                body.put("receiveUserTip", peer.nickname + "回答" + me.nickname + "的真心话");
                body.put("funnyType", 3);
                body.put("questionType", 1);
                rowText(body, q[0], q[0], "[真心话]" + q[0], "[真心话]" + q[0]);
                sendCustom(me, peer, message("FunQuestion", body));
            } else if (game == 4 && op == 1) {
                String key = "dice" + c.key();
                long expires = System.currentTimeMillis() + 24 * 3600 * 1000L;
                c.dice.put(key, new long[]{me.userId, peer.userId, expires});
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("title", "话匣子·摇骰子");
                body.put("subTitle", me.nickname + "邀请" + peer.nickname + "摇骰子，点数大的人先回答");
                rowText(body, body.get("subTitle"), body.get("subTitle"), "[摇骰子]" + body.get("subTitle"), "[摇骰子]" + body.get("subTitle"));
                body.put("msgKey", key);
                body.put("expireTimestamp", expires);
                LinkedHashMap<String, String> rules = new LinkedHashMap<>();
                rules.put("点数大", "提问");
                rules.put("点数小", "回答");
                body.put("questionContentMap", rules);
                sendCustom(me, peer, message("ChatDiceQ", body));
            } else if (game == 4 && op == 2) {
                long[] d = c.dice.remove(BackendServer.str(req, "e"));
                if (d == null || d[1] != me.userId) throw new BackendServer.Refusal(BackendServer.FAIL, "邀请已失效");
                if (System.currentTimeMillis() > d[2]) throw new BackendServer.Refusal(BackendServer.FAIL, "邀请已过期");
                int inviter = 1 + new java.util.Random().nextInt(6), invitee = 1 + new java.util.Random().nextInt(6);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("senderAnswer", String.valueOf(inviter));
                body.put("receiverAnswer", String.valueOf(invitee));
                body.put("senderTip", inviter == invitee ? "平局，再来一次吧" : (inviter > invitee ? peer.nickname : me.nickname) + "点数大，先提问");
                body.put("senderBackgroundColor", "#FFF3E0");
                rowText(body, body.get("senderTip"), body.get("senderTip"), "[摇骰子]" + body.get("senderTip"), "[摇骰子]" + body.get("senderTip"));
                sendCustom(peer, me, message("ChatDiceQ", body));
            } else {
                throw new BackendServer.Refusal(BackendServer.FAIL, "暂不支持");
            }
            return new LinkedHashMap<>();
        });

        // ImQuestionRequest (a me, b asker, c funny type, d question, e answer, f question type) -> DongchesendQuestionBean; the answer reaches the asker
        s.paths.put("im/sendImQA", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User asker = peer(s, req);
            String answer = BackendServer.str(req, "e");
            if (answer.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择答案");
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("question", BackendServer.str(req, "d"));
            body.put("answer", answer);
            rowText(body, answer, answer, "[真心话]我回答了：" + answer, "[真心话]" + me.nickname + "回答了：" + answer);
            sendCustom(me, asker, message("FunQuestion", body));
            return new LinkedHashMap<>();
        });
    }

    /** im/executeLoveShackConfessions (c 0 confess, from the love-house page, to the peer alone; 1 accept, 2 refuse) and im/undoLoveShackRelation. */
    private static void addLoveHouse(BackendServer s, ChatPage c) {
        // ConfessionRequest (a me, b peer, c state)
        s.paths.put("im/executeLoveShackConfessions", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            int state = (int) BackendServer.num(req, "c");
            if (state == 0) {
                if (!opposite(me, peer)) throw new BackendServer.Refusal(BackendServer.FAIL, "只能向异性表白");
                if (c.lovers.contains(pair(me, peer))) throw new BackendServer.Refusal(BackendServer.FAIL, "你们已经住进爱情小屋了");
                long expires = System.currentTimeMillis() + 24 * 3600 * 1000L;
                c.confessions.put(me.userId + ":" + peer.userId, expires);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("receiverHeader", me.nickname + "向你表白");
                body.put("receiverContent", "愿意和我一起住进爱情小屋吗？");
                Map<String, Object> jump = new LinkedHashMap<>();
                jump.put("爱情小屋", new LinkedHashMap<>());
                body.put("receiverContentJumpMap", jump);
                body.put("acceptButtonDesc", "同意可得钻石");
                body.put("receiverRevenue", 10L);
                body.put("expireTimestamp", expires);
                body.put("expireTipStr", "表白已过期");
                body.put("receiverShortStr", "[表白]");
                sendToTarget(me, peer, message("LoveShack", body));
                return new LinkedHashMap<>();
            }
            Long expires = c.confessions.remove(peer.userId + ":" + me.userId);
            if (expires == null) throw new BackendServer.Refusal(BackendServer.FAIL, "表白已处理");
            if (System.currentTimeMillis() > expires) throw new BackendServer.Refusal(BackendServer.FAIL, "表白已过期");
            if (state == 1) {
                c.lovers.add(pair(me, peer));
                me.income += 10;
            }
            return new LinkedHashMap<>();
        });
        // UserReq (a me, b peer): leaves the love house
        s.paths.put("im/undoLoveShackRelation", req -> {
            BackendServer.User me = s.user(req, "a");
            BackendServer.User peer = peer(s, req);
            if (!c.lovers.remove(pair(me, peer))) throw new BackendServer.Refusal(BackendServer.FAIL, "你们还没有住进爱情小屋");
            return new LinkedHashMap<>();
        });
    }

    /**
     * im/c2c/interact/summonOnlinePage (the choices) and im/c2c/interact/summonOnlineOpen (targetId, price): the summon
     * costs the caller (the request's session: it carries no user id) its price and reaches both as a SUMMON_ONLINE
     * message in the caller's name. The summon settles once the target has written to the caller privately, or when its minutes
     * end without that (settleSummons).
     */
    private static void addSummon(BackendServer s, ChatPage c) {
        s.paths.put("im/c2c/interact/summonOnlinePage", req -> {
            List<Map<String, Object>> options = new ArrayList<>();
            for (int[] o : ChatPage.SUMMON) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("price", o[0]);
                m.put("descPrefix", o[1] + "分钟内");
                m.put("descSuffix", o[0] + "金币");
                m.put("checked", options.isEmpty());
                options.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", "召唤上线");
            m.put("content", "TA不在线时召唤TA上线，TA将收到你的召唤");
            m.put("priceOption", options);
            m.put("bottomTip", "TA未在时限内上线回复你，金币将退还");
            return m;
        });
        s.paths.put("im/c2c/interact/summonOnlineOpen", req -> {
            BackendServer.User me = s.sessionUser();
            BackendServer.User target = s.users.get(BackendServer.num(req, "targetId"));
            if (target == null || target == me) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
            int price = (int) BackendServer.num(req, "price");
            int minutes = 0;
            for (int[] o : ChatPage.SUMMON) if (o[0] == price) minutes = o[1];
            if (minutes == 0) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择召唤时间");
            if (target.loggedIn) throw new BackendServer.Refusal(BackendServer.FAIL, "TA已经在线了");
            if (me.balance < price) throw new BackendServer.Refusal(5, "金币不足，请先充值");
            me.balance -= price;
            long[] summon = {me.userId, target.userId, price, System.currentTimeMillis() + minutes * 60_000L,
                    ProfilePaths.sent(target, me)};
            c.summons.add(summon);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("title", "召唤上线");
            body.put("content", me.nickname + "在" + minutes + "分钟内召唤" + target.nickname + "上线");
            body.put("status", 0);
            body.put("successImgURL", s.baseUrl() + "img/summon_success.png");
            body.put("failImgURL", s.baseUrl() + "img/summon_fail.png");
            body.put("preReplyText", "我来啦，刚刚在忙");
            rowText(body, "我召唤" + target.nickname + "上线", me.nickname + "召唤你上线", "[召唤上线]我召唤了" + target.nickname,
                    "[召唤上线]" + me.nickname + "召唤你上线");
            c.summoned.put(summon, sendCustom(me, target, message("SUMMON_ONLINE", body)));
            return new LinkedHashMap<>();
        });
    }

    /**
     * Drops the summons whose target has written to the summoner since; one whose minutes are over without that returns its
     * coins to the summoner. Its message's status becomes 1 (she replied) or 2 (she didn't), which both sides' apps hear of.
     */
    static void settleSummons(BackendServer s) {
        ChatPage c = CHAT_PAGES.get(s);
        c.summons.removeIf(m -> {
            BackendServer.User from = s.users.get(m[0]), target = s.users.get(m[1]);
            boolean replied = from != null && target != null && ProfilePaths.sentTo(target, from, m[4]);
            if (!replied && System.currentTimeMillis() < m[3]) return false;
            if (!replied && from != null) from.balance += m[2];
            V2TIMMessage msg = c.summoned.remove(m);
            JsonObject data = JsonParser.parseString(new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8)).getAsJsonObject();
            data.getAsJsonObject("body").addProperty("status", replied ? 1 : 2);
            V2TIMServerState.get().modifyCustom(msg, data.toString().getBytes(StandardCharsets.UTF_8));
            return true;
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

    private static String pair(BackendServer.User x, BackendServer.User y) {
        return Math.min(x.userId, y.userId) + ":" + Math.max(x.userId, y.userId);
    }
}
