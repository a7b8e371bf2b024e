/*
 * Asks EditMyInfoModel for profile-related data and posts each result on the default EventBus
 * instead of calling a view. The edit-info and persona requests are sent together, and each answer
 * is cached in its own field. postEditInfo posts the combined event only once both fields are set,
 * so the event waits for the slower answer. Every request except bindInviteCode goes through
 * success(), which passes on only code-0 results and drops failures without a word. onDestroy
 * releases the model.
 */
package talnobex.com.zysj.mjy.mvp.presenter

import belvetia.app.data.bean.EditUserDetailInfo
import belvetia.app.data.bean.GiftListInfo
import belvetia.app.data.bean.HtmlInfo
import belvetia.app.data.bean.PersonaRespond
import belvetia.app.data.bean.UserInfo
import org.greenrobot.eventbus.EventBus

import talnobex.com.zysj.mjy.mvp.model.EditMyInfoModel
import talnobex.belvetia.app.common.event.EventDispatchingEditInfo
import talnobex.belvetia.app.common.event.EventDispatchingHtmlInfo
import talnobex.belvetia.app.common.event.EventDispatchingMineUserInfo
import talnobex.belvetia.app.common.event.EventGiftInfo
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

/**
 * 编辑资料 / 我的信息：请求结果通过 EventBus 分发给页面
 */
class BelvetiaEditMyInfoPresenter {

    /**
     * Created on first use, so a presenter that never requests anything builds no model.
     */
    private val model by lazy { EditMyInfoModel() }
    private var editInfo: EditUserDetailInfo? = null
    private var personaInfo: PersonaRespond? = null

    /** 首次请求编辑资料与个人主页信息（已有则不再请求） */
    fun initEditInfo() {
        // If only one of the two is cached, both are requested again. The fresh answer then pairs
        // with the cached one, and one event can post before the second answer arrives.
        if (editInfo == null || personaInfo == null) dispatchingEditInfo()
    }

    /** 资料有修改：重新请求编辑资料与个人主页信息 */
    fun updateEditInfo() {
        // Both caches are cleared first, so no event mixes new data with stale data. Nothing posts
        // until both new answers are in.
        editInfo = null
        personaInfo = null
        dispatchingEditInfo()
    }

    /** 请求编辑资料与个人主页信息，两者都到达后分发 EventDispatchingEditInfo */
    fun dispatchingEditInfo() {
        // The two requests run independently, and whichever answer lands second triggers the post.
        // A failure, a non-zero code or an unexpected data type leaves its field unchanged, so no
        // combined event posts.
        model.requestEditInfo(success { data ->
            if (data is EditUserDetailInfo) {
                editInfo = data
                postEditInfo()
            }
        })
        model.requestPersonaInfo(success { data ->
            if (data is PersonaRespond) {
                personaInfo = data
                postEditInfo()
            }
        })
    }

    private fun postEditInfo() {
        // Returns without posting until both answers are cached, whatever order they arrive in.
        val edit = editInfo ?: return
        val persona = personaInfo ?: return
        EventBus.getDefault().post(EventDispatchingEditInfo(edit, persona))
    }

    fun requestMineUserInfo() {
        model.requestMineUserInfo(success { data ->
            if (data is UserInfo) EventBus.getDefault().post(EventDispatchingMineUserInfo(data))
        })
    }

    fun requestGiftInfo() {
        model.requestGiftInfo(success { data ->
            if (data is GiftListInfo) EventBus.getDefault().post(EventGiftInfo(data))
        })
    }

    fun requestHtmlInfo() {
        model.requestHtmlInfo(success { data ->
            if (data is HtmlInfo) EventBus.getDefault().post(EventDispatchingHtmlInfo(data))
        })
    }

    /** 绑定邀请码，callback(是否成功, 提示) */
    fun bindInviteCode(code: String, callback: (Boolean, String?) -> Unit) {
        model.bindInviteCode(code, object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, name: String?, code: Int, status: Int?, map: Any?, index: Int) {
                // Success means code 0 only. The server message reaches the callback in both
                // cases, so callers can show it either way.
                callback(code == 0, message)
            }

            override fun onFail(message: String?, code: Int, data: Any?, index: Int) {
                // A request failure reports false with the failure message.
                callback(false, message)
            }
        })
    }

    fun onDestroy() {
        model.onDestroy()
    }

    /** 只处理 code 为 0 的成功结果 */
    private fun success(block: (Any?) -> Unit) = object : BelvetiaRequestDataBack {
        override fun onSuccess(data: Any?, message: String?, name: String?, code: Int, status: Int?, map: Any?, index: Int) {
            // Non-zero codes reach no block, and onFail below ignores failures, so callers of
            // success() never hear about errors.
            if (code == 0) block(data)
        }

        override fun onFail(message: String?, code: Int, data: Any?, index: Int) {
        }
    }
}
