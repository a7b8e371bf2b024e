package belvetia.badabcfd.dbbfecad.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * A view model that lives as long as the app (the app-wide store), shared by every screen that
 * asks for it; factory builds it the first time when given.
 */
inline fun <reified VM : ViewModel> appViewModels(noinline factory: (() -> VM)? = null): Lazy<VM> = lazy {
    val provider = if (factory == null) {
        BelvetiaArmsUtils.appViewModelProvider()
    } else {
        ViewModelProvider(BelvetiaArmsUtils.getAppViewModelStore(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory() as T
        })
    }
    provider.get(VM::class.java)
}
