/*
 * Callback that receives a Bitmap together with a suffix string through onBack.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import android.graphics.Bitmap;

public interface BelvetiaCallbackBitmap {
    void onBack(Bitmap bitmap, String suffix);
}
