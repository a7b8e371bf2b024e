// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): a message, kept in V2TIMServerState; read flags and the peer id are seen from the logged-in user.
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.List;

public class V2TIMMessage implements Serializable {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    String msgID = "";
    long seq;
    long timestamp;
    String sender;
    String receiver;
    String groupID;
    int status = V2TIM_MSG_STATUS_SENDING;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    V2TIMSoundElem soundElem;
    V2TIMVideoElem videoElem;
    V2TIMOfflinePushInfo offlinePushInfo;
    List<String> groupAtUserList;
    boolean excludedFromLastMessage;
    boolean onlineOnly;
    /** A targeted message: the one member (or one-to-one receiver) who gets it, not its sender (null: every member). */
    String targetedReceiver;
    /** Sent by the app through the SDK (not by the server in a user's name): it doesn't come back to its sender. */
    boolean sentByApp;
    long random;
    private String cloudCustomData;
    private String localCustomData;
    private int localCustomInt;

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getRandom() {
        return random;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return V2TIMServerState.get().nickName(sender);
    }

    public String getFaceUrl() {
        return V2TIMServerState.get().faceUrl(sender);
    }

    /** For a one-to-one message: the other party as seen from the logged-in user; null for a group message. */
    public String getUserID() {
        if (groupID != null) {
            return null;
        }
        return isSelf() ? receiver : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }

    public V2TIMVideoElem getVideoElem() {
        return videoElem;
    }

    public boolean isSelf() {
        String login = V2TIMManager.getInstance().getLoginUser();
        return login != null && login.equals(sender);
    }

    public boolean isRead() {
        return isSelf() || V2TIMServerState.get().isRead(this, V2TIMManager.getInstance().getLoginUser());
    }

    public boolean isPeerRead() {
        return V2TIMServerState.get().isPeerRead(this);
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String data) {
        cloudCustomData = data;
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    public void setLocalCustomData(String data) {
        localCustomData = data;
    }

    public int getLocalCustomInt() {
        return localCustomInt;
    }

    public void setLocalCustomInt(int value) {
        localCustomInt = value;
    }

    public V2TIMOfflinePushInfo getOfflinePushInfo() {
        // a message sent without push info has an empty one, as the SDK's
        return offlinePushInfo != null ? offlinePushInfo : new V2TIMOfflinePushInfo();
    }

    public void setExcludedFromLastMessage(boolean excluded) {
        excludedFromLastMessage = excluded;
    }
}
