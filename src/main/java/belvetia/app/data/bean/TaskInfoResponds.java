package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class TaskInfoResponds implements Serializable {
    private String bag;
    private String b;

    public String getBag() { return bag; }
    public String getB() { return b; }
}
