/*
 * Holds the app-init answer as read-only fields, each with a getter of the same short name. No
 * method sets a field, so an instance made by the default constructor keeps every string, the tab
 * list and oneKeyLoginConfig null, and every number and boolean 0 or false. Readers must therefore
 * treat null, 0 and false as possibly meaning the value was never sent. getMaleDefaultAvatar and
 * getFemaleDefaultAvatar are second names for getE and getK and return the same strings.
 */
package belvetia.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of login/initApp: app settings under the server's short keys (birthday ranges b..c / g..h, default birthdays f / l,
 * default avatars e / k, SMS code length m, review server o, live q, energy s, dating t, tabs e1, ...).
 */
public class AppInitResult implements Serializable {
    private boolean a;
    private boolean needInviteCode;
    private String a1;
    /**
     * The bounds of a range are kept as raw strings, and nothing here parses them or checks that b
     * comes before c.
     */
    private String b;
    private String c;
    private String g;
    private String h;
    private String f;
    private String l;
    private boolean d1;
    private String e;
    private String k;
    /**
     * Null when the key is missing, not an empty list, so guard before iterating.
     */
    private List<HomeTabInfo> e1;
    private boolean g1;
    private boolean h1;
    private String i;
    private String j;
    private String j1;
    private String m1;
    private String n1;
    private int m;
    private boolean o;
    private boolean q;
    private int r;
    private boolean s;
    private boolean t;
    private boolean v;
    private String w;
    private long y;
    private long z;
    /**
     * A nested object that is null when absent, so check it before reading its fields.
     */
    private QuickLoginRespond oneKeyLoginConfig;
    private String l1;

    public boolean getA() { return a; }
    public boolean getNeedInviteCode() { return needInviteCode; }
    public String getA1() { return a1; }
    public String getB() { return b; }
    public String getC() { return c; }
    public String getG() { return g; }
    public String getH() { return h; }
    public String getF() { return f; }
    public String getL() { return l; }
    public boolean getD1() { return d1; }
    public String getE() { return e; }
    public String getK() { return k; }
    public List<HomeTabInfo> getE1() { return e1; }
    public boolean getG1() { return g1; }
    public boolean getH1() { return h1; }
    public String getI() { return i; }
    public String getJ() { return j; }
    public String getJ1() { return j1; }
    public String getM1() { return m1; }
    public String getN1() { return n1; }
    public int getM() { return m; }
    public boolean getO() { return o; }
    public boolean getQ() { return q; }
    public int getR() { return r; }
    public boolean getS() { return s; }
    public boolean getT() { return t; }
    public boolean getV() { return v; }
    public String getW() { return w; }
    public long getY() { return y; }
    public long getZ() { return z; }
    public QuickLoginRespond getOneKeyLoginConfig() { return oneKeyLoginConfig; }
    public String getL1() { return l1; }
    /**
     * Returns field e, the same value as getE.
     */
    public String getMaleDefaultAvatar() { return e; }
    /**
     * Returns field k, the same value as getK.
     */
    public String getFemaleDefaultAvatar() { return k; }
}
