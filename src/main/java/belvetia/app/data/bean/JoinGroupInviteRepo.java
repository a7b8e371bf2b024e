/*
 * Carries one group id string, read through its getter and null until it is set reflectively.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class JoinGroupInviteRepo implements Serializable {
    private String groupId;
    public String getGroupId() { return groupId; }
}
