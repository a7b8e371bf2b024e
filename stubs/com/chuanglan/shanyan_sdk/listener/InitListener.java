// Stand-in for the Shanyan one-key login init callback (native, carrier service).
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}
