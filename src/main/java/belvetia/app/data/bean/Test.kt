/*
 * Moshi-mapped record holding a single non-null Long under key a.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class Test(
    @Json(name = "a") val a: Long,
)
