/*
 * Read-only record of fourteen fields, each with a getter and none with a setter: short-named
 * longs, strings and an int, together with type, videoUrl, userId and friendId, plus the string
 * lists e and g. Unset fields keep their defaults, so numbers read 0 while strings and lists read
 * null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class LoveStoryNotPassInfo implements Serializable {
    private long a;
    private long b;
    private int type;
    private String videoUrl;
    private long userId;
    private long friendId;
    private List<String> e;
    private String d;
    private String h;
    private String c;
    private String i;
    private List<String> g;
    private int j;
    private String f;

    public int getType() { return type; }
    public String getVideoUrl() { return videoUrl; }
    public long getUserId() { return userId; }
    public long getFriendId() { return friendId; }
    public List<String> getE() { return e; }
    public String getD() { return d; }
    public String getH() { return h; }
    public String getC() { return c; }
    public String getI() { return i; }
    public List<String> getG() { return g; }
    public int getJ() { return j; }
    public String getF() { return f; }
    public long getA() { return a; }
    public long getB() { return b; }
}
