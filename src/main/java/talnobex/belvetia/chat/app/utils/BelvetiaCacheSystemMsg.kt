package talnobex.belvetia.chat.app.utils

/**
 * Every entry goes through BelvetiaPreferenceSystemInfo, not the delegates used by
 * BelvetiaCacheDataUtils. systemMsgInfo is kept under the key "newSystemInfoData" rather
 * than its own name, so search by that string.
 */
object BelvetiaCacheSystemMsg {
    /**系统消息列表*/
    var systemMsgInfo:String by BelvetiaPreferenceSystemInfo("newSystemInfoData","")
    /**系统消息ID*/
    var systemMsgId:String by BelvetiaPreferenceSystemInfo("systemMsgId","")
    /**系统消息未读数*/
    var systemUnRead:Long by BelvetiaPreferenceSystemInfo("systemUnRead",0L)
    /**系统消息数据*/
    var systemData:String by BelvetiaPreferenceSystemInfo("systemData","")
    /**系统消息 - TOP数据*/
    var topSystemInfo:String by BelvetiaPreferenceSystemInfo("topSystemInfo","")
    /**系统消息推送标题*/
    var systemPushTitle:String by BelvetiaPreferenceSystemInfo("systemPushTitle","")
    /**系统消息内容*/
    var systemContent:String by BelvetiaPreferenceSystemInfo("systemContent","")
    /**系统消息推送内容*/
    var systemPushContent:String by BelvetiaPreferenceSystemInfo("systemPushContent","")
    /**系统消息推送Timestamp*/
    var systemTimestamp:Long by BelvetiaPreferenceSystemInfo("systemTimestamp",0L)
}
