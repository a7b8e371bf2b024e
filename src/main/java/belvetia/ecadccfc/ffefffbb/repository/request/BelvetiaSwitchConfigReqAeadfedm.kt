/*
 * Holds a user's id, version name, version code and channel as a Gson-serialized request body.
 */
package belvetia.ecadccfc.ffefffbb.repository.request

import com.google.gson.annotations.SerializedName

/**
 * Gson writes each property under its one-letter SerializedName key, so renaming properties leaves
 * the JSON unchanged.
 */
data class BelvetiaSwitchConfigReqAeadfedm(

    @SerializedName("a")
    val userId: Long,
    @SerializedName("b")
    val versionName: String,
    @SerializedName("c")
    val versionCode: String,
    @SerializedName("d")
    val channel: String

)
