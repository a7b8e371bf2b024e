/*
 * Serializable page of ChatUpUser2 entries with two int counts and a tips text; getters only, so
 * unset ints read 0 and references null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class ChatUpUserList2 implements Serializable {
    private int showCount;
    private List<ChatUpUser2> userList;
    private int freeCount;
    private String tipsText;

    public int getShowCount() { return showCount; }
    public List<ChatUpUser2> getUserList() { return userList; }
    public int getFreeCount() { return freeCount; }
    public String getTipsText() { return tipsText; }
}
