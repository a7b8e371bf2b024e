/*
 * A read-only result of four strings, an int c, a boolean f and a list g of getLiveRoomListBean
 * rows. With no setters, each value stays null, zero or false unless it is filled reflectively.
 */
package belvetia.core.common.bean;


import java.io.Serializable;
import java.util.List;

public class audienceEndLivePageData implements Serializable {
    private boolean f;
    private String a;
    private String b;
    private String d;
    private int c;
    private String e;
    private List<getLiveRoomListBean> g;

    public String getA() { return a; }
    public String getB() { return b; }
    public String getD() { return d; }
    public int getC() { return c; }
    public String getE() { return e; }
    public List<getLiveRoomListBean> getG() { return g; }
    public boolean getF() { return f; }
}
