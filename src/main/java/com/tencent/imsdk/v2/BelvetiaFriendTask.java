/*
 * Holds per-friend flags for one user id as plain getters and setters: reply, chat, video, VIP and
 * SVIP. The int constants 0 to 4 name these five flags in the same order, but no method here maps
 * a constant to its flag. All flags start false and userId starts null until set.
 */
package com.tencent.imsdk.v2;

public class BelvetiaFriendTask {

    public static final int REPLY = 0;
    public static final int CHAT = 1;
    public static final int VIDEO = 2;
    public static final int VIP = 3;
    public static final int VIP_S = 4;

    private boolean hasReply;
    private boolean hasChat;
    private boolean hasVideo;
    private boolean isVip;
    private boolean isSVip;
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isHasReply() {
        return hasReply;
    }

    public void setHasReply(boolean hasReply) {
        this.hasReply = hasReply;
    }

    public boolean isHasChat() {
        return hasChat;
    }

    public void setHasChat(boolean hasChat) {
        this.hasChat = hasChat;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isSVip() {
        return isSVip;
    }

    public void setSVip(boolean SVip) {
        isSVip = SVip;
    }
}
