package belvetia.app.common.callback;

/**
 * Reports a yes/no answer.
 */
public interface BooleanCallback {
    void onBack(boolean value);
}
