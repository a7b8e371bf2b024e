package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class VideoPlayInfo implements Serializable {
    private String loaded;
    private long userId;
    private String avatar;
    private String online;
    private String followed;
    private String coverUrl;
    private String videoUrl;
    private String free;
    private int userType;
    private int sex;
    private String nickName;
    private String videoWidth;
    private String videoHeight;
    private String m;
    private String n;

    public String isLoaded() { return loaded; }
    public long getUserId() { return userId; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String isOnline() { return online; }
    public void setOnline(String online) { this.online = online; }
    public String isFollowed() { return followed; }
    public void setFollowed(String followed) { this.followed = followed; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String isFree() { return free; }
    public void setFree(String free) { this.free = free; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getNickName() { return nickName; }
    public String getVideoWidth() { return videoWidth; }
    public String getVideoHeight() { return videoHeight; }
    public String getM() { return m; }
    public void setM(String m) { this.m = m; }
    public String getN() { return n; }
    public void setN(String n) { this.n = n; }
}
