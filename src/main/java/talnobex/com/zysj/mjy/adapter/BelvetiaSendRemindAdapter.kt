/*
 * Binds each sendRemind into a selectable contact row: avatar, display name, signature, intimacy
 * and a selected or unselected check icon. The avatar is drawn as a circle under UI13 and UI14 and
 * with corner radius 3 otherwise. The shown name may be replaced by a remark name through
 * AppUtil.getRemarkName. Taps on remindItem reach the adapter's item-child click listener.
 */
package talnobex.com.zysj.mjy.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig

import belvetia.common.base.bean.sendRemind

import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaSendRemindAdapter(data: MutableList<sendRemind>) :
    BaseQuickAdapter<sendRemind, BaseViewHolder>(R.layout.lljytcbl_item_send_remind, data) {
    override fun convert(holder: BaseViewHolder, item: sendRemind) {

        if (!TextUtils.isEmpty(item.avatar)) {
            when (BelvetiaInitConfig.UI_TYPE) {
                BelvetiaAppUiType.UI13,
                BelvetiaAppUiType.UI14 -> {
                    BelvetiaImageLoaderUtils.loadCircleIcon(
                        holder.getView(R.id.remindAvatar), item.avatar
                    )
                }
                else -> {
                    GlideUtilNew.loadRoundIcon(
                        holder.getView(R.id.remindAvatar),
                        item.avatar,
                        BelvetiaGlideEnum.ALL, 3
                    )
                }
            }
        } else {
            // Clearing the drawable keeps a recycled row from showing another contact's avatar
            // when this contact has none.
            holder.setImageDrawable(R.id.remindAvatar, null)
        }
        holder.setText(R.id.remindNick, item.nickname)
        // The nickname is written first. The callback overwrites it only with a non-null remark
        // name that differs from the nickname, so a contact without a remark keeps its nickname.
        AppUtil.getRemarkName(
            item.uid,
            item.nickname
        ) { remarkName ->
            if (remarkName != null && item.nickname != remarkName) {
                holder.setText(R.id.remindNick, remarkName as String)
            }
        }


        if (!TextUtils.isEmpty(item.sign)) {
            holder.getView<TextView>(R.id.remindSign).visibility = View.VISIBLE
            holder.setText(R.id.remindSign, item.sign)
        } else {
            // INVISIBLE, unlike GONE, keeps the signature's space, so rows without a signature
            // keep the same layout.
            holder.getView<TextView>(R.id.remindSign).visibility = View.INVISIBLE
        }

        // Intimacy of 0 or below hides the label; a value of 36 is shown as 36℃.
        if (item.intimacy > 0) {
            holder.getView<TextView>(R.id.remindIntimacy).visibility = View.VISIBLE
            holder.setText(R.id.remindIntimacy, item.intimacy.toString() + "℃")
        } else {
            holder.getView<TextView>(R.id.remindIntimacy).visibility = View.INVISIBLE
        }

        if (item.isChose) {
            holder.setImageResource(
                R.id.remindChose,
                R.mipmap.lljytcbl_icon_send_remind_select
            )
        } else {
            holder.setImageResource(
                R.id.remindChose,
                R.mipmap.lljytcbl_icon_send_remind_normal
            )
        }


        addChildClickViewIds(R.id.remindItem)
        bindViewClickListener(holder, R.id.remindItem)

    }
}
