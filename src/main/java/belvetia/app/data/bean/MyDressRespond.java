/*
 * Moshi's reflective adapter reads the three private lists under the keys set by @Json on each
 * field; all three share the DressShowInfo element type, and each stays null when its key is
 * absent.
 */
package belvetia.app.data.bean;


import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

/**
 * 我的装扮（core/mydress）：a 头像框，b 聊天气泡，c 座驾；每项是名称和资源地址。
 */
public class MyDressRespond implements Serializable {

    @Json(name = "a")
    private List<DressShowInfo> a;
    @Json(name = "b")
    private List<DressShowInfo> b;
    @Json(name = "c")
    private List<DressShowInfo> c;

    public List<DressShowInfo> getA() { return a; }
    public List<DressShowInfo> getB() { return b; }
    public List<DressShowInfo> getC() { return c; }
}
