/*
 * Carries the gift-pack payload in two ways: Moshi fills its six private fields from keys a to f
 * through @Json, and Parcelable lets the filled object travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must move the same six values in the same order (three
 * strings, the item list, the int, the long), and CREATOR joins the two when the system rebuilds
 * the object.
 */
package belvetia.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * 新人礼包：标题图、副标题、按钮文案、礼包物品、对应的充值商品和过期时间（毫秒）。
 */
public class NewcomerGiftPackGoodsRes implements Parcelable {
    @Json(name = "a")
    private String mainTitleImg;
    @Json(name = "b")
    private String subTitleText;
    @Json(name = "c")
    private String buttonText;
    @Json(name = "d")
    private List<GoodsItemRes> itemList;
    @Json(name = "e")
    private int goodsId;
    @Json(name = "f")
    private long expireTimestamp;

    public NewcomerGiftPackGoodsRes(String mainTitleImg, String subTitleText, String buttonText,
                                    List<GoodsItemRes> itemList, int goodsId, long expireTimestamp) {
        this.mainTitleImg = mainTitleImg;
        this.subTitleText = subTitleText;
        this.buttonText = buttonText;
        this.itemList = itemList;
        this.goodsId = goodsId;
        this.expireTimestamp = expireTimestamp;
    }

    /**
     * Reads in exactly writeToParcel's order; a field added to one side but not the other shifts
     * every later read.
     */
    protected NewcomerGiftPackGoodsRes(Parcel in) {
        mainTitleImg = in.readString();
        subTitleText = in.readString();
        buttonText = in.readString();
        // Needs GoodsItemRes.CREATOR, so GoodsItemRes must be Parcelable; a null list written by
        // writeTypedList comes back as null.
        itemList = in.createTypedArrayList(GoodsItemRes.CREATOR);
        goodsId = in.readInt();
        expireTimestamp = in.readLong();
    }

    public String getMainTitleImg() {
        return mainTitleImg;
    }

    public String getSubTitleText() {
        return subTitleText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public List<GoodsItemRes> getItemList() {
        return itemList;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    @Override
    public String toString() {
        // Prints only goodsId and expireTimestamp, leaving the strings and the item list out of
        // logs.
        return "NewcomerGiftPackGoodsRes{goodsId=" + goodsId + ", expireTimestamp=" + expireTimestamp + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainTitleImg);
        dest.writeString(subTitleText);
        dest.writeString(buttonText);
        dest.writeTypedList(itemList);
        dest.writeInt(goodsId);
        dest.writeLong(expireTimestamp);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    /**
     * Required static field that the Parcel machinery looks up by name to rebuild single instances
     * and arrays.
     */
    public static final Creator<NewcomerGiftPackGoodsRes> CREATOR = new Creator<NewcomerGiftPackGoodsRes>() {
        @Override
        public NewcomerGiftPackGoodsRes createFromParcel(Parcel in) {
            return new NewcomerGiftPackGoodsRes(in);
        }

        @Override
        public NewcomerGiftPackGoodsRes[] newArray(int size) {
            return new NewcomerGiftPackGoodsRes[size];
        }
    };
}
