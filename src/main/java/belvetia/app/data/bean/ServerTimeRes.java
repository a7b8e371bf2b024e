package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class ServerTimeRes implements Serializable {
    private long a;

    public long getA() { return a; }
    public long getServerTime() { return a; }
    /** The server time in ms (CallManager compares it with the phone's clock). */
    public long getTime() { return a; }
}
