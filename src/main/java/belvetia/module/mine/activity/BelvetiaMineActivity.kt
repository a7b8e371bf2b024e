/*
 * Shows a page whose title bar names the caller-supplied source, closes on back, and asks its view
 * model for data. mBinding is a lateinit set in onCreateContentView, so initView and initData must
 * run after it. initData attaches the LiveData observer first and only then calls requestData to
 * start the load.
 */
package belvetia.module.mine.activity

import android.os.Bundle
import androidx.activity.viewModels
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import talnobex.belvetia.module.mine.databinding.ModuleMineActivityMineBinding
import talnobex.belvetia.user.mine.viewmodel.BelvetiaMineViewModel
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils

class BelvetiaMineActivity : BaseActivity() {

    private lateinit var mBinding: ModuleMineActivityMineBinding

    private val mViewModel by viewModels<BelvetiaMineViewModel>()

    /**
     * Exposed as a plain field. The empty default leaves the title as just its prefix.
     */
    @JvmField
    var mSource = ""

    @JvmField
    var mUserId = 0

    override fun onCreateContentView(): Any {
        mBinding = ModuleMineActivityMineBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        registerViewClick()
    }

    override fun initData() {
        observeLiveDataChange()
        mViewModel.requestData()
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
        // Appends mSource to a fixed prefix, so mSource "home" gives the title "页面来源home".
        mBinding.titleBar.setTitle("页面来源$mSource")
    }

    private fun registerViewClick() {
        //返回键
        mBinding.titleBar.setOnBackClickListener {
            finish()
        }
    }

    private fun observeLiveDataChange() {
        // The result is currently not consumed
        mViewModel.mLiveData4HttpResult.observe(this) {
        }
    }
}
