/*
 * A FrameLayout that hosts the chat emoji and GIF panels in a ViewPager, with tab icons that
 * switch pages and buttons for delete and search. setOnIChatHandle must be called before initView,
 * because initView asserts the handler non-null and hands it to the fragments. initView makes page
 * 0 the emoji page and adds two GIF pages only when CacheData.emote is true. On each page change
 * the listener records the position, lets a GIF page check its data and updates which tab icon is
 * selected.
 */
package belvetia.app.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import belvetia.app.chat.R

import talnobex.belvetia.foundation.kit.extras.setVisible
import talnobex.com.zysj.mjy.data.CacheData
import belvetia.app.main.widget.BelvetiaIChatHandle
import belvetia.app.main.widget.BelvetiaFaceFragment
import belvetia.app.main.widget.BelvetiaFaceGifFragment
import belvetia.app.main.widget.EmojiHelper

/**
 * 表情相关的View
 */
class BelvetiaChatFaceLayout
    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {

        // Receives the delete and search clicks and is passed to each fragment; it stays null
        // until setOnIChatHandle runs.
        private var oIChatHandle: BelvetiaIChatHandle? = null

        private var selectPosition = 0

        init {
            LayoutInflater.from(context).inflate(R.layout.lljytcbl_chat_layout_face, this, true)
            findViewById<ImageView>(R.id.emojiIv).setOnClickListener {
                // The tab icons map to fixed page indexes 0, 1 and 2; the icons for 1 and 2 are
                // hidden when emote is off, since only page 0 exists then.
                findViewById<ViewPager>(R.id.mViewPager).currentItem = 0
            }
//        表情
            findViewById<ImageView>(R.id.faceCollectIv).setOnClickListener {
                findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
            }
            findViewById<ImageView>(R.id.gifIv).setOnClickListener {
                findViewById<ViewPager>(R.id.mViewPager).currentItem = 2
            }
            findViewById<ImageView>(R.id.faceDeleteIv).setOnClickListener {
                oIChatHandle?.onFaceDelete()
            }
            findViewById<ImageView>(R.id.faceSearchIv).setOnClickListener {
                oIChatHandle?.onFaceSearchClick()
            }
            findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    selectPosition = position
                    checkData()
                    updateButtonState()
                }
            })
            // Marks the emoji tab as selected at start, because selectPosition begins at 0.
            updateButtonState()
        }

        fun initView(activity: AppCompatActivity) {
            // Clearing lets initView run again without piling up pages; a new adapter replaces the
            // old one below.
            fragments.clear()
            fragments.add(
                    BelvetiaFaceFragment.newInstance(
                            EmojiHelper.getEmotionNameList()?.toList(), oIChatHandle!!
                    )
            )
            findViewById<ImageView>(R.id.faceCollectIv).setVisible(CacheData.emote)
            findViewById<ImageView>(R.id.faceSearchIv).setVisible(CacheData.emote)
            findViewById<ImageView>(R.id.gifIv).setVisible(CacheData.emote)

            // Page 1 is the GIF fragment created with true and page 2 the one created with false,
            // matching the collect and gif tab icons.
            if (CacheData.emote) {
                fragments.add(
                        BelvetiaFaceGifFragment.newInstance(
                                oIChatHandle, true
                        )
                )
                fragments.add(
                        BelvetiaFaceGifFragment.newInstance(
                                oIChatHandle, false
                        )
                )
            }
        val fragmentAdapter = BelvetiaBaseFragmentPageAdapter(activity.supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.mViewPager).adapter = fragmentAdapter
        // Keeps all pages within the offscreen limit, so switching tabs does not tear down and
        // rebuild them.
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = fragments.size
    }

    // Only GIF pages are checked; the emoji page and an out-of-range position end as no-ops
    // through getOrNull and the as? cast.
    fun checkData() {
        (fragments.getOrNull(selectPosition) as?
                BelvetiaFaceGifFragment)?.checkData()
    }

    fun setOnIChatHandle(oIChatHandle: BelvetiaIChatHandle) {
        this.oIChatHandle = oIChatHandle
    }

    /**
     * 更新默认状态
     */
    private fun updateButtonState() {
        // Positions outside 0 to 2 leave the icon states unchanged.
        when (selectPosition) {
            0 -> {
                findViewById<ImageView>(R.id.emojiIv)?.isSelected = true
                findViewById<ImageView>(R.id.faceCollectIv)?.isSelected = false
                findViewById<ImageView>(R.id.gifIv)?.isSelected = false
            }
            1 -> {
                findViewById<ImageView>(R.id.emojiIv)?.isSelected = false
                findViewById<ImageView>(R.id.faceCollectIv)?.isSelected = true
                findViewById<ImageView>(R.id.gifIv)?.isSelected = false
            }
            2 -> {
                findViewById<ImageView>(R.id.emojiIv)?.isSelected = false
                findViewById<ImageView>(R.id.faceCollectIv)?.isSelected = false
                findViewById<ImageView>(R.id.gifIv)?.isSelected = true
            }
            else -> {
            }
        }
    }

    // Property initializers and init blocks run in declaration order, so this list is still unset
    // while init runs; only the listeners and methods that run after construction use it.
    private val fragments = arrayListOf<Any>()
}
