/*
 * The reward change moves between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor both handle the eight fields in the order they are declared.
 */
package belvetia.app.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A change of a family reward ratio (changeType 1 up, else down), pushed through IM.
 */
data class FamilyRewardChangeBean(
    var titleIcon: String? = null,
    var text: String? = null,
    var changeType: Int = 0,
    var oldRatio: String = "",
    var newRatio: String = "",
    var unit: String = "",
    var awardText: String? = null,
    var tipsText: String? = null
) : Parcelable {
    /**
     * readString may return null, so the non-null fields oldRatio, newRatio and unit fall back to
     * an empty string. changeType is read third to match the order of the writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleIcon)
        parcel.writeString(text)
        // changeType is the only int and is written third; moving it would shift every string read
        // after it.
        parcel.writeInt(changeType)
        parcel.writeString(oldRatio)
        parcel.writeString(newRatio)
        parcel.writeString(unit)
        parcel.writeString(awardText)
        parcel.writeString(tipsText)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyRewardChangeBean> {
            override fun createFromParcel(parcel: Parcel) = FamilyRewardChangeBean(parcel)
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects.
            override fun newArray(size: Int) = arrayOfNulls<FamilyRewardChangeBean>(size)
        }
    }
}
