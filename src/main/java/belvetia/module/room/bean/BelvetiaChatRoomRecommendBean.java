/*
 * Serializable recommendation result: a top-level roomId plus a list of recommended rooms, each
 * with its own roomId. Both levels expose getters only.
 */
package belvetia.module.room.bean;


import java.io.Serializable;
import java.util.List;

public class BelvetiaChatRoomRecommendBean implements Serializable {
    /**
     * The getter returns this list itself, not a copy, so callers that change it change the bean.
     * It stays null if never set.
     */
    private List<ChatRoomRecInfoOfIndex> recInfoOfIndex;
    private long roomId;

    public long getRoomId() { return roomId; }
    public List<ChatRoomRecInfoOfIndex> getRecInfoOfIndex() { return recInfoOfIndex; }

    /** A recommended room: id, cover, owner head image, name, main label text and icon, owner sex. */
    public static class ChatRoomRecInfoOfIndex implements Serializable {
        /**
         * The nested class must itself be Serializable, since serializing the outer bean also
         * writes each list element.
         */
        private long roomId;
        private String roomCover;
        private String ownerHeadImg;
        private String roomName;
        private String labelMainDesc;
        private String labelMainIcon;
        private int ownerSex;

        public long getRoomId() { return roomId; }
        public String getRoomCover() { return roomCover; }
        public String getOwnerHeadImg() { return ownerHeadImg; }
        public String getRoomName() { return roomName; }
        public String getLabelMainDesc() { return labelMainDesc; }
        public String getLabelMainIcon() { return labelMainIcon; }
        public int getOwnerSex() { return ownerSex; }
    }
}
