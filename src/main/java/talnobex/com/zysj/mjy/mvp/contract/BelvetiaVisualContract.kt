/*
 * Declares the single view callback that receives a VideoConfigInfo once it has been loaded.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.VideoConfigInfo

import talnobex.belvetia.app.common.base.IView

/**
 * 视频配置契约类
 */
interface BelvetiaVisualContract {
    interface View : IView {
        fun getVisualConfigSuccess(config: VideoConfigInfo)
    }
}
