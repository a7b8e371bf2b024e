package talnobex.belvetia.chat.app.utils;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class BelvetiaMyFileNameGenerator implements FileNameGenerator {

    /**
     * 生成本地文件名
     * @param url  下载地址
     */
    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        int lastPointInd = url.lastIndexOf('.');
        // When the last dot sits past index 18, the name is the MD5 of the whole URL plus its
        // extension, so different URLs get different names.
        if (url.length() > 18 && lastPointInd > 18 ) {
            return ProxyCacheUtils.computeMD5(url) + (TextUtils.isEmpty(extension) ? "" : "." + extension);
        }
        // MD5 is also used when the URL has no dot past index 18.
        url = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? url : url + "." + extension;
    }

    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // An extension counts only if the dot follows the last slash and leaves at most 4
        // characters: "a/b.mpeg" gives "mpeg", "a/b.webmx" gives "".
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + 4 > url.length() ?
                url.substring(dotIndex + 1) : "";
    }
}
