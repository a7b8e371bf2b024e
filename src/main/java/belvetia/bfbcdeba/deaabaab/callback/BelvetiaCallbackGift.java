/*
 * Callback delivering a Gold, a Gift and a suffix string together.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import belvetia.app.data.bean.Gift;
import belvetia.app.data.bean.Gold;

public interface BelvetiaCallbackGift {
    void onBack(Gold gold, Gift gift, String suffix);
}
