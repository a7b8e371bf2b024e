/*
 * Binds the mic face dialog layout: a TabLayout and a ViewPager2 under a ConstraintLayout root.
 * Every inflate call ends in bind, which returns the binding only if both children exist and
 * otherwise throws naming the missing one.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.jaltavel.mjy.R;

public final class LljytcblChatroomDialogMicFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private LljytcblChatroomDialogMicFaceBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogMicFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogMicFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back rather than parent; attaching is done
    // next only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_mic_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogMicFaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tabLayout is looked up first; if it is absent viewPager2 is not checked and the message
      // ends in id/tabLayout.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Both views exist here; the cast fails if the root is not a ConstraintLayout.
      return new LljytcblChatroomDialogMicFaceBinding((ConstraintLayout) rootView, tabLayout, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
