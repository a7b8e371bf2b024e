package belvetia.baaecfeb.ecafbacu.fragment

import androidx.lifecycle.ViewModel
import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
/**
 * Provides the conversation ViewModel from the app-scoped ViewModelProvider.
 * 从应用级 ViewModelProvider 获取会话 ViewModel。
 */
object ConversationViewModelInitializer : () -> ViewModel {
    /**
     * ViewModelProvider.get returns the instance already stored for this class, creating one only
     * on the first request.
     */
    override fun invoke(): ViewModel =
        BelvetiaArmsUtils.appViewModelProvider().get(BelvetiaConversationViewModel::class.java)
}
