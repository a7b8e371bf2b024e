/*
 * Holds a list of TvResInfoItem; getList returns that list itself, possibly null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class TvResInfo implements Serializable {
    private List<TvResInfoItem> list;

    public List<TvResInfoItem> getList() { return list; }
}
