package belvetia.core.lib.bean;


import java.io.Serializable;
import java.util.List;

public class maplocation implements Serializable {
    private String a;

    public String getA() { return a; }
}
