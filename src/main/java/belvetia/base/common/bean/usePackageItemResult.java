/*
 * A Serializable result holding one untyped field b, read through getB.
 */
package belvetia.base.common.bean;


import java.io.Serializable;
import java.util.List;

public class usePackageItemResult implements Serializable {
    private Object b;

    public Object getB() { return b; }
}
