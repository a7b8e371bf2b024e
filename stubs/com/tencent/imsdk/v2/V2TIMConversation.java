// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): a snapshot of one conversation of the logged-in user, built by V2TIMServerState.
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation implements Serializable {
    String conversationID;
    int type;
    String userID;
    String groupID;
    String showName;
    String faceUrl;
    int unreadCount;
    V2TIMMessage lastMessage;
    boolean pinned;
    long orderKey;
    long c2cReadTimestamp;
    final List<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>();

    public V2TIMConversation() {
    }

    public String getConversationID() {
        return conversationID;
    }

    /** 1 = one-to-one, 2 = group, 0 = unknown. */
    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public boolean isPinned() {
        return pinned;
    }

    public long getOrderKey() {
        return orderKey;
    }

    /** When the peer last read this one-to-one conversation (seconds). */
    public long getC2CReadTimestamp() {
        return c2cReadTimestamp;
    }

    public List<V2TIMGroupAtInfo> getGroupAtInfoList() {
        return groupAtInfoList;
    }

    /** Conversation groups (folders) are not kept here: always empty. */
    public List<String> getConversationGroupList() {
        return new ArrayList<>();
    }
}
