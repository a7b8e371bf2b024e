/*
 * Identifies which dialog control was tapped: close icon, confirm or cancel.
 */
package belvetia.app.core.dialog;

public enum BelvetiaAlertDialogEvent {
    CLOSE,
    CONFIRM,
    CANCEL
}
