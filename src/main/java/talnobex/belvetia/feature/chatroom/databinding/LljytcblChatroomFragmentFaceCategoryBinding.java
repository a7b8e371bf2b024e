/*
 * Gives typed access to the lljytcbl_chatroom_fragment_face_category layout: a root LinearLayout
 * holding indicatorsContainer and the rvFaceCategory list. inflate builds the tree detached from
 * any parent, adds it to the parent if asked, and delegates to bind. bind finds
 * indicatorsContainer, then rvFaceCategory, and throws NullPointerException naming whichever is
 * absent first.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomFragmentFaceCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Has the same type as the root but must be a separate descendant, because findChildViewById
   * never returns the root itself.
   */
  @NonNull
  public final LinearLayout indicatorsContainer;

  @NonNull
  public final RecyclerView rvFaceCategory;

  private LljytcblChatroomFragmentFaceCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout indicatorsContainer, @NonNull RecyclerView rvFaceCategory) {
    this.rootView = rootView;
    this.indicatorsContainer = indicatorsContainer;
    this.rvFaceCategory = rvFaceCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomFragmentFaceCategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomFragmentFaceCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_fragment_face_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomFragmentFaceCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicatorsContainer;
      LinearLayout indicatorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsContainer == null) {
        break missingId;
      }

      id = R.id.rvFaceCategory;
      RecyclerView rvFaceCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvFaceCategory == null) {
        break missingId;
      }

      // Both lookups succeeded here; the root cast throws ClassCastException if the inflated top
      // element is not a LinearLayout.
      return new LljytcblChatroomFragmentFaceCategoryBinding((LinearLayout) rootView,
          indicatorsContainer, rvFaceCategory);
    }
    // id still holds the ID of the failed lookup, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
