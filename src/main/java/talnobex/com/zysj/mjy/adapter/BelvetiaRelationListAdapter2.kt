/*
 * Binds visitor records into list rows: avatar, age, visit time, optional location and job,
 * nickname, a verified badge and one action button per row. convert chooses the button mode from
 * CacheData.mSex and the item's canPaiPai or canHello flag. An available action goes through
 * daSanClick and the shared helloPaiPaiPre helper; otherwise chatView turns the button into a chat
 * shortcut. A successful action clears the item's flag, so later binds of that item fall through
 * to chatView.
 */
package talnobex.com.zysj.mjy.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig

import belvetia.base.common.bean.visiter

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class BelvetiaRelationListAdapter2(data: MutableList<visiter>) :
    BaseQuickAdapter<visiter, BaseViewHolder>(R.layout.chatroom_item_relation_user2, data) {

    /**
     * 打招呼。拍一拍
     */
    private val helloPaiPaiPre: BelvetiaHelloPaiPaiPre by lazy {
        BelvetiaHelloPaiPaiPre()
    }

    override fun convert(
        holder: BaseViewHolder,
        item: visiter
    ) {
        GlideUtilNew.loadRoundIcon(
            holder.getView(R.id.visiter_icon),
            item.avatar,
            BelvetiaGlideEnum.ALL,
            3
        )
        // Age is shown as the number followed by the 岁 suffix, e.g. an age of 25 gives "25岁".
        holder.setText(R.id.tv_age, item.age.toString() + "岁")
            .setText(R.id.visiter_time, item.visitTime)
        // Each branch sets visibility explicitly because rows are reused. Under UI11 the divider
        // is not made visible here, so it keeps whatever state the layout or an earlier bind left
        // it in.
        if (!TextUtils.isEmpty(item.location)) {
            holder.setVisible(R.id.tv_location, true)
            if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI11) {
                holder.setVisible(R.id.line_location, true)
            }
            holder.setText(R.id.tv_location, item.location)
        } else {
            holder.setGone(R.id.tv_location, true)
            holder.setGone(R.id.line_location, true)
        }
        if (!TextUtils.isEmpty(item.job)) {
            if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI11) {
                holder.setVisible(R.id.line_job, true)
            }
            holder.setVisible(R.id.tv_job, true)
            holder.setText(R.id.tv_job, item.job)
        } else {
            holder.setGone(R.id.tv_job, true)
            holder.setGone(R.id.line_job, true)
        }
        holder.setText(R.id.visiter_nick, item.nickName)
        // The plain nickname is shown first. The remark lookup's result, cast to String, replaces
        // it only when it is non-null and differs from nickName.
        AppUtil.getRemarkName(item.userId, item.nickName) {
            if (it != null && item.nickName != it) {
                holder.setText(R.id.visiter_nick, it as String)
            }
        }
        if (item.isRealMan) {
            holder.setVisible(R.id.im_real_man, true)
        } else {
            holder.setGone(R.id.im_real_man, true)
        }
        // The item is stored as the button's tag so callbacks started in daSanClick can check that
        // the reused view still shows this same item before restyling it.
        holder.getView<ImageView>(R.id.visiter_pai).setTag(R.id.visiter_pai, item)
        // An mSex of 0 uses the pat action gated by canPaiPai, and any other value uses the
        // greeting action gated by canHello. When the flag is false the button becomes a chat
        // shortcut.
        if (CacheData.mSex == 0) {
            if (item.canPaiPai) {
                holder.setImageResource(R.id.visiter_pai, R.mipmap.chatroom_home_dynamic_paipai)
                daSanClick(holder, item)
            } else {
                chatView(holder, item)
            }
        } else {
            if (item.canHello) {
                holder.setImageResource(R.id.visiter_pai, R.mipmap.chatroom_home_dynamic_dashan)
                daSanClick(holder, item)
            } else {
                chatView(holder, item)
            }
        }

        // This registers the row layout as a child-click view and attaches the listener on this
        // holder, so taps anywhere on the row reach the adapter's child-click listener.
        addChildClickViewIds(com.jaltavel.mjy.R.id.layout_item)
        bindViewClickListener(holder, com.jaltavel.mjy.R.id.layout_item)
    }

    private fun daSanClick(holder: BaseViewHolder, item: visiter) {
        holder.getView<ImageView>(R.id.visiter_pai).setOnClickListener { view ->
            view.isClickable = false
            // mSex is read again at tap time, so the request type follows its current value rather
            // than the value used when the row was bound.
            if (CacheData.mSex == 0) {
                helloPaiPaiPre.paiPaiBack(
                    item.userId,
                    item.nickName,
                    "谁看过我",
                    object : BelvetiaCallBackAny {
                        override fun onBack(code: Int, msg: String?, data: Any?) {
                            view.isClickable = true
                            if (code == 0) {
                                // Vibration feedback runs only while some activity is on top.
                                if (ActivityUtils.getTopActivity() != null) {
                                    BelvetiaSoundPoolUtils.getInstance(false, true)
                                        .startVibratorWave()
                                }
                                // Clearing the flag on the item means any later convert of it
                                // shows the chat button, even if this view has been rebound to
                                // another item meanwhile.
                                item.canPaiPai = false
                                if (view.getTag(R.id.visiter_pai) === item) chatView(holder, item)
                            }
                        }
                    })
            } else {
                helloPaiPaiPre.helloBack(
                    item.userId,
                    item.nickName,
                    "谁看过我",
                    object : BelvetiaCallBackAny {
                        override fun onBack(code: Int, msg: String?, data: Any?) {
                            view.isClickable = true
                            if (code == 0) {
                                item.canHello = false
                                if (view.getTag(R.id.visiter_pai) === item) chatView(holder, item)
                            }
                        }
                    })
            }
        }
    }

    /**
     * This replaces both the icon and the click listener, so an earlier greeting or pat listener
     * on the same view stops firing. A tap then opens chat with the item's id, name and avatar
     * under the same source label.
     */
    private fun chatView(holder: BaseViewHolder, item: visiter) {
        holder.setImageResource(R.id.visiter_pai, R.mipmap.chatroom_home_dynamic_msg)
        holder.getView<ImageView>(R.id.visiter_pai).setOnClickListener { view ->
            AppUtil.startChatActivity(
                item.userId, item.nickName, item.avatar,
                "谁看过我"
            )
        }
    }
}
