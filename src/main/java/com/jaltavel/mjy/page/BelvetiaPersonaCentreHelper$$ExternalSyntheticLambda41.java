package com.jaltavel.mjy.page;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Click listener that keeps the helper, two image views, the activity, a text view, an int and a
 * string, and passes them with the clicked view to a static method of BelvetiaPersonaCentreHelper.
 */
public final /* synthetic */ class BelvetiaPersonaCentreHelper$$ExternalSyntheticLambda41 implements View.OnClickListener {
    public final /* synthetic */ BelvetiaPersonaCentreHelper f$0;
    public final /* synthetic */ ImageView f$1;
    public final /* synthetic */ Activity f$2;
    public final /* synthetic */ ImageView f$3;
    public final /* synthetic */ TextView f$4;
    public final /* synthetic */ int f$5;
    public final /* synthetic */ String f$6;

    public /* synthetic */ BelvetiaPersonaCentreHelper$$ExternalSyntheticLambda41(BelvetiaPersonaCentreHelper belvetiaPersonaCentreHelper, ImageView imageView, Activity activity, ImageView imageView2, TextView textView, int i, String str) {
        this.f$0 = belvetiaPersonaCentreHelper;
        this.f$1 = imageView;
        this.f$2 = activity;
        this.f$3 = imageView2;
        this.f$4 = textView;
        this.f$5 = i;
        this.f$6 = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Argument order must match that static method's parameter order exactly.
        BelvetiaPersonaCentreHelper.$r8$lambda$GSJYVmOiExliSobABQkKBDgd0ng(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, view);
    }
}
