/*
 * Plain mutable bean of two longs with no JSON annotations, so a reflective JSON adapter uses the
 * field names a and b as keys.
 */
package belvetia.app.data.bean;

public class LongLongRequest {
    private long a;
    private long b;

    /**
     * The no-arg constructor leaves both values at 0, which lets a reflective library create the
     * object before filling its fields.
     */
    public LongLongRequest() {
    }

    public LongLongRequest(long a, long b) {
        this.a = a;
        this.b = b;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public long getB() {
        return b;
    }

    public void setB(long b) {
        this.b = b;
    }
}
