/*
 * A page of OnlineUserInfo entries with page counters and a string h; the fields have no @Json
 * names and no setters, so deserialization fills them by field name.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class RespondOnlineUserList implements Serializable {
    private int totalPage;
    private int currentPage;
    private List<OnlineUserInfo> userList;
    private String h;

    public int getTotalPage() { return totalPage; }
    public int getCurrentPage() { return currentPage; }
    public List<OnlineUserInfo> getUserList() { return userList; }
    public String getH() { return h; }
}
