/*
 * Holds a per-user path string and two private charge values, both starting at -1.
 */
package talnobex.com.zysj.mjy.constant

import talnobex.com.zysj.mjy.data.CacheData

object Constant {
    /**
     * Built once, when the object first initializes, so a later change to mUserId does not update
     * the path.
     */
    var APP_HELLO_NEW = "client/userData/" + CacheData.mUserId + "/hello/"
        private set
    private var voiceCharge = -1

    private var videoCharge = -1
}
