/*
 * Gson maps the JSON keys a and b to the entrance's show flag and number.
 */
package belvetia.module.fate.bean

import com.google.gson.annotations.SerializedName

data class BelvetiaFamilyRecruitBonusEntranceBean(
    @SerializedName("a")
    val isShow: Boolean?, // true：显示 false：不显示
    @SerializedName("b")
    val number: String?,
)
