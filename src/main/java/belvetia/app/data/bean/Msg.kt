package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * IM call-page message envelope: a is the kind (1 text, 3 gift), b the message itself.
 */
data class Msg(
    @Json(name = "a") var a: Int,
    @Json(name = "b") var b: Any?
)
