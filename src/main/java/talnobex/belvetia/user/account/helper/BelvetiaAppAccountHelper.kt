/*
 * Keeps the current account in one in-memory BelvetiaAccountInfoBean and serves user fields from
 * it. When the bean's id is 0, reading userId restores the bean from CacheData and notifies the
 * configured account state manager; the other getters read the bean as is. resetAccount swaps in
 * an empty bean, which the next userId read can refill.
 */
package talnobex.belvetia.user.account.helper

import belvetia.user.account.bean.BelvetiaAccountInfoBean

import talnobex.belvetia.badabcfd.dbbfecad.interf.BelvetiaIAccountState
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.com.zysj.mjy.data.CacheData

object BelvetiaAppAccountHelper {
  //账号信息
  private var accountInfoBean = BelvetiaAccountInfoBean()

  @JvmStatic
  fun getUserId(): Long = userId

  val userId: Long
    /**
     * JvmName keeps the generated getter from clashing with the getUserId function on the JVM.
     */
    @JvmName("userIdValue")
    get() {
      var uid = accountInfoBean.userId
      if (uid == 0L) {
        handleLocalAccountInf("回收重启")
        // If the cache holds no positive id, the bean stays unchanged and the cached id is
        // returned as is.
        uid = CacheData.mUserId
      }
      return uid
    }

  val userName: String
    get() = accountInfoBean.userName

  val userAvatar: String
    get() = accountInfoBean.userAvatar

  @JvmStatic
  fun getUserSex(): Int = userSex

  val userSex: Int
    @JvmName("userSexValue")
    get() = accountInfoBean.sexType

  /**
   * 是否男性：0 为男，1 为女（与 AppInit.getDefaultIcon 一致）
   */
  @JvmStatic
  fun isMale(sex: Int): Boolean = sex == 0

  /**
   * 是否是当前用户自己
   */
  fun isUserSelf(accountId: Long): Boolean {
    // Compares with the bean directly, without the cache fallback that userId applies.
    return accountInfoBean.userId == accountId
  }

  fun getAccountInfoBean(): BelvetiaAccountInfoBean {
    // Returns the live bean, so callers' changes are seen by every getter until resetAccount.
    return accountInfoBean
  }

  /**
   * 重置账号信息
   */
  fun resetAccount() {
    accountInfoBean = BelvetiaAccountInfoBean()
  }

  // ================================================================================================================
  // private api

  /**
   * 处理本地存储的用户信息
   */
  private fun handleLocalAccountInf(type: String) {
    // Only a positive cached id triggers the copy and the onUserLogin callback with the given tag.
    if (CacheData.mUserId > 0L) {
      accountInfoBean.userId = CacheData.mUserId
      accountInfoBean.token = CacheData.mToken
      accountInfoBean.userName = CacheData.mNick
      accountInfoBean.userAvatar = CacheData.mAvatar
      accountInfoBean.sexType = CacheData.mSex
      accountInfoBean.signature = CacheData.mSig
      accountInfoBean.ossServerPath = CacheData.mOssPath

      val stateManager: BelvetiaIAccountState? = BelvetiaGlobalAppConfigManager.appConfig.accountStateManager
      stateManager?.onUserLogin(type)
    }
  }
}
