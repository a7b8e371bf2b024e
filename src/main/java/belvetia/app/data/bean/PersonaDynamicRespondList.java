/*
 * Page of feed posts that can arrive in more than one shape: list, a and dynamicList are three
 * separate lists of PersonaDynamicRespond, with totalPage, currentPage, b, c and dynamicId beside
 * them. Nothing copies between the lists, so a caller reads whichever one was filled; any left
 * unfilled stays null, and unset numbers stay 0.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class PersonaDynamicRespondList implements Serializable {
    private int totalPage;
    private int currentPage;
    private List<PersonaDynamicRespond> list;
    private int c;
    private int b;
    private List<PersonaDynamicRespond> a;
    private List<PersonaDynamicRespond> dynamicList;
    private long dynamicId;

    public int getTotalPage() { return totalPage; }
    public int getCurrentPage() { return currentPage; }
    public List<PersonaDynamicRespond> getList() { return list; }
    public int getC() { return c; }
    public int getB() { return b; }
    public List<PersonaDynamicRespond> getA() { return a; }
    public List<PersonaDynamicRespond> getDynamicList() { return dynamicList; }
    public long getDynamicId() { return dynamicId; }
}
