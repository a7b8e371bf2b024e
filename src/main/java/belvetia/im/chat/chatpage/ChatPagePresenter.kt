/*
 * Drives a one-to-one chat screen. It loads recent cloud history through the IM SDK and recovers a
 * cached peer profile from the messages' local data. It then fetches a fresh profile from the
 * model, and on success starts most other features: quick hello, the red packet task, entrance
 * banners, the diamond task and video show. Mutable fields such as userInfo, redPkgInfo and the
 * two quick-entry flags are shared state that later calls read, for example updateInputHintBoy and
 * receiveOperationLeftBottomData. The required order is initUserInfo, then startInitUserInfoData
 * with the history page, then requestNewUserInfo; updateUserInfo stays inert until that first
 * fresh load succeeds. AI chat content uses a token cached for five minutes with a used flag,
 * fetched through retrying callbacks that cancelCurrentAiRequest and onDestroy can stop.
 */
package belvetia.im.chat.chatpage

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption

import belvetia.im.chat.R
import belvetia.im.chat.bean.BelvetiaIMNFateAngelBean
import belvetia.app.im.bean.BelvetiaIMNMsgLocalBean
import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgImageHelper
import belvetia.chatroom.app.data.IMMsgDataHelper
import belvetia.im.chat.gift.BelvetiaQuicklyGiftHelper
import belvetia.im.chat.manager.BelvetiaRedPkgBoyHelper
import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean
import belvetia.app.data.bean.C2cCommonInfo
import belvetia.app.data.bean.GetAiTokenRsp
import belvetia.app.data.bean.IncomeDiamondTaskInfo
import belvetia.app.data.bean.MyHelloContentCfg
import belvetia.app.data.bean.RedPkgTaskInfo
import belvetia.app.data.bean.UserReq
import belvetia.app.data.bean.VideoShowRespond
import belvetia.app.data.bean.banner
import belvetia.common.base.bean.impageinfo
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny

import talnobex.belvetia.app.common.event.BelvetiaEventPriceSetting
import talnobex.belvetia.app.common.event.BelvetiaEventReciprocal
import talnobex.belvetia.app.common.event.EventBannerInfo
import talnobex.belvetia.app.common.event.EventInitUnReadConversation
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaBannerLocation
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaEntranceIconHelper
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.app.main.utils.BelvetiaQuickHelloHelper
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaSpUtils
import talnobex.belvetia.chat.app.utils.BelvetiaUploadMediaManager
import talnobex.belvetia.chat.app.utils.SpUtils2
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import belvetia.im.chat.chatpage.BelvetiaChatPageView
import belvetia.im.chat.chatpage.BelvetiaChatPagePresenterImpl
import belvetia.im.chat.chatpage.TokenRequestCallback as RequestAiContentCallback
import belvetia.im.chat.chatpage.RetryRequestCallback as AiContentByTokenCallback
import belvetia.acebecdc.fdacfbab.chatpage.RewardTaskRequestCallback as InitRewardTaskCallback
import belvetia.acebecdc.fdacfbab.chatpage.ReportInviteVerifyCallback as ReportVerifyCallback
import belvetia.acebecdc.fdacfbab.chatpage.LocalHistoryMsgCallback
import belvetia.acebecdc.fdacfbab.chatpage.MarkMessageReadTask
import belvetia.acebecdc.fdacfbab.chatpage.PriceSettingCallback
import belvetia.acebecdc.fdacfbab.chatpage.PriceReportCallback

/**
 * The view is never assigned inside this class and is only reached through safe calls, so every
 * view update silently does nothing while it is null.
 */
@Keep
class ChatPagePresenter constructor(private var view: BelvetiaChatPageView?) :
    BelvetiaChatPagePresenterImpl {

    /**
     * Only cleared here, by cancelCurrentAiRequest, which first removes all of its pending
     * callbacks and messages; nothing in this class assigns it.
     */
    internal var currentAiRequestHandler: Handler? = null

    /**
     * requestAiContentByTokenWithRetry resets it to false and cancelCurrentAiRequest sets it to
     * true; each request attempt checks it before calling the model, so a cancelled chain stops at
     * its next attempt.
     */
    internal var isAiRequestCancelled = false

    /**
     * getA() is the token, and getB() and getC() are passed on as totalReq and interval. The entry
     * is reusable only while getA() is non-empty, it is not marked used, and it is younger than
     * TOKEN_CACHE_DURATION.
     */
    internal var cachedAiTokenRsp: GetAiTokenRsp? = null
    /**
     * Wall-clock milliseconds at the last cacheAiTokenRsp call; 0 after clearCachedToken.
     */
    private var tokenCacheTime: Long = 0
    /**
     * Set by markTokenAsUsed and reset by every new cache or clear, so a used token is never
     * reused even inside its time window.
     */
    private var isTokenUsed = false

    /**
     * Becomes true only after requestNewUserInfo succeeds with an impageinfo, and is reset to
     * false by initUserInfo; updateUserInfo returns early while it is false.
     */
    private var hasInitUserInfo = false
    /**
     * Assigned in initUserInfo; startInitUserInfoData dereferences it with !!, so initUserInfo
     * must run first or that call throws.
     */
    private var mDataHelper: IMMsgDataHelper? = null
    internal val tag = "ChatPagePresenter_"
    /**
     * 5 * 60 * 1000 = 300000 ms. A token cached at time t is still valid at t + 300000 and is
     * cleared on the first check after that, e.g. at t + 300001.
     */
    private val TOKEN_CACHE_DURATION = 5 * 60 * 1000L // 5分钟缓存

    /**
     * Reset by initUserInfo and onDestroy. When true at the moment quick hello data arrives,
     * loadQuickHelleGirl hides both quick entries and forbids sending.
     */
    var hasSelfMsg = false

    private var angelMessageInfo: BelvetiaIMNFateAngelBean.BodyBean? = null

    /**
     * The peer profile, filled first from the message-local cache by parseCacheUserInfo and then
     * replaced by network results. Several methods skip their work while it is null.
     */
    var userInfo: impageinfo? = null

    val aiLoadError = "网络繁忙，请稍后再试"

    /**
     * Both flags start true. checkQuickHelloState overwrites them from the server,
     * hideQuickHelleGirl clears both, and onDestroy restores both to true.
     */
    var showQuickHello = true
    var showQuickMessage = true

    /**
     * Assigned from outside the class; initOperationLeftBottom and initOperationBanner push banner
     * location lists through it, and nothing happens while it is null.
     */
    var entranceIconHelper: BelvetiaEntranceIconHelper? = null

    /**
     * Set to userInfo after a fresh profile load and used only to hand that profile to
     * view.loadGuard.
     */
    private var dataInfo: impageinfo? = null

    /**
     * The latest red packet task. Null means there is no known task, and updateInputHintBoy checks
     * its finish flag to choose the input hint.
     */
    var redPkgInfo: RedPkgTaskInfo? = null

    /**
     * True only when quick hello is shown, the stored per-user selection is true and isCondition
     * holds; any other shown outcome sets it to false.
     */
    var hasSelectHello = false

    /**
     * Created on the first loadQuickHelleGirl call that passes the gender and flag checks;
     * onDestroy releases it but does not null it.
     */
    private var quickHelloGirlHelper: BelvetiaQuickHelloHelper? = null
    var quicklyGiftHelper: BelvetiaQuicklyGiftHelper? = null

    private val model: ChatPageModel by lazy {
        ChatPageModel()
    }

    /**
     * The first element of the most recent non-empty history page; an empty page leaves the
     * previous value in place.
     */
    var lastMessageInit: V2TIMMessage? = null

    /**
     * Keeps the receive and answer messages that checkAngelState tracks; the helper's state
     * persists across calls for as long as the presenter lives.
     */
    val redPkgHelper: BelvetiaRedPkgBoyHelper by lazy {
        BelvetiaRedPkgBoyHelper()
    }

    /**
     * Rebinds the gift helper to this presenter on every call. The config request runs only when
     * AppUtils.updateViewTime3(300) returns true, so the repeated calls from initOperationNetUser
     * and receiveOperationNetUserData may skip it.
     */
    override fun initOperationQuickGift() {
        quicklyGiftHelper?.setChatPresent(this)
        if (AppUtils.updateViewTime3(300)) {
            quicklyGiftHelper?.requestQuicklyGiftConfig()
        }
    }

    /**
     * Returns silently when the activity is null, when SwitchHelper.homeInit is null, or when its
     * getX2() is false. Otherwise it positions the reward banner and asks the model for the tip
     * content, handing the five views to the callback.
     */
    override fun initRewardTaskRequest(activity: IMNChatActivity?, isActiveCenter: Boolean) {
        if (activity == null) return
        val switchConfigRes = SwitchHelper.homeInit
        if (switchConfigRes == null) {
            return
        }
        val isShow = switchConfigRes.getX2()
        if (!isShow) {
            return
        }
        val rewardTasksTopView = activity.findViewById<View>(R.id.rewardTasksTopView)
        val rewardTasksName = activity.findViewById<TextView>(R.id.rewardTasksName)
        val rewardTasksDesc = activity.findViewById<TextView>(R.id.rewardTasksDesc)
        val rewardTasksBtn = activity.findViewById<TextView>(R.id.rewardTasksBtn)
        val rewardTasksClose = activity.findViewById<ImageView>(R.id.rewardTasksClose)
        // The cast requires the banner's parent to use LinearLayout params; any other parent type
        // throws ClassCastException here.
        val lp = rewardTasksTopView.layoutParams as LinearLayout.LayoutParams
        // The top margin is 0 when isActiveCenter is true; otherwise it is 90 dp converted to
        // pixels by AppUtils.dip2px.
        val margin = if (isActiveCenter) {
            0
        } else {
            AppUtils.dip2px(90f)
        }
        lp.topMargin = margin
        rewardTasksTopView.layoutParams = lp
        val userId = CacheData.mUserId
        // String.toLong throws NumberFormatException if chatPageUserId is empty or not numeric.
        val chatUserId = Constants.chatPageUserId.toLong()
        val data = UserReq(userId, chatUserId)
        model.getImPageInfoTipsContent(
            data,
            InitRewardTaskCallback(rewardTasksTopView, rewardTasksBtn, rewardTasksClose, rewardTasksName, rewardTasksDesc)
        )
    }

    /**
     * Clears hasSelfMsg and hasInitUserInfo first, so updateUserInfo is blocked until the new
     * peer's fresh profile arrives. The history query targets Constants.chatPageUserId, while
     * chatUserId only travels to the callback.
     */
    override fun initUserInfo(
        chatUserId: String,
        dataHelper: IMMsgDataHelper,
        lifecycleOwner: LifecycleOwner
    ) {
        hasSelfMsg = false
        hasInitUserInfo = false
        mDataHelper = dataHelper
        val option = V2TIMMessageListGetOption()
        // Requests up to 50 cloud messages that are older than lastMsg; with lastMsg null the IM
        // SDK starts from the newest message.
        option.getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
        option.count = 50
        option.userID = Constants.chatPageUserId
        option.lastMsg = null
        val callback = LocalHistoryMsgCallback(lifecycleOwner, this, chatUserId)
        V2TIMManager.getMessageManager().getHistoryMessageList(option, callback)
    }

    /**
     * Step order matters. Messages are marked read first, then the cached profile is recovered so
     * the view can show it before the network answer. The message list goes to the data helper
     * next, and only then are the fresh profile requested and the angel state scanned.
     */
    internal fun startInitUserInfoData(
        messageList: List<V2TIMMessage>?,
        chatUserId: String,
        lifecycleOwner: LifecycleOwner
    ) {
        markMessageRead(messageList, lifecycleOwner)

        parseCacheUserInfo(messageList)

        //消息列表不为空时记录第一条消息
        if (!messageList.isNullOrEmpty()) {
            lastMessageInit = messageList[0]
            logIfEnabled {
                BelvetiaLogUtil.print(
                    tag,
                    "当前的消息信息数据大小：${messageList.size}"
                )
            }
        }
        // Uses isOpenLog directly instead of logIfEnabled, so this per-message dump follows a
        // different switch from the other logs.
        if (BelvetiaConfigValue.isOpenLog) {
            messageList?.let { list ->
                for (msg in list) {
                    BelvetiaLogUtil.e("cloudCustomData:", msg.cloudCustomData)
                }
            }
        }
        if (userInfo != null) {
            // A profile recovered from local data is flagged with setCache(true) before it reaches
            // the view, which distinguishes it from the network copy delivered later.
            userInfo?.setCache(true)
            view?.initUerInfoSuccess(userInfo!!)
            mDataHelper?.setUserBaseInfo(userInfo)
        }
        mDataHelper!!.requestMessageCache(this, messageList)
        requestNewUserInfo(chatUserId)
        checkAngelState(messageList)
    }

    /**
     * Does nothing for a null or empty list. The list is copied so the background task does not
     * share the caller's list, and the task runs on the IO dispatcher in the owner's lifecycle
     * scope, so it is cancelled when that lifecycle ends.
     */
    private fun markMessageRead(messageList: List<V2TIMMessage>?, lifecycleOwner: LifecycleOwner) {
        if (messageList.isNullOrEmpty()) {
            return
        }
        val messageListValue = messageList.toMutableList()
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            MarkMessageReadTask(messageListValue, this@ChatPagePresenter).markRead(this)
        }
    }

    /**
     * Skipped when my gender is 0 or the list is empty. In one pass it records a receive message,
     * and a later reply replaces it as the answer. For example, [R1, A1, R2] stores R1, then A1
     * clears the receive and becomes the answer, then R2 is stored again. If both are already set
     * from an earlier call, the loop breaks at once.
     */
    override fun checkAngelState(messageList: List<V2TIMMessage>?) {
        val gender = AppUtils.getMyGender()
        if (gender == 0) {
            return
        }
        if (messageList.isNullOrEmpty()) {
            return
        }
        for (message in messageList) {
            val sMsgInfo = redPkgHelper.getReceiveMessage()
            val rMsgInfo = redPkgHelper.getAnswerMessage()
            if (sMsgInfo != null && rMsgInfo != null) {
                break
            }
            // This is an else-if: a receive-type message that fills the empty receive slot is
            // never also checked as a reply.
            if (sMsgInfo == null && AppUtils.isReceiveMessage(message)) {
                redPkgHelper.setReceiveMessage(message)
            } else if (rMsgInfo == null && AppUtils.isReplyMessage(message)) {
                redPkgHelper.setReceiveMessage(null)
                redPkgHelper.setAnswerMessage(message)
            }
        }
    }

    /**
     * Runs only when userInfo is still null. It scans each message's localCustomData, uses a cheap
     * substring check for the bean's class name before the Gson parse, swallows parse errors per
     * message, and stops at the first message that yields a profile.
     */
    private fun parseCacheUserInfo(resultList: List<V2TIMMessage>?) {
        if (resultList.isNullOrEmpty()) {
            return
        }
        if (userInfo != null) {
            return
        }
        //找到当前的用户信息
        for (info in resultList) {
            val localTemp = info.localCustomData
            if (TextUtils.isEmpty(localTemp)) {
                continue
            }
            if (!localTemp.contains(BelvetiaIMNMsgLocalBean::class.java.simpleName)) {
                continue
            }
            try {
                val gson = Gson()
                val localCache =
                    gson.fromJson(localTemp.toString(), BelvetiaIMNMsgLocalBean::class.java)
                if (localCache.userInfo != null) {
                    userInfo = localCache.userInfo
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (userInfo != null) {
                break
            }
        }
    }

    /**
     * Null or non-impageinfo results are ignored. A failure only shows failMsg, so hasInitUserInfo
     * stays false and later updateUserInfo calls keep returning early.
     */
    internal fun requestNewUserInfo(chatUserId: String) {
        model.loadUserInfo(chatUserId, object : BelvetiaRequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                successMsg: String?,
                args: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                if (resultData == null) {
                    return
                }
                if (resultData !is impageinfo) {
                    return
                }
                // userInfo must be assigned before checkQuickHelloState and updateInputHintBoy run
                // below, because both of them read it.
                userInfo = resultData
                mDataHelper?.setUserBaseInfo(userInfo)
                mDataHelper?.requestMessageRemote(resultData)
                // CacheData.checkCheatSwitch is a shared static that is overwritten from getV1()
                // on every successful load.
                CacheData.checkCheatSwitch = userInfo!!.getV1()
                view?.initUerInfoSuccess(resultData)
                view?.initUerInfoSuccess2(resultData)
                view?.loadGiftIconGuide(resultData)
                view?.loadSendPictureIcon(resultData)
                checkQuickHelloState()
                hasInitUserInfo = true
                EventBus.getDefault().post(BelvetiaEventReciprocal())
                // When getP2() is true the red packet helper is initialised; otherwise the input
                // hint is refreshed straight away.
                if (resultData.getP2()) {
                    redPkgHelper.init()
                } else {
                    updateInputHintBoy()
                }
                initOperationNetUser()
                initOperationLeftBottom(entranceIconHelper)
                requestIncomeDiamondTaskInfo(resultData)
                dataInfo = userInfo
                dataInfo?.let {
                    view?.loadGuard(it)
                }
                initVideoShow()
            }

            override fun onFail(
                failMsg: String?,
                errorCode: Int,
                customData: Any?,
                customFlag: Int
            ) {
                ToastUtil.showToast(failMsg)
            }
        })
    }

    /**
     * A lighter refresh for later updates that runs only after the first full load. It replaces
     * userInfo, the helper profile and checkCheatSwitch, and tells the view through
     * updateUerInfoSuccess, without repeating the feature setup steps.
     */
    override fun updateUserInfo(chatUserId: String) {
        if (!hasInitUserInfo) {
            return
        }
        model.loadUserInfo(chatUserId, object : BelvetiaRequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                successMsg: String?,
                args: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                if (resultData == null) {
                    return
                }
                if (resultData !is impageinfo) {
                    return
                }
                userInfo = resultData
                mDataHelper?.setUserBaseInfo(userInfo)
                CacheData.checkCheatSwitch = userInfo!!.getV1()
                view?.updateUerInfoSuccess(resultData)
            }

            override fun onFail(
                failMsg: String?,
                errorCode: Int,
                customData: Any?,
                customFlag: Int
            ) {
                ToastUtil.showToast(failMsg)
            }
        })
    }

    /**
     * Returns at once for gender 1. When showQuickHello is false it only refreshes the entries
     * with the hello entry hidden. Otherwise it requests hello data with argument 1, and the
     * result picks one of four view.loadQuickHelloGirl calls.
     */
    override fun loadQuickHelleGirl(userInfo: impageinfo) {
        val gender = AppUtils.getMyGender()
        if (gender == 1) {
            return
        }
        if (!showQuickHello) {
            view?.refreshQuickHelloQuickMsgEnterView(false, showQuickMessage)
            return
        }
        if (quickHelloGirlHelper == null) {
            quickHelloGirlHelper = BelvetiaQuickHelloHelper()
        }
        quickHelloGirlHelper!!.getHelloData(1, object : BelvetiaRequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                successMsg: String?,
                args: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                if (resultData == null) {
                    return
                }
                if (resultData !is MyHelloContentCfg) {
                    return
                }
                if (quickHelloGirlHelper == null) {
                    return
                }
                AppUtils.testCode(resultData)
                // isShow is nullable only because of the safe call; quickHelloGirlHelper was
                // checked non-null just above, so the later isShow!! holds.
                val isShow = quickHelloGirlHelper?.isUploadHello(resultData)
                // If a self message exists, the result becomes: both entries hidden, sending
                // forbidden, and loadQuickHelloGirl called with (false, true, isShow, false) in
                // its last four positions.
                if (hasSelfMsg) {
                    hideQuickHelleGirl(1)
                    quickHelloGirlHelper!!.setForbidSend(true)
                    view?.loadQuickHelloGirl(
                        resultData,
                        quickHelloGirlHelper!!,
                        false,
                        true,
                        isShow!!,
                        false
                    )
                    return
                } else {
                    quickHelloGirlHelper!!.setForbidSend(false)
                }
                if (isShow!!) {
                    val isCondition = quickHelloGirlHelper!!.isCondition(resultData)
                    // The selection flag is stored per signed-in user under "quickHelloGirlKey"
                    // followed by the user id. For example, selected plus isCondition true gives
                    // (true, false, true, true), and unselected gives (false, false, true,
                    // isCondition).
                    val isSelect =
                        BelvetiaSpUtils.getBoolean(
                            "quickHelloGirlKey${AppUtils.getUserId()}",
                            false
                        )
                    if (isSelect && isCondition) {
                        hasSelectHello = true
                        view?.loadQuickHelloGirl(
                            resultData,
                            quickHelloGirlHelper!!,
                            true,
                            false,
                            true,
                            isCondition
                        )
                    } else {
                        hasSelectHello = false
                        view?.loadQuickHelloGirl(
                            resultData,
                            quickHelloGirlHelper!!,
                            false,
                            false,
                            true,
                            isCondition
                        )
                    }
                } else {
                    view?.loadQuickHelloGirl(
                        resultData,
                        quickHelloGirlHelper!!,
                        false,
                        false,
                        false,
                        false
                    )
                }
            }

            override fun onFail(
                failMsg: String?,
                errorCode: Int,
                customData: Any?,
                customFlag: Int
            ) {

            }
        })
    }

    /**
     * Clears both flags, so every later checkQuickHelloState call returns before the network
     * request until onDestroy sets them back to true.
     */
    override fun hideQuickHelleGirl(type: Int) {
        showQuickMessage = false
        showQuickHello = false
        view?.refreshQuickHelloQuickMsgEnterView(false, false)
    }

    override fun priceSetting(event: BelvetiaEventPriceSetting) {
        // AppUtils.toLong is used here, unlike the String.toLong calls elsewhere in the class.
        val toUserId = AppUtils.toLong(Constants.chatPageUserId)
        val callback = PriceSettingCallback(event)
        model.priceSetting(toUserId, callback)
    }

    override fun priceReport(event: BelvetiaEventPriceSetting) {
        // event.reportInfo must be non-null, or the !! throws before the model is called.
        model.priceReport(event.reportInfo!!, PriceReportCallback())
    }

    /**
     * Has two gates before the picker opens. If intimacy getR() is below getU(), for example 3 <
     * 5, the intimacy dialog is shown, while 5 against 5 passes. A user click without the stored
     * "not remind" flag shows the warning dialog instead; a call with isClick false skips that
     * second gate.
     */
    override fun clickSendPictureIcon(
        activity: IMNChatActivity,
        userInfo: impageinfo,
        dataHelper: IMMsgDataHelper,
        isClick: Boolean
    ) {
        val intimacy = userInfo.getR()
        val needIntimacy = userInfo.getU()
        if (intimacy < needIntimacy) {
            view?.showPicturesIntimacyDialog()
            return
        }
        val isNotRemind =
            SpUtils2.getBoolean(BelvetiaSpKey.KEY_SEND_PICTURE_NOT_REMIND, false)
        if (isClick && !isNotRemind) {
            view?.showPicturesWarningDialog()
            return
        }
        val uploadHelper = BelvetiaUploadMediaManager()
        // The camera state is set to the inverse of Constants.isShowFloatVideo.
        uploadHelper.setCameraState(!Constants.isShowFloatVideo)
        // Requests a single photo; only the first path is sent, and an empty result or empty path
        // sends nothing.
        uploadHelper.getPhotoLocalPath(activity, null, 1, 1) { paths, _ ->
            if (paths.isNullOrEmpty()) {
                return@getPhotoLocalPath
            }
            val file = paths[0]
            if (TextUtils.isEmpty(file)) {
                return@getPhotoLocalPath
            }
            val picturePresenter = BelvetiaIMSendMsgImageHelper()
            val userId = Constants.chatPageUserId
            picturePresenter.sendPicture(file, userId, dataHelper, null)
        }
    }

    /**
     * Skipped when my gender is 0. A RedPkgTaskInfo result replaces redPkgInfo; any other success
     * clears it and hides the task. Every outcome, failure included, refreshes the input hint.
     */
    override fun requestRedPkgTask() {
        val myGender = AppUtils.getMyGender()
        if (myGender == 0) {
            return
        }
        model.requestRedPkgTask(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                successMsg: String?,
                args: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                if (resultData is RedPkgTaskInfo) {
                    redPkgInfo = resultData
                    view?.loadRedPkgTask(resultData)
                } else {
                    redPkgInfo = null
                    view?.loadRedPkgTask(null)
                }
                updateInputHintBoy()
            }

            override fun onFail(
                failMsg: String?,
                errorCode: Int,
                customData: Any?,
                customFlag: Int
            ) {
                updateInputHintBoy()
            }
        })
    }

    /**
     * Reports getA() as the type and getF() + 1 as the duration, so getF() = 4 reports 5; with no
     * task it reports 0 and 0.
     */
    override fun reportRedPkgTask() {
        var type = 0
        var duration = 0
        if (redPkgInfo != null) {
            type = redPkgInfo!!.getA()
            duration = redPkgInfo!!.getF() + 1
        }
        model.reportRedPkgTask(type, duration, object : BelvetiaRequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                successMsg: String?,
                args: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                if (resultData is RedPkgTaskInfo) {
                    redPkgInfo = resultData
                    view?.loadRedPkgTask(resultData)
                    if (!TextUtils.isEmpty(resultData.getG())) {
                        ToastUtil.showToast(resultData.getG())
                    }
                } else {
                    // A success without task info marks the existing task finished, which makes
                    // updateInputHintBoy skip the red packet hint; a toast shows getG() only when
                    // the reply carries non-empty text.
                    redPkgInfo?.setL_Finish(true)
                    view?.loadRedPkgTask(null)
                }
                updateInputHintBoy()
            }

            override fun onFail(
                failMsg: String?,
                errorCode: Int,
                customData: Any?,
                customFlag: Int
            ) {
                updateInputHintBoy()
            }
        })
    }

    /**
     * Skipped when my gender is 0. There are three hints in priority order: an unfinished red
     * packet task, then a peer profile whose getG2() is above 0, then the default. For example, a
     * finished task with getG2() = 2 picks the second hint.
     */
    override fun updateInputHintBoy() {
        val myGender = AppUtils.getMyGender()
        if (myGender == 0) {
            return
        }
        if (redPkgInfo != null && !redPkgInfo!!.getL_Finish()) {
            view?.updateInputHintBoy("回复得恋爱补贴...")
            return
        }
        val giftNum = userInfo?.getG2()
        if (giftNum != null && giftNum > 0) {
            view?.updateInputHintBoy("免费与她畅聊...")
            return
        }
        view?.updateInputHintBoy("撩她...")
    }

    override fun requestGiftInfo(resultBack: BelvetiaRequestDataBack) {
        model.requestGiftInfo(resultBack)
    }

    /**
     * Returns if there is no chat user id. The id is parsed before the flag check, so a
     * non-numeric id throws even when both flags are already false.
     */
    override fun checkQuickHelloState() {
        if (TextUtils.isEmpty(Constants.chatPageUserId)) {
            return
        }
        val startTime = System.currentTimeMillis()
        val id = Constants.chatPageUserId.toLong()
        logIfEnabled {
            BelvetiaLogUtil.print(
                tag,
                "当前的快捷招呼状态啊：start"
            )
        }
        if (!showQuickMessage && !showQuickHello) {
            return
        }
        val data = UserReq(AppUtils.getUserId(), id)
        val callback = object : BelvetiaRequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                successMsg: String?,
                args: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                logIfEnabled {
                    BelvetiaLogUtil.print(
                        tag,
                        "当前的快捷招呼状态啊：status${resultData.toString()}  time：${System.currentTimeMillis() - startTime}"
                    )
                }
                // Only code 0 with C2cCommonInfo updates the flags and the view; failures and
                // other replies leave the flags unchanged.
                if (code == 0 && resultData is C2cCommonInfo) {
                    showQuickHello = resultData.getB()
                    showQuickMessage = resultData.getC()
                    view?.refreshQuickHelloQuickMsgEnterView(
                        resultData.getB(),
                        resultData.getC()
                    )
                    // loadQuickHelleGirl applies its own gender check, and both follow-up loads
                    // wait until a profile exists.
                    if (showQuickHello && userInfo != null) {
                        loadQuickHelleGirl(userInfo!!)
                    }
                    if (showQuickMessage && userInfo != null) {
                        view?.loadQuickMessage(userInfo!!)
                    }
                }
            }

            override fun onFail(
                failMsg: String?,
                errorCode: Int,
                customData: Any?,
                customFlag: Int
            ) {

            }
        }
        model.getC2cCommonInfo(data, callback)
    }

    /**
     * The parameter shadows the field of the same name; requestNewUserInfo passes the field in.
     */
    override fun initOperationLeftBottom(entranceIconHelper: BelvetiaEntranceIconHelper?) {
        val types = ArrayList<BelvetiaBannerLocation>()
        types.add(BelvetiaBannerLocation.CHAT_PAGE_LEFT_BOTTOM_1)
        types.add(BelvetiaBannerLocation.CHAT_PAGE_LEFT_BOTTOM_2)
        entranceIconHelper?.pushEntranceEvent(types)
    }

    /**
     * Events are dropped while userInfo is null, so banner data that arrives before the profile
     * loads is lost. LEFT_BOTTOM_1 fills the upper slot, LEFT_BOTTOM_2 the lower one, and other
     * locations are ignored.
     */
    override fun receiveOperationLeftBottomData(event: EventBannerInfo) {
        if (userInfo == null) {
            return
        }
        when (event.type) {
            BelvetiaBannerLocation.CHAT_PAGE_LEFT_BOTTOM_1 -> {
                view?.loadOperationLeftBottomUp(event.info)
            }
            BelvetiaBannerLocation.CHAT_PAGE_LEFT_BOTTOM_2 -> {
                view?.loadOperationLeftBottomDown(event.info)
            }
            else -> {}
        }
    }

    override fun initVideoShow() {
        model.requestVideoShow(object : BelvetiaRequestDataBack {
            override fun onFail(
                failMsg: String?,
                errorCode: Int,
                customData: Any?,
                customFlag: Int
            ) {

            }

            override fun onSuccess(
                resultData: Any?,
                successMsg: String?,
                args: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                // Every success reply calls loadVideoShow, with null unless code is 0 and the data
                // is a VideoShowRespond, and then repositions the moving operation view; a failure
                // changes nothing.
                if (code == 0 && resultData is VideoShowRespond) {
                    view?.loadVideoShow(resultData)
                } else {
                    view?.loadVideoShow(null)
                }
                view?.updateMoveOperationPosition()
            }
        })
    }

    /**
     * Refreshes the quick gift setup and posts EventInitUnReadConversation for the current chat
     * user id on the default EventBus.
     */
    override fun initOperationNetUser() {
        initOperationQuickGift()
        val receiverUserId = Constants.chatPageUserId
        val event = EventInitUnReadConversation(receiverUserId)
        EventBus.getDefault().post(event)
    }

    /**
     * Hands the conversation, possibly null, to the view for its next-unread entry and then runs
     * the quick gift setup again.
     */
    override fun receiveOperationNetUserData(data: BelvetiaIMConversationBean.Conversation?) {
        view?.loadNextUnReadUser(data)
        initOperationQuickGift()
    }

    override fun initOperationBanner() {
        val locations = ArrayList<BelvetiaBannerLocation>()
        locations.add(BelvetiaBannerLocation.CHAT_PAGE_AD)
        entranceIconHelper?.pushEntranceEvent(locations)
    }

    override fun receiveOperationBannerData(dataList: MutableList<banner>?) {
        // A null or empty list is ignored, so the view keeps whatever banner it already shows.
        if (dataList == null || dataList.size == 0) {
            return
        }
        view?.loadOperationBanner(dataList)
    }

    /**
     * Runs only when the profile's getR4() is true. The stored shrink preference chooses between
     * the full and the shrunk diamond task view; other replies and failures show nothing.
     */
    override fun requestIncomeDiamondTaskInfo(userInfo: impageinfo) {
        if (!userInfo.getR4()) {
            return
        }
        model.getInfoDiamondTaskInfo(object : BelvetiaRequestDataBack {
            override fun onFail(
                failMsg: String?,
                errorCode: Int,
                customData: Any?,
                customFlag: Int
            ) {

            }

            override fun onSuccess(
                resultData: Any?,
                successMsg: String?,
                args: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                if (code == 0 && resultData is IncomeDiamondTaskInfo) {
                    val isShrink =
                        SpUtils2.getBoolean(
                            BelvetiaSpKey.KEY_INCOME_DIAMOND_UI_SHRINK,
                            false
                        )
                    if (!isShrink) {
                        view?.loadDiamondTask(resultData)
                    } else {
                        view?.loadDiamondTaskShrink(resultData)
                    }
                }
            }
        })
    }

    override fun reportInviteVerify(type: Int) {
        model.reportVerify(type, ReportVerifyCallback())
    }

    /**
     * 请求AI用户聊天内容token
     */
    fun requestAiContentToken(sceneType: Int, resultBack: BelvetiaCallBackAny?) {
        // Only scene type 3 may reuse a cached token. For example, a token cached two minutes ago
        // and unused is reused, while one cached six minutes ago is cleared and a new token is
        // requested. This path does not mark the token used.
        if (sceneType == 3 && hasCachedValidToken()) {
            logIfEnabled { BelvetiaLogUtil.d(tag, "使用缓存的AI token进行自动加载") }
            val aiToken = cachedAiTokenRsp?.getA()
            val totalReq = cachedAiTokenRsp?.getB()
            val interval = cachedAiTokenRsp?.getC()
            requestAiContentByTokenWithRetry(aiToken!!, totalReq!!, interval!!, resultBack)
            return
        }
        // Every other case asks the model for a new token, with the callback holding this
        // presenter and the scene type.
        val callback = RequestAiContentCallback(resultBack, this, sceneType)
        model.applyAiContentToken(sceneType, callback)
    }

    /**
     * 通过token请求AI聊天内容 - 带重试机制
     */
    fun requestAiContentByTokenWithRetry(
        aiToken: String,
        totalReq: Int,
        interval: Int,
        resultBack: BelvetiaCallBackAny?
    ) {
        // The counter starts at 0 and is shared by every callback in this chain, so retries
        // continue one count; each new chain gets a fresh counter.
        val currentReq = Ref.IntRef()
        // The reset means a cancel issued before this call does not block the new chain.
        isAiRequestCancelled = false
        // The local function runs only the first attempt; it checks the cancel flag before
        // building the callback.
        fun executeRequest() {
            if (isAiRequestCancelled) {
                logIfEnabled { BelvetiaLogUtil.d(tag, "AI请求已被取消，停止执行") }
                return
            }
            val callback = AiContentByTokenCallback(
                resultBack,
                this@ChatPagePresenter,
                currentReq,
                aiToken,
                totalReq,
                interval
            )
            model.getAiContentByToken(aiToken, callback)
        }
        executeRequest()
    }

    /** One attempt of requestAiContentByTokenWithRetry, for the retry of RetryRequestCallback. */
    internal fun requestAiContentByTokenWithRetryExecuteRequest(
        aiToken: String,
        resultBack: BelvetiaCallBackAny?,
        currentReq: Ref.IntRef,
        totalReq: Int,
        interval: Int
    ) {
        // Reuses the caller's counter, so the attempt count carries on across retries, and it
        // stops without a request once the chain is cancelled.
        if (isAiRequestCancelled) return
        model.getAiContentByToken(aiToken, AiContentByTokenCallback(resultBack, this, currentReq, aiToken, totalReq, interval))
    }

    /**
     * Replaces any earlier token, restarts the five-minute window from now and clears the used
     * flag.
     */
    internal fun cacheAiTokenRsp(aiTokenRsp: GetAiTokenRsp) {
        cachedAiTokenRsp = aiTokenRsp
        tokenCacheTime = System.currentTimeMillis()
        isTokenUsed = false
        logIfEnabled {
            BelvetiaLogUtil.d(
                tag,
                "缓存AI token对象, 重试次数: ${aiTokenRsp.getB()}, 重试间隔: ${aiTokenRsp.getC()}秒"
            )
        }
    }

    /**
     * A null or empty token, or a used one, returns false without touching the cache. An expired
     * one is cleared here as a side effect before false is returned.
     */
    private fun hasCachedValidToken(): Boolean {
        val hasToken = !cachedAiTokenRsp?.getA().isNullOrEmpty()
        val isNotUsed = !isTokenUsed
        if (hasToken && isNotUsed) {
            if (System.currentTimeMillis() - tokenCacheTime > TOKEN_CACHE_DURATION) {
                clearCachedToken()
                return false
            }
            return true
        }
        return false
    }

    /**
     * After this, hasCachedValidToken returns false until cacheAiTokenRsp stores a new token.
     */
    internal fun markTokenAsUsed() {
        isTokenUsed = true
        logIfEnabled { BelvetiaLogUtil.d(tag, "标记AI token为已使用") }
    }

    private fun clearCachedToken() {
        cachedAiTokenRsp = null
        tokenCacheTime = 0
        isTokenUsed = false
        logIfEnabled { BelvetiaLogUtil.d(tag, "清除缓存的AI token对象") }
    }

    /**
     * A second call returns early. The flag stays set until the next
     * requestAiContentByTokenWithRetry, and removeCallbacksAndMessages(null) drops every pending
     * callback and message on the handler.
     */
    fun cancelCurrentAiRequest() {
        if (isAiRequestCancelled) return

        isAiRequestCancelled = true
        currentAiRequestHandler?.removeCallbacksAndMessages(null)
        currentAiRequestHandler = null

        logIfEnabled { BelvetiaLogUtil.d(tag, "已取消正在进行的AI请求") }
    }

    /**
     * Restores the quick entry flags to their initial true values. AI work is cancelled before the
     * token is cleared, then the model and the quick hello helper are released; the view reference
     * is left as it is.
     */
    fun onDestroy() {
        userInfo = null
        showQuickMessage = true
        showQuickHello = true
        hasSelfMsg = false
        cancelCurrentAiRequest()
        clearCachedToken()
        model.onDestroy()
        quickHelloGirlHelper?.release()
    }

    /**
     * The block runs only when BelvetiaConfigValue.openLog() is true, so log strings inside it are
     * not built otherwise.
     */
    fun logIfEnabled(block: () -> Unit) {
        if (BelvetiaConfigValue.openLog()) {
            block()
        }
    }

    /**
     * Passes time, which may be null, and the callback straight to the model.
     */
    override fun requestCallOnline(time: Int?, resultBack: BelvetiaRequestDataBack) {
        model.requestCallOnline(time, resultBack)
    }

    /**
     * Passes the callback straight to the model.
     */
    override fun summonOnlinePage(resultBack: BelvetiaRequestDataBack) {
        model.summonOnlinePage(resultBack)
    }
}
