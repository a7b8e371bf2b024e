package belvetia.app.data.bean

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Request body naming one user (a = the user id).
 */
data class UserId(
    @Json(name = "a") @SerializedName("a") val userId: Long = 0
) : Serializable {
    val id: Long get() = userId

    val a: Long get() = userId
}
