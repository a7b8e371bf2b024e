/*
 * A full-screen dialog that walks the user through three guide panels, one per tap, then dismisses
 * itself. The integer step field drives the flow: each tap on the guide area calls handleClick
 * with the current step, and the step advances only afterwards. Leaving step one fills the
 * activity list and posts a greeting event; leaving step two fills the owner card from the page
 * info. Whenever the view is torn down, a stored flag marks the guide as shown and the dismiss
 * callback runs.
 */
package com.jaltavel.mjy.ui.family.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltavel.mjy.R

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.FamilyImPageInfoData

import talnobex.com.zysj.mjy.adapter.BelvetiaFamilyChatActiveAdapter
import talnobex.com.zysj.mjy.databinding.FamilyDialogGuideBinding as LljytcblFamilyDialogGuideBinding
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.app.common.event.EventFamilyGuideHello
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import org.greenrobot.eventbus.EventBus

/**
 * The page info and the dismiss callback live only in fields set by newInstance; only the source
 * string goes into the arguments bundle.
 */
class BelvetiaFamilyGuideDialog : BelvetiaBaseDialogFragment() {
    private lateinit var mBinding: LljytcblFamilyDialogGuideBinding
    private var mInfo: FamilyImPageInfoData? = null
    private var mOnDismissListener: (() -> Unit)? = null
    private var mSource: String? = null
    /**
     * Both dimensions are MATCH_PARENT, so the dialog covers the whole window.
     */
    private val dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT
    private val dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogWidth() = dialogWidth
    override fun getDialogHeight(): Int = dialogHeight
    /**
     * Holds 1, 2 or 3 and names the panel on screen; it is set to 1 in initGuideStepOneView.
     */
    private var step = 1

    companion object {

        /**
         * The back key can cancel the dialog, but a touch outside it cannot, and the dim is set to
         * 0.7.
         */
        fun newInstance(
            info: FamilyImPageInfoData, source: String = "",
            function: (() -> Unit)? = null
        ): BelvetiaFamilyGuideDialog {
            return BelvetiaFamilyGuideDialog().apply {
                arguments = Bundle().apply {
                    putString("source", source)
                }
                mInfo = info
                mOnDismissListener = function
                setConfig(ConfigStyle.CENTER.apply {
                    dimAmount = 0.7f
                    cancelable = true
                    canceledOnTouchOutside = false
                })
            }
        }
    }

    /**
     * Replaces any callback given to newInstance, because both write the same field.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        mOnDismissListener = listener
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblFamilyDialogGuideBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Arguments are read first, then the tap handlers are wired, and then the first panel is
     * shown.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerClickListener()
        initGuideStepOneView()
    }

    private fun initGuideStepOneView() {
        step = 1
        // The three step panels reuse the same child ids, so each text view below is looked up
        // inside its own panel root, not from the binding.
        val rlGuideStepOne = mBinding.guideParent.findViewById<View>(R.id.rlGuideStepOne)
        rlGuideStepOne.visible()
        val rlGuideStepTwo = mBinding.guideParent.findViewById<View>(R.id.rlGuideStepTwo)
        rlGuideStepTwo.gone()
        val rlGuideStepThree = mBinding.guideParent.findViewById<View>(R.id.rlGuideStepThree)
        rlGuideStepThree.gone()

        val tvGuideFamilyTitle1 = rlGuideStepOne.findViewById<TextView>(R.id.tvGuideFamilyTitle)
        val tvGuideFamilyIntroduce1 = rlGuideStepOne.findViewById<TextView>(R.id.tvGuideFamilyContent)

        val tvGuideFamilyTitle2 = rlGuideStepTwo.findViewById<TextView>(R.id.tvGuideFamilyTitle)
        val tvGuideFamilyIntroduce2 = rlGuideStepTwo.findViewById<TextView>(R.id.tvGuideFamilyContent)

        val tvGuideFamilyTitle3 = rlGuideStepThree.findViewById<TextView>(R.id.tvGuideFamilyTitle)
        val tvGuideFamilyIntroduce3 = rlGuideStepThree.findViewById<TextView>(R.id.tvGuideFamilyContent)

        val flGuideStepOneDesc = rlGuideStepOne.findViewById<FrameLayout>(R.id.flGuideStepOneDesc)
        // This frame is looked up with the step-one id but inside the step-two panel, so it gets
        // the second-step background.
        val flGuideStepOneDesc2 = rlGuideStepTwo.findViewById<FrameLayout>(R.id.flGuideStepOneDesc)
        var title1 : String
        var title2 : String
        var title3 : String
        var intro1 : String
        var intro2 : String
        var intro3 : String


        // A gender of 0 selects the first set of backgrounds and texts, and any other value
        // selects the second set. The step-three texts are the same for every user.
        if(AppUtils.getMyGender() == 0) {
            flGuideStepOneDesc.setBackgroundResource(R.mipmap.lljytcbl_family_guide_girl_step1_bg)
            flGuideStepOneDesc2.setBackgroundResource(R.mipmap.lljytcbl_family_guide_girl_step2_bg)
            title1 = "氛围超融洽"
            intro1 = "在这里聊天氛围超好，互动很有趣，每天都有新话题。"
            title2 = "边玩边赚钱"
            intro2 = "在家族里玩游戏、做任务，就能获得收益，\n让你的小金库悄悄变鼓~"
        } else {
            flGuideStepOneDesc.setBackgroundResource(R.mipmap.lljytcbl_family_guide_boy_step1_bg)
            flGuideStepOneDesc2.setBackgroundResource(R.mipmap.lljytcbl_family_guide_boy_step2_bg)
            title1 = "开启缘分第一步"
            intro1 = "家族里颜值超高的小姐姐都在，主动才有故事！"
            title2 = "轻松赚金币"
            intro2 = "每天签到和做点小任务，轻松赚大量金币"
        }

        title3 = "你的贴心后盾"
        intro3 = "无论遇到什么小麻烦或有疑问，\n随时找族长或管理员～"
        // Step one shows a fixed headline as its title, and its body joins the chosen title and
        // intro with a newline.
        tvGuideFamilyTitle1.setText("欢迎来到免费群聊")
        tvGuideFamilyIntroduce1.setText("$title1\n$intro1")


        tvGuideFamilyTitle2.setText(title2)
        tvGuideFamilyIntroduce2.setText(intro2)

        tvGuideFamilyTitle3.setText(title3)
        tvGuideFamilyIntroduce3.setText(intro3)
    }


    private fun initArgs() {
        arguments?.let {
            // The current mSource is the default, so a missing key leaves it null.
            mSource = it.getString("source", mSource)
        }
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }

    private fun registerClickListener() {
        // Each tap shows the next guide step, then advances the step counter
        mBinding.guideParent.click {
            handleClick()
            if(step == 1){
                step = 2
            }else if(step == 2){
                step = 3
            }
        }
        // Skipping still goes through onDestroyView, so the guide is flagged as shown and the
        // callback fires there as well.
        mBinding.tvJumpGuide.click {
            dismissAllowingStateLoss()
        }
    }

    private fun handleClick() {

        when(step){
            // Leaving step one fills the step-two activity list before that panel is made visible,
            // then posts the greeting event on the default EventBus.
            1 -> {
                handleLoadTab()
                if(step == 1){
                    EventBus.getDefault().post(EventFamilyGuideHello("大家好，请多关照"))
                }

                mBinding.guideParent.findViewById<View>(R.id.rlGuideStepOne).gone()
                mBinding.guideParent.findViewById<View>(R.id.rlGuideStepTwo).visible()
                mBinding.guideParent.findViewById<View>(R.id.rlGuideStepThree).gone()

            }
            2 -> {
                // Owner data is loaded only when moving to step three, so a null familyBaseInfo
                // leaves that card with its layout defaults.
                handleLoadOwnerInfo()
                mBinding.guideParent.findViewById<View>(R.id.rlGuideStepOne).gone()
                mBinding.guideParent.findViewById<View>(R.id.rlGuideStepTwo).gone()
                mBinding.guideParent.findViewById<View>(R.id.rlGuideStepThree).visible()

            }
            3 -> {
                dismissAllowingStateLoss()
            }
        }

    }

    /**
     * If mInfo or b1 is null, no adapter is set and the step-two list stays empty. Otherwise b1 is
     * shown in a horizontal list.
     */
    private fun handleLoadTab(){
        mInfo?.let {
            val b1 = it.b1
            if (b1 != null) { //活动banner
                val adapter = BelvetiaFamilyChatActiveAdapter(b1)
                mBinding.guideParent.findViewById<View>(R.id.rlGuideStepTwo).findViewById<RecyclerView>(R.id.acitiveListView).apply {
                    this.adapter = adapter
                    layoutManager =
                        LinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                }
            }

        }
    }
    private fun handleLoadOwnerInfo(){
        mInfo?.let {
            val familyBaseInfo = it.familyBaseInfo
            if (familyBaseInfo != null) {
                val view = mBinding.guideParent.findViewById<View>(R.id.rlGuideStepThree)

                BelvetiaImageLoaderUtils.loadCircleIcon(view.findViewById(R.id.familyGuideUserIcon),familyBaseInfo.userHeadImg)
                view.findViewById<TextView>(R.id.tvGuideFamilyUserName).setText(familyBaseInfo.userNickname)
                val ivGender = view.findViewById<ImageView>(R.id.ivGuideUserSexIcon)

                // A userSex of 1 picks the male icon and the wealth level; any other value picks
                // the female icon and the charm level. For example, userSex 1 with wealthLevel 5
                // shows "5" and the background for level 5.
                if (familyBaseInfo.userSex == 1) {
                    ivGender.setImageResource(R.mipmap.lljytcbl_icon_male_uncheck)
                } else {
                    ivGender.setImageResource(R.mipmap.lljytcbl_icon_female_uncheck)
                }
                view.findViewById<TextView>(R.id.tvGuideUserAge).setText(familyBaseInfo.userAge.toString())

                val tvLevel = view.findViewById<TextView>(R.id.tvLevelNum)
                if (familyBaseInfo.userSex == 1) {
                    tvLevel.setText(familyBaseInfo.wealthLevel.toString())
                } else {
                    tvLevel.setText(familyBaseInfo.charmLevel.toString())
                }
                val ivLevelIcon = view.findViewById<ImageView>(R.id.ivLevelIcon)
                // Both branches use the wealth-level background lookup and differ only in which
                // level they pass. A null result leaves the level icon unchanged.
                val res: String? = if (familyBaseInfo.userSex == 1) {
                    BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(familyBaseInfo.wealthLevel)
                } else {
                    BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(familyBaseInfo.charmLevel)
                }
                res?.let {
                    BelvetiaImageLoaderUtils.loadIcon(ivLevelIcon,it)
                }
            }
        }
    }

    /**
     * This runs on every teardown of the view, whether from the last tap, the skip button or the
     * back key, so the flag is stored and the callback is invoked each time.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        BelvetiaMMKVCommonUtils.putBoolean(BelvetiaMMKVCommonKey.IS_SHOW_FAMILY_GUIDE, true)
        mOnDismissListener?.invoke()
    }


}
