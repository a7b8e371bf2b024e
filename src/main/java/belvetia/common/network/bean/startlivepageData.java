/*
 * A read-only result of seven strings and a boolean c. The declaration order and the getter order
 * differ, but each getter returns its same-named field.
 */
package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

public class startlivepageData implements Serializable {
    private String a;
    private boolean c;
    private String d;
    private String e;
    private String f;
    private String g;
    private String b;
    private String h;

    public String getD() { return d; }
    public String getE() { return e; }
    public String getF() { return f; }
    public String getG() { return g; }
    public String getB() { return b; }
    public String getH() { return h; }
    public String getA() { return a; }
    public boolean getC() { return c; }
}
