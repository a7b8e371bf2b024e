/*
 * A pay pre-check result holding a title, a content text and a map of JumpInfo values.
 */
package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

public class payPreCheckData implements Serializable {
    private String title;
    private String content;
    private java.util.Map<String, belvetia.app.data.bean.JumpInfo> extra;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public java.util.Map<String, belvetia.app.data.bean.JumpInfo> getExtra() { return extra; }
    /**
     * getA, getB and getC return the same fields as getTitle, getContent and getExtra.
     */
    public String getA() { return title; }
    public String getB() { return content; }
    public java.util.Map<String, belvetia.app.data.bean.JumpInfo> getC() { return extra; }
}
