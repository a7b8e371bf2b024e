/*
 * Serializable read-only record of two longs c and d and an int a.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class HeartTime implements Serializable {
    private long c;
    private int a;
    private long d;

    public int getA() { return a; }
    public long getD() { return d; }
    public long getC() { return c; }
}
