package belvetia.cacdbada.bcfbbcda.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The view models' result holder: a MutableLiveData, optionally with a first value. An observer
 * gets only the values set after it subscribes, not the last value an earlier one got.
 */
class BelvetiaMutableResult<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    private var sets = 0

    override fun setValue(value: T?) {
        sets++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val since = sets
        super.observe(owner) { if (sets > since) observer.onChanged(it) }
    }
}
