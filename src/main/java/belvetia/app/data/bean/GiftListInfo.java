package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class GiftListInfo implements Serializable {
    private List<Object> b;
    private String giftInfo;
    private List<Object> c;
    private List<Object> d;
    private List<Object> f;
    private String e;
    private String l;
    private String a;
    private int g;
    private String h;

    public List<Object> getB() { return b; }
    public String getGiftInfo() { return giftInfo; }
    public List<Object> getC() { return c; }
    public List<Object> getD() { return d; }
    public List<Object> getF() { return f; }
    public String getE() { return e; }
    public String getL() { return l; }
    public String getA() { return a; }
    public int getG() { return g; }
    public String getH() { return h; }
}
