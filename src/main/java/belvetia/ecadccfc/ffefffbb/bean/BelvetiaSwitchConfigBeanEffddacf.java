package belvetia.ecadccfc.ffefffbb.bean;


import java.io.Serializable;
import java.util.List;

public class BelvetiaSwitchConfigBeanEffddacf implements Serializable {
    private boolean showOfficialAssistant;
    private boolean showFamily;
    private String goddessMall;
    private boolean messageFate;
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
}
