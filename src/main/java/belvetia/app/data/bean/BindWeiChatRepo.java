/*
 * Carries a nickname and an avatar URL, read from JSON keys a and b, and passes them between
 * Android components as a Parcelable. writeToParcel writes the nickname and then the avatar, and
 * the Parcel constructor reads them back in that same order. The two orders must stay matched, or
 * the strings come back swapped. CREATOR rebuilds each instance through that constructor.
 */
package belvetia.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

/**
 * 绑定微信结果（login/bindWeiChat）：微信昵称和头像。
 */
public class BindWeiChatRepo implements Parcelable {
    @Json(name = "a")
    private String nickName;
    @Json(name = "b")
    private String avatarUrl;

    public BindWeiChatRepo(String nickName, String avatarUrl) {
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    protected BindWeiChatRepo(Parcel in) {
        nickName = in.readString();
        avatarUrl = in.readString();
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(avatarUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BindWeiChatRepo> CREATOR = new Creator<BindWeiChatRepo>() {
        @Override
        public BindWeiChatRepo createFromParcel(Parcel in) {
            return new BindWeiChatRepo(in);
        }

        @Override
        public BindWeiChatRepo[] newArray(int size) {
            return new BindWeiChatRepo[size];
        }
    };
}
