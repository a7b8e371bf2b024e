/*
 * Groups banner lists by slot: fourteen short-keyed lists plus nine named ones, each read through
 * its own getter. Each list is null when its key is absent, so a caller that iterates one needs a
 * null check first. The class has no setters, so the lists are filled only by deserialization or
 * Java serialization.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class bannerList implements Serializable {
    /**
     * Field j is exposed twice, through getJ and getBanners, while each other field has exactly
     * one getter.
     */
    private List<banner> j;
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
    private List<banner> homeTopBanners;
    private List<banner> dynamicBanners;
    private List<banner> chatPageTopBanners;
    private List<banner> chatPageAdBanners;
    private List<banner> splashBanners;
    private List<banner> homeDialogBanners;
    private List<banner> mineBanners;
    private List<banner> chatPageLeftBottom1Banners;
    private List<banner> chatPageLeftBottom2Banners;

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
    public List<banner> getHomeTopBanners() { return homeTopBanners; }
    public List<banner> getDynamicBanners() { return dynamicBanners; }
    public List<banner> getChatPageTopBanners() { return chatPageTopBanners; }
    public List<banner> getChatPageAdBanners() { return chatPageAdBanners; }
    public List<banner> getSplashBanners() { return splashBanners; }
    public List<banner> getHomeDialogBanners() { return homeDialogBanners; }
    public List<banner> getMineBanners() { return mineBanners; }
    public List<banner> getChatPageLeftBottom1Banners() { return chatPageLeftBottom1Banners; }
    public List<banner> getChatPageLeftBottom2Banners() { return chatPageLeftBottom2Banners; }
    public List<banner> getJ() { return j; }
    public List<banner> getM() { return m; }
    /**
     * A second accessor for j: getBanners and getJ return the same list reference, so a change
     * made through one is seen through the other.
     */
    public List<banner> getBanners() { return j; }
}
