package belvetia.module.im.chatpage.parser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat message types: which ones are ordinary user messages, and the default text of types
 * that show a fixed notice.
 */
public class BelvetiaIMNChatMsgType {

    /** Text, image, voice, GIF and emoji messages (the send helper's MSG_ types). */
    public static final List<Integer> COMMON_MSG_LIST = Arrays.asList(1, 2, 3, 4, 5);

    public static final Map<Integer, String> contentList = new HashMap<>();

    static {
        contentList.put(12, "撤回了一条消息");
        contentList.put(32, "已拒绝守护邀请");
    }
}
