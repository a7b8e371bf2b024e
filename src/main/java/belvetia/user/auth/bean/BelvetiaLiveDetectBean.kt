package belvetia.user.auth.bean

import com.squareup.moshi.Json

/**
 * The result is read from JSON key "a", so renaming the property leaves parsing unchanged.
 */
data class BelvetiaLiveDetectBean(
    @Json(name = "a")
    //认证结果
    val result:String
)
