/*
 * Binds the question-adapter row layout, a LinearLayout holding one required answer TextView.
 * Instances are created only through inflate or bind. A missing child view ID fails fast with a
 * NullPointerException that names the resource.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblAdapterQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAnswerText;

  private LljytcblAdapterQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemAnswerText) {
    this.rootView = rootView;
    this.itemAnswerText = itemAnswerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblAdapterQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblAdapterQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is done by hand afterwards. The
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lljytcbl_adapter_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblAdapterQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block by break means a required view was not found, and id then holds the
    // missing one.
    missingId: {
      id = R.id.item_answer_text;
      TextView itemAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root must be that type.
      return new LljytcblAdapterQuestionBinding((LinearLayout) rootView, itemAnswerText);
    }
    // Turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
