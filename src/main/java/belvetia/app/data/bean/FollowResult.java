/*
 * Result of a follow request, carrying a single string read through getC.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FollowResult implements Serializable {
    private String c;
    public String getC() { return c; }
}
