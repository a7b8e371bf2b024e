/*
 * A read-only result of three ints, three strings and a list e of refreshLiveRoomBean rows. With
 * no setters, each value stays zero or null unless it is filled reflectively.
 */
package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

public class refreshLiveRoomData implements Serializable {
    private int a;
    private String b;
    private int c;
    private String d;
    private List<belvetia.common.core.bean.refreshLiveRoomBean> e;
    private String f;
    private int g;
    public int getA() { return a; }
    public String getB() { return b; }
    public int getC() { return c; }
    public String getD() { return d; }
    public List<belvetia.common.core.bean.refreshLiveRoomBean> getE() { return e; }
    public String getF() { return f; }
    public int getG() { return g; }
}
