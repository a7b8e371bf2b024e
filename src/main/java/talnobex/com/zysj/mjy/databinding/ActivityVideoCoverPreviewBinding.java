/*
 * Holds direct references to the views of the activity_video_cover_preview layout, so callers
 * reach them as typed fields instead of repeating id lookups. Either inflate method turns the
 * layout into a view tree and hands its root to bind, and bind is the only place an instance is
 * built. bind looks up each of the 24 required child ids under the root in a fixed order. Only
 * when every one is found does it cast the root to ConstraintLayout and pass everything to the
 * private constructor. A missing id ends the lookup and raises a NullPointerException that names
 * that id.
 */
package talnobex.com.zysj.mjy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.view.FixedTextureVideoView;

import belvetia.badabcfd.dbbfecad.widget.titlebar.CommonTitleBarView;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVideoCoverPreviewBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot; it is never looked
     * up by id, because the child search covers only the views beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is final and set once, to a view that bind found under the root, so
     * it stays non-null for the life of this object. Its declared type is the type bind expects,
     * so a layout that puts a different class under that id fails with ClassCastException inside
     * bind.
     */
    @NonNull
    public final LinearLayout bottomButtons;

    @NonNull
    public final RoundTextView btnReselect;

    @NonNull
    public final RoundTextView btnSubmit;

    @NonNull
    public final RoundLinearLayout dynamicCard;

    @NonNull
    public final TextView personaAge;

    @NonNull
    public final LinearLayout personaAgeLl;

    @NonNull
    public final TextView personaDynamicTitle;

    @NonNull
    public final ImageView personaExcellentIcon;

    @NonNull
    public final TextView personaGender;

    @NonNull
    public final TextView personaNickName;

    @NonNull
    public final LinearLayout personaOnlineBg;

    @NonNull
    public final TextView personaOnlineDesc;

    @NonNull
    public final TextView personaStar;

    @NonNull
    public final LinearLayout personaStarBg;

    @NonNull
    public final ImageView personaVerifyIcon;

    @NonNull
    public final ImageView titleBackIc;

    @NonNull
    public final CommonTitleBarView titleBar;

    @NonNull
    public final ConstraintLayout titleBarSecond;

    @NonNull
    public final ImageView titleMoreIc;

    @NonNull
    public final TextView tvVideoCoverHint;

    @NonNull
    public final TextView userIdTxt;

    @NonNull
    public final TextView userNameTxt;

    @NonNull
    public final FrameLayout videoContainer;

    /**
     * Found and typed like any other child; nothing here sets up playback or any state on it.
     */
    @NonNull
    public final FixedTextureVideoView videoView;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked that
     * every argument was found; the constructor just stores the references it is given.
     */
    private ActivityVideoCoverPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomButtons, @NonNull RoundTextView btnReselect,
            @NonNull RoundTextView btnSubmit, @NonNull RoundLinearLayout dynamicCard,
            @NonNull TextView personaAge, @NonNull LinearLayout personaAgeLl,
            @NonNull TextView personaDynamicTitle, @NonNull ImageView personaExcellentIcon,
            @NonNull TextView personaGender, @NonNull TextView personaNickName,
            @NonNull LinearLayout personaOnlineBg, @NonNull TextView personaOnlineDesc,
            @NonNull TextView personaStar, @NonNull LinearLayout personaStarBg,
            @NonNull ImageView personaVerifyIcon, @NonNull ImageView titleBackIc,
            @NonNull CommonTitleBarView titleBar, @NonNull ConstraintLayout titleBarSecond,
            @NonNull ImageView titleMoreIc, @NonNull TextView tvVideoCoverHint,
            @NonNull TextView userIdTxt, @NonNull TextView userNameTxt,
            @NonNull FrameLayout videoContainer, @NonNull FixedTextureVideoView videoView) {
        this.rootView = rootView;
        this.bottomButtons = bottomButtons;
        this.btnReselect = btnReselect;
        this.btnSubmit = btnSubmit;
        this.dynamicCard = dynamicCard;
        this.personaAge = personaAge;
        this.personaAgeLl = personaAgeLl;
        this.personaDynamicTitle = personaDynamicTitle;
        this.personaExcellentIcon = personaExcellentIcon;
        this.personaGender = personaGender;
        this.personaNickName = personaNickName;
        this.personaOnlineBg = personaOnlineBg;
        this.personaOnlineDesc = personaOnlineDesc;
        this.personaStar = personaStar;
        this.personaStarBg = personaStarBg;
        this.personaVerifyIcon = personaVerifyIcon;
        this.titleBackIc = titleBackIc;
        this.titleBar = titleBar;
        this.titleBarSecond = titleBarSecond;
        this.titleMoreIc = titleMoreIc;
        this.tvVideoCoverHint = tvVideoCoverHint;
        this.userIdTxt = userIdTxt;
        this.userNameTxt = userNameTxt;
        this.videoContainer = videoContainer;
        this.videoView = videoView;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout attributes are not
     * resolved against any container until the caller adds the root somewhere.
     */
    @NonNull
    public static ActivityVideoCoverPreviewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so it can build layout parameters of the right type for
     * the root; attaching is always done by the explicit addView below. Passing true for
     * attachToParent needs a non-null parent.
     */
    @NonNull
    public static ActivityVideoCoverPreviewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here matters: with true, LayoutInflater returns the parent instead of the
        // inflated root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_video_cover_preview, parent, false);
        if (attachToParent) {
            // Added after inflation, so the root keeps the layout parameters the inflater derived
            // from parent.
            parent.addView(root);
        }
        // Runs the same checks as a direct bind call, so a freshly inflated tree that lacks a
        // required id throws here.
        return bind(root);
    }

    /**
     * Works on a tree that already exists; rootView must be a ConstraintLayout that holds all 24
     * ids somewhere beneath it.
     */
    @NonNull
    public static ActivityVideoCoverPreviewBinding bind(@NonNull View rootView) {
        // On the first missing view, breaks out with its id left in `id`.
        int id;
        // Because the block ends in a return, the code after it runs only through a break. Lookups
        // follow the constructor's argument order, so if both titleBar and videoView are missing,
        // only titleBar is reported.
        missingId: {
            id = R.id.bottomButtons;
            // findChildViewById searches the root's descendants and returns null when none has the
            // id; the type of its result is taken from the variable it is assigned to.
            LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtons == null) {
                break missingId;
            }

            id = R.id.btnReselect;
            RoundTextView btnReselect = ViewBindings.findChildViewById(rootView, id);
            if (btnReselect == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            RoundTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.dynamicCard;
            RoundLinearLayout dynamicCard = ViewBindings.findChildViewById(rootView, id);
            if (dynamicCard == null) {
                break missingId;
            }

            id = R.id.personaAge;
            TextView personaAge = ViewBindings.findChildViewById(rootView, id);
            if (personaAge == null) {
                break missingId;
            }

            id = R.id.personaAgeLl;
            LinearLayout personaAgeLl = ViewBindings.findChildViewById(rootView, id);
            if (personaAgeLl == null) {
                break missingId;
            }

            id = R.id.personaDynamicTitle;
            TextView personaDynamicTitle = ViewBindings.findChildViewById(rootView, id);
            if (personaDynamicTitle == null) {
                break missingId;
            }

            id = R.id.personaExcellentIcon;
            ImageView personaExcellentIcon = ViewBindings.findChildViewById(rootView, id);
            if (personaExcellentIcon == null) {
                break missingId;
            }

            id = R.id.personaGender;
            TextView personaGender = ViewBindings.findChildViewById(rootView, id);
            if (personaGender == null) {
                break missingId;
            }

            id = R.id.personaNickName;
            TextView personaNickName = ViewBindings.findChildViewById(rootView, id);
            if (personaNickName == null) {
                break missingId;
            }

            id = R.id.personaOnlineBg;
            LinearLayout personaOnlineBg = ViewBindings.findChildViewById(rootView, id);
            if (personaOnlineBg == null) {
                break missingId;
            }

            id = R.id.personaOnlineDesc;
            TextView personaOnlineDesc = ViewBindings.findChildViewById(rootView, id);
            if (personaOnlineDesc == null) {
                break missingId;
            }

            id = R.id.personaStar;
            TextView personaStar = ViewBindings.findChildViewById(rootView, id);
            if (personaStar == null) {
                break missingId;
            }

            id = R.id.personaStarBg;
            LinearLayout personaStarBg = ViewBindings.findChildViewById(rootView, id);
            if (personaStarBg == null) {
                break missingId;
            }

            id = R.id.personaVerifyIcon;
            ImageView personaVerifyIcon = ViewBindings.findChildViewById(rootView, id);
            if (personaVerifyIcon == null) {
                break missingId;
            }

            id = R.id.titleBackIc;
            ImageView titleBackIc = ViewBindings.findChildViewById(rootView, id);
            if (titleBackIc == null) {
                break missingId;
            }

            id = R.id.titleBar;
            CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.titleBarSecond;
            ConstraintLayout titleBarSecond = ViewBindings.findChildViewById(rootView, id);
            if (titleBarSecond == null) {
                break missingId;
            }

            id = R.id.titleMoreIc;
            ImageView titleMoreIc = ViewBindings.findChildViewById(rootView, id);
            if (titleMoreIc == null) {
                break missingId;
            }

            id = R.id.tvVideoCoverHint;
            TextView tvVideoCoverHint = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoCoverHint == null) {
                break missingId;
            }

            id = R.id.userIdTxt;
            TextView userIdTxt = ViewBindings.findChildViewById(rootView, id);
            if (userIdTxt == null) {
                break missingId;
            }

            id = R.id.userNameTxt;
            TextView userNameTxt = ViewBindings.findChildViewById(rootView, id);
            if (userNameTxt == null) {
                break missingId;
            }

            id = R.id.videoContainer;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.videoView;
            FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The cast comes last, after every id has been found; a root of another class throws
            // ClassCastException here rather than the missing-id error.
            return new ActivityVideoCoverPreviewBinding((ConstraintLayout) rootView,
                    bottomButtons, btnReselect, btnSubmit, dynamicCard, personaAge, personaAgeLl,
                    personaDynamicTitle, personaExcellentIcon, personaGender, personaNickName,
                    personaOnlineBg, personaOnlineDesc, personaStar, personaStarBg,
                    personaVerifyIcon, titleBackIc, titleBar, titleBarSecond, titleMoreIc,
                    tvVideoCoverHint, userIdTxt, userNameTxt, videoContainer, videoView);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name, so a
        // missing btnSubmit yields a message ending in id/btnSubmit.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull return contract, so a caller that
        // wants to tolerate a missing view has to catch this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
