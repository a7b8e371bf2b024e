/*
 * Serializable holder of ints a and b and a string field named var; from Kotlin, getVar surfaces
 * as a property that must be written in backticks, since var is a Kotlin keyword.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class QuickGiftRequest implements Serializable {
    private int a;
    private int b;
    private String var;

    public int getA() { return a; }
    public int getB() { return b; }
    public String getVar() { return var; }
}
