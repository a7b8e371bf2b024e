/*
 * Hosts a user-relation list. mRelation picks the page title and, with mShowOperation, configures
 * the BelvetiaRelationFragment placed in the container. Both fields must be set before initView,
 * which reads them for the title bar and the fragment.
 */
package belvetia.module.mine.activity

import android.os.Bundle
import belvetia.feature.mine.fragment.BelvetiaRelationFragment
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import talnobex.belvetia.module.mine.databinding.MineActivityRelationBinding as ModuleMineActivityRelationBinding
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils

/**
 * 用户关系 页面
 **/
class RelationActivity : BaseActivity() {

    private lateinit var mBinding: ModuleMineActivityRelationBinding

    @JvmField
    var mRelation = 0

    @JvmField
    var mShowOperation = false

    @JvmField
    var mSource = ""

    override fun onCreateContentView(): Any {
        mBinding = ModuleMineActivityRelationBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        setContentFragment()
        registerViewClick()
    }

    private fun setContentFragment() {
        // The title comes from the same getPageTitle call as the title bar, so both match. The
        // third argument is fixed at false.
        val fragment = BelvetiaRelationFragment.newInstance(
            mRelation,
            mShowOperation,
            false,
            getPageTitle()
        )
        // replace removes any fragment already in the container instead of stacking a new one, and
        // commit schedules the change.
        supportFragmentManager.beginTransaction()
            .replace(mBinding.relationFragmentContainer.id, fragment, "")
            .commit()
    }

    override fun initData() {

    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
        mBinding.titleBar.setTitle(getPageTitle())
    }

    /**
     * Values 1 to 5 map to fixed titles. Anything else, including the default 0, falls back to
     * "用户关系".
     */
    private fun getPageTitle(): String {
        return when (mRelation) {
            1 -> "我的好友"
            2 -> "我喜欢的"
            3 -> "喜欢我的"
            4 -> "黑名单"
            5 -> "亲密好友"
            else -> "用户关系"
        }
    }

    private fun registerViewClick() {
        //返回键
        mBinding.titleBar.setOnBackClickListener {
            finish()
        }
    }
}
