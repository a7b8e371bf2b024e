/*
 * Implements BelvetiaIAccountState by forwarding account events to two app-scoped view models
 * taken from BelvetiaArmsUtils.appViewModelProvider(). Login sets the cached login flag and loads
 * app config. Logout resets the account and the chat-room info. The other methods re-request
 * switch or banner config. Every request reads BelvetiaAppAccountHelper.userId at call time.
 */
package talnobex.com.zysj.mjy.app.global

import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel

import talnobex.belvetia.badabcfd.dbbfecad.interf.BelvetiaIAccountState
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.ecadccfc.ffefffbb.viewmodel.BelvetiaGlobalAppConfigViewModel

/** 处理账号状态的变更，登录、退出，更新账号信息等              */
class BelvetiaGlobalAccountStateManager : BelvetiaIAccountState {
    private val TAG: String = "BelvetiaGlobalAccountStateManager"

    /**
     * Resolved lazily, so the provider is first queried when an account event arrives.
     */
    private val appConfigViewModel by lazy {BelvetiaArmsUtils.appViewModelProvider().get(BelvetiaGlobalAppConfigViewModel::class.java)}

    private val globalRoomViewModel by lazy {BelvetiaArmsUtils.appViewModelProvider().get(BelvetiaGlobalChatRoomViewModel::class.java)}

    override fun onUserLogin(type: String) {
        // The flag is set before the config request starts.
        BelvetiaCacheDataUtils.loginState = true
        appConfigViewModel.initAppConfig(BelvetiaAppAccountHelper.userId)
    }

    override fun onUserLogout() {
        // The account is cleared before the room info is reset.
        BelvetiaAppAccountHelper.resetAccount()
        globalRoomViewModel.resetRoomInfo()
    }

    override fun updateSwitchConfig() {
        appConfigViewModel.requestSwitchConfig(BelvetiaAppAccountHelper.userId)
    }

    /**
     * Suspends the caller until requestSwitchConfigSuspend returns, unlike updateSwitchConfig.
     */
    override suspend fun updateSwitchConfigSuspend() {
        appConfigViewModel.requestSwitchConfigSuspend(BelvetiaAppAccountHelper.userId)
    }

    override fun updateBanner() {
        appConfigViewModel.requestUserBannerConfig(BelvetiaAppAccountHelper.userId)
    }
}
