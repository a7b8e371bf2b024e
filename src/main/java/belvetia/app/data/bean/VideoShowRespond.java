/*
 * Holds one user's video show record: avatar, cover and video URLs plus integer status, level,
 * type and sex values. The fields are private with getters only, so only Java serialization or a
 * reflection-based parser can fill them; a fresh instance holds nulls and zeros.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class VideoShowRespond implements Serializable {
    private String avatar;
    private int onlineStatus;
    private int followStatus;
    private String coverUrl;
    private String videoUrl;
    private int userLevel;
    private int freeLevel;
    private int userType;
    private int sex;

    /**
     * Each getter returns the stored value or reference as it is, so an absent URL comes back as
     * null.
     */
    public String getAvatar() { return avatar; }
    public int getOnlineStatus() { return onlineStatus; }
    public int getFollowStatus() { return followStatus; }
    public String getCoverUrl() { return coverUrl; }
    public String getVideoUrl() { return videoUrl; }
    public int getUserLevel() { return userLevel; }
    public int getFreeLevel() { return freeLevel; }
    public int getUserType() { return userType; }
    public int getSex() { return sex; }
}
