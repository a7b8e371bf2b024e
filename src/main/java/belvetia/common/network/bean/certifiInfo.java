/*
 * A read-only holder of eleven values: eight strings and three ints. There are no setters or
 * constructor arguments, so the fields stay null or zero unless they are filled reflectively, for
 * example by a JSON mapper.
 */
package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

public class certifiInfo implements Serializable {
    private String a;
    private String d;
    private int b;
    private String e;
    private int c;
    private String o;
    private int k;
    private String l;
    private String n;
    private String f;
    private String p;

    /**
     * Each getter returns its same-named field unchanged.
     */
    public String getA() { return a; }
    public String getD() { return d; }
    public int getB() { return b; }
    public String getE() { return e; }
    public int getC() { return c; }
    public String getO() { return o; }
    public int getK() { return k; }
    public String getL() { return l; }
    public String getN() { return n; }
    public String getF() { return f; }
    public String getP() { return p; }
}
