/*
 * Renders a guest ranking strip, styled by each holder's position in the list. Positions 0 to 2
 * each get their own frame image and badge background. In those three positions, an item whose a
 * is 0 shows a numbered placeholder head and hides the badge and frame. Every later position uses
 * one plain style with white text and no frame. Each branch sets the visibility of guest_num and
 * guest_bg itself, because holders are reused across positions. Every row registers guest_item for
 * child clicks.
 */
package talnobex.com.zysj.mjy.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.common.core.bean.refreshLiveRoomBean

import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaLiveGuestAdapter(data: MutableList<refreshLiveRoomBean>) : BaseQuickAdapter<refreshLiveRoomBean, BaseViewHolder>(
    R.layout.lljytcbl_live_guest_item,data) {
    private val mDialogHelper: DialogHelper by lazy { DialogHelper() }

    override fun convert(helper: BaseViewHolder, item: refreshLiveRoomBean){
        val guest_img = helper.getView<ImageView>(R.id.guest_img)
        val guest_bg = helper.getView<ImageView>(R.id.guest_bg)
        val guest_num = helper.getView<TextView>(R.id.guest_num)

        // The rank styling comes from list order alone: whatever item sits at index 0 gets the
        // first-place look, so the data must already be sorted.
        when(helper.position){
            //排名第一
            0 -> {
                // A zero a marks an unfilled top slot: a fixed placeholder image replaces the
                // loaded avatar, and the badge and frame are hidden so no stale rank styling
                // shows.
                if (item.a==0L){
                    guest_img.setImageResource(R.mipmap.lljytcbl_live_guest_head4)
                    guest_num.visibility = View.GONE
                    guest_bg.visibility = View.GONE
                }else{
                    GlideUtilNew.loadCircle(guest_img,item.b)
                    guest_num.visibility = View.VISIBLE
                    guest_bg.visibility = View.VISIBLE
                    guest_bg.setImageResource(R.mipmap.lljytcbl_live_guest_head1)
                    guest_num.setBackgroundResource(R.drawable.lljytcbl_rank_bg_live_guest1)
                    guest_num.text = item.d
                    // Black text suits the top-three badge backgrounds. The else branch resets the
                    // color to white, so a reused view does not keep the wrong color.
                    guest_num.setTextColor( Color.BLACK )
                }

            }
            //排名第二
            1 -> {
                if (item.a==0L){
                    guest_img.setImageResource(R.mipmap.lljytcbl_live_guest_head5)
                    guest_num.visibility = View.GONE
                    guest_bg.visibility = View.GONE
                }else{
                    GlideUtilNew.loadCircle(guest_img,item.b)
                    guest_num.visibility = View.VISIBLE
                    guest_bg.visibility = View.VISIBLE
                    guest_bg.setImageResource(R.mipmap.lljytcbl_live_guest_head2)
                    guest_num.setBackgroundResource(R.drawable.lljytcbl_rank_bg_live_guest2)
                    guest_num.text = item.d
                    guest_num.setTextColor( Color.BLACK)
                }

            }
            //排名第三
            2 -> {
                if (item.a==0L){
                    guest_img.setImageResource(R.mipmap.lljytcbl_live_guest_head6)
                    guest_num.visibility = View.GONE
                    guest_bg.visibility = View.GONE
                }else{
                    GlideUtilNew.loadCircle(guest_img,item.b)
                    guest_num.visibility = View.VISIBLE
                    guest_bg.visibility = View.VISIBLE
                    guest_bg.setImageResource(R.mipmap.lljytcbl_live_guest_head3)
                    guest_num.setBackgroundResource(R.drawable.lljytcbl_rank_bg_live_guest3)
                    guest_num.text = item.d
                    guest_num.setTextColor( Color.BLACK)
                }
            }
            //其他
            else -> {
                // From position 3 on, a is not checked: the avatar from item.b is always loaded,
                // the badge always shows, and the frame is always hidden.
                guest_num.visibility = View.VISIBLE
                guest_bg.visibility = View.GONE
                GlideUtilNew.loadCircle(guest_img,item.b)
                guest_num.setBackgroundResource(R.drawable.lljytcbl_rank_bg_live_tm)
                guest_num.text = item.d
                guest_num.setTextColor(Color.WHITE)
            }
        }

        // The row's tap is handled by the adapter's child-click listener, not here.
        addChildClickViewIds(R.id.guest_item)
        bindViewClickListener(helper, R.id.guest_item)

    }

}
