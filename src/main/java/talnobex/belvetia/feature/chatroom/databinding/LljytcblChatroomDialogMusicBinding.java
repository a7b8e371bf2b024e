/*
 * Binds the music dialog layout to typed references. These cover a search input with a clear icon,
 * a container for search-result fragments, a help icon, and a TabLayout next to a ViewPager2.
 * inflate loads the layout and passes the root to bind, which checks six children in order and
 * throws on the first one absent. The rank container is not looked up: it is the root view itself,
 * so getRoot and cosRankContainer return the same object.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomDialogMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView; changes made through either reference affect the one root layout.
   */
  @NonNull
  public final ConstraintLayout cosRankContainer;

  /**
   * Only hosts fragments; nothing in this class adds one to it.
   */
  @NonNull
  public final FragmentContainerView fraContainerMusicSearchResult;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final EditText musicInput;

  @NonNull
  public final ImageView musicSearchClear;

  @NonNull
  public final FrameLayout musicSearchParent;

  /**
   * Bound on its own; nothing here links the tabs to viewPager2's pages.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private LljytcblChatroomDialogMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cosRankContainer,
      @NonNull FragmentContainerView fraContainerMusicSearchResult, @NonNull ImageView ivHelp,
      @NonNull EditText musicInput, @NonNull ImageView musicSearchClear,
      @NonNull FrameLayout musicSearchParent, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.cosRankContainer = cosRankContainer;
    this.fraContainerMusicSearchResult = fraContainerMusicSearchResult;
    this.ivHelp = ivHelp;
    this.musicInput = musicInput;
    this.musicSearchClear = musicSearchClear;
    this.musicSearchParent = musicSearchParent;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblChatroomDialogMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false: the root is created detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomDialogMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a true attachToParent adds the root with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_dialog_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomDialogMusicBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root layout itself serves as the rank container.
      ConstraintLayout cosRankContainer = (ConstraintLayout) rootView;

      id = R.id.fraContainerMusicSearchResult;
      FragmentContainerView fraContainerMusicSearchResult =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fraContainerMusicSearchResult == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.musicInput;
      EditText musicInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (musicInput == null) {
        break missingId;
      }

      id = R.id.musicSearchClear;
      ImageView musicSearchClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (musicSearchClear == null) {
        break missingId;
      }

      id = R.id.musicSearchParent;
      // Cast to FrameLayout; a different view class at this ID throws ClassCastException, not the
      // missing-view error.
      FrameLayout musicSearchParent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (musicSearchParent == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      // Last check, so viewPager2 is named in the error only when every earlier view was found.
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cosRankContainer.
      return new LljytcblChatroomDialogMusicBinding((ConstraintLayout) rootView, cosRankContainer,
          fraContainerMusicSearchResult, ivHelp, musicInput, musicSearchClear, musicSearchParent,
          tabLayout, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
