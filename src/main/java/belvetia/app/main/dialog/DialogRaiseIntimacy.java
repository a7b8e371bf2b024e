/*
 * Shows a two-button alert telling the user that gifts raise intimacy with the chat peer.
 * Confirming closes it and opens the gift sheet with the same arguments.
 */
package belvetia.app.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import belvetia.app.data.bean.GiftListInfo;
import belvetia.im.chat.gift.BelvetiaIMGiftAgent;
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper;

/**
 * Explains how gifts raise intimacy with the chat peer, and leads back to the gift sheet.
 */
public class DialogRaiseIntimacy {

    public void show(Activity activity, GiftListInfo giftListInfo, String chatUserId, String chatUserName,
                     int xinyu, BelvetiaGiftPlayHelper giftPlayHelper) {
        // Nothing is shown for a null or finishing activity; the call just returns.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提升亲密度")
                .setMessage("给" + (chatUserName == null ? "TA" : chatUserName) + "送礼物可以提升你们的亲密度")
                .setPositiveButton("去送礼", (dialog, which) -> {
                    dialog.dismiss();
                    // A new gift agent is made on each tap. The arguments go in as given, so a
                    // null name stays null here even though the message showed "TA".
                    new BelvetiaIMGiftAgent().show(activity, giftListInfo, chatUserId, chatUserName, xinyu, giftPlayHelper);
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
