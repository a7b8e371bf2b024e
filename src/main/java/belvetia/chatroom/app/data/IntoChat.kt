/*
 * Immutable holder for a nullable user id, marked `@Keep`.
 */
package belvetia.chatroom.app.data

import androidx.annotation.Keep

@Keep
class IntoChat(val userId: String?)
