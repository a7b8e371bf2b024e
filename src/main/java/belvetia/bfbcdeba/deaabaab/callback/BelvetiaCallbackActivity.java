/*
 * Single-method callback that hands an Activity to its implementer through back.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import android.app.Activity;

public interface BelvetiaCallbackActivity {
    void back(Activity activity);
}
