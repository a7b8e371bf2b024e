// Stand-in for the Umeng oaid callback (analytics vendor service, native parts).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}
