/*
 * Event carrying a single warning text, null until setWarring is called.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.eventbus;

/**
 * 视频审核
 */

public class BelvetiaEventVideoWarring {
    private String warring;

    public String getWarring() {
        return warring;
    }

    public void setWarring(String warring) {
        this.warring = warring;
    }
}
