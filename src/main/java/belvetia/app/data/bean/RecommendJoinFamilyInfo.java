/*
 * Family entry that Moshi reads from keys a to j into named fields, and that can be written to an
 * Android Parcel and rebuilt from it. writeToParcel and the Parcel constructor must write and read
 * the same ten fields in the same order, familyId through joinParam. A new field has to go at the
 * same position in both.
 */
package belvetia.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * 推荐加入的家族：名称、等级、封面、活跃度、红包数、已领金币、广场等级、展示文案和加入参数。
 */
public class RecommendJoinFamilyInfo implements Parcelable {
    /**
     * The empty-string defaults on familyId, cover and the other strings are overwritten by the
     * Parcel constructor with whatever was read, including null.
     */
    @Json(name = "a")
    private String familyId = "";
    @Json(name = "b")
    private String familyName;
    @Json(name = "c")
    private int level;
    @Json(name = "d")
    private String cover = "";
    @Json(name = "e")
    private String activeValue = "";
    @Json(name = "f")
    private String redPacketCount = "";
    @Json(name = "g")
    private String familyGold = "";
    @Json(name = "h")
    private String plazaLevel = "";
    @Json(name = "i")
    private List<String> infoList;
    @Json(name = "j")
    private int joinParam;

    /**
     * Reads in exactly the order writeToParcel writes; reading one value out of place would shift
     * every later field. createStringArrayList returns null if a null list was written.
     */
    protected RecommendJoinFamilyInfo(Parcel in) {
        familyId = in.readString();
        familyName = in.readString();
        level = in.readInt();
        cover = in.readString();
        activeValue = in.readString();
        redPacketCount = in.readString();
        familyGold = in.readString();
        plazaLevel = in.readString();
        infoList = in.createStringArrayList();
        joinParam = in.readInt();
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getLevel() {
        return level;
    }

    public String getCover() {
        return cover;
    }

    public String getActiveValue() {
        return activeValue;
    }

    public String getRedPacketCount() {
        return redPacketCount;
    }

    public String getFamilyGold() {
        return familyGold;
    }

    public String getPlazaLevel() {
        return plazaLevel;
    }

    public List<String> getInfoList() {
        return infoList;
    }

    public int getJoinParam() {
        return joinParam;
    }

    /**
     * Each write here pairs with the read at the same position in the Parcel constructor; flags is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(familyId);
        dest.writeString(familyName);
        dest.writeInt(level);
        dest.writeString(cover);
        dest.writeString(activeValue);
        dest.writeString(redPacketCount);
        dest.writeString(familyGold);
        dest.writeString(plazaLevel);
        dest.writeStringList(infoList);
        dest.writeInt(joinParam);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this public static CREATOR: createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of the requested size with every slot
     * null.
     */
    public static final Creator<RecommendJoinFamilyInfo> CREATOR = new Creator<RecommendJoinFamilyInfo>() {
        @Override
        public RecommendJoinFamilyInfo createFromParcel(Parcel in) {
            return new RecommendJoinFamilyInfo(in);
        }

        @Override
        public RecommendJoinFamilyInfo[] newArray(int size) {
            return new RecommendJoinFamilyInfo[size];
        }
    };
}
