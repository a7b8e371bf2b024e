/*
 * Reports a request's outcome, tagged with its requestCode, as result text or error text.
 */
package talnobex.com.zysj.mjy.callback;

public interface BelvetiaNetCallback {

    void onSuccess(int requestCode, String result);

    void onFail(int requestCode, String errorInfo);
}
