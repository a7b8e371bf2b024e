package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class TvResInfo implements Serializable {
    private List<Object> list;

    public List<Object> getList() { return list; }
}
