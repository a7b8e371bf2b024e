/*
 * Page of pool items. The aliases a and items return list, and c and page return current, reading
 * the field on each call.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * A page of a video pool.
 */
data class VideoPoolList(
    @Json(name = "a") var list: MutableList<VideoPoolItem> = mutableListOf(),
    @Json(name = "b") var total: Int = 0,
    @Json(name = "c") var current: Int = 1
) {
    val a get() = list
    val items get() = list
    val c get() = current
    val page get() = current
}
