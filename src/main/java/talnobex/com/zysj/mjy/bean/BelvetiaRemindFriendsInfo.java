/*
 * Plain mutable holder with no logic: each getter returns its field and each setter overwrites it
 * without checks. Fields start as 0, null and false until set.
 */
package talnobex.com.zysj.mjy.bean;

/**
 * 好友上线 / 动态提醒的一条：提醒类型、好友id、昵称、头像，以及是否已展示过
 */
public class BelvetiaRemindFriendsInfo {
    /**
     * Any int is stored as given; nothing here limits the range.
     */
    private int type;
    private String userId;
    private String userName;
    private String userIcon;
    /**
     * Starts false; the getter is named isHasShow, so bean-style lookups see the property as
     * hasShow.
     */
    private boolean hasShow;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }
}
