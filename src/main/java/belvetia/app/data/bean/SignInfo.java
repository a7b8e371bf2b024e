package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Daily sign-in: a sign-in open, c days signed, d signed today, g the days, h hint (rich text), i its jump targets,
 * j progress title, k background, l reward tips, m more tips, n tag icon, o reward texts ("key:coins").
 */
public class SignInfo implements Serializable {
    private boolean a;
    private int c;
    private boolean d;
    private List<SignItem> g;
    private String h;
    private Map<String, JumpInfo> i;
    private String j;
    private String k;
    private String l;
    private String m;
    private String n;
    private List<String> o;

    public int getC() { return c; }
    public boolean getD() { return d; }
    public List<SignItem> getG() { return g; }
    public String getJ() { return j; }
    public String getK() { return k; }

    public boolean getSignOpen() { return a; }
    public int getSignDays() { return c; }
    public boolean getTodaySigned() { return d; }
    public boolean isSignedToday() { return d; }
    public List<SignItem> getSignItems() { return g; }
    public String getHint() { return h; }
    public Map<String, JumpInfo> getJumpInfos() { return i; }
    public String getRewardTips() { return l; }
    public String getMoreTips() { return m; }
    public String getTagIconUrl() { return n; }
    public List<String> getRewardTexts() { return o; }
}
