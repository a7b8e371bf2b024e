/*
 * Holds a page of call records: a is the CallRecord list, and records is a separate untyped list.
 * Int fields b and c sit beside the page counters, and all fields are read-only. The lists and val
 * stay null when absent.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class CallRecordList implements Serializable {
    private int c;
    private int b;
    private List<CallRecord> a;
    private int totalPage;
    private int currentPage;
    private List<Object> records;
    private String val;

    public int getC() { return c; }
    public int getB() { return b; }
    public List<CallRecord> getA() { return a; }
    public int getTotalPage() { return totalPage; }
    public int getCurrentPage() { return currentPage; }
    public List<Object> getRecords() { return records; }
    public String getVal() { return val; }
}
