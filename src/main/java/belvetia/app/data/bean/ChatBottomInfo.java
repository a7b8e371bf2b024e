package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class ChatBottomInfo implements Serializable {
    private String guardEnable;
    private String guardTip;

    public String getGuardEnable() { return guardEnable; }
    public String getGuardTip() { return guardTip; }
}
