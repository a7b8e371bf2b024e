/*
 * Copies the user id and open-source extras into a BelvetiaSpeedDatingHomeActivity.
 * autowiredInject acts only on that activity type, then lets every parser registered with
 * TheRouter try each key in turn. Each non-null result is assigned to its field, so the last
 * parser that returns a value wins. Exceptions per field are caught and printed only in debug
 * mode.
 */
package com.jaltavel.mjy.function.speed_dating.activity;

import androidx.annotation.Keep;

import com.therouter.router.AutowiredItem;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

@Keep
public class BelvetiaSpeedDatingHomeActivityFbcdbbbd__TheRouter__Autowired {
    public static final String TAG = "Created by sample_author, and APT Version is 1.2.1.";

    public static final String THEROUTER_APT_VERSION = "1.2.1";

    public static void autowiredInject(Object binder) {
        // For any other object, including null, the method returns without doing anything.
        if (binder instanceof com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingHomeActivity) {
            com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingHomeActivity mTarget = (com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingHomeActivity) binder;
            for (AutowiredParser mParser : (LinkedList<AutowiredParser>) TheRouter.getParserList()) {
                try {
                    // Key "intent_user_id" is read as an int for the field mUserId, marked not
                    // required.
                    java.lang.Object mField1 = mParser.parse("int", mTarget,
                            new AutowiredItem("int", "intent_user_id", 0,
                                    "",
                                    "com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingHomeActivityFbcdbbbd",
                                    "mUserId",
                                    false,
                                    "No desc."
                            ));
                    // A null result leaves mUserId as it was.
                    if (mField1 != null) {
                        mTarget.mUserId = (java.lang.Integer) mField1;
                    }
                } catch (Exception e) {
                    // The error is printed only in debug builds of the router; the string field
                    // below is still attempted.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Key "intent_open_source" is read as a String for mSource.
                    java.lang.Object mField2 = mParser.parse("java.lang.String", mTarget,
                            new AutowiredItem("java.lang.String", "intent_open_source", 0,
                                    "",
                                    "com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingHomeActivityFbcdbbbd",
                                    "mSource",
                                    false,
                                    "No desc."
                            ));
                    // Only a non-null value overwrites mSource.
                    if (mField2 != null) {
                        mTarget.mSource = (java.lang.String)mField2;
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
