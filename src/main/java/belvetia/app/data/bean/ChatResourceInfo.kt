package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 聊天资源配置（requestChatResource）：a 方形头像框，b 聊天气泡，c 勋章，d 圆形头像框，
 * e 亲密度文案，f 亲密度提升动效，g 家族勋章，h 家族广场等级，i 家族角色，j 家族新角色，
 * k 每日奖励图标，l 财富等级背景，m 魅力等级背景，n 语聊房背景，o 圆形头像框动效
 */
data class ChatResourceInfo(
    @Json(name = "a") val a: List<ChatResourceItem>? = null,
    @Json(name = "b") val b: List<ChatResourceItem>? = null,
    @Json(name = "c") val c: List<ChatResourceItem>? = null,
    @Json(name = "d") val d: List<ChatResourceItem>? = null,
    @Json(name = "e") val e: Map<Int, String>? = null,
    @Json(name = "f") val f: Map<String, String>? = null,
    @Json(name = "g") val g: List<UserTagRepo>? = null,
    @Json(name = "h") val h: Map<String, String>? = null,
    @Json(name = "i") val i: Map<String, String>? = null,
    @Json(name = "j") val j: String? = null,
    @Json(name = "k") val k: Map<String, String>? = null,
    @Json(name = "l") val l: Map<Int, String>? = null,
    @Json(name = "m") val m: Map<Int, String>? = null,
    @Json(name = "n") val n: List<ChatRoomBgResource>? = null,
    @Json(name = "o") val o: List<UserHeaderRepo>? = null,
)
