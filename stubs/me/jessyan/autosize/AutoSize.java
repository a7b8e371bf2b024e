// Stand-in for AndroidAutoSize's AutoSize (library not served here): no density adaptation.
package me.jessyan.autosize;

import android.content.Context;

public final class AutoSize {

    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
    }
}
