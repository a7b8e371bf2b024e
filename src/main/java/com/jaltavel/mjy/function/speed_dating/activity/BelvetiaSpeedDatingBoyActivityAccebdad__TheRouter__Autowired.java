/*
 * Copies three routed extras into a BelvetiaSpeedDatingBoyActivity: its init data, user id and
 * open source. autowiredInject does nothing unless given that activity, then asks every parser
 * from TheRouter to read each field by key. A non-null parse result is written straight into the
 * activity field. A failure in one field is caught so the others are still tried. Because all
 * parsers run in list order, a later parser's non-null value replaces an earlier one's.
 */
package com.jaltavel.mjy.function.speed_dating.activity;

import androidx.annotation.Keep;

import com.therouter.router.AutowiredItem;

import belvetia.app.data.bean.SpeedDatingInitBean;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

@Keep
public class BelvetiaSpeedDatingBoyActivityAccebdad__TheRouter__Autowired {
    /**
     * Constant text stating which annotation processor version produced this class.
     */
    public static final String TAG = "Created by sample_author, and APT Version is 1.2.1.";

    /**
     * Processor version, as a plain string.
     */
    public static final String THEROUTER_APT_VERSION = "1.2.1";

    public static void autowiredInject(Object binder) {
        // Any other object, including null, falls through and nothing is injected.
        if (binder instanceof com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingBoyActivity) {
            com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingBoyActivity mTarget = (com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingBoyActivity) binder;
            // Each registered parser gets a turn at all three fields.
            for (AutowiredParser mParser : (LinkedList<AutowiredParser>) TheRouter.getParserList()) {
                try {
                    // The item pairs the extra key "intent_speed_dating_init_info" with the field
                    // mInitData and is marked not required.
                    java.lang.Object mField1 = mParser.parse("belvetia.bfbcdeba.deaabaab.bean.SpeedDatingInitBean",
                            mTarget,
                            new AutowiredItem("belvetia.bfbcdeba.deaabaab.bean.SpeedDatingInitBean",
                                    "intent_speed_dating_init_info",
                                    0,
                                    "",
                                    "com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingBoyActivityAccebdad",
                                    "mInitData",
                                    false,
                                    "No desc."
                            ));
                    // A null result leaves mInitData at whatever value it already had.
                    if (mField1 != null) {
                        mTarget.mInitData = (SpeedDatingInitBean) mField1;
                    }
                } catch (Exception e) {
                    // The exception is swallowed; its stack trace is printed only when TheRouter
                    // runs in debug mode, and the next field is still tried.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Reads key "intent_user_id" as an int into mUserId, using the same
                    // parse-then-assign pattern.
                    java.lang.Object mField2 = mParser.parse("int", mTarget,
                            new AutowiredItem("int", "intent_user_id", 0,
                                    "",
                                    "com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingBoyActivityAccebdad",
                                    "mUserId",
                                    false,
                                    "No desc."
                            ));
                    // A null result keeps the current mUserId.
                    if (mField2 != null) {
                        mTarget.mUserId = (java.lang.Integer) mField2;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Reads key "intent_open_source" as a String into mSource.
                    java.lang.Object mField3 = mParser.parse("java.lang.String", mTarget,
                            new AutowiredItem("java.lang.String", "intent_open_source", 0,
                                    "",
                                    "com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingBoyActivityAccebdad",
                                    "mSource",
                                    false,
                                    "No desc."
                            ));
                    // Only a non-null String replaces mSource.
                    if (mField3 != null) {
                        mTarget.mSource = (java.lang.String)mField3;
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
