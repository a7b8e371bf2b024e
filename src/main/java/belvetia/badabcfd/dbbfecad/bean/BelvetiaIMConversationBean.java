/*
 * Read-only data holder for one IM conversation, nested as Conversation, then LastMessage, then
 * MessageBaseElement, with a list of AtInfo marks beside the last message. The shown code has no
 * setters or constructors and assigns no field, so values come only from reflective filling, and
 * any field left unset keeps the Java default of null, 0 or false.
 */
package belvetia.badabcfd.dbbfecad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An IM conversation as kept in the conversation table's extraIM JSON: the peer, its unread count, the @ marks and
 * the last message.
 */
public class BelvetiaIMConversationBean implements Serializable {
    /**
     * Null until filled, so callers must null-check getConversation() before reading any nested
     * field.
     */
    private Conversation conversation;

    public Conversation getConversation() {
        return conversation;
    }

    public static class Conversation implements Serializable {
        private String conversationID;
        private String userID;
        private String showName;
        private String faceUrl;
        private int unreadCount;
        private boolean isPinned;
        /**
         * Nothing initializes this list, so it can be null rather than empty when a conversation
         * has no @ marks.
         */
        private List<AtInfo> groupAtUserList;
        private LastMessage lastMessage;

        /**
         * These accessors use the bare field name with no get prefix; getLastMessage is the only
         * exception.
         */
        public String conversationID() { return conversationID; }
        public String userID() { return userID; }
        public String showName() { return showName; }
        public String faceUrl() { return faceUrl; }
        public int unreadCount() { return unreadCount; }
        public boolean isPinned() { return isPinned; }
        public List<AtInfo> groupAtUserList() { return groupAtUserList; }
        public LastMessage getLastMessage() { return lastMessage; }

        /** One @ mark of a group conversation: atType 1 someone @me, 2 @all. */
        public static class AtInfo implements Serializable {
            private int atType;

            public int atType() { return atType; }
        }

        /** The last message: element type and status as V2TIMMessage numbers them, timestamp in seconds. */
        public static class LastMessage implements Serializable {
            private int elemType;
            private int status;
            private boolean isSelf;
            private boolean isRead;
            private boolean isPeerRead;
            private String nickName;
            private String textElem;
            private MessageBaseElement customElem;
            private String cloudCustomData;
            private String localCustomData;
            /**
             * Holds seconds, so multiply by 1000 before passing it to Java APIs such as Date that
             * expect milliseconds.
             */
            private long timestamp;

            public int elemType() { return elemType; }
            public int status() { return status; }
            public boolean isSelf() { return isSelf; }
            public boolean isRead() { return isRead; }
            public boolean isPeerRead() { return isPeerRead; }
            public String nickName() { return nickName; }
            public String textElem() { return textElem; }
            public MessageBaseElement customElem() { return customElem; }
            public String cloudCustomData() { return cloudCustomData; }
            public String localCustomData() { return localCustomData; }
            public long timestamp() { return timestamp; }

            /** A custom element: its data bytes. */
            public static class MessageBaseElement implements Serializable {
                private byte[] data;

                /**
                 * Returns the stored array itself, not a copy, so a caller that writes into it
                 * changes the bean.
                 */
                public byte[] data() { return data; }
            }
        }
    }
}
