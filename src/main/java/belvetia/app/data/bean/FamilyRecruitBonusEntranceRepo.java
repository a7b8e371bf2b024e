/*
 * Whether to show the recruit bonus entrance, and how many red packets it offers; the count is a
 * boxed Integer and may be null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyRecruitBonusEntranceRepo implements Serializable {
    private boolean showEntrance;
    private Integer redPackageCount;
    public boolean getShowEntrance() { return showEntrance; }
    public Integer getRedPackageCount() { return redPackageCount; }
}
