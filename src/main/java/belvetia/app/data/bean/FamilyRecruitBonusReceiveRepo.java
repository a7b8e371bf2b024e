/*
 * Result of receiving a recruit bonus: whether it can be received, and the dialog data to show
 * afterwards.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyRecruitBonusReceiveRepo implements Serializable {
    private boolean canReceive;
    private FamilyRecruitBonusDialogInfo dialogInfo;

    public boolean getCanReceive() { return canReceive; }
    public FamilyRecruitBonusDialogInfo getDialogInfo() { return dialogInfo; }
}
