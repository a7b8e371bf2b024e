package belvetia.im.chat.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import belvetia.app.data.bean.Gold;
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper;

/**
 * Plays the effect of a gift that came with a certificate: the task is the send result (Gold)
 * as JSON, whose local animation path (.svga or .mp4) goes to the gift player's queue.
 */
public class BelvetiaGiftPlayCertificateHelper {

    private final BelvetiaGiftPlayHelper playHelper = new BelvetiaGiftPlayHelper();

    public void addTask(String goldJson) {
        Gold gold;
        try {
            gold = new Gson().fromJson(goldJson, Gold.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (gold == null || TextUtils.isEmpty(gold.getLocalAnimaPath())) {
            return;
        }
        String path = gold.getLocalAnimaPath();
        playHelper.addTask(path, path.endsWith(".mp4") ? 8 : 7);
    }
}
