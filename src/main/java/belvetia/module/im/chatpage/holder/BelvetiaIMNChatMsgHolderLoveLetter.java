/*
 * View holder of a love letter message: a background image and title, name and content texts.
 * loveLetterBg must be an ImageView and the other three must be TextViews, or the implicit casts
 * throw ClassCastException when the holder is built.
 */
package belvetia.module.im.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMNChatMsgHolderLoveLetter extends BelvetiaIMNChatMsgBaseHolder {

    public ImageView loveLetterBg;
    public TextView loveLetterTittle;
    public TextView loveLetterName;
    public TextView loveLetterContent;

    public BelvetiaIMNChatMsgHolderLoveLetter(@NonNull View itemView) {
        super(itemView);
        loveLetterBg = itemView.findViewById(R.id.loveLetterBg);
        loveLetterTittle = itemView.findViewById(R.id.loveLetterTittle);
        loveLetterName = itemView.findViewById(R.id.loveLetterName);
        loveLetterContent = itemView.findViewById(R.id.loveLetterContent);
    }
}
