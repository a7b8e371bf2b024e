/*
 * Builds the male-side operation entries inside the shared OperationsLayout from banner data and
 * the switch config. Each add method creates its view on the first call that needs it, stores it
 * in a field, and later only toggles visibility, so repeated calls add no duplicate children.
 * Every entry here is inserted at index 0, so the most recently created one sits first. The
 * gift-bag click goes through an app service that TheRouter looks up lazily, and a shared 8dp
 * value supplies most margins.
 */
package talnobex.belvetia.feature.fate.widget.operations

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.feature.fate.widget.BelvetiaFastDistributionView
import belvetia.feature.fate.widget.BelvetiaFateBannerView
import belvetia.bcebfffc.fcafaaed.widget.BelvetiaVideoCardView
import belvetia.main.fate.widget.operations.OperationsLayout
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaSwitchConfigBean
import belvetia.app.data.bean.banner

import com.blankj.utilcode.util.TimeUtils
import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

class BelvetiaOperationsMaleView(
    private val context: Context,
    viewGroup: OperationsLayout,
) : BelvetiaBaseOperationsView(viewGroup) {

    private var maleNewUserGiftBagView: ImageView? = null
    private var fastDistributionView: BelvetiaFastDistributionView? = null
    private var videoCardView: BelvetiaVideoCardView? = null
    private var bannerView: BelvetiaFateBannerView? = null

    /**
     * The service is resolved on first access only, without synchronization, and it may be null.
     * In that case the click handler does nothing.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    // dp8
    private val dp8 by lazy(LazyThreadSafetyMode.NONE) { BelvetiaArmsUtils.dp2px(8) }

    fun addBannerView(bannerInfoList: MutableList<banner>?) {
        // A null or empty list hides an existing banner, and no banner is created.
        if (bannerInfoList.isNullOrEmpty()) {
            bannerView?.visibility = View.GONE
        } else {
            if (bannerView == null) {
                bannerView = BelvetiaFateBannerView(context).apply {
                    val lp = LinearLayout.LayoutParams(
                        // 74dp
                        BelvetiaArmsUtils.dp2px(74),
                        // 80dp
                        BelvetiaArmsUtils.dp2px(80)
                    ).apply {
                        // 6dp
                        bottomMargin = BelvetiaArmsUtils.dp2px(6)
                    }
                    layoutParams = lp
                    updateBannerInfo(bannerInfoList)
                }
                viewGroup.addView(bannerView, 0)
            } else {
                // Banner data is passed only at creation. Later calls with a non-empty list just
                // make the existing view visible and do not pass the new list to it.
                bannerView?.visibility = View.VISIBLE
            }
        }
    }

    fun addMaleNewUserGiftBagView(configBean: BelvetiaSwitchConfigBean?) {
        // A null config returns before any visibility change, so an entry already shown stays
        // visible. The female view's methods hide their entries on null instead.
        configBean ?: return
        // Both maleRewardSwitch and a non-empty newUserGiftBagIcon are needed. If either is
        // missing, the entry is hidden.
        val isVisible =
            configBean.maleRewardSwitch && !configBean.newUserGiftBagIcon.isNullOrEmpty()

        if (isVisible) {
            if (maleNewUserGiftBagView == null) {
                maleNewUserGiftBagView = ImageView(context).apply {
                    val size = BelvetiaArmsUtils.dp2px(74)
                    val lp = LinearLayout.LayoutParams(size, size).apply {
                        bottomMargin = dp8
                    }
                    layoutParams = lp
                    // A tap calls startDailyRewardActivity on the router service with the clicked
                    // view's context.
                    click {
                        appModuleRouter?.startDailyRewardActivity(it.context)
                    }
                }
                viewGroup.addView(maleNewUserGiftBagView, 0)
            } else {
                maleNewUserGiftBagView?.visibility = View.VISIBLE
            }
            // The field is set at this point in both branches. The icon is reloaded on every
            // visible call, so a changed newUserGiftBagIcon appears without recreating the view.
            BelvetiaImageLoaderUtils.loadIcon(
                maleNewUserGiftBagView!!,
                configBean.newUserGiftBagIcon ?: ""
            )
        } else {
            maleNewUserGiftBagView?.visibility = View.GONE
        }
    }

    fun addFastDistributionView(configBean: BelvetiaSwitchConfigBean?) {
        // A null config leaves the current visibility as it is. Otherwise matchSwitch alone
        // decides the entry.
        configBean ?: return
        if (configBean.matchSwitch) {
            if (fastDistributionView == null) {
                fastDistributionView = BelvetiaFastDistributionView(context).apply {
                    // The width is -2 (WRAP_CONTENT) and the height is fixed at 46dp.
                    val lp = LinearLayout.LayoutParams(-2,
                        // 46dp
                        BelvetiaArmsUtils.dp2px(46)
                    ).apply {
                        // 8dp
                        bottomMargin = dp8
                    }
                    layoutParams = lp
                }
                viewGroup.addView(fastDistributionView, 0)
            } else {
                fastDistributionView?.visibility = View.VISIBLE
            }
        } else {
            fastDistributionView?.visibility = View.GONE
        }
    }

    fun addVideoCardView(configBean: BelvetiaSwitchConfigBean?) {
        configBean ?: return
        // Shown only when videoCardInfo is present and the value stored under
        // "fate_close_video_card" differs from today's "yyyy-MM-dd" string.
        val isVisible: Boolean = configBean.videoCardInfo != null &&
                (try {
                    TimeUtils.getSafeDateFormat("yyyy-MM-dd")
                        .format(System.currentTimeMillis()) ?: ""
                } catch (e: Exception) {
                    ""
                }) != BelvetiaMMKVUtils.getString("fate_close_video_card", "")

        if (isVisible) {
            if (videoCardView == null) {
                videoCardView = BelvetiaVideoCardView(context).apply {
                    // The width is -1 (MATCH_PARENT) minus 8dp side margins, and the height wraps
                    // the card's content.
                    val lp = LinearLayout.LayoutParams(-1, -2).apply {
                        // 8dp
                        marginStart = dp8
                        // 8dp
                        marginEnd = dp8
                        // 8dp
                        bottomMargin = dp8
                    }
                    updateInfo(configBean.videoCardInfo)
                    layoutParams = lp
                }
                viewGroup.addView(videoCardView, 0)
            } else {
                videoCardView?.visibility = View.VISIBLE
            }
            // Every visible call passes the current videoCardInfo, so an existing card is
            // refreshed with each call.
            videoCardView?.updateInfo(configBean.videoCardInfo)
        } else {
            // The hidden card stays a child, so showing it again on a later day only switches its
            // visibility back.
            videoCardView?.visibility = View.GONE
        }
    }
}
