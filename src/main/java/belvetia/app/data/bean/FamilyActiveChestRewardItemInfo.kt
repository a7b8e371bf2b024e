/*
 * Parcelable reward entry written and read by hand: writeToParcel stores icon, name and count in
 * that order, and the Parcel constructor reads them back in the same order.
 */
package belvetia.app.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One reward of a family chest.
 */
data class FamilyActiveChestRewardItemInfo(
    var icon: String? = null,
    var name: String? = null,
    var count: Int = 0
) : Parcelable {
    /**
     * The read order must match writeToParcel; swapping the two readString calls would swap icon
     * and name.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeInt(count)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyActiveChestRewardItemInfo> {
            override fun createFromParcel(parcel: Parcel) = FamilyActiveChestRewardItemInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FamilyActiveChestRewardItemInfo>(size)
        }
    }
}
