/*
 * Binds a list-item layout whose root is a ConstraintLayout containing three images, four text
 * views and a plain background view. inflate, which always takes a parent and an attach flag,
 * feeds the inflated tree into bind. bind casts the root first, then looks up the eight children
 * one at a time in a fixed order. It builds the instance only once all eight are present. The root
 * appears twice in the result: as the private root and as clItemHomeLiveRecommend.
 */
package talnobex.belvetia.cefebaba.aedaadbb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.cefebaba.aedaadbb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblLiveItemHomeLiveRecommendBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, exposed publicly so callers can reach the item's root
     * container through a named field.
     */
    @NonNull
    public final ConstraintLayout clItemHomeLiveRecommend;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivLevelImg;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final TextView tvHotNum;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvName;

    /**
     * Typed only as View, so any view class carrying this id satisfies the lookup, and callers get
     * just the base View methods without a cast.
     */
    @NonNull
    public final View vBottomBg;

    private LljytcblLiveItemHomeLiveRecommendBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItemHomeLiveRecommend, @NonNull ImageView ivImage,
            @NonNull ImageView ivLevelImg, @NonNull ImageView ivTag, @NonNull TextView tvCity,
            @NonNull TextView tvHotNum, @NonNull TextView tvLevel, @NonNull TextView tvName,
            @NonNull View vBottomBg) {
        this.rootView = rootView;
        this.clItemHomeLiveRecommend = clItemHomeLiveRecommend;
        this.ivImage = ivImage;
        this.ivLevelImg = ivLevelImg;
        this.ivTag = ivTag;
        this.tvCity = tvCity;
        this.tvHotNum = tvHotNum;
        this.tvLevel = tvLevel;
        this.tvName = tvName;
        this.vBottomBg = vBottomBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LljytcblLiveItemHomeLiveRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching, and the parent only shapes layout params.
        // Attaching happens through addView, which throws if attachToParent is true and parent is
        // null.
        View root = inflater.inflate(R.layout.lljytcbl_live_item_home_live_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LljytcblLiveItemHomeLiveRecommendBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            // The root cast comes before any id is assigned, so a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view error.
            ConstraintLayout clItemHomeLiveRecommend = (ConstraintLayout) rootView;

            // Order matters only for reporting: when several ids are missing, the first one in
            // this sequence is the one named.
            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ivLevelImg;
            ImageView ivLevelImg = ViewBindings.findChildViewById(rootView, id);
            if (ivLevelImg == null) {
                break missingId;
            }

            id = R.id.ivTag;
            ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.tvCity;
            TextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }

            id = R.id.tvHotNum;
            TextView tvHotNum = ViewBindings.findChildViewById(rootView, id);
            if (tvHotNum == null) {
                break missingId;
            }

            id = R.id.tvLevel;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // vBottomBg is the last check, so reaching the constructor means all eight lookups
            // returned non-null views.
            id = R.id.vBottomBg;
            View vBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (vBottomBg == null) {
                break missingId;
            }

            return new LljytcblLiveItemHomeLiveRecommendBinding((ConstraintLayout) rootView, clItemHomeLiveRecommend,
                    ivImage, ivLevelImg, ivTag, tvCity, tvHotNum, tvLevel, tvName, vBottomBg);
        }
        // getResourceName turns the int id into a readable name. For example, a missing tvName
        // gives 'Missing required view with ID: ' followed by a name ending in :id/tvName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
