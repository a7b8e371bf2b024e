/*
 * Serializable page of guard records: totalPage and currentPage drive paging, records holds this
 * page's GuardRecordInfo users, and val is an extra text.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class GuardRecordList implements Serializable {
    private int totalPage;
    private int currentPage;
    private List<GuardRecordInfo> records;
    private String val;

    public int getTotalPage() { return totalPage; }
    public int getCurrentPage() { return currentPage; }
    public List<GuardRecordInfo> getRecords() { return records; }
    public String getVal() { return val; }
}
