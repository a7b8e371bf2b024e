/*
 * Shows a screen for picking conversations and deleting them in bulk. The view model's list backs
 * the adapter, and four flows feed it: the first load, extra pages, the end of each load and the
 * ids of deleted conversations. Tapping a row toggles its flag, and the select-all icon copies one
 * flag onto every loaded row. After any change to the list, the delete button is redrawn from a
 * recount of selected rows. Confirming the dialog passes the selected conversation ids to a
 * conversation view model taken from the app-level provider, not from this activity.
 */
package belvetia.dddebfed.babcdcdf.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import belvetia.feature.conversation.dialog.BelvetiaConversationAlertDialog
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.dddebfed.babcdcdf.R
import talnobex.belvetia.baaecfeb.ecafbacu.adapter.BelvetiaConversationAdapter
import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.dddebfed.babcdcdf.databinding.LljytcblMessageActivityMessageClearBinding
import talnobex.belvetia.message.tab.viewmodel.BelvetiaMessageClearViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

/**
 * Nearly every method reads binding, so onCreateContentView must assign it before initView or any
 * flow collector runs.
 */
class BelvetiaMessageClearActivityCcedbbcd : BaseActivity() {

    private val viewModel by viewModels<BelvetiaMessageClearViewModel>()

    /**
     * Built on first use, which is the first confirmed delete, from
     * BelvetiaArmsUtils.appViewModelProvider rather than this activity's own store.
     */
    private val conversationViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaConversationViewModel::class.java]
    }

    /**
     * The adapter wraps viewModel.adapterList, so the list it shows comes from the view model.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaConversationAdapter(true, viewModel.adapterList)
    }

    private lateinit var binding: LljytcblMessageActivityMessageClearBinding

    /**
     * Both colours are looked up once, on the first updateDeleteView call, and then reused.
     */
    private val tvDeleteSelectColor by lazy(LazyThreadSafetyMode.NONE) { BelvetiaArmsUtils.getColor(R.color.white) }
    private val tvDeleteUnSelectColor by lazy(LazyThreadSafetyMode.NONE) { BelvetiaArmsUtils.getColor(R.color.color_999999) }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context does nothing and starts no screen.
            if (context != null) {
                val intent = Intent(context, BelvetiaMessageClearActivityCcedbbcd::class.java)
                context.startActivity(intent)
            }
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            // The durations set here have no effect on what the user sees, because the next step
            // removes the animator. Row changes therefore redraw at once with no animation.
            itemAnimator?.run {
                (this as? SimpleItemAnimator)?.supportsChangeAnimations = false
                changeDuration = 0
                addDuration = 0
                moveDuration = 0
                removeDuration = 0
            }
            itemAnimator = null
            adapter = this@BelvetiaMessageClearActivityCcedbbcd.adapter
        }
        // Pull-to-refresh reloads from the first page, and load-more asks for the next one.
        // Results come back through the flows collected in observerFlow.
        binding.refreshLayout.run {
            setOnRefreshListener {
                viewModel.initConversationList()
            }
            setOnLoadMoreListener {
                viewModel.loadMoreConversationList()
            }
        }
        // A position with no item is ignored. Otherwise the item is replaced by a copy with its
        // flag flipped, and the delete button is recounted.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data.getOrNull(position) ?: return@setOnItemClickListener
            adapter.setData(position, item.copy(isSelect = !item.isSelect))
            updateDeleteView()
        }
    }

    override fun onCreateContentView(): ConstraintLayout {
        binding = LljytcblMessageActivityMessageClearBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTitleBarTranslucent(binding.titleBar)
        initRecyclerView()
        initClick()
        observerFlow()
    }

    private fun initClick() {
        binding.titleBar.click {
            finish()
        }
        binding.ivAllCheck.click {
            // Flips the select-all flag first, then copies every loaded item with that flag on
            // the main thread and replaces the whole list with the copies.
            viewModel.updateSelectAll(!viewModel.isSelectAll)
            updateCheckView()
            lifecycleScope.launch {
                val newList = run {
                    adapter.data.map {
                        it.copy(isSelect = viewModel.isSelectAll)
                    }
                }
                adapter.setList(newList)
                updateDeleteView()
            }
        }
        // Tapping the label shows the pop-up menu if it is hidden and hides it if it is shown.
        binding.tvAllConversation.click {
            binding.popMenu.run {
                visibility = if (visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
        // Picking a menu entry sets select-all to true, updates the icon and puts the chosen type
        // in the label. It then hands the type to the view model. This handler does not change the
        // rows' own flags.
        binding.popMenu.setOnItemClickListener { clearType ->
            viewModel.updateSelectAll(true)
            updateCheckView()
            binding.tvAllConversation.text = clearType
            viewModel.updateClearType(clearType)
        }
        binding.tvDelete.click {
            showAlertDialog()
        }
    }

    private fun observerFlow() {
        lifecycleScope.launch {
            // A first load or a refresh replaces the whole list.
            viewModel.initLoadFlow.collect { list ->
                adapter.setList(list)
                updateDeleteView()
            }
        }
        lifecycleScope.launch {
            // A null or empty page is dropped, so neither the list nor the delete button changes.
            viewModel.loadMoreFlow.collect { list ->
                if (list.isNullOrEmpty()) return@collect
                adapter.addData(list)
                updateDeleteView()
            }
        }
        lifecycleScope.launch {
            // Each load end stops both the refresh and load-more indicators. Load-more stays on
            // only while the flag says more pages exist.
            viewModel.loadMoreCompleteFlow.collect { isCanLoadMore ->
                binding.refreshLayout.run {
                    finishRefresh()
                    finishLoadMore()
                    setEnableLoadMore(isCanLoadMore)
                }
            }
        }
        // The ids are mapped to row positions on the main thread, where adapter.data is read. Ids
        // with no loaded row are dropped. Rows without adapterData all map under a null key, and
        // the last such row wins.
        lifecycleScope.launch {
            // 已删除的会话Id
            viewModel.conversationDeletedFlow
                .mapNotNull { deletedIdList ->
                    val idIndexMap = adapter.data.withIndex().associate {
                        it.value.adapterData?.conversationID to it.index
                    }
                    deletedIdList.mapNotNull deleted@{ deleteId ->
                        return@deleted idIndexMap[deleteId]
                    }
                }
                .flowOn(Dispatchers.Main.immediate)
                .collect { indexList ->
                    if (indexList.isEmpty()) return@collect
                    // Rows are removed from the highest position down so earlier removals don't
                    // shift the later ones. For positions 1 and 3, row 3 goes first and then row
                    // 1. In rising order, removing row 1 would move the old row 3 to 2, and the
                    // wrong row would be deleted.
                    indexList.sortedDescending().forEach { index ->
                        adapter.removeAt(index)
                    }
                    updateDeleteView()
                }
        }
    }

    override fun initData() {
        // Starts the first load; its rows arrive through initLoadFlow.
        viewModel.initConversationList()
    }

    private fun showAlertDialog() {
        // The selected rows are collected on Dispatchers.Default. With none selected, no dialog
        // appears.
        lifecycleScope.launch {
            val itemList = withContext(Dispatchers.Default) {
                adapter.data.filter {
                    it.isSelect
                }
            }
            if (itemList.isEmpty()) return@launch
            // The title carries the number of selected rows. Confirming closes the dialog and
            // sends only the ids of rows that have adapterData.
            val alertDialog = BelvetiaConversationAlertDialog.newInstance()
                .setTitle("确定删除这${itemList.size}个会话吗？")
                .setContent("删除对话将永久删除聊天记录")
                .setOnClickListener { alertDialog ->
                    alertDialog.dismiss()
                    conversationViewModel.deleteIMConversation(
                        itemList.mapNotNull {
                            it.adapterData?.conversationID
                        }
                    )
                }
            alertDialog.show(supportFragmentManager, "ConversationDeleteAlertDialog")
        }
    }

    /**
     * The icon shows the view model's select-all flag, not a check of each row's flag.
     */
    private fun updateCheckView() {
        binding.ivAllCheck.setImageResource(
            if (viewModel.isSelectAll) {
                R.mipmap.lljytcbl_conversion_ic_clear_check
            } else {
                R.mipmap.lljytcbl_conversion_ic_clear_un_check

            }
        )
    }

    /**
     * Recounts the selected items on the main thread. With none selected, the button is not
     * clickable and shows only its plain label, grey text and the unchecked background.
     */
    private fun updateDeleteView() {
        lifecycleScope.launch {
            val list = run {
                adapter.data.filter {
                    it.isSelect
                }
            }
            binding.tvDelete.isClickable = list.isNotEmpty()
            // For example, with 3 rows selected the label reads 删除(3).
            binding.tvDelete.text = if (list.isNotEmpty()) {
                "删除(${list.size})"
            } else {
                "删除"
            }
            binding.tvDelete.setTextColor(if (list.isNotEmpty()) {
                tvDeleteSelectColor
            } else {
                tvDeleteUnSelectColor
            })
            binding.tvDelete.setBackgroundResource(if (list.isNotEmpty()) {
                R.drawable.lljytcbl_message_shape_clear_delete_check_bg
            } else {
                R.drawable.lljytcbl_message_shape_clear_delete_un_check_bg
            })
        }
    }

}
