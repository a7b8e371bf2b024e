/*
 * Hosts a share screen with two fragment containers, one holding a parent fragment built from
 * mSource and mShareSourceType and one holding a search-result fragment, and switches between
 * them. Tapping the search button sends the input text to an activity-scoped
 * BelvetiaShareOperationViewModel. Clearing the input asks the same view model to reset the
 * search. Three LiveData observers on that view model decide which container and title are
 * visible, and one of them also hides the keyboard.
 */
package belvetia.app.share.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import belvetia.app.share.R
import belvetia.features.mine.fragment.BelvetiaMineShareParentFragment
import belvetia.bacfbaaa.deefbcca.fragment.BelvetiaShareSearchResultFragment
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import talnobex.belvetia.bacfbaaa.deefbcca.databinding.LljytcblMineShareActivityBinding as MineShareActivityBinding
import talnobex.belvetia.chat.share.viewmodel.BelvetiaShareOperationViewModel
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils

class BelvetiaMineShareActivity : BaseActivity() {
    /**
     * Scoped to this activity, so it survives configuration changes; the click handlers call into
     * it and the observers read from it.
     */
    private val mViewModel by viewModels<BelvetiaShareOperationViewModel>()
    private lateinit var mBinding: MineShareActivityBinding

    /**
     * These are public JVM fields, read only when the fragments are created in initView(), so
     * callers must set them before that point or the fragments get 0 and empty strings.
     */
    @JvmField
    var mUserId = 0
    @JvmField
    var mSource = ""
    @JvmField
    var mShareSourceType = ""

    /**
     * mBinding is lateinit, so any use of it before this method runs throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreateContentView(): Any {
        mBinding = MineShareActivityBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        registerViewClick()
        // After recreation the fragment manager restores the fragments it already holds, so adding
        // them again would put duplicates into each container.
        if (savedInstanceState == null) {
            initView()
        }
        // Observers are tied to this activity instance and must be registered on every creation,
        // including restores.
        observeLiveDataChange()
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
    }

    private fun initView() {
        // Both fragments exist at once; the observers below choose which one is shown by toggling
        // container visibility.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                BelvetiaMineShareParentFragment.newInstance(mSource, mShareSourceType)
            )
            .add(
                R.id.fragment_container2,
                BelvetiaShareSearchResultFragment.newInstance(
                    0,
                    true,
                    true,
                    "首页亲密Tab",
                    shareSourceType = mShareSourceType
                )
            )
            .commit()
    }

    private fun registerViewClick() {
        mBinding.titleBar.setOnBackClickListener {
            finish()
        }
        initClickSearch()
        addSearchInputListener()
        initClickClear()
    }

    private fun initClickClear() {
        mBinding.shareSearchClear.setOnClickListener {
            // Setting empty text fires afterTextChanged below, so clearing also triggers
            // resetSearchInput().
            mBinding.shareInput.setText("")
        }
    }

    private fun addSearchInputListener() {
        mBinding.shareInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only an empty field resets the search; typing non-empty text does nothing until the
            // search button is tapped.
            override fun afterTextChanged(s: Editable?) {
                var searchInput = AppUtils.getEditText(mBinding.shareInput)
                if (TextUtils.isEmpty(searchInput)) {
                    mViewModel.resetSearchInput()
                }
            }

        })
    }

    private fun initClickSearch() {

        mBinding.shareSearch.setOnClickListener {
            // No emptiness check here, so an empty string is passed to search() as is.
            var searchInput = AppUtils.getEditText(mBinding.shareInput)
            mViewModel.search(searchInput)
        }
    }

    private fun observeLiveDataChange() {
        mViewModel.mSearchResult.observe(this, Observer {
            // Shows the title only and leaves the containers unchanged.
            mBinding.searchResultTitle.visible()
        })
        mViewModel.dataListResult.observe(this, Observer {
            mBinding.searchResultTitle.visible()
            // Swaps the first container for the result container and then hides the keyboard.
            mBinding.fragmentContainer.gone()
            mBinding.fragmentContainer2.visible()
            closeSoftKeyBoard()
        })
        mViewModel.searchInputResult.observe(this, Observer {
            // Reverses the swap made by the dataListResult observer and hides the title.
            mBinding.searchResultTitle.gone()
            mBinding.fragmentContainer.visible()
            mBinding.fragmentContainer2.gone()
        })
    }

    private fun closeSoftKeyBoard() {
        var imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding needs a focused view's window token; with no focused view the keyboard is left as
        // it is.
        currentFocus?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }

    }


    override fun initData() {
    }
}
