package talnobex.belvetia.base.common.utils

/**
 * 类功能：通用key
 */
enum class BelvetiaMMKVCommonKey {
    // 唱歌歌词开关
    LRC_SWITCH,
    // 聊天房麦克风音量
    CHAT_ROOM_MIC_VOLUME,
    // 聊天房音乐音量
    CHAT_ROOM_MUSIC_VOLUME,
    // 播放的音乐信息
    PLAY_MUSIC_INFO,
    // 本地跟服务器的时间差
    SERVER_TIME_DIFF,
    // 深度链接信息
    DEEP_LINK_INFO,
    // 全局弹窗组id
    GLOBAL_POPUP_GROUP_ID,
    // 是否展示聊天房新人引导
    IS_SHOW_CHAT_ROOM_NEW_COMER_GUIDE,
    // 完成聊天房新人引导时间
    COMPLETE_NEW_COMER_GUIDE_TIME,
    // 是否展示聊天房麦位引导
    IS_SHOW_CHAT_ROOM_MIC_GUIDE,
    // 完成聊天房麦位引导时间
    COMPLETE_MIC_GUIDE_TIME,
    // 是否展示聊天房更多功能区引导
    IS_SHOW_CHAT_ROOM_MORE_FUNCTION_GUIDE,
    // 是否展示聊天房等级描述引导
    IS_SHOW_CHAT_ROOM_LEVEL_DESC,
    // 是否结束聊天房引导
    IS_CHAT_ROOM_GUIDE_END,
    // 展示聊天房运营弹窗日期
    SHOW_CHAT_ROOM_OPERATION_POPUP_DATE,
    // 是否展示家族引导
    IS_SHOW_FAMILY_GUIDE,
    // 展示聊天列表引导弹窗日期
    SHOW_CHAT_LIST_GUIDE_DATE,
    // 展示聊天列表引导弹窗次数
    SHOW_CHAT_LIST_GUIDE_TIME,
    // 聊天房搜索记录
    CHAT_ROOM_SEARCH_RECORD,
    // 我-展示每日签到弹窗日期
    SHOW_DAILY_SIGN_DIALOG_MY_DATE,
    // 聊天房日志标签
    CHAT_ROOM_ROOM_LOG_TAG,
    // 登录过审模式
    LOGIN_IS_REVIEW_MODE,
    /**
     * Each constant's name, not its ordinal, becomes part of the stored key (see createKey), so
     * renaming a constant loses values saved under the old name, while reordering or appending is
     * harmless.
     */
    JG_GAME_VERSION,
    JG_GAME_MAINBUNDLE_MD5,
    JG_GAME_BUNDLES_MD5,
    // 家族id
    FAMILY_ID,
    // 家族是否加入
    IS_FAMILY_PARCH,
    // 家族封面
    FAMILY_COVER,
    // 家族名称
    FAMILY_NAME,
    // 速配推荐弹窗不再显示状态
    SPEED_DATING_RECOMMEND_DIALOG_NOT_SHOW_STATUS,
    // 视频房房间号
    VIDEO_ROOM_ID,
    // 速配男视频面
    SPEED_DATING_MALE_IS_VIDEO_FACE,
    // 速配房间信息
    SPEED_DATING_ROOM_INFO,
    // 呼叫ID
    CALL_INVITE_ID,
    // 速配音乐开关
    SPEED_DATING_MUSIC_SWITCH,
    // 最后一次视频通话信息
    LAST_VIDEO_CALL_INFO,
    // 后台来电信息
    BACKGROUND_CALL_INCOMING_INFO,
    // 聊天房搜索引导弹窗
    IS_SHOW_CHAT_ROOM_SEARCH_GUIDE,
    /**
     * Values are kept per user, so reading a key under another user id returns the default.
     */
    ONE_KEY_LOGIN_INFO,
}
