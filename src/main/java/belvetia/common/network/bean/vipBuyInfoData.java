/*
 * A result holding two vipBuyInfoBean values, info and b, read through getInfo and getB; they are
 * separate fields.
 */
package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

public class vipBuyInfoData implements Serializable {
    private belvetia.app.data.bean.vipBuyInfoBean info;
    private belvetia.app.data.bean.vipBuyInfoBean b;
    public belvetia.app.data.bean.vipBuyInfoBean getInfo() { return info; }
    public belvetia.app.data.bean.vipBuyInfoBean getB() { return b; }
}
