/*
 * Every implementer must supply all four methods, since none has a default body.
 */
package belvetia.base.lib.web

/**
 * 网页页面交给 JS 接口的操作：返回、改标题、执行一段 JS、关闭页面。
 */
interface CallbackWebAction {
    fun handleBackAction()
    fun updateTitle(title: String?)
    fun invokeJsFun(js: String)
    fun closePage()
}
