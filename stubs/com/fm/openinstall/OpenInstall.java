// Stand-in for the OpenInstall SDK (vendor service, not served here): init does nothing, there is never wake-up or install data.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.Error;

public class OpenInstall {

    public static void init(Context context) {
    }

    /** The intent carries no OpenInstall link here, so the listener is not called (as the SDK does for a plain intent). */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter listener) {
        return false;
    }

    /** Install data always ends without data. */
    public static void getInstall(AppInstallAdapter listener) {
        if (listener != null) {
            listener.onInstallFinish(null, new Error(-1, "OpenInstall is not available"));
        }
    }
}
