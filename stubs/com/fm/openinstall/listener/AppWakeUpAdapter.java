// Stand-in for the OpenInstall SDK wake-up listener (vendor service, not served here).
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {

    public abstract void onWakeUp(AppData appData);
}
