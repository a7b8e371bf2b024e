package belvetia.cacdbada.bcfbbcda.livedata

import androidx.lifecycle.MutableLiveData

/**
 * The view models' result holder: a MutableLiveData, optionally with a first value.
 */
class BelvetiaMutableResult<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)
}
