/*
 * Single-method callback that hands back a Drawable through onBack.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import android.graphics.drawable.Drawable;

public interface BelvetiaCallbackDrawable {
    void onBack(Drawable drawable);
}
