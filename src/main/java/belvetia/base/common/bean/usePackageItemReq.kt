package belvetia.base.common.bean

import com.squareup.moshi.Json

/**
 * Use a gift from the backpack: user, receiver, gift id and scene.
 */
data class usePackageItemReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int,
)
