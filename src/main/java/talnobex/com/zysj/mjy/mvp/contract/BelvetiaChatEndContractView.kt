/*
 * Empty view contract adding no methods beyond those of IView.
 */
package talnobex.com.zysj.mjy.mvp.contract

import talnobex.belvetia.app.common.base.IView

interface BelvetiaChatEndContractView :IView{
}
