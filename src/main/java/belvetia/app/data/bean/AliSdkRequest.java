/*
 * Holds one int a, read through getA, which is 0 when never set.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class AliSdkRequest implements Serializable {
    private int a;

    public int getA() { return a; }
}
