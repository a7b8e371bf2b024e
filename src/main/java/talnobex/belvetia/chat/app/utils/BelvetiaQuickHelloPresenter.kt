/*
 * Drives the quick-hello flow between the model and a BelvetiaQuickHelloView. It loads hello
 * content, asks the view to show it in a dialog on the current activity, and then sends the items
 * marked as selected. A successful send closes the dialog, stores a per-user flag, forwards the
 * result to the optional callback, may toast the server message, and posts EventQuickHell when the
 * chat page is in front. sendTime is shared state that limits sends to one per 2000 ms.
 */
package talnobex.belvetia.chat.app.utils

import android.text.TextUtils

import belvetia.app.data.bean.MyHelloContentCfg

import talnobex.belvetia.app.common.event.EventQuickHell
import org.greenrobot.eventbus.EventBus
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaSpUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.com.zysj.mjy.utils.ToastUtil

class BelvetiaQuickHelloPresenter(private var view: BelvetiaQuickHelloView?) {
    private val model: BelvetiaQuickHelloModel by lazy { BelvetiaQuickHelloModel() }

    var callback: BelvetiaRequestDataBack? = null

    /**
     * Passes i as the page and i1 as the pageSize, so the default leaves pageSize at 0; the
     * caller's requestBack receives the result.
     */
    fun loadHelloData(i: Int,requestBack:BelvetiaRequestDataBack, i1: Int=0) {
        model.loadQuickHelloGirl(
            i,i1,requestBack
        )
    }
    /**
     * Only a MyHelloContentCfg result opens the dialog; other data and failures end silently.
     */
    fun loadHelloData(i: Int, i1: Int) {
        model.loadQuickHelloGirl(
            i, i1,
            object :
                BelvetiaRequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    name: String?,
                    code: Int,
                    integer: Int?,
                    extra: Any?,
                    index: Int
                ) {
                    if (data == null) {
                        return
                    }
                    if (data !is MyHelloContentCfg) {
                        return
                    }
                    val myHelloContentCfg = data
                    AppUtils.testCode(myHelloContentCfg)
                    view?.showDialog(BelvetiaZyBaseAgent.getActivity(), myHelloContentCfg)
                }

                override fun onFail(message: String?, code: Int, data: Any?, index: Int) {
                }
            })
    }

    /**
     * Epoch milliseconds of the last accepted send attempt; 0 means there has been none yet.
     */
    private var sendTime: Long = 0

    fun sendQuickHelloData(
        dataBody: MyHelloContentCfg?, type: Int,
        userId: MutableList<Any>?, flag: Boolean, uId: String
    ) {
        // Throttle: with sendTime at 10 000, a call at 11 500 is dropped and one at 12 000
        // proceeds. The stamp is taken before the null and empty checks, so a call rejected by
        // those checks still starts a new window.
        if (sendTime != 0L && System.currentTimeMillis() - sendTime < 2000) {
            return
        }
        sendTime = System.currentTimeMillis()
        if (dataBody == null) {
            return
        }
        if (userId == null || userId.size == 0) {
            return
        }
        // Each id is the a field of the first entry whose d is true in its list (a1 for voice, b1
        // for picture, c1 for text); if no entry has d set, the id stays empty.
        var voiceId = ""
        if (dataBody.a1 != null && dataBody.a1.size > 0) {
            for (body in dataBody.a1) {
                if (body.d) {
                    voiceId = body.a
                    break
                }
            }
        }
        var pictureId = ""
        if (dataBody.b1 != null && dataBody.b1.size > 0) {
            for (body in dataBody.b1) {
                if (body.d) {
                    pictureId = body.a
                    break
                }
            }
        }
        var textId = ""
        if (dataBody.c1 != null && dataBody.c1.size > 0) {
            for (body in dataBody.c1) {
                if (body.d) {
                    textId = body.a
                    break
                }
            }
        }

        model.sendQuickHelloGirl(
            textId,
            voiceId, pictureId, userId, type, flag, uId,
            object :
                BelvetiaRequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    name: String?,
                    code: Int,
                    integer: Int?,
                    extra: Any?,
                    index: Int
                ) {
                    view?.closeDialog()
                    //  保存快速打招呼是否点击
                    BelvetiaSpUtils.putBoolean(
                        "quickHelloGirlKey" + AppUtils.getUserId(),
                        true
                    )
                    // callback is optional; it receives the same arguments after the dialog is
                    // closed and the flag is stored.
                    if (callback!=null){
                        callback?.onSuccess(data, message, name, code, integer, extra, index)
                    }

                    // Shows the server message only for code 0, and only when the message is
                    // neither "SUCCESS" nor empty.
                    if (code == 0) {
                        if (message != "SUCCESS" && message != "")
                            ToastUtil.showToast(message)
                    }
                    updateQuickHelloQuickMsg()
                }

                override fun onFail(message: String?, code: Int, data: Any?, index: Int) {
                    ToastUtil.showToast(message)
                }
            })
    }

    /**
     * Posts EventQuickHell(true) only when the current activity's page name is IMNChatActivity;
     * elsewhere nothing happens.
     */
    private fun updateQuickHelloQuickMsg() {
        val activity = BelvetiaZyBaseAgent.getActivity()
        val pageName = AppUtils.getPageName(activity)
        if (TextUtils.equals("IMNChatActivity", pageName)) {
            EventBus.getDefault().post(EventQuickHell(true))
        }
    }

    fun onDestroy() {
        model.onDestroy()
    }

}
