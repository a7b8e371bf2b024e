/*
 * A read-only result of nineteen values: an int d and eighteen strings. There are no setters or
 * constructors, so each value keeps its Java default (null or zero) unless it is set reflectively,
 * and callers should treat every string as possibly null.
 */
package belvetia.core.common.bean;


import java.io.Serializable;
import java.util.List;

public class endLiveData implements Serializable {
    private String b;
    private String c;
    private String e;
    private int d;
    private String a;
    private String s;
    private String f;
    private String g;
    private String h;
    private String i;
    private String j;
    private String k;
    private String l;
    private String n;
    private String m;
    private String o;
    private String p;
    private String r;
    private String q;

    public String getB() { return b; }
    public String getC() { return c; }
    public String getE() { return e; }
    /**
     * d is the only primitive field. It reads 0 when it was never set, so an absent value cannot
     * be told apart from a real zero.
     */
    public int getD() { return d; }
    public String getA() { return a; }
    public String getS() { return s; }
    public String getF() { return f; }
    public String getG() { return g; }
    public String getH() { return h; }
    public String getI() { return i; }
    public String getJ() { return j; }
    public String getK() { return k; }
    public String getL() { return l; }
    public String getN() { return n; }
    public String getM() { return m; }
    public String getO() { return o; }
    public String getP() { return p; }
    public String getR() { return r; }
    public String getQ() { return q; }
}
