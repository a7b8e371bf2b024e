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
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun setValue(value: T?) {
        sets++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val since = sets
        val wrapper = Observer<T> { if (sets > since) observer.onChanged(it) }
        wrappers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
        wrappers.values.removeAll { it === wrapper }
        super.removeObserver(wrapper)
    }
}
