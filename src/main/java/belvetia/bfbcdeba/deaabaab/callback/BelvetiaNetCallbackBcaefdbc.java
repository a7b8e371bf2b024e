/*
 * Two-way result callback: success passes a code with JSON text, and failure passes a code with an
 * error message.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface BelvetiaNetCallbackBcaefdbc {
    void onSuccess(int code, String jsonData);

    void onFail(int code, String error);
}
