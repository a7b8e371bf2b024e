/*
 * Serializable response: list a of IntimacyLevelInfo entries and a boolean b, with getters only.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class IntimacyInfoRespond implements Serializable {
    private List<IntimacyLevelInfo> a;
    private boolean b;
    public List<IntimacyLevelInfo> getA() { return a; }
    public boolean getB() { return b; }
}
