/*
 * A page of FamilyTabInfo entries with page counters; with no annotations or setters,
 * deserialization fills the fields by their own names.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class SearchFamilyRepo implements Serializable {
    private List<FamilyTabInfo> list;
    private int totalPage;
    private int currentPage;

    public List<FamilyTabInfo> getList() { return list; }
    public int getTotalPage() { return totalPage; }
    public int getCurrentPage() { return currentPage; }
}
