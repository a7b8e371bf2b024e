// Stand-in for the Shanyan one-key login phone pre-fetch callback (native, carrier service).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
