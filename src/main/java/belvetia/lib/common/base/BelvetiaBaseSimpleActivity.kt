/*
 * onCreate sets the layout from attachLayoutRes and then calls initViews, so the views exist when
 * initViews runs.
 */
package belvetia.lib.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import talnobex.belvetia.lib.common.extras.BelvetiaRefreshLayoutOwner

/**
 * Plain base page: sets the layout, then lets the page set up its views.
 */
abstract class BelvetiaBaseSimpleActivity : AppCompatActivity(), BelvetiaRefreshLayoutOwner {

    abstract fun attachLayoutRes(): Int

    open fun initViews() {}

    open fun showError() {}

    override fun getRefreshLayout(): SmartRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = attachLayoutRes()
        // A page that returns 0 gets no layout here and must set its own content.
        if (layout != 0) setContentView(layout)
        initViews()
    }
}
