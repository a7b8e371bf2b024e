/*
 * Holds two fixed channel-name lists, each filled once in a static initializer when the class
 * loads. They are exposed to subclasses and package code as raw Lists. They are mutable
 * ArrayLists, so final fixes only the references, not their contents.
 */
package talnobex.belvetia.chat.app.utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BelvetiaConfigConstant {

    /**
     * 需要进行二次登录的渠道
     */
    protected static final List secondLoginChanelList;

    static {
        // Sixteen entries, and the shown code gives their order no meaning.
        secondLoginChanelList = new ArrayList();
        secondLoginChanelList.add("qshl_baidu");
        secondLoginChanelList.add("cdx_baidu");
        secondLoginChanelList.add("ui4_tmyl_baidu");
        secondLoginChanelList.add("zyq_baidu");
        secondLoginChanelList.add("bdd_baidu");
        secondLoginChanelList.add("ui4_tcbl_baidu");
        secondLoginChanelList.add("ha_baidu");
        secondLoginChanelList.add("bbjy_baidu");
        secondLoginChanelList.add("tljy_baidu");
        secondLoginChanelList.add("shanai_baidu_03");
        secondLoginChanelList.add("ui5_tljy_baidu");
        secondLoginChanelList.add("ui5_tljy_baidu_xxl");
        secondLoginChanelList.add("huayuan_baidu");
        secondLoginChanelList.add("e_zyq_toutiao");
        secondLoginChanelList.add("a_daltavia_ks");
        secondLoginChanelList.add("c_benditcl_toutiao");
    }

    /**
     * 启用新的数据追踪渠道
     */
    protected static final List newTrackChanelList;

    static {
        // This list holds a single channel entry.
        newTrackChanelList = new ArrayList();
        newTrackChanelList.add("ui4_bdtcl_ks");
    }

}
