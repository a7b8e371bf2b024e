package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class NextUserList implements Serializable {
    private List<Object> a;

    public List<Object> getA() { return a; }
}
