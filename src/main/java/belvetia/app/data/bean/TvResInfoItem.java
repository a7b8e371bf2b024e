/*
 * Serializable record of display strings, links, icons, type codes, a uid and a ttl for one item.
 * Only showProgress, hasShow and finish have setters, so they are the only fields callers can
 * change once the object is filled; all others are read through getters alone. Primitive fields
 * read 0 or false until a value is written, so an absent value and a real zero look the same.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class TvResInfoItem implements Serializable {
    private String s1;
    private String s3;
    private String s2;
    private String subtitle;
    private int type;
    private String s4;
    private String url;
    private String icon1;
    private String icon2;
    private String b;
    private String g;
    private int h;
    /**
     * An int rather than a boolean, although it gets a getter and setter pair like the two flags
     * below.
     */
    private int showProgress;
    private int tvType;
    private String s5;
    /**
     * Read through getHasShow, not isHasShow, and written through setHasShow.
     */
    private boolean hasShow;
    private boolean finish;
    private String uid;
    private int ttl;

    public String getS1() { return s1; }
    public String getS3() { return s3; }
    public String getS2() { return s2; }
    public String getSubtitle() { return subtitle; }
    public int getType() { return type; }
    public String getS4() { return s4; }
    public String getUrl() { return url; }
    public String getIcon1() { return icon1; }
    public String getIcon2() { return icon2; }
    public String getB() { return b; }
    public String getG() { return g; }
    public int getH() { return h; }
    public int getShowProgress() { return showProgress; }
    public void setShowProgress(int showProgress) { this.showProgress = showProgress; }
    public int getTvType() { return tvType; }
    public String getS5() { return s5; }
    public boolean getHasShow() { return hasShow; }
    public void setHasShow(boolean hasShow) { this.hasShow = hasShow; }
    public boolean isFinish() { return finish; }
    public void setFinish(boolean finish) { this.finish = finish; }
    public String getUid() { return uid; }
    public int getTtl() { return ttl; }
}
