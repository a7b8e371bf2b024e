/*
 * Opens the share screen through TheRouter, passing the user id, open source and room share source
 * as intent extras under fixed keys.
 */
package talnobex.belvetia.bacfbaaa.deefbcca.router

import com.therouter.TheRouter

object MinePinsRouter {

    /**
     * 跳转到分享页面
     */
    fun launchShareActivity(userId: Int, source: String, shareSourceType: String) {
        TheRouter.build("/Mine/BelvetiaMineShareActivityAdeffbdc")
            .withInt("intent_user_id", userId)
            .withString("intent_open_source", source)
            .withString("intent_room_share_source", shareSourceType)
            .navigation()
    }

}
