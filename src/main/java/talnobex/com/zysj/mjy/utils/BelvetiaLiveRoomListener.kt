/*
 * Two callbacks, one for leaving a live room and one for the openLiveRed action.
 */
package talnobex.com.zysj.mjy.utils

interface BelvetiaLiveRoomListener {
    fun exitLiveRoom()

    fun openLiveRed()
}
