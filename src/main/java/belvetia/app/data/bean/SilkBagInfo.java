package belvetia.app.data.bean;

public class SilkBagInfo {
    private String a;

    public SilkBagInfo() {
    }

    public SilkBagInfo(String a) {
        this.a = a;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
