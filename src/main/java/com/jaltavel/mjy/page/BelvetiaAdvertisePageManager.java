/*
 * Loads the cached splash image URL into the activity's youngAdIv view through
 * GlideUtilNew.loadNoBg. With no cached URL, the view keeps whatever the layout gives it.
 */
package com.jaltavel.mjy.page;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jaltavel.mjy.R;

import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

public class BelvetiaAdvertisePageManager {

    public void loadBgIv(Activity activity)
    {

        String imgUrl = BelvetiaCacheData3.INSTANCE.getSplashUrl();
        if( TextUtils.isEmpty(imgUrl))
        {
            return;
        }

        ImageView mAdIv=  (ImageView) activity.findViewById(R.id.youngAdIv);
        GlideUtilNew.loadNoBg(mAdIv,imgUrl);
    }

}
