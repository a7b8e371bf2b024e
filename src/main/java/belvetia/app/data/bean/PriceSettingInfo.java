/*
 * Serializable holder of ints c and d and two lists of PriceItemInfo, e and f, each item a value
 * and a label; all read-only, with the lists null until filled.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class PriceSettingInfo implements Serializable {
    private int c;
    private int d;
    private List<PriceItemInfo> e;
    private List<PriceItemInfo> f;
    public int getC() { return c; }
    public int getD() { return d; }
    public List<PriceItemInfo> getE() { return e; }
    public List<PriceItemInfo> getF() { return f; }
}
