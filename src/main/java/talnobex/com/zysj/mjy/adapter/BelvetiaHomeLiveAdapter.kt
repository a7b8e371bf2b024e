/*
 * Binds live-room list rows, each shown either as a banner carousel or as a single room card,
 * chosen by whether item.banner is null or empty. Each bind sets the visibility of both
 * layout_item1 and layout_item2, so a recycled holder never shows both layouts. The banner branch
 * builds a new BelvetiaHomeBannerAdapter from that row's item.banner and stores it in the shared
 * homeBannerAdapter field. The card branch fills the image and text views from the item's fields.
 * Both branches end by registering layout_item as a child click view, so taps reach the adapter's
 * child-click listener.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.youth.banner.Banner
import com.jaltavel.mjy.R

import belvetia.core.common.bean.getLiveRoomListBean
import belvetia.common.core.view.BelvetiaMyDrawableIndicator

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaHomeLiveAdapter(data: MutableList<getLiveRoomListBean>) : BaseQuickAdapter<getLiveRoomListBean, BaseViewHolder>(
    R.layout.lljytcbl_home_live_item,data) {
    /**
     * Overwritten on every banner bind, so it only ever holds the adapter of the most recently
     * bound banner row.
     */
    private var homeBannerAdapter:BelvetiaHomeBannerAdapter?=null //首页直播banner
    override fun convert(helper: BaseViewHolder, item: getLiveRoomListBean) {
        val homelive_img = helper.getView<ImageView>(R.id.homelive_img)
        val homelive_name = helper.getView<TextView>(R.id.homelive_name)
        val homelive_tag_img = helper.getView<ImageView>(R.id.homelive_tag_img)
        val homelive_level_img = helper.getView<ImageView>(R.id.homelive_level_img)
        val homelive_level_num = helper.getView<TextView>(R.id.homelive_level_num)
        val homelive_loaction = helper.getView<TextView>(R.id.homelive_loaction)
        val homelive_hot_num = helper.getView<TextView>(R.id.homelive_hot_num)
        val homelive_level_re = helper.getView<RelativeLayout>(R.id.homelive_level_re)

        // A null list and an empty list both fall to the card branch below.
        if (!item.banner.isNullOrEmpty()){

            var homelive_banner = helper.getView<Banner<Any?, BelvetiaHomeBannerAdapter>>(R.id.homelive_banner)

            // Visibility is set on both containers in each branch because holders are reused, and
            // a holder that last showed a card must now hide it.
            helper.getView<RelativeLayout>(R.id.layout_item1).visibility=View.GONE
            helper.getView<RelativeLayout>(R.id.layout_item2).visibility=View.VISIBLE

            homeBannerAdapter = BelvetiaHomeBannerAdapter(item.banner,4)
            homelive_banner.run {
                //设置指示器
                setIndicator(
                    BelvetiaMyDrawableIndicator(
                        BelvetiaZyBaseAgent.getApplication(),
                        R.mipmap.lljytcbl_banner_normal,
                        R.mipmap.lljytcbl_banner_selected
                    )
                )
                //设置是否循环播放
                isAutoLoop(true)
                // Corner radius of 5 dp, converted to pixels by AppUtils.dip2px and then to Float
                // for setBannerRound.
                setBannerRound(AppUtils.dip2px(5f).toFloat())
                //指示器位置
                setIndicatorGravity(2)

                setAdapter(homeBannerAdapter)
                // start() comes after setAdapter so the auto loop begins with pages already
                // present.
                start()
            }
        }else{

            helper.getView<RelativeLayout>(R.id.layout_item1).visibility=View.VISIBLE
            helper.getView<RelativeLayout>(R.id.layout_item2).visibility=View.GONE

            GlideUtilNew.load(homelive_img,item.c)
            GlideUtilNew.load(homelive_level_img,item.i)
            // The tag image is shown only when item.g is neither null nor empty; otherwise it is
            // hidden so a reused row does not keep an earlier tag.
            if(item.g!=null&&item.g!=""){
                homelive_tag_img.visibility = View.VISIBLE
                GlideUtilNew.load(homelive_tag_img,item.g)
            }else{
                homelive_tag_img.visibility = View.GONE
            }
            // The level container is shown only for item.h above 0, but the number is written
            // either way; for example h = 0 puts "0" into the hidden view.
            if (item.h>0){
                homelive_level_re.visibility=View.VISIBLE
            }else{
                homelive_level_re.visibility=View.GONE
            }
            homelive_level_num.text = item.h.toString()
            homelive_name.text = item.b
            homelive_loaction.text = item.e
            homelive_hot_num.text = item.f.toString()
        }

        // Runs on every bind, for banner and card rows alike: the id is added to the adapter's
        // child-click set and the listener is attached to this holder's view.
        addChildClickViewIds(com.jaltavel.mjy.R.id.layout_item)
        bindViewClickListener(helper, com.jaltavel.mjy.R.id.layout_item)


    }

}
