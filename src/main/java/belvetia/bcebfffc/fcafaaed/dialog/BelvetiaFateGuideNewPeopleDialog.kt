/*
 * Shows a centred, non-cancellable guide dialog built from an IndexTabNewPeoPleBean carried in the
 * arguments Bundle. newInstance stores the bean and the dialog style. initView reads the bean back
 * in initArgs and fills the views in setRedInfo. The first six list entries drive six numbered
 * text, icon and background views, and each entry's b flag picks the icon and colour. The button
 * jumps through BelvetiaIAppService when url and param are present. Both the button and the close
 * icon dismiss the dialog, and a missing bean dismisses it at once.
 */
package belvetia.bcebfffc.fcafaaed.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.bcebfffc.fcafaaed.R
import belvetia.feature.fate.bean.BelvetiaIndexTabTipsBean
import com.therouter.TheRouter
import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateDialogGuideNewPeopleBinding

/**
 * 新人引导弹窗
 */
class BelvetiaFateGuideNewPeopleDialog : BelvetiaBaseDialogFragment() {
    companion object {
        private const val KEY_DIALOG_INFO = "dialog_info"
        const val TAG = "BelvetiaFateGuideNewPeopleDialog"

        /**
         * The bean may be null. It is stored as it is, and setRedInfo then dismisses the dialog
         * instead of filling it.
         */
        fun newInstance(bean: BelvetiaIndexTabTipsBean.IndexTabNewPeoPleBean?): BelvetiaFateGuideNewPeopleDialog {
            val fragment = BelvetiaFateGuideNewPeopleDialog()
            val bundle = Bundle()
            bundle.putParcelable(KEY_DIALOG_INFO, bean)
            fragment.arguments = bundle
            // The non-cancellable and 0.5 dim settings are written onto ConfigStyle.CENTER itself,
            // and that object becomes this fragment's config.
            val center = ConfigStyle.CENTER
            center.isCancelable = false
            center.isCanceledOnTouchOutside = false
            center.dimAmount = 0.5f
            fragment.config = center
            return fragment
        }
    }

    private lateinit var binding: LljytcblFateDialogGuideNewPeopleBinding
    private var mDialogInfo: BelvetiaIndexTabTipsBean.IndexTabNewPeoPleBean? = null
    /**
     * TheRouter resolves this lazily on the first button click. A null service skips the jump, but
     * the dialog still closes.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy { TheRouter.get(BelvetiaIAppService::class.java) }

    override fun onCreateContentView(): Any {
        binding = LljytcblFateDialogGuideNewPeopleBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        setRedInfo()
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }

    private fun initArgs() {
        // This yields null when there are no arguments or the key holds nothing, and that leads
        // setRedInfo to dismiss.
        mDialogInfo =
            arguments?.getParcelable<BelvetiaIndexTabTipsBean.IndexTabNewPeoPleBean>(KEY_DIALOG_INFO)
    }

    /**
     * Sets newpeopleText from the bean's b and the button label from c, then handles list entries
     * at indices 0 to 5; any later entries are ignored.
     */
    private fun setRedInfo() {
        mDialogInfo?.let {
            binding.newpeopleText.text = it.b
            binding.newpeopleBtn.text = it.c
            // 按步骤设置文字、图标与连接线颜色
            it.list?.forEachIndexed { index, bean ->
                when (index) {
                    // Entry 0 sets newpeopleText1 from c and always paints newpeopleBg1 #FFD39A.
                    // Here b only chooses between the people1 and people2 icons, and when b is not
                    // true the entry's a becomes newpeopleImg1's text.
                    0 -> {
                        binding.newpeopleText1.text = it.list?.get(0)?.c
                        if (it.list?.get(index)?.b == true) {
                            binding.newpeopleImg1.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people1)
                            binding.newpeopleBg1.setBackgroundColor(Color.parseColor("#FFD39A"))
                        } else {
                            binding.newpeopleBg1.setBackgroundColor(Color.parseColor("#FFD39A"))
                            binding.newpeopleImg1.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people2)
                            binding.newpeopleImg1.text = it.list?.get(index)?.a
                        }
                    }
                    // newpeopleBg1 is written again here after entry 0, so with two or more
                    // entries the second entry's b decides its colour: #FF3B30 when true, #FFD39A
                    // otherwise.
                    1 -> {
                        binding.newpeopleText2.text = it.list?.get(1)?.c
                        if (it.list?.get(index)?.b == true) {
                            binding.newpeopleBg1.setBackgroundColor(Color.parseColor("#FF3B30"))
                            binding.newpeopleImg2.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people1)
                        } else {
                            binding.newpeopleBg1.setBackgroundColor(Color.parseColor("#FFD39A"))
                            binding.newpeopleImg2.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people2)
                            binding.newpeopleImg2.text = it.list?.get(index)?.a
                        }
                    }
                    // From index 2 on, entry k colours newpeopleBg k, icon newpeopleImg k+1 and
                    // text newpeopleText k+1 by the same rule. For example, an entry at index 3
                    // with b true paints newpeopleBg3 #FF3B30 and gets the people1 icon with no
                    // text.
                    2 -> {
                        binding.newpeopleText3.text = it.list?.get(2)?.c
                        if (it.list?.get(index)?.b == true) {
                            binding.newpeopleBg2.setBackgroundColor(Color.parseColor("#FF3B30"))
                            binding.newpeopleImg3.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people1)
                        } else {
                            binding.newpeopleBg2.setBackgroundColor(Color.parseColor("#FFD39A"))
                            binding.newpeopleImg3.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people2)
                            binding.newpeopleImg3.text = it.list?.get(index)?.a
                        }
                    }
                    3 -> {
                        binding.newpeopleText4.text = it.list?.get(3)?.c
                        if (it.list?.get(index)?.b == true) {
                            binding.newpeopleBg3.setBackgroundColor(Color.parseColor("#FF3B30"))
                            binding.newpeopleImg4.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people1)
                        } else {
                            binding.newpeopleBg3.setBackgroundColor(Color.parseColor("#FFD39A"))
                            binding.newpeopleImg4.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people2)
                            binding.newpeopleImg4.text = it.list?.get(index)?.a
                        }
                    }
                    4 -> {
                        binding.newpeopleText5.text = it.list?.get(4)?.c
                        if (it.list?.get(index)?.b == true) {
                            binding.newpeopleBg4.setBackgroundColor(Color.parseColor("#FF3B30"))
                            binding.newpeopleImg5.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people1)
                        } else {
                            binding.newpeopleBg4.setBackgroundColor(Color.parseColor("#FFD39A"))
                            binding.newpeopleImg5.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people2)
                            binding.newpeopleImg5.text = it.list?.get(index)?.a
                        }
                    }
                    5 -> {
                        binding.newpeopleText6.text = it.list?.get(5)?.c
                        if (it.list?.get(index)?.b == true) {
                            binding.newpeopleBg5.setBackgroundColor(Color.parseColor("#FF3B30"))
                            binding.newpeopleImg6.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people1)
                        } else {
                            binding.newpeopleBg5.setBackgroundColor(Color.parseColor("#FFD39A"))
                            binding.newpeopleImg6.setBackgroundResource(R.mipmap.lljytcbl_fate_ic_guide_new_people2)
                            binding.newpeopleImg6.text = it.list?.get(index)?.a
                        }
                    }
                }
            }

            // Closes the dialog without any jump.
            binding.newpeopleClose.setOnClickListener {
                dismiss()
            }
            // The click parameter is discarded so that it still refers to the bean. The jump runs
            // only when url and param are both non-null and passes d along, and the dialog closes
            // either way.
            binding.newpeopleBtn.setOnClickListener { _ ->
                val url = it.url
                val param = it.param
                if (url != null && param != null) appModuleRouter?.handleAppJumpPage(
                    it.d,
                    url,
                    param
                )
                dismiss()
            }

        } ?: dismiss()
    }
}
