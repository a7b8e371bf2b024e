/*
 * View contract where only showError must be implemented; hideLoading and showError2 default to
 * no-ops.
 */
package talnobex.belvetia.app.common.base

interface BelvetiaIView2 {

    fun showError(code :Int, type:Int,  msg: String)

    fun hideLoading() {}

    fun showError2(code :Int, msg: String) {}

}
