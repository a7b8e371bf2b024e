/*
 * Plain bean whose getters return exactly what the matching setter last stored, with no validation
 * and no link between the flags.
 */
package com.tencent.imsdk.v2;

/**
 * Holds four flags, all false until set. setVip and setSVip back isVip and isSVip.
 */
public class BelvetiaIMFriendsInfo {

    private boolean isVip;
    private boolean isSVip;
    /**
     * Exposed through isHasTalk and setHasTalk, which follow the same is-prefixed naming as the
     * other getters.
     */
    private boolean hasTalk;
    private boolean hasVideo;

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isSVip() {
        return isSVip;
    }

    public void setSVip(boolean SVip) {
        isSVip = SVip;
    }

    public boolean isHasTalk() {
        return hasTalk;
    }

    public void setHasTalk(boolean hasTalk) {
        this.hasTalk = hasTalk;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }
}
