package belvetia.app.chat.widget;

/**
 * Base of a gift shown in the combo gift bar: the running combo count and the time of its last
 * refresh; gifts order by that time. Subclasses give the gift's identity and size.
 */
public abstract class BelvetiaBaseGiftBean implements BelvetiaGiftIdentify, Cloneable {

    private int theGiftCount;
    private long theLatestRefreshTime;

    public int getTheGiftCount() {
        return theGiftCount;
    }

    public void setTheGiftCount(int theGiftCount) {
        this.theGiftCount = theGiftCount;
    }

    @Override
    public long getTheLatestRefreshTime() {
        return theLatestRefreshTime;
    }

    @Override
    public void setTheLatestRefreshTime(long theLatestRefreshTime) {
        this.theLatestRefreshTime = theLatestRefreshTime;
    }

    @Override
    public int compareTo(Object o) {
        if (!(o instanceof BelvetiaGiftIdentify)) return 0;
        return Long.compare(theLatestRefreshTime, ((BelvetiaGiftIdentify) o).getTheLatestRefreshTime());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
