package talnobex.belvetia.app.common.event;

/**
 * Posted when the network becomes available or is lost.
 */
public class NetworkChangeEvent {

    private final boolean isConnected;

    public NetworkChangeEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
