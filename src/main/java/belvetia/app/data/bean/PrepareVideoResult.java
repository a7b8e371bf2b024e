package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

/**
 * Answer of the call pre-checks: a whether the video info is to be uploaded for this call.
 */
public class PrepareVideoResult implements Serializable {
    private boolean a;

    public boolean getA() { return a; }
}
