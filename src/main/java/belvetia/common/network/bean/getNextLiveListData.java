/*
 * A read-only result holding one list a of longs.
 */
package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

public class getNextLiveListData implements Serializable {
    private List<Long> a;
    public List<Long> getA() { return a; }
}
