/*
 * Wraps one IM SDK conversation together with app-side display state for the conversation list:
 * relationship flags, intimacy, location, cached images, head-of-list placement and a cached
 * preview text. The SDK-backed getters read through getConversation, which creates an empty
 * V2TIMConversation on first use when none was set. They therefore do not throw when no
 * conversation is present, but they then return that empty object's values. getC2cUserID and
 * getUnreadMessageCount read the field directly and fall back to "" and 0. The preview text is
 * computed lazily through BelvetiaConversationUtil and refreshed by update, which also copies the
 * SDK unread count into the local unreadCount.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.app.data.bean.ImTabChatRoomInfo;
import belvetia.app.data.bean.SameCityBgInfo;
import belvetia.base.common.bean.switchImTabFamilyData;

import java.io.Serializable;

public class IMConversation implements Serializable,Comparable<V2TIMConversation>{
    /**
     * Held separately from conversation; the SDK-derived getters in this class read conversation,
     * and this field is reached only through getV2TIMConversation and setV2TIMConversation.
     */
    private V2TIMConversation v2TIMConversation;
    /**
     * Source for every SDK-derived getter; it stays null until setConversation is called, unless
     * getConversation has already filled it with an empty instance.
     */
    private V2TIMConversation conversation;
    private ImTabChatRoomInfo chatRoomInfo;
    private SameCityBgInfo sameCityBgInfo;
    private String faceUrl;
    /**
     * Boxed, so it is null until setFriend is called; a caller that unboxes getFriend into a
     * boolean before then gets a NullPointerException.
     */
    private Boolean isFriend;
    //同城房间人数
    private int menberNum;
    private long IntimacyNum;//亲密度等级
    private int isHide;
    //同城房间配置
    private switchImTabFamilyData familyData;
    private String location_tag;
    private String location;
    public boolean isLocalCity;
    private boolean isVip;
    private boolean isSVip;
    private boolean hasTalk;
    private boolean hasVideo;
    private boolean hasReply;
    /**
     * Local unread count, kept apart from getUnreadMessageCount, which asks the SDK object; update
     * copies the SDK value into this field.
     */
    private int unreadCount;
    public long myTimeStamp;//设置已读时候我设置获取本地的最后一条消息时间戳
    //更新已读状态
    private int updateReadState;
    //最后一次设置已读时间戳
    private long lastSetReadTimeStamp;
    //是否刷新过会话
    private boolean isUpdateConversation;
    //标记会话是什么来源
    private int customType = -1;
    //亲密度等级名称
    private String intimacyName;
    private int guardState = 0;
    //是否是可删除对象
    private boolean isCheckDelete;
    //是否是头部会话
    private boolean isHeadConversation;
    //头部会话的类型
    private BelvetiaConversationHeadType headType;
    //判断头部会话位置
    private int headConversationPosition;
    /**
     * Cached preview text; while it is null or empty, getContent recomputes it on each call until
     * a non-empty result is stored.
     */
    private String content;
    private boolean isFilterByReply;
    private boolean isLover;//是不是情侣房会话

    private String iconCoverSelf;//缓存的是自己上传靓照的第一张
    private String chatBgSelf;//缓存的是自己上传的聊天背景
    private String iconCoverOther;//缓存的是对方上传靓照的第一张
    private String chatBgOther;//缓存的是对方上传的聊天背景
    private boolean showVideoTag;
    private int userAge;//用户的年龄
    private boolean online;

    //是否新人接待中
    public boolean isNewcomer;
    public String intimacyIconKey;

    public ImTabChatRoomInfo getChatRoomInfo() {
        return chatRoomInfo;
    }

    public void setChatRoomInfo(ImTabChatRoomInfo chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
    }

    public SameCityBgInfo getSameCityBgInfo() {
        return sameCityBgInfo;
    }

    public void setSameCityBgInfo(SameCityBgInfo sameCityBgInfo) {
        this.sameCityBgInfo = sameCityBgInfo;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public Boolean getFriend() {
        return isFriend;
    }

    public void setFriend(Boolean friend) {
        isFriend = friend;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public int getMenberNum() {
        return menberNum;
    }

    public void setMenberNum(int menberNum) {
        this.menberNum = menberNum;
    }

    public switchImTabFamilyData getFamilyData() {
        return familyData;
    }

    public void setFamilyData(switchImTabFamilyData familyData) {
        this.familyData = familyData;
    }

    public String getLocation_tag() {
        return location_tag;
    }

    public void setLocation_tag(String location_tag) {
        this.location_tag = location_tag;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isLocalCity() {
        return isLocalCity;
    }

    public void setLocalCity(boolean localCity) {
        isLocalCity = localCity;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public long getIntimacyNum() {
        return IntimacyNum;
    }

    public void setIntimacyNum(long intimacyNum) {
        IntimacyNum = intimacyNum;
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

    public boolean isHasTalk() {
        return hasTalk;
    }

    public void setHasTalk(boolean hasTalk) {
        this.hasTalk = hasTalk;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasReply() {
        return hasReply;
    }

    public void setHasReply(boolean hasReply) {
        this.hasReply = hasReply;
    }

    /**
     * Creates a wrapper with no conversation; call setConversation before relying on the
     * SDK-derived getters.
     */
    public IMConversation() {
    }


    /**
     * Delegates to the SDK conversation; with no conversation set, this reads the order key of the
     * freshly created empty instance.
     */
    public long getOrderKey() {
        return getConversation().getOrderKey();
    }


    /**
     * Lazily creates and stores an empty V2TIMConversation, so callers always get a non-null
     * object; after setConversation(null), the next call creates a new empty one.
     */
    public V2TIMConversation getConversation() {
        if(conversation == null){
            conversation = new V2TIMConversation();
        }
        return conversation;
    }

    public void setConversation(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public  int getConversationType() {
        return getConversation().getType();
    }

    /**
     * Reads the field directly rather than through getConversation, so it never creates an empty
     * instance; returns "" when no conversation is set or its user ID is null or empty.
     */
    public String getC2cUserID() {
        V2TIMConversation conversation = this.conversation;
        if(conversation != null){
            String userID = conversation.getUserID();
            if(!TextUtils.isEmpty(userID)){
                return userID;
            }
        }
        return "";
    }

    public String getC2cNickname() {
        return getConversation().getShowName();
    }

    public String getC2cFaceUrl() {
        return getConversation().getFaceUrl();
    }

    public long getC2cReadTimestamp() {
        return getConversation().getC2CReadTimestamp();
    }

    /**
     * Returns exactly the value of getC2cReadTimestamp.
     */
    public long getC2cReceiptTimestamp() {
        return  getC2cReadTimestamp();
    }

    public String getGroupID() {
        return getConversation().getGroupID();

    }

    /**
     * Returns 0 without creating an empty conversation when none is set; otherwise returns the
     * SDK's unread count.
     */
    public int getUnreadMessageCount() {
        V2TIMConversation conversation = this.conversation;
        if(conversation == null){
            return 0;
        }
        return conversation.getUnreadCount();
    }

    /**
     * May return null; getLastTimeStamp guards against that case.
     */
    public V2TIMMessage getLastMessage() {
        return getConversation().getLastMessage();
    }

    /**
     * Read from the SDK object; with no conversation set, it reflects the empty instance that
     * getConversation creates.
     */
    public boolean isPinned() {
        return getConversation().isPinned();
    }

    /**
     * Returns 0 for any argument.
     */
    @Override
    public int compareTo(V2TIMConversation conversation) {

        return 0;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getMyTimeStamp() {
        return myTimeStamp;
    }

    public void setMyTimeStamp(long myTimeStamp) {
        this.myTimeStamp = myTimeStamp;
    }

    public int getUpdateReadState() {
        return updateReadState;
    }

    public void setUpdateReadState(int updateReadState) {
        this.updateReadState = updateReadState;
    }

    public long getLastSetReadTimeStamp() {
        return lastSetReadTimeStamp;
    }

    /**
     * Timestamp of the SDK's last message, in whatever unit the message reports, or 0 when there
     * is no last message.
     */
    public long getLastTimeStamp(){
        long time = 0;
        V2TIMMessage lastMessage = getLastMessage();
        if(lastMessage != null){
            time = lastMessage.getTimestamp();
        }
        return time;
    }

    public void setLastSetReadTimeStamp(long lastSetReadTimeStamp) {
        this.lastSetReadTimeStamp = lastSetReadTimeStamp;
    }

    public boolean isUpdateConversation() {
        return isUpdateConversation;
    }

    public void setUpdateConversation(boolean updateConversation) {
        isUpdateConversation = updateConversation;
    }

    /**
     * Returns -1, the field's initial value, until setCustomType assigns another.
     */
    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public String getIntimacyName() {
        return intimacyName;
    }

    public void setIntimacyName(String intimacyName) {
        this.intimacyName = intimacyName;
    }

    public int getGuardState() {
        return guardState;
    }

    public void setGuardState(int guardState) {
        this.guardState = guardState;
    }


    public boolean isCheckDelete() {
        return isCheckDelete;
    }

    public void setCheckDelete(boolean checkDelete) {
        isCheckDelete = checkDelete;
    }

    public boolean isHeadConversation() {
        return isHeadConversation;
    }

    public void setHeadConversation(boolean headConversation) {
        isHeadConversation = headConversation;
    }

    public BelvetiaConversationHeadType getHeadType() {
        return headType;
    }

    public void setHeadType(BelvetiaConversationHeadType headType) {
        this.headType = headType;
    }

    public int getHeadConversationPosition() {
        return headConversationPosition;
    }

    public void setHeadConversationPosition(int headConversationPosition) {
        this.headConversationPosition = headConversationPosition;
    }

    /**
     * Computes the preview with BelvetiaConversationUtil in mode 1 only when the cached text is
     * null or empty, then caches it. A non-empty cache is returned unchanged even after the last
     * message changes, until update or setContent replaces it.
     */
    public String getContent() {
        if(TextUtils.isEmpty(content)){
            content = BelvetiaConversationUtil.getConversationLastContent(this, 1);
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFilterByReply() {
        return isFilterByReply;
    }

    public void setFilterByReply(boolean filterByReply) {
        isFilterByReply = filterByReply;
    }

    public boolean isLover() {
        return isLover;
    }

    public void setLover(boolean lover) {
        isLover = lover;
    }

    public boolean isShowVideoTag() {
        return showVideoTag;
    }

    public void setShowVideoTag(boolean showVideoTag) {
        this.showVideoTag = showVideoTag;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public V2TIMConversation getV2TIMConversation() {
        return v2TIMConversation;
    }

    public void setV2TIMConversation(V2TIMConversation v2TIMConversation) {
        this.v2TIMConversation = v2TIMConversation;
    }

    public String getIconCoverSelf() {
        return iconCoverSelf;
    }

    public void setIconCoverSelf(String iconCoverSelf) {
        this.iconCoverSelf = iconCoverSelf;
    }

    public String getChatBgSelf() {
        return chatBgSelf;
    }

    public void setChatBgSelf(String chatBgSelf) {
        this.chatBgSelf = chatBgSelf;
    }

    public String getIconCoverOther() {
        return iconCoverOther;
    }

    public void setIconCoverOther(String iconCoverOther) {
        this.iconCoverOther = iconCoverOther;
    }

    public String getChatBgOther() {
        return chatBgOther;
    }

    public void setChatBgOther(String chatBgOther) {
        this.chatBgOther = chatBgOther;
    }

    public boolean isNewcomer() {
        return isNewcomer;
    }

    public void setNewcomer(boolean newcomer) {
        isNewcomer = newcomer;
    }

    public String getIntimacyIconKey() {
        return intimacyIconKey;
    }

    public void setIntimacyIconKey(String intimacyIconKey) {
        this.intimacyIconKey = intimacyIconKey;
    }

    /**
     * Re-syncs local state from the SDK conversation. unreadCount takes getUnreadMessageCount,
     * which is 0 when no conversation is set. The preview is then recomputed in mode 2 and stored
     * unconditionally, replacing any text cached by getContent. Call this after the wrapped
     * conversation changes, or getContent keeps returning the old preview.
     */
    public void update() {
        setUnreadCount(getUnreadMessageCount());
        setContent(BelvetiaConversationUtil.getConversationLastContent(this, 2));
    }
}
