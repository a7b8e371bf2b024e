/*
 * Actions the bottom more panel runs for its fixed entry types.
 */
package belvetia.im.ui.adapter;

public interface BelvetiaBottomMoreImpl {
    void loveHouse();
    void trueHeartWords();
    void topicTheme();
    void guard();

    void showQuickHelloDialog();
}
