/*
 * Runs when a VIP animation finishes. It hides the system banner, clears the playing flag, removes
 * the finished entry from the head of viplist, then calls playVipAnim to continue the queue.
 */
package com.jaltavel.mjy.ui.family

import android.view.View
import android.widget.LinearLayout
import com.jaltavel.mjy.R
import belvetia.bfbcdeba.deaabaab.callback.Callback

class BelvetiaFamilyChatActivityPlayVipAnim11 internal constructor(private val activity: BelvetiaFamilyChatActivity) : Callback {
    override fun callback() {
        activity.findViewById<LinearLayout>(R.id.family_chat_system_lin).visibility =
            View.GONE
        activity.isplay = false
        // The size check keeps removeAt(0) from failing when the list is already empty.
        if (activity.viplist.size > 0) {
            activity.viplist.removeAt(0)
        }
        activity.playVipAnim()
    }
}
