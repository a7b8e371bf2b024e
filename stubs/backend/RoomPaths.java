// Voice chat room (语聊房) paths of the backend replacement: rooms kept in the server with their seats, roles, mutes,
// music, gifts, red packets and ranks; what changes in a room reaches the others in it as the IM group messages the app parses.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMServerState;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public final class RoomPaths {

    static final int OWNER = 20, ADMIN = 10;
    /** Code the app reads as "not enough coins" (recharge dialog); 13 kicked out; 28 red packet already grabbed, 29 none left, 30 expired. */
    static final int NO_COINS = 5, KICKED = 13, GRABBED = 28, EMPTY = 29, EXPIRED = 30;
    static final long DAY = 24L * 3600 * 1000, KICK_MS = 30 * 60 * 1000L;

    /** One voice room as the server keeps it. */
    public static final class Room {
        public final long roomId;
        public final BackendServer.User owner;
        public String name;
        public String cover = "";
        public String notice = "";
        public String password = "";
        public String labelMain = "";
        public String labelSub = "";
        public String label = "";
        public boolean over;
        public final String logTag;
        private final String groupId = "voice_" + GROUPS.incrementAndGet();
        public final Set<Long> inside = new LinkedHashSet<>();
        public final Set<Long> muted = new LinkedHashSet<>();
        public final Set<Long> admins = new LinkedHashSet<>();
        public final Set<Long> followers = new LinkedHashSet<>();
        /** Kicked users and until when they may not come back. */
        public final Map<Long, Long> kicked = new HashMap<>();
        /** Everyone who came in, with the time of their latest entry. */
        public final Map<Long, Long> guests = new LinkedHashMap<>();
        /** The vest each user wears here: its picture's address. */
        public final Map<Long, String> altLabels = new HashMap<>();
        /** The heart value (counter) of each user on a seat, grown by the gifts they get while the counter is on. */
        public final Map<Long, Long> counters = new HashMap<>();
        public final List<String> chat = new ArrayList<>();
        /** Who sits on each of the 9 mic seats (0: empty); seat 0 is the host seat. */
        public final long[] seats = new long[9];
        public final boolean[] locked = new boolean[9];
        public final boolean[] micMuted = new boolean[9];
        public boolean chatSwitch = true, counterSwitch, linkMicSwitch, musicSwitch;
        /** The songs the owner chose, in play order. */
        public final List<Map<String, Object>> playlist = new ArrayList<>();
        public final List<RedPacket> redPackets = new ArrayList<>();
        /** The party boxes the room's gifts filled, and the coins of gifts toward the next one. */
        public final List<PartyBox> partyBoxes = new ArrayList<>();
        long boxFill;
        public final long openedAt = System.currentTimeMillis();
        public long closedAt;

        Room(long roomId, BackendServer.User owner, String name) {
            this.roomId = roomId;
            this.owner = owner;
            this.name = name;
            this.logTag = "log" + roomId;
        }

        /** The IM group (AVChatRoom) that carries the room's messages; unique in the process, like the IM server's ids. */
        public String groupId() {
            return groupId;
        }

        int role(long userId) {
            return owner.userId == userId ? OWNER : admins.contains(userId) ? ADMIN : 0;
        }

        int seatOf(long userId) {
            for (int i = 0; i < seats.length; i++) if (seats[i] == userId) return i;
            return -1;
        }
    }

    /** A red packet sent in a room: the coins left are split in shares when it is sent. */
    public static final class RedPacket {
        public final String uuid = UUID.randomUUID().toString().replace("-", "");
        public final Room room;
        public final BackendServer.User sender;
        public final int type, total, count;
        public final String title;
        public final long sentAt = System.currentTimeMillis(), openAt, expireAt;
        public final List<Integer> shares = new ArrayList<>();
        /** Who grabbed how much, in grab order. */
        public final Map<Long, Integer> grabs = new LinkedHashMap<>();
        final Map<Long, Long> grabTimes = new HashMap<>();

        RedPacket(Room room, BackendServer.User sender, int type, int total, int count, String title, long openAt, Random random) {
            this.room = room;
            this.sender = sender;
            this.type = type;
            this.total = total;
            this.count = count;
            this.title = title;
            this.openAt = openAt;
            this.expireAt = openAt + DAY;
            int left = total;
            for (int i = count; i > 1; i--) {
                int most = left - (i - 1);
                int share = 1 + random.nextInt(Math.max(1, Math.min(most, 2 * left / i)));
                shares.add(share);
                left -= share;
            }
            shares.add(left);
        }
    }

    /** A party box: full when the room's gifts reach PARTY_BOX_VALUE coins; it opens partyBoxWaitMs later, then each user in the room may receive it once until it expires. */
    public static final class PartyBox {
        public final String boxId = UUID.randomUUID().toString().replace("-", "");
        public final long fullAt, openAt, expireAt;
        /** Who received how many coins from it. */
        public final Map<Long, Integer> received = new LinkedHashMap<>();

        PartyBox(long fullAt, long openAt) {
            this.fullAt = fullAt;
            this.openAt = openAt;
            this.expireAt = openAt + 5 * 60 * 1000L;
        }
    }

    /** A gift given in a room: who to whom, how much it was worth and when. */
    static final class GiftRecord {
        final long time = System.currentTimeMillis(), roomId, from, to, value;

        GiftRecord(long roomId, long from, long to, long value) {
            this.roomId = roomId;
            this.from = from;
            this.to = to;
            this.value = value;
        }
    }

    /** The IM account the server speaks in rooms with (the app shows its texts as system messages). */
    static final String SYSTEM = "voice_room_system";
    private static final java.util.concurrent.atomic.AtomicLong GROUPS = new java.util.concurrent.atomic.AtomicLong(70000);
    private static final Map<BackendServer, RoomPaths> ALL = new WeakHashMap<>();
    private static final Gson GSON = new Gson();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** The rooms each user entered, latest first. */
    final Map<Long, List<Long>> visited = new LinkedHashMap<>();
    final List<GiftRecord> gifts = new ArrayList<>();
    private final Random random = new Random();
    private static long nextRoomId = 8001; // unique in the process, as the IM replacement's room groups are
    static final long PARTY_BOX_VALUE = 520;
    /** How long a full party box waits before it opens. */
    public long partyBoxWaitMs = 60 * 1000L;
    /** Who follows whom, as "follower>followed" (core/follow; the room user card shows it). */
    public final Set<String> follows = new LinkedHashSet<>();
    /** Banners an operator put on the room pages (BelvetiaChatRoomBannerDataBean fields), shown between their start and end time. */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    private static final String[][] LABELS = {{"交友", "聊天", "来聊聊天吧", "今晚不孤单"}, {"娱乐", "唱歌", "一起唱歌", "点歌台"}};
    /** The room list tab of the rooms the user follows or owns. */
    static final int MY_ROOMS = 100;
    /** The gifts of the room gift panel: id, name, price in coins. */
    static final Object[][] GIFTS = {{1, "玫瑰", 1}, {2, "棒棒糖", 10}, {3, "爱心", 52}, {4, "跑车", 520}, {5, "城堡", 1314}};
    static final String[] EMOJIS = {"开心", "大笑", "害羞", "生气", "鼓掌"};
    static final String[][] SONGS = {{"晴天", "周杰伦"}, {"小幸运", "田馥甄"}, {"后来", "刘若英"}, {"夜曲", "周杰伦"}, {"平凡之路", "朴树"}};
    static final String[] ALT_LABELS = {"主持", "嘉宾", "歌手"};

    public static void add(BackendServer s) {
        RoomPaths r = new RoomPaths();
        ALL.put(s, r);
        for (int i = 1; i <= SONGS.length; i++) s.files.put("music/" + i + ".mp3", ("ID3 " + SONGS[i - 1][0] + " - " + SONGS[i - 1][1]).getBytes(StandardCharsets.UTF_8));
        s.paths.put("group/voiceRoom/getRoomList", req -> r.roomList(s, req));
        s.paths.put("group/voiceRoom/getRoomListByLabel", req -> r.labels());
        s.paths.put("group/voiceRoom/getRecInfo", req -> r.recommend(s, req));
        s.paths.put("group/voiceRoom/getBannerList", req -> r.bannerList(s, req));
        s.paths.put("group/voiceRoom/redPacketRec", req -> r.redPacketRoom(s, req));
        s.paths.put("group/voiceRoom/enterRoomPreChek", req -> r.preCheck(s, req));
        s.paths.put("group/voiceRoom/enterRoom", req -> r.enterRoom(s, req));
        s.paths.put("group/voiceRoom/refreshRoomData", req -> r.heartbeat(s, req));
        s.paths.put("group/voiceRoom/getRoomConfig", req -> r.roomConfig(req));
        s.paths.put("group/voiceRoom/redPacketUnopenListRefresh", req -> r.unopened(s, req));
        s.paths.put("group/voiceRoom/sendChatMsg", req -> r.sendChatMsg(s, req));
        s.paths.put("group/voiceRoom/exitRoom", req -> r.exitRoom(s, req));
        s.paths.put("group/voiceRoom/closeRoom", req -> r.closeRoom(s, req));
        s.paths.put("group/voiceRoom/searchRoom", req -> r.searchRoom(s, req));
        s.paths.put("group/voiceRoom/searchRoomPage", req -> r.browsed(s, req));
        s.paths.put("im/verifyRoomPassword", req -> r.verifyPassword(req));
        s.paths.put("group/voiceRoom/checkCreate", req -> r.checkCreate(s, req));
        s.paths.put("group/voiceRoom/createRoom", req -> r.createRoom(s, req));
        s.paths.put("group/voiceRoom/onMic", req -> r.onMic(s, req));
        s.paths.put("group/voiceRoom/downMic", req -> r.downMic(s, req));
        s.paths.put("group/voiceRoom/lockMic", req -> r.seatSwitch(s, req, true));
        s.paths.put("group/voiceRoom/muteMic", req -> r.seatSwitch(s, req, false));
        s.paths.put("group/voiceRoom/kickUser", req -> r.kickUser(s, req));
        s.paths.put("group/voiceRoom/optUserOnMic", req -> r.putOnMic(s, req));
        s.paths.put("group/voiceRoom/getMicUserInfo", req -> r.micUserInfo(s, req));
        s.paths.put("group/voiceRoom/getUserInfoCard", req -> r.userCard(s, req));
        s.paths.put("group/voiceRoom/muteUser", req -> r.muteUser(s, req));
        s.paths.put("group/voiceRoom/getRoomDetail", req -> r.roomDetail(s, req));
        s.paths.put("group/voiceRoom/modifyRoomInfo", req -> r.modifyRoomInfo(s, req));
        s.paths.put("group/voiceRoom/followRoom", req -> r.followRoom(s, req));
        s.paths.put("group/voiceRoom/sendFollowRoomMsg", req -> r.inviteFollow(s, req));
        s.paths.put("group/voiceRoom/getGuestRecordList", req -> r.userList(s, req, "guests"));
        s.paths.put("group/voiceRoom/getOnlineUserList", req -> r.userList(s, req, "online"));
        s.paths.put("group/voiceRoom/getMuteList", req -> r.userList(s, req, "muted"));
        s.paths.put("group/voiceRoom/getRoomAdminList", req -> r.userList(s, req, "admins"));
        s.paths.put("group/voiceRoom/setRoomAdmin", req -> r.setAdmin(s, req));
        s.paths.put("group/voiceRoom/getVoiceAltLabelList", req -> r.altLabels(s, req));
        s.paths.put("group/voiceRoom/setAltLabel", req -> r.setAltLabel(s, req));
        s.paths.put("group/voiceRoom/getPlayCfgList", req -> r.playCfg(s, req));
        s.paths.put("group/voiceRoom/clearCounter", req -> r.clearCounter(s, req));
        s.paths.put("group/voiceRoom/getMusicInfoList", req -> r.musicList(s, req));
        s.paths.put("group/voiceRoom/chooseMusic", req -> r.chooseMusic(s, req));
        s.paths.put("group/voiceRoom/removeMusic", req -> r.removeMusic(s, req));
        s.paths.put("group/voiceRoom/giveGift", req -> r.giveGift(s, req));
        BackendServer.Handler chatGifts = s.paths.get("core/itemListV2"); // the private chat's panel (MessagePaths) takes RequestUserInfo
        s.paths.put("core/itemListV2", req -> req.has("roomId") ? r.giftPanel(s, req) : chatGifts.handle(req));
        s.paths.put("core/emojis/getEmojisList", req -> r.emojis(s, req));
        s.paths.put("core/emojis/sendEmojis", req -> r.sendEmoji(s, req));
        s.paths.put("group/voiceRoom/redPacketPage", req -> r.redPacketPage(s, req));
        s.paths.put("group/voiceRoom/redPacketSend", req -> r.redPacketSend(s, req));
        s.paths.put("group/voiceRoom/redPacketGrab", req -> r.redPacketGrab(s, req));
        s.paths.put("group/voiceRoom/redPacketDetail", req -> r.redPacketDetail(s, req));
        s.paths.put("group/voiceRoom/getRankData", req -> r.rank(s, req));
        s.paths.put("group/voiceRoom/getRoomSettleData", req -> r.settle(s, req));
        s.paths.put("group/voiceRoom/getPartyBoxList", req -> r.partyBoxList(s, req));
        s.paths.put("group/voiceRoom/receivePartyBox", req -> r.receivePartyBox(s, req));
        s.paths.put("group/voiceRoom/uploadRoomCover", req -> r.uploadCover(s, req));
        s.paths.put("core/sharePage", req -> r.sharePage(s, req));
        s.paths.put("core/share", req -> r.share(s, req));
        s.paths.put("core/follow", req -> r.follow(s, req));
        s.paths.put("core/unFollow", req -> r.unFollow(s, req));
    }

    /** A room that the owner opened from their own app (for tests: the other side of the room). */
    public static Room openRoom(BackendServer s, BackendServer.User owner, String name) {
        RoomPaths r = ALL.get(s);
        synchronized (s) {
            Room room = new Room(nextRoomId++, owner, name);
            room.labelMain = LABELS[0][0];
            room.labelSub = LABELS[0][1];
            r.rooms.put(room.roomId, room);
            V2TIMServerState.get().createGroup(room.groupId(), "AVChatRoom", name, owner.imUserId());
            V2TIMServerState.get().addGroupMember(room.groupId(), SYSTEM);
            return room;
        }
    }

    public static RoomPaths of(BackendServer s) {
        return ALL.get(s);
    }

    /** The user entered the room and took a seat from their own app (for tests: others in the room). */
    public static void sit(BackendServer s, Room room, BackendServer.User u, int seat) {
        synchronized (s) {
            room.inside.add(u.userId);
            room.guests.put(u.userId, System.currentTimeMillis());
            room.seats[seat] = u.userId;
            V2TIMServerState.get().addGroupMember(room.groupId(), u.imUserId());
            tellMicChange(room, seat, u);
        }
    }

    /** The owner closed the room from their own app (for tests: the other side). */
    public static void close(BackendServer s, Room room) {
        synchronized (s) {
            end(room);
        }
    }

    /** The system drops a "sky" red packet (type 4) into the room that opens by itself after the given seconds (what a room event does on the real server). */
    public static RedPacket skyRedPacket(BackendServer s, Room room, int total, int count, int openInSeconds) {
        RoomPaths r = ALL.get(s);
        synchronized (s) {
            RedPacket p = new RedPacket(room, room.owner, 4, total, count, "天降红包", System.currentTimeMillis() + openInSeconds * 1000L, r.random);
            room.redPackets.add(p);
            tell(room, "RedPacket", redPacketMsg(p), SYSTEM);
            return p;
        }
    }

    /** The sender gave the receiver gifts worth value in the room from their own app (for tests: others in the room). */
    public static void gift(BackendServer s, Room room, BackendServer.User from, BackendServer.User to, long value) {
        synchronized (s) {
            ALL.get(s).record(room, from, to, value);
        }
    }

    public static Room room(BackendServer s, long roomId) {
        synchronized (s) {
            return ALL.get(s).rooms.get(roomId);
        }
    }

    private Room open(long roomId) {
        Room room = rooms.get(roomId);
        if (room == null || room.over) throw new BackendServer.Refusal(BackendServer.FAIL, "房间已关闭");
        return room;
    }

    private static Room inRoom(Room room, BackendServer.User u) {
        if (!room.inside.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "你已不在房间内");
        return room;
    }

    /** The owner or an admin of the room; anyone else is refused. */
    private static void manager(Room room, BackendServer.User u) {
        if (room.role(u.userId) == 0) throw new BackendServer.Refusal(BackendServer.FAIL, "只有房主和管理员可以操作");
    }

    private static BackendServer.User other(BackendServer s, long userId) {
        BackendServer.User u = s.users.get(userId);
        if (u == null) throw new BackendServer.Refusal(BackendServer.FAIL, "用户不存在");
        return u;
    }

    /** A custom message of the given VoiceRoom:Biz: type to the room's IM group, sent by the server or a user. */
    private static void tell(Room room, String type, Map<String, Object> body, String sender) {
        tell(room, type, body, sender, null);
    }

    /** A room message that of the room only [to] gets (null: everyone), as a targeted group message. */
    private static void tell(Room room, String type, Map<String, Object> body, String sender, String to) {
        body.putIfAbsent("msgType", type);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "VoiceRoom:Biz:" + type);
        msg.put("body", body);
        byte[] data = GSON.toJson(msg).getBytes(StandardCharsets.UTF_8);
        if (to == null) V2TIMServerState.get().sendCustom(sender, null, room.groupId(), data, null, null, null);
        else V2TIMServerState.get().sendTargetedCustom(sender, to, room.groupId(), data);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> page(List<?> all, JsonObject req, String listKey) {
        int size = (int) Math.max(1, BackendServer.num(req, "pageSize") == 0 ? 20 : BackendServer.num(req, "pageSize"));
        int from = (int) Math.max(0, BackendServer.num(req, "pageNo") - 1) * size;
        return map(listKey, new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size))),
                "hasMore", all.size() > from + size);
    }

    // ---------------------------------------------------------------- the room list

    private static int labelType(String labelMain) {
        for (int i = 0; i < LABELS.length; i++) if (LABELS[i][0].equals(labelMain)) return i + 1;
        return 0;
    }

    /** (no user) -> ChatRoomTitleInfo {labelMainList}: 推荐 (checked), one tab a room label, then the user's own rooms. */
    private Object labels() {
        List<Map<String, Object>> tabs = new ArrayList<>();
        tabs.add(map("type", 0, "name", "推荐", "img", "", "checked", true));
        for (int i = 0; i < LABELS.length; i++) tabs.add(map("type", i + 1, "name", LABELS[i][0], "img", "", "checked", false));
        tabs.add(map("type", MY_ROOMS, "name", "我的", "img", "", "checked", false));
        return map("labelMainList", tabs);
    }

    private List<Room> openRooms() {
        List<Room> open = new ArrayList<>();
        for (Room room : rooms.values()) if (!room.over) open.add(room);
        open.sort((a, b) -> Integer.compare(b.inside.size(), a.inside.size()));
        return open;
    }

    private long roomValue(long roomId, long since) {
        long v = 0;
        for (GiftRecord g : gifts) if (g.roomId == roomId && g.time >= since) v += g.value;
        return v;
    }

    private int roomLevel(Room room) {
        return (int) Math.min(10, 1 + roomValue(room.roomId, 0) / 1000);
    }

    /** BelvetiaChatRoomRoomListReq (userId, tabType, pageNo, pageSize) -> {list, hasMore, showTop}: open rooms of the tab's label (0 all, 100 the user's), busiest first. */
    private Object roomList(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "userId");
        int tab = (int) BackendServer.num(req, "tabType");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room room : openRooms()) {
            if (tab == MY_ROOMS ? room.owner != me && !room.followers.contains(me.userId) : tab != 0 && labelType(room.labelMain) != tab) continue;
            list.add(map("roomId", room.roomId, "roomName", room.name, "roomCover", room.cover, "ownerHeadImg", room.owner.avatar,
                    "ownerSex", room.owner.gender, "hotValue", room.inside.size() + roomValue(room.roomId, 0),
                    "labelMainDesc", room.labelMain, "roomLevelName", "Lv" + roomLevel(room)));
        }
        Map<String, Object> m = page(list, req, "list");
        m.put("showTop", false);
        return m;
    }

    /** BelvetiaChatRoomRecommendReq (userId, b) -> {roomId, recInfoOfIndex}: the busiest open room the user neither owns nor sits in. */
    private Object recommend(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "userId");
        List<Map<String, Object>> rec = new ArrayList<>();
        for (Room room : openRooms()) {
            if (room.owner == me || room.inside.contains(me.userId)) continue;
            rec.add(map("roomId", room.roomId, "roomCover", room.cover, "ownerHeadImg", room.owner.avatar, "roomName", room.name,
                    "labelMainDesc", room.labelMain, "labelMainIcon", "", "ownerSex", room.owner.gender));
            break;
        }
        return map("roomId", rec.isEmpty() ? 0 : rec.get(0).get("roomId"), "recInfoOfIndex", rec);
    }

    /** BelvetiaChatRoomBannerListReq (pageNo, pageSize, roomId, type, userId) -> {list, hasMore}: the banners on air for the user's sex. */
    private Object bannerList(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "userId");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> on = new ArrayList<>();
        for (Map<String, Object> b : banners) {
            int sex = ((Number) b.getOrDefault("sex", -1)).intValue();
            if (((Number) b.get("startTime")).longValue() <= now && now < ((Number) b.get("endTime")).longValue() && (sex == -1 || sex == me.gender)) on.add(b);
        }
        return page(on, req, "list");
    }

    private boolean waiting(RedPacket p, long userId, long now) {
        return !p.grabs.containsKey(userId) && !p.shares.isEmpty() && now < p.expireAt;
    }

    /** BelvetiaChatRoomRedEnvelopesRoomReq (userId, fromType) -> {roomId, unopenRoomCount}: an open room with a red packet the user may still grab, and how many such rooms there are. */
    private Object redPacketRoom(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "userId");
        long now = System.currentTimeMillis();
        long first = 0;
        int count = 0;
        for (Room room : openRooms()) {
            for (RedPacket p : room.redPackets) {
                if (waiting(p, me.userId, now)) {
                    if (first == 0) first = room.roomId;
                    count++;
                    break;
                }
            }
        }
        if (first == 0 && BackendServer.num(req, "fromType") == 1) throw new BackendServer.Refusal(BackendServer.FAIL, "暂时没有可以领取的红包哦~");
        return map("roomId", first, "unopenRoomCount", count);
    }

    // ---------------------------------------------------------------- entering and being in a room

    /** BelvetiaChatRoomCheckReq (userId, roomId) -> {voiceRoomVo}: what the app needs to know before entering. */
    private Object preCheck(BackendServer s, JsonObject req) {
        s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        return map("voiceRoomVo", map("roomId", room.roomId, "roomType", 1, "ownerId", room.owner.userId, "roomLogTag", room.logTag,
                "passwordSwitch", !room.password.isEmpty()));
    }

    private Map<String, Object> enterDetails(Room room, BackendServer.User u) {
        List<Map<String, Object>> seats = new ArrayList<>();
        for (int i = 0; i < 9; i++) seats.add(seat(room, i));
        return map("roomId", room.roomId, "roomType", 1, "roomName", room.name, "roomCover", room.cover, "roomLogTag", room.logTag,
                "ownerId", room.owner.userId, "groupId", room.groupId(), "roomUserRole", room.role(u.userId), "isOver", room.over,
                "isFollowRoom", room.followers.contains(u.userId), "chatSwitch", room.chatSwitch, "counterSwitch", room.counterSwitch,
                "linkMicSwitch", room.linkMicSwitch, "musicSwitch", room.musicSwitch, "passwordSwitch", !room.password.isEmpty(),
                "officialNotice", "", "roomNotice", room.notice, "micInfoList", seats, "voiceRoomStr", String.valueOf(room.roomId));
    }

    /** BelvetiaChatRoomEnterRoomReq (userId, roomId, enterType) -> BelvetiaChatRoomEnterDetailsBean; the server puts the user into the room's IM group and tells the room. */
    private Object enterRoom(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        Long until = room.kicked.get(u.userId);
        if (until != null && until > System.currentTimeMillis()) {
            throw new BackendServer.Refusal(KICKED, "你已被踢出房间，" + ((until - System.currentTimeMillis()) / 60000 + 1) + "分钟内无法进入");
        }
        boolean fresh = room.inside.add(u.userId);
        room.guests.remove(u.userId);
        room.guests.put(u.userId, System.currentTimeMillis());
        List<Long> mine = visited.computeIfAbsent(u.userId, k -> new ArrayList<>());
        mine.remove(room.roomId);
        mine.add(0, room.roomId);
        V2TIMServerState.get().addGroupMember(room.groupId(), u.imUserId());
        if (fresh) {
            tell(room, "EnterRoom", map("rideShowUrl", null, "rideOtherShowUrl", null, "charmLevel", 0, "sex", u.gender,
                    "textPrefix", u.nickname, "textSuffix", "进入了房间", "wealthLevel", 0, "userId", u.userId), SYSTEM);
        }
        return enterDetails(room, u);
    }

    /** BelvetiaChatRoomBaseReq (userId, roomId) -> {heartTime}: the user is still in the room; beat again in 20 s. */
    private Object heartbeat(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        inRoom(open(BackendServer.num(req, "roomId")), u);
        return map("heartTime", 20);
    }

    /** BelvetiaChatRoomBaseReq (roomId) -> BelvetiaChatRoomBasicConfigBean: the room's links, emoji tabs and when to invite a guest to follow. */
    private Object roomConfig(JsonObject req) {
        Room room = open(BackendServer.num(req, "roomId"));
        List<Map<String, Object>> tabs = new ArrayList<>();
        tabs.add(map("label", "麦位表情", "value", 1));
        return map("giftPanelCornerMarkURL", "", "roomRankRuleURL", "", "roomReportURL", "", "familyInfoVO", null,
                "emojisCategorizeList", tabs, "guideFollowRoomCountdown", 180, "marketList", new ArrayList<>(), "familyId", null,
                "roomId", room.roomId);
    }

    /** BelvetiaChatRoomRedEnvelopesRefreshReq (roomId, userId) -> {unopenList}: the room's red packets the user may still grab. */
    private Object unopened(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (RedPacket p : room.redPackets) if (waiting(p, u.userId, now)) list.add(redPacketMsg(p));
        return map("unopenList", list);
    }

    /** BelvetiaChatRoomMessageReq (roomId, userId, roomLogTag, msgType, msgContent) -> {cloudCustomData}; the app then sends the text to the IM group. */
    private Object sendChatMsg(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = inRoom(open(BackendServer.num(req, "roomId")), u);
        if (room.muted.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "你已被禁言");
        if (!room.chatSwitch && room.role(u.userId) == 0) throw new BackendServer.Refusal(BackendServer.FAIL, "公屏已关闭");
        String text = BackendServer.str(req, "msgContent");
        if (text.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入内容");
        room.chat.add(text);
        Map<String, Object> custom = map("voiceRoomLogTag", room.logTag, "voiceRoomRole", room.role(u.userId),
                "altLabel", room.altLabels.get(u.userId));
        return map("cloudCustomData", map("CustomData", custom));
    }

    /** Frees the user's seat, if any, and tells the room. */
    private static void leaveSeat(Room room, long userId) {
        int seat = room.seatOf(userId);
        if (seat >= 0) {
            room.seats[seat] = 0;
            room.micMuted[seat] = false;
            room.counters.remove(userId);
            tellMicChange(room, seat, null);
        }
    }

    /** BelvetiaChatRoomExitRoomReq (userId, roomId): leaves the seat, the room and its IM group. */
    private Object exitRoom(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = rooms.get(BackendServer.num(req, "roomId"));
        if (room != null && room.inside.remove(u.userId)) {
            leaveSeat(room, u.userId);
            V2TIMServerState.get().removeGroupMember(room.groupId(), u.imUserId());
        }
        return new JsonObject();
    }

    /** BelvetiaChatRoomSearchReq (userId, searchRoomId) -> {voiceRoomInfo: roomId, roomName, roomCover, roomStatus 0 open / 1 over}. */
    private Object searchRoom(BackendServer s, JsonObject req) {
        s.user(req, "userId");
        Room room = rooms.get(BackendServer.num(req, "searchRoomId"));
        if (room == null) throw new BackendServer.Refusal(BackendServer.FAIL, "房间不存在");
        return map("voiceRoomInfo", map("roomId", room.roomId, "roomName", room.name, "roomCover", room.cover, "roomStatus", room.over ? 1 : 0));
    }

    /** BelvetiaChatRoomSearchHistoryReq (userId) -> {browseList}: the rooms the user entered, latest first. */
    private Object browsed(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : visited.getOrDefault(u.userId, new ArrayList<>())) {
            Room room = rooms.get(id);
            list.add(map("roomId", room.roomId, "roomName", room.name, "roomCoverURL", room.cover, "ownerSex", room.owner.gender,
                    "ownerHeadURI", room.owner.avatar, "status", room.over ? 1 : 0));
        }
        return map("browseList", list);
    }

    /** BelvetiaChatRoomVerifyRoomPswReq (roomId, password): refused unless it is the room's password. */
    private Object verifyPassword(JsonObject req) {
        Room room = open(BackendServer.num(req, "roomId"));
        if (room.password.isEmpty() || !room.password.equals(BackendServer.str(req, "password"))) {
            throw new BackendServer.Refusal(BackendServer.FAIL, "密码错误");
        }
        return new JsonObject();
    }

    private Room openRoomOf(BackendServer.User u) {
        for (Room room : rooms.values()) if (room.owner == u && !room.over) return room;
        return null;
    }

    /** The room labels to choose from, each main label with its picture (the create dialog shows the main labels by it). */
    private static List<Map<String, Object>> labelCfg(BackendServer s) {
        List<Map<String, Object>> labels = new ArrayList<>();
        for (int i = 0; i < LABELS.length; i++) {
            Map<String, Object> sub = map("name", LABELS[i][1], "img", s.baseUrl() + "img/label_" + (i + 1) + "_1.png", "title", Arrays.asList(LABELS[i]).subList(2, LABELS[i].length));
            labels.add(map("labelMain", map("type", i + 1, "name", LABELS[i][0], "img", s.baseUrl() + "img/label_" + (i + 1) + ".png", "checked", false),
                    "labelSub", Collections.singletonList(sub)));
        }
        return labels;
    }

    /** BelvetiaChatRoomCheckCreateReq (userId) -> BelvetiaChatRoomCheckCreateBean: the user's open room, what they may do and the room labels. */
    private Object checkCreate(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room mine = openRoomOf(u);
        SettingsPaths.Verify v = SettingsPaths.verify(s, u.userId);
        boolean verified = v.realName == 1 && v.realPerson == 1, inFamily = FamilyPaths.inFamily(s, u.userId);
        // the application page a user who may not create yet is sent to, at the first step they still lack
        String step = u.phone.isEmpty() ? "phone" : !verified ? "verify" : !inFamily ? "family" : "";
        return map("roomId", mine == null ? 0 : mine.roomId, "roomType", 1, "realNameAuth", v.realName == 1, "phoneAuth", !u.phone.isEmpty(),
                "realPersonAuth", v.realPerson == 1, "hasJoinFamily", inFamily,
                "createApplyH5Url", s.baseUrl() + "h5/voiceRoom/apply?userId=" + u.userId + (step.isEmpty() ? "" : "&step=" + step),
                "useProtocolH5Url", s.baseUrl() + "h5/voiceRoom/protocol",
                "roomName", mine == null ? null : mine.name, "roomCover", mine == null ? u.avatar : mine.cover, "labelCfgList", labelCfg(s));
    }

    /** BelvetiaChatRoomCreateRoomReq (userId, roomTitle, roomCover, labelMain, labelSub) -> {roomId, roomType, groupId}. */
    private Object createRoom(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        SettingsPaths.Verify v = SettingsPaths.verify(s, u.userId);
        if (v.realName != 1 || v.realPerson != 1 || u.phone.isEmpty() || !FamilyPaths.inFamily(s, u.userId)) {
            throw new BackendServer.Refusal(BackendServer.FAIL, "请先完成认证并加入家族");
        }
        if (openRoomOf(u) != null) throw new BackendServer.Refusal(BackendServer.FAIL, "你已有开播中的房间");
        String title = BackendServer.str(req, "roomTitle");
        if (title.isEmpty() || title.length() > 10) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入1-10个字的房间名称");
        Room room = new Room(nextRoomId++, u, title);
        room.cover = BackendServer.str(req, "roomCover");
        room.labelMain = BackendServer.str(req, "labelMain");
        room.labelSub = BackendServer.str(req, "labelSub");
        room.label = room.labelMain + "/" + room.labelSub;
        rooms.put(room.roomId, room);
        V2TIMServerState.get().createGroup(room.groupId(), "AVChatRoom", title, u.imUserId());
        V2TIMServerState.get().addGroupMember(room.groupId(), SYSTEM);
        return map("roomId", room.roomId, "roomType", 1, "groupId", room.roomId);
    }

    // ---------------------------------------------------------------- mic seats

    /** A seat as the app reads it: posStatus 1 locked, micStatus 1 the seat's mic closed. */
    private static Map<String, Object> seat(Room room, int position) {
        return map("userId", room.seats[position], "position", position, "posStatus", room.locked[position] ? 1 : 0,
                "micStatus", room.micMuted[position] ? 1 : 0, "onMicTime", 0);
    }

    private static Map<String, Object> micUser(Room room, BackendServer.User u, int position) {
        return map("userId", u.userId, "userName", u.nickname, "userHeadImg", u.avatar, "sex", u.gender,
                "counter", room.counters.getOrDefault(u.userId, 0L), "roomRole", room.role(u.userId), "statNum", position,
                "altLabel", room.altLabels.get(u.userId));
    }

    /** A VoiceRoom:Biz:ChangeMicInfo message: the seat and who sits there now (null: empty). */
    private static void tellMicChange(Room room, int position, BackendServer.User u) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("voiceRoomMicInfo", seat(room, position));
        body.put("voiceRoomMicUserInfoVo", u == null ? null : micUser(room, u, position));
        tell(room, "ChangeMicInfo", body, SYSTEM);
    }

    private static void sitDown(Room room, BackendServer.User u, int seat) {
        leaveSeat(room, u.userId);
        room.seats[seat] = u.userId;
        tellMicChange(room, seat, u);
    }

    /** BelvetiaChatRoomMicInfoReq (userId, roomId, micSeat, roomLogTag): takes an empty, unlocked seat (leaving any other). */
    private Object onMic(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = inRoom(open(BackendServer.num(req, "roomId")), u);
        int seat = (int) BackendServer.num(req, "micSeat");
        if (seat < 0 || seat >= room.seats.length) throw new BackendServer.Refusal(BackendServer.FAIL, "麦位不存在");
        if (seat == 0 && room.owner != u) throw new BackendServer.Refusal(BackendServer.FAIL, "主持麦仅房主可上");
        if (room.locked[seat]) throw new BackendServer.Refusal(BackendServer.FAIL, "该麦位已被锁定");
        if (room.muted.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "你已被禁言，暂时无法上麦");
        if (room.seats[seat] != 0) throw new BackendServer.Refusal(BackendServer.FAIL, "该麦位已有人");
        sitDown(room, u, seat);
        return new JsonObject();
    }

    /** BelvetiaChatRoomMicDownReq (userId who leaves, roomId, micSeat, optUserId who does it; 0 or the same user: leaving oneself). */
    private Object downMic(BackendServer s, JsonObject req) {
        long target = BackendServer.num(req, "userId"), opt = BackendServer.num(req, "optUserId");
        BackendServer.User operator = s.user(req, opt == 0 ? "userId" : "optUserId");
        Room room = open(BackendServer.num(req, "roomId"));
        if (operator.userId != target) {
            manager(room, operator);
            if (room.role(target) >= room.role(operator.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "不能操作该用户");
        }
        if (room.seatOf(target) < 0) throw new BackendServer.Refusal(BackendServer.FAIL, "该用户不在麦上");
        leaveSeat(room, target);
        return new JsonObject();
    }

    /** BelvetiaChatRoomMuteMicReq (roomId, optUserId, micSeat, optType 1 on / 2 off): locks a seat, or closes its mic (also the seat's own user). */
    private Object seatSwitch(BackendServer s, JsonObject req, boolean lock) {
        BackendServer.User u = s.user(req, "optUserId");
        Room room = open(BackendServer.num(req, "roomId"));
        int seat = (int) BackendServer.num(req, "micSeat");
        if (seat < 0 || seat >= room.seats.length) throw new BackendServer.Refusal(BackendServer.FAIL, "麦位不存在");
        if (lock || room.seats[seat] != u.userId) manager(room, u);
        boolean on = BackendServer.num(req, "optType") == 1;
        if (lock) {
            if (on && room.seats[seat] != 0) throw new BackendServer.Refusal(BackendServer.FAIL, "请先将麦上用户抱下麦");
            room.locked[seat] = on;
        } else {
            room.micMuted[seat] = on;
        }
        tellMicChange(room, seat, room.seats[seat] == 0 ? null : s.users.get(room.seats[seat]));
        return new JsonObject();
    }

    /** BelvetiaChatRoomKickUserReq (roomId, targetUserId, optUserId, roomLogTag): the target leaves and may not come back for 30 minutes. */
    private Object kickUser(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "optUserId");
        Room room = open(BackendServer.num(req, "roomId"));
        manager(room, u);
        BackendServer.User target = other(s, BackendServer.num(req, "targetUserId"));
        if (room.role(target.userId) >= room.role(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "不能踢出该用户");
        inRoom(room, target);
        leaveSeat(room, target.userId);
        room.kicked.put(target.userId, System.currentTimeMillis() + KICK_MS);
        tell(room, "ExitRoom", map("content", "你已被踢出房间", "roomId", room.roomId, "title", "提示", "userId", target.userId, "exitType", 1), SYSTEM, target.imUserId());
        room.inside.remove(target.userId);
        V2TIMServerState.get().removeGroupMember(room.groupId(), target.imUserId());
        return new BackendServer.Said("已踢出房间", new JsonObject()); // the mic manage view model toasts msg
    }

    /** BelvetiaChatRoomKickUserReq (roomId, targetUserId, optUserId): the owner or an admin puts someone in the room on the first free guest seat. */
    private Object putOnMic(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "optUserId");
        Room room = open(BackendServer.num(req, "roomId"));
        manager(room, u);
        BackendServer.User target = other(s, BackendServer.num(req, "targetUserId"));
        inRoom(room, target);
        if (room.muted.contains(target.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "该用户已被禁言");
        if (room.seatOf(target.userId) >= 0) throw new BackendServer.Refusal(BackendServer.FAIL, "该用户已在麦上");
        for (int i = 1; i < room.seats.length; i++) {
            if (room.seats[i] == 0 && !room.locked[i]) {
                sitDown(room, target, i);
                return new JsonObject();
            }
        }
        throw new BackendServer.Refusal(BackendServer.FAIL, "麦位已满");
    }

    /** BelvetiaChatRoomMicInfoReq (userId of the seat, roomId, micSeat) -> BelvetiaChatRoomMicUserInfoBean of who sits there. */
    private Object micUserInfo(BackendServer s, JsonObject req) {
        Room room = open(BackendServer.num(req, "roomId"));
        int seat = (int) BackendServer.num(req, "micSeat");
        long userId = BackendServer.num(req, "userId");
        if (seat < 0 || seat >= room.seats.length || room.seats[seat] != userId || s.users.get(userId) == null) {
            throw new BackendServer.Refusal(BackendServer.FAIL, "麦上无人");
        }
        return micUser(room, s.users.get(userId), seat);
    }

    // ---------------------------------------------------------------- people in the room

    private Map<String, Object> userInfo(BackendServer s, Room room, BackendServer.User me, BackendServer.User u) {
        long contribute = 0;
        for (GiftRecord g : gifts) if (g.roomId == room.roomId && g.from == u.userId) contribute += g.value;
        Long visit = room.guests.get(u.userId);
        return map("userId", u.userId, "userName", u.nickname, "userHeadImg", u.avatar, "sex", u.gender, "age", u.age(),
                "follow", follows.contains(me.userId + ">" + u.userId), "roomRole", room.role(u.userId), "mute", room.muted.contains(u.userId),
                "muteTimeStr", "本场", "kickTimeStr", "30分钟", "contribute", contribute,
                "altLabel", room.altLabels.get(u.userId),
                "lastVisitDesc", visit == null ? "" : (System.currentTimeMillis() - visit) / 60000 + "分钟前来过");
    }

    /** BelvetiaChatRoomInfoCardReq (userId, roomId, queryUserId) -> BelvetiaChatRoomUserInfoBean: the card of someone in the room. */
    private Object userCard(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        BackendServer.User u = s.users.get(BackendServer.num(req, "queryUserId"));
        if (u == null || !room.inside.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "该用户已离开房间");
        return userInfo(s, room, me, u);
    }

    /** BelvetiaChatRoomOperateUserReq (optUserId, targetUserId, roomId, optType 1 mute / 2 lift): no chat and no seat while muted; the target is told. */
    private Object muteUser(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "optUserId");
        Room room = open(BackendServer.num(req, "roomId"));
        manager(room, u);
        BackendServer.User target = other(s, BackendServer.num(req, "targetUserId"));
        if (room.role(target.userId) >= room.role(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "不能禁言该用户");
        boolean mute = BackendServer.num(req, "optType") == 1;
        if (mute) {
            room.muted.add(target.userId);
            leaveSeat(room, target.userId);
        } else {
            room.muted.remove(target.userId);
        }
        tell(room, "MuteUser", map("content", mute ? "你已被禁言，本场无法上麦及公屏聊天" : "你的禁言已被解除", "roomId", room.roomId,
                "title", mute ? "禁言提醒" : "解除禁言", "userId", target.userId), SYSTEM);
        return new JsonObject();
    }

    /** (userId, roomId, pageNo, pageSize) -> BelvetiaChatRoomUserListBean of the room's online users, muted users, admins or visitors (latest first). */
    private Object userList(BackendServer s, JsonObject req, String which) {
        BackendServer.User me = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        List<Long> ids;
        if (which.equals("online")) {
            ids = new ArrayList<>(room.inside);
            ids.sort(Comparator.comparingInt((Long id) -> -room.role(id)).thenComparingInt(id -> room.seatOf(id) < 0 ? 1 : 0));
        } else if (which.equals("muted")) {
            ids = new ArrayList<>(room.muted);
        } else if (which.equals("admins")) {
            ids = new ArrayList<>(room.admins);
        } else {
            manager(room, me);
            ids = new ArrayList<>(room.guests.keySet());
            Collections.reverse(ids);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : ids) if (s.users.get(id) != null) list.add(userInfo(s, room, me, s.users.get(id)));
        Map<String, Object> m = page(list, req, "list");
        m.put("adminRuleH5Url", "");
        return m;
    }

    /** BelvetiaChatRoomOperateUserReq (optUserId, targetUserId, roomId, optType 1 set / 2 remove): only the owner names admins (at most 5). */
    private Object setAdmin(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "optUserId");
        Room room = open(BackendServer.num(req, "roomId"));
        if (room.owner != u) throw new BackendServer.Refusal(BackendServer.FAIL, "只有房主可以设置管理员");
        BackendServer.User target = other(s, BackendServer.num(req, "targetUserId"));
        if (target == u) throw new BackendServer.Refusal(BackendServer.FAIL, "不能操作自己");
        int opt = (int) BackendServer.num(req, "optType");
        if (opt == 1) {
            if (room.admins.size() >= 5 && !room.admins.contains(target.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "管理员最多5人");
            room.admins.add(target.userId);
        } else {
            room.admins.remove(target.userId);
        }
        tell(room, "SetAdmin", map("optType", opt, "roomId", room.roomId, "userId", target.userId,
                "content", target.nickname + (opt == 1 ? " 被设为管理员" : " 被取消管理员")), SYSTEM);
        return new JsonObject();
    }

    /** BelvetiaChatRoomOperateVestListReq (roomId, userId) -> [BelvetiaChatRoomOperateVestListBean]: the labels an admin can give. */
    private Object altLabels(BackendServer s, JsonObject req) {
        open(BackendServer.num(req, "roomId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < ALT_LABELS.length; i++) list.add(map("id", i + 1, "label", ALT_LABELS[i], "icon", s.baseUrl() + "img/voice_vest_" + (i + 1) + ".png", "createTime", "", "updateTime", ""));
        return list;
    }

    /** BelvetiaChatRoomOperateVestReq (optUserId, roomId, userId, labelId): gives the user a label in this room and tells the room. */
    private Object setAltLabel(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "optUserId");
        Room room = open(BackendServer.num(req, "roomId"));
        manager(room, u);
        BackendServer.User target = other(s, BackendServer.num(req, "userId"));
        int label = (int) BackendServer.num(req, "labelId");
        if (label < 1 || label > ALT_LABELS.length) throw new BackendServer.Refusal(BackendServer.FAIL, "标签不存在");
        room.altLabels.put(target.userId, s.baseUrl() + "img/voice_vest_" + label + ".png");
        tell(room, "SetAltLabel", map("optType", 3, "roomId", room.roomId, "userId", target.userId, "content", null,
                "altLabel", room.altLabels.get(target.userId)), SYSTEM);
        return new BackendServer.Said("设置成功", new JsonObject()); // the user card toasts msg
    }

    // ---------------------------------------------------------------- the room's details and settings

    /** BelvetiaChatRoomDetailsReq (userId, roomId) -> the details card (BelvetiaChatRoomRoomDetailsList) and the enter details (notice). */
    private Object roomDetail(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        List<Map<String, Object>> admins = new ArrayList<>();
        for (long id : room.admins) if (s.users.get(id) != null) admins.add(micUser(room, s.users.get(id), room.seatOf(id)));
        long today = System.currentTimeMillis() - DAY;
        int visits = 0;
        for (long t : room.guests.values()) if (t >= today) visits++;
        int level = roomLevel(room);
        Map<String, Object> m = enterDetails(room, u);
        m.putAll(map("adminUserVoList", admins, "familyCover", "", "familyId", 0, "familyGroupNo", "", "familyName", "",
                "muteNum", room.muted.size(), "roomLevelId", level, "roomLevelName", "Lv" + level, "roomLevelIcon", "",
                "roomLevelH5Url", "", "roomLevelBgIcon", "", "todayVisitNum", visits, "hotValue", room.inside.size() + roomValue(room.roomId, 0),
                "labelCfgList", labelCfg(s), "labelSubImg", null, "roomLevelTagIcon", "", "labelMain", room.labelMain, "labelSub", room.labelSub));
        return m;
    }

    /** BelvetiaChatRoomFixRoomInfoReq / BelvetiaChatRoomModifyInfoReq (userId, roomId and what changes): the owner (switches: admins too) changes the room; the room is told. */
    private Object modifyRoomInfo(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        boolean switches = has(req, "chatSwitch") || has(req, "counterSwitch") || has(req, "linkMicSwitch") || has(req, "musicSwitch");
        if (switches) manager(room, u);
        else if (room.owner != u) throw new BackendServer.Refusal(BackendServer.FAIL, "只有房主可以修改房间信息");
        if (has(req, "roomName")) {
            String name = BackendServer.str(req, "roomName");
            if (name.isEmpty() || name.length() > 10) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入1-10个字的房间名称");
            room.name = name;
            if (has(req, "labelMain") && !BackendServer.str(req, "labelMain").isEmpty()) room.labelMain = BackendServer.str(req, "labelMain");
            if (has(req, "labelSub") && !BackendServer.str(req, "labelSub").isEmpty()) room.labelSub = BackendServer.str(req, "labelSub");
            tellModify(room, 104, room.owner.nickname + " 修改了房间名称");
        }
        if (has(req, "roomNotice")) {
            String notice = BackendServer.str(req, "roomNotice");
            if (notice.length() > 500) throw new BackendServer.Refusal(BackendServer.FAIL, "公告最多500字");
            room.notice = notice;
            tellModify(room, 106, "房间公告已更新");
        }
        if (has(req, "password")) {
            String password = BackendServer.str(req, "password");
            if (!password.isEmpty() && !password.matches("\\d{4}")) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入4位数字密码");
            room.password = password;
        }
        if (has(req, "chatSwitch")) {
            room.chatSwitch = req.get("chatSwitch").getAsBoolean();
            if (!room.chatSwitch) room.chat.clear();
            tellModify(room, 107, room.chatSwitch ? "公屏已开启" : "公屏已关闭");
        }
        if (has(req, "counterSwitch")) {
            room.counterSwitch = req.get("counterSwitch").getAsBoolean();
            if (!room.counterSwitch) room.counters.clear();
            tellModify(room, 108, room.counterSwitch ? "心动值计数已开启" : "心动值计数已关闭");
        }
        if (has(req, "linkMicSwitch")) {
            room.linkMicSwitch = req.get("linkMicSwitch").getAsBoolean();
            tellModify(room, 110, room.linkMicSwitch ? "上麦需房主同意" : "自由上麦");
        }
        if (has(req, "musicSwitch")) {
            room.musicSwitch = req.get("musicSwitch").getAsBoolean();
            tellModify(room, 112, room.musicSwitch ? "音乐台已开启" : "音乐台已关闭");
        }
        return new BackendServer.Said(has(req, "roomName") ? "保存成功" : "设置成功", new JsonObject()); // a rename (保存修改) says it as the title dialog does; the switches toast msg
    }

    private static boolean has(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull();
    }

    /** A VoiceRoom:Biz:ModifyRoomInfo message with the room's current settings. */
    private static void tellModify(Room room, int optType, String content) {
        tell(room, "ModifyRoomInfo", map("optType", optType, "content", content, "voiceRoomInfo", map("roomId", room.roomId,
                "roomName", room.name, "roomCover", room.cover, "roomNotice", room.notice, "chatSwitch", room.chatSwitch ? 1 : 0,
                "counterSwitch", room.counterSwitch ? 1 : 0, "micSwitch", room.linkMicSwitch ? 1 : 0, "musicSwitch", room.musicSwitch ? 1 : 0)), SYSTEM);
    }

    /** BelvetiaChatRoomFollowReq (roomId, userId, optType 1 follow / else unfollow); a new follower is announced in the room. */
    private Object followRoom(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        if (BackendServer.num(req, "optType") == 1) {
            if (room.owner == u) throw new BackendServer.Refusal(BackendServer.FAIL, "不能关注自己的房间");
            if (room.followers.add(u.userId)) tell(room, "FollowRoom", map("userName", u.nickname, "roomId", room.roomId, "userId", u.userId), SYSTEM);
        } else {
            room.followers.remove(u.userId);
        }
        return new JsonObject();
    }

    /** BelvetiaChatRoomDetailsReq (userId, roomId): a guest who stayed a while without following gets the owner's invitation in the room. */
    private Object inviteFollow(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = inRoom(open(BackendServer.num(req, "roomId")), u);
        if (room.owner == u || room.followers.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "已关注该房间");
        tell(room, "ButtonTip", map("mainDesc", "喜欢这个房间就关注一下吧", "buttonDesc", "关注", "triggerType", 1), room.owner.imUserId(), u.imUserId());
        return new JsonObject();
    }

    /** BelvetiaChatRoomBaseReq (userId, roomId) -> {playCfgItemList}: the room's games (3: red packets, when the user can send one). */
    private Object playCfg(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        inRoom(open(BackendServer.num(req, "roomId")), u);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map("playId", 3, "playName", "红包", "playIcon", "", "playUrl", ""));
        return map("playCfgItemList", list);
    }

    /** BelvetiaChatRoomEmptyCounterReq (roomId, optUserId, targetUserId; none: everyone): resets heart values and tells the room. */
    private Object clearCounter(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "optUserId");
        Room room = open(BackendServer.num(req, "roomId"));
        manager(room, u);
        long target = BackendServer.num(req, "targetUserId");
        if (target != 0 && room.seatOf(target) < 0) throw new BackendServer.Refusal(BackendServer.FAIL, "该用户不在麦上");
        List<Long> cleared = target != 0 ? Collections.singletonList(target) : new ArrayList<>(room.counters.keySet());
        for (long id : cleared) {
            room.counters.remove(id);
            tell(room, "ClearCounter", map("targetUserId", id, "content", other(s, id).nickname + " 的心动值已清空"), SYSTEM);
        }
        return new BackendServer.Said("心动值已清空", new JsonObject()); // the seat menu toasts msg
    }

    // ---------------------------------------------------------------- music

    private static Map<String, Object> song(BackendServer s, int id, String uuid, long userId) {
        return map("id", id, "uuid", uuid, "userId", userId, "name", SONGS[id - 1][0], "singer", SONGS[id - 1][1], "imgUrl", "",
                "desc", "", "size", s.files.get("music/" + id + ".mp3").length + "B", "songUrl", s.baseUrl() + "music/" + id + ".mp3",
                "lyricUrl", "", "tabType", 0);
    }

    /** BelvetiaChatRoomMusicReq (pageNo, pageSize, userId, roomId, tabType 0 the room's play list / 1 the library, musicName). */
    private Object musicList(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        if (room.owner != u) throw new BackendServer.Refusal(BackendServer.FAIL, "只有房主可以点歌");
        List<Map<String, Object>> list = new ArrayList<>();
        if (BackendServer.num(req, "tabType") == 0) {
            list.addAll(room.playlist);
        } else {
            String key = BackendServer.str(req, "musicName");
            for (int i = 1; i <= SONGS.length; i++) {
                if (key.isEmpty() || SONGS[i - 1][0].contains(key) || SONGS[i - 1][1].contains(key)) list.add(song(s, i, "", 0));
            }
        }
        return page(list, req, "list");
    }

    /** BelvetiaChatRoomChooseMusicReq (userId, roomId, musicId): the owner adds a song to the play list; the room hears what plays. */
    private Object chooseMusic(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        if (room.owner != u) throw new BackendServer.Refusal(BackendServer.FAIL, "只有房主可以点歌");
        int id = (int) BackendServer.num(req, "musicId");
        if (id < 1 || id > SONGS.length) throw new BackendServer.Refusal(BackendServer.FAIL, "歌曲不存在");
        for (Map<String, Object> m : room.playlist) if (((Number) m.get("id")).intValue() == id) throw new BackendServer.Refusal(BackendServer.FAIL, "该歌曲已在播放列表中");
        room.playlist.add(song(s, id, UUID.randomUUID().toString(), u.userId));
        if (room.playlist.size() == 1) tellPlaying(room); // a song picked while another plays waits its turn
        return new JsonObject();
    }

    /** BelvetiaChatRoomRemoveMusicReq (userId, roomId, uuid): takes a song off the play list. */
    private Object removeMusic(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        if (room.owner != u) throw new BackendServer.Refusal(BackendServer.FAIL, "只有房主可以操作");
        String uuid = BackendServer.str(req, "uuid");
        boolean playing = !room.playlist.isEmpty() && uuid.equals(room.playlist.get(0).get("uuid"));
        if (!room.playlist.removeIf(m -> uuid.equals(m.get("uuid")))) throw new BackendServer.Refusal(BackendServer.FAIL, "歌曲已移除");
        if (playing) tellPlaying(room); // the next song plays, or none
        return new JsonObject();
    }

    /** The room is told the song that plays now, the play list's head (none: the list has ended). */
    private static void tellPlaying(Room room) {
        tell(room, "RefreshPlayMusic", map("roomId", room.roomId, "musicInfoVo", room.playlist.isEmpty() ? null : room.playlist.get(0)), SYSTEM);
    }

    // ---------------------------------------------------------------- gifts and emojis

    private static Map<String, Object> gift(BackendServer s, Object[] g) {
        return map("giftId", g[0], "giftName", g[1], "giftPrice", g[2], "giftIcon", s.baseUrl() + "gift/" + g[0] + ".png", "giftLabel", "", "type", 0, "giftPropsNum", 0);
    }

    /** The room's own entry of a gift it sells, or null. */
    private static Object[] sold(long id) {
        for (Object[] g : GIFTS) if (((Integer) g[0]) == id) return g;
        return null;
    }

    /** A gift of the user's backpack (the items the server handed out, as the private chat's core/itemListV2 lists them) with the count he holds,
     * named and priced as the room sells it (the private chat's entry where the room doesn't); null once none is left. */
    private static Map<String, Object> held(BackendServer s, BackendServer.User u, long id) {
        Integer count = u.backpack.get(id);
        if (count == null) return null;
        Object[] g = sold(id);
        Map<String, Object> m = gift(s, g != null ? g : MessagePaths.gift(id));
        m.put("giftPropsNum", count);
        return m;
    }

    /** GiftInfoReq (userId, roomId) -> BelvetiaGiftListInfoBean: the user's coins, the gifts on sale and his backpack. */
    private Object giftPanel(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        List<Map<String, Object>> hot = new ArrayList<>(), backpack = new ArrayList<>();
        for (Object[] g : GIFTS) hot.add(gift(s, g));
        for (long id : u.backpack.keySet()) backpack.add(held(s, u, id));
        return map("totalCoins", u.balance, "hotGiftList", hot, "closeGiftList", new ArrayList<>(), "backpackGiftList", backpack,
                "multiOption", Arrays.asList("1", "10", "66", "99"));
    }

    /**
     * BelvetiaChatRoomSendGiftReq (userId, roomId, roomLogTag, giftId, giftNum, allMicTag, targetIdList) -> {goldBalance, giftItem}:
     * a gift he holds is spent from his backpack first (giftItem: what is left of it, null once none), the price of each other
     * gift to each target comes off the sender's coins; the room sees a VoiceRoom:Biz:Gift message a target,
     * and while the counter is on the targets' heart values grow.
     */
    private Object giveGift(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = inRoom(open(BackendServer.num(req, "roomId")), u);
        long id = BackendServer.num(req, "giftId");
        Object[] g = sold(id);
        if (g == null && u.backpack.containsKey(id)) g = MessagePaths.gift(id);
        if (g == null) throw new BackendServer.Refusal(BackendServer.FAIL, "礼物已下架");
        int num = (int) Math.max(1, BackendServer.num(req, "giftNum"));
        List<BackendServer.User> targets = new ArrayList<>();
        if (req.has("targetIdList") && req.get("targetIdList").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("targetIdList")) {
                BackendServer.User t = s.users.get(e.getAsLong());
                if (t == null || !room.inside.contains(t.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "对方已离开房间");
                if (t == u) throw new BackendServer.Refusal(BackendServer.FAIL, "不能送给自己哦~");
                targets.add(t);
            }
        }
        if (targets.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择需要赠送的对象");
        long each = (long) (Integer) g[2] * num;
        int fromBackpack = Math.min(num * targets.size(), u.backpack.getOrDefault(id, 0));
        long cost = (long) (Integer) g[2] * (num * targets.size() - fromBackpack);
        if (u.balance < cost) throw new BackendServer.Refusal(NO_COINS, "金币不足，请先充值");
        u.balance -= cost;
        u.backpack.computeIfPresent(id, (k, c) -> c > fromBackpack ? c - fromBackpack : null);
        for (BackendServer.User t : targets) {
            // the dearer gifts (跑车, 城堡) carry a full-screen effect
            String show = (Integer) g[2] >= 520 ? s.baseUrl() + "gift/" + g[0] + ".svga" : "";
            tell(room, "Gift", map("giftIconURL", s.baseUrl() + "gift/" + g[0] + ".png", "giftId", g[0], "giftShowURL", show, "senderId", u.userId, "msgType", "普通礼物",
                    "giftName", g[1], "prefix", u.nickname + " 送给 " + t.nickname, "giftNum", num, "suffix", "", "receiverId", t.userId), SYSTEM);
            record(room, u, t, each);
            t.income += each; // the receiver's income, as a private chat's gift
        }
        return map("goldBalance", u.balance, "giftItem", held(s, u, id));
    }

    /** A gift worth value from one to another in the room; while the counter is on, the receiver's seat counts it. */
    private void record(Room room, BackendServer.User from, BackendServer.User to, long value) {
        gifts.add(new GiftRecord(room.roomId, from.userId, to.userId, value));
        room.boxFill += value;
        if (room.boxFill >= PARTY_BOX_VALUE) {
            room.boxFill %= PARTY_BOX_VALUE;
            long now = System.currentTimeMillis();
            room.partyBoxes.add(new PartyBox(now, now + partyBoxWaitMs));
            tell(room, "PartyBox", partyBoxes(room), SYSTEM);
        }
        if (room.counterSwitch && room.seatOf(to.userId) >= 0) {
            room.counters.merge(to.userId, value, Long::sum);
            tell(room, "RefreshMicUserCounter", map("roomId", room.roomId, "micUserCounterMap",
                    Collections.singletonMap(to.userId, room.counters.get(to.userId))), SYSTEM);
        }
    }

    /** BelvetiaChatRoomMicFaceListReq (userId, categorize) -> {hasMore, dataList}: the seat emojis. */
    private Object emojis(BackendServer s, JsonObject req) {
        s.user(req, "userId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < EMOJIS.length; i++) list.add(map("emojisId", i + 1, "emojisName", EMOJIS[i], "emojisShowFormat", "png", "thumbnailUrl", s.baseUrl() + "img/emoji_" + (i + 1) + ".png"));
        return map("hasMore", false, "dataList", list);
    }

    /** BelvetiaChatRoomSendMicFaceReq (userId, emojisId, scene): someone on a seat shows an emoji there; the room sees it as a Common:Biz:Emojis message. */
    private Object sendEmoji(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        int id = (int) BackendServer.num(req, "emojisId");
        if (id < 1 || id > EMOJIS.length) throw new BackendServer.Refusal(BackendServer.FAIL, "表情不存在");
        for (Room room : openRooms()) {
            if (room.seatOf(u.userId) < 0) continue;
            Map<String, Object> msg = map("type", "Common:Biz:Emojis", "body", map("type", 1, "showFormat", "png", "defaultShowURL", s.baseUrl() + "img/emoji_" + id + ".png",
                    "extraShowData", new ArrayList<>(), "emojisId", id, "emojisName", EMOJIS[id - 1]));
            V2TIMServerState.get().sendCustom(u.imUserId(), null, room.groupId(), GSON.toJson(msg).getBytes(StandardCharsets.UTF_8), null, null, null);
            return new JsonObject();
        }
        throw new BackendServer.Refusal(BackendServer.FAIL, "上麦后才能发送表情");
    }

    // ---------------------------------------------------------------- red packets

    static final int MIN_NUM = 1, MAX_NUM = 100, MIN_GOLD = 10, MAX_GOLD = 10000, MAX_TITLE = 16;

    /** BelvetiaChatRoomRedEnvelopesReq (roomId, userId, type) -> {payGoldBalance, luckRedPacketCfg, recruitRedPacketCfg}. */
    private Object redPacketPage(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        inRoom(open(BackendServer.num(req, "roomId")), u);
        Map<String, Object> cfg = map("minNum", MIN_NUM, "maxNum", MAX_NUM, "minGold", MIN_GOLD, "maxGold", MAX_GOLD, "maxTitleLength", MAX_TITLE);
        return map("payGoldBalance", u.balance, "luckRedPacketCfg", cfg, "recruitRedPacketCfg", cfg);
    }

    /** The red packet as the room's VoiceRoom:Biz:RedPacket message and unopened list carry it (BelvetiaChatMsgRedEnvelopesBean). */
    private static Map<String, Object> redPacketMsg(RedPacket p) {
        return map("uuid", p.uuid, "type", p.type, "title", p.title, "desc", p.type == 4 ? "天降红包雨" : "拼手气红包",
                "valueDesc", p.total + "金币", "ownerNickname", p.sender.nickname, "ownerHeadImgURL", p.sender.avatar,
                "openCoverImgURL", "", "unopenCoverImgURL", "", "openBackgroundImgURL", "", "heavenShowImgURL", "",
                "openTimestamp", p.openAt, "expireTimestamp", p.expireAt);
    }

    /** BelvetiaChatRoomSendRedEnvelopesReq (roomId, userId, type, totalGoldNum, totalNum, title, countdown minutes): the coins leave the sender's balance; the room sees the packet. */
    private Object redPacketSend(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = inRoom(open(BackendServer.num(req, "roomId")), u);
        int total = (int) BackendServer.num(req, "totalGoldNum"), count = (int) BackendServer.num(req, "totalNum");
        String title = BackendServer.str(req, "title");
        if (count < MIN_NUM || count > MAX_NUM) throw new BackendServer.Refusal(BackendServer.FAIL, "红包个数需在" + MIN_NUM + "-" + MAX_NUM + "之间");
        if (total < MIN_GOLD || total > MAX_GOLD) throw new BackendServer.Refusal(BackendServer.FAIL, "红包金币需在" + MIN_GOLD + "-" + MAX_GOLD + "之间");
        if (total < count) throw new BackendServer.Refusal(BackendServer.FAIL, "每个红包至少1金币");
        if (title.length() > MAX_TITLE) throw new BackendServer.Refusal(BackendServer.FAIL, "红包标题最多" + MAX_TITLE + "个字");
        if (u.balance < total) throw new BackendServer.Refusal(NO_COINS, "金币不足，请先充值");
        u.balance -= total;
        long openAt = System.currentTimeMillis() + Math.max(0, BackendServer.num(req, "countdown")) * 60000;
        RedPacket p = new RedPacket(room, u, (int) BackendServer.num(req, "type"), total, count, title.isEmpty() ? "恭喜发财，大吉大利！" : title, openAt, random);
        room.redPackets.add(p);
        Map<String, Object> custom = map("voiceRoomLogTag", room.logTag, "voiceRoomRole", room.role(u.userId));
        Map<String, Object> msg = map("type", "VoiceRoom:Biz:RedPacket", "body", redPacketMsg(p));
        V2TIMServerState.get().sendCustom(SYSTEM, null, room.groupId(), GSON.toJson(msg).getBytes(StandardCharsets.UTF_8),
                GSON.toJson(map("CustomData", custom)), null, null);
        return new BackendServer.Said("发送成功", new JsonObject()); // the red packet dialog toasts msg
    }

    private RedPacket packet(Room room, JsonObject req) {
        String uuid = BackendServer.str(req, "redPacketUUID");
        for (RedPacket p : room.redPackets) if (p.uuid.equals(uuid)) return p;
        throw new BackendServer.Refusal(BackendServer.FAIL, "红包不存在");
    }

    /** BelvetiaChatRoomRedEnvelopesReceiveReq (roomId, userId, redPacketUUID, msgUUID, type): the next share goes to the user's coins. */
    private Object redPacketGrab(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = rooms.get(BackendServer.num(req, "roomId"));
        if (room == null) throw new BackendServer.Refusal(BackendServer.FAIL, "房间不存在");
        RedPacket p = packet(room, req);
        long now = System.currentTimeMillis();
        if (p.grabs.containsKey(u.userId)) throw new BackendServer.Refusal(GRABBED, "你已经领取过该红包");
        if (now >= p.expireAt) throw new BackendServer.Refusal(EXPIRED, "红包已过期");
        if (p.shares.isEmpty()) throw new BackendServer.Refusal(EMPTY, "手慢了，红包已被抢完");
        if (now < p.openAt) throw new BackendServer.Refusal(BackendServer.FAIL, "红包还未到开启时间");
        if (!room.inside.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "进入房间后才能领取红包");
        int share = p.shares.remove(0);
        p.grabs.put(u.userId, share);
        p.grabTimes.put(u.userId, now);
        u.balance += share;
        return map("rewardNum", share);
    }

    /** BelvetiaChatRoomRedEnvelopesDetailReq (roomId, userId, redPacketUUID) -> BelvetiaChatRoomRedEnvelopesDetailBean: what the user got and who got how much. */
    private Object redPacketDetail(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = rooms.get(BackendServer.num(req, "roomId"));
        if (room == null) throw new BackendServer.Refusal(BackendServer.FAIL, "房间不存在");
        RedPacket p = packet(room, req);
        int best = p.shares.isEmpty() ? Collections.max(p.grabs.values()) : -1;
        List<Map<String, Object>> list = new ArrayList<>();
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("HH:mm:ss");
        for (Map.Entry<Long, Integer> e : p.grabs.entrySet()) {
            BackendServer.User g = s.users.get(e.getKey());
            list.add(map("userHeadImgURL", g.avatar, "userNickname", g.nickname, "openTime", time.format(new java.util.Date(p.grabTimes.get(e.getKey()))),
                    "numDesc", e.getValue() + "金币", "best", e.getValue() == best));
        }
        int got = 0;
        for (int v : p.grabs.values()) got += v;
        Integer mine = p.grabs.get(u.userId);
        return map("mainTitle", p.sender.nickname + "的红包", "mainDesc", p.title, "subTitle",
                "已领取" + p.grabs.size() + "/" + p.count + "个，共" + got + "/" + p.total + "金币", "ownerHeadImgURL", p.sender.avatar,
                "rewardNum", mine == null ? null : String.valueOf(mine), "rewardUnit", "金币", "rewardDesc", mine == null ? "未抢到红包" : "已存入金币余额",
                "expireDesc", "未领取的红包将于24小时后过期", "expireTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(p.expireAt)),
                "list", list);
    }

    // ---------------------------------------------------------------- ranks and settlement

    private static long since(int cycleType) {
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate from = cycleType == 2 ? today.with(java.time.DayOfWeek.MONDAY) : cycleType == 3 ? today.withDayOfMonth(1) : today;
        return from.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * BelvetiaChatRoomRankReq (userId, roomId, rankId 5 senders / 6 receivers, cycleType 1 day / 2 week / 3 month) or the whole
     * server's BelvetiaChatRoomFullRankReq (rankId 1 senders / 2 receivers / 3 rooms / 4 room levels) -> BelvetiaChatRoomRankListBean.
     */
    private Object rank(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "userId");
        long roomId = BackendServer.num(req, "roomId");
        int rankId = (int) BackendServer.num(req, "rankId");
        long from = since((int) BackendServer.num(req, "cycleType"));
        if (roomId != 0) open(roomId);
        boolean rooms = roomId == 0 && (rankId == 3 || rankId == 4);
        Map<Long, Long> values = new HashMap<>();
        for (GiftRecord g : gifts) {
            if (roomId != 0 && g.roomId != roomId) continue;
            if (rankId == 4 || g.time >= from) {
                long key = rooms ? g.roomId : (rankId == 1 || rankId == 5) ? g.from : g.to;
                values.merge(key, g.value, Long::sum);
            }
        }
        List<Long> order = new ArrayList<>(values.keySet());
        order.sort((a, b) -> Long.compare(values.get(b), values.get(a)));
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> mine = null;
        for (int i = 0; i < order.size(); i++) {
            long id = order.get(i);
            long value = values.get(id);
            Map<String, Object> item;
            if (rooms) {
                Room room = this.rooms.get(id);
                int level = roomLevel(room);
                item = map("id", id, "name", room.name, "sex", room.owner.gender, "img", room.cover, "value", value, "levelTagIcon", "",
                        "levelName", "Lv" + level, "needValue", level * 1000 - roomValue(id, 0), "rank", i + 1, "levelId", level,
                        "roomRole", 0, "roomOpen", !room.over, "onlineNum", room.inside.size());
            } else {
                BackendServer.User u = s.users.get(id);
                item = map("id", id, "name", u.nickname, "sex", u.gender, "img", u.avatar, "value", value, "levelTagIcon", "",
                        "levelName", "", "needValue", i == 0 ? 0 : values.get(order.get(i - 1)) - value, "rank", i + 1, "levelId", 0,
                        "roomRole", roomId == 0 ? 0 : this.rooms.get(roomId).role(id), "roomOpen", false, "onlineNum", 0);
                if (id == me.userId) mine = item;
            }
            items.add(item);
        }
        int size = 20, pageNo = (int) Math.max(1, BackendServer.num(req, "pageNo"));
        return map("itemVoList", items.subList(Math.min(items.size(), (pageNo - 1) * size), Math.min(items.size(), pageNo * size)),
                "myItemVo", mine, "pageSize", size, "currPage", pageNo, "totalPage", Math.max(1, (items.size() + size - 1) / size), "rankRuleH5Url", "");
    }

    private static String duration(long ms) {
        long sec = ms / 1000;
        return String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }

    /** BelvetiaChatRoomBaseReq (userId, roomId) -> BelvetiaChatRoomSettleBean: the owner's takings of this opening and of this month. */
    private Object settle(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = rooms.get(BackendServer.num(req, "roomId"));
        if (room == null) throw new BackendServer.Refusal(BackendServer.FAIL, "房间不存在");
        if (room.owner != u) throw new BackendServer.Refusal(BackendServer.FAIL, "只有房主可以查看结算");
        long now = System.currentTimeMillis(), month = since(3);
        long gold = roomValue(room.roomId, room.openedAt), monthGold = 0, monthTime = 0;
        for (Room r : rooms.values()) {
            if (r.owner != u) continue;
            monthGold += roomValue(r.roomId, month);
            if (r.openedAt >= month) monthTime += (r.over ? r.closedAt : now) - r.openedAt;
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        return map("currSettleDate", day.format(new java.util.Date(room.openedAt)), "currTime", duration((room.over ? room.closedAt : now) - room.openedAt),
                "currEarnings", String.valueOf(gold / 10), "currTotalGoldCount", String.valueOf(gold), "currTotalNumber", String.valueOf(room.guests.size()),
                "currNewFans", String.valueOf(room.followers.size()), "monthSettleDate", new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(now)),
                "monthTime", duration(monthTime), "monthEarnings", String.valueOf(monthGold / 10));
    }

    // ---------------------------------------------------------------- party boxes

    /** BelvetiaChatRoomPartyBoxListBean / the PartyBox message: the room's boxes not expired yet, with the server's time. */
    private static Map<String, Object> partyBoxes(Room room) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (PartyBox b : room != null ? room.partyBoxes : Collections.<PartyBox>emptyList()) {
            if (now >= b.expireAt) continue;
            list.add(map("boxId", b.boxId, "boxBgUrl", "", "desc", "派对宝箱 " + b.received.size() + "人已领",
                    "startTimestamp", b.fullAt, "endTimestamp", b.openAt, "expireTimestamp", b.expireAt));
        }
        return map("currentTimeMillis", now, "ruleUrl", "", "partyBoxList", list);
    }

    /** BelvetiaChatRoomPartyBoxReq (userId): the boxes of the room the user is in. */
    private Object partyBoxList(BackendServer s, JsonObject req) {
        return partyBoxes(roomOf(s.user(req, "userId")));
    }

    /** BelvetiaChatRoomReceivePartyBoxReq (userId, roomId, boxId) -> {awardResultVoList}: coins from an open box, once a user. */
    private Object receivePartyBox(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = inRoom(open(BackendServer.num(req, "roomId")), u);
        PartyBox box = null;
        for (PartyBox b : room.partyBoxes) if (b.boxId.equals(BackendServer.str(req, "boxId"))) box = b;
        long now = System.currentTimeMillis();
        if (box == null) throw new BackendServer.Refusal(BackendServer.FAIL, "宝箱不存在");
        if (now < box.openAt) throw new BackendServer.Refusal(BackendServer.FAIL, "宝箱还未开启");
        if (now >= box.expireAt) throw new BackendServer.Refusal(BackendServer.FAIL, "宝箱已过期");
        if (box.received.containsKey(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "你已经领取过该宝箱");
        int coins = 1 + random.nextInt(20);
        box.received.put(u.userId, coins);
        u.balance += coins;
        return map("awardResultVoList", Collections.singletonList(map("icon", "", "name", "金币", "num", coins, "unitName", "个")));
    }

    /** BelvetiaChatRoomUploadCoverReq (userId, roomCover): the uploaded cover; the user's open room takes it at once. */
    private Object uploadCover(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        String cover = BackendServer.str(req, "roomCover");
        if (cover.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择房间封面");
        Room own = openRoomOf(u);
        if (own != null) own.cover = cover;
        return new BackendServer.Said("上传成功", new JsonObject()); // the room settings toast msg
    }

    // ---------------------------------------------------------------- shares

    private Room roomOf(BackendServer.User u) {
        for (Room room : openRooms()) if (room.inside.contains(u.userId)) return room;
        return null;
    }

    /** The invitation text: the room the user is in for a room share, else the user's invite code. */
    private String invitation(BackendServer.User u, String sourceType) {
        Room room = "VOICE_ROOM".equals(sourceType) ? roomOf(u) : null;
        if ("VOICE_ROOM".equals(sourceType) && room == null) throw new BackendServer.Refusal(BackendServer.FAIL, "你已不在房间内");
        return room != null ? u.nickname + " 邀请你来语聊房「" + room.name + "」，房间ID " + room.roomId
                : u.nickname + " 邀请你一起来玩，邀请码 " + u.inviteCode;
    }

    /** BelvetiaShareInfoReq (userId, shareType the source) -> GlobalShareMsgBean: what a WeChat share of it says. */
    private Object sharePage(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        String source = BackendServer.str(req, "shareType");
        String text = invitation(u, source);
        return map("shareType", 1, "richText", map("content", text), "card", map("content", text, "icon", u.avatar,
                "title", "快来和我一起聊天", "url", s.baseUrl() + "invite/" + u.inviteCode), "formatType", 0, "source", "", "sourceType", source);
    }

    /** BelvetiaChatRoomShareRoomReq (userId, shareSourceType, target a group or user id): the invitation goes there as the user's IM text. */
    private Object share(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        String target = BackendServer.str(req, "target");
        if (target.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择分享对象");
        String text = invitation(u, BackendServer.str(req, "shareSourceType"));
        boolean user = target.matches("\\d+") && s.users.containsKey(Long.parseLong(target));
        V2TIMServerState.get().sendText(u.imUserId(), user ? target : null, user ? null : target, text);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- follows

    /** Follow (a me, b ids to follow) -> FollowResult. */
    private Object follow(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        if (!req.has("b") || !req.get("b").isJsonArray()) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择关注的人");
        for (JsonElement e : req.getAsJsonArray("b")) {
            long id = e.getAsLong();
            if (id == me.userId || s.users.get(id) == null) throw new BackendServer.Refusal(BackendServer.FAIL, "不能关注该用户");
            follows.add(me.userId + ">" + id);
        }
        return new BackendServer.Said("关注成功", map("c", "")); // c: the VIP's "no longer hidden" notice; no one is hidden here
    }

    /** CancelFollow (a me, b the followed id). */
    private Object unFollow(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        follows.remove(me.userId + ">" + BackendServer.num(req, "b"));
        return new BackendServer.Said("已取消关注", new JsonObject());
    }

    /** BelvetiaChatRoomExitRoomReq (userId, roomId, source): the owner ends the room for everyone. */
    private Object closeRoom(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        if (room.owner != u) throw new BackendServer.Refusal(BackendServer.FAIL, "只有房主可以关闭房间");
        end(room);
        return new JsonObject();
    }

    /** Ends the room: a VoiceRoom:Biz:CloseRoom message to the room's IM group, then everyone is out. */
    private static void end(Room room) {
        tell(room, "CloseRoom", map("ownerId", room.owner.userId, "roomId", room.roomId, "roomType", 1, "content", "房间已关闭",
                "roomLogTag", room.logTag), SYSTEM);
        room.over = true;
        room.closedAt = System.currentTimeMillis();
        for (long id : new ArrayList<>(room.inside)) V2TIMServerState.get().removeGroupMember(room.groupId(), String.valueOf(id));
        room.inside.clear();
        Arrays.fill(room.seats, 0);
    }
}
