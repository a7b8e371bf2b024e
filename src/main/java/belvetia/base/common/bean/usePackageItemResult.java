package belvetia.base.common.bean;


import java.io.Serializable;
import java.util.List;

public class usePackageItemResult implements Serializable {
    private String b;

    public String getB() { return b; }
}
