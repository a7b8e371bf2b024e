/*
 * Inflates one dialog layout, or wraps a view that is already inflated, and returns an object
 * whose final fields point at its eleven required child views. Both inflate overloads end in bind.
 * bind looks up every child by ID under the root and throws a NullPointerException naming the
 * first ID it cannot find; otherwise it calls the private constructor. That constructor runs only
 * after all lookups succeed, so every field of a returned instance is non-null and never changes.
 * The root must be a LinearLayout, because bind casts it to that type.
 */
package talnobex.belvetia.chatroom.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.chatroom.feature.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomDialogChatRoomExitRoomBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cosRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView ivMinimize;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llExit;

  @NonNull
  public final LinearLayout llMinimize;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final View viewBarSpace;

  @NonNull
  public final View viewBottomSpace;

  private ChatroomDialogChatRoomExitRoomBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cosRoot, @NonNull ImageView ivClose, @NonNull ImageView ivExit,
      @NonNull ImageView ivMinimize, @NonNull ImageView ivShare, @NonNull LinearLayout llClose,
      @NonNull LinearLayout llExit, @NonNull LinearLayout llMinimize,
      @NonNull LinearLayout llShare, @NonNull View viewBarSpace, @NonNull View viewBottomSpace) {
    this.rootView = rootView;
    this.cosRoot = cosRoot;
    this.ivClose = ivClose;
    this.ivExit = ivExit;
    this.ivMinimize = ivMinimize;
    this.ivShare = ivShare;
    this.llClose = llClose;
    this.llExit = llExit;
    this.llMinimize = llMinimize;
    this.llShare = llShare;
    this.viewBarSpace = viewBarSpace;
    this.viewBottomSpace = viewBottomSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogChatRoomExitRoomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters from the XML are not resolved against any
    // container, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogChatRoomExitRoomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than the
    // parent; bind needs that root to find the children and to cast it. The parent is still passed
    // so that layout parameters are built for it.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_room_exit_room, parent, false);
    if (attachToParent) {
      // Attaching happens here instead; attachToParent true with a null parent fails with a
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogChatRoomExitRoomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // code after the block can name the missing view.
    missingId: {
      id = R.id.cosRoot;
      ConstraintLayout cosRoot = ViewBindings.findChildViewById(rootView, id);
      if (cosRoot == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivExit;
      ImageView ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.ivMinimize;
      ImageView ivMinimize = ViewBindings.findChildViewById(rootView, id);
      if (ivMinimize == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llClose;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.llExit;
      LinearLayout llExit = ViewBindings.findChildViewById(rootView, id);
      if (llExit == null) {
        break missingId;
      }

      id = R.id.llMinimize;
      LinearLayout llMinimize = ViewBindings.findChildViewById(rootView, id);
      if (llMinimize == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.viewBarSpace;
      View viewBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewBarSpace == null) {
        break missingId;
      }

      id = R.id.viewBottomSpace;
      View viewBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSpace == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ChatroomDialogChatRoomExitRoomBinding((LinearLayout) rootView, cosRoot,
          ivClose, ivExit, ivMinimize, ivShare, llClose, llExit, llMinimize, llShare, viewBarSpace,
          viewBottomSpace);
    }
    // Example: if cosRoot and ivClose are found but ivExit is not, id equals R.id.ivExit here and
    // the message ends with a name of the form package:id/ivExit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
