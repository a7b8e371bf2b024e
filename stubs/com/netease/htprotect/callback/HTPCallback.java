// Stand-in for the NetEase HTProtect init callback (native, vendor service).
package com.netease.htprotect.callback;

public interface HTPCallback {

    void onReceive(int code, String message);
}
