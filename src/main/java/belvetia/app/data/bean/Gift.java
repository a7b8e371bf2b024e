/*
 * Serializable gift record whose values are filled from outside. Only n and startTime can be
 * changed after construction; every other field has a getter only and keeps whatever value it was
 * loaded with.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class Gift implements Serializable {
    /**
     * n and startTime are the only fields with setters, so they are the only ones code can change
     * on a loaded gift.
     */
    private long n;
    private long startTime;
    private long a;
    /**
     * Despite its name, this field is a plain String, so any structured content inside it must be
     * parsed by the caller.
     */
    private String belvetiaMsgCustomInfoBean;
    private int j;
    private String b;
    private String l1;
    private String c;
    private String a1;
    private String b1;
    private int l;
    private int e;
    private String f;
    private int g;
    private String d1;
    private String h1;
    private String i1;
    private boolean j1;
    private String i;

    public long getN() { return n; }
    public void setN(long n) { this.n = n; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getA() { return a; }
    public String getBelvetiaMsgCustomInfoBean() { return belvetiaMsgCustomInfoBean; }
    public int getJ() { return j; }
    public String getB() { return b; }
    public String getL1() { return l1; }
    public String getC() { return c; }
    public String getA1() { return a1; }
    public String getB1() { return b1; }
    public int getL() { return l; }
    public int getE() { return e; }
    public String getF() { return f; }
    public int getG() { return g; }
    public String getD1() { return d1; }
    public String getH1() { return h1; }
    public String getI1() { return i1; }
    public boolean getJ1() { return j1; }
    public String getI() { return i; }
}
