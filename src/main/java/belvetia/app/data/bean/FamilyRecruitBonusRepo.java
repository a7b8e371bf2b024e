/*
 * One page of families offering a recruit bonus, together with the current page number and the
 * next page number for further loading.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyRecruitBonusRepo implements Serializable {
    private List<FamilyRecruitBonusInfo> list;
    private int nextPage;
    private int currentPage;

    public List<FamilyRecruitBonusInfo> getList() { return list; }
    public int getNextPage() { return nextPage; }
    public int getCurrentPage() { return currentPage; }
}
