/*
 * Binds gift items. A gift is drawn as selected when its isSelect value equals its rank: it gets a
 * highlight background and a scale animation. Other gifts get a plain background color and have
 * any animation cleared. Images come from imageUrlPrefix plus a name and ".png" through
 * GlideUtilNew. The price text is chosen by splitting price on ":". The item view is registered
 * for child clicks on every bind.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.GiftItem

import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource

class GiftAdapter(data: MutableList<GiftItem>) : BaseQuickAdapter<GiftItem, BaseViewHolder>(
    R.layout.lljytcbl_gift_item, data){

    override fun convert(holder: BaseViewHolder, data: GiftItem) {

        // Selection compares isSelect against this gift's rank, so it does not rely on a boolean
        // flag.
        if(data.isSelect  == data.rank){
            holder.getView<View>(R.id.gift_item).backgroundResource = R.drawable.lljytcbl_gift_select_bg_eleven_2
            val animation = AnimationUtils.loadAnimation(context, R.anim.gift_image_scale)
            holder.getView<ImageView>(R.id.gift_img).startAnimation(animation)
        }
        else
        {
            // Resetting both the background and the animation matters, because a recycled holder
            // can still carry a selected gift's look.
            holder.getView<View>(R.id.gift_item).backgroundColor = 0x47724
            holder.getView<ImageView>(R.id.gift_img).clearAnimation()
        }

        // The badge is shown only for a non-empty newIcon. Otherwise GONE hides it so it takes no
        // layout space.
        if(!data.newIcon.isNullOrEmpty() && data.newIcon != ""){
            holder.getView<ImageView>(R.id.gif_new).visibility=View.VISIBLE
            loadImg(holder.getView<ImageView>(R.id.gif_new),data.imageUrlPrefix + data.newIcon + ".png" )
        }else{
            holder.getView<ImageView>(R.id.gif_new).visibility=View.GONE
        }
        // The version is appended as a query, so imageName "a" with version 3 loads prefix +
        // "a.png?3".
        loadImg(holder.getView<ImageView>(R.id.gift_img),data.imageUrlPrefix+data.imageName +".png?"+data.version)
        // Splitting always yields at least one part. "100" shows 100, "x:100" shows 100, and with
        // three or more parts only the second is shown.
        val prize = data.price.split(":")
        if(prize.size == 1){
            holder.setText(R.id.gift_name,data.name).setText(R.id.gift_price,prize[0])
        }
        if(prize.size >= 2){
            holder.setText(R.id.gift_name,data.name).setText(R.id.gift_price,prize[1])
        }
        // This wires gift_item clicks on this holder to the adapter's child-click listener.
        addChildClickViewIds(R.id.gift_item)
        bindViewClickListener(holder,R.id.gift_item)
    }
    private fun loadImg(img: ImageView, url: String?){
        GlideUtilNew.load(img,url,R.mipmap.lljytcbl_iv_bg_gift)
    }
}
