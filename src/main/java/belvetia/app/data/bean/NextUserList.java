/*
 * Holds one list of Long values read through getA(), null when unset.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class NextUserList implements Serializable {
    private List<Long> a;

    public List<Long> getA() { return a; }
}
