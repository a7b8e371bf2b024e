/*
 * Serializable bean whose private fields have only getters, so values arrive through reflective
 * deserialization and callers cannot reassign them afterwards. The nested FamilyInfo follows the
 * same pattern. Java serialization of a UserInfo also writes its taskTips, charmInfo and
 * familyInfo objects, which must themselves be Serializable whenever they are non-null.
 */
package belvetia.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of core/userInfo (the Mine tab): profile, balance and the switches and subtitles of the Mine entries.
 */
public class UserInfo implements Serializable {
    private int limitSecond;
    private long userId;
    private String nickName;
    private String avatar;
    /**
     * avatar and avatarUrl are separate fields with separate getters, not two names for one value.
     */
    private String avatarUrl;
    private String sign;
    private String url;
    private boolean isShowTaskMenu;
    private boolean isHaveTaskReward;
    private boolean isHaveBindInviteCodeOff;
    private String goldNum;
    private String goldUnit;
    private String paySub;
    private String vipSub;
    private String dailySub;
    private String inviteSub;
    /**
     * inviteSub and inviteSubtitle are likewise distinct fields, not aliases.
     */
    private String inviteSubtitle;
    private int inviteTag;
    /**
     * vipInOff is an int, while videoCoverOff and helloContentOff are booleans, so it is compared
     * numerically.
     */
    private int vipInOff;
    private boolean videoCoverOff;
    private String videoCoverTips;
    private boolean helloContentOff;
    private String helloTips;
    private int hideLevCfg;
    private int charmLev;
    private int charmValue;
    private int wealthLevel;
    /**
     * Primitive fields such as these timestamps read 0 until a value is written, so an absent
     * value and a real zero cannot be told apart.
     */
    private long sVipTimestamp;
    private long vipTimestamp;
    /**
     * getTaskTips returns this list itself, not a copy, so changes made through it alter this
     * object; it may be null.
     */
    private List<MyRewardInfo> taskTips;
    private CharmInfo charmInfo;
    private boolean teenModel;
    /**
     * Left null unless filled, so getFamilyInfo can return null.
     */
    private FamilyInfo familyInfo;

    public long getUserId() { return userId; }
    public String getNickName() { return nickName; }
    public String getAvatar() { return avatar; }
    public String getAvatarUrl() { return avatarUrl; }
    public String getSign() { return sign; }
    public String getUrl() { return url; }
    public boolean isShowTaskMenu() { return isShowTaskMenu; }
    public boolean isHaveTaskReward() { return isHaveTaskReward; }
    public boolean isHaveBindInviteCodeOff() { return isHaveBindInviteCodeOff; }
    public String getGoldNum() { return goldNum; }
    public String getGoldUnit() { return goldUnit; }
    public String getPaySub() { return paySub; }
    public String getVipSub() { return vipSub; }
    public String getDailySub() { return dailySub; }
    public String getInviteSub() { return inviteSub; }
    public String getInviteSubtitle() { return inviteSubtitle; }
    public int getInviteTag() { return inviteTag; }
    public int getVipInOff() { return vipInOff; }
    public boolean getVideoCoverOff() { return videoCoverOff; }
    public String getVideoCoverTips() { return videoCoverTips; }
    public boolean getHelloContentOff() { return helloContentOff; }
    public String getHelloTips() { return helloTips; }
    public int getHideLevCfg() { return hideLevCfg; }
    public int getCharmLev() { return charmLev; }
    public int getCharmValue() { return charmValue; }
    public int getWealthLevel() { return wealthLevel; }
    public long getSVipTimestamp() { return sVipTimestamp; }
    public long getVipTimestamp() { return vipTimestamp; }
    public List<MyRewardInfo> getTaskTips() { return taskTips; }
    public CharmInfo getCharmInfo() { return charmInfo; }
    public boolean getTeenModel() { return teenModel; }
    public FamilyInfo getFamilyInfo() { return familyInfo; }

    /** The family the user belongs to. */
    public static class FamilyInfo implements Serializable {
        private String familyId;
        private boolean isJoined;
        /**
         * familyName and familyCover start as empty strings and read "" rather than null when
         * nothing overwrites them; familyId has no initializer and starts null.
         */
        private String familyName = "";
        private String familyCover = "";

        public String getFamilyId() { return familyId; }
        public boolean isJoined() { return isJoined; }
        public String getFamilyName() { return familyName; }
        public String getFamilyCover() { return familyCover; }
    }
    public int getLimitSecond() { return limitSecond; }
}
