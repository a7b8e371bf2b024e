package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class HomeTabObjectList implements Serializable {
    private List<Object> list;
    private String f;

    public List<Object> getList() { return list; }
    public String getF() { return f; }
}
