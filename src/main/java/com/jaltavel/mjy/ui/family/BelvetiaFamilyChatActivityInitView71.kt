/*
 * Handles the family sign-in result. On type 0 it marks the sign button as signed in, hides the
 * more-options layout and converts the returned data to executeFamilySignData.
 */
package com.jaltavel.mjy.ui.family

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.jaltavel.mjy.R
import belvetia.app.common.bean.executeFamilySignData
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny

class BelvetiaFamilyChatActivityInitView71 internal constructor(private val activity: BelvetiaFamilyChatActivity) : BelvetiaCallBackAny {
    override fun onBack(type: Int, msg: String?, data: Any?) {
        val isSuccess = type == 0
        if (isSuccess) {
            activity.findViewById<TextView>(R.id.family_chat_sign).text = "已签到"
            activity.findViewById<RelativeLayout>(R.id.family_chat_moreRe).visibility = View.GONE
            // Serialising to JSON and parsing it back turns the untyped data into an
            // executeFamilySignData object.
            val toJson = Gson().toJson(data)
            val executeFamilySign = Gson().fromJson(toJson, executeFamilySignData::class.java) as executeFamilySignData
            activity.clickFamilyBox()
        } else {
            // clickFamilyBox runs whether sign-in succeeded or failed, so the family box opens in
            // both cases.
            activity.clickFamilyBox()
        }
    }
}
