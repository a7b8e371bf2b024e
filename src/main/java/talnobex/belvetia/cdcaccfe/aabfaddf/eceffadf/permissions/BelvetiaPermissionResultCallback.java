/*
 * Two-method callback that reports a permission outcome as granted or denied.
 */
package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.permissions;

public interface BelvetiaPermissionResultCallback {
    void onGranted();
    void onDenied();
}
