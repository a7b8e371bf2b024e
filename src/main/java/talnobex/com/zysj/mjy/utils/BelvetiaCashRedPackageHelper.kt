/*
 * Fetches the new-user cash red packet info through the home page presenter, saves it with
 * SpUtils2, and reads it back from there. init sends the request. On success it sets hasInit and
 * stores a CashRedPackageRepo when code is 0 and the payload is non-null; on a refresh it also
 * posts that repo on EventBus. On failure it schedules itself again. getCashRedPackageInfo only
 * reads the saved copy, so it reflects the last stored response, not a live request.
 */
package talnobex.com.zysj.mjy.utils

import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter

import belvetia.app.data.bean.CashRedPackageRepo

import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.belvetia.app.common.event.EventNewUserDialogData
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.SpUtils2
import org.greenrobot.eventbus.EventBus

class BelvetiaCashRedPackageHelper(private var presenter: BelvetiaHomePagePresenter) {
    private val TAG = "CashRedPackageHelper_新人红包_"
    /**
     * Becomes true on any success callback, even when code is nonzero or t is null. It therefore
     * means the request answered, not that data was saved; failures never set it.
     */
    var hasInit = false

    fun init(isRefresh: Boolean = false) {
        presenter.getCashRedPackageInfo(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                t: Any?,
                action: String?,
                msg: String?,
                code: Int,
                totalRecord: Int?,
                extras: Any?,
                flag: Int
            ) {
                hasInit = true
                //新人红包信息返回逻辑
                if (code == 0 && t != null) {
                    // An unchecked cast: a non-null payload of another type throws
                    // ClassCastException here, before anything is saved.
                    val repo = t as CashRedPackageRepo
                    SpUtils2.putParcelable(BelvetiaSpKey.KEY_CASH_RED_PKG_INFO, repo)
                    if (isRefresh)
                        // The event carries the same repo object that was just saved, so listeners
                        // see exactly what getCashRedPackageInfo will return.
                        EventBus.getDefault().post(EventNewUserDialogData(repo))
                }
            }

            override fun onFail(msg: String?, code: Int, extras: Any?, flag: Int) {
                // Retries every 5 s until success or the home page finishes. The retry keeps
                // isRefresh, so a failed refresh that later succeeds still posts the event.
                BelvetiaZyBaseAgent.HANDLER.postDelayed({
                    if (!AppUtils.isPageFinish(HomePageData.getPage())) {
                        init(isRefresh)
                    }
                }, 5000)
            }
        })
    }

    /**
     * 获取新人红包信息
     */
    fun getCashRedPackageInfo(): CashRedPackageRepo? {
        // Reads only local storage via the class token, so it returns null-or-stale data until
        // some init call has succeeded with code 0.
        return SpUtils2.getParcelable(
            BelvetiaSpKey.KEY_CASH_RED_PKG_INFO,
            CashRedPackageRepo::class.java
        )
    }


}
