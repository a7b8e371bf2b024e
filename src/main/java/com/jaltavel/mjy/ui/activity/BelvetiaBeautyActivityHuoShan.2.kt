package com.jaltavel.mjy.ui.activity

import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import belvetia.bfbcdeba.deaabaab.view.ProgressBar
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.app.common.base.IView
import talnobex.belvetia.app.common.event.Beauty
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
 * Beauty and filter settings screen: applies the values to the view and the
 * beauty helper, and shows the local TRTC camera preview.
 */
class BelvetiaBeautyActivityHuoShan : BaseActivity(), IView {
    private var mLivePusher: TRTCCloud? = null

    // Resets all beauty and filter values to their defaults and applies them
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {
        // Defaults are percentages from 0 to 100. For example, 65 becomes an intensity of 0.65
        // when applied through beauty(). CacheData keeps these values for whoever reads it next.
        CacheData.beauty1 = 50
        CacheData.beauty2 = 50
        CacheData.beauty3 = 65
        CacheData.beauty4 = 10
        CacheData.beauty5 = 60
        CacheData.beauty6 = 64
        CacheData.beauty7 = 55
        CacheData.beauty8 = 60
        CacheData.beauty9 = 69
        CacheData.beauty10 = 50
        CacheData.beauty11 = 50
        CacheData.beauty12 = 50
        CacheData.beauty13 = 57
        CacheData.beauty14 = 50
        CacheData.beauty15 = 50
        CacheData.beauty16 = 0
        CacheData.beauty17 = 0
        CacheData.filter_1 = 50
        CacheData.filter_2 = 50
        CacheData.filter_3 = 50
        CacheData.filter_4 = 50
        CacheData.filter_5 = 50
        CacheData.filter_6 = 50
        CacheData.filter_7 = 50
        CacheData.filter_8 = 50
        CacheData.filter_9 = 50
        CacheData.filter_10 = 50
        CacheData.filter_11 = 50
        CacheData.filter_12 = 50

        // This switches on the field type, not on the event, so only the one bar for the current
        // selection is redrawn. Types 20 and 31 have no branch here and leave the bar as it was.
        when (type) {
            1 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty1 * 0.01).toFloat())
            2 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty2 * 0.01).toFloat())
            3 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty3 * 0.01).toFloat())
            4 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty4 * 0.01).toFloat())
            5 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty5 * 0.01).toFloat())
            6 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty6 * 0.01).toFloat())
            7 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty7 * 0.01).toFloat())
            8 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty8 * 0.01).toFloat())
            9 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty9 * 0.01).toFloat())
            10 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty10 * 0.01).toFloat())
            11 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty11 * 0.01).toFloat())
            12 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty12 * 0.01).toFloat())
            13 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty13 * 0.01).toFloat())
            14 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty14 * 0.01).toFloat())
            15 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty15 * 0.01).toFloat())
            16 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty16 * 0.01).toFloat())
            17 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.beauty17 * 0.01).toFloat())
            21 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_1 * 0.01).toFloat())
            22 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_2 * 0.01).toFloat())
            23 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_3 * 0.01).toFloat())
            24 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_4 * 0.01).toFloat())
            25 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_5 * 0.01).toFloat())
            26 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_6 * 0.01).toFloat())
            27 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_7 * 0.01).toFloat())
            28 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_8 * 0.01).toFloat())
            29 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_9 * 0.01).toFloat())
            30 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_10 * 0.01).toFloat())
            32 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_11 * 0.01).toFloat())
            33 -> findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((CacheData.filter_12 * 0.01).toFloat())
        }

        // beauty() stores its value in CacheData before applying it, so these calls write the same
        // defaults again. Only types 1 to 17 and 33 are pushed to the helper.
        beauty(1, CacheData.beauty1)
        beauty(2, CacheData.beauty2)
        beauty(3, CacheData.beauty3)
        beauty(4, CacheData.beauty4)
        beauty(5, CacheData.beauty5)
        beauty(6, CacheData.beauty6)
        beauty(7, CacheData.beauty7)
        beauty(8, CacheData.beauty8)
        beauty(9, CacheData.beauty9)
        beauty(10, CacheData.beauty10)
        beauty(11, CacheData.beauty11)
        beauty(12, CacheData.beauty12)
        beauty(13, CacheData.beauty13)
        beauty(14, CacheData.beauty14)
        beauty(15, CacheData.beauty15)
        beauty(16, CacheData.beauty16)
        beauty(17, CacheData.beauty17)
        // filter_1 to filter_11 are reset above but not applied here. The currently selected
        // filter keeps its old intensity until beauty() is called for its type.
        beauty(33, CacheData.filter_12)

    }

    override fun onResume() {
        super.onResume()


        // Runs on every resume, so the camera preview starts again whenever the screen returns to
        // the foreground.
        initTRTCCloud()

    }




    /**
     * Holds the selection that Beauty_cz uses to choose which stored value the progress bar shows.
     * The parameter of beauty() with the same name hides this field inside that method.
     */
    private var type = 1

    /**
     * Reuses one TRTCCloud instance. The first argument of startLocalPreview selects the front
     * camera, and the preview is drawn into pusher_tx_cloud_view.
     */
    private fun initTRTCCloud() {
        if (mLivePusher != null) {
            mLivePusher?.startLocalPreview(true, findViewById<TXCloudVideoView>(R.id.pusher_tx_cloud_view))
        } else {
            // sharedInstance returns the process-wide TRTC object rather than one owned by this
            // screen.
            mLivePusher = TRTCCloud.sharedInstance(this)
            //启动本地摄像机预览
            mLivePusher?.startLocalPreview(true, findViewById<TXCloudVideoView>(R.id.pusher_tx_cloud_view))
        }
    }

    /**
     * Only the string "postBeautyOpenPreview" is acted on, and other string events are ignored.
     * The preview restarts 1000 ms later on the shared handler, not right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(event: String) {
        when (event) {
            "postBeautyOpenPreview" -> BelvetiaZyBaseAgent.HANDLER.postDelayed({ initTRTCCloud() }, 1000)
        }
    }

    /**
     * process is a percentage that is scaled by 0.01 before reaching the helper. Types 1 to 17 are
     * beauty and reshape nodes, 20 to 30 and 32 are filters, and 31 and 33 are makeup. Any other
     * type does nothing at all.
     */
    fun beauty(type: Int, process: Int) {
        when (type) {
            1 -> {
                CacheData.beauty1 = process
                // reshape[type - 1] maps types 1 to 17 onto indices 0 to 16, so entries in reshape
                // must stay in the same order as these branches.
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_Android_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            2 -> {
                CacheData.beauty2 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_Android_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            3 -> {
                CacheData.beauty3 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("reshape_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            4 -> {
                CacheData.beauty4 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("reshape_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            5 -> {
                CacheData.beauty5 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("reshape_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            6 -> {
                CacheData.beauty6 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("reshape_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            7 -> {
                CacheData.beauty7 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("reshape_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            8 -> {
                CacheData.beauty8 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("reshape_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            9 -> {
                CacheData.beauty9 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("reshape_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            10 -> {
                CacheData.beauty10 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("reshape_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            11 -> {
                CacheData.beauty11 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("reshape_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            12 -> {
                CacheData.beauty12 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("reshape_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            13 -> {
                CacheData.beauty13 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("reshape_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            14 -> {
                CacheData.beauty14 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_4Items", reshape[type - 1], (process * 0.01).toFloat())
            }
            15 -> {
                CacheData.beauty15 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_4Items", reshape[type - 1], (process * 0.01).toFloat())
            }
            16 -> {
                CacheData.beauty16 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_Android_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            17 -> {
                CacheData.beauty17 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_Android_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            // Clears the named filter and sets Filter_ALL to 0. Its process argument is ignored
            // and no filter_* value is stored.
            20 -> {
                CacheData.filter_select = type
                getBeautyHelper().setFilterHuoShan("")
                getBeautyHelper().updateComposerNodeIntensityHuoShan("style_makeup/baicha", "Filter_ALL", 0F)
            }
            21 -> {
                CacheData.filter_select = type
                CacheData.filter_1 = process
                // The filter is selected first and its intensity set second, so the intensity
                // applies to the newly chosen filter.
                getBeautyHelper().setFilterHuoShan("Filter_38_F1")
                getBeautyHelper().updateFilterIntensityHuoShan((process * 0.01).toFloat())
            }
            22 -> {
                CacheData.filter_select = type
                CacheData.filter_2 = process
                getBeautyHelper().setFilterHuoShan("Filter_23_Po1")
                getBeautyHelper().updateFilterIntensityHuoShan((process * 0.01).toFloat())
            }
            23 -> {
                CacheData.filter_select = type
                CacheData.filter_3 = process
                getBeautyHelper().setFilterHuoShan("Filter_24_Po2")
                getBeautyHelper().updateFilterIntensityHuoShan((process * 0.01).toFloat())
            }
            24 -> {
                CacheData.filter_select = type
                CacheData.filter_4 = process
                getBeautyHelper().setFilterHuoShan("Filter_37_L5")
                getBeautyHelper().updateFilterIntensityHuoShan((process * 0.01).toFloat())
            }
            25 -> {
                CacheData.filter_select = type
                CacheData.filter_5 = process
                getBeautyHelper().setFilterHuoShan("Filter_05_10")
                getBeautyHelper().updateFilterIntensityHuoShan((process * 0.01).toFloat())
            }
            26 -> {
                CacheData.filter_select = type
                CacheData.filter_6 = process
                getBeautyHelper().setFilterHuoShan("Filter_03_20")
                getBeautyHelper().updateFilterIntensityHuoShan((process * 0.01).toFloat())
            }
            27 -> {
                CacheData.filter_select = type
                CacheData.filter_7 = process
                getBeautyHelper().setFilterHuoShan("Filter_29_Po7")
                getBeautyHelper().updateFilterIntensityHuoShan((process * 0.01).toFloat())
            }
            28 -> {
                CacheData.filter_select = type
                CacheData.filter_8 = process
                getBeautyHelper().setFilterHuoShan("Filter_30_Po8")
                getBeautyHelper().updateFilterIntensityHuoShan((process * 0.01).toFloat())
            }
            29 -> {
                CacheData.filter_select = type
                CacheData.filter_9 = process
                getBeautyHelper().setFilterHuoShan("Filter_27_Po5")
                getBeautyHelper().updateFilterIntensityHuoShan((process * 0.01).toFloat())
            }
            30 -> {
                CacheData.filter_select = type
                CacheData.filter_10 = process
                getBeautyHelper().setFilterHuoShan("Filter_10_11")
                getBeautyHelper().updateFilterIntensityHuoShan((process * 0.01).toFloat())
            }
            // Makeup has its own selection in filter_select2, so changing it leaves filter_select
            // alone. This sets Makeup_ALL to 0 and ignores process.
            31 -> {
                CacheData.filter_select2 = type
                getBeautyHelper().updateComposerNodeIntensityHuoShan("style_makeup/baicha", "Makeup_ALL", 0F)

            }
            // Clears any named filter and then drives Filter_ALL of the style_makeup/baicha node
            // with process instead.
            32 -> {
                CacheData.filter_select = type
                CacheData.filter_11 = process
                getBeautyHelper().setFilterHuoShan("")
                getBeautyHelper().updateComposerNodeIntensityHuoShan("style_makeup/baicha", "Filter_ALL", (process * 0.01).toFloat())

            }
            // This is the only makeup setting Beauty_cz reapplies. It writes to filter_select2 and
            // does not touch filter_select.
            33 -> {
                CacheData.filter_select2 = type
                CacheData.filter_12 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("style_makeup/baicha", "Makeup_ALL", (process * 0.01).toFloat())

            }
        }


    }


}
