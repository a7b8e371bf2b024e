/*
 * Maps the lljytcbl_chatroom_fragment_music_choose_parent layout to fields for its EditText, a
 * FrameLayout, a TabLayout and a ViewPager2 under a ConstraintLayout root. The inflate overloads
 * inflate without attaching, add the root to parent on request and pass it to bind. bind resolves
 * the four views in a fixed order and either returns a binding with all of them set or throws
 * NullPointerException naming the first missing ID. The binding only holds references; nothing
 * here connects tabLayout to viewPager2.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import belvetia.feature.chatroom.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatroomFragmentMusicChooseParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText musicInput;

  @NonNull
  public final FrameLayout musicSearchParent;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The view with this ID must really be a ViewPager2: findChildViewById's generic result is cast
   * at the assignment in bind, which throws ClassCastException for any other type.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  private LljytcblChatroomFragmentMusicChooseParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText musicInput, @NonNull FrameLayout musicSearchParent,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.musicInput = musicInput;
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
  public static LljytcblChatroomFragmentMusicChooseParentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomFragmentMusicChooseParentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root; with a null
    // parent, the root's layout attributes get no parent-derived params.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_fragment_music_choose_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomFragmentMusicChooseParentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.musicInput;
      EditText musicInput = ViewBindings.findChildViewById(rootView, id);
      if (musicInput == null) {
        break missingId;
      }

      id = R.id.musicSearchParent;
      FrameLayout musicSearchParent = ViewBindings.findChildViewById(rootView, id);
      if (musicSearchParent == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new LljytcblChatroomFragmentMusicChooseParentBinding((ConstraintLayout) rootView,
          musicInput, musicSearchParent, tabLayout, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
