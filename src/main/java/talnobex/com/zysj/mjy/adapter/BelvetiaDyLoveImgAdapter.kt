/*
 * Banner pages for a list of image URLs, each loaded into a rounded image whose radius comes from
 * radioInt. When showStrokeForCenter is on, a stroke view is shown only on the page whose position
 * equals currentPosition, which the owner updates through setCurrentPosition.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.jaltavel.mjy.R

import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaDyLoveImgAdapter(
    private val radioInt:Int = 8,
    private val showStrokeForCenter: Boolean = false
) :BaseBannerAdapter<String>() {
    private var currentPosition = 0


    /**
     * Only a changed position calls notifyDataSetChanged, which rebinds every page so the stroke
     * moves; passing the same position again skips the redraw.
     */
    fun setCurrentPosition(position: Int) {
        if (currentPosition != position) {
            currentPosition = position
            notifyDataSetChanged()
        }
    }

    override fun bindData(holder: BaseViewHolder<String>?, data: String?, position: Int, pageSize: Int) {
        GlideUtilNew.loadRound(holder?.findViewById(R.id.banner_img),data, BelvetiaGlideEnum.ALL,radioInt)

        // When the flag is off, the stroke view's visibility is not touched here.
        if (showStrokeForCenter) {
            holder?.findViewById<View>(R.id.bannerStroke)?.apply {
                visibility = if (position == currentPosition) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.chatroom_dy_love_img
    }



}
