/*
 * A Serializable bean that holds two strings, b and c, each with a plain getter and setter.
 */
package talnobex.com.zysj.mjy.mvp.bean;


import java.io.Serializable;
import java.util.List;

public class Code implements Serializable {
    private String b;
    private String c;

    public String getB() { return b; }
    public void setB(String b) { this.b = b; }
    public String getC() { return c; }
    public void setC(String c) { this.c = c; }
}
