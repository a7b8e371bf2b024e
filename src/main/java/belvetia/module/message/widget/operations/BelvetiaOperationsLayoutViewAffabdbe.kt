/*
 * A vertical, end-aligned LinearLayout that fills itself with promotional child views once it is
 * attached to a window, choosing them by the account's sex value. For 1 it waits for the first
 * non-null global switch config and then the banner list; for 0 it waits for the first non-null IM
 * tab bean from the shared MessageViewModel and then the banner list. Each add helper checks its
 * own flag or data and adds nothing when that is off or empty. The order of the add calls sets the
 * top-to-bottom order of the children.
 */
package belvetia.module.message.widget.operations

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean.GoddessMallBean
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaBannerListBean
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaSwitchConfigBean

import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.message.tab.viewmodel.MessageViewModel
import belvetia.module.message.widget.operations.BelvetiaFateView
import belvetia.module.message.widget.operations.BelvetiaCoinsRedPacketView
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalBannerHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Description: 运营位
 */
class BelvetiaOperationsLayoutViewAffabdbe @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the view-tree owner is looked up on first use, which happens inside observeData
     * after attachment. This is null when no owner is set on the tree, and the sex-0 branch then
     * returns without adding anything.
     */
    private val viewModel by lazy {
        findViewTreeViewModelStoreOwner()?.let {
            ViewModelProvider(it)[MessageViewModel::class.java]
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.END
        // Only the bottom padding changes: 63dp for UI9, UI15 and UI16, and 33dp for every other
        // UI type. Left, top and right keep their current values.
        val paddingBottom = when (BelvetiaConfigValue.UI_TYPE) {
            BelvetiaAppUiType.UI9, BelvetiaAppUiType.UI15, BelvetiaAppUiType.UI16 -> BelvetiaArmsUtils.dp2px(63)
            else -> BelvetiaArmsUtils.dp2px(33)
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

        // The view-tree lifecycle owner is reachable only once the view is attached, so loading
        // waits for the first attach. The listener removes itself, so a later re-attach does not
        // launch a second load. Running in the owner's lifecycleScope ties the suspended waits to
        // that owner's lifecycle.
        if (ViewCompat.isAttachedToWindow(this)) {
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch { observeData() }
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    findViewTreeLifecycleOwner()?.lifecycleScope?.launch { observeData() }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }

            })
        }
    }

    /**
     * Each first() suspends until a non-null value is emitted, so children appear only when their
     * data arrives. Sex values other than 0 and 1 add nothing.
     */
    private suspend fun observeData() {
        if (BelvetiaAppAccountHelper.getUserSex() == 1) {
            val bean = BelvetiaGlobalSwitchHelper.switchConfigFlow.filterNotNull().first()
            addFateView(bean)
            val bannerListBean = BelvetiaGlobalBannerHelper.bannerListFlow.
            filterNotNull().first()
            addBannerView(bannerListBean)
        }
        if (BelvetiaAppAccountHelper.getUserSex() == 0) {
            val bean = viewModel?.switchImTabFlow?.filterNotNull()?.first() ?: return
            val bannerListBean = BelvetiaGlobalBannerHelper.bannerListFlow.
            filterNotNull().first()
            // For sex 0 the coins red packet is added only when there is no gift banner, so the
            // two never appear together. The goddess mall is always added after either of them.
            if (bannerListBean.chatListGiftBanner.isNullOrEmpty()) {
                addCoinsRedPacketView(bean)
            } else {
                addBannerView(bannerListBean)
            }
            addGoddessMallView(bean.goddessMall)
        }
    }

    private fun addFateView(bean: BelvetiaSwitchConfigBean) {
        if (bean.messageFate)
            addView(BelvetiaFateView(context))
    }

    private fun addBannerView(bean: BelvetiaBannerListBean) {
        if (bean.chatListGiftBanner.isNullOrEmpty())
            return
        val bannerView = BannerView(context)
        addView(bannerView)
        bannerView.updateBannerInfo(bean.chatListGiftBanner)
    }

    private fun addGoddessMallView(bean: GoddessMallBean?) {
        // A null bean, or a show value that is false or null, adds no mall view.
        if (bean?.show != true)
            return
        val mallView = BelvetiaGoddessMallView(context)
        mallView.updateInfo(bean)
        addView(mallView)
    }

    private fun addCoinsRedPacketView(bean: BelvetiaSwitchImTabBean?) {
        if (bean?.showCoinsRedPacket != true) {
            return
        }
        addView(BelvetiaCoinsRedPacketView(context))
    }
}
