/*
 * A Serializable bean that carries the details of one IM push notification between components
 * through plain getters and setters, with no logic or checks of its own. Its String fields start
 * as null and its numeric and boolean fields as 0 or false until they are set.
 */
package belvetia.base.common.bean;

import java.io.Serializable;

/**
 * 通知栏推送的 IM 消息信息（msgType 1 文本，2 通话，3 系统，5 通话邀请）
 */
public class BelvetiaImMsgPushInfo implements Serializable {
    private String userId;
    private String groupId;
    /**
     * Nothing here ties this flag to which of groupId or userId is filled in; callers must keep
     * the two consistent.
     */
    private boolean group;
    private String pushTitle;
    private String msgId;
    private int msgType;
    private String msg;
    private String senderName;
    /**
     * Stores a raw long and applies no conversion, so its unit is whatever the setter is given.
     */
    private long msgTimeStamp;
    /**
     * A long, while userId is a String, so comparing the two needs a conversion on the caller's
     * side.
     */
    private long myselfId;
    private int callType;
    private String url;
    private int eventType;
    private String inviteId;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public boolean isGroup() { return group; }
    public void setGroup(boolean group) { this.group = group; }
    public String getPushTitle() { return pushTitle; }
    public void setPushTitle(String pushTitle) { this.pushTitle = pushTitle; }
    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public long getMsgTimeStamp() { return msgTimeStamp; }
    public void setMsgTimeStamp(long msgTimeStamp) { this.msgTimeStamp = msgTimeStamp; }
    public long getMyselfId() { return myselfId; }
    public void setMyselfId(long myselfId) { this.myselfId = myselfId; }
    public int getCallType() { return callType; }
    public void setCallType(int callType) { this.callType = callType; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getEventType() { return eventType; }
    public void setEventType(int eventType) { this.eventType = eventType; }
    public String getInviteId() { return inviteId; }
    public void setInviteId(String inviteId) { this.inviteId = inviteId; }
}
