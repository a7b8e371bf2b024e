// Stand-in for the Alipay ZIM face verification SDK (native, vendor service): install does nothing; nothing is ever verified.
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacade {

    public static void install(Context context) {
    }
}
