/*
 * A recruitment-bonus entry view: a tap anywhere opens the recruit bonus screen through the app
 * router, and the view shows how many red packets the current user has pending. Loading runs on
 * the IO dispatcher in the view tree's lifecycle scope and switches to Main to update the text and
 * the isShow flag. It is refreshed in three ways: refresh, refreshOnTabSwitch with a 10 s
 * throttle, and a FamilyRecruitBonusRefreshEvent received while the view is attached, because
 * EventBus registration follows attach and detach. onDataUpdated fires only when the server's
 * isShow value changes, so a host can show or hide the view.
 */
package belvetia.feature.fate.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.module.fate.bean.BelvetiaFamilyRecruitBonusEntranceBean
import com.therouter.TheRouter
import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateViewFamilyRecruitmentBinding as FateViewFamilyRecruitmentBinding
import talnobex.belvetia.modules.fate.repository.BelvetiaFateRepository
import talnobex.belvetia.app.common.event.FamilyRecruitBonusRefreshEvent
import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class BelvetiaFamilyRecruitBonusViewBfacacdc @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    companion object

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // Inflated into this view on first access, which is the first updateView, so the layout
        // appears only once data has arrived.
        FateViewFamilyRecruitmentBinding.inflate(LayoutInflater.from(context), this)
    }

    private val repository by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaFateRepository()
    }

    internal val appModuleRouter: BelvetiaIAppService? by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    var onDataUpdated: (() -> Unit)? = null

    private var lastTabSwitchTime: Long = 0L

    private var _isShowFromApi: Boolean = false
    val isShowFromApi: Boolean
        get() = _isShowFromApi

    init {
        click {
            val activity = context as? Activity
            // activity is null when the view's context is not an Activity, and that null is passed
            // to the router as is.
            appModuleRouter?.startFamilyRecruitBonusActivity(activity)
        }

        // 添加底部padding
        val bottomPadding = BelvetiaArmsUtils.dp2px(90)
        // Keeps the existing left, top and right padding and sets only the bottom to 90 dp.
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isRegistered check stops a second attach from registering this view twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    fun refreshOnTabSwitch() {
        val currentTime = System.currentTimeMillis()
        // Loads on the first call and then at most once every 10 s; for example, calls at t, t+5 s
        // and t+10 s load only at t and at t+10 s. refresh does not touch this timestamp.
        if (lastTabSwitchTime == 0L || currentTime - lastTabSwitchTime >= 10000) {
            lastTabSwitchTime = currentTime
            loadRecruitBonus()
        }
    }

    private fun loadRecruitBonus() {
        // Returns without loading when no lifecycle owner is found in the view tree, or when the
        // user id is 0 or less.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        val userId = BelvetiaAppAccountHelper.getUserId()
        if (userId <= 0) return

        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val response = repository.getRedPackageRecruitInlet(userId)
            // Failures and empty data are ignored, so the view keeps its last text and isShow
            // state.
            if (response is BelvetiaHttpResult.Success) {
                val data = response.data
                if (data != null) {
                    withContext(Dispatchers.Main) {
                        updateView(data)
                    }
                }
            }
        }
    }

    private fun updateView(data: BelvetiaFamilyRecruitBonusEntranceBean) {
        // A null number shows a count of 0.
        binding.familyRecruitTv.text = data.number?.let { "${it}个红包待领取" } ?: "0个红包待领取"
        
        // 记录isShow状态
        val newIsShow = data.isShow == true
        // A null isShow counts as false. For example, a change from false to true, or from true to
        // null, invokes onDataUpdated, while true to true does not.
        val oldIsShow = _isShowFromApi
        _isShowFromApi = newIsShow
        
        // 如果isShow状态发生变化，通知回调
        if (oldIsShow != newIsShow) {
            onDataUpdated?.invoke()
        }
    }

    fun refresh() {
        loadRecruitBonus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onFamilyRecruitBonusRefreshEvent(event: FamilyRecruitBonusRefreshEvent) {
        // Only events with isRefresh set start a load, and that load bypasses the tab-switch
        // throttle.
        if (event.isRefresh) {
            loadRecruitBonus()
            Success(Unit)
        } else {
            OtherWise
        }
    }
}
