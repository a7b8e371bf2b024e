package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class LiveAct implements Serializable {
    private String e;
    private String n;
    private String m;
    private long uuid;
    private String a5;
    private String a4;
    private String a6;
    private String d1;
    private String c1;
    private String e1;
    private String f1;
    private String g1;
    private List<Object> a2;
    private List<Object> a8;
    private String a1;
    private String a10;
    private String v;
    private String u;
    private boolean t;
    private String b4;
    private String d4;
    private String e4;
    private String f4;
    private String b3;
    private String b2;
    private String b1;
    private String q;
    private String r;

    public String getE() { return e; }
    public String getN() { return n; }
    public String getM() { return m; }
    public long getUuid() { return uuid; }
    public String getA5() { return a5; }
    public String getA4() { return a4; }
    public String getA6() { return a6; }
    public String getD1() { return d1; }
    public String getC1() { return c1; }
    public String getE1() { return e1; }
    public String getF1() { return f1; }
    public String getG1() { return g1; }
    public List<Object> getA2() { return a2; }
    public List<Object> getA8() { return a8; }
    public String getA1() { return a1; }
    public String getA10() { return a10; }
    public String getV() { return v; }
    public String getU() { return u; }
    public boolean getT() { return t; }
    public String getB4() { return b4; }
    public String getD4() { return d4; }
    public String getE4() { return e4; }
    public String getF4() { return f4; }
    public String getB3() { return b3; }
    public String getB2() { return b2; }
    public String getB1() { return b1; }
    public String getQ() { return q; }
    public String getR() { return r; }
}
