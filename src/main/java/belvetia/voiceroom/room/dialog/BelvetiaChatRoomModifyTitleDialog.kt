/*
 * Shows a dialog where the user edits a room's title and changes its cover, starting from values
 * read from the fragment arguments. The cover flow runs from a permission check to the gallery,
 * then to onActivityResult with request code 188. From there the first picked path goes to the
 * app-wide upload view model, and on success the server path goes to the pins view model, whose
 * LiveData redraws the cover. The title flow checks the text and calls the settings view model.
 * Its changeResult observer posts an update event and closes the dialog. Observers are attached in
 * initData, and views are filled in initView.
 */
package belvetia.voiceroom.room.dialog

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.lib.common.utils.BelvetiaEventBusUtils
import belvetia.feature.chatroom.event.BelvetiaChatRoomUpdateNameEvent
import belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomPinsViewModel
import belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomSettingsManageViewModel

import com.m7.imkfsdk.utils.permission.PermissionXUtil
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.common.lib.widget.filter.BelvetiaMaxTextLengthFilter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector
import talnobex.belvetia.dbaeefbp.bacffffe.callback.BelvetiaUploadListenerBffebfad as BelvetiaUploadListener
import talnobex.belvetia.dbaeefbp.bacffffe.viewmodel.BelvetiaGlobalFileUploadViewModel
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogModifyRoomTitleBinding as ChatroomDialogModifyRoomTitleBinding

import java.io.IOException

class BelvetiaChatRoomModifyTitleDialog : BelvetiaBaseDialogFragment() {
    /**
     * Set only in onCreateContentView; every helper below reads it, so none may run before the
     * content view is created.
     */
    private lateinit var mBinding: ChatroomDialogModifyRoomTitleBinding

    /**
     * These defaults stay in place when the arguments bundle is null or lacks a key.
     */
    private var mRoomId: Long = 0
    private var mSource: String = ""
    private var mRoomTitle: String = ""
    private var mRoomCover: String = ""

    /**
     * Used both as the filter limit and inside the filter's message, so changing it updates both.
     */
    private val roomTitleLength = 10
    private val roomCoverRadius by lazy { BelvetiaArmsUtils.dp2px(8f).toFloat() }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Taken from the application-level provider, so this instance can outlive the dialog, unlike
     * the two fragment-scoped viewModels delegates below.
     */
    private val fileUploadViewModel: BelvetiaGlobalFileUploadViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider().get(BelvetiaGlobalFileUploadViewModel::class.java)
    }
    private val uploadCoverViewModel by viewModels<BelvetiaChatRoomPinsViewModel>()

    private val modifyRoomViewModel by viewModels<BelvetiaChatRoomSettingsManageViewModel>()

    override fun lazyLoad() {

    }

    override fun onCreateContentView(): Any {
        mBinding = ChatroomDialogModifyRoomTitleBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Arguments must be read first, because initRoomInfo shows mRoomTitle and mRoomCover. The
        // filter is installed before setText, so a stored title also passes through the length
        // filter.
        initArgs()

        initEditView()
        initRoomInfo()
        registerViewClick()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    private fun initRoomInfo() {
        mBinding.edRoomTitle.setText(mRoomTitle)
        showRoomCover(mRoomCover)
    }

    private fun initEditView() {
        mBinding.edRoomTitle.filters = arrayOf<InputFilter>(BelvetiaMaxTextLengthFilter(roomTitleLength, "最多只能输入${roomTitleLength}个字符"))
    }

    private fun initArgs() {
        val intent = arguments
        if (intent != null) {
            mRoomId = intent.getLong("intent_room_id", mRoomId)
            mRoomTitle = intent.getString("intent_page_title", mRoomTitle)
            mRoomCover = intent.getString("intent_page_data", mRoomCover)
            mSource = intent.getString("intent_open_source", mSource)
        }
    }

    private fun registerViewClick() {
        mBinding.ivBack.setOnClickListener {
            dismiss()
        }

        mBinding.ivRoomCover.setOnClickListener {
            changeTheCover()
        }

        mBinding.btnModify.setOnClickListener {
            modifyRoomName()
        }
    }

    private fun showRoomCover(coverUrl: String) {
        // Both the initial cover and each newly uploaded cover path go through getCompletePath
        // before loading.
        val completePath = AppUtils.getCompletePath(coverUrl)
        BelvetiaImageLoaderUtils.loadRoundIcon(mBinding.ivRoomCover, completePath, roomCoverRadius)
    }

    private fun changeTheCover() {
        // The gallery opens only inside the granted callback. Its result comes back through
        // onActivityResult under request code 188.
        PermissionXUtil.check(activity, {
            BelvetiaPictureSelectorUtils.openGallery(this)
                .setSelectionMode(1)
                .setMaxSelectNum(1)
                .setPermissionsInterceptListener(BelvetiaPicturePermissionListener())
                .forResult(188)
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun observeLiveDataChange() {
        uploadCoverViewModel.mLiveData4tUploadCover.observe(this) {
            // An empty value is ignored. A non-empty one is shown as the new cover, with a toast
            // saying it awaits review.
            if (it.isNotEmpty()) {
                ToastUtil.showToast("上传成功请等待审核~")
                showRoomCover(it)
            }
        }

        modifyRoomViewModel.changeResult.observe(this) {
            // The posted name is read from the edit text when the result arrives, not from the
            // emitted value, and any emission counts as completion.
            val roomName = mBinding.edRoomTitle.text.toString()
            // 通知更新名称
            BelvetiaEventBusUtils.postEvent(BelvetiaChatRoomUpdateNameEvent(roomName))

            dismiss()
        }
    }

    /**
     * 处理 onActivityResult 回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 188) {
            // 图片选择结果回调
            try {
                // A null or empty path list returns without uploading. Only the first path is
                // used, which matches the single-item selection above.
                val config = BelvetiaPictureSelectorUtils.getPhotoLocalPath(PictureSelector.obtainSelectorList(data))
                if (config == null || config.isEmpty()) return
                uploadImg(config[0])
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun uploadImg(imgPath: String) {
        // The name is the current millis plus ".png", e.g. 1234 gives "1234.png".
        val fileName = "${System.currentTimeMillis()}.png"
        val userId = BelvetiaAppAccountHelper.getUserId()
        fileUploadViewModel.uploadFile(1, userId, "client/voiceRoomCover/", fileName, imgPath, object : BelvetiaUploadListener {
            override fun uploadSuccess(fileName: String, index: Int) {
                // The server path is rebuilt from the folder, the user id and the returned name,
                // e.g. user 42 and "1234.png" give client/voiceRoomCover/42_1234.png.
                val sourceUrl = "client/voiceRoomCover/${userId}_$fileName"

                uploadCoverViewModel.uploadRoomCover(userId, sourceUrl)
            }

            override fun uploadFail(code: String, msg: String) {
                ToastUtil.showToast("文件上传失败")
            }

            override fun uploadProgress(currentSize: Long, totalSize: Long) {

            }
        })
    }

    private fun modifyRoomName() {
        // There are three outcomes. Empty text shows a toast and keeps the dialog open. Unchanged
        // text reports success and closes without a request. Otherwise the request is sent, and
        // closing waits for the changeResult observer.
        val newRoomTitle = mBinding.edRoomTitle.text.toString()
        if (newRoomTitle.isEmpty()) {
            ToastUtil.showToast("请输入房间名称")
            return
        }

        if (newRoomTitle == mRoomTitle) {
            ToastUtil.showToast("保存成功")
            dismiss()
            return
        }

        modifyRoomViewModel.updateRoomName(mRoomId, newRoomTitle, 0, "", "")
    }

    companion object
}
