/*
 * Serializable wrapper around the userList of QuickAccostUserManBean, null until filled, with no
 * setter.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class QuickAccostUserManResult implements Serializable {
    private List<QuickAccostUserManBean> userList;

    public List<QuickAccostUserManBean> getUserList() { return userList; }
}
