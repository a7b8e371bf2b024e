package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

public class startlivepageData implements Serializable {
    private String d;
    private String e;
    private String f;
    private boolean g;
    private String b;
    private String h;

    public String getD() { return d; }
    public String getE() { return e; }
    public String getF() { return f; }
    public boolean getG() { return g; }
    public String getB() { return b; }
    public String getH() { return h; }
}
