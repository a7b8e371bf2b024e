/*
 * Parameterless factory function that builds a new ChatPageModel on every call.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import belvetia.im.chat.chatpage.ChatPageModel

internal object ChatPageModelFactory : () -> ChatPageModel {
    override fun invoke(): ChatPageModel {
        return ChatPageModel()
    }
}
