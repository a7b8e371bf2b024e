package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class bannerList implements Serializable {
    private List<Object> j;
    private List<banner> m;
    private List<banner> d;
    private List<banner> f;
    private List<banner> g;
    private List<banner> b;
    private List<banner> q;
    private List<banner> i;
    private List<banner> n;
    private List<banner> o;
    private List<banner> p;
    private List<banner> c;
    private List<banner> l;
    private List<banner> r;
    private List<Object> homeTopBanners;
    private List<Object> dynamicBanners;
    private List<Object> chatPageTopBanners;
    private List<Object> chatPageAdBanners;
    private List<Object> splashBanners;
    private List<Object> homeDialogBanners;
    private List<Object> mineBanners;
    private List<Object> chatPageLeftBottom1Banners;
    private List<Object> chatPageLeftBottom2Banners;

    public List<banner> getD() { return d; }
    public List<banner> getF() { return f; }
    public List<banner> getG() { return g; }
    public List<banner> getB() { return b; }
    public List<banner> getQ() { return q; }
    public List<banner> getI() { return i; }
    public List<banner> getN() { return n; }
    public List<banner> getO() { return o; }
    public List<banner> getP() { return p; }
    public List<banner> getC() { return c; }
    public List<banner> getL() { return l; }
    public List<banner> getR() { return r; }
    public List<Object> getHomeTopBanners() { return homeTopBanners; }
    public List<Object> getDynamicBanners() { return dynamicBanners; }
    public List<Object> getChatPageTopBanners() { return chatPageTopBanners; }
    public List<Object> getChatPageAdBanners() { return chatPageAdBanners; }
    public List<Object> getSplashBanners() { return splashBanners; }
    public List<Object> getHomeDialogBanners() { return homeDialogBanners; }
    public List<Object> getMineBanners() { return mineBanners; }
    public List<Object> getChatPageLeftBottom1Banners() { return chatPageLeftBottom1Banners; }
    public List<Object> getChatPageLeftBottom2Banners() { return chatPageLeftBottom2Banners; }
    public List<Object> getJ() { return j; }
    public List<banner> getM() { return m; }
    public List<Object> getBanners() { return j; }
}
