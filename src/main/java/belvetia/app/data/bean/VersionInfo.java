package belvetia.app.data.bean;

import java.io.Serializable;

/**
 * Answer of login/versionCheck: a update type (0 none, 1 optional, 2 forced), b text, c download url, d version.
 */
public class VersionInfo implements Serializable {
    private int a;
    private String b;
    private String c;
    private String d;

    public int getA() { return a; }
    public String getB() { return b; }
    public String getC() { return c; }
    public String getD() { return d; }

    public int getUpgradeType() { return a; }
    public String getUpgradeContent() { return b; }
    public String getUpgradeUrl() { return c; }
    public String getUpgradeVersion() { return d; }
    public int getCode() { return a; }
    public String getDesc() { return b; }
    public String getUrl() { return c; }
    public String getTitle() { return d; }
}
