/*
 * Binds the full rank fragment layout, a ConstraintLayout root with 38 required child views: a
 * RecyclerView, three blocks suffixed Champion, Second and Third, a block of My views, three room
 * grade views, and a user grade container with an identity image. The Champion, Second and Third
 * blocks share one shape of eight views: a container, an avatar image, an SVGAImageView, name and
 * contribution texts, and a second container with a grade image and grade text. inflate creates
 * the views and calls bind, which finds every child in field order and throws for the first one it
 * cannot find, so no binding is ever built with a view missing.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltavel.mjy.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LljytcblChatroomFragmentChatRoomFullRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so a layout without it fails before any block is checked.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Start of the Champion block: container, avatar, SVGA view, name, contribution, then a second
   * container with grade image and text; the Second and Third blocks repeat this exact set of
   * eight.
   */
  @NonNull
  public final ConstraintLayout cosUserGradeChampion;

  @NonNull
  public final ImageView ivAvatarChampion;

  /**
   * Typed as the SVGA player library's image view rather than a plain ImageView; nothing in this
   * class starts or stops its playback.
   */
  @NonNull
  public final SVGAImageView svgaRoomLiveChampion;

  @NonNull
  public final TextView tvNameChampion;

  @NonNull
  public final TextView tvContributionChampion;

  /**
   * A second container in the Champion block, separate from cosUserGradeChampion and listed right
   * before ivUserGradeChampion and tvUserGradeChampion.
   */
  @NonNull
  public final ConstraintLayout cosUserRichGradeChampion;

  @NonNull
  public final ImageView ivUserGradeChampion;

  @NonNull
  public final TextView tvUserGradeChampion;

  @NonNull
  public final ConstraintLayout cosUserGradeSecond;

  @NonNull
  public final ImageView ivAvatarSecond;

  @NonNull
  public final SVGAImageView svgaRoomLiveSecond;

  @NonNull
  public final TextView tvNameSecond;

  @NonNull
  public final TextView tvContributionSecond;

  @NonNull
  public final ConstraintLayout cosUserRichGradeSecond;

  @NonNull
  public final ImageView ivUserGradeSecond;

  @NonNull
  public final TextView tvUserGradeSecond;

  @NonNull
  public final ConstraintLayout cosUserGradeThird;

  @NonNull
  public final ImageView ivAvatarThird;

  @NonNull
  public final SVGAImageView svgaRoomLiveThird;

  @NonNull
  public final TextView tvNameThird;

  @NonNull
  public final TextView tvContributionThird;

  @NonNull
  public final ConstraintLayout cosUserRichGradeThird;

  @NonNull
  public final ImageView ivUserGradeThird;

  @NonNull
  public final TextView tvUserGradeThird;

  /**
   * The My block differs from the other three: it adds tvMyIndex, tvMyTotal, tvMyDifference and
   * tvMyOnlineCount and has no second grade container of its own.
   */
  @NonNull
  public final ConstraintLayout cosMyRanking;

  @NonNull
  public final TextView tvMyIndex;

  @NonNull
  public final ImageView ivMyAvatar;

  @NonNull
  public final SVGAImageView svgaRoomLiveMy;

  @NonNull
  public final TextView tvMyName;

  @NonNull
  public final TextView tvMyTotal;

  @NonNull
  public final TextView tvMyDifference;

  @NonNull
  public final TextView tvMyOnlineCount;

  /**
   * cosRoomGrade pairs with ivRoomGrade and tvRoomGrade; cosUserGrade below pairs only with
   * ivUserIdentity and has no text view.
   */
  @NonNull
  public final ConstraintLayout cosRoomGrade;

  @NonNull
  public final ImageView ivRoomGrade;

  @NonNull
  public final TextView tvRoomGrade;

  /**
   * Not to be confused with cosUserGradeChampion and its siblings; this is a separate view with
   * its own id.
   */
  @NonNull
  public final ConstraintLayout cosUserGrade;

  @NonNull
  public final ImageView ivUserIdentity;

  /**
   * Parameters follow the same order as the lookups in bind and the fields above; with 38 views of
   * repeating types, two swapped arguments of the same type would still compile.
   */
  private LljytcblChatroomFragmentChatRoomFullRankBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout cosUserGradeChampion, @NonNull ImageView ivAvatarChampion, @NonNull SVGAImageView svgaRoomLiveChampion, @NonNull TextView tvNameChampion, @NonNull TextView tvContributionChampion, @NonNull ConstraintLayout cosUserRichGradeChampion, @NonNull ImageView ivUserGradeChampion, @NonNull TextView tvUserGradeChampion, @NonNull ConstraintLayout cosUserGradeSecond, @NonNull ImageView ivAvatarSecond, @NonNull SVGAImageView svgaRoomLiveSecond, @NonNull TextView tvNameSecond, @NonNull TextView tvContributionSecond, @NonNull ConstraintLayout cosUserRichGradeSecond, @NonNull ImageView ivUserGradeSecond, @NonNull TextView tvUserGradeSecond, @NonNull ConstraintLayout cosUserGradeThird, @NonNull ImageView ivAvatarThird, @NonNull SVGAImageView svgaRoomLiveThird, @NonNull TextView tvNameThird, @NonNull TextView tvContributionThird, @NonNull ConstraintLayout cosUserRichGradeThird, @NonNull ImageView ivUserGradeThird, @NonNull TextView tvUserGradeThird, @NonNull ConstraintLayout cosMyRanking, @NonNull TextView tvMyIndex, @NonNull ImageView ivMyAvatar, @NonNull SVGAImageView svgaRoomLiveMy, @NonNull TextView tvMyName, @NonNull TextView tvMyTotal, @NonNull TextView tvMyDifference, @NonNull TextView tvMyOnlineCount, @NonNull ConstraintLayout cosRoomGrade, @NonNull ImageView ivRoomGrade, @NonNull TextView tvRoomGrade, @NonNull ConstraintLayout cosUserGrade, @NonNull ImageView ivUserIdentity) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.cosUserGradeChampion = cosUserGradeChampion;
    this.ivAvatarChampion = ivAvatarChampion;
    this.svgaRoomLiveChampion = svgaRoomLiveChampion;
    this.tvNameChampion = tvNameChampion;
    this.tvContributionChampion = tvContributionChampion;
    this.cosUserRichGradeChampion = cosUserRichGradeChampion;
    this.ivUserGradeChampion = ivUserGradeChampion;
    this.tvUserGradeChampion = tvUserGradeChampion;
    this.cosUserGradeSecond = cosUserGradeSecond;
    this.ivAvatarSecond = ivAvatarSecond;
    this.svgaRoomLiveSecond = svgaRoomLiveSecond;
    this.tvNameSecond = tvNameSecond;
    this.tvContributionSecond = tvContributionSecond;
    this.cosUserRichGradeSecond = cosUserRichGradeSecond;
    this.ivUserGradeSecond = ivUserGradeSecond;
    this.tvUserGradeSecond = tvUserGradeSecond;
    this.cosUserGradeThird = cosUserGradeThird;
    this.ivAvatarThird = ivAvatarThird;
    this.svgaRoomLiveThird = svgaRoomLiveThird;
    this.tvNameThird = tvNameThird;
    this.tvContributionThird = tvContributionThird;
    this.cosUserRichGradeThird = cosUserRichGradeThird;
    this.ivUserGradeThird = ivUserGradeThird;
    this.tvUserGradeThird = tvUserGradeThird;
    this.cosMyRanking = cosMyRanking;
    this.tvMyIndex = tvMyIndex;
    this.ivMyAvatar = ivMyAvatar;
    this.svgaRoomLiveMy = svgaRoomLiveMy;
    this.tvMyName = tvMyName;
    this.tvMyTotal = tvMyTotal;
    this.tvMyDifference = tvMyDifference;
    this.tvMyOnlineCount = tvMyOnlineCount;
    this.cosRoomGrade = cosRoomGrade;
    this.ivRoomGrade = ivRoomGrade;
    this.tvRoomGrade = tvRoomGrade;
    this.cosUserGrade = cosUserGrade;
    this.ivUserIdentity = ivUserIdentity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind; it contains every bound view.
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomFragmentChatRoomFullRankBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so inflation leaves the root without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomFragmentChatRoomFullRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent; parent only
    // supplies layout params here and, when attachToParent is true, must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_fragment_chat_room_full_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomFragmentChatRoomFullRankBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being searched for; after a break it is the id to report.
    int id;
    missingId: {
      // Lookups run in field order: list, the Champion, Second and Third blocks, the My block,
      // then room and user grade; only the first missing id is ever reported.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Each block's container is checked before its inner views, so a layout missing the entire
      // Second block, with the Champion block intact, reports id/cosUserGradeSecond.
      id = R.id.cosUserGradeChampion;
      ConstraintLayout cosUserGradeChampion = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGradeChampion == null) {
        break missingId;
      }

      id = R.id.ivAvatarChampion;
      ImageView ivAvatarChampion = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChampion == null) {
        break missingId;
      }

      id = R.id.svgaRoomLiveChampion;
      SVGAImageView svgaRoomLiveChampion = ViewBindings.findChildViewById(rootView, id);
      if (svgaRoomLiveChampion == null) {
        break missingId;
      }

      id = R.id.tvNameChampion;
      TextView tvNameChampion = ViewBindings.findChildViewById(rootView, id);
      if (tvNameChampion == null) {
        break missingId;
      }

      id = R.id.tvContributionChampion;
      TextView tvContributionChampion = ViewBindings.findChildViewById(rootView, id);
      if (tvContributionChampion == null) {
        break missingId;
      }

      // Found after the Champion text views; if it is missing, the Champion avatar, SVGA view and
      // texts have already been confirmed present.
      id = R.id.cosUserRichGradeChampion;
      ConstraintLayout cosUserRichGradeChampion = ViewBindings.findChildViewById(rootView, id);
      if (cosUserRichGradeChampion == null) {
        break missingId;
      }

      id = R.id.ivUserGradeChampion;
      ImageView ivUserGradeChampion = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGradeChampion == null) {
        break missingId;
      }

      id = R.id.tvUserGradeChampion;
      TextView tvUserGradeChampion = ViewBindings.findChildViewById(rootView, id);
      if (tvUserGradeChampion == null) {
        break missingId;
      }

      // Second block: the same eight kinds of views as the Champion block, each with its own id,
      // so the layout must define all eight again.
      id = R.id.cosUserGradeSecond;
      ConstraintLayout cosUserGradeSecond = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGradeSecond == null) {
        break missingId;
      }

      id = R.id.ivAvatarSecond;
      ImageView ivAvatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSecond == null) {
        break missingId;
      }

      id = R.id.svgaRoomLiveSecond;
      SVGAImageView svgaRoomLiveSecond = ViewBindings.findChildViewById(rootView, id);
      if (svgaRoomLiveSecond == null) {
        break missingId;
      }

      id = R.id.tvNameSecond;
      TextView tvNameSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSecond == null) {
        break missingId;
      }

      id = R.id.tvContributionSecond;
      TextView tvContributionSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvContributionSecond == null) {
        break missingId;
      }

      id = R.id.cosUserRichGradeSecond;
      ConstraintLayout cosUserRichGradeSecond = ViewBindings.findChildViewById(rootView, id);
      if (cosUserRichGradeSecond == null) {
        break missingId;
      }

      id = R.id.ivUserGradeSecond;
      ImageView ivUserGradeSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGradeSecond == null) {
        break missingId;
      }

      id = R.id.tvUserGradeSecond;
      TextView tvUserGradeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvUserGradeSecond == null) {
        break missingId;
      }

      // Third block, same shape again; it follows the Second block in lookup order.
      id = R.id.cosUserGradeThird;
      ConstraintLayout cosUserGradeThird = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGradeThird == null) {
        break missingId;
      }

      id = R.id.ivAvatarThird;
      ImageView ivAvatarThird = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarThird == null) {
        break missingId;
      }

      id = R.id.svgaRoomLiveThird;
      SVGAImageView svgaRoomLiveThird = ViewBindings.findChildViewById(rootView, id);
      if (svgaRoomLiveThird == null) {
        break missingId;
      }

      id = R.id.tvNameThird;
      TextView tvNameThird = ViewBindings.findChildViewById(rootView, id);
      if (tvNameThird == null) {
        break missingId;
      }

      id = R.id.tvContributionThird;
      TextView tvContributionThird = ViewBindings.findChildViewById(rootView, id);
      if (tvContributionThird == null) {
        break missingId;
      }

      id = R.id.cosUserRichGradeThird;
      ConstraintLayout cosUserRichGradeThird = ViewBindings.findChildViewById(rootView, id);
      if (cosUserRichGradeThird == null) {
        break missingId;
      }

      id = R.id.ivUserGradeThird;
      ImageView ivUserGradeThird = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGradeThird == null) {
        break missingId;
      }

      id = R.id.tvUserGradeThird;
      TextView tvUserGradeThird = ViewBindings.findChildViewById(rootView, id);
      if (tvUserGradeThird == null) {
        break missingId;
      }

      // From here the My block is checked; its eight views are required like the rest, so bind
      // throws if, for example, tvMyDifference is absent.
      id = R.id.cosMyRanking;
      ConstraintLayout cosMyRanking = ViewBindings.findChildViewById(rootView, id);
      if (cosMyRanking == null) {
        break missingId;
      }

      id = R.id.tvMyIndex;
      TextView tvMyIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvMyIndex == null) {
        break missingId;
      }

      id = R.id.ivMyAvatar;
      ImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAvatar == null) {
        break missingId;
      }

      // SVGA view of the My block; like the three others it is required, so a layout that drops
      // this animation view must also drop this lookup.
      id = R.id.svgaRoomLiveMy;
      SVGAImageView svgaRoomLiveMy = ViewBindings.findChildViewById(rootView, id);
      if (svgaRoomLiveMy == null) {
        break missingId;
      }

      id = R.id.tvMyName;
      TextView tvMyName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyName == null) {
        break missingId;
      }

      id = R.id.tvMyTotal;
      TextView tvMyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTotal == null) {
        break missingId;
      }

      id = R.id.tvMyDifference;
      TextView tvMyDifference = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDifference == null) {
        break missingId;
      }

      // tvMyOnlineCount is the 33rd lookup and the last one in the My block.
      id = R.id.tvMyOnlineCount;
      TextView tvMyOnlineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyOnlineCount == null) {
        break missingId;
      }

      // Grade views come last; a missing one is only found after all 33 earlier lookups succeed.
      id = R.id.cosRoomGrade;
      ConstraintLayout cosRoomGrade = ViewBindings.findChildViewById(rootView, id);
      if (cosRoomGrade == null) {
        break missingId;
      }

      id = R.id.ivRoomGrade;
      ImageView ivRoomGrade = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomGrade == null) {
        break missingId;
      }

      id = R.id.tvRoomGrade;
      TextView tvRoomGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomGrade == null) {
        break missingId;
      }

      // cosUserGrade and ivUserIdentity are the final pair; a layout that keeps the container but
      // not the image fails on ivUserIdentity.
      id = R.id.cosUserGrade;
      ConstraintLayout cosUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (cosUserGrade == null) {
        break missingId;
      }

      // Last of the 38 lookups; once it succeeds the constructor gets every view.
      id = R.id.ivUserIdentity;
      ImageView ivUserIdentity = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIdentity == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes the layout's root type; other root types throw
      // ClassCastException here, after all lookups succeed.
      return new LljytcblChatroomFragmentChatRoomFullRankBinding((ConstraintLayout) rootView, recyclerView, cosUserGradeChampion, ivAvatarChampion, svgaRoomLiveChampion, tvNameChampion, tvContributionChampion, cosUserRichGradeChampion, ivUserGradeChampion, tvUserGradeChampion, cosUserGradeSecond, ivAvatarSecond, svgaRoomLiveSecond, tvNameSecond, tvContributionSecond, cosUserRichGradeSecond, ivUserGradeSecond, tvUserGradeSecond, cosUserGradeThird, ivAvatarThird, svgaRoomLiveThird, tvNameThird, tvContributionThird, cosUserRichGradeThird, ivUserGradeThird, tvUserGradeThird, cosMyRanking, tvMyIndex, ivMyAvatar, svgaRoomLiveMy, tvMyName, tvMyTotal, tvMyDifference, tvMyOnlineCount, cosRoomGrade, ivRoomGrade, tvRoomGrade, cosUserGrade, ivUserIdentity);
    }
    // Worked case: if everything through tvMyName resolves but tvMyTotal does not, id is
    // R.id.tvMyTotal and the message ends in id/tvMyTotal, no matter which later views are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
