/*
 * Groups user identity, login and app-state values as delegated properties. Some delegate to
 * Preference from another package, others to BelvetiaPreferenceTwo. Each keeps its own key and
 * default.
 */
package talnobex.belvetia.chat.app.utils

import talnobex.com.zysj.mjy.utils.Preference

object BelvetiaCacheDataUtils{
    var timestamp:Long by Preference("timestamp",0L)
    /**
     * mUserId is stored under user_id and mSex under sex, not under their property names.
     */
    var mUserId:Long by Preference("user_id",0L)
    var showCustomerPermission:Boolean by Preference("showCustomerPermission",false)
    var mSex:Int by Preference("sex",0)
    var inviteInfo:String by Preference("inviteInfo","")
    var reRunKey:String by Preference("reRunKey","")
    var channelKey:String by Preference("channelKey","")
    /**
     * The only Boolean here that defaults to true.
     */
    var isAppFront:Boolean by BelvetiaPreferenceTwo("isAppFront",true)
    var appOnFrontPage:String by BelvetiaPreferenceTwo("appOnFrontPage","")
    var appOnBackGroundPage:String by BelvetiaPreferenceTwo("appOnBackGroundPage","")
    var notifyCallingInfo:String by BelvetiaPreferenceTwo("notifyCallingInfo","")
    var loginState:Boolean by Preference("loginState",false)
    var lineBusyData:String by BelvetiaPreferenceTwo("lineBusyData","")
    var dynamicIdList:String by BelvetiaPreferenceTwo("dynamicIdList","")
    var forbidSendGift:Boolean by Preference("forbidSendGift",false)
    var inviteFamilyId:String by Preference("inviteFamilyId","")
}
