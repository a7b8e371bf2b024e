/*
 * Copies two route parameters into a BelvetiaChatRoomFullServerRankActivityCaeaffca: the int key
 * intent_user_id goes to mUserId and the String key intent_open_source goes to mSource.
 * autowiredInject checks the target's type, then asks every parser registered with TheRouter, in
 * list order, for both keys. A non-null result overwrites the field, so when two parsers both
 * yield a value the later one wins. A field that no parser fills keeps whatever it already held.
 */
package belvetia.feature.chatroom.activity;

import androidx.annotation.Keep;

import com.therouter.router.AutowiredItem;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

/**
 * Fills the autowired fields of {@link BelvetiaChatRoomFullServerRankActivityCaeaffca} from its route parameters.
 **/
@Keep
public class BelvetiaChatRoomFullServerRankActivityCaeaffca__TheRouter__Autowired {
    public static final String TAG = "Created by kymjs, and APT Version is 1.2.1.";
    public static final String THEROUTER_APT_VERSION = "1.2.1";

    /**
     * Fills mUserId and mSource of a BelvetiaChatRoomFullServerRankActivityCaeaffca. Any other
     * object is ignored.
     */
    public static void autowiredInject(Object sourceT) {
        if (sourceT instanceof BelvetiaChatRoomFullServerRankActivityCaeaffca) {
            belvetia.feature.chatroom.activity.BelvetiaChatRoomFullServerRankActivityCaeaffca t = (belvetia.feature.chatroom.activity.BelvetiaChatRoomFullServerRankActivityCaeaffca) sourceT;
            // The loop never stops at the first hit; each parser is asked for every field in turn.
            LinkedList<AutowiredParser> handlerList = (LinkedList<AutowiredParser>) TheRouter.getParserList();
            for (AutowiredParser parser : handlerList) {
                try {
                    // The AutowiredItem carries the declared type, the lookup key, the target
                    // field name and false for the required flag, and the parser decides how to
                    // fetch the key. If the parser returns something other than an Integer, this
                    // cast throws and the catch below absorbs it.
                    java.lang.Integer mUserId$1081432831 = (java.lang.Integer) parser.parse("int", t, new AutowiredItem("int", "intent_user_id", 0, "", "belvetia.ffbebece.adcffbeb.activity.BelvetiaChatRoomFullServerRankActivityCaeaffca", "mUserId", false, "No desc."));
                    if (mUserId$1081432831 != null) {
                        t.mUserId = (int) mUserId$1081432831;
                    }
                } catch (Exception e) {
                    // Failures are swallowed per field, so a bad mUserId still lets mSource be
                    // read. The stack trace appears only when TheRouter is in debug mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    java.lang.String mSource$7888867999 = (java.lang.String) parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "intent_open_source", 0, "", "belvetia.ffbebece.adcffbeb.activity.BelvetiaChatRoomFullServerRankActivityCaeaffca", "mSource", false, "No desc."));
                    if (mSource$7888867999 != null) {
                        t.mSource = (java.lang.String) mSource$7888867999;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }
}
