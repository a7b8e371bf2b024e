/*
 * New-user gift item that Moshi reads from keys a to d and that Android can pass between
 * components as a Parcelable. writeToParcel and the Parcel constructor move the four fields in one
 * fixed order: cornerMark, icon, itemNum, desc.
 */
package belvetia.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

/**
 * 新人礼包里的一件物品：角标、图标、数量和描述。
 */
public class GoodsItemRes implements Parcelable {
    @Json(name = "a")
    private String cornerMark;
    @Json(name = "b")
    private String icon;
    @Json(name = "c")
    private int itemNum;
    @Json(name = "d")
    private String desc;

    public GoodsItemRes(String cornerMark, String icon, int itemNum, String desc) {
        this.cornerMark = cornerMark;
        this.icon = icon;
        this.itemNum = itemNum;
        this.desc = desc;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts values into
     * the wrong fields.
     */
    protected GoodsItemRes(Parcel in) {
        cornerMark = in.readString();
        icon = in.readString();
        itemNum = in.readInt();
        desc = in.readString();
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public String getIcon() {
        return icon;
    }

    public int getItemNum() {
        return itemNum;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, so a new field must be added at the same
        // position in both.
        dest.writeString(cornerMark);
        dest.writeString(icon);
        dest.writeInt(itemNum);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<GoodsItemRes> CREATOR = new Creator<GoodsItemRes>() {
        @Override
        public GoodsItemRes createFromParcel(Parcel in) {
            return new GoodsItemRes(in);
        }

        @Override
        public GoodsItemRes[] newArray(int size) {
            return new GoodsItemRes[size];
        }
    };
}
