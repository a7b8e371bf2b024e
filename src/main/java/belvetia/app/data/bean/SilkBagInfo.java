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
    private String c;
    private String d;

    public String getB() { return b; }
    public String getC() { return c; }
    public String getD() { return d; }
}
