/*
 * Request listener: success gets object, source string, type and code; failure gets message, type
 * and code.
 */
package talnobex.com.zysj.mjy.callback;

public interface RequestCallback {


    void onSuccess(Object obj, String dataFrom, int type, int code);

    void onFail(String msg, int type, int code);
}
