package belvetia.feature.fate.bean;


import java.io.Serializable;
import java.util.List;

public class BelvetiaIndexTabTipsBean implements Serializable {
    private boolean show;

    public boolean getShow() { return show; }
}
