/*
 * Carries the custom fields of a chat message: call hangup details, voice-room tag and role,
 * wealth and charm levels, at-mentions, a rock-paper-scissors value, relation and intimacy
 * display, sender titles and tags, bubble and background texts, a red-packet countdown, valid and
 * expired contents with icons and a jump target, income, read state, an inline image and cloud
 * info. The class has no logic, and every field has a getter and setter. Some strings start as
 * empty strings and others as null, and numbers start at 0 or -1, so readers must handle each
 * field's own initial value.
 */
package belvetia.app.data.bean;

import java.util.List;
import belvetia.common.base.bean.BelvetiaIMCloudInfo;

/**
 * Setters accept any value, including null and negatives, with no checks, and a bean built with no
 * setter calls holds only the initial values declared below.
 */
public class BelvetiaMsgCustomInfoBean {
    private String voiceRoomLogTag;
    private String hangupReason;
    /**
     * These three are primitive longs, so an unset value reads as 0 and cannot be told apart from
     * a real 0.
     */
    private long startVideoTime;
    private long hangupVideoUserId;
    private long hangupVideoTimeStamp;
    /**
     * Starts at 0 when unset, like the two level fields below.
     */
    private int voiceRoomRole;

    private int levelWealth;//财富等级
    private int levelCharm;//魅力等级

    /**
     * Starts null; the getter hands back the stored list itself, so a caller that changes that
     * list changes this bean too.
     */
    private List<BelvetiaAtUserInfoBean> atUserList;

    private int rockPaperScissors;

    /**
     * Starts false, while relationDesc and relationProgress start as empty strings, so their
     * getters give "" rather than null until set.
     */
    private boolean showRelationUI;
    private String relationDesc = "";
    private String relationProgress = "";
    /**
     * Kept apart from senderTitle; setting the list does not change the single title, and both
     * start null.
     */
    private List<String> senderTitleList;

    public String getVoiceRoomLogTag() {
        return voiceRoomLogTag;
    }

    public void setVoiceRoomLogTag(String voiceRoomLogTag) {
        this.voiceRoomLogTag = voiceRoomLogTag;
    }

    public String getHangupReason() {
        return hangupReason;
    }

    public void setHangupReason(String hangupReason) {
        this.hangupReason = hangupReason;
    }

    public long getStartVideoTime() {
        return startVideoTime;
    }

    public void setStartVideoTime(long startVideoTime) {
        this.startVideoTime = startVideoTime;
    }

    public long getHangupVideoUserId() {
        return hangupVideoUserId;
    }

    public void setHangupVideoUserId(long hangupVideoUserId) {
        this.hangupVideoUserId = hangupVideoUserId;
    }

    public long getHangupVideoTimeStamp() {
        return hangupVideoTimeStamp;
    }

    public void setHangupVideoTimeStamp(long hangupVideoTimeStamp) {
        this.hangupVideoTimeStamp = hangupVideoTimeStamp;
    }

    public List<BelvetiaAtUserInfoBean> getAtUserList() {
        return atUserList;
    }

    public void setAtUserList(List<BelvetiaAtUserInfoBean> atUserList) {
        this.atUserList = atUserList;
    }

    /**
     * Declared among the accessors but an ordinary field; it reads 0 until set.
     */
    private int senderSex ;
    public int getSenderSex() {
        return senderSex;
    }

    public void setSenderSex(int senderSex) {
        this.senderSex = senderSex;
    }

    public int getVoiceRoomRole() {
        return voiceRoomRole;
    }

    public void setVoiceRoomRole(int voiceRoomRole) {
        this.voiceRoomRole = voiceRoomRole;
    }

    public int getLevelWealth() {
        return levelWealth;
    }

    public void setLevelWealth(int levelWealth) {
        this.levelWealth = levelWealth;
    }

    public int getLevelCharm() {
        return levelCharm;
    }

    public void setLevelCharm(int levelCharm) {
        this.levelCharm = levelCharm;
    }

    //接收方ID
    private String receiverId = "";

    /**
     * Returns "" and not null for a bean whose receiver was never set, since the field starts
     * empty.
     */
    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

//------------------------------------------     私信发信模块      ------------------------------------------
    //背景标签部分
    private String otherShortPrefix = "";
    /**
     * Both background-tag strings start as empty strings, whereas the sender and receiver short
     * fields further down start null.
     */
    private String otherShortText = "";
    public String getOtherShortPrefix() {
        return otherShortPrefix;
    }

    public void setOtherShortPrefix(String otherShortPrefix) {
        this.otherShortPrefix = otherShortPrefix;
    }

    public String getOtherShortText() {
        return otherShortText;
    }

    public void setOtherShortText(String otherShortText) {
        this.otherShortText = otherShortText;
    }
    //顶部气泡
    private String senderContent = "";
    /**
     * The top-bubble numbers start at 0 and its strings at "", so an unset bubble reads as empty
     * content with type 0.
     */
    private int senderType = 0;
    private String senderIcon = "";
    private int senderJumpType = 0;
    private String senderUrl = "";

    public String getSenderContent() {
        return senderContent;
    }

    public void setSenderContent(String senderContent) {
        this.senderContent = senderContent;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getSenderIcon() {
        return senderIcon;
    }

    public void setSenderIcon(String senderIcon) {
        this.senderIcon = senderIcon;
    }

    public int getSenderJumpType() {
        return senderJumpType;
    }

    public void setSenderJumpType(int senderJumpType) {
        this.senderJumpType = senderJumpType;
    }

    public String getSenderUrl() {
        return senderUrl;
    }

    public void setSenderUrl(String senderUrl) {
        this.senderUrl = senderUrl;
    }

//------------------------------------------     首页红包部分      ------------------------------------------

    //红包按钮 接收方
    private int receiverRedPacketCountdown = -1;          //红包回本倒计时,为-1不显示

    /**
     * The field starts at -1, the value its comment gives for not shown, so a fresh bean carries
     * no countdown until a value is set.
     */
    public int getReceiverRedPacketCountdown() {
        return receiverRedPacketCountdown;
    }

    public void setReceiverRedPacketCountdown(int receiverRedPacketCountdown) {
        this.receiverRedPacketCountdown = receiverRedPacketCountdown;
    }

    /**
     * Separate from chatTipsMsg further down; each TipsInfoDataV3 reference is null until its own
     * setter runs.
     */
    private TipsInfoDataV3 chatTipsMsgUnexpired;            //有效文字
    private int iconType;                                   //小图标类型

    public TipsInfoDataV3 getChatTipsMsgUnexpired() {
        return chatTipsMsgUnexpired;
    }

    public void setChatTipsMsgUnexpired(TipsInfoDataV3 chatTipsMsgUnexpired) {
        this.chatTipsMsgUnexpired = chatTipsMsgUnexpired;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    /**
     * These four start null, unlike the otherShort pair above, so callers need a null check here.
     */
    private String senderShortPrefix;
    private String senderShortText;

    private String receiverShortPrefix;
    private String receiverShortText;

    public String getSenderShortPrefix() {
        return senderShortPrefix;
    }

    public void setSenderShortPrefix(String senderShortPrefix) {
        this.senderShortPrefix = senderShortPrefix;
    }

    public String getSenderShortText() {
        return senderShortText;
    }

    public void setSenderShortText(String senderShortText) {
        this.senderShortText = senderShortText;
    }

    public String getReceiverShortPrefix() {
        return receiverShortPrefix;
    }

    public void setReceiverShortPrefix(String receiverShortPrefix) {
        this.receiverShortPrefix = receiverShortPrefix;
    }

    public String getReceiverShortText() {
        return receiverShortText;
    }

    public void setReceiverShortText(String receiverShortText) {
        this.receiverShortText = receiverShortText;
    }

    //有效
    private String defaultContent;

    public String getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }
    //失效
    private String expireContent;
    /**
     * A boxed Long, so it can be null; unboxing it into a long without a null check throws
     * NullPointerException.
     */
    private Long expireTime;

    public String getExpireContent() {
        return expireContent;
    }

    public void setExpireContent(String expireContent) {
        this.expireContent = expireContent;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    //有效
    private String defaultIcon;
    /**
     * The default and expire pairs of content and icon are stored side by side; nothing in this
     * class compares expireTime to the clock or picks one pair.
     */
    public void setDefaultIcon(String url){
        this.defaultIcon = url;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }
    //失效
    private String expireIcon;
    public void setExpireIcon(String url){
        this.expireIcon = url;
    }
    public String getExpireIcon() {
        return expireIcon;
    }

    //跳转参数
    private int jumpType;
    /**
     * jumpType reads 0 and jumpUrl null until set.
     */
    public void setJumpType(int type){
        this.jumpType = type;
    }

    public int getJumpType() {
        return jumpType;
    }

    private String jumpUrl;
    public void setJumpUrl(String url){
        this.jumpUrl = url;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    private TipsInfoDataV3 chatTipsMsg;
    public TipsInfoDataV3 getChatTipsMsg() {
        return chatTipsMsg;
    }

    public void setChatTipsMsg(TipsInfoDataV3 chatTipsMsg) {
        this.chatTipsMsg = chatTipsMsg;
    }

    /**
     * The field name starts with a capital letter, so the setter's lowercase parameter does not
     * shadow it and the assignment needs no this.
     */
    private String ViolationContent;
    public String getViolationContent() {
        return ViolationContent;
    }

    public void setViolationContent(String violationContent) {
        ViolationContent = violationContent;
    }

    /**
     * A primitive long that reads 0 until set.
     */
    private long intimacy;
    public long getIntimacy() {
        return intimacy;
    }
    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    //收益
    private int income  = -1;

    /**
     * income starts at -1 while incomeUserId starts at 0, so an unset income differs from a zero
     * income.
     */
    private long incomeUserId ;//被收益人的id

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public long getIncomeUserId() {
        return incomeUserId;
    }

    public void setIncomeUserId(long incomeUserId) {
        this.incomeUserId = incomeUserId;
    }

    /**
     * Starts null; the class never fills it itself.
     */
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * With the accessors isRead() and setRead(), bean-style tools see a boolean property named
     * read, while the field itself is named isRead.
     */
    private boolean isRead;

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Holds the image as Base64 text, which takes four characters for every three bytes, so a
     * 300-byte image becomes 400 characters in the bean.
     */
    private String imageBase64;

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    /**
     * The explicit 0 matches the default for an int field; it is only a starting value, with no
     * range check in the setter.
     */
    private int confessionState=0;

    public int getConfessionState() {
        return confessionState;
    }

    public void setConfessionState(int confessionState) {
        this.confessionState = confessionState;
    }

    /**
     * Null until set; the getter returns the stored object itself.
     */
    private BelvetiaIMCloudInfo cloudInfo;

    public BelvetiaIMCloudInfo getCloudInfo() {
        return cloudInfo;
    }

    public void setCloudInfo(BelvetiaIMCloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }

    /**
     * Accessors for the field declared near the top of the class.
     */
    public int getRockPaperScissors() {
        return rockPaperScissors;
    }

    public void setRockPaperScissors(int rockPaperScissors) {
        this.rockPaperScissors = rockPaperScissors;
    }


    //亲密度
    public void setShowRelationUI(boolean showRelationUI) {
        this.showRelationUI = showRelationUI;
    } //是否显示亲密度UI

    public void setRelationDesc(String relationDesc) {
        this.relationDesc = relationDesc;
    }

    public void setRelationProgress(String relationProgress) {
        this.relationProgress = relationProgress;
    }//进度

    /**
     * Boolean getter named with is, pairing with setShowRelationUI above.
     */
    public boolean isShowRelationUI() { return showRelationUI; }

    public String getRelationDesc() {
        return relationDesc;
    }

    public String getRelationProgress() {  return relationProgress; }

    //view属性部分
    private String senderTitle;//用户名左侧的一个前缀
    /**
     * Returns null until set, as senderTitle has no initial value.
     */
    public String getSenderTitle() {
        return senderTitle;
    }

    public void setSenderTitle(String senderTitle) {
        this.senderTitle = senderTitle;
    }

    public List<String> getSenderTitleList() {
        return senderTitleList;
    }

    public void setSenderTitleList(List<String> senderTitleList) {
        this.senderTitleList = senderTitleList;
    }

    /**
     * senderNewTagV2 and altLabel below both start null and are stored as given.
     */
    private String senderNewTagV2;

    public String getSenderNewTagV2() {
        return senderNewTagV2;
    }

    public void setSenderNewTagV2(String senderNewTagV2) {
        this.senderNewTagV2 = senderNewTagV2;
    }

    private String altLabel;

    public String getAltLabel() {
        return altLabel;
    }

    public void setAltLabel(String altLabel) {
        this.altLabel = altLabel;
    }
}
