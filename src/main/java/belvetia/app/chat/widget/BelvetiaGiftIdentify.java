package belvetia.app.chat.widget;

/**
 * Identity, count and timing of a sent gift; ordering is left to implementers through raw
 * Comparable.
 */
public interface BelvetiaGiftIdentify extends Comparable {

    long getTheLatestRefreshTime();

    void setTheLatestRefreshTime(long theLatestRefreshTime);

    int getTheGiftId();

    Long getTheUserId();

    int getTheSendGiftSize();

    void setTheSendGiftSize(int sendGiftSize);

    long getTheGiftStay();
}
