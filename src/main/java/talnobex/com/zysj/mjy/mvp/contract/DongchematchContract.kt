package talnobex.com.zysj.mjy.mvp.contract

import belvetia.module.core.bean.myVideoCoverList
import belvetia.app.common.bean.refreshHello
import belvetia.module.core.bean.startmatch

import talnobex.com.zysj.mjy.utils.BelvetiaExitRoomListener
import talnobex.belvetia.app.common.base.BelvetiaIView2

/**
 * 匹配契约类
 */
interface DongchematchContract {
    /**
     * Implementers must also satisfy BelvetiaIView2 and BelvetiaExitRoomListener. Each callback
     * below receives one successful cover or quick-match response.
     */
    interface View : BelvetiaIView2, BelvetiaExitRoomListener {
        fun getuploadVideoCoverSuccess(result: refreshHello)
        fun getdelVideoCoverSuccess(result: refreshHello)
        fun getmyVideoCoverListSuccess(list: myVideoCoverList)
        fun getuseVideoCoverSuccess(result: refreshHello)
        fun getstartQuickMatchSuccess(result: startmatch)
        fun getcancelQuickMatchSuccess(result: refreshHello)
    }
}
