/*
 * A Serializable bean for one invite panel list entry. Only clickPosition and share have setters,
 * and every other field has a getter alone, so those fields keep their defaults (null, 0 or false)
 * unless they are filled without going through these methods.
 */
package belvetia.base.common.bean;


import java.io.Serializable;
import java.util.List;

public class invitePanelListBean implements Serializable {
    private String name;
    private int clickPosition;
    private long a;
    private String e;
    private String invitePanelListBean;
    private String invitePanelListReq;
    private long userId;
    private String nickname;
    private String avatar;
    private String avatarUrl;
    private String avatarFrameUrl;
    /**
     * Kept apart from nickname, which differs only in case; each has its own getter, just as
     * userId, uid and a, or avatar, avatarUrl and headImg, are separate fields.
     */
    private String nickName;
    private boolean share;
    private long uid;
    private String headImg;
    private String c;
    private String d;
    private int b;

    public int getClickPosition() { return clickPosition; }
    public void setClickPosition(int clickPosition) { this.clickPosition = clickPosition; }
    public long getA() { return a; }
    public String getE() { return e; }
    public String getInvitePanelListBean() { return invitePanelListBean; }
    public String getInvitePanelListReq() { return invitePanelListReq; }
    public long getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public String getAvatar() { return avatar; }
    public String getAvatarUrl() { return avatarUrl; }
    public String getAvatarFrameUrl() { return avatarFrameUrl; }
    public String getNickName() { return nickName; }
    public boolean isShare() { return share; }
    public void setShare(boolean share) { this.share = share; }
    public long getUid() { return uid; }
    public String getHeadImg() { return headImg; }
    public String getC() { return c; }
    public String getD() { return d; }
    public int getB() { return b; }
    public String getName() { return name; }
}
