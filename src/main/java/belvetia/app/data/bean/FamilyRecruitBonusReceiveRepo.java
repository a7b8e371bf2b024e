package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyRecruitBonusReceiveRepo implements Serializable {
    private boolean canReceive;
    private String dialogInfo;

    public boolean getCanReceive() { return canReceive; }
    public String getDialogInfo() { return dialogInfo; }
}
