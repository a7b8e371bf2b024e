/*
 * Receives a LoginRequest through onBack once the request has been assembled.
 */
package talnobex.com.zysj.mjy.callback;

import belvetia.app.data.bean.LoginRequest;

public interface BelvetiaLoginParamsBack {

    void onBack(LoginRequest respond);

}
