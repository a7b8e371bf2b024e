package belvetia.bfbcdeba.deaabaab.callback;

import android.graphics.drawable.Drawable;

/**
 * Delivers a single Drawable result back to the caller.
 */
public interface BelvetiaCallbackDrawableAccbdaad {
    void onBack(Drawable drawable);
}
