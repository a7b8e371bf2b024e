/*
 * Runs a scripted chat with an official assistant. After a timed script of assistant messages, the
 * user taps an animated send button to add a fixed reply; each round appends more timed messages
 * until a tap leaves the list with more than five entries, which reveals the finishing controls.
 * All messages live in `data`, which `madapter` renders; every append is followed by an adapter
 * notification so the list and the backing list stay in step. The coroutines run in
 * `lifecycleScope`, so pending delays are cancelled when the activity is destroyed.
 */
package com.jaltavel.mjy.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGAImageView
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import belvetia.app.data.bean.OfficialData
import belvetia.lib.common.utils.BelvetiaEventBusUtils
import talnobex.com.zysj.mjy.adapter.BelvetiaOfficialAdapter
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.com.zysj.mjy.utils.BelvetiaHomeInitHelper
import talnobex.belvetia.app.common.event.BelvetiaConversationEvent
import talnobex.belvetia.dddebfed.babcdcdf.kv.BelvetiaMessageKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BelvetiaOfficialAssistantActivity : BaseActivity() {

    private val guideDialogPre: BelvetiaGuideDialogPre by lazy {
        BelvetiaGuideDialogPre()
    }

    private val TAG: String = "BelvetiaOfficialAssistantActivity"

    /**
     * Empty override, so the system back action does not close this screen; only the top back view
     * and the finishing send button call finish().
     */
    override fun onBackPressed() {
    }

    override fun start() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_official_assistant
    }

    override fun initView() {

    }

    protected override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the flag is written again each time the
        // screen returns to the foreground.
        BelvetiaMessageKV.setFirstOfficial(1)
    }

    private val appName: String by lazy { "陌交友" }
    /**
     * Lazy, so the adapter is built on first use in initData, by which point `data` (declared
     * further down) has already been initialized during construction.
     */
    val madapter: BelvetiaOfficialAdapter by lazy { BelvetiaOfficialAdapter(data) }



    override fun initData() {
        findViewById<TextView>(R.id.topViewTitle).text = "官方小助手"
        findViewById<RelativeLayout>(R.id.topViewBack).setOnClickListener {
            finish()
        }

        findViewById<SVGAImageView>(R.id.officialSendSvgEnd).setOnClickListener {
            guideDialogPre.awardUserNewGuide(1, {
                BelvetiaHomeInitHelper(BelvetiaHomePagePresenter()).init()

                finish()
                BelvetiaEventBusUtils.postEvent(
                    BelvetiaConversationEvent.OfficialAssistant(
                        false
                    )
                )
            })
            // Runs right after the award request is made, so the activity closes without waiting
            // for the callback; the callback's own finish() and event post still run when it is
            // invoked.
            finish()
        }

        findViewById<SVGAImageView>(R.id.officialSendSvgStart).setOnClickListener {
            findViewById<TextView>(R.id.chatPageInput).text = ""
            val i = data.size
            // Marks every existing message as static and refreshes each row individually before
            // the new reply is appended.
            for (d in 0..i - 1) {
                data[d].isStatic = true
                madapter.notifyItemChanged(d)
            }
            findViewById<TextView>(R.id.official_bg).visibility = View.GONE
            findViewById<SVGAImageView>(R.id.officialSendSvgStart).visibility = View.GONE
            // Replies use 1 as the first argument, while scripted assistant messages use 0.
            data.add(OfficialData(1, "好的", false));
            madapter.notifyItemInserted(data.size - 1)
            findViewById<RecyclerView>(R.id.official_list).scrollToPosition(data.size - 1)
            // Trace: the opening script adds 3 messages, so the first tap makes 4 and plays
            // another round of 3, giving 7. The second tap makes 8, which is above 5 and shows the
            // end controls instead of more messages.
            if (data.size > 5) {
                findViewById<ImageView>(R.id.official_back).visibility = View.VISIBLE
                findViewById<SVGAImageView>(R.id.officialSendSvgEnd).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.official_bg2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.official_back_bg).visibility = View.VISIBLE
            } else {
                // Takes 800+2500+3000+2500 = 8800 ms before the send button comes back, and the
                // input text and highlight are restored for the next tap.
                lifecycleScope.launch {
                    delay(800)
                    data.add(OfficialData(0, "回复消息越多，得到的钻\n石也越多", false));
                    madapter.notifyItemInserted(data.size - 1)
                    findViewById<RecyclerView>(R.id.official_list).scrollToPosition(data.size - 1)
                    delay(2500)
                    data.add(OfficialData(0, "通过头像审核，大大增加\n回复率，你准备好了吗？", false));
                    madapter.notifyItemInserted(data.size - 1)
                    findViewById<RecyclerView>(R.id.official_list).scrollToPosition(data.size - 1)
                    delay(3000)
                    data.add(OfficialData(0, "通过真人认证后，所获得\n的钻石翻倍", false));
                    madapter.notifyItemInserted(data.size - 1)
                    findViewById<RecyclerView>(R.id.official_list).scrollToPosition(data.size - 1)
                    delay(2500)
                    findViewById<TextView>(R.id.chatPageInput).text = "好的"
                    findViewById<TextView>(R.id.official_bg).visibility = View.VISIBLE
                    findViewById<SVGAImageView>(R.id.officialSendSvgStart).visibility =
                        View.VISIBLE
                    findViewById<SVGAImageView>(R.id.officialSendSvgStart).startAnimation()
                }
            }
        }
        findViewById<ImageView>(R.id.topViewBackRightIcon).visibility=View.VISIBLE

        findViewById<RecyclerView>(R.id.official_list).apply {
            adapter = madapter
            layoutManager = LinearLayoutManager(context)
        }
        // Opening script: 800+1500+4000+2000 = 8300 ms pass before the send button first appears.
        lifecycleScope.launch {
            delay(800)
            data.add(OfficialData(0, "欢迎来到" + appName, false));
            // Refreshes the whole list, while the tap handler uses notifyItemInserted and also
            // scrolls to the end.
            madapter.notifyDataSetChanged();
            delay(1500)
            data.add(
                OfficialData(
                    0,
                    "在" + appName + "，每回复一条消\n息，都可以获得钻石，钻\n石可无门槛提现哦",
                    false
                )
            );
            madapter.notifyDataSetChanged();
            delay(4000)
            data.add(OfficialData(0, "快回复消息试试？", false));
            madapter.notifyDataSetChanged()
            delay(2000)
            findViewById<TextView>(R.id.chatPageInput).text = "好的"
            findViewById<TextView>(R.id.official_bg).visibility = View.VISIBLE
            findViewById<SVGAImageView>(R.id.officialSendSvgStart).visibility = View.VISIBLE
            findViewById<SVGAImageView>(R.id.officialSendSvgStart).startAnimation()
        }
    }

    /**
     * Single source of rows for `madapter`; it is only appended to, and existing items are changed
     * in place.
     */
    var data: MutableList<OfficialData> =
        mutableListOf()

}
