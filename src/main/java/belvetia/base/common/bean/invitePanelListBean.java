package belvetia.base.common.bean;


import java.io.Serializable;
import java.util.List;

public class invitePanelListBean implements Serializable {
    private String clickPosition;
    private String a;
    private String e;
    private String invitePanelListBean;
    private String invitePanelListReq;
    private long userId;
    private String nickname;
    private String avatar;
    private String avatarUrl;
    private String avatarFrameUrl;
    private String nickName;
    private String share;
    private String c;
    private String d;
    private int b;

    public String getClickPosition() { return clickPosition; }
    public void setClickPosition(String clickPosition) { this.clickPosition = clickPosition; }
    public String getA() { return a; }
    public String getE() { return e; }
    public String getInvitePanelListBean() { return invitePanelListBean; }
    public String getInvitePanelListReq() { return invitePanelListReq; }
    public long getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public String getAvatar() { return avatar; }
    public String getAvatarUrl() { return avatarUrl; }
    public String getAvatarFrameUrl() { return avatarFrameUrl; }
    public String getNickName() { return nickName; }
    public String isShare() { return share; }
    public String getC() { return c; }
    public String getD() { return d; }
    public int getB() { return b; }
}
