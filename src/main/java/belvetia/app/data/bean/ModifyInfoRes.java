/*
 * Holds an int and a string read through getters; they default to 0 and null when unset.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class ModifyInfoRes implements Serializable {
    private int a;
    private String b;

    public int getA() { return a; }
    public String getB() { return b; }
}
