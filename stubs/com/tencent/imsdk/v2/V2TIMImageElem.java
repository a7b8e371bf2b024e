// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): image element (the local file stands for the uploaded image).
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // One entry whose URL is the local file path; in the SDK, a sent image's list holds
        // several sizes (original, large, thumbnail) with server URLs.
        imageList.add(new V2TIMImage(path, options.outWidth, options.outHeight));
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public static class V2TIMImage implements java.io.Serializable {
        private final String url;
        private final int width;
        private final int height;

        V2TIMImage(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
