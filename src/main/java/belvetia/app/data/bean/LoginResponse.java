package belvetia.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of login/login: a user id, b token, c IM user sig, c1 phone, d nickname, e avatar, f gender, g age, h / i levels,
 * j OSS domain, l / m verify states, n / o refusal reasons, d1 register state.
 */
public class LoginResponse implements Serializable {
    private long a;
    private String b;
    private String c;
    private String c1;
    private String d;
    private String e;
    private int f;
    private int g;
    private int h;
    private int i;
    private String j;
    private String bucket;
    private String endpoint;
    private int l;
    private int m;
    private String n;
    private String o;
    private int authTag;
    private long rgTime;
    private int d1;
    private Integer e1;
    private boolean checkCheatSwitch;
    private boolean teenModel;
    private boolean reviewMode;
    private boolean reviewAccount;
    private String serverAPI;
    private KeepPopup keepPopupA;
    private KeepPopupData keepPopupWomanB;
    private KeepPopupData keepPopupManB;

    public long getA() { return a; }
    public String getB() { return b; }
    public String getC() { return c; }
    public String getC1() { return c1; }
    public String getD() { return d; }
    public String getE() { return e; }
    public int getF() { return f; }
    public int getG() { return g; }
    public int getH() { return h; }
    public int getI() { return i; }
    public String getJ() { return j; }
    public String getBucket() { return bucket; }
    public String getEndpoint() { return endpoint; }
    public int getL() { return l; }
    public int getM() { return m; }
    public String getN() { return n; }
    public String getO() { return o; }
    public int getAuthTag() { return authTag; }
    public long getRgTime() { return rgTime; }
    public int getD1() { return d1; }
    public Integer getE1() { return e1; }
    public boolean getCheckCheatSwitch() { return checkCheatSwitch; }
    public boolean getTeenModel() { return teenModel; }
    public boolean getReviewMode() { return reviewMode; }
    public boolean getReviewAccount() { return reviewAccount; }
    public String getServerAPI() { return serverAPI; }
    public KeepPopup getKeepPopupA() { return keepPopupA; }
    public KeepPopupData getKeepPopupWomanB() { return keepPopupWomanB; }
    public KeepPopupData getKeepPopupManB() { return keepPopupManB; }

    /** The second-stay popup switch: a the gender it is shown to, b its tip. */
    public static class KeepPopup implements Serializable {
        private int a;
        private String b;

        public int getA() { return a; }
        public String getB() { return b; }
    }
}
