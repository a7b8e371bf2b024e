/*
 * Callback that delivers a whole list of strings in one call.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import java.util.List;

public interface CallbackListString {
    void onCallback(List<String> list);
}
