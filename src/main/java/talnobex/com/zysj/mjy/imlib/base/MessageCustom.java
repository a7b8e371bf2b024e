/*
 * Carries a custom message's version, which starts at zero, and its business ID.
 */
package talnobex.com.zysj.mjy.imlib.base;

public class MessageCustom {

    public int version = 0;
    public String businessID;
}
