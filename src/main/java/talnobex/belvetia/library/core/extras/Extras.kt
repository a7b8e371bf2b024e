package talnobex.belvetia.library.core.extras

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Looks the id up in the fragment's view; null before the view exists or when the id is absent.
 */
fun <T : View> Fragment.findView(id: Int): T? = view?.findViewById(id)
