/*
 * Serializable result with a needBind flag and a subtitle; needBind reads false when never set.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class CheckPhoneBindPageRes implements Serializable {
    private boolean needBind;
    private String subtitle;
    public boolean getNeedBind() { return needBind; }
    public String getSubtitle() { return subtitle; }
}
