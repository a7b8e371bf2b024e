/*
 * Fills the mSource field of a BelvetiaRechargeCenterActivity from the "intent_open_source" value
 * of a routing request, asking each parser registered with TheRouter in turn.
 */
package belvetia.bdfbdbsx.eeddeddj.activity;

import androidx.annotation.Keep;

import com.therouter.router.AutowiredItem;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

@Keep
public class BelvetiaRechargeCenterActivityEebacdeb__TheRouter__Autowired {
    public static final String TAG = "Created by kymjs, and APT Version is 1.2.1.";
    public static final String THEROUTER_APT_VERSION = "1.2.1";

    /**
     * Any other object type is ignored. For a matching activity, a parser that returns null leaves
     * mSource unchanged, and when several parsers return strings, the last one in the list wins.
     */
    public static void autowiredInject(Object activity) {
        if (activity instanceof belvetia.riches.recharge.activity.BelvetiaRechargeCenterActivity) {
            belvetia.riches.recharge.activity.BelvetiaRechargeCenterActivity object = (belvetia.riches.recharge.activity.BelvetiaRechargeCenterActivity) activity;
            for (AutowiredParser parser : (LinkedList<AutowiredParser>) TheRouter.getParserList()) {
                try {
                    final String _result = (String) parser.parse("java.lang.String", object, new AutowiredItem(
                            "java.lang.String",
                            "intent_open_source",
                            0,
                            "",
                            "belvetia.bdfbdbsx.eeddeddj.activity.BelvetiaRechargeCenterActivityEebacdeb",
                            "mSource",
                            false,
                            "No desc."
                    ));
                    if (_result != null) {
                        object.mSource = _result;
                    }
                } catch (Exception e) {
                    // A parse or cast failure only skips this parser's result, and its stack trace
                    // is printed only when TheRouter runs in debug mode.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
