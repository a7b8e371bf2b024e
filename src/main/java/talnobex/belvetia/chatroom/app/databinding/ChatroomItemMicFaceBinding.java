/*
 * Binds the face item layout, exposing a static icon image and an SVGA animation view under one
 * ConstraintLayout root. inflate builds the layout and passes it to bind, which looks up both
 * children in order and fails with the first one missing.
 */
package talnobex.belvetia.chatroom.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;

import belvetia.chatroom.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomItemMicFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFaceIcon;

  @NonNull
  public final SVGAImageView svgaView;

  private ChatroomItemMicFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFaceIcon, @NonNull SVGAImageView svgaView) {
    this.rootView = rootView;
    this.ivFaceIcon = ivFaceIcon;
    this.svgaView = svgaView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemMicFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the row is added to it afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_item_mic_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemMicFaceBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the error message: if neither view exists, id still holds
    // R.id.ivFaceIcon, because the block exits before svgaView is searched.
    missingId: {
      id = R.id.ivFaceIcon;
      ImageView ivFaceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFaceIcon == null) {
        break missingId;
      }

      id = R.id.svgaView;
      SVGAImageView svgaView = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      return new ChatroomItemMicFaceBinding((ConstraintLayout) rootView, ivFaceIcon,
          svgaView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // this path runs only when a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
