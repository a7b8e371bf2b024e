/*
 * Binds the chatroom_dialog_guide layout, a FrameLayout root that holds a nested FrameLayout
 * guideParent and a TextView tvJumpGuide. inflate builds the tree, and bind checks both children
 * in that order. A missing child throws a NullPointerException that names it.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;

public final class ChatroomDialogGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout guideParent;

  @NonNull
  public final TextView tvJumpGuide;

  private ChatroomDialogGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout guideParent, @NonNull TextView tvJumpGuide) {
    this.rootView = rootView;
    this.guideParent = guideParent;
    this.tvJumpGuide = tvJumpGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root instead of the parent, so bind gets the
    // right view; adding to the parent is done by hand below only when requested.
    View root = inflater.inflate(R.layout.chatroom_dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogGuideBinding bind(@NonNull View rootView) {
    // Holds whichever id was looked up last, so the throw can name guideParent or tvJumpGuide,
    // whichever failed first.
    int id;
    missingId: {
      id = R.id.guideParent;
      FrameLayout guideParent = ViewBindings.findChildViewById(rootView, id);
      if (guideParent == null) {
        break missingId;
      }

      id = R.id.tvJumpGuide;
      TextView tvJumpGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpGuide == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ChatroomDialogGuideBinding((FrameLayout) rootView, guideParent, tvJumpGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
