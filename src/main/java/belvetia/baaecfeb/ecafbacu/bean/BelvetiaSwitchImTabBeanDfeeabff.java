package belvetia.baaecfeb.ecafbacu.bean;


import java.io.Serializable;
import java.util.List;

public class BelvetiaSwitchImTabBeanDfeeabff implements Serializable {
    private String text;
    private long recFamilyId;
    private long recVoiceRoomId;
    private int popUpLimit;
    private String goddessMall;
    private boolean messageFate;
    private List<Object> chatListGiftBanner;
    private boolean show;
    private boolean showCoinsRedPacket;
    private String family;

    public String getText() { return text; }
    public long getRecFamilyId() { return recFamilyId; }
    public long getRecVoiceRoomId() { return recVoiceRoomId; }
    public int getPopUpLimit() { return popUpLimit; }
    public String getGoddessMall() { return goddessMall; }
    public boolean getMessageFate() { return messageFate; }
    public List<Object> getChatListGiftBanner() { return chatListGiftBanner; }
    public boolean getShow() { return show; }
    public boolean getShowCoinsRedPacket() { return showCoinsRedPacket; }
    public String getFamily() { return family; }

    /**
     * The goddess mall entry of the message tab: shown or not, its picture and its page.
     */
    public static class GoddessMallBean implements Serializable {
        private Boolean show;
        private String imagUrl;
        private String h5Url;

        public Boolean getShow() { return show; }
        public String getImagUrl() { return imagUrl; }
        public String getH5Url() { return h5Url; }
    }
}
