/*
 * A read-only admin-list result: admin and mute lists of getLiveRoomAdminListBean rows, the admin
 * count and its maximum, and an int e.
 */
package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

public class getLiveRoomAdminListData implements Serializable {
    private int e;
    private List<belvetia.common.core.bean.getLiveRoomAdminListBean> adminList;
    private List<belvetia.common.core.bean.getLiveRoomAdminListBean> muteList;
    /**
     * adminCount and adminMax are independent fields; nothing here checks the count against the
     * maximum or against the list size.
     */
    private int adminCount;
    private int adminMax;
    public List<belvetia.common.core.bean.getLiveRoomAdminListBean> getAdminList() { return adminList; }
    public List<belvetia.common.core.bean.getLiveRoomAdminListBean> getMuteList() { return muteList; }
    public int getAdminCount() { return adminCount; }
    public int getAdminMax() { return adminMax; }
    public int getE() { return e; }
}
