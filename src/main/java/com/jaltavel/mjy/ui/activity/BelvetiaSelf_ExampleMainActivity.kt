/*
 * Shows one randomly fetched self-introduction example and lets the user load another one or
 * leave. Each load shows a loading dialog and sends the cached user id to randomSelfIntroduce on
 * an IO thread, with results delivered on the main thread. On success the response fields a, c, d
 * and e fill the name, icon, content and image views.
 */
package com.jaltavel.mjy.ui.activity

import android.util.Log

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity

import belvetia.app.data.bean.UserId
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.app.utils.GlideUtilNew

import kotlinx.android.synthetic.main.activity_self_example_main.*

//随机获取自我介绍示例
class BelvetiaSelf_ExampleMainActivity : BaseActivity() {
    // Created on first use, which is the request that initData starts.
    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }
    override fun initData() {
        requestData()
    }

    override fun initView() {
        self_example_back.setOnClickListener {
            finish()
        }
        self_example_next.setOnClickListener {
            // Every tap starts a new request with its own loading dialog.
            requestData()
        }
    }

    fun requestData() {
        showLoadingDialog()
        // The retry wrapper sits before subscribe, so the error callback only runs once
        // BelvetiaRetryWithDelay stops retrying.
        addDisposable(apiService.randomSelfIntroduce(UserId(CacheData.mUserId)).compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay()).subscribe({
                Log.e("randomSelfIntroduce", "${it.toString()}")
                // Only code 0 counts as success; any other code shows the server message and
                // leaves the previous example on screen.
                if (it.code==0){
                    self_example_name.text = it.data.a
                    GlideUtilNew.load(self_example_icon, it.data.c)
                    self_example_content.text = it.data.d
                    GlideUtilNew.load(self_example_img, it.data.e)
                }else{
                    ToastUtil.showToast(it.msg)
                }
                // The dialog is hidden on both branches of a delivered response, and again in the
                // error callback.
                hideLoadingDialog()
            }, {
                hideLoadingDialog()
                ToastUtil.showToast(it.message)
            }))
    }

    override fun attachLayoutRes(): Int = R.layout.activity_self_example_main
    override fun start() {
    }
}
