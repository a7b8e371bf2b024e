/*
 * Holds compile-time string constants that name stored entries such as settings, counters, flags
 * and cached list JSON; the object has no state or behavior. Each value must stay unique, since
 * two constants sharing a value would read and write the same entry, and changing a value leaves
 * data saved under the old one unreachable.
 */
package belvetia.app.base.bean

object BelvetiaKeyPre {
    const val KEY_SERVER_TYPE = "key_server_type"
    const val KEY_SYSTEM_MSG_COUNT = "key_system_msg_count"
    /**
     * Ends with an underscore, unlike most keys here, so its value reads as a prefix form rather
     * than a complete key.
     */
    const val KEY_REMARK_NAME_CACHE = "key_remark_name_cache_"
    const val KEY_SWITCH_PUSH = "key_push_switch"
    const val KEY_HOME_INDEX_VIDEO_SHOW = "key_home_index_video_show"

    //列表缓存
    const val KEY_CACHE_CON_LIST = "key_cache_conversation_list_json"
    const val KEY_CACHE_DYNAMIC_LIST = "key_cache_dynamic_list"
    const val KEY_CACHE_DYNAMIC_TOPIC_LIST = "key_cache_dynamic_topic_list"
    /**
     * Spelled with a capital S, unlike the others; keys match case-sensitively, so this exact
     * spelling must be kept.
     */
    const val KEY_CACHE_GIF_SEARCH = "key_cache_gif_Search"
    //首页列表
    const val KEY_CACHE_HOME_USER_LIST = "key_cache_home_user_list"
    //引导页儿
    const val KEY_CACHE_INTRODUCE_DATA = "key_cache_introduce_data"

    //审核时期
    const val KEY_IS_REVIEW_USER = "key_is_review_user"
    //聊天首页
    const val KEY_CHAT_BANNER = "key_chat_list_banner"

    //IU设置配置
    const val KEY_SWITCH_CONFIG_PERMISSION_DIALOG = "key_switch_config_permission_dialog"
    const val KEY_SHOW_REAL_USER_AUTH = "key_show_real_user_auth"
    const val KEY_SHOW_TEL_AUTH = "key_show_tel_auth"
    const val KEY_SHOW_REAL_NAME_AUTH = "key_show_real_name_auth"

    const val KEY_FIRST_LOAD_CONVERSATION = "key_first_load_conversation"

    //是否播放视频声音
    const val KEY_PREFERENCE_VIDEO_SOUND = "key_preference_video_sound"

    //我的金币
    const val KEY_MY_GOLD = "key_my_gold"

    //app资源下载
    const val KEY_CACHE_APP_RES_DOWNLOAD = "key_cache_app_res_download"

    //美颜配置缓存
    const val KEY_CACHE_BEAUTY_CONFIG = "key_cache_beauty_config"

    /**
     * Has its own value distinct from KEY_CACHE_BEAUTY_CONFIG, so the two entries never overwrite
     * each other.
     */
    const val KEY_CACHE_BEAUTY_CONFIG_FIRST = "key_cache_beauty_config_first"

    //会话列表清空缓存记录
    const val KEY_HOME_CONVERSATION_CLEAR = "key_home_conversation_clear_length"

    const val KEY_FIRST_LOGIN_TIME = "key_first_login_time"

    const val KEY_TODAY_LOGIN_TIME = "key_today_login_time"

    //亲密度缓存
    const val KEY_INTIMACY_CACHE = "key_intimacy_cache_"

    //同城显示标识
    const val KEY_SAME_CITY = "key_same_city"
}
