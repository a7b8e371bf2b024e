/*
 * A read-only holder of two booleans, b and c, and a string d, which default to false and null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class C2cCommonInfo implements Serializable {
    private boolean b;
    private boolean c;
    private String d;
    public boolean getB() { return b; }
    public boolean getC() { return c; }
    public String getD() { return d; }
}
