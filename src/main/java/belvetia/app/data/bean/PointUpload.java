/*
 * Serializable record of longs a and h, string b and int c, read through getters only; no
 * constructor or setter here assigns them, so unset values stay 0 or null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class PointUpload implements Serializable {
    private long a;
    private String b;
    private int c;
    private long h;

    public long getA() { return a; }
    public String getB() { return b; }
    public int getC() { return c; }
    public long getH() { return h; }

}
