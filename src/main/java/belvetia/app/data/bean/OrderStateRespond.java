/*
 * Holds one boolean read through getB(), which reads false when it was never set.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class OrderStateRespond implements Serializable {
    private boolean b;

    public boolean getB() { return b; }
}
