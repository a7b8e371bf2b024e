/*
 * The view has two callbacks: a refreshHello result on success, or an error's two codes and its
 * message.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.common.bean.refreshHello

/**
 * 设置备注名页面的契约。
 */
interface BelvetiaEtcContract {
    interface View {
        fun checkRemarkNicknameSuccess(payData: refreshHello)

        fun showError(code: Int, msgCode: Int, msg: String)
    }
}
