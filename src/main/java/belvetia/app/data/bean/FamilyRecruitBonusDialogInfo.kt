/*
 * The dialog data moves between Android components as a Parcelable. writeToParcel writes the seven
 * fields in the order they are declared, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package belvetia.app.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The recruit bonus dialog: the family's card, the welcome and the bonus (status 0 there is one).
 */
data class FamilyRecruitBonusDialogInfo(
    var avatar: String? = null,
    var name: String? = null,
    var welcomeTips: String? = null,
    var status: Int = 0,
    var amount: String? = null,
    var noBonusTips: String? = null,
    var redPacketId: String? = null
) : Parcelable {
    /**
     * Reads must follow writeToParcel exactly: three strings, then status as an int, then three
     * more strings. Reordering either side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(),
        parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(name)
        parcel.writeString(welcomeTips)
        // status is the only int and is written fourth, so the constructor reads it fourth.
        parcel.writeInt(status)
        parcel.writeString(amount)
        parcel.writeString(noBonusTips)
        parcel.writeString(redPacketId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyRecruitBonusDialogInfo> {
            override fun createFromParcel(parcel: Parcel) = FamilyRecruitBonusDialogInfo(parcel)
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects.
            override fun newArray(size: Int) = arrayOfNulls<FamilyRecruitBonusDialogInfo>(size)
        }
    }
}
