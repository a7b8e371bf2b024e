// Stand-in for the ByteDance ads attribution SDK BDConvert (vendor service, not served here): init does nothing.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {

    public static void init(Context context, BDConvertConfig config, Activity activity) {
    }
}
