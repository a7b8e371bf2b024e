/*
 * Wraps a list of emoteHotImgData entries that getList returns as is; it is null until filled.
 */
package belvetia.app.main.bean;


import java.io.Serializable;
import java.util.List;

public class emoteHotImgList implements Serializable {
    private List<belvetia.app.main.bean.emoteHotImgData> list;

    public List<belvetia.app.main.bean.emoteHotImgData> getList() { return list; }
}
