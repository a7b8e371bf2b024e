/*
 * Single-method callback that hands a File to its listener.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import java.io.File;

public interface BelvetiaCallbackFile {
    void onBack(File file);
}
