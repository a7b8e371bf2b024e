/*
 * Shows a list of four official conversation rows, each of which opens its own screen through the
 * app service fetched from TheRouter. initView sets each row's name, avatar and tap target.
 * initData then starts one coroutine per row. Each coroutine joins the shared official switch flow
 * with that row's repository query and pushes every result into the row.
 */
package belvetia.dddebfed.babcdcdf.activity

import android.os.Bundle
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope

import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService as IAppService
import belvetia.dddebfed.babcdcdf.R

import com.therouter.TheRouter
import talnobex.belvetia.baaecfeb.ecafbacu.repository.ConversationSystemRepository
import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel as ConversationViewModel
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils as ArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.dddebfed.babcdcdf.databinding.LljytcblMessageActivityOfficialBinding as MessageActivityOfficialBinding

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class OfficialMessageActivity : BaseActivity() {
    /**
     * Assigned in onCreateContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MessageActivityOfficialBinding
    /**
     * Obtained through ArmsUtils.appViewModelProvider rather than this activity's own provider;
     * only its conversationRepository.officialSwitchFlow is read here.
     */
    private val viewModel by lazy { ArmsUtils.appViewModelProvider().get(ConversationViewModel::class.java) }
    /**
     * Declared nullable, so every tap handler calls it with ?. and a missing service makes a tap
     * do nothing.
     */
    private val appModuleRouter: IAppService? by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(IAppService::class.java)
    }
    /**
     * Built on first use in initData and supplies one query flow per row.
     */
    private val systemRepository: ConversationSystemRepository by lazy { ConversationSystemRepository() }

    override fun onCreateContentView(): LinearLayout {
        binding = MessageActivityOfficialBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTitleBarTranslucent(binding.titleBar)
        binding.titleBar.click() {
            finish()
        }

        // Only this row opens a dedicated secretary screen; the others share
        // startSystemInfoActivity.
        binding.officialSystemSecretary.setName("系统小秘书")
        binding.officialSystemSecretary.setAvatar(R.mipmap.lljytcbl_conversation_ic_secretary)
        binding.officialSystemSecretary.click() {
            appModuleRouter?.startSecretaryActivity(this, "官方号")
        }
        binding.officialSystemMessage.setName("官方号(旧)")
        binding.officialSystemMessage.click() {
            // The old and new official rows differ only in the channel key passed
            // ("nights_service" versus "system_notice") and the title.
            appModuleRouter?.startSystemInfoActivity(this, "nights_service", "官方号(旧)")
        }
        binding.officialSystemMessageNew.setName("官方号(新)")
        binding.officialSystemMessageNew.click() {
            appModuleRouter?.startSystemInfoActivity(this, "system_notice", "官方号(新)")
        }
        // 活动助手
        binding.officialActivityHelper.setName("活动助手")
        binding.officialActivityHelper.setAvatar(AppUtils.getImageId("lljytcbl_activity_helper_icon"))
        // No other row is given default content.
        binding.officialActivityHelper.setDefaultContent("暂无最新消息")
        binding.officialActivityHelper.click() {
            appModuleRouter?.startSystemInfoActivity(
                this,
                "system_activity",
                "活动助手"
            )
        }

    }

    override fun initData() {
        // lifecycleScope cancels these collectors when the activity is destroyed, so no manual
        // cleanup is needed.
        lifecycleScope.launch {
            // combine waits for both flows to emit, then re-emits whenever either one changes. For
            // example, flipping the switch while the conversation stays the same refreshes the row
            // with the same item carrying the new switchValue. A null item stays null through
            // ?.copy.
            combine(
                viewModel.conversationRepository.officialSwitchFlow,
                systemRepository.querySystemConversation()
            ) { officialSwitch, conversationItemInfo ->
                conversationItemInfo?.copy(switchValue = officialSwitch)
            }
                .collect {
                    binding.officialSystemMessage.updateInfo(it)
                }
        }

        lifecycleScope.launch {
            // Same pattern as above, fed by the new-notice query.
            combine(
                viewModel.conversationRepository.officialSwitchFlow,
                systemRepository.querySystemConversationNew()
            ) { officialSwitch, conversationItemInfo ->
                conversationItemInfo?.copy(switchValue = officialSwitch)
            }
                .collect {
                    binding.officialSystemMessageNew.updateInfo(it)
                }
        }

        // 订阅系统小秘书数据
        lifecycleScope.launch {
            // Same pattern, fed by the secretary query.
            combine(
                viewModel.conversationRepository.officialSwitchFlow,
                systemRepository.querySystemSecretaryConversation()
            ) { officialSwitch, conversationItemInfo ->
                conversationItemInfo?.copy(switchValue = officialSwitch)
            }
                .collect {
                    binding.officialSystemSecretary.updateInfo(it)
                }
        }

        // 订阅活动助手数据
        lifecycleScope.launch {
            combine(
                viewModel.conversationRepository.officialSwitchFlow,
                systemRepository.queryActivityHelperConversation()
            ) { officialSwitch, conversationItemInfo ->
                conversationItemInfo?.copy(switchValue = officialSwitch)
            }
                .collect {
                    // Unlike the other three rows, the activity helper row is refreshed through
                    // onlyUpdateInfo instead of updateInfo.
                    binding.officialActivityHelper.onlyUpdateInfo(it)
                }
        }
    }

}
