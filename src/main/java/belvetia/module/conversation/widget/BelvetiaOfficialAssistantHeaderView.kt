/*
 * Shows the official-assistant entry in the conversation list and opens the assistant screen when
 * tapped. Its text, a welcome line with the app name and a date, is set once in init.
 */
package belvetia.module.conversation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import com.blankj.utilcode.util.TimeUtils
import com.therouter.TheRouter
import talnobex.belvetia.module.conversation.databinding.ConversationItemHeaderOfficialAssistantBinding
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

/**
 * @description 会话列表中的官方助手入口视图
 */
@SuppressLint("SetTextI18n")
class BelvetiaOfficialAssistantHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ConversationItemHeaderOfficialAssistantBinding by lazy(LazyThreadSafetyMode.NONE) {
        ConversationItemHeaderOfficialAssistantBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }
    private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, BelvetiaArmsUtils.dp2px(66))
        binding.tvContent.text = "欢迎来到" + AppUtils.getAppName()
        // The date is today's date as month/day at construction time and is never refreshed. A
        // null result or any exception shows an empty string.
        binding.tvTime.text = try {
            TimeUtils.getSafeDateFormat("MM/dd").format(System.currentTimeMillis()) ?: ""
        } catch (e: Exception) {
            ""
        }
        binding.root.click {
            // If the app service lookup returns null, the tap does nothing.
            appModuleRouter?.startOfficialAssistantActivity(context, "会话列表")
        }
    }
}
