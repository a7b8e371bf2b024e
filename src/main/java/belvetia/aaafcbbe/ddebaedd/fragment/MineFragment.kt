/*
 * Shows a text view whose content follows the HTTP result LiveData of a view model scoped to the
 * host activity, and shows a toast when that view is tapped. The binding is created in
 * onCreateContentView and read by initView and initData, so both must run after it or the lateinit
 * access throws.
 */
package belvetia.aaafcbbe.ddebaedd.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import belvetia.aaafcbbe.ddebaedd.bean.BelvetiaFamilyHomeBean
import belvetia.badabcfd.dbbfecad.base.BaseFragment

import talnobex.belvetia.module.mine.databinding.MineFragmentMineBinding as LljytcblMineFragmentMineBinding
import talnobex.belvetia.user.mine.viewmodel.BelvetiaMineViewModel
import talnobex.com.zysj.mjy.utils.ToastUtil

class MineFragment : BaseFragment() {

    private lateinit var mBinding: LljytcblMineFragmentMineBinding
    /**
     * Obtained through activityViewModels, so the host activity and its other fragments share this
     * instance and results posted there reach this fragment.
     */
    private val mViewModel: BelvetiaMineViewModel by activityViewModels()

    override fun onCreateContentView(): Any {
        mBinding = LljytcblMineFragmentMineBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initTitleBar()
        registerViewClick()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    override fun lazyLoad() {
    }

    private fun initTitleBar() {

    }

    private fun registerViewClick() {

        mBinding.tvContent.setOnClickListener {
            ToastUtil.showToast("MineFragment~~~~")
        }
    }

    private fun observeLiveDataChange() {
        // The fragment itself is the lifecycle owner; a null bean sets the text to null.
        mViewModel.mLiveData4HttpResult.observe(
                this@MineFragment) { familyHomeBean: BelvetiaFamilyHomeBean? ->
            mBinding.tvContent.text = familyHomeBean?.content
        }
    }
}
