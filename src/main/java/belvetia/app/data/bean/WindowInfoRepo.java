package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class WindowInfoRepo implements Serializable {
    private boolean a;
    private String b;

    public boolean getA() { return a; }
    public String getB() { return b; }
}
