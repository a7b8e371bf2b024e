package com.jaltavel.mjy.dialog

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

/**
 * Home pop-up asking the user to upload a real avatar. It is the upload-avatar tip dialog opened
 * from the home queue; the callback is answered when the user confirms.
 */
class AvatarTipDialog private constructor() {

    companion object {
        fun newInstance(callback: CallbackInt?): BelvetiaUploadAvatarTipDialogDialog =
            BelvetiaUploadAvatarTipDialogDialog.newInstance(source = "首页", ci = callback)
    }
}
