/*
 * Holds a cash red package offer and moves it between Android components either as a Serializable
 * or as a Parcelable. writeToParcel and the Parcel constructor handle the eight fields in the same
 * order. Strings go through writeString, longs through writeLong, and each boolean as one byte, 1
 * for true and 0 for false. The two orders must match exactly, because adding or moving a field on
 * one side only shifts every later read. Getters are read-only, and the public no-argument
 * constructor leaves strings null, longs 0 and booleans false.
 */
package belvetia.app.data.bean;


import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A cash red package offered to the user: amount, title, whether the user is logged in and bound
 * to WeChat, and the package ids.
 */
public class CashRedPackageRepo implements Serializable, Parcelable {
    private String rewardAmount;
    private String title;
    private boolean isLogin;
    private boolean isWxBound;
    private long packageId;
    private boolean a;
    private String amount;
    private long redPackageId;

    public CashRedPackageRepo() {
    }

    protected CashRedPackageRepo(Parcel in) {
        rewardAmount = in.readString();
        title = in.readString();
        // Any nonzero byte reads as true, so a stored 1 gives 1 != 0, which is true.
        isLogin = in.readByte() != 0;
        isWxBound = in.readByte() != 0;
        packageId = in.readLong();
        a = in.readByte() != 0;
        amount = in.readString();
        redPackageId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rewardAmount);
        dest.writeString(title);
        dest.writeByte((byte) (isLogin ? 1 : 0));
        dest.writeByte((byte) (isWxBound ? 1 : 0));
        dest.writeLong(packageId);
        dest.writeByte((byte) (a ? 1 : 0));
        dest.writeString(amount);
        dest.writeLong(redPackageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds each instance through the protected Parcel constructor, and newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<CashRedPackageRepo> CREATOR = new Creator<CashRedPackageRepo>() {
        @Override
        public CashRedPackageRepo createFromParcel(Parcel in) {
            return new CashRedPackageRepo(in);
        }

        @Override
        public CashRedPackageRepo[] newArray(int size) {
            return new CashRedPackageRepo[size];
        }
    };

    public String getRewardAmount() { return rewardAmount; }
    public String getTitle() { return title; }
    public boolean isLogin() { return isLogin; }
    public boolean isWxBound() { return isWxBound; }
    public long getPackageId() { return packageId; }
    public boolean getA() { return a; }
    public String getAmount() { return amount; }
    public long getRedPackageId() { return redPackageId; }
}
