/*
 * Opens the recharge center screen through TheRouter, passing the caller's source string as the
 * intent_open_source extra.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.router

import com.therouter.TheRouter

object RichesRouter {

    /**
     * 跳转充值中心
     *
     * @param openSource 打开来源
     */
    fun launchRechargeCenterActivity(openSource:String){
        TheRouter.build("/riches/BelvetiaRechargeCenterActivityEebacdeb")
            .withString("intent_open_source",openSource)
            .navigation()
    }

}
