package talnobex.belvetia.chat.app.utils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue as BelvetiaConfigValueBbabefea

/**
 * Each property is delegated to BelvetiaPreference3Bfbeffbe, keyed by the first string argument and
 * using the second as its default. Where no type is written, the type comes from the default.
 */
object BelvetiaCacheData3 {
    var isOpenMsgShock: Boolean by BelvetiaPreference3Bfbeffbe("isOpenMsgShock", false)
    var diamondUrl: String by BelvetiaPreference3Bfbeffbe("diamondUrl", "")
    var isReply: Boolean by BelvetiaPreference3Bfbeffbe("isReply", true)
    var intimacyToastInfo: String by BelvetiaPreference3Bfbeffbe("intimacyToastInfo", "")
    var isOpenMsgNotify: Boolean by BelvetiaPreference3Bfbeffbe("isOpenMsgNotify", true)
    var showGuardSureDialog: String by BelvetiaPreference3Bfbeffbe("showGuardSureDialog", "")
    var dailyBoyHello: String by BelvetiaPreference3Bfbeffbe("dailyBoyHello", "")
    var isRemindGirlHelloOnChat: Boolean by BelvetiaPreference3Bfbeffbe("isRemindGirlHelloOnChat", false)
    var isRemindGirlHelloOnConversation: Boolean by BelvetiaPreference3Bfbeffbe("isRemindGirlHelloOnConversation", false)
    var isOpenAppPush: Boolean by BelvetiaPreference3Bfbeffbe("isOpenAppPush", true)
    var youngModelKey: String by BelvetiaPreference3Bfbeffbe("youngModelKey", "")
    var youngModelTempKey: String by BelvetiaPreference3Bfbeffbe("youngModelTempKey", "")
    var youngHome: Boolean by BelvetiaPreference3Bfbeffbe("youngHome", false)
    var youngSetting: Boolean by BelvetiaPreference3Bfbeffbe("youngSetting", false)
    var youngHomeShow: Boolean by BelvetiaPreference3Bfbeffbe("youngHomeShow", false)
    var isSecondLogin: Boolean by BelvetiaPreference3Bfbeffbe("isSecondLogin", false)
    /**
     * The default of -1 sets "not yet stored" apart from any state value that is written later.
     * The same holds for applyPushPermissionState and registerState.
     */
    var isNeedSecondLoginState: Int by BelvetiaPreference3Bfbeffbe("isNeedSecondLoginState", -1)
    var sourceDoMain: String by BelvetiaPreference3Bfbeffbe("sourceDoMain", "")
    var secretaryInfo: String by BelvetiaPreference3Bfbeffbe("secretaryInfo", "")
    var hasRemindLocationDialog: Boolean by BelvetiaPreference3Bfbeffbe("hasRemindLocationDialog", false)
    var hasShowCloseTips: Boolean by BelvetiaPreference3Bfbeffbe("hasShowCloseTips", false)
    var splashUrl: String by BelvetiaPreference3Bfbeffbe("splashUrl", "")
    var CHANNEL: String by BelvetiaPreference3Bfbeffbe("CHANNEL", "")
    var appInitData: String by BelvetiaPreference3Bfbeffbe("appInitData", "")
    var isLogonHome: Boolean by BelvetiaPreference3Bfbeffbe("isLogonHome", false)
    var isIconGirlPage: Boolean by BelvetiaPreference3Bfbeffbe("isIconGirlPage", false)
    var isLoginByWeChat: Boolean by BelvetiaPreference3Bfbeffbe("isLoginByWeChat", false)
    var isShowStartAgreement: Boolean by BelvetiaPreference3Bfbeffbe("isShowStartAgreement", false)
    var homeInitConfig: String by BelvetiaPreference3Bfbeffbe("homeInitConfig", "")
    /**
     * The default is BelvetiaConfigValueBbabefea.doMain rather than an empty string, so reads fall
     * back to that domain until a value is stored.
     */
    var baseUrl: String by BelvetiaPreference3Bfbeffbe("baseUrl", BelvetiaConfigValueBbabefea.doMain)
    var shareLoveHomeUrl: String by BelvetiaPreference3Bfbeffbe("shareLoveHomeUrl", "")
    /**
     * The stored key is "showVerifyDialog", not the property name, so search by the key string
     * when tracing this value.
     */
    var isShowVerifyDialog: Boolean by BelvetiaPreference3Bfbeffbe("showVerifyDialog", false)
    var taskInitConfig: String by BelvetiaPreference3Bfbeffbe("taskInitConfig", "")
    var newcomerGiftInfo: String by BelvetiaPreference3Bfbeffbe("newcomerGiftInfo", "")
    var isShowReComebackGift: Boolean by BelvetiaPreference3Bfbeffbe("isShowReComebackGift", false)
    var isShowNewComerGift: Boolean by BelvetiaPreference3Bfbeffbe("isShowNewComerGift", false)
    var reComebackGiftInfo: String by BelvetiaPreference3Bfbeffbe("reComebackGiftInfo", "")
    var isShowDailySign: Boolean by BelvetiaPreference3Bfbeffbe("isShowDailySign", false)
    var isShowDailyHello: Boolean by BelvetiaPreference3Bfbeffbe("isShowDailyHello", false)
    var isShowUpdateApp: Boolean by BelvetiaPreference3Bfbeffbe("isShowUpdateApp", false)
    var verifyRealSuccessOld: Boolean by BelvetiaPreference3Bfbeffbe("verifyRealSuccessOld", false)
    var showNextUnreadOnChat: Boolean by BelvetiaPreference3Bfbeffbe("showNextUnreadOnChat", false)
    var receiverGiftId: Long by BelvetiaPreference3Bfbeffbe("receiverGiftId", 0L)
    var showCompleteInfoTips: Boolean by BelvetiaPreference3Bfbeffbe("showCompleteInfoTips", false)
    var isCheckAgreement: Boolean by BelvetiaPreference3Bfbeffbe("isCheckAgreement", false)
    var applyPushPermissionState: Int by BelvetiaPreference3Bfbeffbe("applyPushPermissionState", -1)
    var fishConfigInfo: String by BelvetiaPreference3Bfbeffbe("fishConfigInfo", "")
    var umAppId: String by BelvetiaPreference3Bfbeffbe("umAppId", "")
    var openLog: Boolean by BelvetiaPreference3Bfbeffbe("openLog", false)
    var registerInfo: String by BelvetiaPreference3Bfbeffbe("registerInfo", "")
    var isNewRegister: Boolean by BelvetiaPreference3Bfbeffbe("isNewRegister", false)
    var registerState: Int by BelvetiaPreference3Bfbeffbe("registerState", -1)
    var homeTopIndexInfo: String by BelvetiaPreference3Bfbeffbe("homeTopIndexInfo", "")
    var bannerListInfo: String by BelvetiaPreference3Bfbeffbe("bannerListInfo", "")
    var hasInitConversation: Boolean by BelvetiaPreference3Bfbeffbe("hasInitConversation", false)

    var htmlInfoData: String by BelvetiaPreference3Bfbeffbe("htmlInfoData", "")
    /**
     * The stored key is "myUploadAvatarTime", not "uploadAvatarTime". Renaming the property leaves
     * the key unchanged.
     */
    var uploadAvatarTime: Long by BelvetiaPreference3Bfbeffbe("myUploadAvatarTime", 0L)
    /**
     * The type is declared nullable, but the default is "" rather than null.
     */
    var onlineCustomUrl: String? by BelvetiaPreference3Bfbeffbe("onlineCustomUrl", "")
    var onlineCustomNum: String? by BelvetiaPreference3Bfbeffbe("onlineCustomNum", "")
    /**
     * The default is 200.
     */
    var respondCode: Int by BelvetiaPreference3Bfbeffbe("respondCode", 200)
    var changeNetDomain: String? by BelvetiaPreference3Bfbeffbe("changeNetDomain", "")
    /**
     * The default matches baseUrl's, BelvetiaConfigValueBbabefea.doMain.
     */
    var requestDomain: String by BelvetiaPreference3Bfbeffbe("requestDomain", BelvetiaConfigValueBbabefea.doMain)
    /**
     * No type is written, so the "" default makes this a non-null String, as it does for
     * yuanFenShowInfo.
     */
    var changeNetInfo by BelvetiaPreference3Bfbeffbe("changeNetInfo", "")
    var yuanFenShowInfo by BelvetiaPreference3Bfbeffbe("yuanFenShowInfo", "")
}
