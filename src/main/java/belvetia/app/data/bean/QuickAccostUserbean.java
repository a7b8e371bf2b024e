package belvetia.app.data.bean;

/**
 * One user chip of the accost assistant: id (a) and nickname (b).
 */
public class QuickAccostUserbean {
    private boolean c;
    private long a;
    private String b;

    public QuickAccostUserbean() {
    }

    public QuickAccostUserbean(long a, String b) {
        this.a = a;
        this.b = b;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }
    public boolean getC() { return c; }
}
