/*
 * Serializable holder of four strings. With no setters and no constructor arguments, its private
 * fields can be filled only reflectively, for example by deserialization.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class UserDataRes implements Serializable {
    private String b;
    private String c;
    private String e;
    private String d;

    public String getB() { return b; }
    public String getC() { return c; }
    public String getE() { return e; }
    public String getD() { return d; }
}
