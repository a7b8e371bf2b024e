package talnobex.belvetia.chatroom.voice.interfaces

import android.content.Context
import belvetia.voice.chatroom.bean.BelvetiaRoomParams

/**
 * 引擎接口
 */
interface BelvetiaIEngine {

    /**
     * 初始化音频引擎
     */
    fun init(context: Context): BelvetiaIEngine

    /**
     * 进入房间
     */
    fun enterRoom(enterRoomParams: BelvetiaRoomParams): Int

    /**
     * 退出房间
     */
    fun exitRoom()


}
