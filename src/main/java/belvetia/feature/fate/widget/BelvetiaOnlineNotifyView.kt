/*
 * Shows a badge with a count of quick-accost users and opens the accost aide screen when tapped.
 * When attached, it starts a coroutine on the view tree's lifecycle owner that polls the
 * repository while that owner is RESUMED. Each non-empty result updates the shared CacheData
 * counter and message log. The badge is then redrawn on the main thread. Detaching cancels the
 * polling job.
 */
package belvetia.feature.fate.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hjq.gson.factory.GsonFactory
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.feature.fate.R
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import com.therouter.TheRouter
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateViewOnlineNotifyBinding as FateViewOnlineNotifyBinding
import talnobex.belvetia.modules.fate.repository.BelvetiaFateRepository
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("SetTextI18n")
class BelvetiaOnlineNotifyView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    private val TAG = "BelvetiaOnlineNotifyView"
    /**
     * Inflates the layout into this view. It is first touched inside
     * withContext(Dispatchers.Main), so it is built and used on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FateViewOnlineNotifyBinding.inflate(LayoutInflater.from(context), this)
    }
    private val repository by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaFateRepository()
    }
    /**
     * The service may be null, so every call on it uses a safe call.
     */
    private val appModuleRouter by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    /**
     * Holds the polling coroutine so a second attach cancels the old loop before starting a new
     * one.
     */
    private var job: Job? = null

    init {
        BelvetiaLogUtil.reportLog(TAG, "创建在线通知 View")
        setBackgroundResource(R.mipmap.fate_ic_online_notice)
        click {
            //搭讪助手
            appModuleRouter?.startAccostAideActivity(context)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no lifecycle owner in the view tree, no polling starts.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        job?.cancel()
        job = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The block is cancelled when the owner drops below RESUMED and rerun on each resume,
            // starting with an immediate fetch.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Poll the quick-accost users while resumed and refresh the counter
                if (!isActive) return@repeatOnLifecycle
                var interval = 60 // 默认时间间隔60s
                var result = repository.getQuickAccostUser(BelvetiaAppAccountHelper.getUserId())
                while (true) {
                    if (result is BelvetiaHttpResult.Success) {
                        result.data?.let {
                            // A null or non-positive nextPullTime keeps the 60-second default;
                            // nextPullTime 30 gives a 30000 ms delay.
                            if ((it.nextPullTime ?: 0) > 0) {
                                interval = it.nextPullTime ?: 0
                            }
                            val size = it.userList?.size ?: 0
                            if (size > 0) {
                                // Counts non-empty responses, not users: a list of 3 adds 1.
                                CacheData.accost_num++
                                val data = GsonFactory.getSingletonGson().toJson(it)
                                // Appends the response JSON with a trailing comma to the shared
                                // string.
                                CacheData.accost_msg += (data + ",")
                                //更新搭讪用户列表
                                appModuleRouter?.getAccostAide50Data()
                            }
                        }
                        val accostNum = CacheData.accost_num
                        withContext(Dispatchers.Main) {
                            binding.tvNum.isVisible = accostNum > 0
                            // 150 shows "99+"; 0 hides the badge.
                            binding.tvNum.text = if (accostNum > 99) "${99}+" else accostNum.toString()
                        }
                    }
                    // Failed results skip the badge update but still wait the interval.
                    delay(interval * 1000L)
                    if (!isActive) return@repeatOnLifecycle
                    // Resets so a server-given interval applies to one round only.
                    interval = 60
                    result = repository.getQuickAccostUser(BelvetiaAppAccountHelper.getUserId())
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops polling; the next attach relaunches it.
        job?.cancel()
    }

}
