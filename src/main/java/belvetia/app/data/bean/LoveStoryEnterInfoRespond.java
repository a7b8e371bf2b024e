/*
 * Holds one list of LoveStoryEnterInfoDetail in field b, read only through getB() and null when
 * unset.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class LoveStoryEnterInfoRespond implements Serializable {
    private List<LoveStoryEnterInfoDetail> b;

    public List<LoveStoryEnterInfoDetail> getB() { return b; }
}
