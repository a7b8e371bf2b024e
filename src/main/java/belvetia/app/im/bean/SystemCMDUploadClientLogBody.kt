/*
 * Body of the log upload command, holding a single day value; @Keep protects it from shrinking.
 */
package belvetia.app.im.bean

import androidx.annotation.Keep

@Keep
data class SystemCMDUploadClientLogBody(
    val day: Int
)
