/*
 * Sends hello and pai-pai interactions for the current user (CacheData.mUserId) through
 * BelvetiaHelloPaiPaiModel, and reports each outcome to tracking, toasts, an optional callback and
 * the attached view. Hello requests go out at once. Pai-pai first checks a stored flag, and until
 * that flag is set it fetches the user's content config, shows a settings dialog, and sends only
 * after the dialog answers with code 1. A successful send through the dialog stores the flag, so
 * later pai-pais skip the dialog. Both paths call model.reportHello, set the global
 * Constants.helloPaiPaiOnPersonPage on code 0, and may show a dialog carrying the PaiResult text.
 */
package talnobex.com.zysj.mjy.utils

import com.jaltavel.mjy.dialog.BelvetiaHiPaiSetDialog
import com.jaltavel.mjy.manager.BelvetiaVipCenterManager

import belvetia.app.base.bean.BelvetiaInteractReq
import belvetia.app.data.bean.HelloCfgReq
import belvetia.app.data.bean.MyHelloContentCfg
import belvetia.app.data.bean.PaiResult
import belvetia.app.data.bean.SettingHelloReq
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.app.common.event.BelvetiaUpdatePersonalEve
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.SpUtils2
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import org.greenrobot.eventbus.EventBus

/**
 * The view is nullable and mutable, and every use goes through a safe call, so a presenter built
 * without a view still sends requests but skips the refreshHello and refreshPaiPai calls.
 */
class BelvetiaHelloPaiPaiPre(private var view: BelvetiaHelloPaiPaiView? = null) {

    /**
     * Holds the settings dialog from showPaiSetDialog until its result callback dismisses it and
     * the dismiss listener clears the field.
     */
    private var dialog: BelvetiaHiPaiSetDialog? = null

    private val TAG = "BelvetiaHelloPaiPaiPre"

    /**
     * The model is built on first access, and onDestroy also accesses it, so calling onDestroy
     * before any request creates a model only to destroy it.
     */
    private val model by lazy { BelvetiaHelloPaiPaiModel() }

    /**
     * This takes no callback, and the tracking event is logged once helloReq returns, whatever the
     * server later answers.
     */
    fun hello(friendId: Long, userName: String?, source: String?) {
        helloReq(friendId, userName, source)
        BelvetiaShenCeTrackHelper.mainFunction("主动发起搭讪")
    }

    fun helloBack(friendId: Long, userName: String?, source: String?, callBackAny: BelvetiaCallBackAny?) {
        helloReq(friendId, userName, source,callBackAny)
        BelvetiaShenCeTrackHelper.mainFunction("主动发起搭讪")
    }

    /**
     * With the default null callback, only tracking, toasts, the event bus and the view see the
     * result.
     */
    private fun helloReq(friendId: Long, userName: String?, source: String?, callBackAny: BelvetiaCallBackAny? = null){
        val req = BelvetiaInteractReq(CacheData.mUserId, friendId)
        model.reportHello(req, object : BelvetiaRequestDataBack {
            override fun onFail(
                msg: String?,
                code: Int,
                data: Any?,
                index: Int
            ) {
                // On failure the hello is tracked as failed, a toast appears only for a non-empty
                // message, and callBackAny is not called.
                BelvetiaShenCeTrackHelper.hello(userName, friendId, source, false, msg)
                if (isNoEmpty(msg)) {
                    ToastUtil.showToast(msg)
                }
            }

            override fun onSuccess(
                data: Any?,
                msg: String?,
                message: String?,
                code: Int,
                size: Int?,
                oldPassword: Any?,
                index: Int
            ) {
                // onSuccess runs for any server code, so successCode receives the message even
                // when code is not 0.
                msg?.let { BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it) }
                if (data is PaiResult)
                    showCancelHideDialog(data)
                // The callback fires before the code check, so callers also receive non-zero codes
                // and must test the code themselves.
                callBackAny?.onBack(code, msg, data)
                // The personal-info refresh event is posted on every onSuccess, including non-zero
                // codes, and the pai-pai path never posts it.
                EventBus.getDefault().post(BelvetiaUpdatePersonalEve(0))
                if (code == 0){
                    Constants.helloPaiPaiOnPersonPage = true
                    BelvetiaShenCeTrackHelper.hello(userName, friendId, source, true, "")
                    view?.refreshHello()
                }else
                    BelvetiaShenCeTrackHelper.hello(userName, friendId, source, false, msg)

            }

        })
    }

    fun paiPai(friendId: Long, userName: String?, source: String?) {
        paiPaiIsShowSetDialog(friendId,userName,source)
        BelvetiaShenCeTrackHelper.mainFunction("主动发起拍一拍")
    }

    fun paiPaiBack(friendId: Long, userName: String?, source: String?, callBackAny: BelvetiaCallBackAny?) {
        paiPaiIsShowSetDialog(friendId,userName,source,callBackAny)
        BelvetiaShenCeTrackHelper.mainFunction("主动发起拍一拍")
    }

    // Until the settings dialog has been confirmed once, it is shown before sending a pai-pai
    private fun paiPaiIsShowSetDialog(friendId: Long, userName: String?, source: String?, callBackAny: BelvetiaCallBackAny? = null){
        // With the default of false, the first pai-pai on a device goes through the settings
        // dialog.
        val isShow = SpUtils2.getBoolean(BelvetiaSpKey.KEY_IS_SHOW_PAI_SET_DIALOG, false)
        if (isShow) {
            paiPaiReq(
                BelvetiaInteractReq(
                    CacheData.mUserId,
                    friendId
                ), userName, source,callBackAny
            )
        } else {
            // The config is fetched again on every pai-pai until the flag is stored.
            myHelloContentCfg(object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, data: Any?) {
                    if (code == 0) {
                        // Code 0 requires data to be a MyHelloContentCfg, because it is cast
                        // directly.
                        showPaiSetDialog(friendId,data as MyHelloContentCfg,userName,source,callBackAny)
                    } else {
                        // A non-zero config code is tracked as a failed hello, and no dialog is
                        // shown, no request is sent and callBackAny is not called.
                        BelvetiaShenCeTrackHelper.hello(userName, friendId, source, false, msg)
                    }
                }
            })
        }
    }

    private fun showPaiSetDialog(friendId: Long, cfg: MyHelloContentCfg, userName: String?, source: String?, callBackAny: BelvetiaCallBackAny?){
        // Each call builds a new dialog instance, which replaces any earlier reference in the
        // field.
        dialog = BelvetiaHiPaiSetDialog()
        var isShow = dialog?.isShow
        if (isShow == true)
            return
        // If there is no top activity, nothing is shown and no pai-pai is sent.
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity != null) {
            dialog?.showHiPaiSetDialog(
                topActivity,
                friendId,
                cfg,
                object : BelvetiaCallBackAny {
                    override fun onBack(code: Int, msg: String?, data: Any?) {
                        // Only code 1 from the dialog sends the request, and the dialog must then
                        // pass a BelvetiaInteractReq as data.
                        if (code == 1) {
                            paiPaiReq(data as BelvetiaInteractReq, userName, source, object : BelvetiaCallBackAny {
                                override fun onBack(code: Int, msg: String?, data: Any?) {
                                    // Only code 0 stores the flag and dismisses the dialog, so on
                                    // any other code the dialog is not dismissed here and the next
                                    // pai-pai shows it again.
                                    if (code == 0) {
                                        SpUtils2.putBoolean(
                                            BelvetiaSpKey.KEY_IS_SHOW_PAI_SET_DIALOG,
                                            true
                                        )
                                        dialog?.dismiss()
                                        dialog?.getDialog()?.apply {
                                            setOnDismissListener {
                                                dialog = null
                                            }
                                        }
                                    }
                                    // The caller's callback receives every code from the request,
                                    // whether or not the flag was stored.
                                    callBackAny?.onBack(code, msg, data)
                                }
                            })
                        }
                    }
                })
        }
    }

    private fun paiPaiReq(req: BelvetiaInteractReq, userName: String?, source: String?,callBackAny: BelvetiaCallBackAny?){
        model.reportHello(req, object : BelvetiaRequestDataBack {
            override fun onFail(
                msg: String?,
                code: Int,
                data: Any?,
                index: Int
            ) {
                // The target comes from req.targetId because a request built by the dialog carries
                // its own target.
                BelvetiaShenCeTrackHelper.hello(userName, req.targetId, source, false, msg)
                if (isNoEmpty(msg)) {
                    ToastUtil.showToast(msg)
                }
            }

            override fun onSuccess(
                data: Any?,
                msg: String?,
                message: String?,
                code: Int,
                size: Int?,
                oldPassword: Any?,
                index: Int
            ) {
                msg?.let { BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it) }
                if (data is PaiResult)
                    showCancelHideDialog(data)
                callBackAny?.onBack(code, msg, data)
                // Unlike helloReq, the success branch posts no BelvetiaUpdatePersonalEve, and it
                // refreshes the pai-pai view instead of the hello view.
                if (code == 0) {
                    Constants.helloPaiPaiOnPersonPage = true
                    BelvetiaShenCeTrackHelper.hello(userName, req.targetId, source, true, "")
                    view?.refreshPaiPai()
                } else {
                    BelvetiaShenCeTrackHelper.hello(userName, req.targetId, source, false, msg)
                }
            }

        })
    }

    /**
     * The dialog appears only when the PaiResult and its e text are non-null and non-empty and the
     * activity from BelvetiaZyBaseAgent is not finished; for example, an e of "" returns without
     * showing anything.
     */
    private fun showCancelHideDialog(result: PaiResult?) {
        result?: return
        val msg = result.e
        msg ?: return
        if (!msg.isEmpty()) {
            val activity = BelvetiaZyBaseAgent.getActivity()
            if (!AppUtils.isPageFinish(activity)) {
                BelvetiaVipCenterManager().showCancelHideDialog(activity,
                    txt = msg
                )
            }
        }
    }

    /**
     * Saves the chosen hi/pai setting id for the current user, and the callback receives any
     * onSuccess code but is not called on failure.
     */
    fun settingHello(hiPaiSetId: String, callBackAny: BelvetiaCallBackAny?) {
        val req = SettingHelloReq(CacheData.mUserId, hiPaiSetId)
        model.settingHello(req, object : BelvetiaRequestDataBack {
            override fun onFail(
                msg: String?,
                code: Int,
                data: Any?,
                index: Int
            ) {
                if (isNoEmpty(msg)) {
                    ToastUtil.showToast(msg)
                }
            }

            override fun onSuccess(
                data: Any?,
                msg: String?,
                message: String?,
                code: Int,
                size: Int?,
                oldPassword: Any?,
                index: Int
            ) {
                msg?.let { BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it) }
                callBackAny?.onBack(code, msg, data)
            }

        })
    }

    fun myHelloContentCfg(callBackAny: BelvetiaCallBackAny?) {
        // The second HelloCfgReq argument is always 0 here.
        val req = HelloCfgReq(CacheData.mUserId, 0)
        model.myHelloContentCfg(req, object : BelvetiaRequestDataBack {
            override fun onFail(
                msg: String?,
                code: Int,
                data: Any?,
                index: Int
            ) {
                if (isNoEmpty(msg)) {
                    ToastUtil.showToast(msg)
                }
            }

            override fun onSuccess(
                data: Any?,
                msg: String?,
                message: String?,
                code: Int,
                size: Int?,
                oldPassword: Any?,
                index: Int
            ) {
                // The callback receives every onSuccess code unfiltered, so paiPaiIsShowSetDialog
                // does its own code 0 check.
                callBackAny?.onBack(code, msg, data)
            }

        })
    }

    fun getVoiceHelloContentRecommend(callBackAny: BelvetiaCallBackAny?) {
        model.getVoiceHelloContentRecommend(object : BelvetiaRequestDataBack {
            override fun onFail(
                msg: String?,
                code: Int,
                data: Any?,
                index: Int
            ) {
                if (isNoEmpty(msg)) {
                    ToastUtil.showToast(msg)
                }
            }

            override fun onSuccess(
                data: Any?,
                msg: String?,
                message: String?,
                code: Int,
                size: Int?,
                oldPassword: Any?,
                index: Int
            ) {
                // Only code 0 with non-null data reaches the callback, and every other result is
                // silent apart from the failure toast.
                if (code == 0) {
                    data?.apply {
                        callBackAny?.onBack(code, msg, data)
                    }
                }
            }

        })
    }

    /**
     * Only the model is cleaned up, and the dialog and view references are left as they are.
     */
    fun onDestroy() {
        model.onDestroy()
    }
}
