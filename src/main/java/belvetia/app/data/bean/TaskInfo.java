package belvetia.app.data.bean;


import java.io.Serializable;

/**
 * A reward task: a id, b title, c description, d gold text, e icon, f reward type, g status (0 to do, 1 reward ready,
 * 2 done), h status text, i button text, j jump type, k jump url.
 */
public class TaskInfo implements Serializable {
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;
    private int g;
    private String h = "";
    private String i;
    private int j;
    private String k;

    public String getA() { return a; }
    public int getG() { return g; }
    public int getJ() { return j; }
    public String getK() { return k; }

    public String getTitle() { return b; }
    public String getDesc() { return c; }
    public String getGoldText() { return d; }
    public String getIcon() { return e; }
    public String getIconUrl() { return e; }
    public String getRewardType() { return f; }
    public int getStatus() { return g; }
    public String getStatusText() { return h == null ? "" : h; }
    public String getButtonText() { return i; }
}
