package belvetia.core.common.bean;


import java.io.Serializable;
import java.util.List;

public class audienceEndLivePageData implements Serializable {
    private String a;
    private String b;
    private String d;
    private String c;
    private String e;
    private boolean g;

    public String getA() { return a; }
    public String getB() { return b; }
    public String getD() { return d; }
    public String getC() { return c; }
    public String getE() { return e; }
    public boolean getG() { return g; }
}
