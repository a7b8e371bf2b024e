/*
 * Holds a single boolean read through getA(), which reads false when it was never set.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class MessageYiDunData implements Serializable {
    private boolean a;

    public boolean getA() { return a; }
}
