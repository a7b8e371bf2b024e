package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class UserId implements Serializable {
    private long id;
    private int userId;
    private String keyword;
    private int a;

    public long getId() { return id; }
    public int getUserId() { return userId; }
    public String getKeyword() { return keyword; }
    public int getA() { return a; }
}
