package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class OrderStateRespond implements Serializable {
    private String b;

    public String getB() { return b; }
}
