/*
 * One page of family manager items, together with the current page number and the next page number
 * to request.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyManagerInfo implements Serializable {
    private List<FamilyManagerItem> items;
    private int nextPage;
    private int currentPage;
    public List<FamilyManagerItem> getItems() { return items; }
    public int getNextPage() { return nextPage; }
    public int getCurrentPage() { return currentPage; }
}
