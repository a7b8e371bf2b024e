// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): login, groups, listeners; the state lives in V2TIMServerState.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static Handler mainHandler;

    private volatile String loginUser;
    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return V2TIMSignalingManager.INSTANCE;
    }

    /** Accepts a non-empty sig; once the backend has registered sigs, only the registered one for userID. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = V2TIMServerState.get().checkLogin(userID, userSig);
        if (code == 0) {
            loginUser = userID;
        }
        post(() -> {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, "login refused");
            }
        });
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        // Never reports the SDK's logging-in status (2), because login here sets the user before
        // it returns.
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    /** Server time in seconds. */
    public long getServerTime() {
        // This uses the device clock, unlike the SDK, which corrects it by the server's time.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The message argument is ignored here, whereas the SDK sends it as the reason of the join
     * request.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String user = loginUser;
        int code = user == null ? 6014 : V2TIMServerState.get().joinGroup(groupID, user);
        post(() -> {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, code == 10013 ? "already group member" : "join group failed");
            }
        });
        if (code == 0) {
            notifyMemberEnter(groupID, user);
        }
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) {
            simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) {
            groupListeners.add(listener);
        }
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    /** Runs r on the Android main thread, as the SDK delivers its callbacks. */
    static void post(Runnable r) {
        synchronized (V2TIMManager.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    /** Runs r on the Android main thread after delayMillis. */
    static void postDelayed(Runnable r, long delayMillis) {
        post(() -> mainHandler.postDelayed(r, delayMillis));
    }

    /** A stored message that involves the logged-in user: to them, or sent by them (one the server sends in their name reaches them too). */
    void notifyMessage(V2TIMMessage msg, boolean newConversation) {
        String user = loginUser;
        if (user == null) {
            return;
        }
        if (!user.equals(msg.sender) || !msg.sentByApp) {
            V2TIMMessageManager.INSTANCE.notifyNewMessage(msg);
            if (msg.groupID != null) {
                V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo(msg.sender);
                // Only group messages reach simple listeners here; the SDK also calls
                // onRecvC2CTextMessage and onRecvC2CCustomMessage for one-to-one messages.
                for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
                    if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                        post(() -> l.onRecvGroupTextMessage(msg.msgID, msg.groupID, sender, msg.textElem.getText()));
                    } else if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        post(() -> l.onRecvGroupCustomMessage(msg.msgID, msg.groupID, sender, msg.customElem.getData()));
                    }
                }
            }
        }
        String conversationID = V2TIMServerState.convId(msg, user);
        if (msg.onlineOnly || !V2TIMServerState.get().conversationShown(user, conversationID)) {
            return;
        }
        V2TIMConversationManager.INSTANCE.notifyChanged(V2TIMConversationManager.single(conversationID), newConversation);
    }

    void notifyMemberEnter(String groupID, String userID) {
        if (loginUser == null || !V2TIMServerState.get().isMember(groupID, loginUser)) {
            return;
        }
        List<V2TIMGroupMemberInfo> members = new ArrayList<>();
        members.add(new V2TIMGroupMemberInfo(userID));
        for (V2TIMGroupListener l : groupListeners) {
            post(() -> l.onMemberEnter(groupID, members));
        }
    }

    void notifyMemberLeave(String groupID, String userID) {
        V2TIMGroupMemberInfo member = new V2TIMGroupMemberInfo(userID);
        for (V2TIMGroupListener l : groupListeners) {
            post(() -> l.onMemberLeave(groupID, member));
        }
    }

    void notifyGroupDismissed(String groupID) {
        for (V2TIMGroupListener l : groupListeners) {
            // The operator is passed as null, where the SDK passes the member who dismissed the
            // group.
            post(() -> l.onGroupDismissed(groupID, null));
        }
    }
}
