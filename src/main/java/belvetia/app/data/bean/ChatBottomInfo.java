/*
 * Serializable, getter-only holder of a guard flag, its tip and a list of ChatBottomTab; unset
 * fields read false or null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class ChatBottomInfo implements Serializable {
    private boolean guardEnable;
    private String guardTip;
    private List<ChatBottomTab> list;

    public boolean getGuardEnable() { return guardEnable; }
    public String getGuardTip() { return guardTip; }
    public List<ChatBottomTab> getList() { return list; }
}
