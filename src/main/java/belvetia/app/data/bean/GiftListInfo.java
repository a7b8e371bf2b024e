/*
 * Read-only serializable gift listing: four separate Gift lists (b, c, d, f), the texts giftInfo,
 * e and l, a long a, an int g and a list of banner items. Gift here is the package-level Gift
 * class, not the nested GiftList.Gift.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class GiftListInfo implements Serializable {
    private List<Gift> b;
    private String giftInfo;
    private List<Gift> c;
    private List<Gift> d;
    private List<Gift> f;
    private String e;
    private String l;
    private long a;
    private int g;
    private List<banner> h;

    public List<Gift> getB() { return b; }
    public String getGiftInfo() { return giftInfo; }
    public List<Gift> getC() { return c; }
    public List<Gift> getD() { return d; }
    public List<Gift> getF() { return f; }
    public String getE() { return e; }
    public String getL() { return l; }
    public long getA() { return a; }
    public int getG() { return g; }
    public List<banner> getH() { return h; }
}
