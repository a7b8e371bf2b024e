package belvetia.app.common.utils.http.rx.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @describe : 提供IO线程到Main线程的切换
 */
class BelvetiaIoMainScheduler<T> :
    BelvetiaBaseScheduler<T>(Schedulers.io(), AndroidSchedulers.mainThread())
