/*
 * Holds two strings, a and b, and a map c from string keys to JumpInfo. All are read-only and null
 * when absent.
 */
package belvetia.app.data.bean;

import java.util.Map;


import java.io.Serializable;
import java.util.List;

public class BreakRuleInfo implements Serializable {
    private String a;
    private String b;
    private Map<String, JumpInfo> c;
    public String getA() { return a; }
    public String getB() { return b; }
    public Map<String, JumpInfo> getC() { return c; }
}
