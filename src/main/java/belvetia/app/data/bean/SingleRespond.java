package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class SingleRespond implements Serializable {
    /** The words the server sends back, toasted by PriceReportCallback. */
    private String a;

    @Override
    public String toString() { return a; }
}
