/*
 * A bottom dialog that creates a chat room or, when the type is 1, edits an existing one by name,
 * cover image, main category and sub-category. newInstance puts the inputs into fields. initView
 * builds the category lists from mLabelList, and initData registers LiveData observers before
 * asking mViewModel for the create data. The observer either writes the server's room name or
 * triggers a one-time default selection, which fills the name from the chosen sub-category's
 * titles. A cover picked from the gallery under request code 188 is uploaded, its path goes to
 * mViewModel.uploadRoomCover, and mLiveData4tUploadCover shows it. The create button sends a
 * create or update request, and each result observer dismisses the dialog.
 */
package belvetia.chatroom.pins.dialog

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.app.data.bean.ChatRoomCreateLabelInfo
import belvetia.app.data.bean.ChatRoomLabelSub
import belvetia.lib.common.utils.BelvetiaEventBusUtils
import belvetia.feature.chatroom.adapter.BelvetiaGameplayCategoryAdapter
import belvetia.feature.chatroom.adapter.BelvetiaGameplaySubCategoryAdapter
import belvetia.cefbcbde.aaaedbed.bean.BelvetiaChatRoomRoomDetailsList
import belvetia.feature.chatroom.databinding.ChatroomDialogCreateRoomBinding
import belvetia.feature.chatroom.event.BelvetiaChatRoomUpdateNameEvent
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter
import belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomPinsViewModel
import belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomSettingsManageViewModel
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.common.lib.widget.filter.BelvetiaMaxTextLengthFilter
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.dbaeefbp.bacffffe.viewmodel.BelvetiaGlobalFileUploadViewModel
import talnobex.belvetia.dbaeefbp.bacffffe.callback.BelvetiaUploadListenerBffebfad as BelvetiaUploadListener
import java.io.IOException
import java.util.Random

/**
 * 聊天室创建房间弹窗
 * 
 * **功能描述**
 * - 采用底部弹窗模式展示，支持封面、房间名、玩法类型选择
 * - 房间封面从相册选择后上传
 * - 支持创建模式与修改模式（mType == 1 为修改模式）
 */
class BelvetiaChatRoomCreateRoomDialog : BelvetiaBaseDialogFragment() {

    companion object {
        /**
         * Only the open source is stored in the arguments Bundle; type, ids, hot value, label list
         * and room detail are assigned straight to fields of the new instance.
         */
        fun newInstance(
            type: Int,
            labelList: MutableList<ChatRoomCreateLabelInfo>,
            source: String = "",
            hotValue: Long = 0,
            roomId: Long = 0,
            roomDetail: BelvetiaChatRoomRoomDetailsList? = null
        ): BelvetiaChatRoomCreateRoomDialog {
            val dialog = BelvetiaChatRoomCreateRoomDialog()
            val data = Bundle()
            data.putString("intent_open_source", source)
            dialog.arguments = data
            dialog.mType = type
            dialog.mRoomId = roomId
            dialog.mHotValue = hotValue
            dialog.mLabelList = labelList
            dialog.mRoomDetail = roomDetail
            // Shows the dialog in bottom style, closable by the back key and by touching outside
            // it.
            val config = ConfigStyle.BOTTOM
            config.setCancelable(true)
            config.setCanceledOnTouchOutside(true)
            dialog.config = config
            return dialog
        }
    }

    private lateinit var mBinding: ChatroomDialogCreateRoomBinding
    /**
     * A value of 1 selects edit mode in initView and createRoom; any other value means create
     * mode.
     */
    private var mType = 0
    private var mHotValue: Long = 0L
    private var mRoomId: Long = 0L
    private var mRoomDetail: BelvetiaChatRoomRoomDetailsList? = null
    /**
     * Main categories, each holding its sub-category list. The list object itself is handed to
     * categoryAdapter and indexed with positions from getCheckPosition.
     */
    private var mLabelList: MutableList<ChatRoomCreateLabelInfo> = ArrayList()
    private var mSource = ""
    /**
     * Maximum title length applied through the input filter in initEditView and quoted in its
     * message.
     */
    private val roomTitleLength = 10
    private val roomCoverRadius: Float by lazy {
        BelvetiaArmsUtils.dp2px(8f).toFloat()
    }
    
    private lateinit var categoryAdapter: BelvetiaGameplayCategoryAdapter
    /**
     * Set only after checkAndSelectDefaultCategory has really selected something, so later calls
     * from the LiveData observer become no-ops while earlier failed attempts can be retried.
     */
    private var hasAutoSelectedDefault = false
    private lateinit var subCategoryAdapter: BelvetiaGameplaySubCategoryAdapter
    /**
     * Current selection, read by createRoom for the label names and by generateRandomRoomName to
     * choose where names come from.
     */
    private var selectedCategory: ChatRoomCreateLabelInfo? = null
    private var selectedSubCategory: ChatRoomLabelSub? = null

    private val dialogWidth = -1

    /**
     * Both view models are scoped to this fragment through viewModels(), while the upload view
     * model is fetched lazily from BelvetiaArmsUtils.appViewModelProvider().
     */
    private val mViewModel: BelvetiaChatRoomPinsViewModel by viewModels()
    private val modifyRoomViewModel: BelvetiaChatRoomSettingsManageViewModel by viewModels()
    private val fileUploadViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider().get(BelvetiaGlobalFileUploadViewModel::class.java)
    }

    override fun getDialogWidth(): Int = dialogWidth

    override fun onCreateContentView(): View {
        mBinding = ChatroomDialogCreateRoomBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * The order matters: arguments first, then the title filter, then the adapters (which already
     * try a default selection) and click handlers. Edit-mode labels and badges are applied last.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {

        initArgs()
        initEditView()
        initGameplayTypeView()
        registerViewClick()

        if (mType == 1) {
            mBinding.tvTitle.setText("房间修改")
            mBinding.btnCreate.setText("保存修改")
            gone(mBinding.llChatRoomCreateParent)
            mRoomDetail?.let { detail ->
                if (detail.roomLevelName.isNotBlank()) {
                    BelvetiaImageLoaderUtils.loadRoundIcon(mBinding.ivCreateRoomLev, detail.roomLevelTagIcon)
                    mBinding.tvCreateRoomLev.setText(detail.roomLevelName)
                    mBinding.createRoomLevView.setVisibility(View.VISIBLE)
                } else {
                    mBinding.createRoomLevView.setVisibility(View.GONE)
                }
                // The hot value label is made visible only for values above zero; otherwise its
                // layout visibility is left untouched.
                if (detail.hotValue > 0) {
                    visible(mBinding.tvRoomHot)
                    mBinding.tvRoomHot.setText(detail.hotValue.toString())
                }
            }
        }
    }

    private fun initEditView() {
        // 设置输入框字数限制
        mBinding.edRoomTitle.filters = arrayOf(
            BelvetiaMaxTextLengthFilter(roomTitleLength, "最多只能输入$roomTitleLength" + "个字符")
        )
    }

    /**
     * The click callback restores the saved sub-category index only when the clicked category has
     * the same name as the saved main category. For example, with a saved position of (2, 3),
     * clicking that category selects sub 3, while any other category selects sub 0.
     */
    private fun initGameplayTypeView() {
        val llmLayoutManager = LinearLayoutManager(context)
        llmLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mBinding.rvGameplayCategory.layoutManager = llmLayoutManager
        categoryAdapter = BelvetiaGameplayCategoryAdapter(ArrayList()) { info ->
            val temp = getCheckPosition()
            val temSub = mRoomDetail?.labelCfgList?.let {
                if (it.getOrNull(temp.first)?.labelMain?.name == info.labelMain.name) {
                    temp.second
                } else {
                    0
                }
            } ?: 0
            // Passes the adapter's current selected position as the main index.
            onCategorySelected(info, categoryAdapter.getSelectedPosition(), temSub, "点击选中")
        }
        mBinding.rvGameplayCategory.adapter = categoryAdapter

        // FlexboxLayoutManager 支持自动换行，用于展示二级小类
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        mBinding.rvGameplaySubCategory.layoutManager = flexboxLayoutManager
        
        subCategoryAdapter = BelvetiaGameplaySubCategoryAdapter(ArrayList()) { subCategory ->
            onSubCategorySelected(subCategory)
        }
        mBinding.rvGameplaySubCategory.adapter = subCategoryAdapter
        // Fills the category list from mLabelList and attempts the default selection before any
        // server data has arrived.
        loadMockGameplayData()
    }
    
    private fun loadMockGameplayData() {
        categoryAdapter.setNewInstance(mLabelList)
        checkAndSelectDefaultCategory()
    }

    /**
     * 房间名称为空时，自动选中默认的大类和小类
     */
    private fun checkAndSelectDefaultCategory() {
        // cover is true once the create-check result already holds a room name; the observer then
        // writes that name instead of selecting defaults. Before the first response the value is
        // null, so cover is false.
        if (hasAutoSelectedDefault) return
        val result = mViewModel.mLiveData4CheckCreateResult.value
        val cover = !result?.roomName.isNullOrEmpty()

        // Indices come from the room detail in edit mode, or (0, 0) when there is none.
        val temp = getCheckPosition()
        val temMain = temp.first
        val temSub = temp.second
        val categoryList = mLabelList
        if (categoryList.isNotEmpty() && !cover) {
            // temMain was found in the detail's labelCfgList but indexes mLabelList here, so both
            // lists must share an order, and temSub must fall inside this category's labelSub.
            val firstCategory = categoryList[temMain]
            if (firstCategory.labelSub.isNotEmpty()) {
                // 1. 自动选中大类并刷新小类
                categoryAdapter.setSelectedPosition(temMain)
                // Selects the category and refreshes the sub list first, so that the sub selection
                // below applies to the new list.
                onCategorySelected(firstCategory,temMain, temSub, "默认选中")
                
                // 2. 自动选中小类，房间名为空时以其标题生成默认房间名称
                val firstSubCategory = firstCategory.labelSub[temSub]
                subCategoryAdapter.setSelectedPosition(temSub)
                onSubCategorySelected(firstSubCategory)
                // Stays false when the list or its sub list is empty, which lets the posted call
                // from the observer try again.
                hasAutoSelectedDefault = true
            }
        }
    }

    /**
     * Returns the main and sub indices of the detail's saved labels within labelCfgList, or (0, 0)
     * when there is no detail or no match. With labelMain "A" at index 1 and labelSub "x" at index
     * 2 inside it, the result is (1, 2). The break ends only the inner loop, so a later main entry
     * with the same name and a matching sub would overwrite the result.
     */
    private fun getCheckPosition(): Pair<Int, Int> {
        val temDetail = mRoomDetail ?: return 0 to 0
        val labelCfgList = temDetail.labelCfgList
        var mainPosition = 0
        var subPosition = 0
        for ((mainIdx, mainCategory) in labelCfgList.withIndex()) {
            if (TextUtils.equals(mainCategory.labelMain.name, temDetail.labelMain)) {
                val subList = mainCategory.labelSub
                for ((subIdx, subCategory) in subList.withIndex()) {
                    if (TextUtils.equals(subCategory.name, temDetail.labelSub)
                    ) {
                        mainPosition = mainIdx
                        subPosition = subIdx
                        break
                    }
                }
            }
        }
        return mainPosition to subPosition
    }

    /**
     * The string s is used only in the debug log. checkPositionSub must be a valid index whenever
     * labelSub is non-empty.
     */
    private fun onCategorySelected(category: ChatRoomCreateLabelInfo,checkPositionMain:Int, checkPositionSub:Int, s: String) {
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d("ChatRoomCreateDialog", "刷新选中分类：${s}")
        }
        selectedCategory = category
        if (category.labelSub.isNotEmpty()) {
            selectedSubCategory = category.labelSub[checkPositionSub]
        }
        categoryAdapter.setSelectedPosition(checkPositionMain)
        // Rebinds every category row after the selection changes, so both the old and the new rows
        // redraw.
        categoryAdapter.notifyDataSetChanged()
        mBinding.tvSubGameTypestitle.visibility = View.VISIBLE
        mBinding.rvGameplaySubCategory.visibility = View.VISIBLE

        // 更新二级小标签视图
        subCategoryAdapter.setNewInstance(category.labelSub)
        subCategoryAdapter.setSelectedPosition(checkPositionSub)

    }

    /**
     * Records the selection, but renames only when the title box is empty, so a typed or
     * server-given name is kept. The new name is a random entry from subCategory.title.
     */
    private fun onSubCategorySelected(subCategory: ChatRoomLabelSub) {
        this.selectedSubCategory = subCategory
        if (TextUtils.isEmpty(mBinding.edRoomTitle.text)) {
            updateRoomName(randomName(subCategory.title))
        }
    }

    override fun initData() {
        observeLiveDataChange()
        mViewModel.requestRoomCreateData()
    }

    private fun initArgs() {
        arguments?.let {
            // Falls back to the current mSource, which starts as an empty string, when the key is
            // missing.
            mSource = it.getString("intent_open_source", mSource);
        }
    }

    private fun updateRoomName(roomName: String) {
        mBinding.edRoomTitle.setText(roomName)
    }

    /**
     * Completes the stored path with AppUtils.getCompletePath and rounds the corners by
     * roomCoverRadius (8dp converted to px).
     */
    private fun showRoomCover(roomCoverUrl: String) {
        BelvetiaImageLoaderUtils.loadRoundIcon(
            mBinding.ivRoomCover,
            AppUtils.getCompletePath(roomCoverUrl),
            roomCoverRadius
        )
    }

    private fun registerViewClick() {
        mBinding.ivRoomCover.setOnClickListener {
            changeTheCover()
        }
        mBinding.btnCreate.setOnClickListener {
            createRoom()
        }
        // Uses an empty URL when the create-check result has not arrived; if the app service
        // cannot be resolved, nothing opens.
        mBinding.tvAgreement.setOnClickListener {
            activity?.let { host ->
                val result = mViewModel.mLiveData4CheckCreateResult.value
                val agreementUrl = result?.useProtocolH5Url ?: ""
                val appService = TheRouter.get(BelvetiaIAppService::class.java)
                appService?.startMyWebPageActivity(host, agreementUrl, "聊天室使用协议")
            }
        }
        mBinding.tvRandomRoom.setOnClickListener {
            generateRandomRoomName()
        }
    }
    
    /**
     * randomNames must be non-empty: Random.nextInt(0) throws IllegalArgumentException.
     */
    private fun randomName(randomNames: List<String>): String{
        val randomIndex = Random().nextInt(randomNames.size)
        return randomNames[randomIndex]
    }

    /**
     * Picks a random title from the selected sub-category. Without one, it picks a random
     * sub-category, which only renames when the box is empty. With no category at all, it uses one
     * of three fixed prefixes plus 0 to 999, for example 快乐房间417.
     */
    private fun generateRandomRoomName() {
        val subCategory = selectedSubCategory
        if (subCategory != null) {
            val randomNames = subCategory.title
            updateRoomName(randomName(randomNames))
        } else {
            val category = selectedCategory
            if (category != null) {
                if (category.labelSub.isNotEmpty()) {
                    val randomSub = category.labelSub[Random().nextInt(category.labelSub.size)]
                    onSubCategorySelected(randomSub)
                }
            } else {
                val randomNames = listOf("温馨小屋${Random().nextInt(1000)}", "快乐房间${Random().nextInt(1000)}", "聊天室${Random().nextInt(1000)}")
                val randomIndex = Random().nextInt(randomNames.size)
                updateRoomName(randomNames[randomIndex])
            }
        }
    }

    /**
     * The gallery opens only from the permission-granted callback, allows a single picture, and
     * reports back under request code 188, which onActivityResult matches.
     */
    private fun changeTheCover() {
        PermissionXUtil.check(
            activity,
            {
                BelvetiaPictureSelectorUtils.openGallery(this)
                    .setSelectionMode(1)
                    .setMaxSelectNum(1)
                    .setPermissionsInterceptListener(
                        BelvetiaPicturePermissionListener()
                    )
                    .forResult(188)
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

    }

    /**
     * Blocks only an empty title; spaces alone pass. A missing category or sub-category is sent as
     * an empty string. Edit mode updates mRoomId with the fixed 0 argument; create mode sends the
     * current user id.
     */
    private fun createRoom() {
        val roomTitle = mBinding.edRoomTitle.text.toString()
        if (roomTitle.isEmpty()) {
            ToastUtil.showToast("请输入房间名称")
            return
        }

        val labelMain = selectedCategory?.labelMain?.name ?: ""
        val labelSub = selectedSubCategory?.name ?: ""
        if (mType == 1) {
            modifyRoomViewModel.updateRoomName(
                mRoomId,
                roomTitle,
                0,
                labelMain,
                labelSub,
            )
        } else {
            mViewModel.createChatRoom(
                BelvetiaAppAccountHelper.getUserId(),
                roomTitle,
                labelMain,
                labelSub
            )
        }
    }

    /**
     * A null result or an empty cover asks the view model for its default cover. An empty name
     * posts the default selection to run after the current message; otherwise the server name is
     * written into the box.
     */
    private fun observeLiveDataChange() {
        mViewModel.mLiveData4CheckCreateResult.observe(this) { result ->
            if (result != null) {
                val roomCover = result.roomCover
                if (roomCover.isEmpty()) {
                    mViewModel.setDefRoomCover()
                } else {
                    showRoomCover(roomCover)
                }
            } else {
                mViewModel.setDefRoomCover()
            }

            if (result?.roomName.isNullOrEmpty()) {
                mBinding.root.post {
                    checkAndSelectDefaultCategory()
                }
            } else {
                updateRoomName(result?.roomName ?: "")
            }
        }
        // Only non-empty cover paths are displayed.
        mViewModel.mLiveData4tUploadCover.observe(this) {
            if (it.isNotEmpty()) {
                showRoomCover(it)
            }
        }
        // Opens the new room with its roomId and closes the dialog; when the fragment has no
        // activity, nothing happens and the dialog stays open.
        mViewModel.mLiveData4CreateRoomResult.observe(this) { result ->
            activity?.let {
                ChatRoomPinsRouter.launchChatRoomActivity(
                    it,
                    result.roomId,
                    1,
                    "创建房间"
                )
                dismiss()
            }
        }

        // Posts the name currently in the edit box, not a value from the result, and closes the
        // dialog while allowing state loss.
        modifyRoomViewModel.changeResult.observe(this) {

            val roomName = mBinding.edRoomTitle.text.toString()
            BelvetiaEventBusUtils.postEvent(BelvetiaChatRoomUpdateNameEvent(roomName))
            dismissAllowingStateLoss()

        }
    }


    /**
     * Handles only request code 188: the first local path of the selection is uploaded, and an
     * IOException is only printed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 188) {
            try {
                val selectList = PictureSelector.obtainSelectorList(data)
                val localPath = BelvetiaPictureSelectorUtils.getPhotoLocalPath(selectList)
                if (localPath != null && localPath.isNotEmpty()) {
                    uploadImg(localPath[0])
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The file name is the current time in milliseconds with a .png suffix, and the user id is the
     * target. On success the cover path joins the folder, the user id and cosPath; for user 42 and
     * cosPath abc.png it is client/voiceRoomCover/42_abc.png. Progress is ignored, and a failure
     * only shows a toast.
     */
    private fun uploadImg(imgPath: String) {
        val fileName = "${System.currentTimeMillis()}.png"
        val targetId = BelvetiaAppAccountHelper.getUserId()
        fileUploadViewModel.uploadFile(1, targetId, "client/voiceRoomCover/", fileName, imgPath, object :
            BelvetiaUploadListener {
            override fun uploadProgress(process: Long, total: Long) {

            }

            override fun uploadSuccess(cosPath: String, uploadType: Int) {
                val coverUrl = "client/voiceRoomCover/${targetId}_${cosPath}"
                mViewModel.uploadRoomCover(targetId, coverUrl)
            }

            override fun uploadFail(errorCode: String, errorMessage: String) {
                ToastUtil.showToast("文件上传失败")
            }
        })
    }

    private fun updateRoom() {

    }

    override fun lazyLoad() {
    }
}
