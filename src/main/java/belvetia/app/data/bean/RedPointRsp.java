/*
 * Serializable response holding one int, exposed read-only through getA.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class RedPointRsp implements Serializable {
    private int a;
    public int getA() { return a; }
}
