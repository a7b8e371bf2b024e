package belvetia.app.core.dialog;

/**
 * Tells the caller which control closed a dialog shown by BelvetiaAlertDialogHelper.
 */
public interface BelvetiaAlertDialogCallback {
    void callback(BelvetiaAlertDialogEvent event);
}
