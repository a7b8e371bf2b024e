/*
 * Holds the feature switch answer in private fields that have getters only, so values arrive by
 * deserialization or reflection. A primitive boolean reads false when its key is missing. The
 * boxed Boolean fields stay null instead, so a caller that unboxes one without a null check throws
 * a NullPointerException. The nested SwitchConfig and FirstRechargeTaskInfoBean are Serializable
 * like the outer class, which Java serialization needs whenever they are set.
 */
package belvetia.ecadccfc.ffefffbb.bean;


import java.io.Serializable;
import java.util.List;

public class BelvetiaSwitchConfigBean implements Serializable {
    private boolean maleRewardSwitch;
    private String newUserGiftBagIcon;
    private boolean matchSwitch;
    private FirstRechargeTaskInfoBean videoCardInfo;
    /**
     * Boxed, so an absent key (null) stays distinct from false. The same holds for greetSwitch,
     * disturbSwitch and fateSwitch.
     */
    private Boolean onlineNotify;
    private Boolean greetSwitch;
    private Boolean disturbSwitch;
    private SwitchConfig switchConfig;
    private Boolean fateSwitch;
    private boolean showOfficialAssistant;
    private boolean showFamily;
    private String goddessMall;
    private boolean messageFate;
    /**
     * Elements are typed only as Object, unlike the list of the same name in
     * BelvetiaBannerListBean, so callers must cast each item.
     */
    private List<Object> chatListGiftBanner;
    private boolean show;
    private boolean showCoinsRedPacket;

    public boolean getShowOfficialAssistant() { return showOfficialAssistant; }
    public boolean getShowFamily() { return showFamily; }
    public String getGoddessMall() { return goddessMall; }
    public boolean getMessageFate() { return messageFate; }
    public List<Object> getChatListGiftBanner() { return chatListGiftBanner; }
    public boolean getShow() { return show; }
    public boolean getShowCoinsRedPacket() { return showCoinsRedPacket; }
    public Boolean getFateSwitch() { return fateSwitch; }
    public SwitchConfig getSwitchConfig() { return switchConfig; }

    /** Chat list headers: family (isFlyFlockOnChat) and assistant (isFlySmartOnChat), 1 = shown. */
    public static class SwitchConfig implements Serializable {
        /**
         * Both ints are 0 when absent, which under the 1 = shown rule above leaves the header
         * hidden.
         */
        private int isFlyFlockOnChat;
        private int isFlySmartOnChat;

        public int getIsFlyFlockOnChat() { return isFlyFlockOnChat; }
        public int getIsFlySmartOnChat() { return isFlySmartOnChat; }
    }
    public Boolean getDisturbSwitch() { return disturbSwitch; }
    public boolean getMaleRewardSwitch() { return maleRewardSwitch; }
    public String getNewUserGiftBagIcon() { return newUserGiftBagIcon; }
    public boolean getMatchSwitch() { return matchSwitch; }
    public FirstRechargeTaskInfoBean getVideoCardInfo() { return videoCardInfo; }
    public Boolean getOnlineNotify() { return onlineNotify; }
    public Boolean getGreetSwitch() { return greetSwitch; }

    /** The first-recharge video card: title, subtitle, icon and button text. */
    public static class FirstRechargeTaskInfoBean implements Serializable {
        /**
         * Any of these strings is null when its key is missing.
         */
        private String title;
        private String subTile;
        private String iconUrl;
        private String buttonText;

        public String getTitle() { return title; }
        public String getSubTile() { return subTile; }
        public String getIconUrl() { return iconUrl; }
        public String getButtonText() { return buttonText; }
    }
}
