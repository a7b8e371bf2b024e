/*
 * Sends named analytics events to the SensorsData SDK singleton. Each event method builds its
 * properties through send, which puts every key and value pair into a new JSONObject and hands it
 * to track. track replaces a null properties object with an empty one. The object also keeps
 * datingEnterTime as process-wide mutable state behind a getter and setter, and wraps the SDK's
 * anonymous id and login calls. @JvmStatic lets Java code call every method as a static.
 */
package belvetia.base.common.track

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 神策埋点: every event goes to the SensorsData API with its parameters as properties.
 */
object BelvetiaShenCeTrackHelper {

    /** Time the user entered a dating pool; 0 when not inside one. */
    private var datingEnterTime: Long = 0L

    @JvmStatic
    fun getDatingEnterTime(): Long = datingEnterTime

    @JvmStatic
    fun setDatingEnterTime(time: Long) {
        datingEnterTime = time
    }

    @JvmStatic
    fun track(event: String, properties: JSONObject?) {
        // Passes an empty JSONObject rather than null, so the SDK receives a properties object on
        // every call.
        SensorsDataAPI.sharedInstance().track(event, properties ?: JSONObject())
    }

    /**
     * Pairs are put in the order given, so a repeated key keeps its last value. Null becomes ""
     * because JSONObject.put with a null value removes the key; for example, block(null) sends
     * {"source":""} and the key stays present.
     */
    private fun send(event: String, vararg pairs: Pair<String, Any?>) {
        val properties = JSONObject()
        for ((key, value) in pairs) {
            properties.put(key, value ?: "")
        }
        track(event, properties)
    }

    @JvmStatic
    fun getShenCeId(): String = SensorsDataAPI.sharedInstance().anonymousId ?: ""

    @JvmStatic
    fun loginShenCe(userId: Any?) {
        // Kotlin's toString on a null Any? gives the text "null", so a null id logs in under that
        // string.
        SensorsDataAPI.sharedInstance().login(userId.toString())
    }

    @JvmStatic
    fun AP_exit(source: String?) = send("AP_exit", "source" to source)

    /**
     * Booleans go into the JSON as booleans, so this gives {"is_first":true} and not a string.
     */
    @JvmStatic
    fun active(isFirst: Boolean) = send("active", "is_first" to isFirst)

    @JvmStatic
    fun block(source: String?) = send("block", "source" to source)

    @JvmStatic
    fun report(source: String?) = send("report", "source" to source)

    @JvmStatic
    fun follow(source: String?) = send("follow", "source" to source)

    @JvmStatic
    fun clickLogin(way: String?) = send("click_login", "login_way" to way)

    @JvmStatic
    fun checkCode(isClickCode: Boolean) = send("check_code", "is_click_code" to isClickCode)

    /**
     * way is Any?, so a number or a string is stored as given, and only null turns into "".
     */
    @JvmStatic
    fun dailySign(way: Any?) = send("daily_sign", "way" to way)

    /**
     * Passes no pairs, so the event carries an empty properties object.
     */
    @JvmStatic
    fun enterInformation() = send("enter_information")

    @JvmStatic
    fun jumpToLiveRoom(source: String?) = send("jump_live_room", "source" to source)

    @JvmStatic
    fun jumpToFamilyChat(source: String?) = send("jump_family_chat", "source" to source)

    @JvmStatic
    fun publishDynamic(source: String?) = send("publish_dynamic", "source" to source)

    @JvmStatic
    fun mainFunction(name: String?) = send("main_function", "function_name" to name)

    /**
     * Uses the same event name as the one-argument overload and adds visit_time, so both forms are
     * reported under main_function.
     */
    @JvmStatic
    fun mainFunction(name: String?, visitTime: Long) =
        send("main_function", "function_name" to name, "visit_time" to visitTime)

    @JvmStatic
    fun recharge(source: String?, isClick: Boolean) = send("recharge", "source" to source, "is_click" to isClick)

    @JvmStatic
    fun familyInvite(isSuccess: Boolean, reason: String?) =
        send("family_invite", "is_success" to isSuccess, "fail_reason" to reason)

    @JvmStatic
    fun familySquare(source: String?, stayTime: Long, page: Any?) =
        send("family_square", "source" to source, "stay_time" to stayTime, "page" to page)

    @JvmStatic
    fun hello(userName: String?, friendId: Any?, source: String?, isSuccess: Boolean, reason: String?) =
        send("hello", "user_name" to userName, "user_id" to friendId, "source" to source,
            "is_success" to isSuccess, "fail_reason" to reason)

    /**
     * Delegates to hello with the arguments in the same order; because userId is a String here,
     * user_id is always sent as a string from this path.
     */
    @JvmStatic
    fun reportHello(userName: String?, userId: String?, source: String?, isSuccess: Boolean, reason: String?) =
        hello(userName, userId, source, isSuccess, reason)

    /**
     * isSuccess is a nullable Boolean, so a null is sent as "" and not as false.
     */
    @JvmStatic
    fun sendMsg(userId: String?, userName: String?, msgType: Int, source: String?, isSuccess: Boolean?, reason: String?) =
        send("send_msg", "user_id" to userId, "user_name" to userName, "msg_type" to msgType,
            "source" to source, "is_success" to isSuccess, "fail_reason" to reason)

    @JvmStatic
    fun share(userId: String?, userName: String?, shareId: String?, title: String?, channel: String?, way: String?, target: String?) =
        send("share", "user_id" to userId, "user_name" to userName, "share_id" to shareId, "title" to title,
            "channel" to channel, "share_way" to way, "share_target" to target)

    /**
     * duration goes in as a number, while any null text argument, such as hangupReason, is sent as
     * "".
     */
    @JvmStatic
    fun callVideo(userId: String?, userName: String?, gender: Any?, duration: Long, inviteReason: String?,
                  isSender: Boolean, inviteContent: String?, hangupReason: String?, callType: String?) =
        send("call_video", "user_id" to userId, "user_name" to userName, "gender" to gender,
            "duration" to duration, "invite_reason" to inviteReason, "is_sender" to isSender,
            "invite_content" to inviteContent, "hangup_reason" to hangupReason, "call_type" to callType)

    @JvmStatic
    fun receiveVideo(userId: String?, userName: String?, gender: Any?, duration: Long, photo: String?,
                     isFreeCall: Boolean, roomId: String?, callType: String?) =
        send("receive_video", "user_id" to userId, "user_name" to userName, "gender" to gender,
            "duration" to duration, "photo" to photo, "is_free_call" to isFreeCall,
            "room_id" to roomId, "call_type" to callType)

    /**
     * orderSource, orderType and orderId are Any?, so each keeps whatever JSON type the caller
     * passes, and null becomes "".
     */
    @JvmStatic
    fun dating(orderSource: Any?, orderType: Any?, orderId: Any?, action: String?, poolName: String?,
               time: Long, isSuccess: Boolean, reason: String?) =
        send("dating", "order_source" to orderSource, "order_type" to orderType, "order_id" to orderId,
            "action" to action, "pool_name" to poolName, "time" to time, "is_success" to isSuccess,
            "fail_reason" to reason)

    @JvmStatic
    fun realName(source: String?, realName: String?, cardNumber: String?, uploadCardResult: Boolean,
                 uploadCardNum: Int, isSuccess: Boolean, reason: String?) =
        send("real_name", "source" to source, "real_name" to realName, "card_number" to cardNumber,
            "upload_card_result" to uploadCardResult, "upload_card_num" to uploadCardNum,
            "is_success" to isSuccess, "fail_reason" to reason)

    @JvmStatic
    fun saveInformation(avatarUrl: String?, gender: Any?, nickname: String?, birthday: String?, inviteCode: String?,
                        isSuccess: Boolean, reason: String?) =
        send("save_information", "avatar" to avatarUrl, "gender" to gender, "nickname" to nickname,
            "birthday" to birthday, "invite_code" to inviteCode, "is_success" to isSuccess, "fail_reason" to reason)
}
