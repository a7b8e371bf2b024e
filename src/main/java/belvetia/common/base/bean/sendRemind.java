package belvetia.common.base.bean;


import java.io.Serializable;

/**
 * A friend that can be @-mentioned in a new dynamic: a user id, b nickname, c avatar, d signature, e intimacy;
 * chose is the local pick.
 */
public class sendRemind implements Serializable {
    private long a;
    private String b;
    private String c;
    private String d;
    private int e;
    private boolean chose;

    public long getA() { return a; }
    public long getUid() { return a; }
    public String getNickname() { return b; }
    public String getAvatar() { return c; }
    public String getSign() { return d; }
    public int getIntimacy() { return e; }
    public boolean isChose() { return chose; }
    public void setChose(boolean chose) { this.chose = chose; }
}
