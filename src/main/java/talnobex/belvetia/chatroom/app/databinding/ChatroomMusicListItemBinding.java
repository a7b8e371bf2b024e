/*
 * Binds one row of the music list: two rounded choice labels, a Guideline, avatar, error and
 * report images, an SVGA download animation, texts for name, sharer, size and singer, and a
 * RelativeLayout around the singer. inflate builds the row and ends in bind, and bind can also
 * wrap an existing row, so both paths share one lookup routine. bind searches the twelve children
 * in declaration order and throws, naming the first missing id, before the constructor runs, so
 * every instance holds all of its views.
 */
package talnobex.belvetia.chatroom.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.opensource.svgaplayer.SVGAImageView;

import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import belvetia.chatroom.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatroomMusicListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView chooseLeft;

  @NonNull
  public final RoundTextView chooseRight;

  /**
   * The Guideline is a ConstraintLayout helper that is not drawn, yet it is still a required
   * child; without it, bind fails.
   */
  @NonNull
  public final Guideline horGuideline;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Typed as SVGAImageView, so the element with this id must be that class or a subclass, or the
   * cast in bind fails.
   */
  @NonNull
  public final SVGAImageView musicDownloadIcon;

  @NonNull
  public final ImageView musicError;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final ImageView musicReport;

  @NonNull
  public final TextView musicShareUser;

  @NonNull
  public final TextView musicSize;

  @NonNull
  public final TextView singerName;

  @NonNull
  public final RelativeLayout singerNameLine;

  private ChatroomMusicListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView chooseLeft, @NonNull RoundTextView chooseRight,
      @NonNull Guideline horGuideline, @NonNull ImageView ivAvatar,
      @NonNull SVGAImageView musicDownloadIcon, @NonNull ImageView musicError,
      @NonNull TextView musicName, @NonNull ImageView musicReport,
      @NonNull TextView musicShareUser, @NonNull TextView musicSize, @NonNull TextView singerName,
      @NonNull RelativeLayout singerNameLine) {
    this.rootView = rootView;
    this.chooseLeft = chooseLeft;
    this.chooseRight = chooseRight;
    this.horGuideline = horGuideline;
    this.ivAvatar = ivAvatar;
    this.musicDownloadIcon = musicDownloadIcon;
    this.musicError = musicError;
    this.musicName = musicName;
    this.musicReport = musicReport;
    this.musicShareUser = musicShareUser;
    this.musicSize = musicSize;
    this.singerName = singerName;
    this.singerNameLine = singerNameLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMusicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row itself while parent still supplies layout
    // params; addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_music_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMusicListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is a single exit for all twelve lookups. id is written before each
    // search, so if musicSize is the first view missing, id equals R.id.musicSize when control
    // breaks out, and singerName and singerNameLine are never searched.
    missingId: {
      id = R.id.chooseLeft;
      RoundTextView chooseLeft = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (chooseLeft == null) {
        break missingId;
      }

      id = R.id.chooseRight;
      RoundTextView chooseRight = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (chooseRight == null) {
        break missingId;
      }

      id = R.id.horGuideline;
      Guideline horGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (horGuideline == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.musicDownloadIcon;
      // A view found under this id but of another class throws ClassCastException here rather than
      // reaching the missing-view path.
      SVGAImageView musicDownloadIcon = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (musicDownloadIcon == null) {
        break missingId;
      }

      id = R.id.musicError;
      ImageView musicError = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (musicError == null) {
        break missingId;
      }

      id = R.id.musicName;
      TextView musicName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.musicReport;
      ImageView musicReport = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (musicReport == null) {
        break missingId;
      }

      id = R.id.musicShareUser;
      TextView musicShareUser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (musicShareUser == null) {
        break missingId;
      }

      id = R.id.musicSize;
      TextView musicSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (musicSize == null) {
        break missingId;
      }

      id = R.id.singerName;
      TextView singerName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (singerName == null) {
        break missingId;
      }

      id = R.id.singerNameLine;
      RelativeLayout singerNameLine = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (singerNameLine == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups returned non-null; the root cast then
      // requires a ConstraintLayout.
      return new ChatroomMusicListItemBinding((ConstraintLayout) rootView, chooseLeft,
          chooseRight, horGuideline, ivAvatar, musicDownloadIcon, musicError, musicName,
          musicReport, musicShareUser, musicSize, singerName, singerNameLine);
    }
    // The message uses the resource name of the failing id, for example the entry for
    // R.id.musicSize in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
