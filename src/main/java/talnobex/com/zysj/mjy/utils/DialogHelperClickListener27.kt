/*
 * Click listener that forwards each click to a static DialogHelper method, together with its
 * fifteen captured values and the clicked view; all click handling lives in that method. Most
 * values are Kotlin Ref holders shared with the code that built the listener. The method therefore
 * reads their element values as they are at click time, not as they were when the listener was
 * created.
 */
package talnobex.com.zysj.mjy.utils

import android.view.View

import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter

/**
 * Parameters are passed on in declaration order, with presenter twelfth and view last. Any
 * reordering here must match the target method's parameter list exactly.
 */
class DialogHelperClickListener27(
    private val count: kotlin.jvm.internal.Ref.IntRef,
    private val value1: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value2: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value3: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value4: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value5: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value6: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value7: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value8: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value9: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value10: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val presenter: BelvetiaFamilyHomePresenter,
    private val value12: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value13: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value14: kotlin.jvm.internal.Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Called on every click with no throttling or null checks; whatever the holders contain at
        // that moment is handed on unchanged.
        DialogHelper.`$r8$lambda$MR9Olj52m54jKLW_A3nD4HU1uAg`(
            count,
            value1,
            value2,
            value3,
            value4,
            value5,
            value6,
            value7,
            value8,
            value9,
            value10,
            presenter,
            value12,
            value13,
            value14,
            view
        )
    }
}
