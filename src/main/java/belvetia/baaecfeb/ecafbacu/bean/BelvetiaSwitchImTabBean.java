/*
 * Holds the message tab's switch data in plain fields read through getters only, with nested
 * entries for the goddess mall, the guide, the recommended room and the family. Each of these
 * classes implements Serializable.
 */
package belvetia.baaecfeb.ecafbacu.bean;


import java.io.Serializable;
import java.util.List;

public class BelvetiaSwitchImTabBean implements Serializable {
    private String text;
    /**
     * These top-level fields default to 0 when unset. The same fields also appear in GuideBean,
     * and the operation dialog reads only the GuideBean copies.
     */
    private long recFamilyId;
    private long recVoiceRoomId;
    private int popUpLimit;
    private GoddessMallBean goddessMall;
    private boolean messageFate;
    /**
     * The element type is left as Object, so a caller must check what each banner entry is before
     * using it.
     */
    private List<Object> chatListGiftBanner;
    private boolean show;
    private boolean showCoinsRedPacket;
    private FamilyBean family;
    private GuideBean guideInfo;
    private boolean showRecommend;
    private RoomBean room;

    public String getText() { return text; }
    public long getRecFamilyId() { return recFamilyId; }
    public long getRecVoiceRoomId() { return recVoiceRoomId; }
    public int getPopUpLimit() { return popUpLimit; }
    public GoddessMallBean getGoddessMall() { return goddessMall; }
    public boolean getMessageFate() { return messageFate; }
    public List<Object> getChatListGiftBanner() { return chatListGiftBanner; }
    public boolean getShow() { return show; }
    public boolean getShowCoinsRedPacket() { return showCoinsRedPacket; }
    public FamilyBean getFamily() { return family; }
    public GuideBean getGuideInfo() { return guideInfo; }
    public boolean getShowRecommend() { return showRecommend; }
    public RoomBean getRoom() { return room; }

    /**
     * The goddess mall entry of the message tab: shown or not, its picture and its page.
     */
    public static class GoddessMallBean implements Serializable {
        /**
         * This is a boxed Boolean, unlike the primitive flags of the outer class, so it can be
         * null; unboxing a null here throws a NullPointerException.
         */
        private Boolean show;
        private String imagUrl;
        private String h5Url;

        public Boolean getShow() { return show; }
        public String getImagUrl() { return imagUrl; }
        public String getH5Url() { return h5Url; }
    }

    /** The recommendation guide of the message tab: its text and the family / voice room it points to. */
    public static class GuideBean implements Serializable {
        private int popUpLimit;
        private String text;
        /**
         * A value of 0 makes the operation dialog open the family plaza; otherwise it opens the
         * page keyed by the id, e.g. 42 gives "family_42".
         */
        private long recFamilyId;
        /**
         * A value of 0 sends the operation dialog to the chat room list instead of launching a
         * room.
         */
        private long recVoiceRoomId;

        public String getText() { return text; }
        public long getRecFamilyId() { return recFamilyId; }
        public long getRecVoiceRoomId() { return recVoiceRoomId; }
        public int getPopUpLimit() { return popUpLimit; }
    }

    /** The recommended chat room shown at the top of the conversation list. */
    public static class RoomBean implements Serializable {
        private String recGroupId;
        private String inletIcon;
        private String recIcon;
        private String mainTitle;
        private String subTitle;

        public String getRecGroupId() { return recGroupId; }
        public String getInletIcon() { return inletIcon; }
        public String getRecIcon() { return recIcon; }
        public String getMainTitle() { return mainTitle; }
        public String getSubTitle() { return subTitle; }
    }

    /** The user's family as the message tab sees it. */
    public static class FamilyBean implements Serializable {
        /**
         * Primitive flags default to false, so a family block without them reads as no family, no
         * unclaimed red packet and disturb off.
         */
        private boolean haveFamily;
        private String familyId;
        private boolean hasUnclaimedRedPacket;
        private boolean disturb;
        private String title;
        private String cover;

        public String getTitle() { return title; }
        public String getCover() { return cover; }
        public boolean getHaveFamily() { return haveFamily; }
        public String getFamilyId() { return familyId; }
        public boolean getHasUnclaimedRedPacket() { return hasUnclaimedRedPacket; }
        public boolean getDisturb() { return disturb; }
    }
}
