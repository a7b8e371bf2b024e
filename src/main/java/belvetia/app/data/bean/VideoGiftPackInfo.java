package belvetia.app.data.bean;


import java.io.Serializable;

/**
 * Newcomer video gift pack: a show it.
 */
public class VideoGiftPackInfo implements Serializable {
    private boolean a;

    public boolean getShowGift() { return a; }
}
