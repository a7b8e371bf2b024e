/*
 * Binds the message fragment layout, whose root is a ConstraintLayout, to six typed child views: a
 * banner, a recommend text and its layout, a top container, a fragment container for the
 * conversation list and an operations view. Callers either use one of the two inflate methods or
 * hand an existing view to bind, and both paths end in bind. bind checks the ids in a fixed order
 * and stops at the first one it cannot find. A binding is returned only when all six children were
 * found, so its public fields can be read without null checks.
 */
package talnobex.belvetia.dddebfed.babcdcdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.youth.banner.Banner;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.dddebfed.babcdcdf.R;
import belvetia.module.message.widget.operations.BelvetiaOperationsLayoutViewAffabdbe;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblMessageFragmentMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RoundTextView chatRecommend;

  @NonNull
  public final FragmentContainerView conversationListContainer;

  @NonNull
  public final RoundLinearLayout llRecommend;

  @NonNull
  public final LinearLayout llTopContainer;

  @NonNull
  public final BelvetiaOperationsLayoutViewAffabdbe operationsLayoutView;

  private LljytcblMessageFragmentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull RoundTextView chatRecommend,
      @NonNull FragmentContainerView conversationListContainer,
      @NonNull RoundLinearLayout llRecommend, @NonNull LinearLayout llTopContainer,
      @NonNull BelvetiaOperationsLayoutViewAffabdbe operationsLayoutView) {
    this.rootView = rootView;
    this.banner = banner;
    this.chatRecommend = chatRecommend;
    this.conversationListContainer = conversationListContainer;
    this.llRecommend = llRecommend;
    this.llTopContainer = llTopContainer;
    this.operationsLayoutView = operationsLayoutView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMessageFragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblMessageFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that parent only provides layout params; attaching is decided
    // by the flag below.
    View root = inflater.inflate(R.layout.lljytcbl_message_fragment_message, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because this call is made on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblMessageFragmentMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order, and id is reassigned only before each lookup. If both banner
    // and chat_recommend are absent, the error names banner, because the break happens before id
    // moves on.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.chat_recommend;
      RoundTextView chatRecommend = ViewBindings.findChildViewById(rootView, id);
      if (chatRecommend == null) {
        break missingId;
      }

      id = R.id.conversationListContainer;
      // bind only locates this container; it places no fragment into it.
      FragmentContainerView conversationListContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationListContainer == null) {
        break missingId;
      }

      id = R.id.llRecommend;
      RoundLinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.llTopContainer;
      LinearLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.operationsLayoutView;
      // The lookup returns the view with the generic type the variable asks for, so a view with
      // this id but a different class fails here with ClassCastException.
      BelvetiaOperationsLayoutViewAffabdbe operationsLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (operationsLayoutView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a view whose root has another type throws
      // here even when all six children exist.
      return new LljytcblMessageFragmentMessageBinding((ConstraintLayout) rootView, banner,
          chatRecommend, conversationListContainer, llRecommend, llTopContainer,
          operationsLayoutView);
    }
    // id still holds the value set just before the failed lookup, which is why the message names
    // exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
