/*
 * Copies the same two route parameters as the rank activity into a
 * BelvetiaChatRoomListSearchActivity: intent_user_id as an int into mUserId and intent_open_source
 * as a String into mSource. Every parser in TheRouter's list is consulted in order, and each
 * non-null result replaces the field's current value. Each field sits in its own try block, so one
 * read failing does not block the other, and the last parser to return a value decides the result.
 */
package belvetia.feature.chatroom.activity;

import androidx.annotation.Keep;

import com.therouter.router.AutowiredItem;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

/**
 * Fills the autowired fields of {@link BelvetiaChatRoomListSearchActivity} from its route parameters.
 **/
@Keep
public class BelvetiaChatRoomListSearchActivity__TheRouter__Autowired {
    public static final String TAG = "Created by kymjs, and APT Version is 1.2.1.";
    public static final String THEROUTER_APT_VERSION = "1.2.1";

    /**
     * Fills mUserId and mSource of a BelvetiaChatRoomListSearchActivity. A call with any
     * other object does nothing.
     */
    public static void autowiredInject(Object sourceT) {
        if (sourceT instanceof BelvetiaChatRoomListSearchActivity) {
            belvetia.feature.chatroom.activity.BelvetiaChatRoomListSearchActivity t = (belvetia.feature.chatroom.activity.BelvetiaChatRoomListSearchActivity) sourceT;
            // The parser list is fetched once per call and shared by both field reads below.
            LinkedList<AutowiredParser> handlerList = (LinkedList<AutowiredParser>) TheRouter.getParserList();
            for (AutowiredParser parser : handlerList) {
                try {
                    // A null result means this parser had nothing for intent_user_id. The field is
                    // left as it is, and the next parser gets a chance.
                    java.lang.Integer mUserId$1081432831 = (java.lang.Integer) parser.parse("int", t, new AutowiredItem("int", "intent_user_id", 0, "", "belvetia.ffbebece.adcffbeb.activity.BelvetiaChatRoomListSearchActivity", "mUserId", false, "No desc."));
                    if (mUserId$1081432831 != null) {
                        t.mUserId = (int) mUserId$1081432831;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    // A non-String result makes this cast throw. The catch below then leaves
                    // mSource at its previous value.
                    java.lang.String mSource$7888867999 = (java.lang.String) parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "intent_open_source", 0, "", "belvetia.ffbebece.adcffbeb.activity.BelvetiaChatRoomListSearchActivity", "mSource", false, "No desc."));
                    if (mSource$7888867999 != null) {
                        t.mSource = (java.lang.String) mSource$7888867999;
                    }
                } catch (Exception e) {
                    // Errors are only printed in debug mode, so in other builds a failed read is
                    // silent.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }
}
