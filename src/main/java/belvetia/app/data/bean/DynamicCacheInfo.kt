/*
 * Moshi wrapper of PersonaDynamicRespond items under key a; items may be null.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class DynamicCacheInfo(
    @Json(name = "a")
    val items: List<PersonaDynamicRespond>?
)
