// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): the server side, one in-memory state for the whole process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Minimal stand-in for Tencent's IM server, shared by the whole JVM: users and their sigs,
 * profiles, groups and members, friends, messages, per-user conversation state (shown,
 * pinned, read up to, cleared up to) and call invitations (signalling). The app reaches it through V2TIMManager; a backend
 * replacement in the same JVM uses the public methods below. Whatever reaches the user logged in
 * through V2TIMManager is delivered to its listeners on the main thread.
 */
public final class V2TIMServerState {
    private static final V2TIMServerState INSTANCE = new V2TIMServerState();

    private final Map<String, String> sigs = new HashMap<>();
    private final Map<String, String[]> profiles = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, Map<String, String>> friends = new HashMap<>();
    private final List<V2TIMMessage> messages = new ArrayList<>();
    private final Set<String> receipted = new HashSet<>();
    private final Map<String, Conv> convs = new HashMap<>();
    private final Map<String, Invitation> invitations = new LinkedHashMap<>();
    private long lastSeq;
    private long lastInvite;

    /** A call invitation: pending until an invitee accepts or rejects it, the inviter cancels it or it times out. */
    public static final class Invitation {
        public final String inviteID, inviter, groupID, data;
        public final List<String> invitees;
        /** "pending", "accepted", "rejected", "cancelled" or "timeout". */
        public volatile String state = "pending";
        /** The data sent with the accept, reject or cancel. */
        public volatile String answerData;

        Invitation(String inviteID, String inviter, String groupID, List<String> invitees, String data) {
            this.inviteID = inviteID;
            this.inviter = inviter;
            this.groupID = groupID;
            this.invitees = Collections.unmodifiableList(new ArrayList<>(invitees));
            this.data = data;
        }
    }

    private static final class Group {
        String type;
        String name;
        final Set<String> members = new LinkedHashSet<>();
    }

    private static final class Conv {
        boolean shown;
        boolean pinned;
        long readSeq;
        long readTime;
        long clearedSeq;
        final Set<String> deleted = new HashSet<>();
    }

    public static V2TIMServerState get() {
        return INSTANCE;
    }

    // ---- for the backend replacement ----

    /** Records the sig the backend handed to userId. Once any sig is registered, login accepts only registered pairs. */
    public synchronized void registerUser(String userId, String userSig) {
        sigs.put(userId, userSig);
    }

    /** Nickname and avatar shown for userId (message sender, conversation name and face). */
    public synchronized void setProfile(String userId, String nickName, String faceUrl) {
        profiles.put(userId, new String[]{nickName, faceUrl});
    }

    /** Creates a group; type "AVChatRoom" (live / voice rooms) keeps no conversations. The owner becomes a member. */
    public synchronized void createGroup(String groupId, String type, String name, String ownerId) {
        Group group = new Group();
        group.type = type;
        group.name = name;
        if (ownerId != null) {
            group.members.add(ownerId);
        }
        groups.put(groupId, group);
    }

    public void addGroupMember(String groupId, String userId) {
        if (joinGroup(groupId, userId) == 0) {
            V2TIMManager.getInstance().notifyMemberEnter(groupId, userId);
        }
    }

    public void removeGroupMember(String groupId, String userId) {
        boolean wasIn;
        synchronized (this) {
            Group group = groups.get(groupId);
            wasIn = group != null && isLoginMember(group) && group.members.contains(userId);
            if (group != null) {
                group.members.remove(userId);
            }
        }
        if (wasIn) {
            V2TIMManager.getInstance().notifyMemberLeave(groupId, userId);
        }
    }

    public void dismissGroup(String groupId) {
        boolean wasIn;
        synchronized (this) {
            Group group = groups.remove(groupId);
            wasIn = group != null && isLoginMember(group);
        }
        if (wasIn) {
            V2TIMManager.getInstance().notifyGroupDismissed(groupId);
        }
    }

    /** Sends a text message as fromUserId to toUserId (one-to-one) or to groupId. Status SEND_FAIL if it could not be delivered. */
    public V2TIMMessage sendText(String fromUserId, String toUserId, String groupId, String text) {
        V2TIMMessage msg = V2TIMMessageManager.textMessage(text);
        send(msg, fromUserId, toUserId, groupId);
        return msg;
    }

    /** Sends a custom message (data bytes, optional cloudCustomData and push title/desc) as fromUserId. */
    public V2TIMMessage sendCustom(String fromUserId, String toUserId, String groupId, byte[] data,
                                   String cloudCustomData, String pushTitle, String pushDesc) {
        V2TIMMessage msg = V2TIMMessageManager.customMessage(data);
        msg.setCloudCustomData(cloudCustomData);
        if (pushTitle != null || pushDesc != null) {
            msg.offlinePushInfo = new V2TIMOfflinePushInfo();
            msg.offlinePushInfo.title = pushTitle;
            msg.offlinePushInfo.desc = pushDesc;
        }
        send(msg, fromUserId, toUserId, groupId);
        return msg;
    }

    /**
     * Sends a custom message as fromUserId to groupId that of its members only toUserId gets (IM's targeted group message);
     * groupId null: to toUserId, whom alone it reaches (not its sender).
     */
    public V2TIMMessage sendTargetedCustom(String fromUserId, String toUserId, String groupId, byte[] data) {
        V2TIMMessage msg = V2TIMMessageManager.customMessage(data);
        msg.targetedReceiver = toUserId;
        send(msg, fromUserId, groupId == null ? toUserId : null, groupId);
        return msg;
    }

    /** Sends a custom message as fromUserId that only reaches toUserId's listeners (no conversation, no history), as a server push. */
    public V2TIMMessage sendOnlineCustom(String fromUserId, String toUserId, byte[] data) {
        V2TIMMessage msg = V2TIMMessageManager.customMessage(data);
        msg.onlineOnly = true;
        send(msg, fromUserId, toUserId, null);
        return msg;
    }

    /** Changes a stored custom message's data (the server edits it); its sender and receiver hear of it (onRecvMessageModified). */
    public synchronized void modifyCustom(V2TIMMessage msg, byte[] data) {
        msg.customElem = new V2TIMCustomElem(data);
        String login = V2TIMManager.getInstance().getLoginUser();
        if (login != null && involves(msg, login)) {
            V2TIMMessageManager.INSTANCE.notifyModified(msg);
        }
    }

    /** Messages userId received (one-to-one to them, or in their groups from others), oldest first. */
    public synchronized List<V2TIMMessage> received(String userId) {
        List<V2TIMMessage> list = new ArrayList<>();
        for (V2TIMMessage m : messages) {
            if (userId.equals(m.sender)) {
                continue;
            }
            if (m.groupID == null ? userId.equals(m.receiver) : isMember(m.groupID, userId) && (m.targetedReceiver == null || userId.equals(m.targetedReceiver))) {
                list.add(m);
            }
        }
        return list;
    }

    /** Invites invitees (one-to-one, or members of groupId) as inviter; delivered with data, timing out after timeoutSeconds (0: never). */
    public String invite(String inviter, String groupId, List<String> invitees, String data, int timeoutSeconds) {
        Invitation inv;
        synchronized (this) {
            inv = new Invitation("invite-" + (++lastInvite), inviter, groupId == null ? "" : groupId, invitees, data);
            invitations.put(inv.inviteID, inv);
        }
        V2TIMSignalingManager.INSTANCE.notifyInvited(inv);
        if (timeoutSeconds > 0) {
            V2TIMManager.postDelayed(() -> timeout(inv), timeoutSeconds * 1000L);
        }
        return inv.inviteID;
    }

    /** An invitee accepts (or rejects) a pending invitation; the inviter and the other invitees hear of it. 8010 when it is not pending or not theirs. */
    public int answer(String inviteID, String invitee, boolean accept, String data) {
        Invitation inv;
        synchronized (this) {
            inv = invitations.get(inviteID);
            if (inv == null || !"pending".equals(inv.state) || !inv.invitees.contains(invitee)) {
                return 8010;
            }
            inv.state = accept ? "accepted" : "rejected";
            inv.answerData = data;
        }
        V2TIMSignalingManager.INSTANCE.notifyAnswered(inv, invitee, accept, data);
        return 0;
    }

    /** The inviter cancels a pending invitation; the invitees hear of it. 8010 when it is not pending, 8011 when not the inviter's. */
    public int cancel(String inviteID, String inviter, String data) {
        Invitation inv;
        synchronized (this) {
            inv = invitations.get(inviteID);
            if (inv == null || !"pending".equals(inv.state)) {
                return 8010;
            }
            if (!inv.inviter.equals(inviter)) {
                return 8011;
            }
            inv.state = "cancelled";
            inv.answerData = data;
        }
        V2TIMSignalingManager.INSTANCE.notifyCancelled(inv, data);
        return 0;
    }

    /** The invitations userId sent or received, oldest first. */
    public synchronized List<Invitation> invitations(String userId) {
        List<Invitation> list = new ArrayList<>();
        for (Invitation inv : invitations.values()) {
            if (inv.inviter.equals(userId) || inv.invitees.contains(userId)) {
                list.add(inv);
            }
        }
        return list;
    }

    private void timeout(Invitation inv) {
        synchronized (this) {
            if (!"pending".equals(inv.state)) {
                return;
            }
            inv.state = "timeout";
        }
        V2TIMSignalingManager.INSTANCE.notifyTimeout(inv);
    }

    // ---- used by the SDK classes ----

    synchronized int checkLogin(String userId, String userSig) {
        if (userId == null || userId.isEmpty() || userSig == null || userSig.isEmpty()) {
            return 6017;
        }
        if (!sigs.isEmpty() && !userSig.equals(sigs.get(userId))) {
            return 70013;
        }
        return 0;
    }

    /** Stores msg from fromUserId and delivers it to the logged-in user's listeners. Returns 0 or an error code. */
    int send(V2TIMMessage msg, String fromUserId, String toUserId, String groupId) {
        boolean wasShown;
        String login = V2TIMManager.getInstance().getLoginUser();
        synchronized (this) {
            boolean toGroup = groupId != null && !groupId.isEmpty();
            int code = 0;
            if (toGroup && !isMember(groupId, fromUserId)) {
                code = groups.containsKey(groupId) ? 10007 : 10010;
            } else if (!toGroup && (toUserId == null || toUserId.isEmpty())) {
                code = 6017;
            }
            if (code != 0) {
                msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                return code;
            }
            msg.seq = ++lastSeq;
            msg.msgID = "msg-" + msg.seq;
            msg.random = msg.seq;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.sender = fromUserId;
            msg.receiver = toGroup ? null : toUserId;
            msg.groupID = toGroup ? groupId : null;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            messages.add(msg);
            wasShown = login != null && involves(msg, login) && conv(login, convId(msg, login)).shown;
            if (msg.onlineOnly) {
                // online-only messages reach the receiver's listener but no conversation or history
            } else if (toGroup) {
                if (!"AVChatRoom".equals(groups.get(groupId).type)) {
                    for (String member : groups.get(groupId).members) {
                        conv(member, "group_" + groupId).shown = true;
                    }
                }
            } else {
                conv(fromUserId, "c2c_" + toUserId).shown |= msg.targetedReceiver == null;
                conv(toUserId, "c2c_" + fromUserId).shown = true;
            }
        }
        if (login != null && involves(msg, login)) {
            V2TIMManager.getInstance().notifyMessage(msg, !wasShown);
        }
        return 0;
    }

    synchronized int joinGroup(String groupId, String userId) {
        Group group = groups.get(groupId);
        if (group == null) {
            return 10010;
        }
        return group.members.add(userId) ? 0 : 10013;
    }

    synchronized boolean isMember(String groupId, String userId) {
        Group group = groups.get(groupId);
        return group != null && group.members.contains(userId);
    }

    synchronized List<V2TIMGroupInfo> joinedGroups(String userId) {
        List<V2TIMGroupInfo> list = new ArrayList<>();
        for (Map.Entry<String, Group> e : groups.entrySet()) {
            if (e.getValue().members.contains(userId)) {
                list.add(new V2TIMGroupInfo(e.getKey(), e.getValue().members.size()));
            }
        }
        return list;
    }

    synchronized V2TIMGroupInfo groupInfo(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? null : new V2TIMGroupInfo(groupId, group.members.size());
    }

    synchronized String nickName(String userId) {
        String[] p = profiles.get(userId);
        return p == null ? null : p[0];
    }

    synchronized String faceUrl(String userId) {
        String[] p = profiles.get(userId);
        return p == null ? null : p[1];
    }

    synchronized boolean isRead(V2TIMMessage msg, String userId) {
        if (userId == null || !involves(msg, userId)) {
            return false;
        }
        return msg.seq <= conv(userId, convId(msg, userId)).readSeq;
    }

    /** A one-to-one message the receiver has read (conversation marked read or a read receipt). */
    synchronized boolean isPeerRead(V2TIMMessage msg) {
        if (msg.receiver == null) {
            return receipted.contains(msg.msgID);
        }
        return receipted.contains(msg.msgID) || msg.seq <= conv(msg.receiver, "c2c_" + msg.sender).readSeq;
    }

    synchronized void receipt(List<V2TIMMessage> list) {
        for (V2TIMMessage m : list) {
            receipted.add(m.msgID);
        }
    }

    synchronized V2TIMConversation conversation(String userId, String conversationID) {
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = conversationID;
        Conv state = conv(userId, conversationID);
        c.pinned = state.pinned;
        if (conversationID.startsWith("c2c_")) {
            String peer = conversationID.substring(4);
            c.type = 1;
            c.userID = peer;
            String remark = friends.containsKey(userId) ? friends.get(userId).get(peer) : null;
            c.showName = remark != null && !remark.isEmpty() ? remark : nickName(peer);
            if (c.showName == null) {
                c.showName = peer;
            }
            c.faceUrl = faceUrl(peer);
            c.c2cReadTimestamp = conv(peer, "c2c_" + userId).readTime;
        } else if (conversationID.startsWith("group_")) {
            String groupId = conversationID.substring(6);
            c.type = 2;
            c.groupID = groupId;
            Group group = groups.get(groupId);
            c.showName = group != null && group.name != null ? group.name : groupId;
        }
        for (V2TIMMessage m : conversationMessages(userId, conversationID)) {
            if (!m.excludedFromLastMessage) {
                c.lastMessage = m;
                c.orderKey = m.seq;
            }
            if (!userId.equals(m.sender) && m.seq > state.readSeq
                    && m.status != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                c.unreadCount++;
                if (m.groupAtUserList != null && m.groupAtUserList.contains(userId)) {
                    c.groupAtInfoList.add(new V2TIMGroupAtInfo(m.seq, 1));
                }
            }
        }
        return c;
    }

    /** The user's shown conversations: pinned first, then newest first. */
    synchronized List<V2TIMConversation> conversationList(String userId) {
        List<V2TIMConversation> pinned = new ArrayList<>();
        List<V2TIMConversation> others = new ArrayList<>();
        String prefix = userId + "|";
        for (Map.Entry<String, Conv> e : convs.entrySet()) {
            if (e.getKey().startsWith(prefix) && e.getValue().shown) {
                V2TIMConversation c = conversation(userId, e.getKey().substring(prefix.length()));
                (c.pinned ? pinned : others).add(c);
            }
        }
        pinned.sort((a, b) -> Long.compare(b.orderKey, a.orderKey));
        others.sort((a, b) -> Long.compare(b.orderKey, a.orderKey));
        pinned.addAll(others);
        return pinned;
    }

    synchronized long totalUnread(String userId) {
        long total = 0;
        for (V2TIMConversation c : conversationList(userId)) {
            total += c.unreadCount;
        }
        return total;
    }

    /** Up to count messages before (older) lastMsg, newest first; from the newest when lastMsg is null. */
    synchronized List<V2TIMMessage> history(String userId, String conversationID, V2TIMMessage lastMsg, int count) {
        List<V2TIMMessage> all = conversationMessages(userId, conversationID);
        List<V2TIMMessage> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) {
            V2TIMMessage m = all.get(i);
            if (lastMsg == null || m.seq < lastMsg.seq) {
                list.add(m);
            }
        }
        return list;
    }

    synchronized boolean conversationShown(String userId, String conversationID) {
        return conv(userId, conversationID).shown;
    }

    synchronized void markRead(String userId, String conversationID) {
        Conv state = conv(userId, conversationID);
        state.readSeq = lastSeq;
        state.readTime = System.currentTimeMillis() / 1000;
    }

    /** Marks every shown conversation of the user read; returns their ids. */
    synchronized List<String> markAllRead(String userId, boolean c2c, boolean group) {
        List<String> ids = new ArrayList<>();
        for (V2TIMConversation c : conversationList(userId)) {
            if (c.unreadCount > 0 && (c.type == 1 ? c2c : group)) {
                markRead(userId, c.conversationID);
                ids.add(c.conversationID);
            }
        }
        return ids;
    }

    synchronized void setPinned(String userId, String conversationID, boolean pinned) {
        conv(userId, conversationID).pinned = pinned;
    }

    /** Hides the conversation (until a new message arrives); its messages are removed too when clearMessages. */
    synchronized void deleteConversation(String userId, String conversationID, boolean clearMessages) {
        Conv state = conv(userId, conversationID);
        state.shown = false;
        state.pinned = false;
        state.readSeq = lastSeq;
        if (clearMessages) {
            state.clearedSeq = lastSeq;
        }
    }

    synchronized void clearHistory(String userId, String conversationID) {
        Conv state = conv(userId, conversationID);
        state.clearedSeq = lastSeq;
        state.readSeq = lastSeq;
    }

    synchronized void deleteMessages(String userId, List<V2TIMMessage> list) {
        for (V2TIMMessage m : list) {
            if (involves(m, userId)) {
                conv(userId, convId(m, userId)).deleted.add(m.msgID);
            }
        }
    }

    synchronized int revoke(V2TIMMessage msg, String userId) {
        if (!messages.contains(msg) || !userId.equals(msg.sender)) {
            return 6017;
        }
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        return 0;
    }

    synchronized boolean isFriend(String userId, String otherId) {
        return friends.containsKey(userId) && friends.get(userId).containsKey(otherId);
    }

    synchronized void putFriend(String userId, String otherId, String remark) {
        Map<String, String> map = friends.get(userId);
        if (map == null) {
            map = new HashMap<>();
            friends.put(userId, map);
        }
        map.put(otherId, remark);
    }

    synchronized String friendRemark(String userId, String otherId) {
        return isFriend(userId, otherId) ? friends.get(userId).get(otherId) : null;
    }

    /** Conversation id of msg as seen by userId ("c2c_peer" or "group_id"). */
    static String convId(V2TIMMessage msg, String userId) {
        if (msg.groupID != null) {
            return "group_" + msg.groupID;
        }
        return "c2c_" + (userId.equals(msg.sender) ? msg.receiver : msg.sender);
    }

    private boolean involves(V2TIMMessage msg, String userId) {
        if (msg.groupID != null) {
            return isMember(msg.groupID, userId) && (msg.targetedReceiver == null || userId.equals(msg.targetedReceiver))
                    || userId.equals(msg.sender) && msg.targetedReceiver == null;
        }
        return userId.equals(msg.sender) && msg.targetedReceiver == null || userId.equals(msg.receiver);
    }

    private boolean isLoginMember(Group group) {
        String login = V2TIMManager.getInstance().getLoginUser();
        return login != null && group.members.contains(login);
    }

    private List<V2TIMMessage> conversationMessages(String userId, String conversationID) {
        Conv state = conv(userId, conversationID);
        List<V2TIMMessage> list = new ArrayList<>();
        for (V2TIMMessage m : messages) {
            if (!m.onlineOnly && m.seq > state.clearedSeq && !state.deleted.contains(m.msgID) && involves(m, userId)
                    && convId(m, userId).equals(conversationID)) {
                list.add(m);
            }
        }
        return Collections.unmodifiableList(list);
    }

    private Conv conv(String userId, String conversationID) {
        String key = userId + "|" + conversationID;
        Conv state = convs.get(key);
        if (state == null) {
            state = new Conv();
            convs.put(key, state);
        }
        return state;
    }
}
