/*
 * Serializable player state for one user's video: identity, cover and video links, size and flags.
 * Most fields have setters, so the object is changed in place after creation. userId, nickName,
 * videoWidth and videoHeight have getters only and keep their first value.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class VideoPlayInfo implements Serializable {
    private boolean loaded;
    private long userId;
    private String avatar;
    private boolean online;
    private boolean followed;
    private String coverUrl;
    private String videoUrl;
    private boolean free;
    private int userType;
    private int sex;
    private String nickName;
    /**
     * No constructor or setter writes these two fields, so they are filled only reflectively, for
     * example by deserialization, and read 0 when unset.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * m and n have setters but no constructor argument, so they start at 0 until set.
     */
    private int m;
    private int n;

    public VideoPlayInfo() {
    }

    /**
     * Parameters run userId, avatar, nickName, online, followed, coverUrl, videoUrl, free,
     * userType, sex, loaded, which differs from the field order; adjacent booleans and adjacent
     * ints can be swapped without a compile error. videoWidth, videoHeight, m and n are left at 0.
     */
    public VideoPlayInfo(long userId, String avatar, String nickName, boolean online, boolean followed, String coverUrl,
                         String videoUrl, boolean free, int userType, int sex, boolean loaded) {
        this.userId = userId;
        this.avatar = avatar;
        this.nickName = nickName;
        this.online = online;
        this.followed = followed;
        this.coverUrl = coverUrl;
        this.videoUrl = videoUrl;
        this.free = free;
        this.userType = userType;
        this.sex = sex;
        this.loaded = loaded;
    }

    public boolean isLoaded() { return loaded; }
    public void setLoaded(boolean loaded) { this.loaded = loaded; }
    public long getUserId() { return userId; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public boolean isFollowed() { return followed; }
    public void setFollowed(boolean followed) { this.followed = followed; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public boolean isFree() { return free; }
    public void setFree(boolean free) { this.free = free; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getNickName() { return nickName; }
    public int getVideoWidth() { return videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public int getM() { return m; }
    public void setM(int m) { this.m = m; }
    public int getN() { return n; }
    public void setN(int n) { this.n = n; }
}
