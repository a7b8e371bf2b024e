/*
 * Read-only parse target for a system message: the outer type and uid plus a nested Body with
 * text, image, timing and read-state fields. Body.contentHrefList holds HrefItem entries that mark
 * spans inside content. None of the three classes has a setter or an explicit constructor, so
 * every value comes from deserialization by field name. Any field the payload omits stays at its
 * default: null for objects and zero for the numeric fields.
 */
package belvetia.app.data.bean;

import java.util.List;

/**
 * A system notice as the IM system account sends it: type, uid and the body that the system
 * message list shows (text with links, image, or a report).
 */
public class SystemMsg {

    private Body body;
    private String type;
    private String uid;

    public Body getBody() {
        return body;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Static nested class, so a parser can create Body without an enclosing SystemMsg instance.
     */
    public static class Body {
        private String content;
        private List<HrefItem> contentHrefList;
        private String desc;
        private String imgJumpUrl;
        private String imgUrl;
        private String msgId;
        private long random;
        /**
         * Primitive long, so a message with no timestamp reads back 0 rather than null.
         */
        private long timeStamp;
        private int unReadState;
        private String systemMsgType;
        /**
         * Declared as Object, so callers must check its runtime type before casting, and the
         * parser alone decides the shape it holds.
         */
        private Object systemMsgBody;
        /**
         * The JumpInfo attached to the whole message, separate from the per-span targets in
         * contentHrefList.
         */
        private JumpInfo globalJumpConfig;

        public String getContent() {
            return content;
        }

        public List<HrefItem> getContentHrefList() {
            return contentHrefList;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgJumpUrl() {
            return imgJumpUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMsgId() {
            return msgId;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public int getUnReadState() {
            return unReadState;
        }

        public String getSystemMsgType() {
            return systemMsgType;
        }

        public Object getSystemMsgBody() {
            return systemMsgBody;
        }

        public JumpInfo getGlobalJumpConfig() {
            return globalJumpConfig;
        }
    }

    /** A link inside the content: characters start..end open page (0 = url in the web page). */
    public static class HrefItem {
        private int start;
        private int end;
        private int page;
        private String url;
        private String userId;

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public int getPage() {
            return page;
        }

        public String getUrl() {
            return url;
        }

        public String getUserId() {
            return userId;
        }
    }
}
