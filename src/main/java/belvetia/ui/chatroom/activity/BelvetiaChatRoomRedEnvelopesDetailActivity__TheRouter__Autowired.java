/*
 * Copies four route parameters into a BelvetiaChatRoomRedEnvelopesDetailActivity: mSource,
 * mRedPacketUUID, mRoomIdStr and mRoomId. Every parser in TheRouter's list, in order, is asked for
 * each field, and a non-null result overwrites it. The key intent_room_id is read twice, once as a
 * String for mRedPacketUUID and once as a long for mRoomId. A single value under that key can
 * satisfy at most one of the two casts.
 */
package belvetia.ui.chatroom.activity;

import androidx.annotation.Keep;

import com.therouter.router.AutowiredItem;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

/**
 * Fills the autowired fields of {@link BelvetiaChatRoomRedEnvelopesDetailActivity} from its route parameters.
 **/
@Keep
public class BelvetiaChatRoomRedEnvelopesDetailActivity__TheRouter__Autowired {
    public static final String TAG = "Created by kymjs, and APT Version is 1.2.1.";
    public static final String THEROUTER_APT_VERSION = "1.2.1";

    /**
     * Fills four fields of a BelvetiaChatRoomRedEnvelopesDetailActivity. Any other object
     * is ignored.
     */
    public static void autowiredInject(Object sourceT) {
        if (sourceT instanceof BelvetiaChatRoomRedEnvelopesDetailActivity) {
            belvetia.ui.chatroom.activity.BelvetiaChatRoomRedEnvelopesDetailActivity t = (belvetia.ui.chatroom.activity.BelvetiaChatRoomRedEnvelopesDetailActivity) sourceT;
            // One parser list serves all four reads, and the same parser answers them one after
            // another before the next parser starts.
            LinkedList<AutowiredParser> handlerList = (LinkedList<AutowiredParser>) TheRouter.getParserList();
            for (AutowiredParser parser : handlerList) {
                try {
                    java.lang.String mSource$7888867999 = (java.lang.String) parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "intent_open_source", 0, "", "belvetia.ffbebece.adcffbeb.activity.BelvetiaChatRoomRedEnvelopesDetailActivity", "mSource", false, "No desc."));
                    if (mSource$7888867999 != null) {
                        t.mSource = (java.lang.String) mSource$7888867999;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    // mRedPacketUUID is read from intent_room_id, the same key used for mRoomId
                    // below. A Long value there fails this String cast and is absorbed, leaving
                    // mRedPacketUUID unchanged. A String value fails the Long cast in the mRoomId
                    // read instead.
                    java.lang.String mRedPacketUUID$7888867999 = (java.lang.String) parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "intent_room_id", 0, "", "belvetia.ffbebece.adcffbeb.activity.BelvetiaChatRoomRedEnvelopesDetailActivity", "mRedPacketUUID", false, "No desc."));
                    if (mRedPacketUUID$7888867999 != null) {
                        t.mRedPacketUUID = (java.lang.String) mRedPacketUUID$7888867999;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    // The String room id has its own key, intent_room_id_str, so it does not
                    // depend on how intent_room_id is typed.
                    java.lang.String mRoomIdStr$7888867999 = (java.lang.String) parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "intent_room_id_str", 0, "", "belvetia.ffbebece.adcffbeb.activity.BelvetiaChatRoomRedEnvelopesDetailActivity", "mRoomIdStr", false, "No desc."));
                    if (mRoomIdStr$7888867999 != null) {
                        t.mRoomIdStr = (java.lang.String) mRoomIdStr$7888867999;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    // The long read of intent_room_id succeeds only when the parser returns a
                    // Long. A String here throws and is caught, so mRoomId keeps its previous
                    // value.
                    java.lang.Long mRoomId$2091529 = (java.lang.Long) parser.parse("long", t, new AutowiredItem("long", "intent_room_id", 0, "", "belvetia.ffbebece.adcffbeb.activity.BelvetiaChatRoomRedEnvelopesDetailActivity", "mRoomId", false, "No desc."));
                    if (mRoomId$2091529 != null) {
                        t.mRoomId = (long) mRoomId$2091529;
                    }
                } catch (Exception e) {
                    // As with the other fields, a failure is printed only in debug mode, and the
                    // loop moves on to the next parser.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }
}
