/*
 * Runs a local camera preview with a beauty panel in which every choice is an integer code: 1 to
 * 17 for beauty1 to beauty17, 20 to 30 and 32 for filter_select, and 31 and 33 for filter_select2.
 * A tap sets the code, and the shared slider sends that code with a 0 to 100 value to beauty().
 * beauty() stores the value and hands the helper a 0 to 1 intensity, a filter name, or both. The
 * TRTC frame listener replays every stored value once the helper is ready and onepd is set, then
 * passes frames on. setbeautyVal repaints the panel for one code, and recycle() tears the preview
 * down.
 */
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
import android.graphics.Color
import android.widget.HorizontalScrollView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.lljytcbl_dialog_live_beauty2_huoshan.*

/**
 * Beauty settings screen over the TRTC local preview. Camera frames arrive as GL textures and are
 * handed to BelvetiaBeautyHelper. The panel rows write effect values through beauty(type, value),
 * and the stored values live in CacheData.
 */
class BelvetiaBeautyActivityHuoShan : BaseActivity(), IView {
    // The TRTCCloud singleton returned by sharedInstance, kept only while the screen runs the
    // preview; recycle() sets it back to null. Every call on it goes through ?., so anything that
    // runs after recycle does nothing, including a frame callback that arrives late. In that case
    // the frame listener returns 0 without touching the frames. initView and initTRTCCloud fetch
    // the instance again whenever this field is null.
    private var mLivePusher: TRTCCloud? = null

    // 美颜相关
    private val beautyHelper: BelvetiaBeautyHelper by lazy { BelvetiaBeautyHelper() }
    // Returns the same lazily created helper as the property and creates it on first use. beauty()
    // reaches the helper through this function, while the rest of the class reads the property
    // directly. @JvmName only renames the function as seen from the JVM, so Kotlin callers are
    // unaffected.
    @JvmName("beautyHelperOf") private fun getBeautyHelper(): BelvetiaBeautyHelper = beautyHelper
    private var textureOutputID = 0 // 预览的纹理 Id
    // While true, the next frame on which the helper reports its resources ready sets the compose
    // nodes, replays every value in CacheData and then clears the flag, so the replay happens once
    // each time the flag is raised. It is raised at start, by onGLContextCreated for each new GL
    // context, and by the reset text in the panel.
    var onepd = true // 是否初始化的标识
    // Code of the item the slider currently edits. The slider listener passes it to beauty() on
    // every move, so whichever tap set it last decides which CacheData field changes. Only this
    // class can write it: taps, tab switches and recycle() (back to 1). A code with no branch in
    // beauty() makes slider moves do nothing.
    var type = 1
        private set
    var filtertype = 1
    var textureheight = 1256
    // Parameter keys indexed by code minus one for codes 1 to 17: code 1 reads index 0, "whiten",
    // and code 17 reads index 16, "clear". The array has exactly 17 entries. A new beauty code
    // that indexes it needs its key added at the matching position, or beauty() throws
    // ArrayIndexOutOfBoundsException for that code.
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
    // Created on first use. Only the two reset click handlers use it, passing this activity to
    // showBeauty_CZ.
    private val mDialogHelper: DialogHelper by lazy{
        DialogHelper()
    }
    private var reshape2 = arrayOf(
        "beauty_Android_standard",
        "reshape_standard",
        "beauty_4Items",
        "style_makeup/baicha"
    )

    // Only delegates to the base class. The preview is stopped and the frame listener detached in
    // recycle(), which the back arrow, the system back path and the close handler call.
    override fun onDestroy() {
        super.onDestroy()
    }

    // The base class handles back first, then recycle() stops the preview, detaches the frame
    // listener and calls finish() itself.
    override fun onBackPressed() {
        super.onBackPressed()
        recycle()
    }

    // Returns the screen fields to their starting values and tears down TRTC in a fixed order:
    // stop the local preview, detach the frame listener by passing 0, 0 and null, then drop the
    // reference. The null check makes repeated calls cheap, because once mLivePusher is null only
    // the field resets and finish() run again. CacheData is not touched, so the chosen values stay
    // stored there.
    private fun recycle() {
        textureOutputID = 0
        type = 1
        textureheight = 1256
        if (mLivePusher != null) {
            mLivePusher?.stopLocalPreview()
            mLivePusher?.setLocalVideoProcessListener(0, 0, null)
            mLivePusher = null
        }
        finish()
    }

    // Wires every panel control, then configures TRTC in this order: render params, the texture
    // frame listener that feeds the helper, and finally the local preview through initTRTCCloud.
    // Panel taps only change CacheData, the helper and view state. The preview itself is started
    // last, after the listener is in place.
    override fun initView() {
        // 美颜相关
        findViewById<ProgressBar>(R.id.white_rosy_process).setOnProgressChangedListener(object :
            ProgressBar.OnProgressChangedListener {
            // Fires while the bar moves. The fraction is scaled to a whole number and sent under
            // the current type, so whatever item last set type receives it. Example: with type 3,
            // progress 0.42 becomes 42, so CacheData.beauty3 = 42 and reshape_standard /
            // Internal_Deform_Overall gets 0.42. toInt truncates toward zero, so 0.999 becomes 99,
            // and a negative fraction such as -0.25 becomes -25.
            override fun onProgressChanged(
                sb: ProgressBar,
                progress: Float,
                scaleByUser: Boolean
            ) {
                Log.e("prosizexxx", "" + progress)
                beauty(type, (progress * 100).toInt())
            }

            // Nothing runs when the drag ends, because values are already applied on every change.
            override fun onProgressEnd(bar: ProgressBar?, progress: Float, scaleByUser: Boolean) {

            }
        })
        // type starts at 1, so the bar opens on beauty1 shown as a fraction; a stored 50 becomes
        // 0.5. postInvalidate asks for a redraw of the bar.
        findViewById<ProgressBar>(R.id.white_rosy_process).apply {
            setProgress((0.01 * CacheData.beauty1).toFloat())
            postInvalidate()
        }
        // The back arrow goes through recycle(), which ends with finish(), instead of the system
        // back path.
        findViewById<ImageView>(R.id.beauty_back).apply {
            setOnClickListener {
                recycle()
            }
        }


        // The helper is prepared with this activity and runs its permission check before the TRTC
        // instance is fetched. Both happen before the frame listener that calls initHuoShan and
        // startHuoShan is attached.
        beautyHelper.createHuoShan(this)
        beautyHelper.checkPermissionHuoShan()
        // sharedInstance hands back the same process-wide TRTCCloud each time, so this code and
        // initTRTCCloud work on one object. The null test only skips a second lookup.
        if (mLivePusher == null) {
            mLivePusher = TRTCCloud.sharedInstance(this)
        }
        //页面监听
        findViewById<ImageView>(R.id.beauty_cz1).apply {
            setOnClickListener {
            }
        }
        // Reset text: restores the CacheData defaults through defaultbeauty and calls the helper's
        // reset. It then raises onepd, so the next frame with ready resources sets the compose
        // nodes again and replays every stored value, now the defaults, into the helper. The
        // slider is not moved here, so it keeps its position until another item is chosen.
        findViewById<TextView>(R.id.beauty_cz2).apply {
            setOnClickListener {
                CacheData.defaultbeauty()
                beautyHelper.resetHuoShan();
                onepd = true
            }
        }
        // Each of the eight icon items from here on selects its own icon, clears the other seven,
        // loads its stored value into the slider as a fraction and sets type so later slider moves
        // write to it. Mapping as coded: mb 1, mp 2, sl 2, xl 3, zl 4, dy 5, yj 6, seg 7. Example:
        // mb with beauty1 = 50 shows 0.5, and moving the bar to 0.3 then stores 30 in beauty1.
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
        // Type 2 edits beauty2, which is sent as the intensity of the beauty_Android_standard node
        // under the key "smooth". A stored 50 shows as 0.5.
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
        // Type 3 edits beauty3, the first reshape_standard key, Internal_Deform_Overall. The 65
        // written by Beauty_cz shows as 0.65.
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
        // Type 4 edits beauty4 under Internal_Deform_Face, and Beauty_cz's 10 shows as 0.1. Unlike
        // its neighbours 3 and 5, setbeautyVal gives this code the 0 to 100 labels.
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
        // Type 5 edits beauty5 under Internal_Deform_CutFace; Beauty_cz's 60 shows as 0.6.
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
        // Type 6 edits beauty6 under Internal_Deform_Eye; Beauty_cz's 64 shows as 0.64.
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
        // Type 7 edits beauty7 under Internal_Eye_Spacing; Beauty_cz's 55 shows as 0.55. It is the
        // highest code the tab listeners count when deciding whether img_jdmb shows.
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
        // Toggle item: each tap flips kimg_sb's selected flag and makes the same helper call with
        // the fixed argument 22. The flag is display state only and is not passed to the helper.
        // Neither type nor the slider changes.
        findViewById<LinearLayout>(R.id.lin_sb).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_sb).setSelected(!findViewById<ImageView>(R.id.kimg_sb).isSelected)
                beautyHelper.withTrickHuoShan(22)
            }
        }
        findViewById<LinearLayout>(R.id.lin_cb).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_cb).setSelected(!findViewById<ImageView>(R.id.kimg_cb).isSelected)
                beauty(60,100)
            }
        }
        // Same toggle pattern as the item before: kimg_kuibq flips on each tap, and
        // withTrickHuoShan always gets 21, whatever the flag now shows.
        findViewById<LinearLayout>(R.id.lin_zbtx).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_kuibq).setSelected(!findViewById<ImageView>(R.id.kimg_kuibq).isSelected)
                beautyHelper.withTrickHuoShan(
                    21
                )
            }
        }
        // Same toggle pattern: kimg_xbcd flips, and withTrickHuoShan always gets 24.
        findViewById<LinearLayout>(R.id.lin_xbcd).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_xbcd).setSelected(!findViewById<ImageView>(R.id.kimg_xbcd).isSelected)
                beautyHelper.withTrickHuoShan(24)
            }
        }

        // From here on, five text items pick codes 8 to 12 without touching any icon's selected
        // state. Each one forces img_jdmb and the bar visible, even if the second tab had hidden
        // the bar. Code 8 edits beauty8 under the reshape key Internal_Deform_Zoom_Cheekbone, and
        // Beauty_cz's 60 shows as 0.6.
        findViewById<LinearLayout>(R.id.lin_sxeg).apply {
            setOnClickListener {
                type = 8
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty8).toFloat())
                findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.white_rosy_process).visibility = View.VISIBLE
            }
        }
        // Code 9 edits beauty9 under Internal_Deform_Nose; Beauty_cz's 69 shows as 0.69. The first
        // and third tab listeners make img_jdmb invisible again for any code above 7.
        findViewById<LinearLayout>(R.id.lin_qhyq).apply {
            setOnClickListener {
                type = 9
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty9).toFloat())
                findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.white_rosy_process).visibility = View.VISIBLE
            }
        }
        // Code 10 edits beauty10 under Internal_Deform_MovNose; a stored 50 shows as 0.5.
        findViewById<LinearLayout>(R.id.lin_qflw).apply {
            setOnClickListener {
                type = 10
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty10).toFloat())
                findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.white_rosy_process).visibility = View.VISIBLE
            }
        }
        // Code 11 edits beauty11 under Internal_Deform_ZoomMouth, which is a reshape_standard key
        // like codes 3 to 13.
        findViewById<LinearLayout>(R.id.lin_rh).apply {
            setOnClickListener {
                type = 11
                findViewById<ProgressBar>(R.id.white_rosy_process).setProgress((0.01 * CacheData.beauty11).toFloat())
                findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.white_rosy_process).visibility = View.VISIBLE
            }
        }
        // Code 12 edits beauty12 under Internal_Deform_Chin. Codes 13 to 17 are picked by the
        // onBeautyType click handlers near the end of the class.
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
            // First tab: shows the lin_meibai list, hides the filter list, marks this tab selected
            // and shows the bar. type is left as it was, so the slider keeps editing the last
            // chosen code, even a filter code.
            setOnClickListener {
                findViewById<LinearLayout>(R.id.lin_meibai).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lin_filter).visibility = View.GONE


                findViewById<TextView>(R.id.beauty_tab1).setSelected(true)
                findViewById<TextView>(R.id.beauty_tab2).setSelected(false)
                findViewById<TextView>(R.id.beauty_tab3).setSelected(false)

                findViewById<ProgressBar>(R.id.white_rosy_process)
                    .setVisibility(View.VISIBLE)
                // Only codes 1 to 7, the icon items, keep the img_jdmb marker. After a text item
                // (8 to 12) or any filter code it becomes INVISIBLE, which keeps its space in the
                // layout.
                if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 6 || type == 7) {
                    findViewById<ImageView>(R.id.img_jdmb).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.img_jdmb).visibility = View.INVISIBLE
                }
            }
        }
        findViewById<TextView>(R.id.beauty_tab2).apply {
            // Second tab: shows the same lin_filter list as the third tab, but hides the bar with
            // GONE, so the bar also gives up its space. type is not changed, so a bar shown again
            // later still writes to the last chosen code.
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
            // Third tab: same list as the second tab, with the bar shown again and img_jdmb
            // following the same 1 to 7 rule as the first tab.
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


        // Filter items: each selects its icon among kimg_filter0 to kimg_filter12, clears the rest
        // and applies its code with the stored strength. They do not set type or move the slider,
        // so a later slider move still edits the previous code. Item 0 sends code 20:
        // filter_select becomes 20, and the helper gets an empty filter name and the Filter_ALL
        // node of style_makeup/baicha at 0.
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
                beauty(20, 0) // 滤镜
            }
        }
        // Item 1 sends code 21. beauty() sets filter_select = 21, writes filter_1 back with its
        // own value, selects Filter_38_F1 and sets its strength; filter_1 = 50 gives 0.5.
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
                beauty(21, CacheData.filter_1) // 滤镜
            }
        }
        // Item 2 sends code 22: Filter_23_Po1 at filter_2 divided by 100, so 50 gives 0.5, and
        // filter_select becomes 22.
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
                beauty(22, CacheData.filter_2) // 滤镜
            }
        }
        // Item 3 sends code 23: Filter_24_Po2 at filter_3 divided by 100, and filter_select
        // becomes 23.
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
                beauty(23, CacheData.filter_3) // 滤镜
            }
        }
        // Item 4 sends code 24: Filter_37_L5 at filter_4 divided by 100. The slider is not moved,
        // so it still shows the previous code's value.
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
                beauty(24, CacheData.filter_4) // 滤镜
            }
        }
        // Item 5 sends code 25: Filter_05_10 at filter_5 divided by 100, and filter_select becomes
        // 25.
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
                beauty(25, CacheData.filter_5) // 滤镜
            }
        }
        // Item 6 sends code 26: Filter_03_20 at filter_6 divided by 100; a stored 80 gives 0.8.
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
                beauty(26, CacheData.filter_6) // 滤镜
            }
        }
        // Item 7 sends code 27: Filter_29_Po7 at filter_7 divided by 100, and filter_select
        // becomes 27.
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
                beauty(27, CacheData.filter_7) // 滤镜
            }
        }
        // Item 8 sends code 28: Filter_30_Po8 at filter_8 divided by 100, and filter_select
        // becomes 28.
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
                beauty(28, CacheData.filter_8) // 滤镜
            }
        }
        // Item 9 sends code 29: Filter_27_Po5 at filter_9 divided by 100, and filter_select
        // becomes 29.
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
                beauty(29, CacheData.filter_9) // 滤镜
            }
        }
        // Item 10 sends code 30, the last code with a named filter: Filter_10_11 at filter_10
        // divided by 100.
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
                beauty(30, CacheData.filter_10) // 滤镜
            }
        }
        // Item 11 sends code 32, which names no filter, unlike codes 21 to 30. It passes an empty
        // name and sets the Filter_ALL node of style_makeup/baicha to filter_11 divided by 100, so
        // 50 gives 0.5, while filter_select still becomes 32.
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
                beauty(32, CacheData.filter_11) // 滤镜
            }
        }


        // Style items: each selects its icon among kimg_styte0 to kimg_styte3 and clears the rest.
        // Item 0 sends code 31, which records filter_select2 = 31 and sets Makeup_ALL of
        // style_makeup/baicha to 0. The value argument is ignored for this code.
        findViewById<LinearLayout>(R.id.lin_styte0).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_styte0).setSelected(true)
                findViewById<ImageView>(R.id.kimg_styte1).setSelected(false)
                findViewById<ImageView>(R.id.kimg_styte2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_styte3).setSelected(false)
                beauty(31, 0)
            }
        }
        // Item 1 sends code 33: filter_select2 = 33, filter_12 is written back with its own value,
        // and Makeup_ALL is set to filter_12 divided by 100, so 50 gives 0.5.
        findViewById<LinearLayout>(R.id.lin_styte1).apply {
            setOnClickListener {
                findViewById<ImageView>(R.id.kimg_styte0).setSelected(false)
                findViewById<ImageView>(R.id.kimg_styte1).setSelected(true)
                findViewById<ImageView>(R.id.kimg_styte2).setSelected(false)
                findViewById<ImageView>(R.id.kimg_styte3).setSelected(false)
                beauty(33, CacheData.filter_12)
            }
        }

        // These render params are applied to the local preview before the frame listener is
        // attached and before initTRTCCloud starts the preview.
        val params = TRTCCloudDef.TRTCRenderParams()
        params.mirrorType = 1

        mLivePusher?.setLocalRenderParams(params)
        // Asks TRTC for 2D textures in texture buffers. TRTC calls the three methods below: once
        // when its GL context is made, once per captured frame, and once when the context goes
        // away. All per-frame helper work runs inside these callbacks.
        mLivePusher?.setLocalVideoProcessListener(
            TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
            TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE,
            object : TRTCCloudListener.TRTCVideoFrameListener {
                // Each new GL context gets a fresh helper setup, init and then start with this
                // activity. onepd is raised so the first ready frame pushes every CacheData value
                // into the new setup.
                override fun onGLContextCreated() {
                    beautyHelper.initHuoShan()
                    beautyHelper.startHuoShan(this@BelvetiaBeautyActivityHuoShan)
                    onepd = true
                    Log.e("videocaiji2", "初始化")
                }

                // Returns 0 on every path. When the instance or its device manager is gone, the
                // frames are left untouched. Otherwise one of two helper calls receives both
                // frames and the real camera flag.
                override fun onProcessVideoFrame(
                    srcFrame: TRTCCloudDef.TRTCVideoFrame,
                    dstFrame: TRTCCloudDef.TRTCVideoFrame
                ): Int {
                    if (mLivePusher != null && mLivePusher?.deviceManager != null) {
                        // Through the safe-call chain this is null when either the instance or its
                        // device manager has gone. The frame is then left as it is, and the !! on
                        // the next line is never reached in that state.
                        if (mLivePusher?.deviceManager?.isFrontCamera == null) return 0
                        val mFrontCamera = mLivePusher?.deviceManager!!.isFrontCamera
                        // The branch taken depends on the helper's readiness, not on the camera:
                        // setFrontCameraHuoShan and setBackCameraHuoShan both receive
                        // mFrontCamera, which may be true or false in either branch.
                        if (beautyHelper.isResourceReadyHuoShan()) {
                            // initHuoShan runs on every ready frame, not only the first, and it
                            // runs before the replay check.
                            beautyHelper.initHuoShan()
                            // Replay order: compose nodes first, then beauty codes 1 to 17 in
                            // turn, then the stored filter and style, so the helper's state
                            // matches CacheData. beauty() writes each value back into CacheData
                            // unchanged, so the replay leaves the stored numbers as they were.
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

                                // Only the codes beauty() handles for filter_select are replayed,
                                // each with its own stored strength; code 20 uses 0. A
                                // filter_select outside 20 to 30 and 32 replays no filter.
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
                                // filter_select2 is replayed only when it is 31 or 33: 31 takes 0
                                // and 33 takes filter_12.
                                if (CacheData.filter_select2 == 31) {
                                    beauty(CacheData.filter_select2, 0)
                                } else if (CacheData.filter_select2 == 33) {
                                    beauty(
                                        CacheData.filter_select2,
                                        CacheData.filter_12
                                    )
                                }
                                // Cleared after the replay, so later frames only process. The
                                // reset text, a new GL context or start-up raises it again.
                                onepd = false
                            }
                            // On every ready frame, pending effect updates are processed before
                            // the frame pair is handed over with the camera flag.
                            beautyHelper.processEffectUpdateEventHuoShan()
                            beautyHelper.setFrontCameraHuoShan(
                                srcFrame,
                                dstFrame,
                                mFrontCamera
                            )
                        } else {
                            // Until the helper reports ready, frames go to this call instead,
                            // still with the actual camera flag.
                            beautyHelper.setBackCameraHuoShan(
                                srcFrame,
                                dstFrame,
                                mFrontCamera
                            )
                        }
                    }
                    return 0
                }

                // The helper is torn down together with TRTC's GL context. onepd is not touched
                // here, but onGLContextCreated raises it for the next context.
                override fun onGLContextDestory() {
                    beautyHelper.onDestroyHuoShan()
                }
            })

        // Starts the preview once the frame listener and render params are in place.
        initTRTCCloud()
    }



    // Resets all beauty and filter values to their defaults and applies them
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {
        // Writes fixed numbers straight into CacheData: 50 for most items, 65, 10, 60, 64, 55, 60,
        // 69 and 57 for codes 3 to 9 and 13, 0 for codes 16 and 17, and 50 for filter_1 to
        // filter_12. The event's content is not read, so any Beauty posted to EventBus causes the
        // reset, delivered on the main thread.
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

        // Only the bar of the currently edited code is moved, to its new fraction; for example,
        // type 9 shows 0.69. Codes 20 and 31 have no branch, so the bar stays where it was for
        // them.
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

        // The new values reach the helper through beauty(), which writes them back unchanged. Of
        // the filter and style codes, only 33 is applied here. filter_select2 therefore becomes 33
        // even if 31 was chosen, and filters 21 to 32 take their new 50 only when they are next
        // applied.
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
        beauty(33, CacheData.filter_12)

    }

    // Each resume starts the preview again through initTRTCCloud, which fetches a new instance
    // when recycle() has cleared the field.
    override fun onResume() {
        super.onResume()


        initTRTCCloud()

    }

    // Both branches call startLocalPreview with the front-camera flag true and the
    // pusher_tx_cloud_view. The else branch first fetches the singleton when recycle() has cleared
    // the field. Calling this while the preview is running repeats startLocalPreview on the same
    // instance.
    private fun initTRTCCloud() {
        if (mLivePusher != null) {
            mLivePusher?.startLocalPreview(true, findViewById<TXCloudVideoView>(R.id.pusher_tx_cloud_view))
        } else {
            mLivePusher = TRTCCloud.sharedInstance(this)
            //启动本地摄像机预览
            mLivePusher?.startLocalPreview(true, findViewById<TXCloudVideoView>(R.id.pusher_tx_cloud_view))
        }
    }

    // Listens for plain String events on the main thread. Only "postBeautyOpenPreview" acts: it
    // restarts the preview through initTRTCCloud after 1000 ms on BelvetiaZyBaseAgent.HANDLER. Any
    // other String is ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(event: String) {
        when (event) {
            "postBeautyOpenPreview" -> BelvetiaZyBaseAgent.HANDLER.postDelayed({ initTRTCCloud() }, 1000)
        }
    }

    // Central writer for panel values: it stores process in the CacheData field of the code and
    // hands the helper process divided by 100 as a float. Codes 1 to 17 update one compose-node
    // key from reshape[type - 1], codes 20 to 30 and 32 record filter_select, and codes 31 and 33
    // record filter_select2. Codes with no branch are ignored, with nothing stored or sent.
    // Example: beauty(14, 40) stores beauty14 = 40 and sets beauty_4Items /
    // BEF_BEAUTY_REMOVE_POUCH to 0.4.
    fun beauty(type: Int, process: Int) {
        when (type) {
            // Codes 1 and 2 go to beauty_Android_standard as whiten and smooth; beauty(1, 75)
            // sends 0.75.
            1 -> {
                CacheData.beauty1 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_Android_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            2 -> {
                CacheData.beauty2 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_Android_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            // Codes 3 to 13 all go to reshape_standard, code 3 with Internal_Deform_Overall and
            // code 13 with Internal_Deform_Zoom_Jawbone. The helper gets the fraction as computed,
            // so a negative process such as -20 reaches it as -0.2.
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
            // Codes 14 and 15 use the beauty_4Items node, with reshape indices 13 and 14.
            14 -> {
                CacheData.beauty14 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_4Items", reshape[type - 1], (process * 0.01).toFloat())
            }
            15 -> {
                CacheData.beauty15 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_4Items", reshape[type - 1], (process * 0.01).toFloat())
            }
            // Codes 16 and 17 return to beauty_Android_standard, with the keys sharp and clear;
            // Beauty_cz sets both to 0, which sends 0.0.
            16 -> {
                CacheData.beauty16 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_Android_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            17 -> {
                CacheData.beauty17 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("beauty_Android_standard", reshape[type - 1], (process * 0.01).toFloat())
            }
            // Code 20 ignores process and stores no strength, only filter_select. It passes an
            // empty name to setFilterHuoShan and sets Filter_ALL of style_makeup/baicha to 0.
            20 -> {
                CacheData.filter_select = type
                getBeautyHelper().setFilterHuoShan("")
                getBeautyHelper().updateComposerNodeIntensityHuoShan("style_makeup/baicha", "Filter_ALL", 0F)
            }
            // Codes 21 to 30 share one pattern: record the code, store the strength in filter_1 to
            // filter_10, select the named filter, then set its strength. beauty(21, 80) leaves
            // filter_select = 21 and filter_1 = 80, and sends strength 0.8. The name is set before
            // the strength on every call, including each slider move.
            21 -> {
                CacheData.filter_select = type
                CacheData.filter_1 = process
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
            // Code 31 records filter_select2, ignores process and sets Makeup_ALL to 0. No
            // strength is stored, so filter_12 keeps its value for code 33.
            31 -> {
                CacheData.filter_select2 = type
                getBeautyHelper().updateComposerNodeIntensityHuoShan("style_makeup/baicha", "Makeup_ALL", 0F)

            }
            // Code 32 stores filter_select = 32 and filter_11, but passes an empty name to
            // setFilterHuoShan. Its strength goes through Filter_ALL instead of
            // updateFilterIntensityHuoShan.
            32 -> {
                CacheData.filter_select = type
                CacheData.filter_11 = process
                getBeautyHelper().setFilterHuoShan("")
                getBeautyHelper().updateComposerNodeIntensityHuoShan("style_makeup/baicha", "Filter_ALL", (process * 0.01).toFloat())

            }
            // Code 33 records filter_select2 and filter_12 and sets Makeup_ALL to the fraction; 60
            // gives 0.6.
            33 -> {
                CacheData.filter_select2 = type
                CacheData.filter_12 = process
                getBeautyHelper().updateComposerNodeIntensityHuoShan("style_makeup/baicha", "Makeup_ALL", (process * 0.01).toFloat())

            }
        }


    }

    // Repaints the panel for one code in three steps: slider row visibility; range labels and bar
    // sign mode; then the stored value plus the highlight for that code's group. It only changes
    // views, through the layout's synthetic properties, and never calls beauty() or writes
    // CacheData or type, so callers set type and apply the value themselves. For a code that
    // matches no branch, only the first two steps act.
    fun setbeautyVal(type: Int) {
        // Types 20 and 31 have no slider row
        if (type == 20 || type == 31)
            beauty_top_lin.visibility = View.GONE
        else
            beauty_top_lin.visibility = View.VISIBLE

        // Two-sided adjustments run from -50 to 50, the rest from 0 to 100
        when(type){
            // The labels are text only; setNegativeable switches the bar between its two modes.
            // Codes 1, 2, 4 and 14 to 33 take the else branch, so every filter and style code
            // shows 0 to 100.
            3,5,6,7,8,9,10,11,12,13 -> {
                beauty_right_text.text = "50"
                beauty_left_text.text = "-50"
                white_rosy_process.setNegativeable(true)
            }
            else -> {
                beauty_right_text.text = "100"
                beauty_left_text.text = "0"
                white_rosy_process.setNegativeable(false)
            }
        }
        // Load the stored value and highlight the selected item
        when (type) {
            // For each of codes 1 to 17, re_bgN gets the lljytcbl_rank_bg_beauty2 drawable and
            // beauty_textN turns white, where N is the code. The other sixteen are reset to the
            // plain drawable and grey #8E8E93. Filter and style highlights are left as they are.
            1 -> {
                white_rosy_process.setProgress((CacheData.beauty1 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }

            2 -> {
                white_rosy_process.setProgress((CacheData.beauty2 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            // Code 3 is the first code shown with the -50 to 50 labels; beauty3 = 65 places the
            // bar at 0.65.
            3 -> {
                white_rosy_process.setProgress((CacheData.beauty3 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            4 -> {
                white_rosy_process.setProgress((CacheData.beauty4 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            5 -> {
                white_rosy_process.setProgress((CacheData.beauty5 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            6 -> {
                white_rosy_process.setProgress((CacheData.beauty6 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            7 -> {
                white_rosy_process.setProgress((CacheData.beauty7 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)

                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            8 -> {
                white_rosy_process.setProgress((CacheData.beauty8 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)

                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            9 -> {
                white_rosy_process.setProgress((CacheData.beauty9 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)

                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            10 -> {
                white_rosy_process.setProgress((CacheData.beauty10 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            11 -> {
                white_rosy_process.setProgress((CacheData.beauty11 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            12 -> {
                white_rosy_process.setProgress((CacheData.beauty12 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            // Code 13 is the last code with the -50 to 50 labels; Beauty_cz's 57 places the bar at
            // 0.57.
            13 -> {
                white_rosy_process.setProgress((CacheData.beauty13 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            // Codes 14 to 17 use the 0 to 100 labels again; with beauty14 = 50 the bar sits at
            // 0.5.
            14 -> {
                white_rosy_process.setProgress((CacheData.beauty14 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            15 -> {
                white_rosy_process.setProgress((CacheData.beauty15 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            16 -> {
                white_rosy_process.setProgress((CacheData.beauty16 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text17.setTextColor(Color.parseColor("#8E8E93"))
            }
            17 -> {
                white_rosy_process.setProgress((CacheData.beauty17 * 0.01).toFloat())
                re_bg1.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg2.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg3.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg4.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg5.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg6.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg7.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg8.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg9.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg10.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg11.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg12.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg13.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg14.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg15.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg16.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty)
                re_bg17.setBackgroundResource(R.drawable.lljytcbl_rank_bg_beauty2)
                beauty_text1.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17.setTextColor(Color.parseColor("#FFFFFF"))
            }
            // Code 20 moves no bar, because the first step hides its row. It shows line_bg1 and
            // whitens beauty_text30, so the text index here does not follow the code.
            20 -> {
                line_bg1.visibility = View.VISIBLE
                line_bg2.visibility = View.GONE
                line_bg3.visibility = View.GONE
                line_bg4.visibility = View.GONE
                line_bg5.visibility = View.GONE
                line_bg6.visibility = View.GONE
                line_bg7.visibility = View.GONE
                line_bg8.visibility = View.GONE
                line_bg9.visibility = View.GONE
                line_bg10.visibility = View.GONE
                line_bg11.visibility = View.GONE
                line_bg12.visibility = View.GONE
                // beauty_text33 is not written here. It is set grey after this when for codes 20 to 30.
                beauty_text20.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30.setTextColor(Color.parseColor("#FFFFFF"))
            }
            // From here on the two indices differ from the code: a code c from 21 to 30 shows
            // line_bg(c - 19) and whitens beauty_text(c - 1). Code 21 shows line_bg2 and whitens
            // beauty_text20, after moving the bar to filter_1 as a fraction.
            21 -> {
                white_rosy_process.setProgress((CacheData.filter_1 * 0.01).toFloat())
                line_bg1.visibility = View.GONE
                line_bg2.visibility = View.VISIBLE
                line_bg3.visibility = View.GONE
                line_bg4.visibility = View.GONE
                line_bg5.visibility = View.GONE
                line_bg6.visibility = View.GONE
                line_bg7.visibility = View.GONE
                line_bg8.visibility = View.GONE
                line_bg9.visibility = View.GONE
                line_bg10.visibility = View.GONE
                line_bg11.visibility = View.GONE
                line_bg12.visibility = View.GONE
                beauty_text20.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text21.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30.setTextColor(Color.parseColor("#8E8E93"))
            }
            22 -> {
                white_rosy_process.setProgress((CacheData.filter_2 * 0.01).toFloat())
                line_bg1.visibility = View.GONE
                line_bg2.visibility = View.GONE
                line_bg3.visibility = View.VISIBLE
                line_bg4.visibility = View.GONE
                line_bg5.visibility = View.GONE
                line_bg6.visibility = View.GONE
                line_bg7.visibility = View.GONE
                line_bg8.visibility = View.GONE
                line_bg9.visibility = View.GONE
                line_bg10.visibility = View.GONE
                line_bg11.visibility = View.GONE
                line_bg12.visibility = View.GONE
                beauty_text20.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text22.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30.setTextColor(Color.parseColor("#8E8E93"))
            }
            23-> {
                white_rosy_process.setProgress((CacheData.filter_3 * 0.01).toFloat())
                line_bg1.visibility = View.GONE
                line_bg2.visibility = View.GONE
                line_bg3.visibility = View.GONE
                line_bg4.visibility = View.VISIBLE
                line_bg5.visibility = View.GONE
                line_bg6.visibility = View.GONE
                line_bg7.visibility = View.GONE
                line_bg8.visibility = View.GONE
                line_bg9.visibility = View.GONE
                line_bg10.visibility = View.GONE
                line_bg11.visibility = View.GONE
                line_bg12.visibility = View.GONE
                beauty_text20.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text23.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30.setTextColor(Color.parseColor("#8E8E93"))
            }
            // Code 24, by the same rule: line_bg5 visible, beauty_text23 white, bar at filter_4
            // divided by 100.
            24-> {
                white_rosy_process.setProgress((CacheData.filter_4 * 0.01).toFloat())
                line_bg1.visibility = View.GONE
                line_bg2.visibility = View.GONE
                line_bg3.visibility = View.GONE
                line_bg4.visibility = View.GONE
                line_bg5.visibility = View.VISIBLE
                line_bg6.visibility = View.GONE
                line_bg7.visibility = View.GONE
                line_bg8.visibility = View.GONE
                line_bg9.visibility = View.GONE
                line_bg10.visibility = View.GONE
                line_bg11.visibility = View.GONE
                line_bg12.visibility = View.GONE
                beauty_text20.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text24.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30.setTextColor(Color.parseColor("#8E8E93"))
            }
            25-> {
                white_rosy_process.setProgress((CacheData.filter_5 * 0.01).toFloat())
                line_bg1.visibility = View.GONE
                line_bg2.visibility = View.GONE
                line_bg3.visibility = View.GONE
                line_bg4.visibility = View.GONE
                line_bg5.visibility = View.GONE
                line_bg6.visibility = View.VISIBLE
                line_bg7.visibility = View.GONE
                line_bg8.visibility = View.GONE
                line_bg9.visibility = View.GONE
                line_bg10.visibility = View.GONE
                line_bg11.visibility = View.GONE
                line_bg12.visibility = View.GONE
                beauty_text20.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text25.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30.setTextColor(Color.parseColor("#8E8E93"))
            }
            26-> {
                white_rosy_process.setProgress((CacheData.filter_6 * 0.01).toFloat())
                line_bg1.visibility = View.GONE
                line_bg2.visibility = View.GONE
                line_bg3.visibility = View.GONE
                line_bg4.visibility = View.GONE
                line_bg5.visibility = View.GONE
                line_bg6.visibility = View.GONE
                line_bg7.visibility = View.VISIBLE
                line_bg8.visibility = View.GONE
                line_bg9.visibility = View.GONE
                line_bg10.visibility = View.GONE
                line_bg11.visibility = View.GONE
                line_bg12.visibility = View.GONE
                beauty_text20.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text26.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30.setTextColor(Color.parseColor("#8E8E93"))
            }
            27-> {
                white_rosy_process.setProgress((CacheData.filter_7 * 0.01).toFloat())
                line_bg1.visibility = View.GONE
                line_bg2.visibility = View.GONE
                line_bg3.visibility = View.GONE
                line_bg4.visibility = View.GONE
                line_bg5.visibility = View.GONE
                line_bg6.visibility = View.GONE
                line_bg7.visibility = View.GONE
                line_bg8.visibility = View.VISIBLE
                line_bg9.visibility = View.GONE
                line_bg10.visibility = View.GONE
                line_bg11.visibility = View.GONE
                line_bg12.visibility = View.GONE
                beauty_text20.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text27.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30.setTextColor(Color.parseColor("#8E8E93"))
            }
            28 -> {
                white_rosy_process.setProgress((CacheData.filter_8 * 0.01).toFloat())
                line_bg1.visibility = View.GONE
                line_bg2.visibility = View.GONE
                line_bg3.visibility = View.GONE
                line_bg4.visibility = View.GONE
                line_bg5.visibility = View.GONE
                line_bg6.visibility = View.GONE
                line_bg7.visibility = View.GONE
                line_bg8.visibility = View.GONE
                line_bg9.visibility = View.VISIBLE
                line_bg10.visibility = View.GONE
                line_bg11.visibility = View.GONE
                line_bg12.visibility = View.GONE
                beauty_text20.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text28.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30.setTextColor(Color.parseColor("#8E8E93"))
            }
            29 -> {
                white_rosy_process.setProgress((CacheData.filter_9 * 0.01).toFloat())
                line_bg1.visibility = View.GONE
                line_bg2.visibility = View.GONE
                line_bg3.visibility = View.GONE
                line_bg4.visibility = View.GONE
                line_bg5.visibility = View.GONE
                line_bg6.visibility = View.GONE
                line_bg7.visibility = View.GONE
                line_bg8.visibility = View.GONE
                line_bg9.visibility = View.GONE
                line_bg10.visibility = View.VISIBLE
                line_bg11.visibility = View.GONE
                line_bg12.visibility = View.GONE
                beauty_text20.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text29.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30.setTextColor(Color.parseColor("#8E8E93"))
            }
            // Code 30, the last of the run: line_bg11 visible, beauty_text29 white, bar at
            // filter_10 divided by 100.
            30 -> {
                white_rosy_process.setProgress((CacheData.filter_10 * 0.01).toFloat())
                line_bg1.visibility = View.GONE
                line_bg2.visibility = View.GONE
                line_bg3.visibility = View.GONE
                line_bg4.visibility = View.GONE
                line_bg5.visibility = View.GONE
                line_bg6.visibility = View.GONE
                line_bg7.visibility = View.GONE
                line_bg8.visibility = View.GONE
                line_bg9.visibility = View.GONE
                line_bg10.visibility = View.GONE
                line_bg11.visibility = View.VISIBLE
                line_bg12.visibility = View.GONE
                beauty_text20.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text30.setTextColor(Color.parseColor("#8E8E93"))
            }
            // Code 31 moves no bar, because its row is hidden; it only toggles the two style
            // markers and texts. The filter markers stay, so both groups can show a choice at
            // once.
            31 -> {
                styteline_bg1. visibility =  View.VISIBLE
                styteline_bg2. visibility =  View.GONE
                beauty_text31.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text32.setTextColor(Color.parseColor("#8E8E93"))
            }
            // Code 32 shows line_bg12 and is the only code that whitens beauty_text33;
            // beauty_text20 to beauty_text30 all turn grey.
            32 -> {
                white_rosy_process.setProgress((CacheData.filter_11 * 0.01).toFloat())
                line_bg1.visibility = View.GONE
                line_bg2.visibility = View.GONE
                line_bg3.visibility = View.GONE
                line_bg4.visibility = View.GONE
                line_bg5.visibility = View.GONE
                line_bg6.visibility = View.GONE
                line_bg7.visibility = View.GONE
                line_bg8.visibility = View.GONE
                line_bg9.visibility = View.GONE
                line_bg10.visibility = View.GONE
                line_bg11.visibility = View.GONE
                line_bg12.visibility = View.VISIBLE
                beauty_text20.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text33.setTextColor(Color.parseColor("#FFFFFF"))
            }
            // Code 33 sets the bar to filter_12 and moves the style marker to the second item; the
            // filter markers stay as they were.
            33 -> {
                white_rosy_process.setProgress((CacheData.filter_12 * 0.01).toFloat())
                styteline_bg1. visibility =  View.GONE
                styteline_bg2. visibility =  View.VISIBLE
                beauty_text31.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text32.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }
        // Only codes 20 to 30 grey it. Codes 31, 33 and 1 to 17 leave it as it was, and code 32
        // keeps the white it has just set.
        if (type in 20..30) beauty_text33.setTextColor(Color.parseColor("#8E8E93"))
    }

    // This must stay the layout named in the synthetic import, because setbeautyVal reads its
    // views through those generated properties.
    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_dialog_live_beauty2_huoshan
    }

    override fun start() {

    }

    override fun initData() {

    }



    // Close handler: tears down through recycle(), then reports the click to SensorsData's
    // auto-tracking.
    private fun onCloseClick(view: View) {
        recycle()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Shows DialogHelper's reset dialog for this activity, then reports the click to tracking.
    private fun onBeautyResetClick(view: View) {
        mDialogHelper.showBeauty_CZ(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Does exactly what onBeautyResetClick does: the same dialog, then the same tracking call.
    private fun onBarResetClick(view: View) {
        mDialogHelper.showBeauty_CZ(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // The onBeautyType handlers share one pattern: set type first so slider moves go to that code,
    // repaint with setbeautyVal, then report the click. They do not call beauty(), so the stored
    // value stays applied as it is.
    private fun onBeautyType1Click(view: View) {
        type = 1
        setbeautyVal(1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType2Click(view: View) {
        type = 2
        setbeautyVal(2)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 3 gets the -50 to 50 labels from setbeautyVal; with beauty3 = 65 the bar shows 0.65.
    private fun onBeautyType3Click(view: View) {
        type = 3
        setbeautyVal(3)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 4 keeps the 0 to 100 labels, and Beauty_cz's 10 shows as 0.1.
    private fun onBeautyType4Click(view: View) {
        type = 4
        setbeautyVal(4)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType5Click(view: View) {
        type = 5
        setbeautyVal(5)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType6Click(view: View) {
        type = 6
        setbeautyVal(6)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType7Click(view: View) {
        type = 7
        setbeautyVal(7)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 8 can also be reached through the lin_sxeg text item in initView; both set type and
    // show beauty8.
    private fun onBeautyType8Click(view: View) {
        type = 8
        setbeautyVal(8)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType9Click(view: View) {
        type = 9
        setbeautyVal(9)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType10Click(view: View) {
        type = 10
        setbeautyVal(10)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType11Click(view: View) {
        type = 11
        setbeautyVal(11)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType12Click(view: View) {
        type = 12
        setbeautyVal(12)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 13 is reachable only through this handler in the shown wiring; Beauty_cz's 57 shows as
    // 0.57.
    private fun onBeautyType13Click(view: View) {
        type = 13
        setbeautyVal(13)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 14 writes to the beauty_4Items node once the slider moves.
    private fun onBeautyType14Click(view: View) {
        type = 14
        setbeautyVal(14)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType15Click(view: View) {
        type = 15
        setbeautyVal(15)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 16 opens with the bar at 0 when beauty16 holds Beauty_cz's 0.
    private fun onBeautyType16Click(view: View) {
        type = 16
        setbeautyVal(16)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType17Click(view: View) {
        type = 17
        setbeautyVal(17)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Switches the scroll rows to the first one, logs both stored choices and returns editing to
    // code 1. setbeautyVal(1) runs, then beauty(1, beauty1) re-sends beauty1's stored value to the
    // helper. The tab text uses the eight-digit form #FFFFFFFF, which is opaque white.
    private fun onBeautyTab1Click(view: View) {
        findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#FFFFFFFF"))
        findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.VISIBLE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.GONE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.GONE
        Log.e("filter_val", "f2  " + CacheData.filter_select2 + "  " + CacheData.filter_12)
        Log.e("filter_val", "f1  " + CacheData.filter_select + "  " + CacheData.filter_11)
        type = 1
        setbeautyVal(type)
        beauty(type, CacheData.beauty1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Restores the previously selected filter of the second tab
    private fun onBeautyTab2Click(view: View) {
        findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#FFFFFFFF"))
        findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.VISIBLE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.GONE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.GONE
        Log.e("filter_val", "f2  " + CacheData.filter_select2 + "  " + CacheData.filter_12)
        Log.e("filter_val", "f1  " + CacheData.filter_select + "  " + CacheData.filter_11)
        // type follows filter_select2, so the slider then edits the stored style. When
        // filter_select2 is neither 31 nor 33, nothing is re-sent and setbeautyVal leaves the
        // highlights alone.
        type = CacheData.filter_select2
        setbeautyVal(CacheData.filter_select2)
        if (CacheData.filter_select2 == 31) {
            beauty(CacheData.filter_select2, 0)
        } else if (CacheData.filter_select2 == 33) {
            beauty(CacheData.filter_select2, CacheData.filter_12)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Restores the previously selected filter of the third tab with its stored strength
    private fun onBeautyTab3Click(view: View) {
        findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#FFFFFFFF"))
        findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.VISIBLE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.GONE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.GONE
        Log.e("filter_val", "f2  " + CacheData.filter_select2 + "  " + CacheData.filter_12)
        Log.e("filter_val", "f1  " + CacheData.filter_select + "  " + CacheData.filter_11)
        // type follows filter_select, and the matching branch re-sends the stored strength. For
        // example, filter_select 26 with filter_6 = 50 re-applies Filter_03_20 at 0.5. Code 20
        // re-sends 0, and any other value re-sends nothing.
        type = CacheData.filter_select
        setbeautyVal(CacheData.filter_select)
        when (CacheData.filter_select) {
            20 -> {
                beauty(CacheData.filter_select, 0)
            }
            21 -> {
                beauty(CacheData.filter_select, CacheData.filter_1)
            }
            22 -> {
                beauty(CacheData.filter_select, CacheData.filter_2)
            }
            23 -> {
                beauty(CacheData.filter_select, CacheData.filter_3)
            }
            24 -> {
                beauty(CacheData.filter_select, CacheData.filter_4)
            }
            25 -> {
                beauty(CacheData.filter_select, CacheData.filter_5)
            }
            26 -> {
                beauty(CacheData.filter_select, CacheData.filter_6)
            }
            27 -> {
                beauty(CacheData.filter_select, CacheData.filter_7)
            }
            28 -> {
                beauty(CacheData.filter_select, CacheData.filter_8)
            }
            29 -> {
                beauty(CacheData.filter_select, CacheData.filter_9)
            }
            30 -> {
                beauty(CacheData.filter_select, CacheData.filter_10)
            }
            32 -> {
                beauty(CacheData.filter_select, CacheData.filter_11)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Filter click handlers set type so the slider edits this code, repaint with setbeautyVal,
    // apply the stored strength, then report the click. setbeautyVal reads CacheData before
    // beauty() writes the same number back, so this order does not change the shown value. Code 20
    // hides the slider row and always sends 0.
    private fun onFilterType20Click(view: View) {
        type = 20
        setbeautyVal(20)
        beauty(type, 0)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 21 shows line_bg2, whitens beauty_text20 and puts the bar at filter_1. A later slider
    // move to 0.7 calls beauty(21, 70), which reselects Filter_38_F1 at 0.7.
    private fun onFilterType21Click(view: View) {
        type = 21
        setbeautyVal(21)
        beauty(type, CacheData.filter_1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 22 shows line_bg3, whitens beauty_text21 and applies Filter_23_Po1 at filter_2 divided
    // by 100.
    private fun onFilterType22Click(view: View) {
        type = 22
        setbeautyVal(22)
        beauty(type, CacheData.filter_2)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 23 shows line_bg4, whitens beauty_text22 and applies filter_3.
    private fun onFilterType23Click(view: View) {
        type = 23
        setbeautyVal(23)
        beauty(type, CacheData.filter_3)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 24 shows line_bg5, whitens beauty_text23 and applies filter_4.
    private fun onFilterType24Click(view: View) {
        type = 24
        setbeautyVal(24)
        beauty(type, CacheData.filter_4)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 25 shows line_bg6, whitens beauty_text24 and applies filter_5.
    private fun onFilterType25Click(view: View) {
        type = 25
        setbeautyVal(25)
        beauty(type, CacheData.filter_5)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 26 shows line_bg7, whitens beauty_text25 and applies filter_6.
    private fun onFilterType26Click(view: View) {
        type = 26
        setbeautyVal(26)
        beauty(type, CacheData.filter_6)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 27 shows line_bg8, whitens beauty_text26 and applies filter_7.
    private fun onFilterType27Click(view: View) {
        type = 27
        setbeautyVal(27)
        beauty(type, CacheData.filter_7)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 28 shows line_bg9, whitens beauty_text27 and applies filter_8.
    private fun onFilterType28Click(view: View) {
        type = 28
        setbeautyVal(28)
        beauty(type, CacheData.filter_8)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 29 shows line_bg10, whitens beauty_text28 and applies filter_9.
    private fun onFilterType29Click(view: View) {
        type = 29
        setbeautyVal(29)
        beauty(type, CacheData.filter_9)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 30 shows line_bg11, whitens beauty_text29 and applies filter_10.
    private fun onFilterType30Click(view: View) {
        type = 30
        setbeautyVal(30)
        beauty(type, CacheData.filter_10)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 31 hides the slider row and sends 0; filter_12 is kept for code 33.
    private fun onFilterType31Click(view: View) {
        type = 31
        setbeautyVal(31)
        beauty(type, 0)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 33 moves the style marker to the second item and applies filter_12 to Makeup_ALL; 50
    // gives 0.5.
    private fun onFilterType33Click(view: View) {
        type = 33
        setbeautyVal(33)
        beauty(type, CacheData.filter_12)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Code 32 shows line_bg12, whitens beauty_text33 and applies filter_11 through Filter_ALL
    // rather than a named filter.
    private fun onFilterType32Click(view: View) {
        type = 32
        setbeautyVal(32)
        beauty(type, CacheData.filter_11)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
