package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class banner implements Serializable {
    private String img;
    private int page;
    private String url;
    private int jumpType;
    private String localExtraData;
    private String a;
    private String b;
    private String g;
    private String d;
    private String e;
    private String f;
    private String h;
    private String i;
    private String j;
    private String k;
    private int expireTime;
    private String adapter;
    private String it;
    private String holder;

    public String getImg() { return img; }
    public int getPage() { return page; }
    public String getUrl() { return url; }
    public int getJumpType() { return jumpType; }
    public String getLocalExtraData() { return localExtraData; }
    public String getA() { return a; }
    public String getB() { return b; }
    public String getG() { return g; }
    public String getD() { return d; }
    public String getE() { return e; }
    public String getF() { return f; }
    public String getH() { return h; }
    public String getI() { return i; }
    public String getJ() { return j; }
    public String getK() { return k; }
    public int getExpireTime() { return expireTime; }
    public String getAdapter() { return adapter; }
    public String getIt() { return it; }
    public String getHolder() { return holder; }
}
