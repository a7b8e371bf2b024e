/*
 * Topic detail page. initData reads a TopicSquareData from the intent extra "topic_data" and fills
 * the cover, blurred header, title, description and counts. initView then uses that object's id to
 * create the two fragment pages, so it must run after initData because topicData is lateinit. A
 * ViewPager2 holds the pages, and a TabLayoutMediator turns two TextViews from the layout into the
 * tab views. A page-change callback recolors those two labels as pages change.
 */
package com.jaltavel.mjy.ui.activity

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.ui.fragment.BelvetiaTopicRecommendFragment
import com.jaltavel.mjy.ui.fragment.BelvetiaTopicUpToDataFragment
import belvetia.app.data.bean.TopicSquareData
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.common.base.view.BelvetiaGaoSiImageView
import talnobex.com.zysj.mjy.adapter.MyPagerAdapter
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

class BelvetiaTopicDetailsActivityAeaccafd: BaseActivity() {

    /**
     * Filled only while empty, so a repeated initView does not add duplicate pages.
     */
    private val mFragments = mutableListOf<Fragment>()
    private lateinit var mAdapter: MyPagerAdapter
    private lateinit var topicData: TopicSquareData
    /**
     * Written on the worker thread, then read inside runOnUiThread.
     */
    private var bitmap: Bitmap? = null
    override fun attachLayoutRes(): Int {
        return  R.layout.activity_topic_details
    }

    override fun initData() {
        // Throws if the extra is missing or of another type, since the cast targets a non-null
        // TopicSquareData.
        topicData = intent.getSerializableExtra("topic_data") as TopicSquareData

        val uiType = BelvetiaInitConfig.UI_TYPE

        // UI12 and UI13 get a 12dp rounded cover with a 1dp white border; other UI types use
        // GlideUtilNew.loadRound with BelvetiaGlideEnum.ALL and 6.
        if (uiType == BelvetiaAppUiType.UI12 || uiType == BelvetiaAppUiType.UI13) {
            findViewById<ImageView>(R.id.topic_details_img).let {
                BelvetiaImageLoaderUtils.loadRoundIcon(it, topicData.imageUrl, BelvetiaArmsUtils.dp2px(12), borderWidth = BelvetiaArmsUtils.dp2px(1),
                    borderColor = getColor(R.color.white))
            }
        }else{
            findViewById<ImageView>(R.id.topic_details_img).let {
                GlideUtilNew.loadRound(
                    it, topicData.imageUrl, BelvetiaGlideEnum.ALL, 6
                )
            }
        }
        // The blurred background bitmap is built off the main thread
        Thread {
            bitmap = findViewById<BelvetiaGaoSiImageView>(R.id.topic_topbg).getBitmap(
                topicData.imageUrl, 20f
            )
            // Posts only a non-null result, so a failed load leaves the background as the layout
            // defines it.
            if (bitmap != null) {
                runOnUiThread {
                    findViewById<BelvetiaGaoSiImageView>(R.id.topic_topbg).setImageBitmap(bitmap)
                }
            }
        }.start()

        // Only UI12 prefixes the title with #, e.g. a title Travel shows as #Travel.
        if(uiType == BelvetiaAppUiType.UI12){
            findViewById<TextView>(R.id.topic_details_text1).text = "#"+topicData.title
        }else{
            findViewById<TextView>(R.id.topic_details_text1).text = topicData.title
        }


        findViewById<TextView>(R.id.topic_details_text2).text = topicData.description
        // Counts are joined with their suffixes, e.g. 12 dynamics show as 12条动态.
        findViewById<TextView>(R.id.topic_details_text3).text = ""+topicData.dynamicCount+"条动态"
        findViewById<TextView>(R.id.topic_details_text4).text = ""+topicData.participantCount+"人参与"
    }

    override fun initView() {
        if (mFragments.size <=0) {
            mFragments.add(BelvetiaTopicRecommendFragment.getInstance(topicData.id))
            mFragments.add(BelvetiaTopicUpToDataFragment.getInstance(topicData.id))
        }



        mAdapter = MyPagerAdapter(this, mFragments)
        val viewpage = findViewById<ViewPager2>(R.id.topic_viewpage).apply {
            adapter = mAdapter
            isUserInputEnabled = true
        }

        // Positions 0 and 1 reuse btn1 and btn2 from the layout as custom tab views; attach()
        // needs the adapter already set on the pager, which the apply block above does.
        TabLayoutMediator(findViewById(R.id.topic_details_Tab), viewpage) { tab, position ->
            when (position) {
                0 -> {
                    tab.customView = findViewById(R.id.topic_details_btn1)
                }

                1 -> {
                    tab.customView = findViewById(R.id.topic_details_btn2)
                }
            }

        }.attach()

        // Label clicks set currentItem directly, and the page callback below then recolors both
        // labels.
        findViewById<TextView>(R.id.topic_details_btn1).setOnClickListener {
            findViewById<ViewPager2>(R.id.topic_viewpage).currentItem = 0
        }

        findViewById<TextView>(R.id.topic_details_btn2).setOnClickListener {
            findViewById<ViewPager2>(R.id.topic_viewpage).currentItem = 1
        }

        findViewById<TextView>(R.id.topic_details_next).setOnClickListener {
            // Opens the publish flow bound to this topic's id and title, then logs the publish
            // event with the source 话题页面.
            BelvetiaMFGT.gotoSendDynamicActivityCheck(this,topicData.id,topicData.title)
            BelvetiaShenCeTrackHelper.publishDynamic("话题页面")
        }

        findViewById<ImageView>(R.id.topic_details_back).setOnClickListener {
            finish()
        }

        findViewById<ViewPager2>(R.id.topic_viewpage).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // The selected page's label gets main_color and the other main_color_black; the two
            // other overrides only call super.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        findViewById<TextView>(R.id.topic_details_btn1).setTextColor(getColor(
                            R.color.main_color))
                        findViewById<TextView>(R.id.topic_details_btn2).setTextColor(getColor(
                            R.color.main_color_black))
                    }

                    1 -> {
                        findViewById<TextView>(R.id.topic_details_btn2).setTextColor(getColor(
                            R.color.main_color))
                        findViewById<TextView>(R.id.topic_details_btn1).setTextColor(getColor(
                            R.color.main_color_black))
                    }
                }
            }
        })
    }

    override fun start() {
    }


}
