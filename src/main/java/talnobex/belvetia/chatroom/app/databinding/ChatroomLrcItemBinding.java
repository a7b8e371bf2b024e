/*
 * Binds a lyric item: a LinearLayout root holding a plain TextView and an LrcTextView. inflate
 * delegates to bind, which finds both children in order and throws an error naming the first one
 * absent.
 */
package talnobex.belvetia.chatroom.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.chatroom.app.R;
import belvetia.ffbebece.adcffbeb.widget.LrcTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomLrcItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatRoomLrcItemContent;

  @NonNull
  public final LrcTextView chatRoomLrcItemContentLightStroke;

  private ChatroomLrcItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatRoomLrcItemContent,
      @NonNull LrcTextView chatRoomLrcItemContentLightStroke) {
    this.rootView = rootView;
    this.chatRoomLrcItemContent = chatRoomLrcItemContent;
    this.chatRoomLrcItemContentLightStroke = chatRoomLrcItemContentLightStroke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomLrcItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView only on request means bind always receives
    // the item root, not the parent.
    View root = inflater.inflate(R.layout.chatroom_lrc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomLrcItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being sought. If the content view is found but the LrcTextView is
    // missing, the break leaves id at R.id.chatRoomLrcItemContentLightStroke, and that name
    // appears in the exception.
    missingId: {
      id = R.id.chatRoomLrcItemContent;
      TextView chatRoomLrcItemContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLrcItemContent == null) {
        break missingId;
      }

      id = R.id.chatRoomLrcItemContentLightStroke;
      LrcTextView chatRoomLrcItemContentLightStroke = (LrcTextView) ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLrcItemContentLightStroke == null) {
        break missingId;
      }

      // Casting to LinearLayout ties this binding to a root of that type; any other root type
      // throws ClassCastException after both lookups have succeeded.
      return new ChatroomLrcItemBinding((LinearLayout) rootView, chatRoomLrcItemContent,
          chatRoomLrcItemContentLightStroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
