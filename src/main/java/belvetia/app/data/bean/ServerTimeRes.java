package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class ServerTimeRes implements Serializable {
    private String a;
    private int time;

    public String getA() { return a; }
    public int getTime() { return time; }
}
