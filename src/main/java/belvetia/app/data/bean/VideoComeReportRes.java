/*
 * Serializable pair of strings a and b, both readable and replaceable through getters and setters.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class VideoComeReportRes implements Serializable {
    private String a;
    private String b;

    public String getA() { return a; }
    public void setA(String a) { this.a = a; }
    public String getB() { return b; }
    public void setB(String b) { this.b = b; }
}
