/*
 * Declares a listener interface with no methods, so implementing it requires nothing.
 */
package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.photoview;

public interface BelvetiaOnSingleFlingListener {
}
