/*
 * Wraps a dialog layout with a ConstraintLayout root and twelve required children: three
 * RoundTextViews, three TextViews, two SeekBars, two LinearLayouts, a nested ConstraintLayout and
 * a CommonTitleBarView. Callers either use inflate, which hands the inflated root to bind, or call
 * bind directly on an existing root. bind checks the twelve IDs in alphabetical order of their
 * names and throws on the first absent one. Only after that does it call the private constructor,
 * so every field of a returned instance is non-null. The class sets no listeners or values; it
 * only stores references.
 */
package talnobex.belvetia.chatroom.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.chatroom.feature.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomDialogChatRoomMusicSwitchBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot; typed ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView hideLrcButton;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final ConstraintLayout lrcTabParent;

  @NonNull
  public final TextView lrcTitle;

  /**
   * micSeekBar and musicSeekBar share the SeekBar type, so only their IDs tell them apart; bind
   * would not notice if the layout swapped those IDs.
   */
  @NonNull
  public final SeekBar micSeekBar;

  @NonNull
  public final LinearLayout micTabParent;

  @NonNull
  public final TextView micTitle;

  @NonNull
  public final RoundTextView musicRoomSwitch;

  @NonNull
  public final SeekBar musicSeekBar;

  @NonNull
  public final TextView musicTitle;

  @NonNull
  public final RoundTextView showLrcButton;

  @NonNull
  public final CommonTitleBarView titleBar;

  private ChatroomDialogChatRoomMusicSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView hideLrcButton, @NonNull LinearLayout llMusic,
      @NonNull ConstraintLayout lrcTabParent, @NonNull TextView lrcTitle,
      @NonNull SeekBar micSeekBar, @NonNull LinearLayout micTabParent, @NonNull TextView micTitle,
      @NonNull RoundTextView musicRoomSwitch, @NonNull SeekBar musicSeekBar,
      @NonNull TextView musicTitle, @NonNull RoundTextView showLrcButton,
      @NonNull CommonTitleBarView titleBar) {
    this.rootView = rootView;
    this.hideLrcButton = hideLrcButton;
    this.llMusic = llMusic;
    this.lrcTabParent = lrcTabParent;
    this.lrcTitle = lrcTitle;
    this.micSeekBar = micSeekBar;
    this.micTabParent = micTabParent;
    this.micTitle = micTitle;
    this.musicRoomSwitch = musicRoomSwitch;
    this.musicSeekBar = musicSeekBar;
    this.musicTitle = musicTitle;
    this.showLrcButton = showLrcButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogChatRoomMusicSwitchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are ignored and the view stays
    // detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogChatRoomMusicSwitchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the return value is the layout root itself, which bind needs;
    // the parent is used only to create matching layout parameters.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_chat_room_music_switch, parent, false);
    if (attachToParent) {
      // Attaches by hand; parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogChatRoomMusicSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A break from any step below leaves id set to the failing ID and jumps to the message built
    // after the block.
    missingId: {
      id = R.id.hideLrcButton;
      RoundTextView hideLrcButton = ViewBindings.findChildViewById(rootView, id);
      if (hideLrcButton == null) {
        break missingId;
      }

      id = R.id.llMusic;
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.lrcTabParent;
      // Nested ConstraintLayout, separate from the root; it is found by its own ID under rootView,
      // not through the root cast.
      ConstraintLayout lrcTabParent = ViewBindings.findChildViewById(rootView, id);
      if (lrcTabParent == null) {
        break missingId;
      }

      id = R.id.lrcTitle;
      TextView lrcTitle = ViewBindings.findChildViewById(rootView, id);
      if (lrcTitle == null) {
        break missingId;
      }

      id = R.id.micSeekBar;
      SeekBar micSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (micSeekBar == null) {
        break missingId;
      }

      id = R.id.micTabParent;
      LinearLayout micTabParent = ViewBindings.findChildViewById(rootView, id);
      if (micTabParent == null) {
        break missingId;
      }

      id = R.id.micTitle;
      TextView micTitle = ViewBindings.findChildViewById(rootView, id);
      if (micTitle == null) {
        break missingId;
      }

      id = R.id.musicRoomSwitch;
      RoundTextView musicRoomSwitch = ViewBindings.findChildViewById(rootView, id);
      if (musicRoomSwitch == null) {
        break missingId;
      }

      id = R.id.musicSeekBar;
      SeekBar musicSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (musicSeekBar == null) {
        break missingId;
      }

      id = R.id.musicTitle;
      TextView musicTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicTitle == null) {
        break missingId;
      }

      id = R.id.showLrcButton;
      RoundTextView showLrcButton = ViewBindings.findChildViewById(rootView, id);
      if (showLrcButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all twelve children are found; the root cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ChatroomDialogChatRoomMusicSwitchBinding((ConstraintLayout) rootView,
          hideLrcButton, llMusic, lrcTabParent, lrcTitle, micSeekBar, micTabParent, micTitle,
          musicRoomSwitch, musicSeekBar, musicTitle, showLrcButton, titleBar);
    }
    // Example: if hideLrcButton through micTitle are found and musicRoomSwitch is not, id is
    // R.id.musicRoomSwitch here, and the remaining seek bar, text views and title bar were never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
