/*
 * Copies three route parameters into a BelvetiaChatRoomRoomNoticeActivity. They are the String
 * mSource from intent_open_source, the String mRoomNotice from intent_page_data and the long
 * mRoomId from intent_room_id. For each parser TheRouter lists, in order, all three keys are
 * tried. A non-null value overwrites the field, so the last parser that yields something wins. A
 * field no parser fills keeps its prior value.
 */
package belvetia.features.chatroom.activity;

import androidx.annotation.Keep;

import com.therouter.router.AutowiredItem;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

/**
 * Fills the autowired fields of {@link BelvetiaChatRoomRoomNoticeActivity} from its route parameters.
 **/
@Keep
public class BelvetiaChatRoomRoomNoticeActivity__TheRouter__Autowired {
    public static final String TAG = "Created by kymjs, and APT Version is 1.2.1.";
    public static final String THEROUTER_APT_VERSION = "1.2.1";

    /**
     * Fills mSource, mRoomNotice and mRoomId of a BelvetiaChatRoomRoomNoticeActivity. A
     * call with any other object does nothing.
     */
    public static void autowiredInject(Object sourceT) {
        if (sourceT instanceof BelvetiaChatRoomRoomNoticeActivity) {
            belvetia.features.chatroom.activity.BelvetiaChatRoomRoomNoticeActivity t = (belvetia.features.chatroom.activity.BelvetiaChatRoomRoomNoticeActivity) sourceT;
            LinkedList<AutowiredParser> handlerList = (LinkedList<AutowiredParser>) TheRouter.getParserList();
            // Parsers are visited in the list's order; that order decides which value survives
            // when several parsers answer the same key.
            for (AutowiredParser parser : handlerList) {
                try {
                    java.lang.String mSource$7888867999 = (java.lang.String) parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "intent_open_source", 0, "", "belvetia.ffbebece.adcffbeb.activity.BelvetiaChatRoomRoomNoticeActivity", "mSource", false, "No desc."));
                    if (mSource$7888867999 != null) {
                        t.mSource = (java.lang.String) mSource$7888867999;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    // The notice text comes from the generic key intent_page_data rather than a
                    // notice-specific key, so a caller must put the text under that key.
                    java.lang.String mRoomNotice$7888867999 = (java.lang.String) parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "intent_page_data", 0, "", "belvetia.ffbebece.adcffbeb.activity.BelvetiaChatRoomRoomNoticeActivity", "mRoomNotice", false, "No desc."));
                    if (mRoomNotice$7888867999 != null) {
                        t.mRoomNotice = (java.lang.String) mRoomNotice$7888867999;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    // Only a Long result is accepted: the cast fails on any other type and the
                    // failure is caught below. A null result leaves mRoomId unchanged.
                    java.lang.Long mRoomId$2091529 = (java.lang.Long) parser.parse("long", t, new AutowiredItem("long", "intent_room_id", 0, "", "belvetia.ffbebece.adcffbeb.activity.BelvetiaChatRoomRoomNoticeActivity", "mRoomId", false, "No desc."));
                    if (mRoomId$2091529 != null) {
                        t.mRoomId = (long) mRoomId$2091529;
                    }
                } catch (Exception e) {
                    // Swallowing the error here keeps the loop going, so the next parser can still
                    // supply mRoomId.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }
}
