/*
 * Mutable holder bundling a reason string, a BelvetiaShenCeTrackType and a connection flag. All
 * three start at Java defaults: null, null and false.
 */
package talnobex.belvetia.app.common.event;

public class BelvetiaShenCeTrackEvent {

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public BelvetiaShenCeTrackType getType() {
        return type;
    }

    public void setType(BelvetiaShenCeTrackType type) {
        this.type = type;
    }

    private BelvetiaShenCeTrackType type;

    public boolean isConnect() {
        return isConnect;
    }

    /**
     * Reads the same field as isConnect(), so the two accessors always agree.
     */
    public boolean getConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    private boolean isConnect;
}
