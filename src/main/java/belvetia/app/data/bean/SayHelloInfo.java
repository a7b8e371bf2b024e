package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class SayHelloInfo implements Serializable {
    private int b;
    private String c;
    private int d;
    private int e;
    private int g;
    private String i;
    private int j;
    private String p;
    private int a;

    public int getB() { return b; }
    public String getC() { return c; }
    public int getD() { return d; }
    public int getE() { return e; }
    public int getG() { return g; }
    public String getI() { return i; }
    public int getJ() { return j; }
    public String getP() { return p; }
    public int getA() { return a; }
}
