/*
 * Contract for binding Tencent IM V2TIMMessage objects to chat list rows. It has one method per
 * message kind plus shared parts such as the avatar, avatar cover, bubble background, timestamp
 * and diamond income. Most methods take the RecyclerView holder and the message, while a few take
 * the narrower BelvetiaIMLoadHolder, which carries the message type the row was built for. The
 * load method receives the full context: data helper, previous message, position and scroll state.
 * chatTime also gets the previous message and the position.
 */
package belvetia.app.im.chatpage;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.app.im.chatpage.holder.BelvetiaIMLoadHolder;
import belvetia.chatroom.app.data.IMMsgDataHelper;

/**
 * The loaders that bind one chat message to its list item.
 */
public interface BelvetiaIMNChatAdapterLoadImpl {

    /**
     * scrollStatus is a boxed Boolean, so an implementation can receive null, and unboxing it
     * without a check throws NullPointerException.
     */
    void load(RecyclerView.ViewHolder holder, IMMsgDataHelper dataHelper, V2TIMMessage message, V2TIMMessage preMessage, int position, Boolean scrollStatus);

    void loadIcon(RecyclerView.ViewHolder holder, V2TIMMessage message);

    void loadIconCover(RecyclerView.ViewHolder holder, V2TIMMessage item);

    void loadMsgContentBg(RecyclerView.ViewHolder holder, V2TIMMessage message);

    void chatTime(RecyclerView.ViewHolder holder, V2TIMMessage message, V2TIMMessage preMessage, int position);

    void loadTextMsg(RecyclerView.ViewHolder holder, V2TIMMessage message);

    /**
     * This takes BelvetiaIMLoadHolder, so the implementation can read getMsgType from the holder
     * itself.
     */
    void loadTipsV3(BelvetiaIMLoadHolder viewHolder, V2TIMMessage v2TIMMessage);

    void loadTopicThemeContent(RecyclerView.ViewHolder holder, V2TIMMessage message);

    /**
     * This is one of the three methods that take BelvetiaIMLoadHolder instead of the generic
     * RecyclerView holder.
     */
    void loadSameCity(BelvetiaIMLoadHolder holder, V2TIMMessage tim);

    void loadIMCard(RecyclerView.ViewHolder baseHolder, V2TIMMessage tim);

    void customChatText(BelvetiaIMLoadHolder baseHolder, V2TIMMessage tim);

    void loadTrueWordsQuestion(RecyclerView.ViewHolder baseHolder, V2TIMMessage tim);

    void loadTrueWordsAnswer(RecyclerView.ViewHolder baseHolder, V2TIMMessage tim);

    void loadTopicThemeResult(RecyclerView.ViewHolder baseHolder, V2TIMMessage tim);

    void loadActivityMsg(RecyclerView.ViewHolder mLoadHolder, V2TIMMessage v2TIMMessage);

    void loadJoinFamilyMsg(RecyclerView.ViewHolder mLoadHolder, V2TIMMessage v2TIMMessage);

    void loadVideo(RecyclerView.ViewHolder mLoadHolder, V2TIMMessage v2TIMMessage);

    /**
     * Unlike the other methods, this one takes the target views directly instead of a holder, so
     * it can fill a diamond row in any layout that has one.
     */
    void loadDiamond(V2TIMMessage message, LinearLayout diamondParent, TextView textView, boolean isDiamondGrey);

    /**
     * The only method that returns a value: it produces a description string for the message
     * instead of updating a view.
     */
    String getViolationDes(V2TIMMessage message);

    void loadVoiceMsg(RecyclerView.ViewHolder holder, V2TIMMessage message);

    void loadCallVideo(RecyclerView.ViewHolder holder, V2TIMMessage message);

    void loadCallVideoTime(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void loadGift(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void freeChatTips(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void revokeMsg(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void loadBlackTips(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void loadPictureMsg(RecyclerView.ViewHolder viewHolder, V2TIMMessage msg);

    void loadCardInfoMsg(RecyclerView.ViewHolder viewHolder, V2TIMMessage msg);

    void callVideoIntimacy(RecyclerView.ViewHolder holder, V2TIMMessage message);

    void customTips(RecyclerView.ViewHolder holder, V2TIMMessage message);

    void angleFateMsg(RecyclerView.ViewHolder holder, V2TIMMessage message);

    void callVideoTips(RecyclerView.ViewHolder holder, V2TIMMessage message);

    void remindRecharge(RecyclerView.ViewHolder holder, V2TIMMessage timMessage);

    void loveLetter(RecyclerView.ViewHolder holder, V2TIMMessage timMessage);

    void guardInformation(RecyclerView.ViewHolder holder, V2TIMMessage timMessage);

    void questionAnswer(RecyclerView.ViewHolder holder, V2TIMMessage timMessage);

    void brainteasers(RecyclerView.ViewHolder holder, V2TIMMessage timMessage);

    void raiseTemperatureSilkBag(RecyclerView.ViewHolder holder, V2TIMMessage timMessage);

    void cuteEmoJi(RecyclerView.ViewHolder holder, V2TIMMessage message);

    void raiseIntimacyTips(RecyclerView.ViewHolder holder, V2TIMMessage message);

    /**
     * This takes no message, so it acts on the holder alone.
     */
    void clickEmptyContentListener(RecyclerView.ViewHolder holder);

    void loadTopicTheme(RecyclerView.ViewHolder holder, V2TIMMessage message);

    void loadConfession(RecyclerView.ViewHolder holder, V2TIMMessage message);
}
