/*
 * Maps the room notice editing layout to typed fields: an operate button, the notice text field, a
 * word count label, a title bar and a page status view. Callers get an instance from inflate,
 * which builds the tree and then binds it, or from bind on an existing root. Every field is
 * resolved once and never reassigned. Unlike the chat room layout, the status view here is a
 * descendant looked up by ID rather than the root itself.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.caabcffc.fddaabdd.statusview.MultipleStatusView;
import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomActivityChatRoomRoomNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOperate;

  @NonNull
  public final EditText etRoomNotice;

  /**
   * Found by ID below the root, so it is a different view from the one getRoot returns.
   */
  @NonNull
  public final MultipleStatusView pageStatusView;

  @NonNull
  public final CommonTitleBarView titleBar;

  @NonNull
  public final TextView tvWordCount;

  private ChatroomActivityChatRoomRoomNoticeBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView btnOperate,
      @NonNull EditText etRoomNotice, @NonNull MultipleStatusView pageStatusView,
      @NonNull CommonTitleBarView titleBar, @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.btnOperate = btnOperate;
    this.etRoomNotice = etRoomNotice;
    this.pageStatusView = pageStatusView;
    this.titleBar = titleBar;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomActivityChatRoomRoomNoticeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomActivityChatRoomRoomNoticeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is declined here and done by hand below, so attachToParent true needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.chatroom_activity_chat_room_room_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomActivityChatRoomRoomNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnOperate;
      TextView btnOperate = ViewBindings.findChildViewById(rootView, id);
      if (btnOperate == null) {
        break missingId;
      }

      id = R.id.etRoomNotice;
      EditText etRoomNotice = ViewBindings.findChildViewById(rootView, id);
      if (etRoomNotice == null) {
        break missingId;
      }

      // Lookups run in field order, so if both pageStatusView and titleBar are absent, the
      // exception names only pageStatusView.
      id = R.id.pageStatusView;
      MultipleStatusView pageStatusView = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvWordCount;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      return new ChatroomActivityChatRoomRoomNoticeBinding((ConstraintLayout) rootView,
          btnOperate, etRoomNotice, pageStatusView, titleBar, tvWordCount);
    }
    // The message carries the full resource name; a missing tvWordCount, for instance, yields text
    // ending in id/tvWordCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
