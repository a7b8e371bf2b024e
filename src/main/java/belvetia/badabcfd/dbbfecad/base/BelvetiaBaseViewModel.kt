/*
 * Base ViewModel that gives subclasses a page-status LiveData starting at LOADING and a lazily
 * created (code, text) holder for error or empty states. It also provides helpers that launch
 * coroutines in viewModelScope, so that work is cancelled when the ViewModel is cleared.
 * launchOnUI and launchOnHttp behave identically. launchOnIO and launchOnDefault differ only in
 * their default context.
 */
package belvetia.badabcfd.dbbfecad.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * 协程域
 */
open class BelvetiaBaseViewModel : ViewModel() {


    /**
     * Uses the runtime subclass's simple name, so a subclass named LoginViewModel gets
     * "LoginViewModel_".
     */
    val TAG: String = this::class.java.simpleName + "_"


    /**
     * 页面使用得 状态 ，loading下，emptyview下，errorview下 ，contentview下
     */
    val mLiveData4PageStatus: BelvetiaMutableResult<BelvetiaPageStatusEnum> =
        BelvetiaMutableResult(
            BelvetiaPageStatusEnum.LOADING
        )

    /**
     * 数据错误或者空数据提示,拆分状态码(Int) 和提示语(String)
     */
    val mLiveData4DataErrorOrEmpty by lazy {
        // Created on first access, so screens that never read it never allocate it.
        BelvetiaMutableResult<Pair<Int, String>>()
    }

    /**
     * 在viewModelScope的默认调度器(UI线程)上执行
     */
    protected fun launchOnUI(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            block()
        }
    }

    /**
     * IO线程执行
     */
    protected fun launchOnIO(
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The supplied context is merged with viewModelScope's, so a dispatcher passed here
        // replaces Dispatchers.IO while the scope's Job still governs cancellation.
        return viewModelScope.launch(context = context, block = {
            block()
        })
    }

    /**
     * 异步线程执行执行操作
     */
    protected fun <T> launchOnDefault(
        context: CoroutineContext = Dispatchers.Default,
        block: suspend () -> T
    ): Job {
        // The value block returns is discarded; the caller gets only the Job.
        return viewModelScope.launch(context = context, block = {
            block()
        })
    }


    /**
     * 网络请求操作(使用viewModelScope的默认调度器)
     */
    protected fun launchOnHttp(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            block()
        }
    }

    /**
     * 处理协程中断
     */
    fun onCoroutineException(e: Exception) {

    }

    /**
     * 把block的结果作为单个值发出的flow
     */
    fun <T> launchFlow(block: suspend () -> T): Flow<T> = flow {
        // Cold flow: block runs again on every collection, not when launchFlow is called.
        emit(block())
    }

}
