/*
 * Mutable bean with a no-argument constructor and a full one, so it can be built empty and filled
 * through setters, or set in a single call. It holds strings a, b, e and f, a list c of
 * QuickAccostUserbean and a flag z, each with its own getter and setter.
 */
package belvetia.app.data.bean;

import java.util.List;

/**
 * One row of the accost assistant: title (a), subtitle (b), users (c), type (e), time (f) and whether it was done (z).
 */
public class QuickAccostUserResult {
    private String a;
    private String b;
    private List<QuickAccostUserbean> c;
    private String e;
    private String f;
    private boolean z;

    /**
     * Leaves the strings and c null and z false until the setters run.
     */
    public QuickAccostUserResult() {
    }

    /**
     * Stores c as the list reference passed in, so later changes to that list show through getC.
     */
    public QuickAccostUserResult(String a, String b, List<QuickAccostUserbean> c, String e, String f, boolean z) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.e = e;
        this.f = f;
        this.z = z;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public List<QuickAccostUserbean> getC() {
        return c;
    }

    public void setC(List<QuickAccostUserbean> c) {
        this.c = c;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    /**
     * Named getZ rather than isZ, so from Kotlin the flag reads as property z.
     */
    public boolean getZ() {
        return z;
    }

    public void setZ(boolean z) {
        this.z = z;
    }
}
