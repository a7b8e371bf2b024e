// Voice chat room (语聊房) paths of the backend replacement: rooms kept in the server, listed, checked and entered.
package backend;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMServerState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class RoomPaths {

    /** One voice room as the server keeps it. */
    public static final class Room {
        public final long roomId;
        public final BackendServer.User owner;
        public String name;
        public String cover = "";
        public String notice = "";
        public String password = "";
        public String label = "";
        public boolean over;
        public final String logTag;
        private final String groupId = "voice_" + GROUPS.incrementAndGet();
        public final Set<Long> inside = new LinkedHashSet<>();
        public final Set<Long> muted = new LinkedHashSet<>();
        public final List<String> chat = new ArrayList<>();
        /** Who sits on each of the 9 mic seats (0: empty); seat 0 is the host seat. */
        public final long[] seats = new long[9];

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
    }

    /** The IM account the server speaks in rooms with (the app shows its texts as system messages). */
    static final String SYSTEM = "voice_room_system";
    private static final java.util.concurrent.atomic.AtomicLong GROUPS = new java.util.concurrent.atomic.AtomicLong(70000);
    private static final Map<BackendServer, RoomPaths> ALL = new WeakHashMap<>();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** The rooms each user entered, latest first. */
    final Map<Long, List<Long>> visited = new LinkedHashMap<>();
    private long nextRoomId = 8001;
    /** Who follows whom, as "follower>followed" (core/follow; the room user card shows it). */
    public final Set<String> follows = new LinkedHashSet<>();
    /** Users the server approved as room hosts (real-name and real-person verified, in a family). */
    public final Set<Long> approvedHosts = new LinkedHashSet<>();
    private static final String[][] LABELS = {{"交友", "聊天", "来聊聊天吧", "今晚不孤单"}, {"娱乐", "唱歌", "一起唱歌", "点歌台"}};

    public static void add(BackendServer s) {
        RoomPaths r = new RoomPaths();
        ALL.put(s, r);
        s.paths.put("group/voiceRoom/getRoomList", req -> r.roomList(s, req));
        s.paths.put("group/voiceRoom/enterRoomPreChek", req -> r.preCheck(s, req));
        s.paths.put("group/voiceRoom/enterRoom", req -> r.enterRoom(s, req));
        s.paths.put("group/voiceRoom/sendChatMsg", req -> r.sendChatMsg(s, req));
        s.paths.put("group/voiceRoom/exitRoom", req -> r.exitRoom(s, req));
        s.paths.put("group/voiceRoom/closeRoom", req -> r.closeRoom(s, req));
        s.paths.put("group/voiceRoom/searchRoom", req -> r.searchRoom(s, req));
        s.paths.put("group/voiceRoom/searchRoomPage", req -> r.browsed(s, req));
        s.paths.put("im/verifyRoomPassword", req -> r.verifyPassword(req));
        s.paths.put("group/voiceRoom/checkCreate", req -> r.checkCreate(s, req));
        s.paths.put("group/voiceRoom/createRoom", req -> r.createRoom(s, req));
        s.paths.put("group/voiceRoom/onMic", req -> r.onMic(s, req));
        s.paths.put("group/voiceRoom/getMicUserInfo", req -> r.micUserInfo(s, req));
        s.paths.put("group/voiceRoom/getUserInfoCard", req -> r.userCard(s, req));
        s.paths.put("group/voiceRoom/getRoomDetail", req -> r.roomDetail(s, req));
        s.paths.put("group/voiceRoom/modifyRoomInfo", req -> r.modifyRoomInfo(s, req));
        s.paths.put("core/follow", req -> r.follow(s, req));
        s.paths.put("core/unFollow", req -> r.unFollow(s, req));
    }

    /** A room that the owner opened from their own app (for tests: the other side of the room). */
    public static Room openRoom(BackendServer s, BackendServer.User owner, String name) {
        RoomPaths r = ALL.get(s);
        synchronized (s) {
            Room room = new Room(r.nextRoomId++, owner, name);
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
            room.seats[seat] = u.userId;
            V2TIMServerState.get().addGroupMember(room.groupId(), u.imUserId());
        }
    }

    /** The owner closed the room from their own app (for tests: the other side). */
    public static void close(BackendServer s, Room room) {
        synchronized (s) {
            end(room);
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

    /** BelvetiaChatRoomRoomListReq (userId, tabType, pageNo, pageSize) -> {list, hasMore, showTop}: open rooms, busiest first. */
    private Object roomList(BackendServer s, JsonObject req) {
        s.user(req, "userId");
        List<Room> open = new ArrayList<>();
        for (Room room : rooms.values()) if (!room.over) open.add(room);
        open.sort((a, b) -> Integer.compare(b.inside.size(), a.inside.size()));
        int size = (int) Math.max(1, BackendServer.num(req, "pageSize"));
        int from = (int) Math.max(0, BackendServer.num(req, "pageNo") - 1) * size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < Math.min(open.size(), from + size); i++) {
            Room room = open.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roomId", room.roomId);
            m.put("roomName", room.name);
            m.put("roomCover", room.cover);
            m.put("ownerHeadImg", room.owner.avatar);
            m.put("ownerSex", room.owner.gender);
            m.put("hotValue", room.inside.size());
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("hasMore", open.size() > from + size);
        m.put("showTop", false);
        return m;
    }

    /** BelvetiaChatRoomCheckReq (userId, roomId) -> {voiceRoomVo}: what the app needs to know before entering. */
    private Object preCheck(BackendServer s, JsonObject req) {
        s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("roomId", room.roomId);
        vo.put("roomType", 1);
        vo.put("ownerId", room.owner.userId);
        vo.put("roomLogTag", room.logTag);
        vo.put("passwordSwitch", !room.password.isEmpty());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("voiceRoomVo", vo);
        return m;
    }

    /** BelvetiaChatRoomEnterRoomReq (userId, roomId, enterType) -> BelvetiaChatRoomEnterDetailsBean; the server puts the user into the room's IM group. */
    private Object enterRoom(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        room.inside.add(u.userId);
        List<Long> mine = visited.computeIfAbsent(u.userId, k -> new ArrayList<>());
        mine.remove(room.roomId);
        mine.add(0, room.roomId);
        V2TIMServerState.get().addGroupMember(room.groupId(), u.imUserId());
        List<Map<String, Object>> seats = new ArrayList<>();
        for (int i = 0; i < 9; i++) seats.add(seat(room, i));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomId", room.roomId);
        m.put("roomType", 1);
        m.put("roomName", room.name);
        m.put("roomCover", room.cover);
        m.put("roomLogTag", room.logTag);
        m.put("ownerId", room.owner.userId);
        m.put("groupId", room.groupId());
        m.put("roomUserRole", room.owner == u ? 20 : 0);
        m.put("isOver", false);
        m.put("chatSwitch", true);
        m.put("passwordSwitch", !room.password.isEmpty());
        m.put("roomNotice", room.notice);
        m.put("micInfoList", seats);
        return m;
    }

    /** BelvetiaChatRoomMessageReq (roomId, userId, roomLogTag, msgType, msgContent) -> {cloudCustomData}; the app then sends the text to the IM group. */
    private Object sendChatMsg(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        if (!room.inside.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "你已不在房间内");
        if (room.muted.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "你已被禁言");
        String text = BackendServer.str(req, "msgContent");
        if (text.isEmpty()) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入内容");
        room.chat.add(text);
        Map<String, Object> custom = new LinkedHashMap<>();
        custom.put("voiceRoomLogTag", room.logTag);
        custom.put("voiceRoomRole", room.owner == u ? 20 : 0);
        Map<String, Object> cloud = new LinkedHashMap<>();
        cloud.put("CustomData", custom);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cloudCustomData", cloud);
        return m;
    }

    /** BelvetiaChatRoomExitRoomReq (userId, roomId): leaves the room and its IM group. */
    private Object exitRoom(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = rooms.get(BackendServer.num(req, "roomId"));
        if (room != null && room.inside.remove(u.userId)) V2TIMServerState.get().removeGroupMember(room.groupId(), u.imUserId());
        return new JsonObject();
    }

    /** BelvetiaChatRoomSearchReq (userId, searchRoomId) -> {voiceRoomInfo: roomId, roomName, roomCover, roomStatus 0 open / 1 over}. */
    private Object searchRoom(BackendServer s, JsonObject req) {
        s.user(req, "userId");
        Room room = rooms.get(BackendServer.num(req, "searchRoomId"));
        if (room == null) throw new BackendServer.Refusal(BackendServer.FAIL, "房间不存在");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("roomId", room.roomId);
        info.put("roomName", room.name);
        info.put("roomCover", room.cover);
        info.put("roomStatus", room.over ? 1 : 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("voiceRoomInfo", info);
        return m;
    }

    /** BelvetiaChatRoomSearchHistoryReq (userId) -> {browseList}: the rooms the user entered, latest first. */
    private Object browsed(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : visited.getOrDefault(u.userId, new ArrayList<>())) {
            Room room = rooms.get(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roomId", room.roomId);
            m.put("roomName", room.name);
            m.put("roomCoverURL", room.cover);
            m.put("ownerSex", room.owner.gender);
            m.put("ownerHeadURI", room.owner.avatar);
            m.put("status", room.over ? 1 : 0);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("browseList", list);
        return m;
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

    /** BelvetiaChatRoomCheckCreateReq (userId) -> BelvetiaChatRoomCheckCreateBean: the user's open room, what they may do and the room labels. */
    private Object checkCreate(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room mine = openRoomOf(u);
        boolean approved = approvedHosts.contains(u.userId);
        List<Map<String, Object>> labels = new ArrayList<>();
        for (int i = 0; i < LABELS.length; i++) {
            Map<String, Object> main = new LinkedHashMap<>();
            main.put("type", i + 1);
            main.put("name", LABELS[i][0]);
            Map<String, Object> sub = new LinkedHashMap<>();
            sub.put("name", LABELS[i][1]);
            sub.put("title", java.util.Arrays.asList(LABELS[i]).subList(2, LABELS[i].length));
            Map<String, Object> label = new LinkedHashMap<>();
            label.put("labelMain", main);
            label.put("labelSub", java.util.Collections.singletonList(sub));
            labels.add(label);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomId", mine == null ? 0 : mine.roomId);
        m.put("roomType", 1);
        m.put("realNameAuth", approved);
        m.put("phoneAuth", !u.phone.isEmpty());
        m.put("realPersonAuth", approved);
        m.put("hasJoinFamily", approved);
        m.put("createApplyH5Url", "");
        m.put("useProtocolH5Url", "");
        m.put("roomCover", u.avatar);
        m.put("labelCfgList", labels);
        return m;
    }

    /** BelvetiaChatRoomCreateRoomReq (userId, roomTitle, roomCover, labelMain, labelSub) -> {roomId, roomType, groupId}. */
    private Object createRoom(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        if (!approvedHosts.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "请先完成认证并加入家族");
        if (openRoomOf(u) != null) throw new BackendServer.Refusal(BackendServer.FAIL, "你已有开播中的房间");
        String title = BackendServer.str(req, "roomTitle");
        if (title.isEmpty() || title.length() > 10) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入1-10个字的房间名称");
        Room room = new Room(nextRoomId++, u, title);
        room.cover = BackendServer.str(req, "roomCover");
        room.label = BackendServer.str(req, "labelMain") + "/" + BackendServer.str(req, "labelSub");
        rooms.put(room.roomId, room);
        V2TIMServerState.get().createGroup(room.groupId(), "AVChatRoom", title, u.imUserId());
        V2TIMServerState.get().addGroupMember(room.groupId(), SYSTEM);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomId", room.roomId);
        m.put("roomType", 1);
        m.put("groupId", room.roomId);
        return m;
    }

    private static Map<String, Object> seat(Room room, int position) {
        Map<String, Object> seat = new LinkedHashMap<>();
        seat.put("userId", room.seats[position]);
        seat.put("position", position);
        seat.put("posStatus", 0);
        seat.put("micStatus", room.seats[position] == 0 ? 0 : 1);
        seat.put("onMicTime", 0);
        return seat;
    }

    private static Map<String, Object> micUser(Room room, BackendServer.User u, int position) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userName", u.nickname);
        m.put("userHeadImg", u.avatar);
        m.put("sex", u.gender);
        m.put("roomRole", room.owner == u ? 20 : 0);
        m.put("seatNum", position);
        return m;
    }

    /** BelvetiaChatRoomMicInfoReq (userId, roomId, micSeat, roomLogTag): takes an empty seat (leaving any other) and tells the room through IM. */
    private Object onMic(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        int seat = (int) BackendServer.num(req, "micSeat");
        if (!room.inside.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "你已不在房间内");
        if (seat < 0 || seat >= room.seats.length) throw new BackendServer.Refusal(BackendServer.FAIL, "麦位不存在");
        if (seat == 0 && room.owner != u) throw new BackendServer.Refusal(BackendServer.FAIL, "主持麦仅房主可上");
        if (room.seats[seat] != 0) throw new BackendServer.Refusal(BackendServer.FAIL, "该麦位已有人");
        for (int i = 0; i < room.seats.length; i++) {
            if (room.seats[i] == u.userId) {
                room.seats[i] = 0;
                tellMicChange(room, i, null);
            }
        }
        room.seats[seat] = u.userId;
        tellMicChange(room, seat, u);
        return new JsonObject();
    }

    /** A VoiceRoom:Biz:ChangeMicInfo custom message to the room's IM group. */
    private static void tellMicChange(Room room, int position, BackendServer.User u) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("voiceRoomMicInfo", seat(room, position));
        body.put("voiceRoomMicUserInfoVo", u == null ? null : micUser(room, u, position));
        body.put("msgType", "ChangeMicInfo");
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "VoiceRoom:Biz:ChangeMicInfo");
        msg.put("body", body);
        byte[] data = new com.google.gson.Gson().toJson(msg).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        V2TIMServerState.get().sendCustom(SYSTEM, null, room.groupId(), data, null, null, null);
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

    /** BelvetiaChatRoomInfoCardReq (userId, roomId, queryUserId) -> BelvetiaChatRoomUserInfoBean: the card of someone in the room. */
    private Object userCard(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        BackendServer.User u = s.users.get(BackendServer.num(req, "queryUserId"));
        if (u == null || !room.inside.contains(u.userId)) throw new BackendServer.Refusal(BackendServer.FAIL, "该用户已离开房间");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userName", u.nickname);
        m.put("userHeadImg", u.avatar);
        m.put("sex", u.gender);
        m.put("age", u.age());
        m.put("follow", follows.contains(me.userId + ">" + u.userId));
        m.put("roomRole", room.owner == u ? 20 : 0);
        m.put("mute", room.muted.contains(u.userId));
        return m;
    }

    /** Follow (a me, b ids to follow) -> FollowResult. */
    private Object follow(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        if (!req.has("b") || !req.get("b").isJsonArray()) throw new BackendServer.Refusal(BackendServer.FAIL, "请选择关注的人");
        for (com.google.gson.JsonElement e : req.getAsJsonArray("b")) {
            long id = e.getAsLong();
            if (id == me.userId || s.users.get(id) == null) throw new BackendServer.Refusal(BackendServer.FAIL, "不能关注该用户");
            follows.add(me.userId + ">" + id);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("c", "关注成功");
        return m;
    }

    /** CancelFollow (a me, b the followed id). */
    private Object unFollow(BackendServer s, JsonObject req) {
        BackendServer.User me = s.user(req, "a");
        follows.remove(me.userId + ">" + BackendServer.num(req, "b"));
        return new JsonObject();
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
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ownerId", room.owner.userId);
        body.put("roomId", room.roomId);
        body.put("roomType", 1);
        body.put("content", "房间已关闭");
        body.put("roomLogTag", room.logTag);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "VoiceRoom:Biz:CloseRoom");
        msg.put("body", body);
        byte[] data = new com.google.gson.Gson().toJson(msg).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        V2TIMServerState.get().sendCustom(SYSTEM, null, room.groupId(), data, null, null, null);
        room.over = true;
        for (long id : new ArrayList<>(room.inside)) V2TIMServerState.get().removeGroupMember(room.groupId(), String.valueOf(id));
        room.inside.clear();
        java.util.Arrays.fill(room.seats, 0);
    }

    /** BelvetiaChatRoomDetailsReq (userId, roomId) -> the room's details (title, cover, owner, notice, switches). */
    private Object roomDetail(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomId", room.roomId);
        m.put("roomType", 1);
        m.put("roomName", room.name);
        m.put("roomCover", room.cover);
        m.put("roomLogTag", room.logTag);
        m.put("ownerId", room.owner.userId);
        m.put("groupId", room.groupId());
        m.put("roomUserRole", room.owner == u ? 20 : 0);
        m.put("roomNotice", room.notice);
        m.put("passwordSwitch", !room.password.isEmpty());
        m.put("isFollowRoom", false);
        return m;
    }

    /** BelvetiaChatRoomFixRoomInfoReq (userId, roomId, roomName, roomNotice, password, ...): the owner changes what is set. */
    private Object modifyRoomInfo(BackendServer s, JsonObject req) {
        BackendServer.User u = s.user(req, "userId");
        Room room = open(BackendServer.num(req, "roomId"));
        if (room.owner != u) throw new BackendServer.Refusal(BackendServer.FAIL, "只有房主可以修改房间信息");
        if (req.has("roomName") && !req.get("roomName").isJsonNull()) {
            String name = BackendServer.str(req, "roomName");
            if (name.isEmpty() || name.length() > 10) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入1-10个字的房间名称");
            room.name = name;
        }
        if (req.has("roomNotice") && !req.get("roomNotice").isJsonNull()) {
            String notice = BackendServer.str(req, "roomNotice");
            if (notice.length() > 500) throw new BackendServer.Refusal(BackendServer.FAIL, "公告最多500字");
            room.notice = notice;
        }
        if (req.has("password") && !req.get("password").isJsonNull()) {
            String password = BackendServer.str(req, "password");
            if (!password.isEmpty() && !password.matches("\\d{4}")) throw new BackendServer.Refusal(BackendServer.FAIL, "请输入4位数字密码");
            room.password = password;
        }
        return new JsonObject();
    }
}
