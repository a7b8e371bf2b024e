/*
 * Wraps a layout made of a single Banner view. bind casts the given view to Banner and stores it
 * both as the root and as the banner field, so it does no child lookups and raises no missing-id
 * error.
 */
package talnobex.belvetia.cefebaba.aedaadbb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.youth.banner.Banner;

import belvetia.cefebaba.aedaadbb.R;

import androidx.viewbinding.ViewBinding;

public final class LljytcblLiveItemHomeLiveRecommendBannerBinding implements ViewBinding {
    @NonNull
    private final Banner rootView;

    @NonNull
    public final Banner banner;

    private LljytcblLiveItemHomeLiveRecommendBannerBinding(@NonNull Banner rootView, @NonNull Banner banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    @NonNull
    public Banner getRoot() {
        return rootView;
    }

    @NonNull
    public static LljytcblLiveItemHomeLiveRecommendBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This class has no single-argument inflate, so callers always pass a parent and an attach
        // flag. Attaching requires that parent to be non-null.
        View root = inflater.inflate(R.layout.lljytcbl_live_item_home_live_recommend_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LljytcblLiveItemHomeLiveRecommendBannerBinding bind(@NonNull View rootView) {
        // An explicit null check takes the place of the child lookups used elsewhere. A non-null
        // view that is not a Banner instead fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This method used to bind "banner" view. It can be safely returned since it
        // is root-level view.
        Banner banner = (Banner) rootView;
        return new LljytcblLiveItemHomeLiveRecommendBannerBinding(banner, banner);
    }
}
