/*
 * Reply of the liveness recheck, whose result travels under JSON key "a".
 */
package belvetia.user.auth.bean

import com.google.gson.annotations.SerializedName

data class BelvetiaLiveDetectBean(
    @SerializedName("a")
    //认证结果
    val result:String
)
