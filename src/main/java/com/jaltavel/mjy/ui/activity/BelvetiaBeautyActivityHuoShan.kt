package com.jaltavel.mjy.ui.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import belvetia.bfbcdeba.deaabaab.view.ProgressBar
import com.fish.beauty.helper.BelvetiaBeautyHelper
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.belvetia.app.common.base.IView
import com.tencent.rtmp.ui.TXCloudVideoView
import talnobex.belvetia.app.common.event.Beauty
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Beauty settings screen over the TRTC local preview. Camera frames arrive as GL textures and are
 * handed to BelvetiaBeautyHelper. The panel rows write effect values through beauty(type, value),
 * and the stored values live in CacheData.
 */
class BelvetiaBeautyActivityHuoShan : BaseActivity(), IView {
    /**
     * Reference to the shared TRTCCloud instance. recycle() stops its preview, detaches the frame
     * listener and drops this reference, but it never destroys the shared instance itself.
     */
    private var mLivePusher: TRTCCloud? = null

    // 美颜相关
    private val beautyHelper: BelvetiaBeautyHelper by lazy { BelvetiaBeautyHelper() }
    private var textureOutputID = 0 // 预览的纹理 Id
    /**
     * When true, the next frame that finds the helper's resources ready replays every cached
     * setting into the helper and then clears the flag. It is raised again when a GL context is
     * created and after a reset, so the helper gets the stored values once more.
     */
    var onepd = true // 是否初始化的标识
    /**
     * Which adjustment the slider currently drives. Row clicks set it: 1–7 for the first row
     * group, which are the only values that keep img_jdmb visible on tab switches, and 8–12 for
     * the second group. It can only be written inside this class, and the slider callback reads it
     * on every change.
     */
    var type = 1
        private set
    var filtertype = 1
    var textureheight = 1256
    private var reshape = arrayOf(
        "whiten",
        "smooth",
        "Internal_Deform_Overall",
        "Internal_Deform_Face",
        "Internal_Deform_CutFace",
        "Internal_Deform_Eye",
        "Internal_Eye_Spacing",
        "Internal_Deform_Zoom_Cheekbone",
        "Internal_Deform_Nose",
        "Internal_Deform_MovNose",
        "Internal_Deform_ZoomMouth",
        "Internal_Deform_Chin",
        "Internal_Deform_Zoom_Jawbone",
        "BEF_BEAUTY_REMOVE_POUCH",
        "BEF_BEAUTY_SMILES_FOLDS",
        "sharp",
        "clear"
    )
    private val mDialogHelper: DialogHelper by lazy{
        DialogHelper()
    }
    private var reshape2 = arrayOf(
        "beauty_Android_standard",
        "reshape_standard",
        "beauty_4Items",
        "style_makeup/baicha"
    )

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Lets the base class handle back first, then detaches the preview hook and finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        recycle()
    }

    /**
     * Puts the per-screen fields back to their starting values. It then stops the local preview
     * and clears the frame listener before dropping the reference, so the SDK no longer holds this
     * activity's listener. When mLivePusher is already null, only the field resets and finish()
     * run.
     */
    private fun recycle() {
        textureOutputID = 0
        type = 1
        textureheight = 1256
        if (mLivePusher != null) {
            mLivePusher?.stopLocalPreview()
            // A null listener with zero format and buffer type removes the listener registered at
            // the end of initView.
            mLivePusher?.setLocalVideoProcessListener(0, 0, null)
            mLivePusher = null
        }
        finish()
    }

    override fun initView() {
        // 美颜相关
        findViewById<ProgressBar>(R.id.white_rosy_process).setOnProgressChangedListener(object :
            ProgressBar.OnProgressChangedListener {
            // The slider position is a fraction. It is multiplied by 100 and truncated toward zero
            // for beauty(). For example, 0.427 becomes 42, and a cached 35 shown as 0.35 comes
            // back as 35. The value goes to whatever `type` holds at that moment.
            override fun onProgressChanged(
                sb: ProgressBar,
                progress: Float,
                scaleByUser: Boolean
            ) {
                Log.e("prosizexxx", "" + progress)
                beauty(type, (progress * 100).toInt())
            }

            override fun onProgressEnd(bar: ProgressBar?, progress: Float, scaleByUser: Boolean) {

            }
        })
        // The initial position matches type's starting value of 1, so the slider shows
        // CacheData.beauty1 divided by 100 (60 shows as 0.6).
        findViewById<ProgressBar>(R.id.white_rosy_process).apply {
            setProgress((0.01 * CacheData.beauty1).toFloat())
            postInvalidate()
        }
        findViewById<ImageView>(R.id.beauty_back).apply {
            setOnClickListener {
                finish()
            }
        }


        // The helper is created and its permission check is started before the frame listener is
        // registered below, so the GL callbacks always find a created helper.
        beautyHelper.createHuoShan(this)
        beautyHelper.checkPermissionHuoShan()
        if (mLivePusher == null) {
            // sharedInstance returns the process-wide TRTC instance. It is only fetched when this
            // activity holds no reference yet.
            mLivePusher = TRTCCloud.sharedInstance(this)
        }
        //页面监听
        findViewById<ImageView>(R.id.beauty_cz1).apply {
            setOnClickListener {
            }
        }
        findViewById<TextView>(R.id.beauty_cz2).apply {
            setOnClickListener {
                // The cached defaults are restored first and the helper's effects reset after.
                // Raising onepd makes the next ready frame push the restored defaults back into
                // the helper.
                CacheData.defaultbeauty()
                beautyHelper.resetHuoShan();
                onepd = true
            }
        }
        // Each of these rows selects its own icon and clears the others. It loads that
        // adjustment's cached value into the slider and sets `type`, so later slider moves go to
        // that adjustment.
        findViewById<LinearLayout>(R.id.lin_mb).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_mb).setSelected(true)
                findViewById<ImageView>(R.id.kimg_mp).setSelected(false)
                findViewById<ImageView>(R.id.kimg_sl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_xl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_zl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_dy).setSelected(false)
                findViewById<ImageView>(R.id.kimg_yj).setSelected(false)
                findViewById<ImageView>(R.id.kimg_seg).setSelected(false)
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty1).toFloat())
                type = 1
            }
        }
        findViewById<LinearLayout>(R.id.lin_mp).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_mb).setSelected(false)
                findViewById<ImageView>(R.id.kimg_mp).setSelected(true)
                findViewById<ImageView>(R.id.kimg_sl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_xl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_zl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_dy).setSelected(false)
                findViewById<ImageView>(R.id.kimg_yj).setSelected(false)
                findViewById<ImageView>(R.id.kimg_seg).setSelected(false)
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty2).toFloat())
                type = 2
            }
        }
        findViewById<LinearLayout>(R.id.lin_sl).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_mb).setSelected(false)
                findViewById<ImageView>(R.id.kimg_mp).setSelected(false)
                findViewById<ImageView>(R.id.kimg_sl).setSelected(true)
                findViewById<ImageView>(R.id.kimg_xl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_zl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_dy).setSelected(false)
                findViewById<ImageView>(R.id.kimg_yj).setSelected(false)
                findViewById<ImageView>(R.id.kimg_seg).setSelected(false)
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty2).toFloat())
                type = 2
            }
        }
        findViewById<LinearLayout>(R.id.lin_xl).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_mb).setSelected(false)
                findViewById<ImageView>(R.id.kimg_mp).setSelected(false)
                findViewById<ImageView>(R.id.kimg_sl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_xl).setSelected(true)
                findViewById<ImageView>(R.id.kimg_zl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_dy).setSelected(false)
                findViewById<ImageView>(R.id.kimg_yj).setSelected(false)
                findViewById<ImageView>(R.id.kimg_seg).setSelected(false)
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty3).toFloat())
                type = 3
            }
        }
        findViewById<LinearLayout>(R.id.lin_zl).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_mb).setSelected(false)
                findViewById<ImageView>(R.id.kimg_mp).setSelected(false)
                findViewById<ImageView>(R.id.kimg_sl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_xl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_zl).setSelected(true)
                findViewById<ImageView>(R.id.kimg_dy).setSelected(false)
                findViewById<ImageView>(R.id.kimg_yj).setSelected(false)
                findViewById<ImageView>(R.id.kimg_seg).setSelected(false)
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty4).toFloat())
                type = 4
            }
        }
        findViewById<LinearLayout>(R.id.lin_dy).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_mb).setSelected(false)
                findViewById<ImageView>(R.id.kimg_mp).setSelected(false)
                findViewById<ImageView>(R.id.kimg_sl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_xl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_zl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_dy).setSelected(true)
                findViewById<ImageView>(R.id.kimg_yj).setSelected(false)
                findViewById<ImageView>(R.id.kimg_seg).setSelected(false)
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty5).toFloat())
                type = 5
            }
        }
        findViewById<LinearLayout>(R.id.lin_yj).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_mb).setSelected(false)
                findViewById<ImageView>(R.id.kimg_mp).setSelected(false)
                findViewById<ImageView>(R.id.kimg_sl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_xl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_zl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_dy).setSelected(false)
                findViewById<ImageView>(R.id.kimg_yj).setSelected(true)
                findViewById<ImageView>(R.id.kimg_seg).setSelected(false)
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty6).toFloat())
                type = 6
            }
        }
        findViewById<LinearLayout>(R.id.lin_seg).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_mb).setSelected(false)
                findViewById<ImageView>(R.id.kimg_mp).setSelected(false)
                findViewById<ImageView>(R.id.kimg_sl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_xl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_zl).setSelected(false)
                findViewById<ImageView>(R.id.kimg_dy).setSelected(false)
                findViewById<ImageView>(R.id.kimg_yj).setSelected(false)
                findViewById<ImageView>(R.id.kimg_seg).setSelected(true)
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty7).toFloat())
                type = 7
            }
        }
        // Toggle rows: the icon flips on each click, but the same helper call is made whether it
        // turns on or off.
        findViewById<LinearLayout>(R.id.lin_sb).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_sb).setSelected(!findViewById<ImageView>(R.id.kimg_sb).isSelected)
                beautyHelper.withTrickHuoShan(22)
            }
        }
        // Calls beauty(60, 100) on every click, whichever way the icon flips.
        findViewById<LinearLayout>(R.id.lin_cb).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_cb).setSelected(!findViewById<ImageView>(R.id.kimg_cb).isSelected)
                beauty(60,100)
            }
        }
        findViewById<LinearLayout>(R.id.lin_zbtx).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_kuibq).setSelected(!findViewById<ImageView>(R.id.kimg_kuibq).isSelected)
                beautyHelper.withTrickHuoShan(
                    21
                )
            }
        }
        findViewById<LinearLayout>(R.id.lin_xbcd).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_xbcd).setSelected(!findViewById<ImageView>(R.id.kimg_xbcd).isSelected)
                beautyHelper.withTrickHuoShan(24)
            }
        }

        // Rows for types 8–12 make the slider and img_jdmb visible again, since tab 2 and the tab
        // checks for types above 7 can hide them. Unlike the rows above, they change no icon
        // selection.
        findViewById<LinearLayout>(R.id.lin_sxeg).apply {
            setOnClickListener {
                type = 8
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty8).toFloat())
                findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.white_rosy_process).visibility = View.VISIBLE
            }
        }
        findViewById<LinearLayout>(R.id.lin_qhyq).apply {
            setOnClickListener {
                type = 9
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty9).toFloat())
                findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.white_rosy_process).visibility = View.VISIBLE
            }
        }
        findViewById<LinearLayout>(R.id.lin_qflw).apply {
            setOnClickListener {
                type = 10
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty10).toFloat())
                findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.white_rosy_process).visibility = View.VISIBLE
            }
        }
        findViewById<LinearLayout>(R.id.lin_rh).apply {
            setOnClickListener {
                type = 11
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty11).toFloat())
                findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.white_rosy_process).visibility = View.VISIBLE
            }
        }
        findViewById<LinearLayout>(R.id.lin_qq).apply {
            setOnClickListener {
                type = 12
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty12).toFloat())
                findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.white_rosy_process).visibility = View.VISIBLE
            }
        }


        // 滤镜、风格
        findViewById<TextView>(R.id.beauty_tab1).apply {
            setOnClickListener {
                findViewById<LinearLayout>(R.id.lin_meibai).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lin_filter).visibility = View.GONE


                findViewById<TextView>(R.id.beauty_tab1).setSelected(true)
                findViewById<TextView>(R.id.beauty_tab2).setSelected(false)
                findViewById<TextView>(R.id.beauty_tab3).setSelected(false)

                findViewById<ProgressBar>(R.id.white_rosy_process)
                    .setVisibility(View.VISIBLE)
                // img_jdmb stays visible only while a first-group adjustment (type 1–7) is active.
                if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 6 || type == 7) {
                    findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.img_jdmb).visibility = View.INVISIBLE
                }
            }
        }
        findViewById<TextView>(R.id.beauty_tab2).apply {
            setOnClickListener {
                findViewById<LinearLayout>(R.id.lin_meibai).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lin_filter).visibility = View.VISIBLE


                findViewById<TextView>(R.id.beauty_tab1).setSelected(false)
                findViewById<TextView>(R.id.beauty_tab2).setSelected(true)
                findViewById<TextView>(R.id.beauty_tab3).setSelected(false)

                findViewById<ProgressBar>(R.id.white_rosy_process)
                    .setVisibility(View.GONE)
                findViewById<ImageView>(R.id.img_jdmb).visibility = View.INVISIBLE
            }
        }
        findViewById<TextView>(R.id.beauty_tab3).apply {
            setOnClickListener {
                findViewById<LinearLayout>(R.id.lin_meibai).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lin_filter).visibility = View.VISIBLE


                findViewById<TextView>(R.id.beauty_tab1).setSelected(false)
                findViewById<TextView>(R.id.beauty_tab2).setSelected(false)
                findViewById<TextView>(R.id.beauty_tab3).setSelected(true)

                findViewById<ProgressBar>(R.id.white_rosy_process).setVisibility(View.VISIBLE)
                if (type == 1 || type == 2 || type == 3 || type == 4|| type == 5 || type == 6|| type == 7) {
                    findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.img_jdmb).visibility = View.INVISIBLE
                }
            }
        }


        // Filter rows: exactly one of the kimg_filter icons shown here ends up selected, and
        // beauty() gets that filter's code. The codes run from 20 to 32 with 31 skipped.
        findViewById<LinearLayout>(R.id.lin_filter0).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                // Code 20 is always sent with intensity 0, both here and when settings are
                // replayed on the first ready frame.
                beauty(20, 0) // 滤镜
            }
        }
        findViewById<LinearLayout>(R.id.lin_filter1).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                beauty(21, (0.01 * CacheData.filter_1).toInt()) // 滤镜
            }
        }
        findViewById<LinearLayout>(R.id.lin_filter2).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                beauty(22, (0.01 * CacheData.filter_2).toInt()) // 滤镜
            }
        }
        findViewById<LinearLayout>(R.id.lin_filter3).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                beauty(23, (0.01 * CacheData.filter_3).toInt()) // 滤镜
            }
        }
        findViewById<LinearLayout>(R.id.lin_filter4).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                beauty(CacheData.filter_select, (0.01 * CacheData.filter_4).toInt()) // 滤镜
            }
        }
        findViewById<LinearLayout>(R.id.lin_filter5).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                beauty(25, (0.01 * CacheData.filter_5).toInt()) // 滤镜
            }
        }
        findViewById<LinearLayout>(R.id.lin_filter6).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                beauty(26, (0.01 * CacheData.filter_6).toInt()) // 滤镜
            }
        }
        findViewById<LinearLayout>(R.id.lin_filter7).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                beauty(27, (0.01 * CacheData.filter_7).toInt()) // 滤镜
            }
        }
        findViewById<LinearLayout>(R.id.lin_filter8).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                beauty(28, (0.01 * CacheData.filter_8).toInt()) // 滤镜
            }
        }
        findViewById<LinearLayout>(R.id.lin_filter9).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                beauty(29, (0.01 * CacheData.filter_9).toInt()) // 滤镜
            }
        }
        findViewById<LinearLayout>(R.id.lin_filter10).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                beauty(30, (0.01 * CacheData.filter_10).toInt()) // 滤镜
            }
        }
        findViewById<LinearLayout>(R.id.lin_filter11).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_filter0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter3).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter4).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter5).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter6).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter7).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter8).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter9).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter10).setSelected(false)
                findViewById<ImageView>(R.id.kimg_filter11).setSelected(true)
                findViewById<ImageView>(R.id.kimg_filter12).setSelected(false)
                // Code 32, not 31. Codes 31 and 33 are the style codes, which are replayed from
                // CacheData.filter_select2.
                beauty(32, (0.01 * CacheData.filter_11).toInt()) // 滤镜
            }
        }


        // Style rows use codes 31, always sent with intensity 0, and 33. They are a separate
        // choice from the filter rows, and the replay takes them from filter_select2 rather than
        // filter_select.
        findViewById<LinearLayout>(R.id.lin_styte0).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_styte0).setSelected(true)
                findViewById<ImageView>(R.id.kimg_styte1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_styte2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_styte3).setSelected(false)
                beauty(31, 0)
            }
        }
        findViewById<LinearLayout>(R.id.lin_styte1).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_styte0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_styte1).setSelected(true)
                findViewById<ImageView>(R.id.kimg_styte2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_styte3).setSelected(false)
                beauty(33, (0.01 * CacheData.filter_12).toInt())
            }
        }

        // Render params are applied to the local preview before the frame listener is attached.
        val params = TRTCCloudDef.TRTCRenderParams()
        params.mirrorType = 1

        mLivePusher?.setLocalRenderParams(params)
        // Frames are delivered as 2D OpenGL textures, so the helper calls in these callbacks run
        // on the SDK's GL thread with its context current.
        mLivePusher?.setLocalVideoProcessListener(
            TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
            TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE,
            object : TRTCCloudListener.TRTCVideoFrameListener {
                // The helper is initialised and started against the new context. onepd is raised
                // so the stored settings are applied again once the helper's resources are ready.
                override fun onGLContextCreated() {
                    beautyHelper.initHuoShan()
                    beautyHelper.startHuoShan(this@BelvetiaBeautyActivityHuoShan)
                    onepd = true
                    Log.e("videocaiji2", "初始化")
                }

                // Always returns 0. Without a device manager or a known camera facing, the frame
                // is left unprocessed and dstFrame is not written here.
                override fun onProcessVideoFrame(
                    srcFrame: TRTCCloudDef.TRTCVideoFrame,
                    dstFrame: TRTCCloudDef.TRTCVideoFrame
                ): Int {
                    if (mLivePusher != null && mLivePusher?.deviceManager != null) {
                        if (mLivePusher?.deviceManager?.isFrontCamera == null) return 0
                        // The facing is read once per frame and passed to the helper on both
                        // branches below.
                        val mFrontCamera = mLivePusher?.deviceManager!!.isFrontCamera
                        // Until the helper reports its resources ready, frames go through
                        // setBackCameraHuoShan instead of the effect path.
                        if (beautyHelper.isResourceReadyHuoShan()) {
                            // initHuoShan runs on every ready frame, not only in
                            // onGLContextCreated.
                            beautyHelper.initHuoShan()
                            // One-time replay. The compose nodes are set first, then the seventeen
                            // cached adjustments, then the selected filter, then the style. onepd
                            // is cleared last, and the replay happens again only after something
                            // raises the flag.
                            if (onepd) {
                                beautyHelper.setComposeNodesHuoShan()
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

                                // A filter_select outside the listed codes applies no filter
                                // during the replay.
                                when (CacheData.filter_select) {
                                    20 -> beauty(CacheData.filter_select, 0)
                                    21 -> beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_1
                                    )
                                    22 -> beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_2
                                    )
                                    23 -> beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_3
                                    )
                                    24 -> beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_4
                                    )
                                    25 -> beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_5
                                    )
                                    26 -> beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_6
                                    )
                                    27 -> beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_7
                                    )
                                    28 -> beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_8
                                    )
                                    29 -> beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_9
                                    )
                                    30 -> beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_10
                                    )
                                    32 -> beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_11
                                    )
                                }
                                // Only 31 and 33 are replayed as styles. Any other filter_select2
                                // leaves the style untouched.
                                if (CacheData.filter_select2 == 31) {
                                    beauty(CacheData.filter_select2, 0)
                                } else if (CacheData.filter_select2 == 33) {
                                    beauty(
                                        CacheData.filter_select2,
                                        CacheData.filter_12
                                    )
                                }
                                onepd = false
                            }
                            // Runs on every ready frame, after the one-time replay when that is
                            // pending.
                            beautyHelper.processEffectUpdateEventHuoShan()
                            beautyHelper.setFrontCameraHuoShan(
                                srcFrame,
                                dstFrame,
                                mFrontCamera
                            )
                        } else {
                            beautyHelper.setBackCameraHuoShan(
                                srcFrame,
                                dstFrame,
                                mFrontCamera
                            )
                        }
                    }
                    return 0
                }

                // Helper teardown is tied to the GL context's lifetime. This is its only call in
                // this class; onDestroy() does not make it.
                override fun onGLContextDestory() {
                    beautyHelper.onDestroyHuoShan()
                }
            })

        // Called last, after the render params and frame listener are set on the pusher.
        initTRTCCloud()
    }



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
