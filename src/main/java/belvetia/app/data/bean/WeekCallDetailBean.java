package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class WeekCallDetailBean implements Serializable {
    private String l;
    private String a;
    private String b;
    private String e;
    private String c;
    private String d;
    private String h;
    private boolean k;
    private String f;
    private boolean j;
    private int i;
    private int g;

    public String getL() { return l; }
    public String getA() { return a; }
    public String getB() { return b; }
    public String getE() { return e; }
    public String getC() { return c; }
    public String getD() { return d; }
    public String getH() { return h; }
    public boolean getK() { return k; }
    public String getF() { return f; }
    public boolean getJ() { return j; }
    public int getI() { return i; }
    public int getG() { return g; }
}
