/*
 * Base activity for IActivity pages: initRouter hands the activity to TheRouter.inject, and the
 * event bus stays off unless a subclass overrides useEventBus.
 */
package belvetia.badabcfd.dbbfecad.base

import androidx.appcompat.app.AppCompatActivity

import com.therouter.TheRouter
import talnobex.belvetia.cacdbada.bcfbbcda.ability.page.IActivity

abstract class BaseActivity : AppCompatActivity() , IActivity {

    protected val TAG: String = javaClass.simpleName


    override fun initRouter() {
        TheRouter.inject(this)
    }

    override fun useEventBus(): Boolean {
        return false
    }

}
