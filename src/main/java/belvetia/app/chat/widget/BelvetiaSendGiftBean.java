package belvetia.app.chat.widget;

/**
 * One gift send: sender, gift, how long it stays shown, and how many were sent.
 */
public class BelvetiaSendGiftBean extends BelvetiaBaseGiftBean {

    private String userAvatar;
    private Long userId;
    private int giftId;
    private String userName;
    private String giftName;
    private long giftStayTime;
    /**
     * Starts at 1, so a new send counts as one gift until setTheSendGiftSize changes it.
     */
    private int giftSendSize = 1;
    private String giftImg;
    private int userInLiveType;
    private String aimsName;

    private String key;

    /**
     * @param userAvatar    用户头像
     * @param userId        用户id
     * @param giftId        礼物id
     * @param userName      用户昵称
     * @param giftName      礼物名字
     */
    public BelvetiaSendGiftBean(String userAvatar, Long userId, int giftId, String userName, String giftName, String giftImg, long giftStayTime) {
        super();
        this.userAvatar = userAvatar;
        this.userId = userId;
        this.giftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.giftStayTime = giftStayTime;
    }

    public BelvetiaSendGiftBean(String userAvatar, Long userId, int giftId, String userName, String giftName, String giftImg, long giftStayTime, String key, int userInLiveType, String aimsName) {
        super();
        this.userAvatar = userAvatar;
        this.userId = userId;
        this.giftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.giftStayTime = giftStayTime;
        this.key = key;
        this.userInLiveType = userInLiveType;
        this.aimsName = aimsName;
    }

    /**
     * Null unless the full constructor was used.
     */
    public String getKey() {
        return key;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    @Override
    public int getTheGiftId() {
        return giftId;
    }

    @Override
    public Long getTheUserId() {
        return userId;
    }

    @Override
    public int getTheSendGiftSize() {
        return giftSendSize;
    }

    @Override
    public void setTheSendGiftSize(int theSendGiftSize) {
        giftSendSize = theSendGiftSize;
    }

    @Override
    public long getTheGiftStay() {
        return giftStayTime;
    }
}
