/*
 * Binds a layout whose root is itself a RecyclerView, so there is no child lookup and the one
 * exposed view is the root. inflate builds the page layout and hands it to bind.
 */
package talnobex.belvetia.chatroom.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.chatroom.app.R;

import androidx.viewbinding.ViewBinding;

public final class ChatroomItemMicFacePageBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvGiftPage;

  private ChatroomItemMicFacePageBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvGiftPage) {
    this.rootView = rootView;
    this.rvGiftPage = rvGiftPage;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemMicFacePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_item_mic_face_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemMicFacePageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rvGiftPage and rootView are the same object. The cast throws ClassCastException if the given
    // view is not a RecyclerView, so bind only suits views inflated from this page layout.
    RecyclerView rvGiftPage = (RecyclerView) rootView;

    return new ChatroomItemMicFacePageBinding((RecyclerView) rootView, rvGiftPage);
  }
}
