/*
 * Click listener with the same fifteen captured values as DialogHelperClickListener27, but each
 * click goes to a different static DialogHelper method. The Ref holders are shared boxes, so the
 * target sees their current element values at click time. The clicked view is appended as the last
 * argument.
 */
package talnobex.com.zysj.mjy.utils

import android.view.View

import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter

/**
 * Parameter order, presenter twelfth, must stay in step with the target method's signature because
 * values are forwarded positionally.
 */
class DialogHelperClickListener28(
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
        // No logic runs here beyond the call, so behaviour changes belong in the target method.
        DialogHelper.`$r8$lambda$odcfYQxB5a5A2cfBY5V1zJ3AHE8`(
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
