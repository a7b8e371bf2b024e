// Stand-in for the Tencent GDT user-action SDK (ads attribution, vendor service): nothing is reported.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
    }

    public static void start() {
    }

    public static void logAction(String actionType) {
    }
}
