// Stand-in for AndroidVideoCache's FileNameGenerator (library not served here): names a cache file after its URL.
package com.danikula.videocache.file;

public interface FileNameGenerator {

    String generate(String url);
}
