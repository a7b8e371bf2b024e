/*
 * Account lifecycle callbacks: login with a user ID, switch-config refresh, banner refresh and
 * logout.
 */
package talnobex.belvetia.badabcfd.dbbfecad.interf

/**
 * 账号状态
 */
interface BelvetiaIAccountState {

    //登录
    fun onUserLogin(userId: String)

    fun updateSwitchConfig()
    suspend fun updateSwitchConfigSuspend()

    //切换广告
    fun updateBanner()

    //注销
    fun onUserLogout()

}
