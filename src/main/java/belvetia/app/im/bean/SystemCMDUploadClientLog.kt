/*
 * Command holding a type, a uid and an optional body; @Keep stops code shrinkers from removing or
 * renaming it.
 */
package belvetia.app.im.bean

import androidx.annotation.Keep

@Keep
data class SystemCMDUploadClientLog(
    val type: String,
    val uid: String,
    val body: SystemCMDUploadClientLogBody?
)
