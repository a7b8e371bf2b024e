/*
 * Result of the first-pay gift check: two flags, a boxed Integer c that may be null, and the popup
 * data d.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FirstPayGiftCheckRes implements Serializable {
    private Integer c;
    private FirstPayGiftCheckData d;
    private boolean a;
    private boolean b;

    public Integer getC() { return c; }
    public FirstPayGiftCheckData getD() { return d; }
    public boolean getA() { return a; }
    public boolean getB() { return b; }
}
