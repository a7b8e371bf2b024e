/*
 * Read-only page of visiter entries with current and total page numbers; getList returns the
 * stored list itself, or null if unset.
 */
package belvetia.common.core.bean;


import java.io.Serializable;
import java.util.List;

import belvetia.base.common.bean.visiter;

public class visiterList implements Serializable {
    private int totalPage;
    private int currentPage;
    private List<visiter> list;

    public int getTotalPage() { return totalPage; }
    public int getCurrentPage() { return currentPage; }
    public List<visiter> getList() { return list; }
}
