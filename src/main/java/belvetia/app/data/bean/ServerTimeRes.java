package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class ServerTimeRes implements Serializable {
    private long a;
    private int time;

    public long getA() { return a; }
    public long getServerTime() { return a; }
    public int getTime() { return time; }
}
