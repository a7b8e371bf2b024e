package talnobex.com.zysj.mjy.mvp.contract

import belvetia.common.core.bean.myVideoCoverList
import belvetia.common.core.bean.refreshHello
import belvetia.common.core.bean.startmatch

import talnobex.com.zysj.mjy.utils.BelvetiaExitRoomListener
import talnobex.belvetia.common.core.base.BelvetiaIView2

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
