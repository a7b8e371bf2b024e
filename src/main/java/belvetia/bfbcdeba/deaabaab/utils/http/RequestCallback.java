package belvetia.bfbcdeba.deaabaab.utils.http;

/**
 * Result contract for HTTP requests. BelvetiaRequestManagerBackAfcfaafa reports code 0 as success.
 */
public interface RequestCallback {
    void onSuccess(Object t, String msg, int code, int tag);

    void onFail(String msg, int code, int tag);
}
