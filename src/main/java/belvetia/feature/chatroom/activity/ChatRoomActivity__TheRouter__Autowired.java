/*
 * Copies five route parameters into a ChatRoomActivity. They are the ints mEnterType and
 * mRoomType, the String mSource and the longs mRoomId and mUserId. Every parser that TheRouter
 * lists is asked for all five, in parser order. Each non-null result overwrites its field, so a
 * later parser can replace an earlier value. A field that no parser yields stays as it was. Here
 * intent_user_id is read as a long, while the two list activities read the same key as an int.
 */
package belvetia.feature.chatroom.activity;

import androidx.annotation.Keep;

import com.therouter.router.AutowiredItem;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

/**
 * Fills the autowired fields of {@link ChatRoomActivity} from its route parameters.
 **/
@Keep
public class ChatRoomActivity__TheRouter__Autowired {
    public static final String TAG = "Created by kymjs, and APT Version is 1.2.1.";
    public static final String THEROUTER_APT_VERSION = "1.2.1";

    /**
     * Takes a plain Object so that callers need not know the concrete type. Only a
     * ChatRoomActivity is filled; any other argument returns without any change.
     */
    public static void autowiredInject(Object sourceT) {
        if (sourceT instanceof ChatRoomActivity) {
            belvetia.feature.chatroom.activity.ChatRoomActivity t = (belvetia.feature.chatroom.activity.ChatRoomActivity) sourceT;
            LinkedList<AutowiredParser> handlerList = (LinkedList<AutowiredParser>) TheRouter.getParserList();
            for (AutowiredParser parser : handlerList) {
                try {
                    // mEnterType is fed from the key intent_enter_source, not from a key named
                    // after the field.
                    java.lang.Integer mEnterType$1081432831 = (java.lang.Integer) parser.parse("int", t, new AutowiredItem("int", "intent_enter_source", 0, "", "belvetia.ffbebece.adcffbeb.activity.ChatRoomActivity", "mEnterType", false, "No desc."));
                    if (mEnterType$1081432831 != null) {
                        t.mEnterType = (int) mEnterType$1081432831;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    java.lang.Integer mRoomType$1081432831 = (java.lang.Integer) parser.parse("int", t, new AutowiredItem("int", "intent_room_type", 0, "", "belvetia.ffbebece.adcffbeb.activity.ChatRoomActivity", "mRoomType", false, "No desc."));
                    if (mRoomType$1081432831 != null) {
                        t.mRoomType = (int) mRoomType$1081432831;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    // intent_open_source feeds mSource here as in the other activities, so the
                    // same key yields the same kind of value across screens.
                    java.lang.String mSource$7888867999 = (java.lang.String) parser.parse("java.lang.String", t, new AutowiredItem("java.lang.String", "intent_open_source", 0, "", "belvetia.ffbebece.adcffbeb.activity.ChatRoomActivity", "mSource", false, "No desc."));
                    if (mSource$7888867999 != null) {
                        t.mSource = (java.lang.String) mSource$7888867999;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    // The result must be a Long: the cast is followed by unboxing to long. For
                    // example, an Integer 5 from the parser throws ClassCastException, and mRoomId
                    // keeps its old value.
                    java.lang.Long mRoomId$2091529 = (java.lang.Long) parser.parse("long", t, new AutowiredItem("long", "intent_room_id", 0, "", "belvetia.ffbebece.adcffbeb.activity.ChatRoomActivity", "mRoomId", false, "No desc."));
                    if (mRoomId$2091529 != null) {
                        t.mRoomId = (long) mRoomId$2091529;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    // Reading intent_user_id as "long" means a parser that only yields Integer
                    // values for this key leaves mUserId untouched.
                    java.lang.Long mUserId$2091529 = (java.lang.Long) parser.parse("long", t, new AutowiredItem("long", "intent_user_id", 0, "", "belvetia.ffbebece.adcffbeb.activity.ChatRoomActivity", "mUserId", false, "No desc."));
                    if (mUserId$2091529 != null) {
                        t.mUserId = (long) mUserId$2091529;
                    }
                } catch (Exception e) {
                    // Each of the five reads is caught on its own, so a failure in one never stops
                    // the later ones or the next parser.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }
}
