/*
 * A read-only result of seven strings, a boolean k and a list a of FamilyRedPackageDetailsBean
 * rows. There are no setters, so values are only set reflectively.
 */
package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

public class getFamilyRedPackageDetailsData implements Serializable {
    private String c;
    private String d;
    private String f;
    private boolean k;
    private String e;
    private String h;
    private List<belvetia.app.data.bean.FamilyRedPackageDetailsBean> a;
    private String i;
    private String j;

    public String getC() { return c; }
    public String getD() { return d; }
    public String getF() { return f; }
    public boolean getK() { return k; }
    public String getE() { return e; }
    public String getH() { return h; }
    /**
     * The list a is null until it is filled, so callers should check it before iterating.
     */
    public List<belvetia.app.data.bean.FamilyRedPackageDetailsBean> getA() { return a; }
    public String getI() { return i; }
    public String getJ() { return j; }
}
