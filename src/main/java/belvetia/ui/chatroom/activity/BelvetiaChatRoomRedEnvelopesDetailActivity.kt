/*
 * Shows the detail of a chat room red envelope. The view binding is inflated in
 * onCreateContentView, the observer on the view model's detail result is registered in initView,
 * and initData sends the detail request using mRoomIdStr and mRedPacketUUID. Each result then
 * fills the header texts, the reward block, the owner's rounded avatar and a vertical receiver
 * list, and switches the expiry section on or off.
 */
package belvetia.ui.chatroom.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.feature.chatroom.bean.BelvetiaChatRoomRedEnvelopesDetailBean
import belvetia.chatroom.redenvelopes.viewmodel.BelvetiaChatRoomRedEnvelopesViewModel
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.feature.chatroom.adapter.BelvetiaChatRoomRedEnvelopesDetailAdapter
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomActivityRedEnvelopesDetailBinding as ChatroomActivityRedEnvelopesDetailBinding
import kotlin.jvm.JvmField

class BelvetiaChatRoomRedEnvelopesDetailActivity :
    BaseActivity() {

    /**
     * Assigned in onCreateContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ChatroomActivityRedEnvelopesDetailBinding
    /**
     * viewModels() scopes this view model to the activity, so it outlives configuration changes.
     */
    private val redEnvelopesModel: BelvetiaChatRoomRedEnvelopesViewModel by viewModels()

    @JvmField
    var mRoomId = 0L

    @JvmField
    var mSource = ""

    @JvmField
    var mRoomIdStr = ""

    @JvmField
    var mRedPacketUUID = ""

    override fun onCreateContentView(): Any {
        mBinding = ChatroomActivityRedEnvelopesDetailBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Keeps the screen awake while this window is showing.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        observeReceiveRedEnvelopesDetail()
        registerClickListener()
    }

    override fun initData() {
        window.statusBarColor = Color.TRANSPARENT
        // With a transparent status bar and LAYOUT_FULLSCREEN, content draws behind the status
        // bar, and LAYOUT_STABLE keeps the insets steady.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The room id comes from the string field mRoomIdStr, not from mRoomId.
        redEnvelopesModel.requestRedEnvelopesDetail(AppUtils.toLong(mRoomIdStr), mRedPacketUUID)
    }

    private fun observeReceiveRedEnvelopesDetail() {
        // The observer is bound to the activity lifecycle, so results arrive only while it is
        // started.
        redEnvelopesModel.receiveRedEnvelopesDetailResult.observe(this) {
            handleReceiveRedEnvelopesDetail(it)
        }
    }

    private fun handleReceiveRedEnvelopesDetail(redEnvelopesDetail: BelvetiaChatRoomRedEnvelopesDetailBean) {
        mBinding.apply {
            redpackText1.text = redEnvelopesDetail.mainDesc
            redpackText2.text = redEnvelopesDetail.mainTitle
            // TextUtils.isEmpty is true for both null and "", and either case hides the whole
            // reward block.
            if (TextUtils.isEmpty(redEnvelopesDetail.rewardNum)) {
                redpackStateLin.visibility = View.GONE
            } else {
                redpackStateLin.visibility = View.VISIBLE
                // Concatenating with "" turns rewardNum into a String for the TextView.
                redpackNum.text = "" + redEnvelopesDetail.rewardNum
                redpackUnit.text = redEnvelopesDetail.rewardUnit
                redpackContent.text = redEnvelopesDetail.rewardDesc
            }
            redpackText3.text = redEnvelopesDetail.subTitle
            BelvetiaImageLoaderUtils.loadRoundIcon(
                redpackImg,
                redEnvelopesDetail.ownerHeadImgURL,
                4f
            )

            val redEnvelopesList = redEnvelopesDetail.list
            // Each result builds a new adapter and layout manager, replacing any list shown
            // before.
            redpackList.adapter = BelvetiaChatRoomRedEnvelopesDetailAdapter(
                redEnvelopesList
            )
            redpackList.layoutManager = LinearLayoutManager(
                this@BelvetiaChatRoomRedEnvelopesDetailActivity,
                LinearLayoutManager.VERTICAL, false
            )
            // An empty receiver list shows the expiry section instead
            if (redEnvelopesList.isEmpty()) {
                llExpireParent.visible()
                tvExpireTimeDec.text = redEnvelopesDetail.expireDesc
                tvExpireTime.text = redEnvelopesDetail.expireTime
            } else {
                llExpireParent.gone()
            }
        }
    }

    private fun registerClickListener() {
        // The back button only closes this activity.
        mBinding.redpackBack.setOnClickListener {
            finish()
        }
    }
}
