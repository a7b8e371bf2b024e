/*
 * Each of the eight values can be read under its short letter getter or under a descriptive alias.
 * Both getters return the same field, so setA changes what getUuid returns.
 */
package belvetia.common.base.bean;

/**
 * A reply text of the chat page: uuid (a), default and expired text (b, c), expire time (d), icons (e, f) and jump (g, h).
 */
public class chatReplyMsgData {
    private String a;
    private String b;
    private String c;
    /**
     * Because d is a boxed Long, getD and getExpireTime may return null, and unboxing that into a
     * long throws NullPointerException.
     */
    private Long d;
    private String e;
    private String f;
    private int g;
    private String h;

    /**
     * The no-arg constructor leaves every reference field null and g at 0, so getJumpType returns
     * 0 until setG is called.
     */
    public chatReplyMsgData() {
    }

    public chatReplyMsgData(String a, String b, String c, Long d, String e, String f, int g, String h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public Long getD() {
        return d;
    }

    public void setD(Long d) {
        this.d = d;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    /**
     * These aliases only read. There are no alias setters, so all writes go through setA to setH,
     * and the full constructor takes its arguments in the same a to h order.
     */
    public String getUuid() {
        return a;
    }

    public String getDefaultContent() {
        return b;
    }

    public String getExpireContent() {
        return c;
    }

    public Long getExpireTime() {
        return d;
    }

    public String getDefaultIcon() {
        return e;
    }

    public String getExpireIcon() {
        return f;
    }

    public int getJumpType() {
        return g;
    }

    public String getJumpUrl() {
        return h;
    }
}
