/*
 * Callback handing over an InputStream with a length and file path.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import java.io.InputStream;

public interface BelvetiaFileCallback {
    void downCallback(InputStream is, int len, String filePath);
}
