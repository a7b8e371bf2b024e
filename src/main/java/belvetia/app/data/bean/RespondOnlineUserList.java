package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class RespondOnlineUserList implements Serializable {
    private int totalPage;
    private int currentPage;
    private List<Object> userList;

    public int getTotalPage() { return totalPage; }
    public int getCurrentPage() { return currentPage; }
    public List<Object> getUserList() { return userList; }
}
