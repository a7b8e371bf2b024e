// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): the logged-in user's conversations, read from V2TIMServerState.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** nextSeq is the index to start from; pinned first, then newest first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        V2TIMConversationResult result = null;
        if (user != null) {
            List<V2TIMConversation> all = V2TIMServerState.get().conversationList(user);
            int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
            int to = Math.min(from + Math.max(count, 0), all.size());
            result = new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size());
        }
        V2TIMConversationResult page = result;
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (page == null) {
                callback.onError(6014, "not logged in");
            } else {
                callback.onSuccess(page);
            }
        });
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        V2TIMConversation conversation = user == null ? null : V2TIMServerState.get().conversation(user, conversationID);
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (conversation == null) {
                callback.onError(6014, "not logged in");
            } else {
                callback.onSuccess(conversation);
            }
        });
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        long total = user == null ? 0 : V2TIMServerState.get().totalUnread(user);
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (user == null) {
                callback.onError(6014, "not logged in");
            } else {
                callback.onSuccess(total);
            }
        });
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user != null) {
            V2TIMServerState.get().setPinned(user, conversationID, isPinned);
            notifyChanged(single(conversationID), false);
        }
        answer(user, callback);
    }

    /** Marks the conversation read; "" means all conversations, "c2c" all one-to-one ones, "group" all group ones. */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence, V2TIMCallback callback) {
        // cleanTimestamp and cleanSequence are ignored here, so every call clears all unread
        // messages of the chosen conversations. In the Tencent IM SDK, a non-zero value clears
        // only the unread messages up to that time (one-to-one) or sequence (group), and 0 clears
        // all of them.
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user != null) {
            if (conversationID.isEmpty() || conversationID.equals("c2c") || conversationID.equals("group")) {
                notifyChanged(V2TIMServerState.get().markAllRead(user, !conversationID.equals("group"),
                        !conversationID.equals("c2c")), false);
            } else {
                V2TIMServerState.get().markRead(user, conversationID);
                notifyChanged(single(conversationID), false);
            }
        }
        answer(user, callback);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user != null) {
            V2TIMServerState.get().deleteConversation(user, conversationID, true);
            notifyDeleted(single(conversationID));
        }
        answer(user, callback);
    }

    public void deleteConversationList(List<String> conversationIDList, boolean clearMessage,
                                       V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMConversationOperationResult> results = new ArrayList<>();
        if (user != null) {
            for (String id : conversationIDList) {
                V2TIMServerState.get().deleteConversation(user, id, clearMessage);
                results.add(new V2TIMConversationOperationResult());
            }
            notifyDeleted(new ArrayList<>(conversationIDList));
        }
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (user == null) {
                callback.onError(6014, "not logged in");
            } else {
                callback.onSuccess(results);
            }
        });
    }

    /** Tells the listeners that these conversations of the logged-in user are new or changed, then the total unread count. */
    void notifyChanged(List<String> conversationIDs, boolean isNew) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null || listeners.isEmpty()) {
            return;
        }
        List<V2TIMConversation> list = new ArrayList<>();
        for (String id : conversationIDs) {
            list.add(V2TIMServerState.get().conversation(user, id));
        }
        long total = V2TIMServerState.get().totalUnread(user);
        for (V2TIMConversationListener l : listeners) {
            V2TIMManager.post(() -> {
                if (isNew) {
                    l.onNewConversation(list);
                } else {
                    l.onConversationChanged(list);
                }
                l.onTotalUnreadMessageCountChanged(total);
            });
        }
    }

    void notifyDeleted(List<String> conversationIDs) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null || listeners.isEmpty()) {
            return;
        }
        long total = V2TIMServerState.get().totalUnread(user);
        for (V2TIMConversationListener l : listeners) {
            V2TIMManager.post(() -> {
                l.onConversationDeleted(conversationIDs);
                l.onTotalUnreadMessageCountChanged(total);
            });
        }
    }

    static List<String> single(String id) {
        List<String> list = new ArrayList<>();
        list.add(id);
        return list;
    }

    private static void answer(String user, V2TIMCallback callback) {
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (user == null) {
                callback.onError(6014, "not logged in");
            } else {
                callback.onSuccess();
            }
        });
    }
}
