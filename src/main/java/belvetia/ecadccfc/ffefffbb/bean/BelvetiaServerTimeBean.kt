/*
 * Holds the server's current time in milliseconds, as parsed by Gson.
 */
package belvetia.ecadccfc.ffefffbb.bean

import com.google.gson.annotations.SerializedName

data class BelvetiaServerTimeBean(
    @SerializedName("a")
    val currentServerTimeMillis:Long

)
