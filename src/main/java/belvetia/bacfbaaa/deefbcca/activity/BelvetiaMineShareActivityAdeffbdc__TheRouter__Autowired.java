/*
 * Copies values from a routing request into fields of a BelvetiaMineShareActivity. autowiredInject
 * hands each of three keys to every parser registered with TheRouter and stores any non-null
 * result in the matching field. Parsers run in list order, and each one tries all three keys. So
 * when two parsers both return a value for a key, the later parser's value is the one that stays.
 * Fields that no parser fills keep whatever they held before the call.
 */
package belvetia.bacfbaaa.deefbcca.activity;

import androidx.annotation.Keep;

import belvetia.app.share.activity.BelvetiaMineShareActivity;

import com.therouter.router.AutowiredItem;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

@Keep
public class BelvetiaMineShareActivityAdeffbdc__TheRouter__Autowired {
    public static final String TAG = "Created by kymjs, and APT Version is 1.2.1.";
    public static final String THEROUTER_APT_VERSION = "1.2.1";

    /**
     * Takes a plain Object so callers need no cast; any object that is not a
     * BelvetiaMineShareActivity is left untouched, and nothing is reported.
     */
    public static void autowiredInject(Object activity) {
        if (activity instanceof BelvetiaMineShareActivity) {
            BelvetiaMineShareActivity object = (BelvetiaMineShareActivity) activity;
            for (AutowiredParser parser : (LinkedList<AutowiredParser>) TheRouter.getParserList()) {
                try {
                    // The int key is read through a boxed Integer so that null can mean the parser
                    // did not supply it. A wrong-typed result throws ClassCastException here,
                    // inside the try, and is skipped like any other parse failure.
                    final Integer _result = (Integer) parser.parse("int", object, new AutowiredItem(
                            "int",
                            "intent_user_id",
                            0,
                            "",
                            "belvetia.bacfbaaa.deefbcca.activity.BelvetiaMineShareActivityAdeffbdc",
                            "mUserId",
                            false,
                            "No desc."
                    ));
                    if (_result != null) {
                        object.mUserId = _result;
                    }
                } catch (Exception e) {
                    // Failures are swallowed per key, so one bad value never stops the remaining
                    // keys or parsers; the stack trace is printed only when TheRouter runs in
                    // debug mode.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    final String _result = (String) parser.parse("java.lang.String", object, new AutowiredItem(
                            "java.lang.String",
                            "intent_open_source",
                            0,
                            "",
                            "belvetia.bacfbaaa.deefbcca.activity.BelvetiaMineShareActivityAdeffbdc",
                            "mSource",
                            false,
                            "No desc."
                    ));
                    if (_result != null) {
                        object.mSource = _result;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    final String _result = (String) parser.parse("java.lang.String", object, new AutowiredItem(
                            "java.lang.String",
                            "intent_room_share_source",
                            0,
                            "",
                            "belvetia.bacfbaaa.deefbcca.activity.BelvetiaMineShareActivityAdeffbdc",
                            "mShareSourceType",
                            false,
                            "No desc."
                    ));
                    if (_result != null) {
                        object.mShareSourceType = _result;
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
