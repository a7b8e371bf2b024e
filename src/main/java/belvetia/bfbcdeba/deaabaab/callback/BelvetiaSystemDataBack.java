/*
 * Callback that hands a list of SystemMsg items to its caller.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import belvetia.app.data.bean.SystemMsg;

import java.util.List;

public interface BelvetiaSystemDataBack {
    void onBack(List<SystemMsg> systemMsgList);
}
