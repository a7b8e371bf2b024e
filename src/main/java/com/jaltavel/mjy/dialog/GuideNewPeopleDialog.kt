/*
 * Shows a task-list dialog filled from an IndexTabTipsRepo passed in the fragment arguments.
 * initView first reads that object, then fills the views: a title, a button label, and up to six
 * task rows, each drawn as done or not done. If the argument is absent, the dialog dismisses
 * itself and reports 0 through the optional callback. The main button passes three fields of the
 * object to the presenter's jumpPage and then closes the dialog.
 */
package com.jaltavel.mjy.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltavel.mjy.R
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.IndexTabTipsRepo
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
/**
 * 首页-新手任务 - 弹窗
 */

class GuideNewPeopleDialog : BelvetiaBaseDialogFragment(){

    companion object {
        private const val TAG = "首页新手任务弹窗"

        /**
         * Argument key for the serialized IndexTabTipsRepo that initArgs reads.
         */
        private const val KEY_DIALOG_INFO = "dialog_info"
    }

    /**
     * Created on first use, which in this class is only when the main button is clicked.
     */
    private val guideDialogPre by lazy {
        BelvetiaGuideDialogPre()
    }

    /**
     * Stays null when the argument is missing or is not an IndexTabTipsRepo, and setRedInfo then
     * closes the dialog.
     */
    private var mDialogInfo: IndexTabTipsRepo? = null

    /**
     * Nothing in this class assigns it, so finishSelf's onBack(0) runs only if it is set
     * elsewhere.
     */
    private var mCallBackInt: CallbackInt? = null//回调

    override fun onCreateContentView(): Any {//xml关联
        return R.layout.lljytcbl_dialog_guide_newpeople
    }

    /**
     * Order matters here: initArgs must fill mDialogInfo before setRedInfo reads it.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        setRedInfo()
    }

    override fun initData() {

    }

    override fun lazyLoad() {
        //懒加载
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initArgs(){
        arguments?.let {
            // The safe cast gives null rather than throwing when the stored value has another
            // type.
            mDialogInfo = it.getSerializable(KEY_DIALOG_INFO) as? IndexTabTipsRepo
        }
    }

    /**
     * 视图赋值
     */
    private fun setRedInfo(){

        // A null info object ends the setup here, so none of the !! accesses below run on it.
        if (mDialogInfo != null) {

        }else {
            finishSelf()
            return
        }
        // From here on, c and its list a must be non-null, because each !! throws if either is
        // missing.
        requireView().findViewById<TextView>(R.id.newpeople_text).text = mDialogInfo!!.c!!.b
        requireView().findViewById<RoundTextView>(R.id.newpeople_btn).text = mDialogInfo!!.c!!.c
        // Only positions 0 to 5 have matching views, so list items past the sixth are skipped. An
        // empty list leaves every row as laid out in XML.
        for ((index, _) in mDialogInfo!!.c!!.a!!.withIndex()){
            when(index){
                0->{
                    requireView().findViewById<TextView>(R.id.newpeople_text1).text = mDialogInfo!!.c!!.a!![0].c
                    // A true b marks the item as done and shows icon1 with no text. A false b
                    // shows icon2 with the item's a field as the icon's label. At index 0, bg1
                    // gets #FFD39A in both branches.
                    if (mDialogInfo!!.c!!.a!![index].b){
                        requireView().findViewById<TextView>(R.id.newpeople_img1).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon1)
                        requireView().findViewById<TextView>(R.id.newpeople_bg1).setBackgroundColor(Color.parseColor("#FFD39A"))
                    }else {
                        requireView().findViewById<TextView>(R.id.newpeople_bg1).setBackgroundColor(Color.parseColor("#FFD39A"))
                        requireView().findViewById<TextView>(R.id.newpeople_img1).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon2)
                        requireView().findViewById<TextView>(R.id.newpeople_img1).text = mDialogInfo!!.c!!.a!![index].a
                    }
                }
                1->{
                    requireView().findViewById<TextView>(R.id.newpeople_text2).text = mDialogInfo!!.c!!.a!![1].c
                    // This branch recolors newpeople_bg1, the same bar that index 0 sets. Because
                    // the loop runs in index order, item 1's state decides bg1's final color:
                    // #FF3B30 when true, #FFD39A when false. Later indexes color bg2 to bg5 the
                    // same way.
                    if (mDialogInfo!!.c!!.a!![index].b){
                        requireView().findViewById<TextView>(R.id.newpeople_bg1).setBackgroundColor(Color.parseColor("#FF3B30"))
                        requireView().findViewById<TextView>(R.id.newpeople_img2).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon1)
                    }else {
                        requireView().findViewById<TextView>(R.id.newpeople_bg1).setBackgroundColor(Color.parseColor("#FFD39A"))
                        requireView().findViewById<TextView>(R.id.newpeople_img2).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon2)
                        requireView().findViewById<TextView>(R.id.newpeople_img2).text = mDialogInfo!!.c!!.a!![index].a
                    }
                }
                2->{
                    requireView().findViewById<TextView>(R.id.newpeople_text3).text = mDialogInfo!!.c!!.a!![2].c
                    if (mDialogInfo!!.c!!.a!![index].b){
                        requireView().findViewById<TextView>(R.id.newpeople_bg2).setBackgroundColor(Color.parseColor("#FF3B30"))
                        requireView().findViewById<TextView>(R.id.newpeople_img3).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon1)
                    }else {
                        requireView().findViewById<TextView>(R.id.newpeople_bg2).setBackgroundColor(Color.parseColor("#FFD39A"))
                        requireView().findViewById<TextView>(R.id.newpeople_img3).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon2)
                        requireView().findViewById<TextView>(R.id.newpeople_img3).text = mDialogInfo!!.c!!.a!![index].a
                    }
                }
                3->{
                    requireView().findViewById<TextView>(R.id.newpeople_text4).text = mDialogInfo!!.c!!.a!![3].c
                    if (mDialogInfo!!.c!!.a!![index].b){
                        requireView().findViewById<TextView>(R.id.newpeople_bg3).setBackgroundColor(Color.parseColor("#FF3B30"))
                        requireView().findViewById<TextView>(R.id.newpeople_img4).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon1)
                    }else {
                        requireView().findViewById<TextView>(R.id.newpeople_bg3).setBackgroundColor(Color.parseColor("#FFD39A"))
                        requireView().findViewById<TextView>(R.id.newpeople_img4).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon2)
                        requireView().findViewById<TextView>(R.id.newpeople_img4).text = mDialogInfo!!.c!!.a!![index].a
                    }
                }
                4->{
                    requireView().findViewById<TextView>(R.id.newpeople_text5).text = mDialogInfo!!.c!!.a!![4].c
                    if (mDialogInfo!!.c!!.a!![index].b){
                        requireView().findViewById<TextView>(R.id.newpeople_bg4).setBackgroundColor(Color.parseColor("#FF3B30"))
                        requireView().findViewById<TextView>(R.id.newpeople_img5).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon1)
                    }else {
                        requireView().findViewById<TextView>(R.id.newpeople_bg4).setBackgroundColor(Color.parseColor("#FFD39A"))
                        requireView().findViewById<TextView>(R.id.newpeople_img5).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon2)
                        requireView().findViewById<TextView>(R.id.newpeople_img5).text = mDialogInfo!!.c!!.a!![index].a
                    }
                }
                5->{
                    requireView().findViewById<TextView>(R.id.newpeople_text6).text = mDialogInfo!!.c!!.a!![5].c
                    if (mDialogInfo!!.c!!.a!![index].b){
                        requireView().findViewById<TextView>(R.id.newpeople_bg5).setBackgroundColor(Color.parseColor("#FF3B30"))
                        requireView().findViewById<TextView>(R.id.newpeople_img6).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon1)
                    }else {
                        requireView().findViewById<TextView>(R.id.newpeople_bg5).setBackgroundColor(Color.parseColor("#FFD39A"))
                        requireView().findViewById<TextView>(R.id.newpeople_img6).setBackgroundResource(R.mipmap.lljytcbl_guide_newpeople_icon2)
                        requireView().findViewById<TextView>(R.id.newpeople_img6).text = mDialogInfo!!.c!!.a!![index].a
                    }
                }
            }
        }

        // The close icon only dismisses the dialog and does not call the callback.
        requireView().findViewById<ImageView>(R.id.newpeople_close).setOnClickListener {
            dismiss()
        }

        // Uses the d, e and f fields of c, read when the click happens, as jumpPage's arguments,
        // then dismisses the dialog. The jump is requested before the dialog closes.
        requireView().findViewById<RoundTextView>(R.id.newpeople_btn).setOnClickListener {
            guideDialogPre.jumpPage(mDialogInfo!!.c!!.d,mDialogInfo!!.c!!.e,mDialogInfo!!.c!!.f)
            dismiss()
        }
    }

    /*
    * 关闭弹窗
    * */
    private fun finishSelf() {
        // This path runs from initView when no usable argument was found. It is the only place
        // that reports 0 to the callback.
        dismiss()
        mCallBackInt?.onBack(0)
    }
}
