package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyBlacklistRepo implements Serializable {
    private List<Object> list;
    private int page;

    public List<Object> getList() { return list; }
    public int getPage() { return page; }
}
