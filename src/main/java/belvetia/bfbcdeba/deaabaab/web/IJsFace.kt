/*
 * Lets a JS interface receive, or clear with null, its page's action proxy.
 */
package belvetia.bfbcdeba.deaabaab.web

import belvetia.base.lib.web.CallbackWebAction

/**
 * 网页 JS 接口：持有网页界面的动作代理，JS 调用通过它操作网页所在的界面
 */
interface IJsFace {
    fun setWebUiActionProxy(webActionBridge: CallbackWebAction?)
}
