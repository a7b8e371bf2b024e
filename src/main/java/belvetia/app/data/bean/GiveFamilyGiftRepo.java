/*
 * Serializable response holding a single read-only long value a.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class GiveFamilyGiftRepo implements Serializable {
    private long a;

    public long getA() { return a; }
}
