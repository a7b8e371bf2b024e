package belvetia.app.data.bean;


import java.io.Serializable;

/**
 * One day of the sign-in row: a day label, b gold text, c icon, d signed, e today, f reward type.
 */
public class SignItem implements Serializable {
    private String a;
    private String b;
    private String c;
    private boolean d;
    private boolean e;
    private String f;

    public boolean getD() { return d; }
    public boolean getE() { return e; }
    public String getF() { return f; }

    public String getDay() { return a; }
    public String getGold() { return b; }
    public String getIcon() { return c; }
    public String getIconUrl() { return c; }
    public boolean isSigned() { return d; }
    public boolean isToday() { return e; }
}
