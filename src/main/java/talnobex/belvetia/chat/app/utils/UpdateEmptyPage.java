/*
 * Enumerates eight page kinds, each labelled by a Chinese comment; no behavior is attached, so
 * callers can only compare or switch on them.
 */
package talnobex.belvetia.chat.app.utils;

public enum UpdateEmptyPage {

    /**
     * 附近活动
     */
    NEARBY_ACTIVITY,

    /**
     * 推荐发现
     */
    RECOMMEND_FOUND,

    /**
     * 新人
     */
    NEWCOMER,

    /**
     * 动态广场
     */
    DYNAMIC_SQUARE,

    /**
     * 动态点赞
     */
    DYNAMIC_LIKE,

    /**
     * 动态点赞更新
     */
    DYNAMIC_LIKE_UPDATE,

    /**
     * 动态能量
     */
    DYNAMIC_ENERGY,

    /**
     * 聊天会话
     */
    CHAT_CONVERSATION,

}
