package talnobex.com.zysj.mjy.utils

/**
 * @Description 退出房间监听接口
 */
interface BelvetiaExitRoomListener {
    // 房间退出监听
    fun sureExitRoom(roomId: String)
}
