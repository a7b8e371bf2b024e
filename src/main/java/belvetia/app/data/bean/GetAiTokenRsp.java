/*
 * Mutable holder for the AI token answer, built either empty or with all three values at once;
 * each field has a plain getter and setter.
 */
package belvetia.app.data.bean;

/**
 * AI content token: token (a), retry count (b) and retry interval (c).
 */
public class GetAiTokenRsp {
    private String a;
    private int b;
    private int c;

    /**
     * Leaves a null and b and c at zero, so the values must be filled afterwards through the
     * setters.
     */
    public GetAiTokenRsp() {
    }

    public GetAiTokenRsp(String a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }
}
