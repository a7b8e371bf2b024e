// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): call invitations (signalling), kept by V2TIMServerState and delivered to the logged-in user's listeners.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Runs each invite, accept, reject or cancel as the logged-in user through the shared
 * V2TIMServerState, failing with code 6014 when nobody is logged in. Results reach the caller's
 * callback through V2TIMManager.post. The server state calls the notify methods, and those pass
 * events to every registered listener only when the current login is among the users the event
 * concerns.
 */
public class V2TIMSignalingManager {
    static final V2TIMSignalingManager INSTANCE = new V2TIMSignalingManager();

    private final List<V2TIMSignalingListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMSignalingManager() {
    }

    public void addSignalingListener(V2TIMSignalingListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        listeners.remove(listener);
    }

    /** Invites one user as the logged-in user; returns the invite id (null when not logged in). Invitations are kept whether or not the invitee is online; no push is sent. */
    public String invite(String invitee, String data, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, int timeout, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            done(callback, 6014);
            return null;
        }
        String inviteID = V2TIMServerState.get().invite(user, null, Collections.singletonList(invitee), data, timeout);
        done(callback, 0);
        return inviteID;
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        done(callback, user == null ? 6014 : V2TIMServerState.get().answer(inviteID, user, true, data));
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        done(callback, user == null ? 6014 : V2TIMServerState.get().answer(inviteID, user, false, data));
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        done(callback, user == null ? 6014 : V2TIMServerState.get().cancel(inviteID, user, data));
    }

    private static void done(V2TIMCallback callback, int code) {
        if (callback == null) {
            return;
        }
        V2TIMManager.post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, code == 6014 ? "not logged in" : code == 8011 ? "no permission" : "invalid invite id");
            }
        });
    }

    void notifyInvited(V2TIMServerState.Invitation inv) {
        deliver(inv.invitees, l -> l.onReceiveNewInvitation(inv.inviteID, inv.inviter, inv.groupID, inv.invitees, inv.data));
    }

    /** To the inviter and the other invitees. */
    void notifyAnswered(V2TIMServerState.Invitation inv, String invitee, boolean accepted, String data) {
        List<String> others = everyone(inv);
        others.remove(invitee);
        deliver(others, l -> {
            if (accepted) {
                l.onInviteeAccepted(inv.inviteID, invitee, data);
            } else {
                l.onInviteeRejected(inv.inviteID, invitee, data);
            }
        });
    }

    void notifyCancelled(V2TIMServerState.Invitation inv, String data) {
        deliver(inv.invitees, l -> l.onInvitationCancelled(inv.inviteID, inv.inviter, data));
    }

    void notifyTimeout(V2TIMServerState.Invitation inv) {
        deliver(everyone(inv), l -> l.onInvitationTimeout(inv.inviteID, inv.invitees));
    }

    private static List<String> everyone(V2TIMServerState.Invitation inv) {
        List<String> users = new ArrayList<>(inv.invitees);
        users.add(inv.inviter);
        return users;
    }

    /** Posts the event to the listeners when the logged-in user is one of users. */
    private void deliver(List<String> users, Consumer<V2TIMSignalingListener> event) {
        String login = V2TIMManager.getInstance().getLoginUser();
        if (login == null || !users.contains(login)) {
            return;
        }
        for (V2TIMSignalingListener l : listeners) {
            V2TIMManager.post(() -> event.accept(l));
        }
    }
}
