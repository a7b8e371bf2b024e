package talnobex.belvetia.chat.app.utils

/**
 * Keys for stored values. If a constant's name or ordinal is used as the stored key, renaming or
 * reordering entries leaves earlier saved data unreachable under the new key.
 */
enum class BelvetiaSpKey {
    KEY_CLEAN_MSG_TIME,//点击清空消息时间
    KEY_TV_WALL,//电视墙相关信息
    KEY_LOCATION,
    KEY_GAO_DE,
    KEY_LOCATION_TIME,
    KEY_HTML,
    KEY_CLOSE_VIDEO_CARD,
    KEY_WEB_DIALOG_HOME,
    KEY_IS_FIRST_UP_LOCATION,
    KEY_HOME_RECOMMEND,//首页推荐页刷新
    KEY_HOME_LOCAL,//首页本地页刷新
    KEY_HOME_NEWCOMER_BOY,//首页新人页刷新
    KEY_HOME_NEWCOMER_GIRL,//首页新人页刷新
    KEY_HOMER_FOUND,//首页发现页刷新
    KEY_HOME_ACTIVITY,//首页活动页刷新,
    KEY_SHOW_LOCATION_TODAY_GIRL,//话题列表-今天页展示今日广场,
    KEY_CONVERSATION_BASE_INFO, //缓存列表页数据
    KEY_INTIMACY_RAISE_INFO, //缓存亲密值提高信息
    KEY_SYSTEM_INFO,
    KEY_OPEN_MSG_FLOAT,
    KEY_SEND_PICTURE_NOT_REMIND,
    KEY_GIFT_GUIDE_CHAT,//聊天详情礼物引导是否显示
    KEY_GIFT_GUIDE_BANNER,//聊天详情礼物引导banner是否显示
    KEY_FULL_FLOAT_SCREEN_VER,//小窗全屏切换开关
    KEY_LOGIN_STATE,//入口用户登录状态
    KEY_HAS_ANGELA_MSG,//小黄条
    KEY_RED_PKG_ACTIVE,//红包相关
    KEY_RED_PKG_PROGRESS,//红包相关
    KEY_HANGUP_INFO,//挂断信息
    KEY_UPLOAD_LOCATION,//上一次上报位置时间
    KEY_CHANGE_NET_DOMAIN,
    KEY_CHANGE_NET_COMPLETE_DOMAIN,
    KEY_IS_SHOW_PAI_SET_DIALOG,
    KEY_CASH_RED_PKG_INFO,//提现红包相关信息
    KEY_NEW_USER_RED_PACKET,//新人福利
    KEY_CHAT_TAB_FRIEND_TODAY,//会话界面，朋友标签，推荐引导条
    KEY_CHAT_TAB_FAMILY_TODAY,//会话界面，家族标签，推荐引导条
    KEY_CHAT_DETAIL_FRIEND_TODAY,//聊天详情界面，推荐引导条
    KEY_MY_TAB_REWARD_TODAY,//我的Tab，推荐引导条
    KEY_DYNAMIC_TAB_REWARD,//广场Tab,奖励信息
    KEY_HOME_VERIFY_REAL_PERSON, //我的，实名认证信息
    KEY_HOME_VERIFY_REAL_NAME, //我的，实名认证信息
    KEY_HOME_VERIFY_REAL_PHONE, //我的，实名认证信息
    KEY_FAMILY_ID,//新人礼包家族入口
    KEY_DAILY_SHOW_YUAN_FEN_DATE,//日常缘分任务提示
    KEY_DAILY_SHOW_YUAN_FEN_COUNT,//日常缘分任务提示
    KEY_IS_SHOW_OFFICIAL_DIALOG,
    KEY_CHAT_TAB_GODDESS_TODAY,//会话界面，女神标签，推荐引导条
    KEY_MY_TAB_GODDESS_TODAY,//我的，推荐引导条
    KEY_HOME_COMPLETE_INFO_TODAY,//首页完善信息弹框
    KEY_ENTRANCE_INFO,//男人礼包入口
    KEY_EDIT_SELF_INFO,//首页编辑弹框
    KEY_PERSONA_SELF_INFO,//首页，聊天详情，我的，详情美人首页教程
    KEY_MINE_USER_INFO,//我的，个人信息
    KEY_UPDATE_BANNER_TIMESTAMP,//更新banner数据的时间戳
    KEY_RED_BAG_ANIMATION,//另一种抢红包动画显示
    KEY_UPDATE_FIRST_OFFICIAL_CHAT,//对于新注册官宣引导后展示第一条消息
    KEY_INCOME_DIAMOND_UI_SHRINK,//灵气收取按钮是否缩小
    KEY_VIDEO_INFO_UPLOAD_CALL,//首页上传的视频数据
    KEY_VIDEO_INFO_UPLOAD_ANSWER,//首页接通的视频数据
    KEY_DEVICE_RE_YUN,//设备信息
    KEY_DEVICE_MD_ID,//设备信息
    KEY_DEVICE_UM,//设备信息：友盟
    KEY_DEVICE_HUA_WEI,//设备信息：华为
    KEY_SECRETARY_COUNT,// 缓存秘书服务条数
    KEY_RANDOM_NICKNAME,//随机昵称
    KEY_UPLOAD_ICON,//上次更新头像时间
    KEY_UPLOAD_BIRTHDAY,//上次更改生日时间
    KEY_FAMILY_CAR,//家族头像框信息
    KEY_FAMILY_GIFT,//家族礼物信息
    KEY_SECRETARY_MSG_ID,//秘书消息上报,根据这个最大msgID判断是否上报消息
    KEY_REPORT_LOCATION,//定位举报时间间隔, 闲聊
    KEY_START_VIDEO_TIME,//开始视频时间
    KEY_SERVER_TIME_INTERVAL,//当天服务器时间
    KEY_REPORT_LOCATION_SUCCESS,//定位举报成功后保存数据  msgId,messagetype, messagetime, 从message取
}
