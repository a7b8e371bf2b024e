package belvetia.app.data.bean;

/**
 * A speed-dating match pushed through IM to the girl side: the user to call and the call type.
 */
public class SpeedDatingResultData {
    private long userId;
    private int type;

    public long getUserId() { return userId; }
    public int getType() { return type; }
}
