/*
 * Read-only bean of eleven short-keyed scalar values plus a nested EndPageInfo in l, read only
 * through getters. With no setters or constructor arguments, each field is set by deserialization
 * or Java serialization, and absent keys leave strings null, ints 0 and booleans false.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class WeekCallDetailBean implements Serializable {
    /**
     * Stays null when no end-page block is present, so calling getL().getA() without a null check
     * throws NullPointerException.
     */
    private EndPageInfo l;
    private String a;
    private String b;
    private String e;
    private String c;
    private String d;
    private String h;
    private boolean k;
    private String f;
    private int j;
    private int i;
    private int g;

    public EndPageInfo getL() { return l; }
    public String getA() { return a; }
    public String getB() { return b; }
    public String getE() { return e; }
    public String getC() { return c; }
    public String getD() { return d; }
    public String getH() { return h; }
    public boolean getK() { return k; }
    public String getF() { return f; }
    public int getJ() { return j; }
    public int getI() { return i; }
    public int getG() { return g; }

    /** The end page notice: a = show it, b = text, c = link. */
    public static class EndPageInfo implements Serializable {
        private boolean a;
        private String b;
        private String c;

        public boolean getA() { return a; }
        public String getB() { return b; }
        public String getC() { return c; }
    }
}
