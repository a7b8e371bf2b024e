/*
 * Serializable read-only task record: a boolean a, an int e and three Strings b, c and d, each
 * exposed by a getter.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class ImPageInfoTasksInfo implements Serializable {
    private boolean a;
    private int e;
    private String b;
    private String c;
    private String d;

    public boolean getA() { return a; }
    public int getE() { return e; }
    public String getB() { return b; }
    public String getC() { return c; }
    public String getD() { return d; }
}
