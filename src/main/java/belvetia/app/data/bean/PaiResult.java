/*
 * Serializable holder of one string e, readable only through getE since nothing here assigns it.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class PaiResult implements Serializable {
    private String e;

    public String getE() { return e; }
}
