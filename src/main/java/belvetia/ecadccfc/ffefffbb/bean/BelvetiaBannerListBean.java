/*
 * Holds the banner and flag answer in plain private fields that have getters but no setters or
 * constructor, so values are set only by deserialization or reflection. A list, string or object
 * whose key is missing stays null and a boolean stays false, so callers null-check each list
 * before iterating. The outer class and the nested ChatListTaskBanner are both Serializable. Java
 * serialization of a filled chatListTaskBanner field would fail if the nested class were not.
 */
package belvetia.ecadccfc.ffefffbb.bean;


import java.io.Serializable;
import java.util.List;

public class BelvetiaBannerListBean implements Serializable {
    private List<belvetia.app.data.bean.banner> homeGiftBanner;
    private List<belvetia.app.data.bean.banner> rechargeBanner;
    /**
     * Unlike every other list here, this one holds belvetia.badabcfd.dbbfecad.bean.Banner rather
     * than belvetia.app.data.bean.banner, so its items cannot be mixed with theirs.
     */
    private List<belvetia.badabcfd.dbbfecad.bean.Banner> chatRoomListBanner;
    private ChatListTaskBanner chatListTaskBanner;
    private List<belvetia.app.data.bean.banner> chatPageBanner;
    private List<belvetia.app.data.bean.banner> replyGuideBanner;
    private List<belvetia.app.data.bean.banner> homePageBanner;
    /**
     * This field and the four after it, apart from the list, are not banners. The same five names
     * also appear in BelvetiaSwitchConfigBean.
     */
    private String goddessMall;
    private boolean messageFate;
    private List<belvetia.app.data.bean.banner> chatListGiftBanner;
    private boolean show;
    private boolean showCoinsRedPacket;

    public String getGoddessMall() { return goddessMall; }
    public boolean getMessageFate() { return messageFate; }
    public List<belvetia.app.data.bean.banner> getChatListGiftBanner() { return chatListGiftBanner; }
    public boolean getShow() { return show; }
    public boolean getShowCoinsRedPacket() { return showCoinsRedPacket; }
    public List<belvetia.app.data.bean.banner> getHomePageBanner() { return homePageBanner; }
    public List<belvetia.badabcfd.dbbfecad.bean.Banner> getChatRoomListBanner() { return chatRoomListBanner; }
    public ChatListTaskBanner getChatListTaskBanner() { return chatListTaskBanner; }
    public List<belvetia.app.data.bean.banner> getChatPageBanner() { return chatPageBanner; }
    public List<belvetia.app.data.bean.banner> getReplyGuideBanner() { return replyGuideBanner; }

    /** The withdraw task shown on the chat list: its text and flag. */
    public static class ChatListTaskBanner implements Serializable {
        private String withdrawTaskText;
        /**
         * Reads 0 when the key is absent, the same as an explicit 0.
         */
        private int withdrawTaskFlag;

        public String getWithdrawTaskText() { return withdrawTaskText; }
        public int getWithdrawTaskFlag() { return withdrawTaskFlag; }
    }
    public List<belvetia.app.data.bean.banner> getRechargeBanner() { return rechargeBanner; }
    public List<belvetia.app.data.bean.banner> getHomeGiftBanner() { return homeGiftBanner; }
}
