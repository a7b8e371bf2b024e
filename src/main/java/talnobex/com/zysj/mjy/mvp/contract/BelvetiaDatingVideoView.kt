/*
 * Video pool callbacks: list results or a failure with a code and a nullable message, plus price,
 * discount update and discount status results.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.CheckDiscountsVideoPoolRes
import belvetia.app.data.bean.GetDiscountsVideoPoolStatusRes
import belvetia.app.data.bean.VideoPoolList

interface BelvetiaDatingVideoView {
    fun onSuccess(t: VideoPoolList)
    fun onFail(code: Int, msg: String?)
    fun getVideoPoolPrice(t: CheckDiscountsVideoPoolRes)
    fun updateDiscountsVideoPool(t: Int)
    fun getDiscountsVideoPoolStatus(t: GetDiscountsVideoPoolStatusRes)
}
