/*
 * Fills BelvetiaRealPersonVerifySubmitActivity's liveDetectPhoto field from the
 * "intent_live_detect_photo" extra through the router library's autowiring. Each registered parser
 * is asked in turn to parse the value as a String. Every non-null result is assigned, so a later
 * parser's value overwrites an earlier one. A target of any other type is ignored. A parser
 * exception is swallowed, and its stack trace is printed only in debug mode.
 */
package com.jaltavel.mjy.ui.activity;

import androidx.annotation.Keep;

import com.therouter.router.AutowiredItem;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class BelvetiaRealPersonVerifySubmitActivityAfacacff__TheRouter__Autowired {

    public final static String THEROUTER_APT_VERSION = "1.2.1";
    public final static String TAG = "Created by routerdev, and APT Version is 1.2.1.";

    public static void autowiredInject(Object target) {
        if (target instanceof BelvetiaRealPersonVerifySubmitActivity) {
            BelvetiaRealPersonVerifySubmitActivity t = (BelvetiaRealPersonVerifySubmitActivity) target;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    Object realValue = parser.parse(
                        "java.lang.String",
                        t,
                        new AutowiredItem("java.lang.String", "intent_live_detect_photo", 0, "", "com.jaltavel.mjy.ui.activity.BelvetiaRealPersonVerifySubmitActivityAfacacff", "liveDetectPhoto", false, "No desc.")
                    );
                    if (null != realValue) {
                        t.liveDetectPhoto = (java.lang.String) realValue;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
