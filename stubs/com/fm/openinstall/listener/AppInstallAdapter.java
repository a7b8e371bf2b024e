// Stand-in for the OpenInstall SDK install listener (vendor service, not served here).
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public abstract class AppInstallAdapter {

    public abstract void onInstall(AppData appData);

    /** Passes the data on to onInstall only when the query succeeded. */
    public void onInstallFinish(AppData appData, Error error) {
        if (error == null) {
            onInstall(appData);
        }
    }
}
