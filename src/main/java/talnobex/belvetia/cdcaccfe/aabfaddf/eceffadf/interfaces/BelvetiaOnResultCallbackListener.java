package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.interfaces;

import java.util.ArrayList;

/**
 * Result of the picture picker: the chosen items, or a cancel.
 */
public interface BelvetiaOnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
