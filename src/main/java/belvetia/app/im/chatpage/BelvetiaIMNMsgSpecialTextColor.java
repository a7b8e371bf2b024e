package belvetia.app.im.chatpage;

import java.util.HashMap;
import java.util.List;

/**
 * Per message type: the key words of a message text that get their own colour, and those colours
 * (same order). A type with no entry keeps the plain text colour.
 */
public class BelvetiaIMNMsgSpecialTextColor {
    public static final HashMap<Integer, List<Integer>> msgColorList = new HashMap<>();
    public static final HashMap<Integer, List<String>> msgKeyWordList = new HashMap<>();
}
