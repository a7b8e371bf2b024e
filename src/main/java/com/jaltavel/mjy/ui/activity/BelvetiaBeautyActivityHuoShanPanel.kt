/*
 * Configures an adjustment panel for one item code. setbeautyVal shows or hides the slider row,
 * sets the slider's end labels and sign flag, loads the stored value from CacheData into
 * white_rosy_process and marks the item as selected. Codes 1 to 17 form a group of seventeen
 * tiles, marked by drawable and text colour. Codes 20 to 30 plus 32 form a twelve-option group,
 * marked by one visible line_bg view. Codes 31 and 33 form a two-option pair, marked by
 * styteline_bg views. Each branch resets only its own group, so the other groups keep their marks.
 * All views come through the synthetic import of the layout that attachLayoutRes returns.
 */
package com.jaltavel.mjy.ui.activity

import android.graphics.Color
import android.view.View
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.app.common.base.IView
import kotlinx.android.synthetic.main.lljytcbl_dialog_live_beauty2_huoshan.*

class BelvetiaBeautyActivityHuoShanPanel : BaseActivity(), IView {

    // Runs three steps in a fixed order for the given code: slider-row visibility, then labels and
    // sign flag, then the stored value and the selection mark. A last step greys beauty_text33 for
    // codes 20 to 30. A code that no branch names, such as 0, 18, 19, 34 or any negative number,
    // still passes the first two steps. Its row is shown with labels 0 and 100, but nothing is
    // loaded or marked, and the slider keeps its previous progress. Every call touches views, so
    // it must run on the main thread once the layout is in place.
    fun setbeautyVal(type: Int) {
        // Types 20 and 31 have no slider row
        if (type == 20 || type == 31)
            // GONE removes the row from layout as well as hiding it. The branches for 20 and 31
            // below never call setProgress, so while the row is hidden the slider keeps whatever
            // value the previous call loaded. When the row is shown again for another code, that
            // value is replaced only if that code's branch loads one.
            beauty_top_lin.visibility = View.GONE
        else
            beauty_top_lin.visibility = View.VISIBLE

        // Two-sided adjustments run from -50 to 50, the rest from 0 to 100
        when(type){
            // Ten codes take the signed labels: 3, and 5 through 13. Code 4 sits between them but
            // falls to the else branch, as do 1, 2, 14 to 17 and every filter and style code. For
            // example, code 6 gets labels -50 and 50 with the flag true, while code 4 gets 0 and
            // 100 with the flag false.
            3,5,6,7,8,9,10,11,12,13 -> {
                // These two TextViews only show the ends as text. The slider's own sign behaviour
                // comes from the setNegativeable call below, so when the range of a code changes,
                // the labels and the flag must be changed together.
                beauty_right_text.text = "50"
                beauty_left_text.text = "-50"
                // The flag is set here, before the second when loads the stored value. setProgress
                // for the same code therefore always runs with this code's sign mode already in
                // place, not the mode left by the previous call.
                white_rosy_process.setNegativeable(true)
            }
            else -> {
                // The else branch also catches codes that have no branch in the second when. An
                // unknown code therefore still sets the labels to 0 and 100 and passes false to
                // setNegativeable.
                beauty_right_text.text = "100"
                beauty_left_text.text = "0"
                white_rosy_process.setNegativeable(false)
            }
        }
        // Load the stored value and highlight the selected item
        when (type) {
            // Code 1 marks tile 1. Each tile branch writes all seventeen re_bg backgrounds and all
            // seventeen beauty_text colours, not just the new and old ones. The result therefore
            // does not depend on which tile was marked before: exactly one tile ends with the
            // second drawable and white text. Tile branches never touch line_bg, styteline_bg or
            // beauty_text20 onward, so a mark in the filter or style groups stays as it was.
            1 -> {
                // The stored number is scaled down by 100 before it reaches the slider:
                // multiplying by 0.01 gives a Double, and toFloat narrows it. If beauty1 holds 60,
                // the slider receives 0.6f; a stored 0 gives 0.0f. Nothing here clamps the value,
                // so whatever CacheData holds is passed on as it is.
                white_rosy_process.setProgress((CacheData.beauty1 * 0.01).toFloat())
                // The tile for the chosen code gets lljytcbl_rank_bg_beauty2 and every other tile
                // gets lljytcbl_rank_bg_beauty. All seventeen tile branches use the same two
                // drawables; only the position of the second one moves.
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
                // Colours are parsed from fixed hex strings on every call. White marks the chosen
                // label and #8E8E93 grey marks the rest, matching the background swap above so
                // that tile and label change together.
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

            // Code 2 marks tile 2 and loads beauty2. It shares the unsigned 0 and 100 labels with
            // code 1; a stored 25 reaches the slider as 0.25f.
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
            // Code 3 is the first signed tile, so the first when has already set labels -50 and 50
            // and the flag true. Its value comes from beauty3: a stored -30 reaches the slider as
            // -0.3f, and a stored 50 as 0.5f.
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
            // Code 4 is unsigned although codes 3 and 5 on either side are signed. Switching from
            // 3 to 4 therefore changes the labels from -50 and 50 to 0 and 100 before beauty4 is
            // loaded. Tile 4 gets the second drawable and white text.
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
            // Code 5 starts the signed run that goes on to 13. It loads beauty5 and marks tile 5;
            // a stored 10 becomes 0.1f with the flag true.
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
            // Signed tile 6, loaded from beauty6. In every tile branch the index of the re_bg
            // view, the beauty_text view and the CacheData field all equal the code, so code 6
            // uses re_bg6, beauty_text6 and beauty6. Adding a tile means keeping that one-to-one
            // match and extending the reset blocks in every tile branch.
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
            // Signed tile 7, loaded from beauty7. A stored -50, equal to the left label text,
            // gives -0.5f; a stored 50 gives 0.5f.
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
            // Signed tile 8, loaded from beauty8. The first when has already run, so calling this
            // with 8 after 14 switches the labels from 0 and 100 to -50 and 50 and sets the flag
            // before the value is loaded.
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
            // Signed tile 9, loaded from beauty9. A stored 35 gives the Double 0.35 before
            // narrowing, and the slider receives 0.35f; tile 9 is the only one left on the second
            // drawable.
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
            // Signed tile 10, loaded from beauty10. Two-digit codes keep the same match of code to
            // name suffix, so re_bg10 and beauty_text10 carry the mark.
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
            // Signed tile 11, loaded from beauty11; a stored -5 gives -0.05f. The seventeen
            // background writes come before the seventeen colour writes, but they touch different
            // views, so their order does not change the result.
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
            // Signed tile 12, loaded from beauty12. If tile 3 was marked before this call, the
            // full reset turns tile 3 back to the plain drawable and grey text.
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
            // Code 13 is the last signed tile: it loads beauty13 and marks tile 13. From code 14
            // onward the first when picks the unsigned labels.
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
            // Unsigned tile 14, loaded from beauty14, with labels 0 and 100. A stored 100 gives
            // 1.0f and a stored 0 gives 0.0f.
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
            // Unsigned tile 15, loaded from beauty15; a stored 45 gives 0.45f and tile 15 takes
            // the second drawable and white text.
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
            // Unsigned tile 16, loaded from beauty16. If a filter code was chosen before, that
            // filter's line_bg and label marks stay in place, since tile branches write only
            // re_bg1 to 17 and beauty_text1 to 17.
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
            // Code 17 is the highest tile code and loads beauty17. Codes 18 and 19 have no branch,
            // so a call with them changes only the row visibility and labels and leaves every mark
            // and the slider value as they were.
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
            // Code 20 is the first filter option and the only one that loads no stored value: it
            // does not call setProgress, and the first check has hidden its row. It shows
            // line_bg1, hides the other eleven and turns beauty_text30 white, not beauty_text20,
            // because in this group code 20 owns beauty_text30. beauty_text31, beauty_text32 and
            // the styteline views are left alone.
            20 -> {
                // After any filter branch exactly one of line_bg1 to line_bg12 is visible. In this
                // group the mark is a visibility switch rather than a drawable swap as in the tile
                // group.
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
            // Code 21 loads filter_1, shows line_bg2 and turns beauty_text20 white. For codes 21
            // to 30 the indices shift by fixed amounts: the filter index is the code minus 20, the
            // line_bg index is the code minus 19 and the label index is the code minus 1.
            21 -> {
                // Filter values use the same scaling as the tiles, so a stored 80 gives 0.8f. For
                // every filter code the first when has already set labels 0 and 100 and passed
                // false to setNegativeable.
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
            // Code 22 follows the shifts: filter_2, line_bg3 and beauty_text21, from 22 minus 20,
            // 22 minus 19 and 22 minus 1.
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
            // Code 23 uses filter_3, shows line_bg4 and turns beauty_text22 white; the other ten
            // filter labels, including beauty_text30 for code 20, are set grey.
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
            // Code 24 uses filter_4, shows line_bg5 and turns beauty_text23 white. A stored 15
            // reaches the slider as 0.15f.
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
            // Code 25 uses filter_5, shows line_bg6 and turns beauty_text24 white. The style pair
            // keeps whatever mark it had.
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
            // Code 26 uses filter_6, shows line_bg7 and turns beauty_text25 white; all eleven
            // labels from beauty_text20 to beauty_text30 are written.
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
            // Code 27 uses filter_7, shows line_bg8 and turns beauty_text26 white, with the same 0
            // to 100 labels as every filter code.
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
            // Code 28 uses filter_8, shows line_bg9 and turns beauty_text27 white. A stored 100
            // gives 1.0f.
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
            // Code 29 uses filter_9, shows line_bg10 and turns beauty_text28 white.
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
            // Code 30 is the last code in the range of the final check, so beauty_text33 is set
            // grey after this branch. It loads filter_10, shows line_bg11 and turns beauty_text29
            // white.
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
            // Code 31 marks the first of the two style options: styteline_bg1 is shown,
            // styteline_bg2 hidden, beauty_text31 white and beauty_text32 grey. Like code 20, it
            // loads no value and its row was hidden by the first check. It leaves the filter group
            // untouched, so a filter mark set earlier remains.
            31 -> {
                styteline_bg1. visibility =  View.VISIBLE
                styteline_bg2. visibility =  View.GONE
                beauty_text31.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text32.setTextColor(Color.parseColor("#8E8E93"))
            }
            // Code 32 is the twelfth filter option, although it comes after the style code 31. It
            // loads filter_11 and shows line_bg12, so the shifts used for 21 to 30 do not apply
            // here (32 minus 19 would give 13). Its label is beauty_text33, which lies outside the
            // range of the final check, so this is the only branch that turns it white.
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
                // This white stays because 32 is outside the 20..30 check after the when. The
                // other filter branches do not write beauty_text33 themselves and rely on that
                // check to grey it.
                beauty_text33.setTextColor(Color.parseColor("#FFFFFF"))
            }
            // Code 33 selects the second style option and, unlike 31, loads a value: filter_12
            // scaled by 0.01, on a visible row with labels 0 and 100. It shows styteline_bg2,
            // hides styteline_bg1 and swaps the white and grey of beauty_text31 and beauty_text32.
            // The filter views are not touched.
            33 -> {
                white_rosy_process.setProgress((CacheData.filter_12 * 0.01).toFloat())
                styteline_bg1. visibility =  View.GONE
                styteline_bg2. visibility =  View.VISIBLE
                beauty_text31.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text32.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }
        // The range is inclusive, so codes 20 and 30 both grey beauty_text33. Codes 31 and 33
        // leave it as it was, and code 32 has just turned it white. For example, after code 32 and
        // then code 25, beauty_text33 goes from white to grey here, while the branch has turned
        // beauty_text24 white.
        if (type in 20..30) beauty_text33.setTextColor(Color.parseColor("#8E8E93"))
    }

    // Returns the layout whose view ids back the synthetic properties imported above. Those
    // properties look the views up in the activity's content view. With a layout that lacks the
    // same ids, the lookups in setbeautyVal would find no view, and the first property access on
    // it would throw.
    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_dialog_live_beauty2_huoshan
    }

    override fun start() {

    }

    override fun initData() {

    }

}
