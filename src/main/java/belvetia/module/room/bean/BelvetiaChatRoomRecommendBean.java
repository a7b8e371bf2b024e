package belvetia.module.room.bean;


import java.io.Serializable;
import java.util.List;

public class BelvetiaChatRoomRecommendBean implements Serializable {
    private long roomId;

    public long getRoomId() { return roomId; }
}
