/*
 * Forwards every argument unchanged to BelvetiaIMNAgent.startChatActivity; @JvmStatic lets Java
 * call it without INSTANCE.
 */
package belvetia.message.im.chatpage

import android.app.Activity
import belvetia.im.sdk.init.BelvetiaIMNAgent

/**
 * 打开与某人的私聊页。
 */
object BelvetiaIMNChatAgent {

    @JvmStatic
    fun startActivity(activity: Activity?, userId: String, nickName: String?, avatar: String?, source: String?) {
        BelvetiaIMNAgent.startChatActivity(activity, userId, nickName, avatar, source)
    }
}
