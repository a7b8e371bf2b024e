/*
 * Listener receiving one java.io.File result through its single onBack method.
 */
package talnobex.com.zysj.mjy.callback;

import java.io.File;

public interface FileCallback {

    void onBack(File file);

}
