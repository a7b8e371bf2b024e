/*
 * Holds the family home page data that requestFamilyHomePage returns, and Gson reads each property
 * from a one-letter JSON key.
 */
package belvetia.aaafcbbe.ddebaedd.bean

import com.google.gson.annotations.SerializedName

import belvetia.app.data.bean.FamilyActiveChestInfo
import belvetia.app.data.bean.FamilyActiveInfo
import belvetia.app.data.bean.FamilyHomeInfo
import belvetia.app.data.bean.FamilyHomeLevInfo
import belvetia.app.data.bean.FamilyHomeMemberInfo
import belvetia.app.data.bean.FamilyHomePatriarchInfo

/**
 * Every object, list and string property is nullable, so callers check before use, while homeId
 * and enabled are primitives with no null state. checked, activeInfo, activeChestInfo and note are
 * var, so they can be replaced after parsing.
 */
data class BelvetiaFamilyHomeBean(
        @SerializedName("a") val homeId: Int,
        @SerializedName("b") val homeInfo: FamilyHomeInfo?,
        @SerializedName("c") val levelInfo: FamilyHomeLevInfo?,
        @SerializedName("d") val patriarchInfo: FamilyHomePatriarchInfo?,
        @SerializedName("e") val members: List<FamilyHomeMemberInfo>?,
        @SerializedName("f") val content: String?,
        @SerializedName("g") val title: String?,
        @SerializedName("h") val enabled: Boolean,
        @SerializedName("i") val subtitle: String?,
        @SerializedName("j") var checked: Boolean?,
        @SerializedName("k") val footer: String?,
        @SerializedName("l") var activeInfo: FamilyActiveInfo?,
        @SerializedName("m") var activeChestInfo: FamilyActiveChestInfo?,
        @SerializedName("n") var note: String?)
