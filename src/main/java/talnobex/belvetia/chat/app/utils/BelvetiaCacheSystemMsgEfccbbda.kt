package talnobex.belvetia.chat.app.utils

/**
 * Every entry goes through BelvetiaPreferenceSystemInfoEfbcbdab, not the delegates used by
 * BelvetiaCacheDataUtilsAecdeaff. systemMsgInfo is kept under the key "newSystemInfoData" rather
 * than its own name, so search by that string.
 */
object BelvetiaCacheSystemMsgEfccbbda {
    /**系统消息列表*/
    var systemMsgInfo:String by BelvetiaPreferenceSystemInfoEfbcbdab("newSystemInfoData","")
    /**系统消息ID*/
    var systemMsgId:String by BelvetiaPreferenceSystemInfoEfbcbdab("systemMsgId","")
    /**系统消息未读数*/
    var systemUnRead:Long by BelvetiaPreferenceSystemInfoEfbcbdab("systemUnRead",0L)
    /**系统消息数据*/
    var systemData:String by BelvetiaPreferenceSystemInfoEfbcbdab("systemData","")
    /**系统消息 - TOP数据*/
    var topSystemInfo:String by BelvetiaPreferenceSystemInfoEfbcbdab("topSystemInfo","")
    /**系统消息推送标题*/
    var systemPushTitle:String by BelvetiaPreferenceSystemInfoEfbcbdab("systemPushTitle","")
    /**系统消息内容*/
    var systemContent:String by BelvetiaPreferenceSystemInfoEfbcbdab("systemContent","")
    /**系统消息推送内容*/
    var systemPushContent:String by BelvetiaPreferenceSystemInfoEfbcbdab("systemPushContent","")
    /**系统消息推送Timestamp*/
    var systemTimestamp:Long by BelvetiaPreferenceSystemInfoEfbcbdab("systemTimestamp",0L)
}
