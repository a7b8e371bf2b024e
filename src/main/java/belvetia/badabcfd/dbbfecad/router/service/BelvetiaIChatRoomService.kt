/*
 * Contract for chat room entry points: opening a room or a user dialog, minimizing and exiting a
 * room, and checking room creation. Unlike the IAppService method of the same name,
 * launchChatRoomActivity here takes no Activity.
 */
package belvetia.badabcfd.dbbfecad.router.service

import android.app.Activity
import androidx.fragment.app.FragmentActivity

interface BelvetiaIChatRoomService {
    /**
     * 对接chatroom模块的方法
     * 打开聊天室界面
     */
    fun launchChatRoomActivity(
        roomId: Long,
        enterType: Int,
        source: String
    )

    /**
     * 打开聊天室用户信息对话框
     */
    fun showChatRoomUserInfoDialog(userId: Long, source: String)


    /**
     * 处理小窗聊天室逻辑
     */
    fun handleChatRoomMinimizeView(activity: Activity, source:String)
    /**
     * 退出聊天室
     */
    fun exitChatRoom()
    fun handleRoomMinimize()
    /**
     * Query paired with handleRoomMinimize, answering whether a room is currently minimized.
     */
    fun isMinimizeRoom():Boolean

    fun checkRoomCreate(activity:FragmentActivity)
}
