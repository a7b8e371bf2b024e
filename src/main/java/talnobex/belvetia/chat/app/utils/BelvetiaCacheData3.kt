/*
 * Holds app-wide settings as properties of one object, so every caller in the process shares the
 * same accessors. A read goes to the property's delegate under a fixed key and yields the declared
 * default until a value is written. Flags, counters, config strings and domains all take this
 * path. The key string, not the property name, addresses each entry. Renaming a property therefore
 * keeps its data, while changing a key leaves values written under the old key unread.
 */
package talnobex.belvetia.chat.app.utils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
/**
 * Each property is delegated to BelvetiaPreference3, keyed by the first string argument and
 * using the second as its default. Where no type is written, the type comes from the default.
 */
object BelvetiaCacheData3 {
    /**
     * Booleans here default to false, except isReply, isOpenMsgNotify and isOpenAppPush, which
     * start true.
     */
    var isOpenMsgShock: Boolean by BelvetiaPreference3("isOpenMsgShock", false)
    var diamondUrl: String by BelvetiaPreference3("diamondUrl", "")
    var isReply: Boolean by BelvetiaPreference3("isReply", true)
    var intimacyToastInfo: String by BelvetiaPreference3("intimacyToastInfo", "")
    var isOpenMsgNotify: Boolean by BelvetiaPreference3("isOpenMsgNotify", true)
    var showGuardSureDialog: String by BelvetiaPreference3("showGuardSureDialog", "")
    var dailyBoyHello: String by BelvetiaPreference3("dailyBoyHello", "")
    var isRemindGirlHelloOnChat: Boolean by BelvetiaPreference3("isRemindGirlHelloOnChat", false)
    var isRemindGirlHelloOnConversation: Boolean by BelvetiaPreference3("isRemindGirlHelloOnConversation", false)
    var isOpenAppPush: Boolean by BelvetiaPreference3("isOpenAppPush", true)
    var youngModelKey: String by BelvetiaPreference3("youngModelKey", "")
    var youngModelTempKey: String by BelvetiaPreference3("youngModelTempKey", "")
    var youngHome: Boolean by BelvetiaPreference3("youngHome", false)
    var youngSetting: Boolean by BelvetiaPreference3("youngSetting", false)
    var youngHomeShow: Boolean by BelvetiaPreference3("youngHomeShow", false)
    var isSecondLogin: Boolean by BelvetiaPreference3("isSecondLogin", false)
    /**
     * Int states here default to -1, as applyPushPermissionState and registerState also do. A read
     * of -1 cannot tell an unwritten entry from a stored -1.
     */
    var isNeedSecondLoginState: Int by BelvetiaPreference3("isNeedSecondLoginState", -1)
    var sourceDoMain: String by BelvetiaPreference3("sourceDoMain", "")
    var secretaryInfo: String by BelvetiaPreference3("secretaryInfo", "")
    var hasRemindLocationDialog: Boolean by BelvetiaPreference3("hasRemindLocationDialog", false)
    var hasShowCloseTips: Boolean by BelvetiaPreference3("hasShowCloseTips", false)
    var splashUrl: String by BelvetiaPreference3("splashUrl", "")
    var CHANNEL: String by BelvetiaPreference3("CHANNEL", "")
    var appInitData: String by BelvetiaPreference3("appInitData", "")
    var isLogonHome: Boolean by BelvetiaPreference3("isLogonHome", false)
    var isIconGirlPage: Boolean by BelvetiaPreference3("isIconGirlPage", false)
    var isLoginByWeChat: Boolean by BelvetiaPreference3("isLoginByWeChat", false)
    var isShowStartAgreement: Boolean by BelvetiaPreference3("isShowStartAgreement", false)
    var homeInitConfig: String by BelvetiaPreference3("homeInitConfig", "")
    /**
     * The default is BelvetiaConfigValue.doMain rather than an empty string, so reads fall
     * back to that domain until a value is stored.
     */
    var baseUrl: String by BelvetiaPreference3("baseUrl", BelvetiaConfigValue.doMain)
    var shareLoveHomeUrl: String by BelvetiaPreference3("shareLoveHomeUrl", "")
    /**
     * Stored under the key showVerifyDialog, not the property name, so any code reading that key
     * sees this value.
     */
    var isShowVerifyDialog: Boolean by BelvetiaPreference3("showVerifyDialog", false)
    var taskInitConfig: String by BelvetiaPreference3("taskInitConfig", "")
    var newcomerGiftInfo: String by BelvetiaPreference3("newcomerGiftInfo", "")
    var isShowReComebackGift: Boolean by BelvetiaPreference3("isShowReComebackGift", false)
    var isShowNewComerGift: Boolean by BelvetiaPreference3("isShowNewComerGift", false)
    var reComebackGiftInfo: String by BelvetiaPreference3("reComebackGiftInfo", "")
    var isShowDailySign: Boolean by BelvetiaPreference3("isShowDailySign", false)
    var isShowDailyHello: Boolean by BelvetiaPreference3("isShowDailyHello", false)
    var isShowUpdateApp: Boolean by BelvetiaPreference3("isShowUpdateApp", false)
    var verifyRealSuccessOld: Boolean by BelvetiaPreference3("verifyRealSuccessOld", false)
    var showNextUnreadOnChat: Boolean by BelvetiaPreference3("showNextUnreadOnChat", false)
    /**
     * Long values here default to 0L, so a read of 0 cannot tell an unwritten entry from a stored
     * zero.
     */
    var receiverGiftId: Long by BelvetiaPreference3("receiverGiftId", 0L)
    var showCompleteInfoTips: Boolean by BelvetiaPreference3("showCompleteInfoTips", false)
    var isCheckAgreement: Boolean by BelvetiaPreference3("isCheckAgreement", false)
    var applyPushPermissionState: Int by BelvetiaPreference3("applyPushPermissionState", -1)
    var fishConfigInfo: String by BelvetiaPreference3("fishConfigInfo", "")
    var umAppId: String by BelvetiaPreference3("umAppId", "")
    var openLog: Boolean by BelvetiaPreference3("openLog", false)
    var registerInfo: String by BelvetiaPreference3("registerInfo", "")
    var isNewRegister: Boolean by BelvetiaPreference3("isNewRegister", false)
    var registerState: Int by BelvetiaPreference3("registerState", -1)
    var homeTopIndexInfo: String by BelvetiaPreference3("homeTopIndexInfo", "")
    var bannerListInfo: String by BelvetiaPreference3("bannerListInfo", "")
    var hasInitConversation: Boolean by BelvetiaPreference3("hasInitConversation", false)

    var htmlInfoData: String by BelvetiaPreference3("htmlInfoData", "")
    /**
     * The key is myUploadAvatarTime, which differs from the property name.
     */
    var uploadAvatarTime: Long by BelvetiaPreference3("myUploadAvatarTime", 0L)
    /**
     * Declared nullable although the default is an empty string, like onlineCustomNum and
     * changeNetDomain. Whether null can come back depends on BelvetiaPreference3.
     */
    var onlineCustomUrl: String? by BelvetiaPreference3("onlineCustomUrl", "")
    var onlineCustomNum: String? by BelvetiaPreference3("onlineCustomNum", "")
    /**
     * Defaults to 200, not 0 or -1, so an unwritten entry reads as 200.
     */
    var respondCode: Int by BelvetiaPreference3("respondCode", 200)
    var changeNetDomain: String? by BelvetiaPreference3("changeNetDomain", "")
    /**
     * The default matches baseUrl's, BelvetiaConfigValue.doMain.
     */
    var requestDomain: String by BelvetiaPreference3("requestDomain", BelvetiaConfigValue.doMain)
    var changeNetInfo by BelvetiaPreference3("changeNetInfo", "")
    var yuanFenShowInfo by BelvetiaPreference3("yuanFenShowInfo", "")
}
