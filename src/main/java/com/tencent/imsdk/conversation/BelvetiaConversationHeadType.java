package com.tencent.imsdk.conversation;

/**
 * Kinds of header rows. Only the ones the head config maps for the active UI type get a position.
 */
public enum BelvetiaConversationHeadType {
    SYSTEM_MESSAGE,  // 系统通知和欢迎新人
    VISITOR, //访问者
    CUSTOMER_SERVICE, //客服
    ONLINE_NOTIFY,  //上线通知
    NO_REPLY,  //未回复
    NO_REPLY2,  //未回复2
    FAMILY,//家族
    OFFICIAL_MESSAGE, //官方消息
    SYSTEM_SECRETARY, //系统公告
    CHAT_ROOM; //聊天室
}
