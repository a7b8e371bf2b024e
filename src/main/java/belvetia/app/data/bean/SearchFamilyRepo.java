package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class SearchFamilyRepo implements Serializable {
    private List<Object> list;
    private int totalPage;
    private int currentPage;

    public List<Object> getList() { return list; }
    public int getTotalPage() { return totalPage; }
    public int getCurrentPage() { return currentPage; }
}
