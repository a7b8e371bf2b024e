/*
 * Serializable page of search results: totalPage bounds paging and list holds this page's
 * HomeSearchItem users.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class HomeSearchList implements Serializable {
    private int totalPage;
    private List<HomeSearchItem> list;

    public int getTotalPage() { return totalPage; }
    public List<HomeSearchItem> getList() { return list; }
}
