package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class QuickAccostUserManResult implements Serializable {
    private List<Object> userList;

    public List<Object> getUserList() { return userList; }
}
