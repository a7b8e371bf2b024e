/*
 * Serializable gift details record that is read as loaded, except localAnimaPath, the one field
 * with a setter. That lets a local animation file path be attached after loading. h holds a
 * GoldDecoration and l an ActivityGift.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class Gold implements Serializable {
    private String g;
    private String cancelHideTip;
    private String giftInfo;
    private int b;
    private int c;
    /**
     * d and f are lists of Object, so their elements need casting before use.
     */
    private List<Object> d;
    private List<Object> f;
    private String e;
    private ActivityGift l;
    private long a;
    private GoldDecoration h;
    /**
     * Never set inside this class, so it stays null until setLocalAnimaPath is called.
     */
    private String localAnimaPath;
    /**
     * Boxed Integer rather than int, so getI can return null; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer i;
    private String j;
    private String k;

    public String getGiftInfo() { return giftInfo; }
    public int getB() { return b; }
    public int getC() { return c; }
    public List<Object> getD() { return d; }
    public List<Object> getF() { return f; }
    public String getE() { return e; }
    public ActivityGift getL() { return l; }
    public long getA() { return a; }
    public GoldDecoration getH() { return h; }
    public String getLocalAnimaPath() { return localAnimaPath; }
    public void setLocalAnimaPath(String localAnimaPath) { this.localAnimaPath = localAnimaPath; }
    public Integer getI() { return i; }
    public String getJ() { return j; }
    public String getK() { return k; }
    public String getG() { return g; }
    public String getCancelHideTip() { return cancelHideTip; }
}
