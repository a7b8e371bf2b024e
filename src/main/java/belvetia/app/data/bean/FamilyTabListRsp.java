/*
 * One page of families for the tab list, with the total page count and the current page, so a
 * caller can compare the two to tell whether more pages remain.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyTabListRsp implements Serializable {
    private List<FamilyTabInfo> familyList;
    private int totalPage;
    private int currentPage;
    public List<FamilyTabInfo> getFamilyList() { return familyList; }
    public int getTotalPage() { return totalPage; }
    public int getCurrentPage() { return currentPage; }
}
