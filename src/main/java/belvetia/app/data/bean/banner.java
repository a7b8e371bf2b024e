/*
 * One banner entry: image, target URL, page and jump type, an expiry time, and optional nested
 * task and chat-badge data. Instances come either from deserialization through the no-argument
 * constructor or from code through the nine-argument constructor. There are getters for every
 * field but no setters, so the object does not change after it is built.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class banner implements Serializable {
    private BannerTaskInfo bannerTaskInfo;
    /**
     * This type lives in another package and is referenced by its full name; it is null unless the
     * constructor or the payload sets it.
     */
    private belvetia.common.lib.bean.chatRedBadBanner chatRedBadBanner;
    private String img;
    private int page;
    private String url;
    private int jumpType;
    private boolean localExtraData;
    private String a;
    private String b;
    private String g;
    private String d;
    private String e;
    private String f;
    private String h;
    private String i;
    private String j;
    private String k;
    /**
     * An int rather than a long, so any value above Integer.MAX_VALUE cannot be stored here.
     */
    private int expireTime;
    private String adapter;
    private String it;
    private String holder;


    /**
     * Leaves every field at its default of null, 0 or false for the deserializer to fill.
     */
    public banner() {
    }

    /**
     * Sets only these nine fields. The fields g, d through k, adapter, it, holder and
     * bannerTaskInfo stay null, so their getters return null on an instance built this way.
     */
    public banner(String img, String url, String a, String b, int page, int jumpType, belvetia.common.lib.bean.chatRedBadBanner chatRedBadBanner, int expireTime, boolean localExtraData) {
        this.img = img;
        this.url = url;
        this.a = a;
        this.b = b;
        this.page = page;
        this.jumpType = jumpType;
        this.chatRedBadBanner = chatRedBadBanner;
        this.expireTime = expireTime;
        this.localExtraData = localExtraData;
    }

    public String getImg() { return img; }
    public int getPage() { return page; }
    public String getUrl() { return url; }
    public int getJumpType() { return jumpType; }
    public boolean getLocalExtraData() { return localExtraData; }
    public String getA() { return a; }
    public String getB() { return b; }
    public String getG() { return g; }
    public String getD() { return d; }
    public String getE() { return e; }
    public String getF() { return f; }
    public String getH() { return h; }
    public String getI() { return i; }
    public String getJ() { return j; }
    public String getK() { return k; }
    public int getExpireTime() { return expireTime; }
    public String getAdapter() { return adapter; }
    public String getIt() { return it; }
    public String getHolder() { return holder; }
    public belvetia.common.lib.bean.chatRedBadBanner getChatRedBadBanner() { return chatRedBadBanner; }
    public BannerTaskInfo getBannerTaskInfo() { return bannerTaskInfo; }

    /** The task a banner leads to: a = image url, b = task type. */
    public static class BannerTaskInfo implements java.io.Serializable {
        private String a;
        private int b;

        public String getA() { return a; }
        public int getB() { return b; }
    }
}
