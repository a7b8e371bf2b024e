/*
 * Describes one change to a message list.
 */
package belvetia.chatroom.app.data;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public class BelvetiaIMMsgTaskInfo {

        /**
         * Values for type: 1 adds, 2 updates and 3 removes.
         */
        public static final int ADD = 1;
        public static final int UPDATE = 2;
        public static final int REMOVE = 3;
        private int type;
        /**
         * A flag the holder sets once the task has run; nothing in this class reads it.
         */
        private boolean isFinish;
        /**
         * The change can target one message, a list of messages or a message id; which one applies
         * is left to the code that runs the task.
         */
        private V2TIMMessage message;
        private List<V2TIMMessage> messageList;
        private String msgId;

        public int getType() {
                return type;
        }

        public void setType(int type) {
                this.type = type;
        }

        public boolean isFinish() {
                return isFinish;
        }

        public void setFinish(boolean finish) {
                isFinish = finish;
        }

        public V2TIMMessage getMessage() {
                return message;
        }

        public void setMessage(V2TIMMessage message) {
                this.message = message;
        }

        public List<V2TIMMessage> getMessageList() {
                return messageList;
        }

        public void setMessageList(List<V2TIMMessage> messageList) {
                this.messageList = messageList;
        }

        public String getMsgId() {
                return msgId;
        }

        public void setMsgId(String msgId) {
                this.msgId = msgId;
        }

}
