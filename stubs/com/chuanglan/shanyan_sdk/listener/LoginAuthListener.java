// Stand-in for the Shanyan one-key login token callback (native, carrier service).
package com.chuanglan.shanyan_sdk.listener;

public interface LoginAuthListener {

    void getLoginTokenStatus(int code, String result);
}
