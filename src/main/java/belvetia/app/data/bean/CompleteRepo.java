/*
 * Serializable holder of a show flag, an int percentage and a tips text; unset fields read false,
 * 0 and null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class CompleteRepo implements Serializable {
    private boolean show;
    private int percentage;
    private String tips;

    public boolean getShow() { return show; }
    public int getPercentage() { return percentage; }
    public String getTips() { return tips; }
}
