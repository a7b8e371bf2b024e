/*
 * Standalone callback with no base view, signalling a user setting update.
 */
package talnobex.com.zysj.mjy.mvp.contract

interface BelvetiaUpdateUserSettingView {
    fun updateUserSettingBack()
}
