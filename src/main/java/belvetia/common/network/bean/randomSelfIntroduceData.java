package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

/** A random self-introduction example: a name, c avatar url, d text, e image url. */
public class randomSelfIntroduceData implements Serializable {
    private String a;
    private String c;
    private String d;
    private String e;

    public String getA() { return a; }
    public String getC() { return c; }
    public String getD() { return d; }
    public String getE() { return e; }
}
