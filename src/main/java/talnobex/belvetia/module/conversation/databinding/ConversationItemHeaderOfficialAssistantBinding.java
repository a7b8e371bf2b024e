/*
 * Gives typed access to a header layout holding a content text and a time text. Every inflate
 * overload ends in bind, which finds both views under the given root and throws if either is
 * absent. The two-argument inflate always attaches to the parent; the one-argument inflate never
 * does.
 */
package talnobex.belvetia.module.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.baaecfeb.ecafbacu.R;

public final class ConversationItemHeaderOfficialAssistantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  private ConversationItemHeaderOfficialAssistantBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationItemHeaderOfficialAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates the header into parent (added as its child). */
  @NonNull
  public static ConversationItemHeaderOfficialAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ConversationItemHeaderOfficialAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params; addView below does the attaching, so when
    // attachToParent is true the parent cannot be null.
    View root = inflater.inflate(R.layout.conversation_item_header_official_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationItemHeaderOfficialAssistantBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it on the missing view: if tvContent
    // exists but tvTime does not, the message names tvTime's resource.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root.
      return new ConversationItemHeaderOfficialAssistantBinding((ConstraintLayout) rootView, tvContent, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
