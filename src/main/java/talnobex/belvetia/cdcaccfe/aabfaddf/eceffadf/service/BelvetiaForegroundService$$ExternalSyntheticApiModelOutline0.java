/*
 * Declares an empty abstract class with no fields or methods.
 */
package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.service;

public abstract class BelvetiaForegroundService$$ExternalSyntheticApiModelOutline0 {
}
