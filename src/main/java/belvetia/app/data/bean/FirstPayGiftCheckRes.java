package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FirstPayGiftCheckRes implements Serializable {
    private int c;
    private String d;
    private boolean a;
    private String b;

    public int getC() { return c; }
    public String getD() { return d; }
    public boolean getA() { return a; }
    public String getB() { return b; }
}
