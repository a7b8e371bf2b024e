/*
 * Wraps R.layout.lljytcbl_conversation_fragment_conversation and gives typed access to its
 * ConstraintLayout root, a RecyclerView and a SmartRefreshLayout. inflate builds the tree and
 * passes it to bind. bind confirms that both children exist below the root before it constructs
 * the instance. If either child is missing, bind throws and names that id; recyclerView is checked
 * first.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import belvetia.baaecfeb.ecafbacu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblConversationFragmentConversationBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it, so a layout with a different root
   * class fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private LljytcblConversationFragmentConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblConversationFragmentConversationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblConversationFragmentConversationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; parent only shapes its layout
    // params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.lljytcbl_conversation_fragment_conversation, parent, false);
    if (attachToParent) {
      // This calls addView on parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblConversationFragmentConversationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // recyclerView is searched before refreshLayout, so if both are absent the message names
      // recyclerView. The search covers descendants of rootView at any depth, so a view nested
      // inside another child is still found.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new LljytcblConversationFragmentConversationBinding((ConstraintLayout) rootView,
          recyclerView, refreshLayout);
    }
    // Runs only after a break; it turns id into its resource name so the exception identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
