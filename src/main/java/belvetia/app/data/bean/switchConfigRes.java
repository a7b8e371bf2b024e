/*
 * Read-only holder of the switch configuration answer, made of many flags, numbers, strings and
 * lists, each read through a getter. setR1 is the only setter, so r1 is the one value that code
 * can change after the object is built. Primitive fields fall back to false or 0 when their key is
 * missing, while object fields fall back to null.
 */
package belvetia.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of core/switchConfig: the home switches under the server's short keys (h adverts, t gift videos, g1/h1 full-screen
 * backgrounds and their version, i1 effect videos, r live status, s live tips, u goddess subsidy, x discount switch).
 */
public class switchConfigRes implements Serializable {
    /**
     * u1 is an int, while c1 and d1 below are booleans; each one has its own getter near the end
     * of the class.
     */
    private int u1;
    private boolean c1;
    private boolean d1;
    private boolean x2;
    private boolean emote;
    private boolean phoneVerified;
    private boolean realPersonVerified;
    private boolean realNameVerified;
    private boolean a;
    private boolean d;
    private boolean e;
    private boolean f;
    private boolean g;
    private boolean j;
    private boolean l;
    private boolean m;
    private boolean o;
    private boolean p;
    private boolean q;
    private int v;
    private boolean w;
    private boolean y8;
    private boolean e3;
    private boolean f3;
    private boolean k1;
    private boolean m1;
    private boolean n1;
    private boolean o1;
    private boolean r1;
    private boolean a2;
    private int a3;
    private boolean realNameMultipleMethod;
    /**
     * b3 is a boxed Boolean, unlike the other flags, so it is null when its key is missing, and
     * unboxing a null getB3() into a boolean throws NullPointerException.
     */
    private Boolean b3;
    private int r;
    private int s1;
    private int j1;
    private int t1;
    private String s;
    private String a1;
    private String e1;
    private String h1;
    private String v1;
    private String l1;
    private String matchGuideWindow;
    private boolean needReportVersion;
    /**
     * h holds banner objects, the same type that bannerList uses, while t, g1 and i1 are plain
     * string lists; all four are null when absent.
     */
    private List<banner> h;
    private List<String> t;
    private List<String> g1;
    private List<String> i1;
    /**
     * u and x are nested objects, and either one stays null when its key is missing from the
     * answer.
     */
    private CharmObj u;
    private DiscountSwitch x;

    public boolean getA() { return a; }
    public boolean getD() { return d; }
    public boolean getE() { return e; }
    public boolean getF() { return f; }
    public boolean getG() { return g; }
    public boolean getJ() { return j; }
    public boolean getL() { return l; }
    public boolean getM() { return m; }
    public boolean getO() { return o; }
    public boolean getP() { return p; }
    public boolean getQ() { return q; }
    public int getV() { return v; }
    public boolean getW() { return w; }
    public boolean getY8() { return y8; }
    public boolean getE3() { return e3; }
    public boolean getF3() { return f3; }
    public boolean getK1() { return k1; }
    public boolean getM1() { return m1; }
    public boolean getN1() { return n1; }
    public boolean getO1() { return o1; }
    public boolean getR1() { return r1; }
    /**
     * The only mutator: it overwrites the parsed r1 on this instance, and every later getR1 call
     * returns the new value.
     */
    public void setR1(boolean r1) { this.r1 = r1; }
    public boolean getA2() { return a2; }
    public int getA3() { return a3; }
    public boolean getRealNameMultipleMethod() { return realNameMultipleMethod; }
    public Boolean getB3() { return b3; }
    public int getR() { return r; }
    public int getS1() { return s1; }
    public int getJ1() { return j1; }
    public int getT1() { return t1; }
    public String getS() { return s; }
    public String getA1() { return a1; }
    public String getE1() { return e1; }
    public String getH1() { return h1; }
    public String getV1() { return v1; }
    public String getL1() { return l1; }
    public String getMatchGuideWindow() { return matchGuideWindow; }
    public boolean getNeedReportVersion() { return needReportVersion; }
    public List<banner> getH() { return h; }
    public List<String> getT() { return t; }
    public List<String> getG1() { return g1; }
    public List<String> getI1() { return i1; }
    public CharmObj getU() { return u; }
    public DiscountSwitch getX() { return x; }
    public boolean getPhoneVerified() { return phoneVerified; }
    public boolean getRealPersonVerified() { return realPersonVerified; }
    public boolean getRealNameVerified() { return realNameVerified; }
    public boolean getC1() { return c1; }
    public boolean getD1() { return d1; }
    public boolean getX2() { return x2; }
    public boolean getEmote() { return emote; }
    /**
     * An alias of getC1, since both return c1, so the two names always agree.
     */
    public boolean getNoReplyEnabled() { return c1; }
    /**
     * An alias of getD1, since both return d1.
     */
    public boolean getNoReply2Enabled() { return d1; }
    public int getU1() { return u1; }
}
