/*
 * A page of ReportDetail records plus page counters; with no @Json names, JSON keys must match the
 * field names.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class ReportResult implements Serializable {
    private int totalPage;
    private int currentPage;
    private List<ReportDetail> list;

    public int getTotalPage() { return totalPage; }
    public int getCurrentPage() { return currentPage; }
    public List<ReportDetail> getList() { return list; }
}
