/*
 * One page of MyLoveInfo items with its counters (page, currentPage, nextPage, totalPage), an
 * untyped records list and a val string, all read only through getters.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class MyLoveList implements Serializable {
    private int nextPage;
    private int page;
    private List<MyLoveInfo> list;
    private int totalPage;
    private int currentPage;
    /**
     * Elements are typed as Object, so each one must be checked or cast before use.
     */
    private List<Object> records;
    private String val;

    public int getNextPage() { return nextPage; }
    public int getPage() { return page; }
    public List<MyLoveInfo> getList() { return list; }
    public int getTotalPage() { return totalPage; }
    public int getCurrentPage() { return currentPage; }
    public List<Object> getRecords() { return records; }
    public String getVal() { return val; }
}
