package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class CheckCreateFamilyRepo implements Serializable {
    private String d;

    public String getD() { return d; }
}
