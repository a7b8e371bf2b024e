package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Whether the current user is out of the discount pool.
 */
data class GetDiscountsVideoPoolStatusRes(
    @Json(name = "a") var isOut: Boolean = true
)
