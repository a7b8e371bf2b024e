package belvetia.app.data.bean;

import java.io.Serializable;

/**
 * Answer of core/syncUserStartApp: a whether the app reports its log, d the system assistant switch.
 */
public class UserStartApp implements Serializable {
    private boolean a;
    private int d;

    public boolean getA() { return a; }
    public int getD() { return d; }
}
