package belvetia.app.base.bean;

/**
 * Call signal fields of an IM message; -1 marks a message that is no call signal.
 */
public class BelvetiaCallBaseInfo {
    private int imCallType;
    private int imActionType;

    public BelvetiaCallBaseInfo() {
    }

    public BelvetiaCallBaseInfo(int imCallType, int imActionType) {
        this.imCallType = imCallType;
        this.imActionType = imActionType;
    }

    public int getImCallType() {
        return imCallType;
    }

    public void setImCallType(int imCallType) {
        this.imCallType = imCallType;
    }

    public int getImActionType() {
        return imActionType;
    }

    public void setImActionType(int imActionType) {
        this.imActionType = imActionType;
    }
}
