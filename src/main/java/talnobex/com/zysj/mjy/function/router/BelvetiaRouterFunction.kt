/*
 * Opens the speed-dating screens through TheRouter by route path and passes the open source as a
 * string extra. The boy screen also gets the init bean as a Serializable extra.
 */
package talnobex.com.zysj.mjy.function.router

import belvetia.app.data.bean.SpeedDatingInitBean

import com.therouter.TheRouter

object BelvetiaRouterFunction {

    fun launchSpeedDatingHomeActivity(openSource: String?) {
        TheRouter.build("/app/BelvetiaSpeedDatingHomeActivityFbcdbbbd")
                .withString("intent_open_source", openSource)
                .navigation()
    }

    fun launchSpeedDatingBoyActivity(data: SpeedDatingInitBean, openSource: String?) {
        TheRouter.build("/app/BelvetiaSpeedDatingBoyActivityAccebdad")
                .withString("intent_open_source", openSource)
            .withSerializable("intent_speed_dating_init_info", data)
                .navigation()
    }
}
