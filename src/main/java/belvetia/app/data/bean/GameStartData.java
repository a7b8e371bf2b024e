/*
 * Game start data with a single string field read through getA.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class GameStartData implements Serializable {
    private String a;

    public String getA() { return a; }

}
