// Stand-in for SensorsData AppAopHelper (analytics; missing from the served 0.1.4 autoTrack module): no-op.
package com.sensorsdata.analytics.android.autotrack.aop;

public class AppAopHelper {

    public static void onAppExit() {
    }
}
