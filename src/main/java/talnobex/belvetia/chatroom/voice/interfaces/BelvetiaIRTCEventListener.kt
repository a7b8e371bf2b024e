package talnobex.belvetia.chatroom.voice.interfaces

import android.os.Bundle

/**
 * 事件监听
 */
interface BelvetiaIRTCEventListener {

    /**
     * 远端用户进入房间时的事件
     * @param userId 用户标识
     */
    fun onRemoteUserEnterRoom(userId: String?) {}

    /**
     * 远端用户离开房间时的事件
     * @param userId 用户标识
     */
    fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {}

    /**
     * 进房成功
     */
    fun enterRoomSuc()

    /**
     * 退出房间, reason: 0 主动退出, 1 被踢出, 2 房间解散
     */
    fun exitRoom(reason: Int) {}

    /**
     * 发生错误时回调，比如进房失败等
     * @param errCode 错误码
     * @param errorMsg 错误信息
     * @param extraInfo 扩展信息字段
     */
    fun onRoomError(errCode: Int, errorMsg: String?, extraInfo: Bundle?)

    /**
     * 网络断连，且经 SDK 内部重试仍然失败，则回调该通知
     */
    fun onConnectionLost() {}

    /**
     * 收到群消息时的事件
     * @param sendId 发送方id
     * @param cmdId 消息类型
     * @param msg 消息内容
     */
    fun onRecvCustomCommand(sendId: String, cmdId: String, msg: String) {}


}
