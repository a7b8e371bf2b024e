/*
 * Runs the quick-hello network calls: loading a page of hello content, and sending a greeting
 * through one of two endpoints, chosen by whether a target user id is given. Each path takes its
 * method name from getMethName, skips the call when isRequesting returns true for that name, and
 * registers the Rx subscription with addDisposable under the same name. Every chain switches
 * threads with ioToMain, retries through BelvetiaRetryWithDelay, and sends both the response and
 * any error to parseCallback keyed by the method name. resultBack reaches the base class only
 * through isRequesting.
 */
package talnobex.belvetia.chat.app.utils

import android.text.TextUtils

import belvetia.app.data.bean.HelloCfgReq
import belvetia.app.data.bean.QuickAccostToUserRequest
import belvetia.lib.common.bean.sendchatupHttpResultV2
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
/**
 * Star-projected alias that types the success lambdas' parameter, which is passed on to
 * parseCallback unchanged.
 */
private typealias BelvetiaHttpResultAffcbbec = belvetia.app.base.bean.BelvetiaHttpResult<*>

/**
 * 描述　　:快速打招呼model
 */

class BelvetiaQuickHelloModel : BelvetiaRequestBase() {
    private val tag = "QuickHelloModel_"

    //	获取快速打招呼内容
    fun loadQuickHelloGirl(page: Int, pageSize: Int, resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        addDisposable(
            RetrofitHelper.service()
                .myHelloContentCfg(HelloCfgReq(AppUtils.getUserId(), page, pageSize))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ belvetiaHttpResult: BelvetiaHttpResultAffcbbec? ->
                    val cityBgSwitch = BelvetiaConfigValue.cityBgSwitch
                    parseCallback(belvetiaHttpResult, methName, null, 0, true, null)
                }, { throwable ->
                    parseCallback(null, methName, null, 0, true, throwable)
                }), methName
        )
    }

    //	发送快速打招呼内容
    fun sendQuickHelloGirl(
        textId: String,
        voiceId: String,
        pictureId: String,
        userIdList: MutableList<Any>,
        type: Int,
        flag: Boolean,
        uId: String,
        resultBack: BelvetiaRequestDataBack
    ) {
        // A null or empty uId uses the chat endpoint, which also sends type and flag; otherwise
        // the notify endpoint addresses uId and does not send type or flag. Example: uId "" goes
        // to sendQuickHelloGirChat.
        if (TextUtils.isEmpty(uId)) {
            sendQuickHelloGirChat(
                textId,
                voiceId,
                pictureId,
                userIdList,
                type,
                flag,
                resultBack
            )
        } else {
            sendQuickHelloGirNotify(
                textId,
                voiceId,
                pictureId,
                userIdList,
                uId,
                resultBack
            )
        }
    }

    private fun sendQuickHelloGirChat(
        textId: String,
        voiceId: String,
        pictureId: String,
        userIdList: MutableList<Any>,
        type: Int,
        flag: Boolean,
        resultBack: BelvetiaRequestDataBack
    ) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // The constructor order is userId, userIdList, voiceId, textId, type, flag, pictureId,
        // which differs from this method's parameter order; keep that order when editing.
        val request = sendchatupHttpResultV2(
            AppUtils.getUserId(), userIdList, voiceId, textId, type,
            flag, pictureId
        );

        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.print(tag, "$methName" + "start,我的天啊哈哈哈:${request}")
        }

        addDisposable(
            RetrofitHelper.service()
                .sendAutoHelloInfo(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ belvetiaHttpResult: BelvetiaHttpResultAffcbbec? ->
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.print(tag, "我的天啊哈哈哈 sendQuickHelloGirl success:${belvetiaHttpResult}")
                    }
                    parseCallback(belvetiaHttpResult, methName, null, 0, true, null)
                }, { throwable ->
                    parseCallback(null, methName, null, 0, true, throwable)
                }), methName
        )
    }

    private fun sendQuickHelloGirNotify(
        textId: String,
        voiceId: String,
        pictureId: String,
        userIdList: MutableList<Any>,
        uId: String,
        resultBack: BelvetiaRequestDataBack
    ) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }

        // The argument order here is userId, target uId, userIdList, textId, voiceId, pictureId.
        val request = QuickAccostToUserRequest(
            AppUtils.getUserId(),
            uId, userIdList, textId, voiceId, pictureId
        )

        addDisposable(
            RetrofitHelper.service()
                .getquickAccostToUser(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ belvetiaHttpResult: BelvetiaHttpResultAffcbbec? ->
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.print(
                            tag,
                            "sendQuickHelloGirNotify success:${belvetiaHttpResult}"
                        )
                    }
                    parseCallback(belvetiaHttpResult, methName, null, 0, true, null)
                }, { throwable ->
                    parseCallback(null, methName, null, 0, true, throwable)
                }), methName
        )
    }
}
