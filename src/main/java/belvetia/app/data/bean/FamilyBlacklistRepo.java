/*
 * One page of a family's blacklist, holding the listed users and the page number, exposed only
 * through getters.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyBlacklistRepo implements Serializable {
    private List<FamilyBlacklistInfo> list;
    private int page;

    public List<FamilyBlacklistInfo> getList() { return list; }
    public int getPage() { return page; }
}
