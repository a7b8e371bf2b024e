/*
 * Holds three strings a, b and c with getters only, and each stays null when not set.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class OssRespond implements Serializable {
    private String a;
    private String b;
    private String c;

    public String getA() { return a; }
    public String getB() { return b; }
    public String getC() { return c; }
}
