// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): creating, sending and reading messages against V2TIMServerState.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    static V2TIMMessage textMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    static V2TIMMessage customMessage(byte[] data) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        msg.customElem = new V2TIMCustomElem(data);
        return msg;
    }

    public V2TIMMessage createTextMessage(String text) {
        return textMessage(text);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return customMessage(data);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
        // Only the path and image bounds are kept; nothing is uploaded, unlike the SDK.
        msg.imageElem = new V2TIMImageElem(imagePath);
        return msg;
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_SOUND;
        msg.soundElem = new V2TIMSoundElem(soundPath, duration);
        return msg;
    }

    /** Marks message as mentioning atUserList in a group. */
    public V2TIMMessage createAtSignedGroupMessage(V2TIMMessage message, List<String> atUserList) {
        message.groupAtUserList = new ArrayList<>(atUserList);
        return message;
    }

    /** Sends as the logged-in user to receiver (one-to-one) or groupID. Returns the message id. */
    public String sendMessage(V2TIMMessage sent, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        // The priority argument is not used here, unlike the SDK, where it ranks group messages
        // when the server limits them.
        String user = V2TIMManager.getInstance().getLoginUser();
        V2TIMMessage message = sent;
        if (sent.seq != 0) {
            // sent before (the app sends one message object to several users): this send is a new message of the same content
            message = new V2TIMMessage();
            message.elemType = sent.elemType;
            message.textElem = sent.textElem;
            message.customElem = sent.customElem;
            message.imageElem = sent.imageElem;
            message.soundElem = sent.soundElem;
            message.videoElem = sent.videoElem;
            message.setCloudCustomData(sent.getCloudCustomData());
        }
        message.offlinePushInfo = offlinePushInfo;
        message.onlineOnly = onlineUserOnly;
        message.sentByApp = true;
        int code = user == null ? 6014 : V2TIMServerState.get().send(message, user, receiver, groupID);
        if (user == null) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
        }
        V2TIMMessage result = message;
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                // This gives a single onProgress(100) before success; the SDK reports upload
                // progress for media as it goes.
                callback.onProgress(100);
                callback.onSuccess(result);
            } else {
                callback.onError(code, "send message failed");
            }
        });
        return message.msgID;
    }

    /** One-to-one history with option's userID, older than option's lastMsg, newest first. */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // The conversation is always one-to-one and getType is not read; the SDK's option also
        // takes a groupID for group history.
        history("c2c_" + option.getUserID(), option.getLastMsg(), option.getCount(), callback);
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, lastMsg, count, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, lastMsg, count, callback);
    }

    private void history(String conversationID, V2TIMMessage lastMsg, int count, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMMessage> list = user == null ? null : V2TIMServerState.get().history(user, conversationID, lastMsg, count);
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (list == null) {
                callback.onError(6014, "not logged in");
            } else {
                callback.onSuccess(list);
            }
        });
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMConversationManager.INSTANCE.cleanConversationUnreadMessageCount("c2c_" + userID, 0, 0, callback);
    }

    public void sendMessageReadReceipts(List<V2TIMMessage> messageList, V2TIMCallback callback) {
        // IDs are only recorded for isPeerRead; unlike the SDK, the senders get no read-receipt
        // listener callback here.
        V2TIMServerState.get().receipt(messageList);
        V2TIMManager.post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        // A stored message of one's own can be revoked at any age, and listeners get no
        // onRecvMessageRevoked here; the SDK refuses after a time limit and notifies them.
        int code = user == null ? 6014 : V2TIMServerState.get().revoke(msg, user);
        if (code == 0) {
            V2TIMConversationManager.INSTANCE.notifyChanged(
                    V2TIMConversationManager.single(V2TIMServerState.convId(msg, user)), false);
        }
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, "revoke failed");
            }
        });
    }

    /** The stored message is the same object, so its changed fields are already kept. */
    public void modifyMessage(V2TIMMessage msg, V2TIMCompleteCallback<V2TIMMessage> callback) {
        // Nothing goes to the server: the code is always 0 and no other user gets
        // onRecvMessageModified, unlike the SDK.
        V2TIMManager.post(() -> {
            if (callback != null) {
                callback.onComplete(0, "", msg);
            }
        });
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user != null) {
            V2TIMServerState.get().deleteMessages(user, messages);
        }
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (user != null) {
                callback.onSuccess();
            } else {
                callback.onError(6014, "not logged in");
            }
        });
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user != null) {
            V2TIMServerState.get().clearHistory(user, "group_" + groupID);
            V2TIMConversationManager.INSTANCE.notifyChanged(V2TIMConversationManager.single("group_" + groupID), false);
        }
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (user != null) {
                callback.onSuccess();
            } else {
                callback.onError(6014, "not logged in");
            }
        });
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    void notifyNewMessage(V2TIMMessage msg) {
        for (V2TIMAdvancedMsgListener l : listeners) {
            V2TIMManager.post(() -> l.onRecvNewMessage(msg));
        }
    }

    void notifyModified(V2TIMMessage msg) {
        for (V2TIMAdvancedMsgListener l : listeners) {
            V2TIMManager.post(() -> l.onRecvMessageModified(msg));
        }
    }
}
