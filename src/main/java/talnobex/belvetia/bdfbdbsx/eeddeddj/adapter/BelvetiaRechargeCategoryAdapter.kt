/*
 * Shows recharge tiers in a list. Each row shows the coin amount with a gold icon, the gift
 * description lines, the real price, an optional coupon, a tag image and a selected state. Row
 * height comes from mItemHeight, which starts at zero until updateItemHeight stores a value
 * clamped between 90 and 120 dp. onItemSingleChoice moves the check flag to one position and
 * refreshes only the rows whose state changes. Row taps are reported with the bound bean and
 * position through the listener set by setOnGoodsItemClickLister.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.bdfbdbsx.eeddeddj.R
import belvetia.recharge.payment.bean.BelvetiaRechargeCategoryBean
import com.blankj.utilcode.util.SpanUtils
import talnobex.belvetia.bdfbdbsx.eeddeddj.databinding.LljytcblRichesItemRechargeCategoryBinding
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
/**
 * desc   : 充值档位的适配器
 */

class BelvetiaRechargeCategoryAdapter :
    BelvetiaBaseViewBindingAdapter<LljytcblRichesItemRechargeCategoryBinding, BelvetiaRechargeCategoryBean>(
        LljytcblRichesItemRechargeCategoryBinding::inflate
    ) {

    private val TAG = "BelvetiaRechargeCategoryAdapter"
    private var mItemHeight = 0
    private val maxItemHeight by lazy { BelvetiaArmsUtils.dp2px(120F) }
    private val minItemHeight by lazy { BelvetiaArmsUtils.dp2px(90F) }
    private val singleItemTopSpace by lazy { BelvetiaArmsUtils.dp2px(6F) }
    private val giftDescSize by lazy { 14F }
    private val giftDescColor by lazy { AppUtils.getColor(R.color.main_color) }

    private var onGoodsItemClickLister: ((bean: BelvetiaRechargeCategoryBean?, selectItemPosition: Int) -> Unit)? =
        null


    override fun convertItem(
        viewBinding: LljytcblRichesItemRechargeCategoryBinding,
        holder: RecyclerView.ViewHolder,
        itemData: BelvetiaRechargeCategoryBean,
    ) {
        // Set on every bind, so recycled rows take the latest height. updateItemHeight notifies
        // nothing, so existing rows change only when they next rebind.
        viewBinding.root.layoutParams.height = mItemHeight

        // 更新标签
        updateTag(itemData, viewBinding.ivRechargeTags)

        //设置金币数量
        viewBinding.tvCoins.text = SpanUtils()
            .append("${itemData.coins}")
            .appendImage(R.mipmap.lljytcbl_guard_gold_big_icon, 2)
            .create()

        //设置赠送的描述信息

        val getGiftDesc = getGiftDesc(itemData)
        if (!getGiftDesc.isNullOrEmpty()) {
            // The container is cleared in both branches because a recycled row still holds the
            // TextViews of its previous item.
            viewBinding.llManyGift.removeAllViews()
            for (desc in getGiftDesc) {
                // Adds one centered TextView per description line, 14sp in the main color.
                viewBinding.llManyGift.addView(TextView(context).apply {
                    textSize = giftDescSize
                    gravity = Gravity.CENTER
                    text = desc
                    setTextColor(giftDescColor)
                })
            }

        } else {
            viewBinding.llManyGift.removeAllViews()
        }

        //设置真实的rmb
        viewBinding.tvAmountRmb.text = itemData.amountRmb

        // 设置优惠券
        if (itemData.coupon.isNullOrEmpty()) {
            // GONE rather than INVISIBLE, so an empty coupon takes no space in the row.
            viewBinding.tvCoupon.visibility = View.GONE
        } else {
            viewBinding.tvCoupon.text = itemData.coupon
            viewBinding.tvCoupon.visibility = View.VISIBLE
        }

        // 设置选中状态
        viewBinding.cosGoodsContainer.isSelected = itemData.checkState

        viewBinding.rechargeClickView.setOnClickListener {
            // absoluteAdapterPosition is read at click time, not captured at bind, so it reflects
            // later inserts or moves.
            onGoodsItemClickLister?.invoke(itemData, holder.absoluteAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }



    /**
     * 充值选中条目回调
     */
    fun setOnGoodsItemClickLister(onGoodsItemClickLister: ((bean: BelvetiaRechargeCategoryBean?, selectItemPosition: Int) -> Unit)?) {
        this.onGoodsItemClickLister = onGoodsItemClickLister
    }



    /**
     * 获取赠送的描述
     */
    private fun getGiftDesc(data: BelvetiaRechargeCategoryBean?): List<String> {
        // Copies giftDesc, so adding the fallback line never changes the bean. When giftDesc is
        // null or empty, the one line from getDesc is used. If that is empty too, the result is an
        // empty list and the row shows no gift text.
        val giftDescList: MutableList<String> =
            if (data?.giftDesc.isNullOrEmpty())
                ArrayList() else ArrayList(data?.giftDesc!!)

        if (giftDescList.isEmpty()) {
            getDesc(data).let {
                if (it.isNotEmpty()) giftDescList.add(it)
            }
        }
        return giftDescList
    }

    /**
     * Order of choice: the first-purchase gift count when hasFirstBuy is set and firstBuyGiftNum
     * is above zero, then the parsed giftNumStr, else an empty string. Example: hasFirstBuy with
     * firstBuyGiftNum 100 and giftType 6 gives 送100天VIP.
     */
    private fun getDesc(data: BelvetiaRechargeCategoryBean?): String{
        var desc =""
        if (data == null) return desc


        //如果是首充翻倍则显示数字
        if (data.hasFirstBuy && data.firstBuyGiftNum > 0) {
            return "送${data.firstBuyGiftNum}${getRechargeUnit(data.giftType)}"
        }

        // giftNumStr 格式为 "类型:数量"，两项赠送时以 "#" 分隔
        if (!TextUtils.isEmpty(data.giftNumStr)){
            // Example: "2:50" splits to ["2","50"] and gives 送50钻石. "6:7#8:3" gives 送7天VIP and
            // 送3次抽奖 on two lines.
            return if (!data.giftNumStr.contains("#")) {
                val gif1 = AppUtils.split(data.giftNumStr, ":")
                "送${gif1[1]}${getRechargeUnit(AppUtils.stringToInt(gif1[0]))}"
            }else{
                val gift12 = AppUtils.split(data.giftNumStr, "#")
                val gift1  = AppUtils.split(gift12[0],":")
                val gift2  = AppUtils.split(gift12[1],":")
                "送${gift1[1]}${getRechargeUnit(AppUtils.stringToInt(gift1[0]))}\n送${gift2[1]}${getRechargeUnit(AppUtils.stringToInt(gift2[0]))}"
            }
        }
        return desc
    }


    /**
     * The first match wins: the last-buy tag, then the first-buy tag, then a remote hot-tag URL.
     * With none of these the image is cleared, so a recycled row keeps no old tag.
     */
    private fun updateTag(item: BelvetiaRechargeCategoryBean?, ivRechargeTags: ImageView) {
        when {
            item?.lastBuy == true -> {
                ivRechargeTags.setImageResource(R.mipmap.lljytcbl_recharge_last_tag_icon)
            }
            item?.firstBuy == true -> {
                ivRechargeTags.setImageResource(R.mipmap.lljytcbl_recharge_first_tag_icon)
            }
            !item?.hotTagUrl.isNullOrEmpty() -> {
                GlideUtilNew.loadIcon(ivRechargeTags, item!!.hotTagUrl)
            }
            else -> {
                ivRechargeTags.setImageDrawable(null)
            }
        }
    }

    /**
     * 单选
     */
    fun onItemSingleChoice(position: Int) {
        // Notifies the target row every time, even if it was already checked, plus any other row
        // that was checked. A position outside the list clears every checked row and checks none.
        if (data.isNotEmpty()) {
            for (i in 0 until data.size) {
                val newBean = data[i]
                if (i == position) {
                    data[position].checkState = true
                    notifyItemChanged(i)
                }else if (newBean.checkState) {
                    data[i].checkState = false
                    notifyItemChanged(i)
                }
            }
        }
    }


    /**
     * Example: at density 3 the bounds are 270px and 360px, so a request of 200px becomes 270px
     * and 400px becomes 360px.
     */
    fun updateItemHeight(itemHeight: Int) {
        val needHeight = when {
            itemHeight > maxItemHeight -> {
                maxItemHeight
            }
            itemHeight < minItemHeight -> {
                minItemHeight
            }
            else -> itemHeight
        }
        mItemHeight = needHeight
    }

    /**
     * 根据赠送类型获取单位名称
     */
    private fun getRechargeUnit(goodsType: Int): String {
        // 2, 4, 7 and 10 share the diamond label. Any code not listed falls to the coin label.
        return when(goodsType){
            2,
            4,
            7,
            10 -> "钻石"
            5 -> "视频金币"
            6 -> "天VIP"
            8 -> "次抽奖"
            9 -> "天SVIP"
            11 -> "分提现津贴"
            else -> "金币"
        }
    }


}
