/*
 * A rounded, raised card shows a title, subtitle, icon and button taken from a first-recharge task
 * bean. Tapping the button asks the app service found through TheRouter to open the dating
 * discount screen. Tapping close removes the card from its parent and saves the closing day in
 * MMKV under "fate_close_video_card". The binding is inflated during construction, so updateInfo
 * can fill views at any time afterwards, and a null bean leaves them unchanged.
 */
package belvetia.bcebfffc.fcafaaed.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaSwitchConfigBean
import belvetia.feature.fate.R
import com.blankj.utilcode.util.TimeUtils
import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.fate.main.databinding.FateViewVideoCardBinding
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

/**
 * 视频卡片
 */
class BelvetiaVideoCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :CardView(context, attrs, defStyleAttr) {

    private val TAG = "BelvetiaVideoCardView"

    /**
     * Passing this as the root attaches the inflated views straight into the card; NONE mode does
     * no locking, so first access must come from one thread.
     */
    private val binding: FateViewVideoCardBinding by lazy(LazyThreadSafetyMode.NONE) {
        FateViewVideoCardBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        BelvetiaLogUtil.reportLog(TAG, "创建视频卡 View")

        BelvetiaArmsUtils.also {
            // dp2px turns 9 dp and 5 dp into pixels for the device density, so corner radius and
            // shadow scale with the screen.
            radius = it.dp2px(9f).toFloat()
            cardElevation = it.dp2px(5f).toFloat()
        }
        // Touching binding here forces the layout to inflate inside the constructor.
        initClick()
    }



    private fun initClick() {
        binding.tvBtn.click {
            TheRouter.get(BelvetiaIAppService::class.java)?.startDatingDiscountActivity(context as Activity)
        }

        binding.ivClose.click {

            val parent = this@BelvetiaVideoCardView.parent as? ViewGroup
            val activity = context as? Activity

            // When the card has no ViewGroup parent or the context is not an Activity, the tap
            // does nothing: nothing is removed and no day is saved.
            if(parent == null || activity == null)
                return@click

            parent.removeView(this@BelvetiaVideoCardView)

            // 记录关闭当天的日期
            var dateString = ""
            var time = System.currentTimeMillis()
            try {
                // The yyyy-MM-dd pattern keeps only the day, so the saved value is the same for
                // every close on one day; if formatting throws, the empty string set above is
                // saved instead.
                val simpleDateFormat = TimeUtils.getSafeDateFormat("yyyy-MM-dd")
                dateString = simpleDateFormat.format(time).let { it ?: "" }
            } catch (e: Exception) {
            }
            BelvetiaMMKVUtils.putString("fate_close_video_card", dateString)

        }
    }

    fun updateInfo(bean: BelvetiaSwitchConfigBean.FirstRechargeTaskInfoBean?) {
        if (bean == null)
            return

        binding.tvTitle.text = bean.title
        binding.tvSubTitle.text = bean.subTile

        val url = bean.iconUrl
        if (url.isNullOrEmpty()) {
            // A null or empty URL falls back to the bundled videocard mipmap, set as the
            // background rather than the image content.
            binding.ivIcon.setBackgroundResource(R.mipmap.videocard)
        } else {
            BelvetiaImageLoaderUtils.loadIcon(binding.ivIcon, url)
        }


        binding.tvBtn.text = bean.buttonText
    }




}
