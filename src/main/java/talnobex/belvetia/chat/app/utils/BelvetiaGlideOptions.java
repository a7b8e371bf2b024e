/*
 * Hands out Glide RequestOptions that apply BelvetiaGlideRoundTransform, keeping one per corner
 * type and radius in a static map so repeated calls reuse the same options object.
 */
package talnobex.belvetia.chat.app.utils;

import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

/**
 * 缓存圆角option
 */
public abstract class BelvetiaGlideOptions {


    private static final HashMap<String, RequestOptions> optionsHashMap = new HashMap<>();

    /**
     * 获取对应圆角类型 已经圆角值得 option
     *
     * @param cornerType  角类型        BelvetiaGlideEnum 类型
     * @param roundingRadius   圆角值
     */
    public static RequestOptions getOption(BelvetiaGlideEnum cornerType, int roundingRadius) {
        // The key joins the enum name and the radius, so TOP_LEFT with 12 becomes "TOP_LEFT_12"
        // and each pair maps to one entry.
        String key = cornerType + "_" + roundingRadius;
        if (optionsHashMap.containsKey(key)) {
            RequestOptions requestOptions = optionsHashMap.get(key);
            if (requestOptions != null) {
                return requestOptions;
            }
        }
        RequestOptions optionsNormal = new RequestOptions();
        RequestOptions optionsBitmapTransform = optionsNormal.transform(new BelvetiaGlideRoundTransform(cornerType, roundingRadius));
        optionsHashMap.put(key, optionsBitmapTransform);
        return optionsBitmapTransform;
    }



}
