/*
 * Plain holder whose boolean a is set through the second constructor or setA. The fields b, c and
 * d have only getters, and nothing here assigns them.
 */
package belvetia.app.data.bean;

public class SilkBagInfo {
    private boolean a;

    public SilkBagInfo() {
    }

    public SilkBagInfo(boolean a) {
        this.a = a;
    }

    public boolean getA() {
        return a;
    }

    public void setA(boolean a) {
        this.a = a;
    }

    private String b;
    private int c;
    private int d;

    public String getB() { return b; }
    public int getC() { return c; }
    public int getD() { return d; }
}
