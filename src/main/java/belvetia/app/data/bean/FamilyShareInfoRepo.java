/*
 * Share info of a family: three strings and a nested ShareCard that holds three strings of its
 * own. All of them are read through getters named after the one-letter fields.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyShareInfoRepo implements Serializable {
    private String b;
    private String c;
    /**
     * Holds the nested card; getD returns it as stored, so it is null when the card is absent.
     */
    private ShareCard d;
    private String e;

    public String getB() { return b; }
    public String getC() { return c; }
    public ShareCard getD() { return d; }
    public String getE() { return e; }

    /** The WeChat card of the share: title, description, image. */
    public static class ShareCard implements Serializable {
        private String a;
        private String b;
        private String c;

        public String getA() { return a; }
        public String getB() { return b; }
        public String getC() { return c; }
    }

}
