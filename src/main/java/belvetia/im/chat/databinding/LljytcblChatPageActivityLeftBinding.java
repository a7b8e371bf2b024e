/*
 * Binds the left-hand activity item of the chat page, a LinearLayout root holding a button image,
 * an activity image and a text. The chatPageItemParent field is the root itself, not a separate
 * child. bind checks the three children in order and throws a NullPointerException naming the
 * first one not found.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageActivityLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activityBtn;

  @NonNull
  public final ImageView activityImg;

  @NonNull
  public final TextView activityText;

  @NonNull
  public final LinearLayout chatPageItemParent;

  private LljytcblChatPageActivityLeftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityBtn, @NonNull ImageView activityImg,
      @NonNull TextView activityText, @NonNull LinearLayout chatPageItemParent) {
    this.rootView = rootView;
    this.activityBtn = activityBtn;
    this.activityImg = activityImg;
    this.activityText = activityText;
    this.chatPageItemParent = chatPageItemParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatPageActivityLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is created without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatPageActivityLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; when attachToParent is true it is added by hand and
    // must not be null.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_activity_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatPageActivityLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this block means the lookup for the current id failed.
    missingId: {
      id = R.id.activity_btn;
      ImageView activityBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityBtn == null) {
        break missingId;
      }

      // Reached only if activity_btn was found, so a failure here always reports activity_img.
      id = R.id.activity_img;
      ImageView activityImg = ViewBindings.findChildViewById(rootView, id);
      if (activityImg == null) {
        break missingId;
      }

      id = R.id.activity_text;
      TextView activityText = ViewBindings.findChildViewById(rootView, id);
      if (activityText == null) {
        break missingId;
      }

      // Cast without a lookup because this field is the root view; the layout's root must be a
      // LinearLayout.
      LinearLayout chatPageItemParent = (LinearLayout) rootView;

      return new LljytcblChatPageActivityLeftBinding((LinearLayout) rootView, activityBtn,
          activityImg, activityText, chatPageItemParent);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
