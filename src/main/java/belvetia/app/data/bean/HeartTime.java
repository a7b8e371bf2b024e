package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class HeartTime implements Serializable {
    private String a;
    private String d;

    public String getA() { return a; }
    public String getD() { return d; }
}
