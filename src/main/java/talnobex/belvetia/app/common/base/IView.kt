/*
 * Contract for views whose error and loading callbacks default to empty bodies, so an implementer
 * overrides only the ones it needs.
 */
package talnobex.belvetia.app.common.base

interface IView {
    fun showError(code :Int, type:Int,  msg: String) {}

    fun showLoading() {}

    fun hideLoading() {}

}
