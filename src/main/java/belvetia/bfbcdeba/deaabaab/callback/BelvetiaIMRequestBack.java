/*
 * Callback receiving an object, a content string, a code and seq.
 */
package belvetia.bfbcdeba.deaabaab.callback;

public interface BelvetiaIMRequestBack {
    void onBack(Object obj, String content, int code, int seq);

}
