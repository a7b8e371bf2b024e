/*
 * A vertical LinearLayout that fills itself with operation entries chosen by the user's sex. Each
 * branch launches a coroutine on a scope owned by this view. The coroutine combines global flows
 * and passes every new pair of values to the male or female helper view. Detaching the view
 * cancels that scope.
 */
package belvetia.main.fate.widget.operations

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.findFragment
import belvetia.feature.fate.helper.BelvetiaFateGuideNewHelper
import com.daltavia.module_fate.manager.FateHomeMarginConfig as BelvetiaFateHomeMarginConfig
import talnobex.belvetia.modules.fate.repository.BelvetiaFateRepository
import talnobex.belvetia.feature.fate.widget.operations.BelvetiaOperationsFemaleView
import talnobex.belvetia.feature.fate.widget.operations.BelvetiaOperationsMaleView
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalBannerHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 *  运营位
 */
 class OperationsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Main.immediate runs the collectors' view updates on the main thread. SupervisorJob keeps a
     * failing collector from cancelling the other one.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val fateRepository by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaFateRepository()
    }

    /**
     * 男生运营位相关
     */
    internal val maleView by lazy(LazyThreadSafetyMode.NONE) {
        // Because of lazy, the helper is only created when the first combined value arrives.
        BelvetiaOperationsMaleView(context, this)
    }

    /**
     * 女生任务相关
     */
    internal val femaleView by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaOperationsFemaleView(context, this)
    }

    private val fragmentManager: FragmentManager?
        get() = try {
            // findFragment throws when this view is not hosted in a fragment. In that case the
            // activity's manager is used, or null if the context is not a FragmentActivity.
            findFragment<Fragment>().childFragmentManager
        } catch (e: Exception) {
            (context as? FragmentActivity)?.supportFragmentManager
        }

    /**
     * Both collectors start here during construction, before the view is attached.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.END
        initMaleView()
        initFemaleView()
        val operationalBottomMargin =
            BelvetiaFateHomeMarginConfig.operationalBottomMargin
        // Only the bottom padding is replaced. The other sides keep whatever padding was already
        // set.
        setPadding(paddingLeft, paddingTop, paddingRight, operationalBottomMargin)
    }

    private fun initMaleView() {
        // A value of 0 skips the male branch and 1 skips the female one. Any other value runs both
        // branches.
        if (BelvetiaAppAccountHelper.userSex == 0) {
            return
        }
        //男生运营位相关
        scope.launch {
            // combine waits until both flows have emitted once, then emits the latest pair
            // whenever either flow changes. Every emission reruns all four add calls.
            combine(
                BelvetiaGlobalSwitchHelper.switchConfigFlow,
                BelvetiaGlobalBannerHelper.bannerListFlow
            ) { item1, item2 -> Pair(item1, item2) }.collect {
                it.let { (switch, banner) ->
                    maleView.apply {
                        addVideoCardView(switch)
                        addFastDistributionView(switch)
                        addMaleNewUserGiftBagView(switch)
                        // A null banner value passes null through as the gift banner.
                        addBannerView(banner?.homeGiftBanner)
                    }
                }
            }
        }
    }

    private fun initFemaleView() {
        if (BelvetiaAppAccountHelper.userSex == 1) {
            return
        }
        //女生运营位相关
        scope.launch {
            combine(
                BelvetiaGlobalSwitchHelper.switchConfigFlow,
                BelvetiaFateGuideNewHelper.getIndexTabTipsFlow,
            ) { item1, item2 -> Pair(item1, item2) }.collect {
                it.let { (switch, tabTips) ->
                    femaleView.apply {
                        addCompleteInfoTasksView(tabTips?.completeInfo)
                        addOneYuanTasksView(tabTips?.oneYuan)
                        addOnlineNotifyView(switch)
                        addGreetView(switch)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this call the scope stays cancelled, and both collectors stop.
        scope.cancel()
    }
}
