/*
 * Backs a message tab screen with three streams: two state flows filled by network calls, and a
 * banner list built from a global banner source. switchImTab and flowGoOnRec each launch a
 * coroutine in viewModelScope and wait for a repository result. On success, each stores the
 * payload in its private mutable flow, which a read-only property exposes. The banner flow is
 * rebuilt on every upstream emission, with a built-in withdraw-task banner first and chat-page
 * banners after it. An IM listener registered at construction watches custom messages and asks the
 * account state manager to refresh banners when a trigger names the banner list.
 */
package talnobex.belvetia.message.tab.viewmodel

import androidx.lifecycle.viewModelScope

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.im.client.BelvetiaQimClient
import belvetia.chat.im.bean.BelvetiaCommonCustomMsgBase
import belvetia.chat.im.bean.BelvetiaCommonIMTriggerBean
import belvetia.dddebfed.babcdcdf.bean.BelvetiaFlowGoOnRecBean
import belvetia.dddebfed.babcdcdf.repository.request.BelvetiaFlowGoOnRecReq
import belvetia.app.data.bean.banner
import belvetia.common.lib.bean.chatRedBadBanner

import talnobex.belvetia.baaecfeb.ecafbacu.repository.BelvetiaConversationApiRepository
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean
import talnobex.belvetia.dddebfed.babcdcdf.repository.MessageRepository
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalBannerHelper
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.belvetia.dcbafdac.bcaacbaf.listener.BelvetiaIMResponseListener

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MessageViewModel : BelvetiaBaseViewModel() {
    /**
     * Both repositories are created lazily, so no repository object exists until a request method
     * first runs.
     */
    private val apiRepository by lazy { MessageRepository() }
    private val conversationApiRepository by lazy { BelvetiaConversationApiRepository() }

    /**
     * Starts at null, so collectors can tell that no successful response has arrived yet; a
     * StateFlow keeps only its latest value and does not re-emit a value equal to the current one.
     */
    private val _switchImTabFlow by lazy {
        MutableStateFlow<BelvetiaSwitchImTabBean?>(null)
    }

    private val _flowGoOnRecFlow by lazy {
        MutableStateFlow<BelvetiaFlowGoOnRecBean?>(null)
    }

    /**
     * Read-only view of the private flow, so only this class can change its value.
     */
    val switchImTabFlow: StateFlow<BelvetiaSwitchImTabBean?>
        get() = _switchImTabFlow

    val flowGoOnRecFlow: StateFlow<BelvetiaFlowGoOnRecBean?>
        get() = _flowGoOnRecFlow

    // 监听Banner列表变化（整合提现和聊天Banner，提现Banner在首，聊天Banner在尾）
    val bannerListFlow: Flow<ArrayList<banner>?>
        get() = BelvetiaGlobalBannerHelper.bannerListFlow.map { bannerList ->
            val mergedList = ArrayList<banner>()

            // 1. 优先放置提现Banner
            val withdrawTaskInfo = bannerList?.chatListTaskBanner
            val withdrawTaskTextd = withdrawTaskInfo?.withdrawTaskText
            // The withdraw banner is added only when the task info exists and its text is
            // non-empty; for example, a text of "" adds no entry.
            if (withdrawTaskInfo != null && !withdrawTaskTextd.isNullOrEmpty()) {
                // This built-in banner has empty strings, zeros and false in every field except
                // the chatRedBadBanner payload, which holds the withdraw text and flag.
                mergedList.add(
                    banner(
                        "",
                        "",
                        "",
                        "",
                        0,
                        0,
                        chatRedBadBanner(
                            withdrawTaskText = withdrawTaskTextd,
                            withdrawTaskFlag = withdrawTaskInfo.withdrawTaskFlag,
                        ),
                        0,
                        false,
                    ),
                )
            }
            // 2. 添加聊天Banner（如果有）
            val chatBanners: List<banner>? = bannerList?.chatPageBanner
            // A null or empty chat list adds nothing; the ?: emptyList() below only satisfies
            // nullability, since this check already rules out null.
            if (chatBanners.isNullOrEmpty().not()) {
                mergedList.addAll(chatBanners ?: emptyList())
            }

            // 空列表返回null
            if (mergedList.isEmpty()) null else mergedList
        }

    // IM事件触发监听
    private val imResponseListener = object : BelvetiaIMResponseListener {
        override fun onReceiveNewCustomMsg(   // IM触发事件
            customMsg: BelvetiaCommonCustomMsgBase,
            from: Int,
        ) {
            // Only custom messages of this type are parsed; all others are ignored.
            if (customMsg.msgType == "EVENT_TRIGGER_APP") {
                // Empty content and malformed JSON both give a null trigger, which matches no
                // branch of the when below, so bad payloads are dropped without throwing.
                val trigger: BelvetiaCommonIMTriggerBean? = if (customMsg.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson(
                            customMsg.msgContent,
                            object : TypeToken<BelvetiaCommonIMTriggerBean>() {}.type,
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }

                // 处理各种事件类型
                when (trigger?.eventTrigger) {
                    "TRIGGER_API_BANNER_LIST" -> { // 刷新banner
                        // If accountStateManager is null, the safe call skips the refresh without
                        // any error.
                        BelvetiaGlobalAppConfigManager.appConfig.accountStateManager?.updateBanner()
                    }
                }
            }
        }
    }

    /**
     * Registers once per instance, at construction, under a fixed label and with this view model
     * passed alongside the listener.
     */
    init {
        // 注册IM监听
        BelvetiaQimClient.register("首页消息TAB", this, imResponseListener)
    }

    fun switchImTab() {
        viewModelScope.launch {
            BelvetiaLogUtil.d(TAG, "网络请求switchImTab 2")
            // A Failure result is ignored, so switchImTabFlow keeps its previous value.
            when (val result = conversationApiRepository.switchImTab()) {
                is BelvetiaHttpResult.Success -> {
                    _switchImTabFlow.value = result.data
                }

                is BelvetiaHttpResult.Failure -> {}
            }
        }
    }

    fun flowGoOnRec() {
        viewModelScope.launch {
            when (
                val result =
                    apiRepository.flowGoOnRec(
                        BelvetiaFlowGoOnRecReq(
                            userId = BelvetiaAppAccountHelper.getUserId(),
                        ),
                    )
            ) {
                is BelvetiaHttpResult.Failure -> {
                    val errorCode = result.errorCode
                    val errorMsg = result.errorMsg
                    // On failure the returned error message is shown as a toast, and
                    // flowGoOnRecFlow is left unchanged.
                    ToastUtil.showToast(errorMsg)
                }

                is BelvetiaHttpResult.Success -> {
                    val data = result.data
                    val tipsMsg = result.tipsMsg
                    // The payload is published before the toast; if data is null, the flow is set
                    // back to null and data?.msg also evaluates to null.
                    _flowGoOnRecFlow.value = data
                    ToastUtil.showToast(data?.msg)
                }
            }
        }
    }
}
