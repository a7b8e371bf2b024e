package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class bannerList implements Serializable {
    private List<Object> d;
    private String f;
    private String g;
    private String b;
    private String q;
    private String i;
    private String n;
    private String o;
    private String p;
    private String c;
    private String l;
    private String r;
    private List<Object> homeTopBanners;
    private List<Object> dynamicBanners;
    private List<Object> chatPageTopBanners;
    private List<Object> chatPageAdBanners;
    private List<Object> splashBanners;
    private List<Object> homeDialogBanners;
    private List<Object> mineBanners;
    private List<Object> chatPageLeftBottom1Banners;
    private List<Object> chatPageLeftBottom2Banners;

    public List<Object> getD() { return d; }
    public String getF() { return f; }
    public String getG() { return g; }
    public String getB() { return b; }
    public String getQ() { return q; }
    public String getI() { return i; }
    public String getN() { return n; }
    public String getO() { return o; }
    public String getP() { return p; }
    public String getC() { return c; }
    public String getL() { return l; }
    public String getR() { return r; }
    public List<Object> getHomeTopBanners() { return homeTopBanners; }
    public List<Object> getDynamicBanners() { return dynamicBanners; }
    public List<Object> getChatPageTopBanners() { return chatPageTopBanners; }
    public List<Object> getChatPageAdBanners() { return chatPageAdBanners; }
    public List<Object> getSplashBanners() { return splashBanners; }
    public List<Object> getHomeDialogBanners() { return homeDialogBanners; }
    public List<Object> getMineBanners() { return mineBanners; }
    public List<Object> getChatPageLeftBottom1Banners() { return chatPageLeftBottom1Banners; }
    public List<Object> getChatPageLeftBottom2Banners() { return chatPageLeftBottom2Banners; }
}
