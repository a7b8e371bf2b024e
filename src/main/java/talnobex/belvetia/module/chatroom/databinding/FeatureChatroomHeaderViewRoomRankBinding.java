/*
 * Holds direct references to the views of a room ranking header that shows three ranked entries,
 * labelled Champion, Second and Third, each with the same six views: an outer container, a grade
 * container, an avatar, an avatar frame, a contribution text and a name text. inflate builds the
 * layout and passes the root to bind, which looks up all eighteen views by id and builds the
 * instance through the private constructor. bind can also be given a view inflated elsewhere. An
 * instance exists only when every one of the eighteen views was found, and its fields never change
 * afterwards.
 */
package talnobex.belvetia.module.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.module.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeatureChatroomHeaderViewRoomRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Outer container per rank; every group of fields below follows the same Champion, Second, Third
   * pattern, so code filling one rank picks the matching field from each group.
   */
  @NonNull
  public final ConstraintLayout cosContainerChampion;

  @NonNull
  public final ConstraintLayout cosContainerSecond;

  @NonNull
  public final ConstraintLayout cosContainerThird;

  /**
   * Grade containers are separate views from the outer containers above, one per rank.
   */
  @NonNull
  public final ConstraintLayout cosUserGradeChampion;

  @NonNull
  public final ConstraintLayout cosUserGradeSecond;

  @NonNull
  public final ConstraintLayout cosUserGradeThird;

  /**
   * Avatar and avatar frame are distinct views, so the picture and its frame can be set
   * independently for each rank.
   */
  @NonNull
  public final ImageView ivAvatarChampion;

  @NonNull
  public final ImageView ivAvatarFrameChampion;

  @NonNull
  public final ImageView ivAvatarFrameSecond;

  @NonNull
  public final ImageView ivAvatarFrameThird;

  @NonNull
  public final ImageView ivAvatarSecond;

  @NonNull
  public final ImageView ivAvatarThird;

  @NonNull
  public final TextView tvContributionChampion;

  @NonNull
  public final TextView tvContributionSecond;

  @NonNull
  public final TextView tvContributionThird;

  @NonNull
  public final TextView tvNameChampion;

  @NonNull
  public final TextView tvNameSecond;

  @NonNull
  public final TextView tvNameThird;

  /**
   * Takes the eighteen views in the order bind finds them, which is alphabetical by id and not
   * grouped by rank. Many parameters share a type, so a swapped argument in bind would still
   * compile and silently wire a view to the wrong field; keep both lists in the same order when
   * adding a view.
   */
  private FeatureChatroomHeaderViewRoomRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cosContainerChampion,
      @NonNull ConstraintLayout cosContainerSecond, @NonNull ConstraintLayout cosContainerThird,
      @NonNull ConstraintLayout cosUserGradeChampion,
      @NonNull ConstraintLayout cosUserGradeSecond, @NonNull ConstraintLayout cosUserGradeThird,
      @NonNull ImageView ivAvatarChampion, @NonNull ImageView ivAvatarFrameChampion,
      @NonNull ImageView ivAvatarFrameSecond, @NonNull ImageView ivAvatarFrameThird,
      @NonNull ImageView ivAvatarSecond, @NonNull ImageView ivAvatarThird,
      @NonNull TextView tvContributionChampion, @NonNull TextView tvContributionSecond,
      @NonNull TextView tvContributionThird, @NonNull TextView tvNameChampion,
      @NonNull TextView tvNameSecond, @NonNull TextView tvNameThird) {
    this.rootView = rootView;
    this.cosContainerChampion = cosContainerChampion;
    this.cosContainerSecond = cosContainerSecond;
    this.cosContainerThird = cosContainerThird;
    this.cosUserGradeChampion = cosUserGradeChampion;
    this.cosUserGradeSecond = cosUserGradeSecond;
    this.cosUserGradeThird = cosUserGradeThird;
    this.ivAvatarChampion = ivAvatarChampion;
    this.ivAvatarFrameChampion = ivAvatarFrameChampion;
    this.ivAvatarFrameSecond = ivAvatarFrameSecond;
    this.ivAvatarFrameThird = ivAvatarFrameThird;
    this.ivAvatarSecond = ivAvatarSecond;
    this.ivAvatarThird = ivAvatarThird;
    this.tvContributionChampion = tvContributionChampion;
    this.tvContributionSecond = tvContributionSecond;
    this.tvContributionThird = tvContributionThird;
    this.tvNameChampion = tvNameChampion;
    this.tvNameSecond = tvNameSecond;
    this.tvNameThird = tvNameThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outermost view, typed as ConstraintLayout to match the cast in bind.
    return rootView;
  }

  /**
   * Only this three-argument form is offered; pass null and false to get a detached root.
   */
  @NonNull
  public static FeatureChatroomHeaderViewRoomRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches by hand afterwards, so bind always receives
    // the layout root rather than the parent that an attaching inflate would return, while parent
    // still supplies layout params. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.feature_chatroom_header_view_room_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureChatroomHeaderViewRoomRankBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. The order is
    // alphabetical by id rather than by rank: if ivAvatarThird and cosContainerSecond were both
    // missing, cosContainerSecond is the one reported.
    missingId: {
      id = R.id.cosContainerChampion;
      ConstraintLayout cosContainerChampion = ViewBindings.findChildViewById(rootView, id);
      if (cosContainerChampion == null) {
        break missingId;
      }

      id = R.id.cosContainerSecond;
      ConstraintLayout cosContainerSecond = ViewBindings.findChildViewById(rootView, id);
      if (cosContainerSecond == null) {
        break missingId;
      }

      id = R.id.cosContainerThird;
      ConstraintLayout cosContainerThird = ViewBindings.findChildViewById(rootView, id);
      if (cosContainerThird == null) {
        break missingId;
      }

      id = R.id.cosUserGradeChampion;
      ConstraintLayout cosUserGradeChampion = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGradeChampion == null) {
        break missingId;
      }

      id = R.id.cosUserGradeSecond;
      ConstraintLayout cosUserGradeSecond = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGradeSecond == null) {
        break missingId;
      }

      id = R.id.cosUserGradeThird;
      ConstraintLayout cosUserGradeThird = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGradeThird == null) {
        break missingId;
      }

      // Because of that ordering the avatar lookups interleave: ivAvatarChampion, then the three
      // frames, then ivAvatarSecond and ivAvatarThird.
      id = R.id.ivAvatarChampion;
      ImageView ivAvatarChampion = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChampion == null) {
        break missingId;
      }

      id = R.id.ivAvatarFrameChampion;
      ImageView ivAvatarFrameChampion = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrameChampion == null) {
        break missingId;
      }

      id = R.id.ivAvatarFrameSecond;
      ImageView ivAvatarFrameSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrameSecond == null) {
        break missingId;
      }

      id = R.id.ivAvatarFrameThird;
      ImageView ivAvatarFrameThird = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrameThird == null) {
        break missingId;
      }

      id = R.id.ivAvatarSecond;
      ImageView ivAvatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSecond == null) {
        break missingId;
      }

      id = R.id.ivAvatarThird;
      ImageView ivAvatarThird = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarThird == null) {
        break missingId;
      }

      id = R.id.tvContributionChampion;
      TextView tvContributionChampion = ViewBindings.findChildViewById(rootView, id);
      if (tvContributionChampion == null) {
        break missingId;
      }

      id = R.id.tvContributionSecond;
      TextView tvContributionSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvContributionSecond == null) {
        break missingId;
      }

      id = R.id.tvContributionThird;
      TextView tvContributionThird = ViewBindings.findChildViewById(rootView, id);
      if (tvContributionThird == null) {
        break missingId;
      }

      id = R.id.tvNameChampion;
      TextView tvNameChampion = ViewBindings.findChildViewById(rootView, id);
      if (tvNameChampion == null) {
        break missingId;
      }

      id = R.id.tvNameSecond;
      TextView tvNameSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSecond == null) {
        break missingId;
      }

      id = R.id.tvNameThird;
      TextView tvNameThird = ViewBindings.findChildViewById(rootView, id);
      if (tvNameThird == null) {
        break missingId;
      }

      // Runs only after all eighteen lookups succeed; the root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new FeatureChatroomHeaderViewRoomRankBinding((ConstraintLayout) rootView,
          cosContainerChampion, cosContainerSecond, cosContainerThird, cosUserGradeChampion,
          cosUserGradeSecond, cosUserGradeThird, ivAvatarChampion, ivAvatarFrameChampion,
          ivAvatarFrameSecond, ivAvatarFrameThird, ivAvatarSecond, ivAvatarThird,
          tvContributionChampion, tvContributionSecond, tvContributionThird, tvNameChampion,
          tvNameSecond, tvNameThird);
    }
    // Reached only by a break; converts the leftover id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
